package androidx.core.widget;

import app.dispatch.RunnableDispatcher;
import app.gesture.controller.PrivoRaController;

/**
 * Kind 1 runs the long-touch check of a handle again; kind 3 updates the handle state on the work
 * thread: disabled handles clear the region last sent to SystemUI, then the region is refreshed.
 */
public final class HandleRefreshTask implements Runnable {

    public final Object owner;
    public final boolean enabled;
    public final int kind;

    public HandleRefreshTask(Object owner, boolean enabled, int kind) {
        this.owner = owner;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((RunnableDispatcher) owner).run();
            return;
        }
        PrivoRaController controller = (PrivoRaController) owner;
        if (!enabled) {
            controller.handleRegion.setEmpty();
        }
        controller.layoutRefreshTask.run();
    }
}
