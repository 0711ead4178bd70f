/*
 * Runs window updates for the controller reached through owner.host, which must be an SGPService
 * or the cast fails. Id 0 relays out the windows, id 1 handles a hidden-app state change, and any
 * other id hides and then shows all windows to refresh them.
 */
package app.gesture.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.tornetra.SGPService;

import app.gesture.splitscreen.PrivoRaUtils;
import app.elvebex.HandlerWindow;
import app.privora.adapter.HostDispatcher;
import app.ui.LogUtils;

public final class WindowStateTask implements Runnable {

    public final int taskId;
    /**
     * Its host is cast to SGPService on every run.
     */
    public final HostDispatcher owner;

    public WindowStateTask(HostDispatcher owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        HostDispatcher owner = this.owner;
        switch (taskId)
        {
        case 0:
            ((SGPService)owner.host).controller.adjustWindow();
            return;
        case 1:
            PrivoRaController controller = ((SGPService)owner.host).controller;
            StringBuilder builder = new StringBuilder("onHiddenAppStateChanged() s=");
            builder.append(controller.hasActiveWindows());
            builder.append(", h=");
            Context context = controller.context;
            LogUtils.logFlags(builder, controller.handlesHidden, "SGPController");
            HandlerWindow rightHandleIV = controller.rightHandle;
            // Both handle views are hidden first and come back only through showAllWindow, which
            // runs when handlesHidden is false.
            controller.leftHandle.hideView();
            rightHandleIV.hideView();
            if (!controller.handlesHidden) {
                controller.showAllWindow();
                // Below API 36, with active windows, the current global policy value is logged and
                // then set to 1. Writing Settings.Global needs WRITE_SECURE_SETTINGS; without it,
                // putInt throws SecurityException.
                if (!PrivoRaUtils.isApi36OrLater()) {
                    boolean hasActive = controller.hasActiveWindows();
                    if (hasActive) {
                        ContentResolver resolver = context.getContentResolver();
                        int gestureDisabledByPolicy = Settings.Global.getInt(resolver, "navigation_bar_gesture_disabled_by_policy", 0);
                        Log.i("SGPController", "onHiddenAppStateChanged() policy=" + gestureDisabledByPolicy);
                        Settings.Global.putInt(context.getContentResolver(), "navigation_bar_gesture_disabled_by_policy", 1);
                    }
                }
            }
            return;
        default:
            PrivoRaController controller2 = ((SGPService)owner.host).controller;
            Log.i("SGPController", "updateWindowState()");
            // Hiding before showing puts each window through a full hide and show cycle.
            controller2.hideAllWindow();
            controller2.showAllWindow();
            return;
        }
    }
}
