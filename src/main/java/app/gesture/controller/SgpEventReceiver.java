/*
 * Routes system broadcasts to the gesture service's controller and utils, with receiverType, set
 * at construction, choosing one of three branches in onReceive: type 1 handles a kids-home-mode
 * change, type 0 handles a long list of screen, user, dream, dialog, quick-panel, car-mode, AOD,
 * desktop-mode, emergency and shutdown actions, and any other type handles only the IME info
 * response. Most branches change shared controller state such as canShowHandle, dreaming or
 * settings.cacheValid, then hide or show windows directly or defer the work to a handler. Deferred
 * tasks are first removed and then re-posted, so a burst of the same broadcast leaves only the
 * last scheduled run pending.
 */
package app.gesture.controller;

import app.controlpanel.ControlPanelWindow;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.elvebex.DispatchRunnable;
import app.fentedor.FenteDorWindow;

import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.samsung.android.tornetra.SGPService;

import app.gesture.splitscreen.FeatureFlags;

import cynevik.ContextMenuWindow;
import cynevik.MagnifierWindow;
import cynevik.OverlayWindow;
import cynevik.ScreenMoveWindow;
import cynevik.VolumeWindow;

public final class SgpEventReceiver extends BroadcastReceiver {
    /**
     * Selects the branch onReceive takes: 1 for kids mode, 0 for the system actions, and any other
     * value for the IME response.
     */
    public final int receiverType;
    public final SGPService service;

