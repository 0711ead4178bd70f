/*
 * Acts on the display for a given barType. Id 0 asks the window manager wrapper to hide transient
 * bars, and any other id injects a pair of key events and then schedules a deferred controller
 * update.
 */
package app.gesture.controller;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.window.WindowManagerWrapper;

public final class TransientBarsTask implements Runnable {

    public final int taskId;
    public final PrivoRaController controller;
    /**
     * Used as the argument to hideTransientBars, or as the first argument of both key injections.
     */
    public final int barType;

    public TransientBarsTask(PrivoRaController controller, int barType, int taskId) {
        this.taskId = taskId;
        this.controller = controller;
        this.barType = barType;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                PrivoRaController controller = this.controller;
                WindowManagerWrapper.getInstance().invokeInstanceMethod(controller.displayHandle, "hideTransientBars", new Class[]{int.class}, barType);
                return;
            }
            default: {
                PrivoRaController controller = this.controller;
                PrivoRaUtils settings = controller.settings;
                int type = this.barType;
                // The two injections differ only in the second argument, 0 then 1, and run in that
                // order.
                settings.injectKeyEvent(type, 0, 0, 0);
                settings.injectKeyEvent(type, 1, 0, 0);
                controller.postDeferredUpdate();
                return;
            }
        }
    }
}
