/*
 * Sends split-screen requests to a proxy service in systemui through a Messenger. Each request
 * first checks FeatureFlags.isPlatformSupportedFlag. If no messenger is connected yet, it only
 * starts a bind and drops the request; SplitProxyConnection fills proxyMessenger later, so callers
 * must repeat the request once connected. launchSplitWithTask either falls back to the plain start
 * request (message 9) or sends a launch message (8) carrying the task and component. The service
 * and taskHelper fields must be assigned before use.
 */
package app.gesture.splitscreen;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.Log;

import com.samsung.android.tornetra.SGPService;

import app.gesture.window.ColorPickerState;
import app.ui.LogUtils;
import com.samsung.android.sem.SemHidden;

public final class SplitScreenController {
    public static final SplitScreenController instance;

    public SGPService service;
    public PrivoRaUtils taskHelper;
    public SplitProxyConnection proxyConnection;
    public Messenger proxyMessenger;

    static {
        // The singleton and its connection are built together, so the connection's callbacks write
        // into this same instance.
        SplitScreenController controller = new SplitScreenController();
        controller.proxyConnection = new SplitProxyConnection(controller);
        instance = controller;
    }

    public final void bindProxyService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.systemui", "com.android.wm.shell.splitscreen.SplitScreenProxyService"));
            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running;
            // any failure, including a null service, is only logged.
            this.service.bindServiceAsUser(intent, this.proxyConnection, 1, SemHidden.SEM_OWNER);
            Log.i("SGPMWUtils", "bindProxyService()");
        } catch (Exception exception) {
            LogUtils.logException("failed in bindProxyService() e=", exception, "SGPMWUtils");
        }
    }

    public final void sendStartSplitRequest() {
        Messenger messenger;
        Log.i("SGPMWUtils", "startSplitProxyService()");
        if (!FeatureFlags.isPlatformSupportedFlag) {
            return;
        }
        if (this.proxyMessenger == null) {
            bindProxyService();
            return;
        }

        try {
            Message obtain = Message.obtain(null, 9);
            messenger = this.proxyMessenger;
            messenger.send(obtain);
        } catch (RemoteException e) {
            Log.e("SGPMWUtils", "exception startSplitProxyService() e=" + e);
        }
    }

    public final void launchSplitWithTask(String componentName, int taskId) {
        Messenger messenger;
        Log.i("SGPMWUtils", "startSplitProxyService() cn=" + componentName + ", taskId=" + taskId);
        if (!FeatureFlags.isPlatformSupportedFlag) {
            return;
        }
        if (this.proxyMessenger == null) {
            bindProxyService();
            return;
        }

        PrivoRaUtils taskHelper = this.taskHelper;
        // Starts as true, so if getRunningTasks throws below, the request still counts as
        // targeting the top task.
        boolean isSameTask = true;
        try {
            ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) taskHelper.activityManager.getRunningTasks(1).get(0);

			// Example: taskId 42 with top task 42 stays true; taskId 42 with top task 17, or any
			// negative taskId, becomes false.
			if (taskInfo == null || taskId < 0 || taskInfo.id != taskId) {
                isSameTask = false;
            }
        } catch (Exception e) {
            LogUtils.logException("exception on getRunningTasks. e=", e, "SGPUtils");
        }

        boolean isIdle = false;
        if (isSameTask) {
            // Multi-window mode states of display 0; 0 means no multi-window mode is active
            ColorPickerState multiWindowManager = new ColorPickerState(20);
            int modeStates;
            try {
                Object states = ((Class) multiWindowManager.targetClass).getMethod("getMultiWindowModeStates", int.class).invoke(multiWindowManager.instance, 0);
                if (states != null) {
                    modeStates = (Integer) states;
                } else {
                    modeStates = 0;
                }
            } catch (Exception e) {
                Log.d("RefMultiWindowManager", "getMultiWindowModeStates : " + e.toString());
                modeStates = 0;
            }
            // A null result or a reflection failure also counts as 0, so the state is treated as
            // idle.
            isIdle = modeStates == 0;
        }

        // When the target is already on top and no multi-window mode is active, only the generic
        // start request is sent, and taskId and componentName go unused.
        if (isIdle) {
            sendStartSplitRequest();
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString(componentName));
        Message message = Message.obtain(null, 8);
        UserHandle userHandle = SemHidden.SEM_OWNER;
        Bundle bundle = new Bundle();
        // Positions and create mode are -1 and both ratios are 0.5; only the main stage gets an
        // intent and a user, and both existing-task ids are -1.
        bundle.putInt("stage_position", -1);
        bundle.putInt("split_create_mode", -1);
        bundle.putFloat("stage_ratio", 0.5f);
        bundle.putFloat("cell_ratio", 0.5f);
        bundle.putInt("launch_task_id", taskId);
        bundle.putParcelable("main_stage_intent", intent);
        bundle.putParcelable("side_stage_intent", null);
        bundle.putParcelable("main_stage_user_handle", userHandle);
        bundle.putParcelable("side_stage_user_handle", null);
        bundle.putInt("left_top_task_id", -1);
        bundle.putInt("right_bottom_task_id", -1);
        message.setData(bundle);

        try {
            messenger = this.proxyMessenger;
            messenger.send(message);
        } catch (RemoteException e) {
            Log.e("SGPMWUtils", "exception startSplitProxyService() e=" + e);
        }
    }
}
