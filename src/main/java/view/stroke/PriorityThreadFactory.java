/*
 * Thread factory whose mode picks the thread type. Mode 0 makes daemon threads at the minimum
 * priority, which do not keep the process alive; every other mode hands the runnable to a
 * DeferredTask.
 */
package view.stroke;

import java.util.concurrent.ThreadFactory;

import tasks.DeferredTask;

public final class PriorityThreadFactory implements ThreadFactory {
    public final int mode;

    public PriorityThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Lowest-priority background daemon thread
                Thread thread = new Thread(runnable);
                thread.setPriority(1);
                thread.setDaemon(true);
                return thread;
            default:
                return new DeferredTask(runnable);
        }
    }
}