    public SgpEventReceiver(SGPService sGPService, int i) {
        this.receiverType = i;
        this.service = sGPService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Kids-mode branch; it returns before any other branch is checked.
        if (this.receiverType == 1) {
            SGPService sGPService = this.service;
            if (context == null || intent == null) {
                return;
            }
            // The extra defaults to true, so a broadcast without it is treated as entering kids
            // mode and hides every window.
            boolean booleanExtra = intent.getBooleanExtra("kids_home_mode", true);
            Log.i("SGPService", "kids mode changed value=" + booleanExtra);
            sGPService.utils.kidsMode = booleanExtra;
            if (booleanExtra) {
                sGPService.controller.hideAllWindow();
                sGPService.controller.scheduleWindowRefresh(false);
            } else {
                // Leaving kids mode does not show windows at once; a DispatchRunnable built with
                // this receiver runs one second later on the service handler.
                sGPService.handler.postDelayed(new DispatchRunnable(8, this), 1000L);
            }
            return;
        }
        // Reached for every receiverType other than 0 and 1; such a receiver reacts only to the
        // IME info action and ignores anything else.
        if (this.receiverType != 0) {
            SGPService sGPService = this.service;
            if (context == null || intent == null) {
                return;
            }
            if ("ResponseAxT9Info".equals(intent.getAction())) {
                // The visibility extra is only written to the log here. utils.imeVisible is
                // not updated by this branch.
                boolean booleanExtra = intent.getBooleanExtra("AxT9IME.isVisibleWindow", false);
                Log.i("SGPService", "Keyboard/IME statechanged. old=" + sGPService.utils.imeVisible + ", vis=" + booleanExtra);
                // Each response runs initTask twice, at 100 ms and again at 1000 ms; removing
                // pending copies first means several responses in quick succession leave only the
                // last pair queued.
                sGPService.handler.removeCallbacks(sGPService.initTask);
                sGPService.handler.postDelayed(sGPService.initTask, 100L);
                sGPService.handler.postDelayed(sGPService.initTask, 1000L);
                return;
            }
            return;
        }
        // The remaining branches belong to receiverType 0 and are picked by the intent action.
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            PrivoRaController privoRaController = this.service.controller;
            Log.i("SGPController", "onScreenTurnedOff()");
            // Clearing canShowHandle and removing a pending showAllTask keeps a show scheduled
            // before screen-off from putting windows back on a dark screen.
            privoRaController.canShowHandle = false;
            privoRaController.mainHandler.removeCallbacks(privoRaController.showAllTask);
            privoRaController.hideAllWindow();
            privoRaController.settings.setImeVisible(false);
            // Marking the settings cache invalid makes later reads recompute state after the
            // screen comes back.
            privoRaController.settings.cacheValid = false;
            // Each window that is not currently showing is released by nulling the controller
            // field, while a showing one is kept; the first six fields are released on any
            // screen-off.
            ScreenMoveWindow screenMoveWindow = privoRaController.screenMoveWindow;
            if (screenMoveWindow != null && !screenMoveWindow.showing) {
                privoRaController.screenMoveWindow = null;
            }
            MagnifierWindow magnifierWindow = privoRaController.screenMagnifierWindow;
            if (magnifierWindow != null && !magnifierWindow.showing) {
                privoRaController.screenMagnifierWindow = null;
            }
            ContextMenuWindow contextMenuWindow = privoRaController.contextMenuWindow;
            if (contextMenuWindow != null && !contextMenuWindow.showing) {
                privoRaController.contextMenuWindow = null;
            }
            app.elvebex.SoftkeyPanel softkeyPanel = privoRaController.softkeyPanel;
            if (softkeyPanel != null && !softkeyPanel.dialog.isShowing()) {
                privoRaController.softkeyPanel = null;
            }
            VolumeWindow volumeWindow = privoRaController.miniVolumeWindow;
            if (volumeWindow != null && !volumeWindow.showing) {
                privoRaController.miniVolumeWindow = null;
            }
            OverlayWindow overlayWindow = privoRaController.screenTimeoutWindow;
            if (overlayWindow != null && !overlayWindow.showing) {
                privoRaController.screenTimeoutWindow = null;
            }
            ControlPanelWindow controlPanelWindow = privoRaController.controlPanelWindow;
            // These three windows are released only if they are hidden and also unused for more
            // than 172800000 ms, that is 48 hours of uptime; SystemClock.uptimeMillis stops during
            // deep sleep, so time asleep does not count.
            if (controlPanelWindow != null && !controlPanelWindow.showing && SystemClock.uptimeMillis() - controlPanelWindow.lastUsedTime > 172800000) {
                privoRaController.controlPanelWindow = null;
            }
            FenteDorWindow fenteDorWindow = privoRaController.fenteDorWindow;
            if (fenteDorWindow != null && !fenteDorWindow.isShowing && SystemClock.uptimeMillis() - fenteDorWindow.lastInteractionTime > 172800000) {
                privoRaController.fenteDorWindow = null;
            }
            app.teltabex.TeltaBexWindow teltaBexWindow = privoRaController.teltaBexWindow;
            if (teltaBexWindow != null && !teltaBexWindow.showing && SystemClock.uptimeMillis() - teltaBexWindow.showStartTime > 172800000) {
                privoRaController.teltaBexWindow = null;
            }
            app.widget.popup2.WidgetPopupWindow widgetPopupWindow = privoRaController.widgetPopup;
            // The widget popups use a longer idle limit of 302400000 ms, which is 84 hours or
            // three and a half days of uptime.
            if (widgetPopupWindow != null && !widgetPopupWindow.showing && SystemClock.uptimeMillis() - widgetPopupWindow.lastActionTime > 302400000) {
                privoRaController.widgetPopup = null;
            }
            app.glance.GlanceWidgetPopup glanceWidgetPopup = privoRaController.glanceWidgetPopup;
            if (glanceWidgetPopup != null && !glanceWidgetPopup.isShowing && SystemClock.uptimeMillis() - glanceWidgetPopup.lastUpdateTime > 302400000) {
                privoRaController.glanceWidgetPopup = null;
            }
            app.widget.popup.WidgetPopupWindow widgetPopupWindow2 = privoRaController.widgetPopupWindow;
            if (widgetPopupWindow2 != null && !widgetPopupWindow2.isShowing && SystemClock.uptimeMillis() - widgetPopupWindow2.lastUpdateTime > 302400000) {
                privoRaController.widgetPopupWindow = null;
            }
            return;
        }
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            PrivoRaController privoRaController2 = this.service.controller;
            Log.i("SGPController", "onScreenTurnedOn()");
            privoRaController2.canShowHandle = true;
            // A pending extraTask is dropped because dreaming posts that task with a one-second
            // delay and the screen is now on.
            privoRaController2.mainHandler.removeCallbacks(privoRaController2.extraTask);
            PrivoRaUtils settings = privoRaController2.settings;
            settings.cacheValid = false;
            // A refresh is scheduled only when a relock is flagged and the keyguard is still
            // locked. showAllWindow runs in either case.
            if (privoRaController2.prefs.lockScreenHide && settings.isKeyguardLocked()) {
                privoRaController2.scheduleWindowRefresh(false);
            }
            privoRaController2.showAllWindow();
            return;
        }
        // Unlocking clears the dreaming flag, because the user is back, and invalidates the
        // settings cache before windows are refreshed and shown.
        if ("android.intent.action.USER_PRESENT".equals(action)) {
            PrivoRaController privoRaController3 = this.service.controller;
            Log.i("SGPController", "onUserPresent()");
            privoRaController3.dreaming = false;
            privoRaController3.settings.cacheValid = false;
            // When enabled, the windows are refreshed and hidden, then shown again by the next
            // call. The showAllWindow call runs whether or not sEnabled is set.
            if (SharedState.sEnabled) {
                privoRaController3.scheduleWindowRefresh(false);
                privoRaController3.hideAllWindow();
            }
            privoRaController3.showAllWindow();
            // After showing windows, a ControllerTask built with code 1 is queued on the main
            // handler so it runs after the current broadcast finishes.
            privoRaController3.mainHandler.post(new ControllerTask(privoRaController3, 1));
            return;
        }
        // Every action except shutdown is handled inside this block and returns; shutdown alone
        // falls through to the restore step at the end of the method.
        if (!"android.intent.action.ACTION_SHUTDOWN".equals(action)) {
            if ("android.intent.action.USER_SWITCHED".equals(action)) {
                // A user switch restarts the whole service through PrivoRaUtils instead of
                // updating state in place.
                PrivoRaUtils.restartService(this.service.getApplicationContext());
                return;
            }
            if ("android.intent.action.DREAMING_STARTED".equals(action)) {
                SGPService sGPService4 = this.service;
                // Dream start and stop are ignored unless screensaverEnabled is set; when it is,
                // the dreaming flag is set to true here and to false below.
                if (sGPService4.settingsDbManager.screensaverEnabled) {
                    PrivoRaController privoRaController4 = sGPService4.controller;
                    privoRaController4.dreaming = true;
                    Handler handler = privoRaController4.mainHandler;
                    ControllerTask controllerTask = privoRaController4.extraTask;
                    handler.removeCallbacks(controllerTask);
                    // extraTask is removed and re-posted one second later, so rapid dream start
                    // and stop broadcasts leave one run that sees the final dreaming value.
                    privoRaController4.mainHandler.postDelayed(controllerTask, 1000L);
                    return;
                }
                return;
            }
            if ("android.intent.action.DREAMING_STOPPED".equals(action)) {
                SGPService sGPService5 = this.service;
                if (sGPService5.settingsDbManager.screensaverEnabled) {
                    PrivoRaController privoRaController5 = sGPService5.controller;
                    privoRaController5.dreaming = false;
                    Handler handler2 = privoRaController5.mainHandler;
                    ControllerTask controllerTask2 = privoRaController5.extraTask;
                    handler2.removeCallbacks(controllerTask2);
                    privoRaController5.mainHandler.postDelayed(controllerTask2, 1000L);
                    return;
                }
                return;
            }
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                SGPService sGPService6 = this.service;
                // delayedTask is re-posted one second later only while utils reports the IME
                // visible; otherwise only the popups are affected.
                if (sGPService6.utils.imeVisible) {
                    sGPService6.handler.removeCallbacks(sGPService6.delayedTask);
                    SGPService sGPService7 = this.service;
                    sGPService7.handler.postDelayed(sGPService7.delayedTask, 1000L);
                }
                PrivoRaController privoRaController6 = this.service.controller;
                FenteDorWindow fenteDorWindow2 = privoRaController6.fenteDorWindow;
                // Unlike screen-off, which releases hidden windows, this path only animates out
                // the popups that are currently showing and keeps every reference.
                if (fenteDorWindow2 != null && fenteDorWindow2.isShowing) {
                    fenteDorWindow2.hideWindowAnimated();
                }
                app.teltabex.TeltaBexWindow teltaBexWindow2 = privoRaController6.teltaBexWindow;
                if (teltaBexWindow2 != null && teltaBexWindow2.showing) {
                    teltaBexWindow2.hideWindowAnim();
                }
                app.widget.popup2.WidgetPopupWindow widgetPopupWindow3 = privoRaController6.widgetPopup;
                if (widgetPopupWindow3 != null && widgetPopupWindow3.showing) {
                    widgetPopupWindow3.hideWindowAnim();
                }
                app.glance.GlanceWidgetPopup glanceWidgetPopup2 = privoRaController6.glanceWidgetPopup;
                if (glanceWidgetPopup2 != null && glanceWidgetPopup2.isShowing) {
                    glanceWidgetPopup2.animateHideWindow();
                }
                app.widget.popup.WidgetPopupWindow widgetPopupWindow4 = privoRaController6.widgetPopupWindow;
                if (widgetPopupWindow4 != null && widgetPopupWindow4.isShowing) {
                    widgetPopupWindow4.hideWindowAnimated();
                }
                return;
            }
            if ("com.samsung.systemui.statusbar.EXPANDED".equals(action)) {
                PrivoRaController privoRaController7 = this.service.controller;
                ControllerTask updateTask = privoRaController7.showAllTask;
                Handler handler3 = privoRaController7.mainHandler;
                Log.i("SGPController", "onQuickPanelExpanded()");
                PrivoRaUtils settings = privoRaController7.settings;
                settings.quickPanelExpanded = true;
                TorneTraPrefs prefs = settings.prefs;
                // The edge back gesture is disabled only when all three conditions hold: the
                // quick-panel preference is set, edge back is enabled, and the feature flag
                // reports support.
                if (prefs.backOnQuickPanelDisabled && prefs.edgeBackEnabled && FeatureFlags.edgeBackSupported) {
                    settings.setEdgeBackGestureDisabled(true);
                }
                // With quickPanelHide set, both handles are hidden now and showAllTask is
                // re-posted for one second later, replacing any earlier pending run.
                if (privoRaController7.prefs.quickPanelHide) {
                    privoRaController7.leftHandle.hideView();
                    privoRaController7.rightHandle.hideView();
                    handler3.removeCallbacks(updateTask);
                    handler3.postDelayed(updateTask, 1000L);
                }
                return;
            }
            if ("com.samsung.systemui.statusbar.COLLAPSED".equals(action)) {
                // Collapse handling is delegated entirely to the controller.
                this.service.controller.onQuickPanelCollapsed();
                return;
            }
            // Leaving car mode restarts the service in the same way as a user switch.
            if (UiModeManager.ACTION_EXIT_CAR_MODE.equals(action)) {
                PrivoRaUtils.restartService(this.service.getApplicationContext());
                return;
            }
            if ("com.samsung.android.app.aodservice.intent.action.CHANGE_AOD_MODE".equals(action)) {
                // The info extra defaults to -1, so only an intent that carries the value 11
                // triggers a window refresh.
                if (intent.getIntExtra("info", -1) == 11) {
                    this.service.controller.scheduleWindowRefresh(false);
                    return;
                }
                return;
            } else {
                // Entering and leaving desktop mode run the same two steps: the utils are marked
                // suspended first, then applyState applies that state using the application
                // context.
                if ("com.samsung.android.desktopmode.action.ENTER_DESKTOP_MODE".equals(action) || "com.samsung.android.desktopmode.action.EXIT_DESKTOP_MODE".equals(action)) {
                    this.service.utils.setSuspended(true);
                    SGPService sGPService11 = this.service;
                    sGPService11.utils.applyState(sGPService11.getApplicationContext());
                    return;
                }
                if ("com.samsung.intent.action.EMERGENCY_STATE_CHANGED".equals(action)) {
                    // The reason extra defaults to 0; only reason 2 acts, and only when the
                    // service already has a controller.
                    int intExtra = intent.getIntExtra("reason", 0);
                    ViewUtils.logInfo("EMERGENCY_STATE_CHANGED : reason = ", intExtra, "SGPService");
                    PrivoRaController privoRaController;
                    if (intExtra != 2 || (privoRaController = this.service.controller) == null) {
                        return;
                    }
                    // Windows are hidden before the edge back gesture disabled flag and policy are
                    // both set back to false.
                    privoRaController.hideAllWindow();
                    PrivoRaController privoRaController8 = this.service.controller;
                    Log.i("SGPController", "restoreSystemDefault()");
                    PrivoRaUtils privoRaUtils = privoRaController8.settings;
                    privoRaUtils.setEdgeBackGestureDisabled(false);
                    privoRaUtils.setEdgeBackGesturePolicy(false);
                    return;
                }
                // Actions that match no branch are ignored.
                return;
            }
        }
        // Shutdown path: with a controller present, the edge back gesture flag and policy are both
        // reset to false; a null controller skips the reset.
        PrivoRaController privoRaController9 = this.service.controller;
        if (privoRaController9 != null) {
            Log.i("SGPController", "restoreSystemDefault()");
            PrivoRaUtils privoRaUtils2 = privoRaController9.settings;
            privoRaUtils2.setEdgeBackGestureDisabled(false);
            privoRaUtils2.setEdgeBackGesturePolicy(false);
        }
    }
}
