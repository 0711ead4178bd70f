package tasks;

/**
 * The thread PriorityThreadFactory makes in its modes other than 0: it runs the given task at the
 * normal priority, as a non-daemon thread.
 */
public final class DeferredTask extends Thread {
    public DeferredTask(Runnable runnable) {
        super(runnable);
    }
}
