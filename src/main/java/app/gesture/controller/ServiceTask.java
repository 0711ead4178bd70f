/*
 * Runs one of several service checks chosen by operationId: a rotation recheck, two IME visibility
 * checks, a service restart, and a settings-activity notification for any other id. The rotation
 * check compares status, which the rotation callback writes, with utils.rotation and posts
 * applyConfigTask when they differ. The IME checks compare the visibility and height stored in
 * utils with their current values and relay out the controller's windows when something changed.
 */
package app.gesture.controller;

import android.util.Log;

import com.samsung.android.tornetra.SGPService;

import app.dispatch.RunnableDispatcher;
import app.gesture.splitscreen.PrivoRaUtils;

public final class ServiceTask implements Runnable {
    public final int operationId;
    public final SGPService service;

    public ServiceTask(SGPService service, int operationId) {
        this.operationId = operationId;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (operationId) {
            case 3: {
                SGPService svc = service;
                RunnableDispatcher task = svc.applyConfigTask;
                int currentRotation = svc.utils.rotation;
                // The task is posted only after any pending copy is removed, so just one
                // applyConfigTask is queued.
                if (svc.status != currentRotation) {
                    Log.i("SGPService", "mCheckRotationRunnable() mRotation=" + svc.status + ", rot=" + currentRotation);
                    android.os.Handler handler = svc.handler;
                    handler.removeCallbacks(task);
                    handler.post(task);
                }
                break;
            }
            case 2: {
                SGPService svc = service;
                boolean isVisible = svc.utils.imeVisible;
                // Acts only when the stored flag says visible: it logs the current state and runs
                // initTask synchronously on this thread.
                if (isVisible) {
                    boolean isVisible2 = svc.utils.isImeVisibleNow();
                    Log.i("SGPService", "mCheckKeyboardVisible() showing=" + isVisible2);
                    ServiceTask task = svc.initTask;
                    task.run();
                }
                break;
            }
            case 1: {
                SGPService svc = service;
                boolean isVisible = svc.utils.imeVisible;
                boolean isVisible2 = svc.utils.isImeVisibleNow();
                // Returns early when nothing changed, meaning both hidden, or both visible with
                // the same height. For example, stored visible and now visible with heights 800
                // and 900 goes on to the relayout.
                if (isVisible == isVisible2) {
                    if (isVisible2) {
                        int imeHeight = svc.utils.imeHeight;
                        int currentImeHeight = svc.utils.getImeHeight();
                        if (imeHeight == currentImeHeight) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                boolean oldVisible = isVisible;
                Log.i("SGPService", "mKeyboardStateCheckRunnable() old=" + oldVisible + ", vis=" + isVisible2);
                // The new visibility is stored before adjustWindow, so the relayout sees it.
                svc.utils.setImeVisible(isVisible2);
                svc.controller.adjustWindow();
                break;
            }
            case 0: {
                // Id 0 restarts the service outright.
                PrivoRaUtils.restartService2(service);
                break;
            }
            default: {
                // Any id other than 0 to 3 reports the settings activity state as true.
                PrivoRaUtils.sendSettingActivityState(service, true);
                break;
            }
        }
    }
}
