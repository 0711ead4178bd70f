/*
 * Runs one controller job chosen by the taskId given at construction, so a single Runnable class
 * serves as many small callbacks on PrivoRaController. Each case reads the controller's shared
 * state, such as the left and right HandlerWindow, settings, context and flags like started and
 * dreaming. Depending on the case, it relays out handles, shows or hides all windows, restarts the
 * service, requests application icons, launches the assistant, or pushes a touchable region to
 * SystemUI. The instance holds nothing but the id and the controller, so the same object can be
 * posted again and again.
 */
package app.gesture.controller;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import app.teltabex.TeltaBexItem;
import app.teltabex.TeltaBexWindow;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.elvebex.HandlerWindow;
import app.recents.RecentTasksManager;
import app.recents.TaskItem;
import app.ui.LogUtils;
import proxy.ActivityTaskManagerProxy;
import util.reflect.BaseReflection;

public final class ControllerTask implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 16 each have a case, and any other value falls to the
     * touchable-region update.
     */
    public final int taskId;
    public final PrivoRaController owner;

    public ControllerTask(PrivoRaController controller, int taskId) {
        this.taskId = taskId;
        owner = controller;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        PrivoRaController controller = this.owner;
        boolean enabled;

        switch (taskId)
        {
        case 0:
            // Vibration feedback anchored on controller.anchorView; id 9 does exactly the same.
            controller.settings.performVibration(controller.anchorView);
            return;
        case 1: {
            HandlerWindow rightHandleWindow = controller.rightHandle;
            HandlerManager manager = controller.handlerManager;
            HandlerWindow leftHandleWindow = controller.leftHandle;
            // The handle check runs only when settings report portrait; in any other orientation
            // this case does nothing.
            enabled = controller.settings.isPortrait();
            int restartNeeded = 0;
            if (enabled) {
                // A handle counts as abnormal when its window is not visible, yet the manager has
                // that side enabled (index 0 with the left handle, 1 with the right) and the
                // window says it can be shown.
                if (!leftHandleWindow.isWindowVisible() && manager.isEnabled(0) && leftHandleWindow.canShowWindow())
                {
                    Log.e("SGPController", "checkAbnormalState() restart needed. left");
                    restartNeeded = 1;
                }
                // The right handle is tested only if the left did not already ask for a restart,
                // so at most one log line is written and restartService2 runs at most once.
                if (restartNeeded == 0 && !rightHandleWindow.isWindowVisible() && manager.isEnabled(1) && rightHandleWindow.canShowWindow())
                {
                    Log.e("SGPController", "checkAbnormalState() restart needed. right");
                    restartNeeded = 1;
                }
            }
            if (restartNeeded != 0) {
                PrivoRaUtils.restartService2(controller.context);
            }
            return;
        }
        case 2:
        case 5:
        case 8:
        case 12:
            // Ids 2, 5, 8 and 12 all just show every window.
            controller.showAllWindow();
            return;
        case 3: {
            HandlerWindow leftHandleWindow = controller.leftHandle;
            // Only a hidden handle is unhidden and relaid out, so a handle that is already visible
            // keeps its layout untouched.
            if (leftHandleWindow.mHidden)
            {
                leftHandleWindow.mHidden = false;
                leftHandleWindow.adjustWindowLayout();
            }
            HandlerWindow rightHandleWindow = controller.rightHandle;
            if (rightHandleWindow.mHidden)
            {
                rightHandleWindow.mHidden = false;
                rightHandleWindow.adjustWindowLayout();
            }
            return;
        }
        case 4: {
            // Clears the pending force-update flag and the setting state on both handles, then
            // relays each handle out so the cleared state takes effect.
            controller.forceUpdateNeeded = false;
            HandlerWindow leftHandleWindow = controller.leftHandle;
            leftHandleWindow.settingState = false;
            leftHandleWindow.adjustWindowLayout();
            HandlerWindow rightHandleWindow = controller.rightHandle;
            rightHandleWindow.settingState = false;
            rightHandleWindow.adjustWindowLayout();
            return;
        }
        case 6: {
            // Logs whether recent tasks and the TeltaBex panel are enabled, then requests the
            // application icon for every component they reference. The returned icons are not kept
            // here, so the calls matter only for what IconCacheUtil does with them.
            StringBuilder builder = new StringBuilder("mIconCacheUpdateRunnable.  recent=");
            builder.append(controller.recentTasksEnabled);
            builder.append(", fast=");
            LogUtils.logFlags(builder, controller.teltaBexEnabled, "SGPController");
            if (controller.recentTasksEnabled) {
                RecentTasksManager recentTasksManager = controller.recentTasksInfo;
                if (recentTasksManager != null) {
                    Iterator taskIterator = recentTasksManager.taskInfoEntries.iterator();
                    while (taskIterator.hasNext()) {
                        TaskItem next = (TaskItem) taskIterator.next();
                        // Recent-task labels are parsed as flattened component names.
                        ComponentName appData = ComponentName.unflattenFromString(next.label);
                        IconCacheUtil.instance.getApplicationIcon(appData);
                    }
                }
            }
            if (controller.teltaBexEnabled) {
                TeltaBexWindow teltaBexWindow = controller.teltaBexWindow;
                if (teltaBexWindow != null) {
                    // Components are collected first and looked up afterwards, so the icon calls
                    // start only after the walk over the config items ends.
                    ArrayList data = new ArrayList();
                    Iterator itemIterator = teltaBexWindow.teltaBexConfig.items.iterator();
                    while (itemIterator.hasNext()) {
                        TeltaBexItem item = (TeltaBexItem)itemIterator.next();
                        // Type 2 items reference an app component
                        if (item.type == 2) {
                            data.add(ComponentName.unflattenFromString(item.key));
                        }
                    }
                    Iterator componentIterator = data.iterator();
                    while (componentIterator.hasNext()) {
                        IconCacheUtil.instance.getApplicationIcon((ComponentName)componentIterator.next());
                    }
                }
            }
            return;
        }
        case 7:
            controller.settings.scheduleTask(1004);
            return;
        case 9:
            controller.settings.performVibration(controller.anchorView);
            return;
        case 10: {
            Bundle info = new Bundle();
            SearchManager manager1 = (SearchManager)controller.context.getSystemService("search");
            BaseReflection proxy;
            // The ActivityTaskManagerProxy singleton is created lazily under its class lock, so
            // concurrent runs share one instance.
            synchronized (ActivityTaskManagerProxy.class) {
                if (ActivityTaskManagerProxy.instance == null) {
                    ActivityTaskManagerProxy.instance = new ActivityTaskManagerProxy(0);
                }
                proxy = ActivityTaskManagerProxy.instance;
            }
            // Calls launchAssist(Bundle) on the SearchManager through reflection, passing an empty
            // bundle, and then schedules a deferred controller update.
            proxy.invokeInstanceMethod(manager1, "launchAssist", new Class[]{Bundle.class}, info);
            controller.postDeferredUpdate();
            return;
        }
        case 11:
            // With the panel expanded, showing is postponed by 1000 ms through showAllTask; when
            // the panel is collapsed, the collapse handler runs at once.
            enabled = controller.settings.isPanelExpanded();
            if (enabled) {
                controller.mainHandler.postDelayed(controller.showAllTask, 1000L);
            } else {
                controller.onQuickPanelCollapsed();
            }
            return;
        case 13: {
            enabled = controller.settings.updateEdgeAreaRect();
            boolean changed = controller.leftHandle.forceUpdateViewLayout();
            boolean changedRight = controller.rightHandle.forceUpdateViewLayout();
            // A forced update stays pending if the edge-area update returned false or if neither
            // handle changed its layout. For example, the results true, false, true give false,
            // while true, false, false give true.
            controller.forceUpdateNeeded = !enabled || !changed && !changedRight;
            return;
        }
        case 14: {
            PrivoRaUtils settings = controller.settings;
            Context context = controller.context;
            // The position check is skipped until the controller has started.
            if (controller.started) {
                int orientation = context.getResources().getConfiguration().orientation;
                boolean restart;
                if (orientation != settings.currentOrientation) {
                    Log.e("SGPController", "checkAbnormalHandlePosition() diff orientation");
                    restart = true;
                } else {
                    restart = false;
                }
                int height = settings.screenHeight;
                Rect leftRect = new Rect();
                Rect rightRect = new Rect();
                controller.leftHandle.getWindowRect(leftRect);
                controller.rightHandle.getWindowRect(rightRect);
                // An empty rect is ignored, so only a laid-out handle whose height differs from
                // the screen height triggers a restart. For example, with screenHeight 2400, a
                // left rect 2340 tall restarts the service, while a 0x0 left rect does not.
                if (!leftRect.isEmpty() && height != leftRect.height() || !rightRect.isEmpty() && height != rightRect.height()) {
                    Log.e("SGPController",
                            "checkAbnormalHandlePosition() diff height. h=" + height + ", left=" + leftRect + ", r="
                            + rightRect);
                    restart = true;
                }
                // An orientation mismatch and a height mismatch both lead to a single restart
                // call.
                if (restart) {
                    PrivoRaUtils.restartService2(context);
                }
            }
            return;
        }
        case 15:
            // Nothing happens before start; after that, windows are hidden while dreaming and
            // shown otherwise.
            if (controller.started) {
                if (controller.dreaming) {
                    controller.hideAllWindow();
                } else {
                    controller.showAllWindow();
                }
            }
            return;
        case 16:
            controller.hideCyneVik();
            return;
        default:
            // The touchable-region update runs only on API 36 or later, with a SystemUI messenger
            // and gestures on while the navigation bar is hidden.
            if (PrivoRaUtils.isApi36OrLater() && controller.systemUIMessenger != null && controller.settings.settingsState.gestureWhileHidden) {
                boolean isVisible = controller.hasActiveWindows();
                Region region = controller.leftHandle.getTouchableRegion();
                Region touchRegion = controller.rightHandle.getTouchableRegion();
                // While handles are active, the region is the union of both touch regions.
                // Otherwise it covers the whole screen when enabled without system gestures, and is
                // empty in all other cases.
                if (isVisible) {
                    // UNION merges the right region into the left region object in place, and that
                    // object is the one that gets sent.
                    region.op(touchRegion, Region.Op.UNION);
                } else {
                    TorneTraPrefs prefs = controller.prefs;
                    if ((PrivoRaUtils.isApi36OrLater() ? !prefs.systemGesture : true) && SharedState.sEnabled) {
                        PrivoRaUtils settings = controller.settings;
                        region.set(0, 0, settings.screenWidth, settings.screenHeight);
                    } else {
                        region.setEmpty();
                    }
                }
                // A region is sent when it differs from the last one sent, and is always sent
                // while no handle window is active.
                if (!controller.handleRegion.equals(region) || !isVisible) {
                    try {
                        // The message uses what 2 and carries the region as obj to the SystemUI
                        // messenger.
                        Message message = Message.obtain(null, 2, region);
                        controller.systemUIMessenger.send(message);
                        // Storing a copy keeps the next comparison independent of later changes to
                        // the region object.
                        Region tmp = new Region(region);
                        controller.handleRegion = tmp;
                        Log.i("SGPController", "mTouchableRegionRunnable() s=" + isVisible + ",region=" + region);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
    }
}
