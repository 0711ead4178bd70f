package view.stroke;

/**
 * A task that reports an int priority alongside its run method.
 */
public interface PrioritizedTask {
    int getPriority();

    void run();

    /**
     * Called after run() returns normally; tasks with nothing to finish keep this default.
     */
    default void complete() {
    }
}
