/*
 * Runs the edge-gesture overlay for the service that builds it. The constructor loads prefs,
 * creates a work thread, builds the optional arrow animation window and two edge handle windows,
 * and scans the configured handle actions to decide which heavier windows to create up front: the
 * task switcher, fast action and widget popup. performSwipeAction maps a swipe type to its
 * configured action string, and runAction dispatches that string to key events, setting toggles,
 * app launches or lazily built overlay windows. runAction records lastHandleIndex, touchPoint and
 * anchorView, and the popup methods read them later. Most actions end with postDeferredUpdate on
 * the work thread, while layout tasks are debounced on mainHandler; destroy clears both handlers
 * before it tears the windows down.
 */
package app.gesture.controller;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.TaskInfo;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Region;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.WindowAttachListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.tornetra.SGPService;
import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;
import com.samsung.android.tornetra.miniaction.SGPContextMenuView;
import com.samsung.android.tornetra.miniaction.SGPScreenMagnifierView;
import com.samsung.android.tornetra.miniaction.SGPScreenMoveView;
import com.samsung.android.tornetra.settings.permission.PermissionWelcomeActivity;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;
import com.samsung.android.tornetra.ui.SGPSwipeAnimationView;
import com.samsung.android.tornetra.widget.SGPSeslWidgetPopupView;
import com.samsung.android.tornetra.widgetpopup.SGPGlanceWidgetPopupView;
import com.samsung.android.tornetra.widgets.SGPWidgetPopupView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.controlpanel.ControlPanelWindow;
import app.controlpanel.PanelDelayedTask;
import app.teltabex.DelegateAdapter;
import app.teltabex.DispatchTask;
import app.teltabex.TeltaBexDataManager;
import app.teltabex.TeltaBexWindow;
import app.teltabex.LongClickHandler;
import app.teltabex.TouchDispatcher;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.ContextMenuItem;
import app.gesture.splitscreen.DelayedAction;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.HandlerData;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.HomeWidgetGrid;
import app.gesture.splitscreen.SaLogger;
import app.gesture.splitscreen.SettingsDbManager;
import app.gesture.splitscreen.SettingsHolder;
import app.gesture.splitscreen.ShortcutManager;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.SplitScreenController;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.gesture.window.ColorPickerState;
import app.gesture.window.WindowManagerWrapper;
import app.elvebex.ButtonClickListener;
import app.elvebex.HandlerWindow;
import app.elvebex.SoftkeyPanel;
import app.elvebex.SwipeElveBex;
import app.elvebex.SwipeUpdateTask;
import app.elvebex.TimerRunnable;
import app.elvebex.TouchBlockWindow;
import app.glance.GlanceWidgetPopup;
import app.glance.PopupRunnable;
import app.recents.ForegroundAppMonitor;
import app.recents.OverlayToggler;
import app.recents.RecentTasksManager;
import app.fentedor.ShowWindowTask;
import app.fentedor.FenteDorWindow;
import app.ui.CallbackAdapter;
import app.ui.HardwareUtils;
import app.ui.LogUtils;
import app.widget.host.HostUtils;
import app.widget.popup.WidgetMoveRunnable;
import app.widget.popup2.WidgetPopupWindow;
import app.widget.popup2.WidgetPopupRunnable;

import app.dispatch.RunnableDispatcher;

import gametools.GameToolsUtil;

import nfc.NfcFeatureSupport;

import tornetra.util.AppUtils;

import util.StringFormat;

import cynevik.ContextMenuAdapter;
import cynevik.ContextMenuWindow;
import cynevik.HideRunnable;
import cynevik.MagnifierWindow;
import cynevik.MoveHideRunnable;
import cynevik.OverlayWindow;
import cynevik.ScreenMoveWindow;
import cynevik.WidgetChooserAdapter;
import cynevik.TimeoutRunnable;
import cynevik.ToastWindow;
import cynevik.CyneVikPadController;
import cynevik.VolumeHideRunnable;
import cynevik.VolumeWindow;

import platform.PlatformInfo;
import reflect.activity.ActivityManagerHelper;
import util.reflect.StatusBarReflector;
import util.reflect.BaseReflection;
import reflect.DisplayIdReflector;
import util.reflect.torch.TorchReflector;

/**
 * Holds every overlay window the gesture service can show. Most of them are built on first use and
 * kept for reuse, so a null window field means that feature has not been used yet, or that
 * hideCyneVik has released it.
 */
public final class PrivoRaController {
    /**
     * Set true by the handle_hide action and back to false by showAllWindow.
     */
    public boolean handlesHidden;
    public boolean dreaming;
    /**
     * Becomes true only at the end of the constructor, after the handles and the arrow view have
     * been added.
     */
    public boolean started;
    public boolean handlesEnabled;
    public boolean layoutLocked;
    /**
     * Uptime in ms of the last popup-view or split-view toggle. Both actions ignore a call made
     * less than 750 ms after this stamp.
     */
    public long lastLongPressTime;
    /**
     * When true, showAllWindow also requests a forced layout update, but only if at least one
     * handle window is visible.
     */
    public boolean forceUpdateNeeded;
    /**
     * Holds the position value passed to runAction (1 is treated as the left edge throughout), not
     * a handle index. The widget popup reads it to decide which side its frame hugs.
     */
    public int lastHandleIndex;
    public CyneVikPadController cyneVikWindow;
    public VolumeWindow miniVolumeWindow;
    public SoftkeyPanel softkeyPanel;
    public ScreenMoveWindow screenMoveWindow;
    public MagnifierWindow screenMagnifierWindow;
    public RecentTasksManager recentTasksInfo;
    public ContextMenuWindow contextMenuWindow;
    public ControlPanelWindow controlPanelWindow;
    public OverlayWindow screenTimeoutWindow;
    /**
     * Main view of the handle on the side that fired the last action, or null when that handle is
     * not showing. runAction refreshes it on every non-null action.
     */
    public View anchorView;
    /**
     * Begin point of the last action. The widget popup will not show while this is still null, for
     * example before any action has run.
     */
    public Point touchPoint;
    /**
     * Emptied whenever a new SystemUI messenger is set, before the layout refresh runs.
     */
    public Region handleRegion = new Region();
    public boolean canShowHandle = true;
    /**
     * Each ControllerTask carries a code that selects its job. Keeping the instances in fields
     * lets removeCallbacks cancel a pending post of the same task before it is posted again, so
     * repeated requests collapse into one run.
     */
    public final ControllerTask initialLayoutTask = new ControllerTask(this, 6);
    public final ControllerTask showAllTask = new ControllerTask(this, 11);
    public final ControllerTask configChangeTask = new ControllerTask(this, 12);
    public final ControllerTask forceLayoutTask = new ControllerTask(this, 13);
    public final ControllerTask adjustWindowTask = new ControllerTask(this, 14);
    public final ControllerTask extraTask = new ControllerTask(this, 15);
    /**
     * Callback handed to the fast action window, the control panel and the softkey panel so they
     * can trigger controller actions.
     */
    public final GestureController gestureController = new GestureController(this);
    public final ControllerTask cyneVikCallback = new ControllerTask(this, 16);
    public final ControllerTask layoutRefreshTask = new ControllerTask(this, 17);
    /**
     * Fixed at construction. It is used for the elapsed time logged at the end of the constructor
     * and for the 5 s grace period in the back-key path.
     */
    public final long startUptime = SystemClock.uptimeMillis();
    public final Context context;
    public final Handler mainHandler;
    /**
     * Not final: setSystemUIMessenger replaces it. On the back-key path a null value here means
     * the link to SystemUI is missing.
     */
    public Messenger systemUIMessenger;
    public final PrivoRaUtils settings;
    /**
     * Hosts workHandler. destroy quits it with quitSafely after clearing the queued work.
     */
    public final HandlerThread mHandlerThread;
    public final Handler workHandler;
    public final HandlerManager handlerManager;
    public final TorneTraPrefs prefs;
    public final SettingsDbManager settingsDbManager;
    /**
     * Fixed for the controller's lifetime. When false, arrowWindow stays null and the handles get
     * a null arrow.
     */
    public final boolean useArrowAnimation;
    /**
     * One arrow window shared by both handles, so a swipe on either edge drives the same
     * animation.
     */
    public SwipeElveBex arrowWindow;
    public final HandlerWindow leftHandle;
    public final HandlerWindow rightHandle;
    public FenteDorWindow fenteDorWindow;
    public boolean recentTasksEnabled;
    public TeltaBexWindow teltaBexWindow;
    public boolean teltaBexEnabled;
    public app.widget.popup.WidgetPopupWindow widgetPopupWindow;
    public GlanceWidgetPopup glanceWidgetPopup;
    public WidgetPopupWindow widgetPopup;
    /**
     * Object resolved from the platform binder at construction. It is the reflection target for
     * the global actions dialog.
     */
    public final Object displayHandle;

    /**
     * Must run on a thread with a Looper, because the no-argument Handler constructors here bind
     * to the calling thread. The arrow window, the handles and any pre-created windows are built
     * first, then everything is shown, and a forced layout update is scheduled 1 s later.
     */
    public PrivoRaController(SGPService context, Messenger messenger) {
        Log.i("SGPController", "SGPController()");
        this.context = context;
        // Binds to the constructing thread's looper. All delayed layout tasks and window shows run
        // here.
        mainHandler = new Handler();
        systemUIMessenger = messenger;
        settings = PrivoRaUtils.instance;
        settings.updateDisplayInfo(context);
        mHandlerThread = new HandlerThread("GestureWorkThread");
        // The thread must be started before getLooper, which waits until the thread has prepared
        // its looper.
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        workHandler = new Handler(looper);
        handlerManager = HandlerManager.instance;
        prefs = TorneTraPrefs.INSTANCE;
        // Prefs are loaded here so that quickVibration, touchAssistantState and the nav
        // flags hold valid values for the rest of construction.
        prefs.load();
        settingsDbManager = SettingsDbManager.instance;
        boolean arrowEnabled;
        // The pref "use_arrow_animation" defaults to 1, so the arrow window is on unless
        // the setting holds some other value.
        if (AppUtils.getPrefInt(context, "use_arrow_animation", 1) == 1) {
            arrowEnabled = true;
        } else {
            arrowEnabled = false;
        }
        useArrowAnimation = arrowEnabled;
        // Collects the kinds of the active handle actions, each followed by ";". Substring checks
        // on it decide which windows to create up front.
        String activeActions = "";
        if (arrowEnabled) {
            // Passed to the swipe window as its settingsProvider. Code 9 selects the adapter's
            // behaviour.
            CallbackAdapter soundCallback = new CallbackAdapter(9, this);
            SwipeElveBex swipeWindow = new SwipeElveBex();
            swipeWindow.showRunnable = new SwipeUpdateTask(swipeWindow, 0);
            swipeWindow.hideRunnable = new SwipeUpdateTask(swipeWindow, 1);
            swipeWindow.animationRunnable = new SwipeUpdateTask(swipeWindow, 2);
            swipeWindow.settings = settings;
            // Both the slide distance and the window width are twice the arrow size. For example,
            // an arrow size of 60 gives 120 px.
            int arrowWidth = swipeWindow.slideDistance = settings.getArrowSize() * 2;
            swipeWindow.swipeMode = settings.displayOrientation;
            swipeWindow.screenWidth = settings.screenWidth;
            swipeWindow.settingsProvider = soundCallback;
            // The animation style read from prefs, falling back to "small_arrow" when unset.
            swipeWindow.arrowStyle = AppUtils.getPrefs(context).getString("arrow_animation_style", "small_arrow");
            SGPSwipeAnimationView view = (SGPSwipeAnimationView) View.inflate(context,
                    com.samsung.android.tornetra.R.layout.arrow_icon_animation_view, null);
            swipeWindow.swipeView = view;
            PrivoRaUtils.applyViewDefaults(view);
            // The view starts invisible and is made visible only just before it is added at the
            // end of the constructor.
            view.setVisibility(View.INVISIBLE);
            view.addOnAttachStateChangeListener(new WindowAttachListener(5, swipeWindow));
            swipeWindow.windowManager = (WindowManager) context.getSystemService("window");
            boolean supported = FeatureFlags.supported;
            // Arrow window parameters. Alpha starts at 0 so the window is transparent until the
            // swipe animation drives it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(2601, 1304, -3);
            params.alpha = 0.0F;
            params.x = 0;
            params.y = 0;
            params.width = arrowWidth;
            // The height factor is 5 for any style other than "big_arrow" or "oneui_style", and 3
            // for those two. With an arrow size of 60 that gives 600 px or 360 px. An unset
            // setting reads as "" and takes the factor 5; swipeWindow.arrowStyle above reads the
            // same pref with the default "small_arrow".
            String style = AppUtils.getPrefString(settings.context, "arrow_animation_style", "");
            // big arrows get a shorter window than the small default style
            params.height = settings.getArrowSize() * 2 * (!"big_arrow".equals(style) && !"oneui_style".equals(style) ? 5 : 3);
            params.gravity = 53;
            params.softInputMode = 2;
            LogUtils.setWindowTitle(params, "ThumbsUpAnimationWindow", params, params);
            HostUtils.addPrivateFlags(params, 80);
            HostUtils.setFitInsets(params);
            swipeWindow.layoutParams = params;
            // Bound to the constructing thread, like mainHandler.
            swipeWindow.handler = new Handler();
            arrowWindow = swipeWindow;
        }
        // A separate GestureController instance, shared by both handles, distinct from the
        // gestureController field.
        GestureController handleCallback = new GestureController(this);
        SwipeElveBex leftArrow = arrowWindow;
        // Handle ids 1 and 2 create the left and right windows. Both receive the same arrow
        // window, which may be null.
        leftHandle = new HandlerWindow(context, 1, handleCallback, leftArrow);
        SwipeElveBex rightArrow = arrowWindow;
        rightHandle = new HandlerWindow(context, 2, handleCallback, rightArrow);
        // For each non-null enabled handler with at least 6 actions, the first three action kinds
        // are appended, and the next three as well when haptic is set. For example, kinds a, b, c
        // give "a;b;c;".
        for (int i = 0; i < handlerManager.handlers.size(); i++) {
            HandlerData data = (HandlerData) handlerManager.handlers.get(i);
            if (data != null) {
                ArrayList actions = data.actions;
                // A size of at least 6 is required even when only the first three entries are
                // read, so a list of 3 to 5 actions contributes nothing.
                if (actions != null && data.enabled && actions.size() >= 6) {
                    activeActions = ViewUtils.startBuilder(ViewUtils.startBuilder(ViewUtils.startBuilder(activeActions)
                            .append(HandlerManager.getActionKind((String) actions.get(0))).append(";").toString())
                            .append(HandlerManager.getActionKind((String) actions.get(1))).append(";").toString())
                            .append(HandlerManager.getActionKind((String) actions.get(2))).append(";").toString();
                    if (data.haptic) {
                        activeActions = ViewUtils.startBuilder(ViewUtils.startBuilder(ViewUtils.startBuilder(activeActions)
                                .append(HandlerManager.getActionKind((String) actions.get(3))).append(";").toString())
                                .append(HandlerManager.getActionKind((String) actions.get(4))).append(";").toString())
                                .append(HandlerManager.getActionKind((String) actions.get(5))).append(";").toString();
                    }
                }
            }
        }
        Log.i("SGPHandlerData", "getActiveActions() =" + activeActions);
        // A substring test, so any action kind containing "task_switcher" enables recents and
        // creates the task switcher window.
        if (activeActions.contains("task_switcher")) {
            initRecentTasks();
            fenteDorWindow = new FenteDorWindow(this.context);
            recentTasksEnabled = true;
        }
        if (activeActions.contains("fast_action")) {
            // Recents are initialised before the fast action window is built, so recentTasksInfo
            // is non-null in the block below.
            initRecentTasks();
            TeltaBexWindow teltaBex = teltaBexWindow = new TeltaBexWindow(this.context, gestureController);
            teltaBexEnabled = true;
            // The fast action config can ask for a recent page. If the task switcher has not
            // already enabled recents, they are enabled here and the recents manager's pending
            // tasks are cleared before its callback helper runs.
            if (teltaBex.teltaBexConfig.showRecentPage && !recentTasksEnabled) {
                recentTasksEnabled = true;
                RecentTasksManager recents = recentTasksInfo;
                recents.pendingTasks = null;
                recents.callbackHelper.run();
            }
        }
        if (activeActions.contains("widget_popup")) {
            // Exactly one of the three popup implementations is created, in the same order of
            // preference that actionWidgetPopup uses.
            if (PrivoRaUtils.isSeslWidgetSupported()) {
                widgetPopupWindow = new app.widget.popup.WidgetPopupWindow(this.context);
            } else if (PrivoRaUtils.isGlanceWidgetSupported()) {
                glanceWidgetPopup = new GlanceWidgetPopup(this.context);
            } else {
                widgetPopup = new WidgetPopupWindow(this.context);
            }
        }
        // Shows the handles before the arrow view is added.
        showAllWindow();
        // Adding the arrow view can fail; the failure is only logged and construction goes on
        // without it.
        if (useArrowAnimation) {
            SwipeElveBex swipeWindow = arrowWindow;
            View arrowView = swipeWindow.swipeView;
            try {
                arrowView.setVisibility(View.VISIBLE);
                swipeWindow.windowManager.addView(arrowView, swipeWindow.layoutParams);
            } catch (Exception e) {
                Log.d("k", "Exception inside addView() ");
            }
        }
        displayHandle = ColorPickerState.getInstance().resolveDisplay(PlatformInfo.getInstance().getBinder());
        // Marks the controller active in the shared utils before started is set.
        settings.setControllerActive(true);
        started = true;
        // On the cover display, with cover hiding enabled in prefs, the nav bar state is applied
        // as false.
        if (prefs.coverScreenHide && settings.isCoverDisplay()) {
            settings.applyNavBarState(false);
        }
        // The initial layout task goes to the work thread only when a recents-based window exists.
        if (recentTasksEnabled || teltaBexEnabled) {
            workHandler.post(initialLayoutTask);
        }
        // Runs synchronously on the constructing thread rather than being posted.
        layoutRefreshTask.run();
        Log.i("SGPController", "requestForceLayoutUpdate()");
        Handler handler = mainHandler;
        ControllerTask task = forceLayoutTask;
        // Removing the task first leaves exactly one pending forced layout, which runs 1 s from
        // now.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 1000L);
        Log.i("SGPController", "SGPController() finished. t=" + (SystemClock.uptimeMillis() - startUptime));
    }

    /**
     * Static entry for a completed swipe. It returns false while a long press is active. Otherwise
     * it resolves the action for the handle and swipe type and returns runAction's result. An
     * unknown type resolves to "none", which runAction logs and then returns false for at its
     * switch default.
     */
    public static boolean performSwipeAction(PrivoRaController controller, int position, int handleIndex,
            int swipeType, Point begin, Point end) {
        PrivoRaUtils settings = controller.settings;
        if (settings.longPressed) {
            Log.i("SGPUtils", "long pressed, ignore action");
        }
        boolean longPressed = settings.longPressed;
        if (longPressed) {
            Log.i("SGPController", "ignore action. isLongKey=" + longPressed);
            return false;
        }
        String action;
        // Ordinals 1 to 3 select the short swipe, short up and short down actions; 4 to 6 select
        // the long ones; any other ordinal gives "none".
        switch (StringFormat.ordinalOf(swipeType)) {
            case 1:
                action = controller.handlerManager.getShortSwipeAction(handleIndex);
                break;
            case 2:
                action = controller.handlerManager.getShortSwipeUpAction(handleIndex);
                break;
            case 3:
                action = controller.handlerManager.getShortSwipeDownAction(handleIndex);
                break;
            case 4:
                action = controller.handlerManager.getLongSwipeAction(handleIndex);
                break;
            case 5:
                action = controller.handlerManager.getLongSwipeUpAction(handleIndex);
                break;
            case 6:
                action = controller.handlerManager.getLongSwipeDownAction(handleIndex);
                break;
            default:
                action = "none";
                break;
        }
        // Read only for the log line.
        String pkg = SharedState.sTag;
        Log.i("SGPController",
                "performSwipeAction() pos=" + LogUtils.positionToString(position) + ", handleIndex=" + handleIndex
                + ", type=" + LogUtils.typeToString(swipeType) + ", action=" + action + ", pkg=" + pkg);
        boolean handled = controller.runAction(action, position, swipeType, begin, end);
        // postDeferredUpdate does nothing when quickVibration is set, so in that mode
        // long swipes post task 9 here instead. Short swipes post neither.
        if (controller.prefs.quickVibration) {
            if (PrivoRaUtils.isLongSwipeType(swipeType)) {
                controller.workHandler.post(new ControllerTask(controller, 9));
            }
        }
        return handled;
    }

    /**
     * On a newer platform, when "split_quick_panel" is 0 (its default is 1) and the keyguard is
     * locked, the notification panel is toggled instead of the quick panel.
     */
    public final void actionToggleQuickPanel() {
        Log.i("SGPController", "actionToggleQuickPanel()");
        boolean newerPlatform = PrivoRaUtils.isNewerPlatform();
        PrivoRaUtils settings = this.settings;
        if (newerPlatform && Settings.Secure.getInt(context.getContentResolver(), "split_quick_panel", 1) == 0
                && settings.isKeyguardLocked()) {
            settings.toggleNotificationPanel();
        } else {
            settings.toggleQuickPanel();
        }
        postDeferredUpdate();
    }

    /**
     * A true result from toggleAutoRotation picks the off label and false picks the on label. The
     * toast reads "<rotation label> : <state>".
     */
    public final void actionToggleRotation() {
        Log.i("SGPController", "actionToggleRotation()");
        PrivoRaUtils settings = this.settings;
        int stateRes = settings.toggleAutoRotation() ? com.samsung.android.tornetra.R.string.settings_string_off
                : com.samsung.android.tornetra.R.string.settings_string_on;
        Context context = this.context;
        settings.showToast(context.getResources().getString(com.samsung.android.tornetra.R.string.s_quick_rotation) + " : "
                + context.getString(stateRes), true, false);
        postDeferredUpdate();
    }

    /**
     * When locked it returns after the unlock toast, with no deferred update.
     */
    public final void actionToggleScreenRecording() {
        Log.i("SGPController", "actionToggleScreenRecording()");
        if (checkUnlockNeeded()) {
            return;
        }
        settings.toggleScreenRecording();
        postDeferredUpdate();
    }

    /**
     * On the cover display only a toast is shown. When locked, only the unlock toast is shown.
     * Otherwise, if the taskbar is supported, "task_bar" (default 1) is flipped: 1 becomes 0 and
     * any other value becomes 1. postDeferredUpdate runs even when the taskbar is unsupported.
     */
    public final void actionToggleTaskBar() {
        Log.i("SGPController", "actionToggleTaskBar()");
        PrivoRaUtils settings = this.settings;
        boolean coverDisplay = settings.isCoverDisplay();
        int enabled = 0;
        if (coverDisplay) {
            settings.showToastRes(com.samsung.android.tornetra.R.string.main_screen_only_function, false, true);
            return;
        }
        if (checkUnlockNeeded()) {
            return;
        }
        boolean taskbarSupported = FeatureFlags.taskbarSupported;
        if (taskbarSupported && !settings.isKeyguardLocked()) {
            if (taskbarSupported && Settings.Global.getInt(settings.context.getContentResolver(), "task_bar", 1) == 1) {
                enabled = 1;
            }
            Log.i("SGPUtils", "toggleTaskbar() enabled=" + (enabled != 0));
            Settings.Global.putInt(settings.context.getContentResolver(), "task_bar", enabled ^ 1);
        }
        postDeferredUpdate();
    }

    /**
     * Toggles touch assist on the given side. A second swipe on the same side hides it. A swipe on
     * the other side moves it there. With no window showing, it appears at the swipe end point.
     * The side is saved in "touch_assistant_state" as 1 for left and 2 for right; hideCyneVik
     * writes 0.
     */
    public final void actionCyneVik(int position, Point point) {
        Log.i("SGPController", "actionCyneVik()");
        if (cyneVikWindow == null) {
            // Created on first use with cyneVikCallback. hideCyneVik sets the field back to null,
            // so the window is rebuilt after a hide.
            cyneVikWindow = new CyneVikPadController(context, cyneVikCallback);
        }
        CyneVikPadController assist = cyneVikWindow;
        if (assist.attached) {
            if (position == assist.side) {
                hideCyneVik();
            } else {
                Log.d("y", "switchPosition() pos=".concat(LogUtils.positionToString(position)));
                assist.side = position;
                assist.isLeft = position == 1;
                assist.updatePosition();
                assist.updateViewLayout();
                // isLeft has just been set from position, so a move to position 2 writes 2 and a
                // move to position 1 writes 1.
                AppUtils.putPrefInt(assist.context, "touch_assistant_state", !assist.isLeft ? 2 : 1);
            }
        } else {
            // With no window attached, it is shown at the swipe end point on the swiping side.
            assist.show(point.x, point.y, position);
        }
        postDeferredUpdate();
    }

    /**
     * Toggles the widget popup. page -1, as passed by runAction, keeps the saved page; page 0 or
     * more selects that page and forces the pages to bind again. Unless the popup is exempt, a
     * locked or non-owner device returns at once with no deferred update. The three branches
     * follow the same steps for the three popup implementations, in the constructor's order of
     * preference.
     */
    public final void actionWidgetPopup(int page, boolean refresh) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Log.i("SGPController", "actionWidgetPopup() page=" + page + ", refresh=" + refresh);
        if (!settings.isWidgetPopupExempt() && (checkUnlockNeeded() || !checkAllowed(com.samsung.android.tornetra.R.string.s_widget_popup))) {
            return;
        }
        boolean seslSupported = PrivoRaUtils.isSeslWidgetSupported();
        Context context = this.context;
        if (seslSupported) {
            app.widget.popup.WidgetPopupWindow current = this.widgetPopupWindow;
            // A popup that has recorded a nonzero size is dropped and rebuilt when the screen size
            // or config id has changed since it last showed. A width or height of 0 means it has
            // never shown, so it is kept.
            if (current != null) {
                int oldWidth = current.screenWidth;
                if (oldWidth != 0) {
                    int oldHeight = current.screenHeight;
                    if (oldHeight != 0) {
                        PrivoRaUtils utils = current.gestureUtils;
                        if (oldWidth != utils.screenWidth || oldHeight != utils.screenHeight
                                || current.lastConfigId != current.settingsTracker.configId) {
                            Log.i("SGPController", "needUpdateWidgetPopup()");
                            app.widget.popup.WidgetPopupWindow stale = this.widgetPopupWindow;
                            Log.i("SGPSeslWidgetPopupWindow", "onDestory()");
                            stale.hideWindow();
                            stale.popupView = null;
                            this.widgetPopupWindow = null;
                        }
                    }
                }
            }
            if (this.widgetPopupWindow == null) {
                this.widgetPopupWindow = new app.widget.popup.WidgetPopupWindow(context);
            }
            app.widget.popup.WidgetPopupWindow popup = this.widgetPopupWindow;
            boolean showing = popup.isShowing;
            Handler popupHandler = popup.handler;
            PrivoRaUtils utils = popup.gestureUtils;
            // A second trigger while showing hides the popup. The deferred update at the end still
            // runs.
            if (showing) {
                popup.hideWindow();
            } else {
                Point touchPoint = this.touchPoint;
                // Without a recorded begin point nothing is shown.
                if (touchPoint != null) {
                    int position = lastHandleIndex;
                    SettingsHolder layoutHelper = popup.settingsTracker;
                    WidgetPopupDataManager dataManager = popup.widgetRepository;
                    LogUtils.logWithBoolean(StringFormat.formatBuilder("showWindow() page=", page, ", showing=").append(popup.isShowing)
                            .append(", animation=").append(popup.animationRunning).append(", blur="), FeatureFlags.blurSupported,
                            "SGPSeslWidgetPopupWindow");
                    // Defaults to a 4-column grid, with the row count taken from prefs (default
                    // 3).
                    popup.columnCount = 4;
                    Context popupContext = popup.context;
                    popup.rowCount = AppUtils.getPrefInt(popupContext, "widget_popup_row_count", 3);
                    // Only a non-negative page overrides the saved currentPage, so -1 reopens on
                    // the last page.
                    if (page >= 0) {
                        popup.currentPage = page;
                    }
                    // checkRemovedWidgets() reloads the items when a widget or its app is gone; then the
                    // pages are bound again below.
                    boolean loaded = dataManager.checkRemovedWidgets();
                    // isDragging is reset here and set true only when the compact layout is
                    // chosen. The column override below reads it as that flag.
                    popup.pendingWidgets = dataManager.copyItems();
                    popup.isDragging = false;
                    // The home grid is marked for a fresh read only while the popup is fully hidden.
                    if (!popup.isShowing && !popup.animationRunning) {
                        HomeWidgetGrid grid = utils.widgetGrid;
                        if (grid != null) {
                            grid.loaded = false;
                        }
                    }
                    // In the compact layout rows become 4, the column count comes from the pair's
                    // second value, and the pages are taken from the layout helper.
                    if (utils.needsCompactLayout(popup.rowCount)) {
                        Pair pair = layoutHelper.computeCompactLayout(popup.pendingWidgets, dataManager.items);
                        popup.rowCount = 4;
                        popup.columnCount = (Integer) pair.second;
                        popup.pendingWidgets = layoutHelper.getCompactPages();
                        popup.isDragging = true;
                    }
                    // Tells the utils how many columns to use: the compact column count, or 0 when
                    // the standard layout applies.
                    utils.popupColumnOverride = popup.isDragging ? popup.columnCount : 0;
                    popup.cellWidth = utils.getWidgetCellWidth();
                    popup.cellHeight = utils.getWidgetCellHeight();
                    // Recording the screen size here is what the stale check at the top of this
                    // method compares against on the next call.
                    popup.screenWidth = utils.screenWidth;
                    popup.screenHeight = utils.screenHeight;
                    // The window is built only when the popup is neither showing nor animating.
                    // Otherwise the state set above is kept and nothing is added.
                    if (!popup.isShowing && !popup.animationRunning) {
                        int opacity = AppUtils.getPrefs(popupContext).getInt("widget_popup_window_opacity", 100);
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2009, 263936, -3);
                        // The opacity pref is a percentage, so 80 gives an alpha of 0.8.
                        params.alpha = opacity / 100.0F;
                        // On a large screen in landscape the width loses the nav bar height. For
                        // example, 2400 - 120 gives 2280.
                        params.width = utils.isLargeScreen() && utils.isLandscape() ? popup.screenWidth - utils.navBarHeight : popup.screenWidth;
                        params.height = utils.isLargeScreen() && !utils.isNavBarAtBottom() ? popup.screenHeight : popup.screenHeight - utils.navBarHeight;
                        // In seascape the narrower window is pushed right by the difference, here
                        // 2400 - 2280 = 120, so the gap sits on the left.
                        params.x = utils.isSeascape() ? popup.screenWidth - params.width : 0;
                        params.y = 0;
                        // A large landscape screen with 8 columns takes the full width from x 0,
                        // with no inset fitting.
                        if (utils.isLargeScreen() && utils.isLandscape() && popup.columnCount == 8) {
                            params.width = popup.screenWidth;
                            params.x = 0;
                            params.setFitInsetsTypes(0);
                        }
                        params.gravity = 51;
                        params.softInputMode = 2;
                        LogUtils.setWindowTitle(params, "ThumbsUpWidgetPopup", params, params);
                        HostUtils.addPrivateFlags(params, 80);
                        HostUtils.setFitInsets(params);
                        popup.layoutParams = params;
                        // The first show binds all pages. Later shows bind them again only for an
                        // explicit page.
                        if (!loaded) {
                            popup.pagerAdapter.notifyDataSetChanged();
                        } else if (page >= 0) {
                            popup.pagerAdapter.notifyDataSetChanged();
                        }
                        int elevation = popupContext.getResources()
                                .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_popup_elevation);
                        int rows = popup.rowCount;
                        int overflow;
                        // Overflow is how far rows times cell height exceeds the widget area,
                        // clamped at 0, and is 0 when there is no widget host. For example, 3 rows
                        // of 300 in an 800 area give 100.
                        if (utils.getWidgetHost() != null) {
                            int cellHeight = utils.getWidgetCellHeight();
                            int areaHeight = utils.getWidgetAreaHeight();
                            Uri contentUri = HomeWidgetGrid.gtsUri;
                            overflow = Math.max(0, cellHeight * rows - areaHeight);
                        } else {
                            overflow = 0;
                        }
                        // Half the overflow moves the grid up. The other half, overflow -
                        // halfOverflow, is taken from the last child's top margin, so an odd
                        // overflow of 101 splits into 50 and 51.
                        int halfOverflow = overflow / 2;
                        ViewGroup.MarginLayoutParams gridParams = (ViewGroup.MarginLayoutParams) popup.containerWidget.getLayoutParams();
                        // The grid is the cells plus padding on each side. For example, 4 × 200 +
                        // 2 × 24 gives 848.
                        int gridWidth = popup.columnCount * popup.cellWidth;
                        gridParams.width = utils.getPopupPadding() * 2 + gridWidth;
                        gridParams.height = popup.rowCount * popup.cellHeight;
                        gridParams.topMargin = -halfOverflow;
                        popup.containerWidget.setLayoutParams(gridParams);
                        ViewGroup content = popup.containerParent;
                        View lastChild = content.getChildAt(content.getChildCount() - 1);
                        ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) lastChild.getLayoutParams();
                        childParams.topMargin = utils.getPopupPadding() * 3 - (overflow - halfOverflow);
                        lastChild.setLayoutParams(childParams);
                        int pageIndexHeight = utils.context.getResources()
                                .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_popup_page_index_height);
                        ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) popup.rootContainer.getLayoutParams();
                        int cellsWidth = popup.columnCount * popup.cellWidth;
                        int doubleElevation = elevation * 2;
                        // The frame also adds the elevation on both sides. For example, 800 + 16 +
                        // 48 gives 864, and its height is reduced by the full overflow.
                        int frameWidth = frameParams.width = utils.getPopupPadding() * 2 + (cellsWidth + doubleElevation);
                        frameParams.height = popup.rowCount * popup.cellHeight + doubleElevation + pageIndexHeight - overflow;
                        // Starts as the centring margin, for example (1080 - 864) / 2 = 108.
                        int margin = (popup.screenWidth - frameWidth) / 2;
                        if (!PrivoRaUtils.isTablet() && !utils.isFreeformDisplay() && !utils.isLandscape()) {
                            if (utils.isLandscape() && utils.isSeascape()) {
                                margin -= utils.navBarHeight;
                            }
                        } else {
                            // Tablets, freeform displays and landscape screens pin the frame to
                            // the swiping side. Non-tablet landscape doubles the side margin.
                            int sideMargin = utils.getSideMargin();
                            if (!PrivoRaUtils.isTablet() && !utils.isFreeformDisplay() && utils.isLandscape()) {
                                sideMargin *= 2;
                            }
                            // With 8 columns on a large landscape screen the frame stays centred.
                            if (utils.isLargeScreen() && utils.isLandscape() && popup.columnCount == 8) {
                                margin = (popup.screenWidth - frameParams.width) / 2;
                            } else if (position == 1) {
                                margin = margin - (popup.screenWidth - frameParams.width) / 2 + sideMargin;
                            } else {
                                margin = (popup.screenWidth - frameParams.width) / 2 + margin - sideMargin;
                            }
                        }
                        frameParams.setMarginStart(margin);
                        popup.rootContainer.setLayoutParams(frameParams);
                        StringBuilder builder = new StringBuilder("showWindow() p.height=");
                        builder.append(frameParams.height);
                        builder.append(", screenH=");
                        builder.append(popup.screenHeight);
                        builder.append(", screenW=");
                        LogUtils.appendIntPair(builder, popup.screenWidth, ", margin=", margin, ", p.width=");
                        LogUtils.logWithInt(builder, frameParams.width, "SGPSeslWidgetPopupWindow");
                        int height = frameParams.height;
                        int statusBarHeight = utils.statusBarHeight;
                        // Phones without a bottom nav bar centre the frame vertically. Otherwise
                        // it centres on the touch y, bounded below by twice the status bar height
                        // and above by screen height minus frame height minus three status bar
                        // heights, then floored at 0. For example, y 300 with height 900 and a
                        // status bar of 80 gives 160.
                        int frameY = Math.max(0,
                                !utils.isNavBarAtBottom() && !PrivoRaUtils.isTablet() && !utils.isFreeformDisplay()
                                ? popup.screenHeight / 2 - frameParams.height / 2
                                : Math.min(Math.max(touchPoint.y - height / 2, statusBarHeight * 2),
                                popup.screenHeight - height - statusBarHeight * 3));
                        popup.rootContainer.setY(frameY);
                        // With several pages the pager item is offset by one from currentPage.
                        int indicatorPage = popup.hasMultiplePages() ? popup.currentPage + 1 : popup.currentPage;
                        popup.pager.setCurrentItem(indicatorPage, false);
                        popup.widgetHost.startListening();
                        popup.popupView.setAlpha(0.0F);
                        SGPSeslWidgetPopupView popupView = popup.popupView;
                        int rowCount = popup.rowCount;
                        int columnCount = popup.columnCount;
                        // The view's max fields receive the row and column counts that the window
                        // was laid out with.
                        popupView.mMaxHeight = rowCount;
                        popupView.mMaxWidth = columnCount;
                        // If addView fails, isShowing stays false and the animation block is
                        // skipped, but the fields after it are still updated.
                        try {
                            popupView.setVisibility(View.VISIBLE);
                            popup.windowManager.addView(popup.popupView, popup.layoutParams);
                            popup.isShowing = true;
                        } catch (Exception e) {
                            popup.isShowing = false;
                            Log.e("SGPSeslWidgetPopupWindow", "Exception inside addView() ");
                        }
                        // The popup scales and fades in over 250 ms. The first runnable fires as
                        // the animation ends, and the second is re-armed for 20 s after any
                        // earlier post is removed.
                        if (popup.isShowing) {
                            popup.animationRunning = true;
                            popup.popupView.setPivotX(popup.screenWidth / 2.0F);
                            popup.popupView.setPivotY(popup.screenHeight / 2.0F);
                            ViewUtils.runAnimation(popup.popupView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F), 250L);
                            popup.popupView.setPageIndex(popup.currentPage, dataManager.pageCount);
                            popupHandler.postDelayed(popup.delayedHideRunnable, 250L);
                            WidgetMoveRunnable autoHideTask = popup.delayedHideAnimRunnable;
                            popupHandler.removeCallbacks(autoHideTask);
                            popupHandler.postDelayed(autoHideTask, 20000L);
                            utils.notifyPopupShown();
                            utils.hideNavigationHint();
                        }
                        popup.dragController = new TouchBlockWindow(popupContext);
                        // Saves the page that was shown as the popup's last page.
                        AppUtils.putPrefInt(popupContext, "widget_popup_last_page", popup.currentPage);
                        popup.lastUpdateTime = SystemClock.uptimeMillis();
                    }
                }
            }
        } else if (PrivoRaUtils.isGlanceWidgetSupported()) {
            GlanceWidgetPopup current = glanceWidgetPopup;
            if (current != null) {
                int oldWidth = current.screenWidth;
                if (oldWidth != 0) {
                    int oldHeight = current.screenHeight;
                    if (oldHeight != 0) {
                        PrivoRaUtils utils = current.deviceConfig;
                        if (oldWidth != utils.screenWidth || oldHeight != utils.screenHeight
                                || current.lastConfigId != current.settingsHolder.configId) {
                            Log.i("SGPController", "needUpdateWidgetPopup()");
                            GlanceWidgetPopup stale = glanceWidgetPopup;
                            Log.i("SGPGlanceWidgetPopupWindow", "onDestory()");
                            stale.hideWindow();
                            stale.popupView = null;
                            glanceWidgetPopup = null;
                        }
                    }
                }
            }
            if (glanceWidgetPopup == null) {
                glanceWidgetPopup = new GlanceWidgetPopup(context);
            }
            GlanceWidgetPopup popup = glanceWidgetPopup;
            boolean showing = popup.isShowing;
            PrivoRaUtils utils = popup.deviceConfig;
            if (showing) {
                popup.hideWindow();
            } else {
                Point touchPoint = this.touchPoint;
                if (touchPoint != null) {
                    int position = lastHandleIndex;
                    SettingsHolder layoutHelper = popup.settingsHolder;
                    WidgetPopupDataManager dataManager = popup.widgetStore;
                    LogUtils.logWithBoolean(StringFormat.formatBuilder("showWindow() page=", page, ", showing=").append(popup.isShowing)
                            .append(", animation=").append(popup.isAnimating).append(", blur="), FeatureFlags.blurSupported,
                            "SGPGlanceWidgetPopupWindow");
                    popup.gridColumns = 4;
                    Context popupContext = popup.context;
                    popup.gridRows = AppUtils.getPrefInt(popupContext, "widget_popup_row_count", 3);
                    if (page >= 0) {
                        popup.currentPage = page;
                    }
                    boolean loaded = dataManager.checkRemovedWidgets();
                    popup.cellWidthPx = utils.getWidgetCellWidth();
                    popup.cellHeightPx = utils.getWidgetCellHeight();
                    popup.pendingWidgets = dataManager.copyItems();
                    popup.isPaused = false;
                    // The compact switch needs all four conditions. For example, 5 rows on a large
                    // landscape screen become 4 rows with the helper's column count.
                    if (PrivoRaUtils.isNewerPlatform() && utils.isLandscape() && utils.isLargeScreen() && popup.gridRows >= 5) {
                        Pair pair = layoutHelper.computeCompactLayout(popup.pendingWidgets, dataManager.items);
                        popup.gridRows = 4;
                        popup.gridColumns = (Integer) pair.second;
                        popup.pendingWidgets = layoutHelper.getCompactPages();
                        popup.isPaused = true;
                    }
                    popup.screenWidth = utils.screenWidth;
                    popup.screenHeight = utils.screenHeight;
                    if (!popup.isShowing && !popup.isAnimating) {
                        int opacity = AppUtils.getPrefs(popupContext).getInt("widget_popup_window_opacity", 100);
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2009, 263936, -3);
                        params.alpha = opacity / 100.0F;
                        params.width = utils.isLargeScreen() && utils.isLandscape() ? popup.screenWidth - utils.navBarHeight : popup.screenWidth;
                        params.height = utils.isLargeScreen() && !utils.isNavBarAtBottom() ? popup.screenHeight : popup.screenHeight - utils.navBarHeight;
                        params.x = utils.isSeascape() ? popup.screenWidth - params.width : 0;
                        params.y = 0;
                        params.gravity = 51;
                        params.softInputMode = 2;
                        LogUtils.setWindowTitle(params, "ThumbsUpWidgetPopup", params, params);
                        HostUtils.addPrivateFlags(params, 80);
                        HostUtils.setFitInsets(params);
                        popup.layoutParams = params;
                        if (!loaded) {
                            popup.pageAdapter.notifyDataSetChanged();
                        } else if (page >= 0) {
                            popup.pageAdapter.notifyDataSetChanged();
                        }
                        int elevation = popupContext.getResources()
                                .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_popup_elevation);
                        ViewGroup.MarginLayoutParams gridParams = (ViewGroup.MarginLayoutParams) popup.widgetContainer.getLayoutParams();
                        int gridWidth = popup.gridColumns * popup.cellWidthPx;
                        gridParams.width = utils.getPopupPadding() * 2 + gridWidth;
                        gridParams.height = popup.gridRows * popup.cellHeightPx;
                        popup.widgetContainer.setLayoutParams(gridParams);
                        int pageIndexHeight = utils.context.getResources()
                                .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_popup_page_index_height);
                        ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) popup.rootContainer.getLayoutParams();
                        int cellsWidth = popup.gridColumns * popup.cellWidthPx;
                        int doubleElevation = elevation * 2;
                        int frameWidth = frameParams.width = utils.getPopupPadding() * 2 + (cellsWidth + doubleElevation);
                        frameParams.height = popup.gridRows * popup.cellHeightPx + doubleElevation + pageIndexHeight;
                        int margin = (popup.screenWidth - frameWidth) / 2;
                        // Tablets, freeform displays, and newer platforms in landscape use the
                        // side-pinning path.
                        if (!PrivoRaUtils.isTablet() && !utils.isFreeformDisplay() && (!PrivoRaUtils.isNewerPlatform() || !utils.isLandscape())) {
                            if (utils.isLandscape() && utils.isSeascape()) {
                                margin -= utils.navBarHeight;
                            }
                        } else {
                            int sideMargin = utils.getSideMargin();
                            if (!PrivoRaUtils.isTablet() && !utils.isFreeformDisplay() && utils.isLandscape()) {
                                // With 8 columns on a non-tablet landscape screen sideMargin
                                // equals the centring margin, so both sides come out centred. For
                                // example, a centre margin of 768 gives 768 on the left and on the
                                // right.
                                if (popup.gridColumns == 8) {
                                    sideMargin = (popup.screenWidth - frameParams.width) / 2;
                                } else {
                                    sideMargin *= 2;
                                }
                            }
                            if (position == 1) {
                                margin = margin - (popup.screenWidth - frameParams.width) / 2 + sideMargin;
                            } else {
                                margin = (popup.screenWidth - frameParams.width) / 2 + margin - sideMargin;
                            }
                        }
                        frameParams.setMarginStart(margin);
                        popup.rootContainer.setLayoutParams(frameParams);
                        StringBuilder builder = new StringBuilder("showWindow() p.height=");
                        builder.append(frameParams.height);
                        builder.append(", screenH=");
                        builder.append(popup.screenHeight);
                        builder.append(", screenW=");
                        LogUtils.appendIntPair(builder, popup.screenWidth, ", margin=", margin, ", p.width=");
                        LogUtils.logWithInt(builder, frameParams.width, "SGPGlanceWidgetPopupWindow");
                        int height = frameParams.height;
                        int statusBarHeight = utils.statusBarHeight;
                        int frameY = Math.max(0,
                                !utils.isNavBarAtBottom() && !PrivoRaUtils.isTablet() && !utils.isFreeformDisplay()
                                ? popup.screenHeight / 2 - frameParams.height / 2
                                : Math.min(Math.max(touchPoint.y - height / 2, statusBarHeight * 2),
                                popup.screenHeight - height - statusBarHeight * 3));
                        popup.rootContainer.setY(frameY);
                        int indicatorPage = popup.hasMultiplePages() ? popup.currentPage + 1 : popup.currentPage;
                        popup.pager.setCurrentItem(indicatorPage, false);
                        popup.widgetHost.startListening();
                        popup.popupView.setAlpha(0.0F);
                        SGPGlanceWidgetPopupView popupView = popup.popupView;
                        int rowCount = popup.gridRows;
                        int columnCount = popup.gridColumns;
                        popupView.mRowCount = rowCount;
                        popupView.mColumnCount = columnCount;
                        try {
                            popupView.setVisibility(View.VISIBLE);
                            popup.windowManager.addView(popup.popupView, popup.layoutParams);
                            popup.isShowing = true;
                        } catch (Exception e) {
                            popup.isShowing = false;
                            Log.e("SGPGlanceWidgetPopupWindow", "Exception inside addView() ");
                        }
                        if (popup.isShowing) {
                            popup.isAnimating = true;
                            popup.popupView.setPivotX(popup.screenWidth / 2.0F);
                            popup.popupView.setPivotY(popup.screenHeight / 2.0F);
                            ViewUtils.runAnimation(popup.popupView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F), 250L);
                            popup.popupView.setPageIndex(popup.currentPage, dataManager.pageCount);
                            // exitTask fires as the 250 ms entry animation ends, and resumeTask is
                            // re-armed for 20 s.
                            popup.handler.postDelayed(popup.exitTask, 250L);
                            Handler popupHandler = popup.handler;
                            PopupRunnable autoHideTask = popup.resumeTask;
                            popupHandler.removeCallbacks(autoHideTask);
                            popupHandler.postDelayed(autoHideTask, 20000L);
                            utils.notifyPopupShown();
                            utils.hideNavigationHint();
                        }
                        popup.popupSession = new TouchBlockWindow(popupContext);
                        AppUtils.putPrefInt(popupContext, "widget_popup_last_page", popup.currentPage);
                        popup.lastUpdateTime = SystemClock.uptimeMillis();
                    }
                }
            }
        } else {
            WidgetPopupWindow current = widgetPopup;
            if (current != null) {
                int oldWidth = current.screenWidth;
                if (oldWidth != 0) {
                    int oldHeight = current.screenHeight;
                    if (oldHeight != 0) {
                        PrivoRaUtils utils = current.helper;
                        if (oldWidth != utils.screenWidth || oldHeight != utils.screenHeight
                                || current.lastConfigId != current.settingsHolder.configId) {
                            Log.i("SGPController", "needUpdateWidgetPopup()");
                            WidgetPopupWindow stale = widgetPopup;
                            Log.i("SGPWidgetPopupWindow", "onDestory()");
                            stale.hideWindow();
                            stale.popupView = null;
                            widgetPopup = null;
                        }
                    }
                }
            }
            if (widgetPopup == null) {
                widgetPopup = new WidgetPopupWindow(context);
            }
            WidgetPopupWindow popup = widgetPopup;
            if (popup.showing) {
                popup.hideWindow();
            } else {
                Point touchPoint = this.touchPoint;
                if (touchPoint != null) {
                    int position = lastHandleIndex;
                    SettingsHolder layoutHelper = popup.settingsHolder;
                    WidgetPopupDataManager dataManager = popup.widgetRegistry;
                    PrivoRaUtils utils = popup.helper;
                    LogUtils.logWithBoolean(StringFormat.formatBuilder("showWindow() page=", page, ", showing=").append(popup.showing)
                            .append(", animation=").append(popup.animationRunning).append(", blur="), FeatureFlags.blurSupported,
                            "SGPWidgetPopupWindow");
                    popup.gridColumns = 4;
                    Context popupContext = popup.context;
                    popup.gridRows = AppUtils.getPrefInt(popupContext, "widget_popup_row_count", 3);
                    if (page >= 0) {
                        popup.currentPage = page;
                    }
                    boolean loaded = dataManager.checkRemovedWidgets();
                    popup.cellWidth = utils.getWidgetCellWidth();
                    popup.cellHeight = utils.getWidgetCellHeight();
                    popup.widgetItems = dataManager.copyItems();
                    popup.isDragging = false;
                    if (PrivoRaUtils.isNewerPlatform() && utils.isLandscape() && utils.isLargeScreen() && popup.gridRows >= 5) {
                        Pair pair = layoutHelper.computeCompactLayout(popup.widgetItems, dataManager.items);
                        popup.gridRows = 4;
                        popup.gridColumns = (Integer) pair.second;
                        popup.widgetItems = layoutHelper.getCompactPages();
                        popup.isDragging = true;
                    }
                    popup.screenWidth = utils.screenWidth;
                    popup.screenHeight = utils.screenHeight;
                    if (!popup.showing && !popup.animationRunning) {
                        int opacity = AppUtils.getPrefs(popupContext).getInt("widget_popup_window_opacity", 100);
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2009, 263936, -3);
                        params.alpha = opacity / 100.0F;
                        params.width = utils.isLargeScreen() && utils.isLandscape() ? popup.screenWidth - utils.navBarHeight : popup.screenWidth;
                        params.height = utils.isLargeScreen() && !utils.isNavBarAtBottom() ? popup.screenHeight : popup.screenHeight - utils.navBarHeight;
                        params.x = utils.isSeascape() ? popup.screenWidth - params.width : 0;
                        params.y = 0;
                        params.gravity = 51;
                        params.softInputMode = 2;
                        LogUtils.setWindowTitle(params, "ThumbsUpWidgetPopup", params, params);
                        HostUtils.addPrivateFlags(params, 80);
                        HostUtils.setFitInsets(params);
                        popup.layoutParams = params;
                        if (!loaded) {
                            popup.pagerAdapter.notifyDataSetChanged();
                        } else if (page >= 0) {
                            popup.pagerAdapter.notifyDataSetChanged();
                        }
                        int elevation = popupContext.getResources()
                                .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_popup_elevation);
                        ViewGroup.MarginLayoutParams gridParams = (ViewGroup.MarginLayoutParams) popup.widgetContainer.getLayoutParams();
                        int gridWidth = popup.gridColumns * popup.cellWidth;
                        gridParams.width = utils.getPopupPadding() * 2 + gridWidth;
                        gridParams.height = popup.gridRows * popup.cellHeight;
                        popup.widgetContainer.setLayoutParams(gridParams);
                        int pageIndexHeight = utils.context.getResources()
                                .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_popup_page_index_height);
                        ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) popup.containerRoot.getLayoutParams();
                        int cellsWidth = popup.gridColumns * popup.cellWidth;
                        int doubleElevation = elevation * 2;
                        int frameWidth = frameParams.width = utils.getPopupPadding() * 2 + (cellsWidth + doubleElevation);
                        frameParams.height = popup.gridRows * popup.cellHeight + doubleElevation + pageIndexHeight;
                        int margin = (popup.screenWidth - frameWidth) / 2;
                        // Same side-pinning rule as the glance branch: tablets, freeform displays,
                        // or a newer platform in landscape.
                        if (!PrivoRaUtils.isTablet() && !utils.isFreeformDisplay() && (!PrivoRaUtils.isNewerPlatform() || !utils.isLandscape())) {
                            if (utils.isLandscape() && utils.isSeascape()) {
                                margin -= utils.navBarHeight;
                            }
                        } else {
                            int sideMargin = utils.getSideMargin();
                            if (!PrivoRaUtils.isTablet() && !utils.isFreeformDisplay() && utils.isLandscape()) {
                                if (popup.gridColumns == 8) {
                                    sideMargin = (popup.screenWidth - frameParams.width) / 2;
                                } else {
                                    sideMargin *= 2;
                                }
                            }
                            if (position == 1) {
                                margin = margin - (popup.screenWidth - frameParams.width) / 2 + sideMargin;
                            } else {
                                margin = (popup.screenWidth - frameParams.width) / 2 + margin - sideMargin;
                            }
                        }
                        frameParams.setMarginStart(margin);
                        popup.containerRoot.setLayoutParams(frameParams);
                        StringBuilder builder = new StringBuilder("showWindow() p.height=");
                        builder.append(frameParams.height);
                        builder.append(", screenH=");
                        builder.append(popup.screenHeight);
                        builder.append(", screenW=");
                        LogUtils.appendIntPair(builder, popup.screenWidth, ", margin=", margin, ", p.width=");
                        LogUtils.logWithInt(builder, frameParams.width, "SGPWidgetPopupWindow");
                        int height = frameParams.height;
                        int statusBarHeight = utils.statusBarHeight;
                        int frameY = Math.max(0,
                                !utils.isNavBarAtBottom() && !PrivoRaUtils.isTablet() && !utils.isFreeformDisplay()
                                ? popup.screenHeight / 2 - frameParams.height / 2
                                : Math.min(Math.max(touchPoint.y - height / 2, statusBarHeight * 2),
                                popup.screenHeight - height - statusBarHeight * 3));
                        popup.containerRoot.setY(frameY);
                        int indicatorPage = popup.isMultiPage() ? popup.currentPage + 1 : popup.currentPage;
                        popup.viewPager.setCurrentItem(indicatorPage, false);
                        popup.appWidgetHost.startListening();
                        popup.popupView.setAlpha(0.0F);
                        SGPWidgetPopupView popupView = popup.popupView;
                        int rowCount = popup.gridRows;
                        int columnCount = popup.gridColumns;
                        popupView.maxHeight = rowCount;
                        popupView.maxWidth = columnCount;
                        try {
                            popupView.setVisibility(View.VISIBLE);
                            popup.windowManager.addView(popup.popupView, popup.layoutParams);
                            popup.showing = true;
                        } catch (Exception e) {
                            popup.showing = false;
                            Log.e("SGPWidgetPopupWindow", "Exception inside addView() ");
                        }
                        if (popup.showing) {
                            popup.animationRunning = true;
                            popup.popupView.setPivotX(popup.screenWidth / 2.0F);
                            popup.popupView.setPivotY(popup.screenHeight / 2.0F);
                            ViewUtils.runAnimation(popup.popupView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F), 250L);
                            popup.popupView.setPageIndex(popup.currentPage, dataManager.pageCount);
                            // clearRunnable fires as the entry animation ends, and updateRunnable
                            // is re-armed for 20 s.
                            popup.handler.postDelayed(popup.clearRunnable, 250L);
                            Handler popupHandler = popup.handler;
                            WidgetPopupRunnable autoHideTask = popup.updateRunnable;
                            popupHandler.removeCallbacks(autoHideTask);
                            popupHandler.postDelayed(autoHideTask, 20000L);
                            popup.helper.notifyPopupShown();
                            utils.hideNavigationHint();
                        }
                        popup.widgetHider = new TouchBlockWindow(popupContext);
                        AppUtils.putPrefInt(popupContext, "widget_popup_last_page", popup.currentPage);
                        popup.lastActionTime = SystemClock.uptimeMillis();
                    }
                }
            }
        }
        // Runs for every outcome past the lock and owner gate, including a hide and a missing
        // touch point.
        postDeferredUpdate();
        Log.i("SGPController", "actionWidgetPopup() elapsed=" + (SystemClock.uptimeMillis() - uptimeMillis));
    }

    /**
     * Re-lays out both handles and refreshes the assist window's visibility, then restarts
     * adjustWindowTask 2 s out. A burst of calls therefore leaves one follow-up run, 2 s after the
     * last call.
     */
    public final void adjustWindow() {
        leftHandle.adjustWindowLayout();
        rightHandle.adjustWindowLayout();
        CyneVikPadController assist = cyneVikWindow;
        if (assist != null) {
            assist.updateVisibility();
        }
        Handler handler = mainHandler;
        ControllerTask task = adjustWindowTask;
        handler.removeCallbacks(task);
        handler.postDelayed(task, 2000L);
        Log.i("SGPController", "adjustWindow() finished");
    }

    public final void scheduleWindowRefresh(boolean enabled) {
        // Code 3 selects the refresh behaviour, and the task runs on the work thread with the
        // given flag.
        androidx.core.widget.HandleRefreshTask task = new androidx.core.widget.HandleRefreshTask(this, enabled, 3);
        workHandler.post(task);
    }

    /**
     * Builds a debug line with the six swipe actions of one handle. Handle numbers start at 1 per
     * side, so index 0 gives "l_handle_1" and index 3 gives "r_handle_2".
     */
    public final String getHandleInfo(int handleIndex) {
        HandlerManager manager = handlerManager;
        String shortAction = manager.getShortSwipeAction(handleIndex);
        String shortUpAction = manager.getShortSwipeUpAction(handleIndex);
        String shortDownAction = manager.getShortSwipeDownAction(handleIndex);
        String longAction = manager.getLongSwipeAction(handleIndex);
        String longUpAction = manager.getLongSwipeUpAction(handleIndex);
        String longDownAction = manager.getLongSwipeDownAction(handleIndex);
        // even indices are left handles, odd ones right handles
        if (handleIndex % 2 == 0) {
            return String.format("l_handle_%d : (%s, %s, %s) - (%s, %s, %s)", Integer.valueOf(handleIndex / 2 + 1),
                    shortAction, shortUpAction, shortDownAction, longAction, longUpAction, longDownAction);
        }
        return String.format("r_handle_%d : (%s, %s, %s) - (%s, %s, %s)", Integer.valueOf(handleIndex / 2 + 1),
                shortAction, shortUpAction, shortDownAction, longAction, longUpAction, longDownAction);
    }

    /**
     * Hides every transient popup but keeps the objects for reuse. The handles are not touched,
     * and the assist window only has its visibility refreshed.
     */
    public final void releaseWindows() {
        SoftkeyPanel softkey = softkeyPanel;
        if (softkey != null) {
            softkey.dismiss(false);
        }
        VolumeWindow volume = miniVolumeWindow;
        if (volume != null) {
            volume.hideWindow();
        }
        SwipeElveBex arrow = arrowWindow;
        if (arrow != null && arrow.isShowing) {
            arrow.hide();
        }
        FenteDorWindow switcher = fenteDorWindow;
        if (switcher != null) {
            switcher.hideWindow();
        }
        WidgetPopupWindow popup = widgetPopup;
        if (popup != null) {
            popup.hideWindow();
        }
        app.widget.popup.WidgetPopupWindow seslPopup = this.widgetPopupWindow;
        if (seslPopup != null) {
            seslPopup.hideWindow();
        }
        GlanceWidgetPopup glancePopup = glanceWidgetPopup;
        if (glancePopup != null) {
            glancePopup.hideWindow();
        }
        OverlayWindow timeout = screenTimeoutWindow;
        if (timeout != null) {
            timeout.hideWindow();
        }
        TeltaBexWindow teltaBex = teltaBexWindow;
        if (teltaBex != null) {
            teltaBex.hideWindow();
        }
        ScreenMoveWindow move = this.screenMoveWindow;
        if (move != null) {
            move.hideWindow();
        }
        MagnifierWindow magnifier = screenMagnifierWindow;
        if (magnifier != null) {
            magnifier.hideWindow();
        }
        ControlPanelWindow panel = this.controlPanelWindow;
        if (panel != null) {
            panel.hide();
        }
        ContextMenuWindow menu = contextMenuWindow;
        if (menu != null) {
            menu.hideWindow();
        }
        CyneVikPadController assist = cyneVikWindow;
        if (assist != null) {
            assist.updateVisibility();
        }
    }

    /**
     * Hides both handles and all popups, then removes the assist view. The cyneVikWindow field and
     * its saved state are kept, unlike hideCyneVik.
     */
    public final void hideAllWindow() {
        Log.i("SGPController", "hideAllWindow()");
        leftHandle.hideView();
        rightHandle.hideView();
        releaseWindows();
        CyneVikPadController assist = cyneVikWindow;
        if (assist != null) {
            assist.removeView();
        }
    }

    /**
     * Binds the shared recents manager once; later calls return at once because recentTasksInfo is
     * non-null. The system services are attached only if the manager has none yet.
     */
    public final void initRecentTasks() {
        if (recentTasksInfo == null) {
            RecentTasksManager manager = RecentTasksManager.INSTANCE;
            recentTasksInfo = manager;
            int iconSize = settings.getIconSize();
            Context context = this.context;
            manager.context = context;
            manager.iconSize = iconSize;
            if (manager.activityManager == null) {
                manager.activityManager = (ActivityManager) context.getSystemService("activity");
                manager.packageManager = context.getPackageManager();
                manager.activityManagerProxy = new ActivityManagerHelper(1);
                manager.handler = new Handler(Looper.getMainLooper());
            }
            // The platform's maximum recent-task count is read by reflection; a null result falls
            // back to 48.
            Object maxTasks = ActivityManagerHelper.getInstance().invokeStaticMethod("getMaxRecentTasksStatic", null);
            int intValue;
            if (maxTasks != null) {
                intValue = (Integer) maxTasks;
            } else {
                intValue = 48;
            }
            manager.maxRecentTasks = intValue;
            // The task limit is raised to at least 36 and the cache holds twice that. For example,
            // 48 gives 48 and 96, and 20 gives 36 and 72.
            manager.maxCacheSize = (manager.maxRecentTasks = Math.max(36, intValue)) * 2;
            Log.i("SGPRecentsTaskInfo",
                    StringFormat.formatBuilder("init() iconSize=", iconSize, ", MAX_RECENT_TASKS=").append(manager.maxRecentTasks)
                    .append(", MAX_CACHE_COUNT=").append(manager.maxCacheSize).append(", context=").append(manager.context)
                    .toString());
        }
    }

    /**
     * Returns true only for the owner user. Anyone else gets a toast naming the feature and false.
     */
    public final boolean checkAllowed(int featureRes) {
        PrivoRaUtils settings = this.settings;
        boolean owner = PrivoRaUtils.isOwnerUser();
        if (!owner) {
            int messageRes = PrivoRaUtils.isTablet() ? com.samsung.android.tornetra.R.string.allow_for_tablet_owner
                    : com.samsung.android.tornetra.R.string.allow_for_phone_owner;
            Object[] args = new Object[1];
            Context context = this.context;
            args[0] = context.getString(featureRes);
            settings.showToast(context.getString(messageRes, args), true, false);
        }
        return owner;
    }

    public final boolean hasActiveWindows() {
        return leftHandle.isWindowVisible() || rightHandle.isWindowVisible();
    }

    /**
     * Returns true and shows the unlock toast whenever the keyguard is locked, secure or not.
     */
    public final boolean checkUnlockNeeded() {
        PrivoRaUtils settings = this.settings;
        boolean locked = settings.isKeyguardLocked();
        if (locked) {
            settings.showToastRes(com.samsung.android.tornetra.R.string.unlock_needed, true, false);
        }
        return locked;
    }

    /**
     * Returns true and shows the unlock toast only when the keyguard is both locked and secure. A
     * null keyguard manager counts as unlocked.
     */
    public final boolean checkKeyguard() {
        PrivoRaUtils settings = this.settings;
        KeyguardManager keyguardManager = settings.keyguardManager;
        boolean secureLocked;
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked() || !settings.keyguardManager.isKeyguardSecure()) {
            secureLocked = false;
        } else {
            secureLocked = true;
        }
        if (secureLocked) {
            settings.showToastRes(com.samsung.android.tornetra.R.string.unlock_needed, true, false);
        }
        return secureLocked;
    }

    /**
     * Display info is refreshed before anything is hidden, so later layout uses the new size.
     * Unless the layout is locked, the config task runs 100 ms later and a forced layout 1 s
     * later, each replacing any pending post.
     */
    public final void onConfigurationChanged() {
        PrivoRaUtils settings = this.settings;
        settings.setLayoutReady(false);
        settings.updateDisplayInfo(context);
        Log.i("SGPController", "onConfigurationChanged() rotation=" + settings.rotation);
        hideAllWindow();
        if (!layoutLocked) {
            Handler handler = mainHandler;
            ControllerTask configTask = configChangeTask;
            handler.removeCallbacks(configTask);
            handler.postDelayed(configTask, 100L);
            Log.i("SGPController", "requestForceLayoutUpdate()");
            ControllerTask layoutTask = forceLayoutTask;
            handler.removeCallbacks(layoutTask);
            handler.postDelayed(layoutTask, 1000L);
        }
        // In landscape, with both handles hidden and landscape mode off, the nav bar state is
        // applied again with false.
        if (!prefs.useLandscapeMode && settings.isLandscape() && !leftHandle.isWindowVisible() && !rightHandle.isWindowVisible()) {
            settings.applyNavBarState(false);
        }
    }

    /**
     * The order matters here. Queued tasks are dropped first so none runs against a removed
     * window, and the work thread is quit right after. The arrow is flagged destroyed before its
     * view is removed. hideCyneVik also writes 0 to "touch_assistant_state". The handle
     * windows are destroyed last.
     */
    public final void destroy() {
        Log.i("SGPController", "onDestroy()");
        mainHandler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        PrivoRaUtils settings = this.settings;
        ToastWindow hintWindow = settings.hintWindow;
        if (hintWindow != null) {
            hintWindow.hideWindow();
        }
        settings.hintWindow = null;
        mHandlerThread.quitSafely();
        SwipeElveBex arrow = arrowWindow;
        if (arrow != null) {
            View arrowView = arrow.swipeView;
            arrow.destroyed = true;
            try {
                arrowView.setVisibility(View.GONE);
                arrow.windowManager.removeViewImmediate(arrowView);
            } catch (Exception e) {
                Log.d("k", "Exception inside removeView() ");
            }
            arrow.isShowing = false;
            arrow.overlaying = false;
        }
        hideCyneVik();
        hideAllWindow();
        // The panel's own handlers are cleared and its worker thread is quit and nulled after it
        // is hidden, so none of its queued work runs against a removed view.
        ControlPanelWindow panel = this.controlPanelWindow;
        if (panel != null) {
            Log.i("SGPControlPanelWindow", "onDestroy()");
            panel.handler.removeCallbacksAndMessages(null);
            panel.hide();
            SGPControlPanelView panelView = panel.view;
            Handler uiHandler = panelView.mainHandler;
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            Handler panelWorkHandler = panelView.workerHandler;
            if (panelWorkHandler != null) {
                panelWorkHandler.removeCallbacksAndMessages(null);
            }
            HandlerThread workThread = panelView.workerThread;
            if (workThread != null) {
                workThread.quitSafely();
                panelView.workerThread = null;
            }
        }
        leftHandle.onDestroy();
        rightHandle.onDestroy();
    }

    /**
     * With quickPanelHide on, any pending showAllTask is cancelled and the windows are shown
     * at once. Otherwise only adjustWindow runs.
     */
    public final void onQuickPanelCollapsed() {
        Log.i("SGPController", "onQuickPanelCollapsed()");
        PrivoRaUtils settings = this.settings;
        settings.quickPanelExpanded = false;
        TorneTraPrefs settingsPrefs = settings.prefs;
        // When homescreen hiding and quick panel hiding are both on and the foreground monitor has
        // a pending update, the nav bar state is applied as false.
        if (settingsPrefs.useHomescreenHide && settingsPrefs.quickPanelHide && ForegroundAppMonitor.pendingUpdate) {
            settings.applyNavBarState(false);
        }
        if (!prefs.quickPanelHide) {
            adjustWindow();
            return;
        }
        // Drops any delayed show so it cannot run again after this immediate one.
        mainHandler.removeCallbacks(showAllTask);
        showAllWindow();
    }

    /**
     * Removes the assist view, clears the field so the next use builds a new one, and writes 0 to
     * "touch_assistant_state". It does nothing when no window exists.
     */
    public final void hideCyneVik() {
        CyneVikPadController assist = cyneVikWindow;
        if (assist != null) {
            assist.removeView();
            cyneVikWindow = null;
            AppUtils.putPrefInt(context, "touch_assistant_state", 0);
        }
    }

    /**
     * Unlike the constructor and config-change paths, this does not restart the delay: a pending
     * forced layout keeps its schedule, and only when none is queued is one posted at once.
     */
    public final void requestForceLayoutUpdate() {
        Handler handler = mainHandler;
        ControllerTask task = forceLayoutTask;
        if (!handler.hasCallbacks(task)) {
            Log.w("SGPController", "requestForceLayoutUpdate() setting changed lately");
            handler.post(task);
        }
    }

    /**
     * Runs one action string. A null action returns false. Until setup is complete only "key_back"
     * passes. The begin point and side are then recorded for the popups. Prefixes are tested in
     * order: "shortcutid", "manual_routine", "popup:", then any string containing "." as an app
     * component, and finally the named actions. A blocked or failed action still returns true;
     * only an unknown name returns false.
     */
    public final boolean runAction(String action, int position, int swipeType, Point begin, Point end) {
        int windowMode = 0;
        if (action != null) {
            if (!settingsDbManager.userSetupComplete && !action.equals("key_back")) {
                Log.i("SGPController", "skip runAction() setupWizard case.");
                return false;
            }
            lastHandleIndex = position;
            this.touchPoint = begin;
            // Position 1 takes the left handle's view and any other value the right one. A hidden
            // handle gives a null anchor.
            if (position == 1) {
                HandlerWindow left = leftHandle;
                View handleView = left.mainView;
                anchorView = handleView == null || !left.showing ? null : handleView;
            } else {
                HandlerWindow right = this.rightHandle;
                View handleView = right.mainView;
                anchorView = handleView == null || !right.showing ? null : handleView;
            }
            boolean isShortcut = action.startsWith("shortcutid");
            Context context = this.context;
            if (isShortcut) {
                // When locked or not the owner, the shortcut is skipped, falls to the final return
                // true, and posts no deferred update.
                if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_launch_shortcut)) {
                    Pair pair = ShortcutManager.parseShortcutKey(action);
                    Log.i("SGPController",
                            "actionLaunchShortcut() pkg=" + (String) pair.first + ", id=" + (String) pair.second);
                    ShortcutManager.startShortcut(context, (String) pair.first, (String) pair.second);
                    postDeferredUpdate();
                    SaLogger.sendThumbsUpActionLog("launch_shortcut");
                    return true;
                }
            } else {
                boolean isRoutine = action.startsWith("manual_routine");
                PrivoRaUtils settings = this.settings;
                if (isRoutine) {
                    if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_manual_routine)) {
                        // The data is split on "|". Part 1 is the name shown in the toast and part
                        // 2 is the numeric uuid, so "manual_routine|Sleep|12345" toggles uuid
                        // 12345.
                        ArrayList list = new ArrayList<>(Arrays.asList(action.split("\\|")));
                        if (list.size() < 3) {
                            Log.i("SGPController", "actionToggleManualRoutine() error. data=".concat(action));
                            return true;
                        }
                        String message = context.getString(com.samsung.android.tornetra.R.string.s_manual_routine) + " : "
                                + (String) list.get(1);
                        String uuidText = (String) list.get(2);
                        settings.showToast(message, true, false);
                        long uuid = Long.parseLong(uuidText);
                        Uri uri = Uri.parse("content://com.samsung.android.app.routines.externalprovider");
                        Bundle extras = new Bundle();
                        extras.putLong("uuid", uuid);
                        Bundle result;
                        // The provider call is the only guarded step; a failure is logged and
                        // recorded as a null result.
                        try {
                            result = context.getContentResolver().call(uri, "toggle_manual_routine", null, extras);
                        } catch (Exception e) {
                            Log.e("RoutineApi", "Failed to execute routine: " + e.getMessage());
                            result = null;
                        }
                        Log.i("SGPController",
                                LogUtils.concatBuilder("actionToggleManualRoutine() data=", action, ", uuid=").append(Long.parseLong(uuidText))
                                .append(", ret=").append(result).toString());
                        postDeferredUpdate();
                        SaLogger.sendThumbsUpActionLog("manual_routine");
                        return true;
                    }
                } else if (action.startsWith("popup:")) {
                    // The text after "popup:" is a flattened component, optionally followed by
                    // ":mode". The deferred update is posted before any launch.
                    String component = action.substring(6);
                    if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_launch_popup)) {
                        postDeferredUpdate();
                        ComponentName name = ComponentName.unflattenFromString(component.split(":")[0]);
                        Log.i("SGPUtils", "minimizeTask() cn=" + name);
                        List<ActivityManager.RunningTaskInfo> runningTasks = settings.activityManager.getRunningTasks(2);
                        ActivityManager.RunningTaskInfo topTask = runningTasks.get(0);
                        boolean minimized;
                        if (name != null && topTask != null) {
                            ActivityManager.RunningTaskInfo firstTask = runningTasks.get(0);
                            // When the top running task already has this component as its base
                            // activity, it is minimized instead, so a second trigger closes the
                            // popup.
                            if (name.equals(firstTask.baseActivity)) {
                                minimized = PrivoRaUtils.minimizeTask(firstTask.taskId);
                            } else {
                                minimized = false;
                            }
                        } else {
                            minimized = false;
                        }
                        if (!minimized) {
                            if (!settings.canLaunchPopup(component.split(":")[0])) {
                                settings.showToast(context.getString(com.samsung.android.tornetra.R.string.message_app_already_running,
                                        PrivoRaUtils.getActivityLabel(context, component)), false, false);
                                return true;
                            }
                            ArrayList list = new ArrayList<>(Arrays.asList(component.split(":")));
                            ComponentName popupName = ComponentName.unflattenFromString((String) list.get(0));
                            // The window mode comes from the part after ":", or 0 when there is
                            // none.
                            settings.launchPopup(list.size() != 1 ? Integer.parseInt((String) list.get(1)) : windowMode, popupName);
                            SaLogger.sendThumbsUpActionLog("launch_popup");
                            return true;
                        }
                    }
                } else {
                    // Any remaining action with a "." is a flattened component with an optional
                    // ":mode". It is logged and returns true even when the lock or owner check
                    // blocks it.
                    if (action.contains(".")) {
                        if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_launch_app)) {
                            ArrayList list = new ArrayList<>(Arrays.asList(action.split(":")));
                            ComponentName name = ComponentName.unflattenFromString((String) list.get(0));
                            if (list.size() != 1) {
                                windowMode = Integer.parseInt((String) list.get(1));
                            }
                            if (PrivoRaUtils.isNewLaunchApi()) {
                                settings.launchAppByName(name.flattenToString(), windowMode);
                            } else {
                                settings.launchApp(name, null, windowMode);
                            }
                            postDeferredUpdate();
                        }
                        SaLogger.sendThumbsUpActionLog("launch_app");
                        return true;
                    }
                    // Every named action is logged before dispatch, including names the switch
                    // does not know.
                    SaLogger.sendThumbsUpActionLog(action);
                    // Used to build reflection signatures for the DND and torch calls below.
                    Class<Integer> intClass = int.class;
                    SwipeElveBex arrow = arrowWindow;
                    Handler handler = mainHandler;
                    // Cases that return do their own dispatch. Cases that break, for example on a
                    // lock check, fall to the final return true.
                    switch (action) {
                        case "screen_recorder":
                            actionToggleScreenRecording();
                            return true;
                        case "toggle_taskbar":
                            actionToggleTaskBar();
                            return true;
                        case "run_finder":
                            actionLaunchFinder();
                            return true;
                        case "touch_assist":
                            actionCyneVik(position, end);
                            return true;
                        case "toggle_privacydisplay":
                            actionTogglePrivateDisplay();
                            return true;
                        case "show_edge":
                            actionShowEdge();
                            return true;
                        case "quick_rotation":
                            actionToggleRotation();
                            return true;
                        case "key_media_prevsong":
                            sendKey(88);
                            return true;
                        case "global_action":
                            actionShowGlobalAction();
                            return true;
                        case "samsung_wallet":
                            actionLaunchSamsungWallet();
                            return true;
                        case "key_power":
                            sendKey(26);
                            return true;
                        case "key_application":
                            actionAppsScreen();
                            return true;
                        case "screen_capture":
                            actionScreenCapture();
                            return true;
                        case "run_searcle":
                            {
                                Log.i("SGPController", "actionCircleToSearch()");
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                // Circle to search runs through a DelayedAction with code 2 on the
                                // utils handler, and posts no deferred update.
                                settings.handler.post(new DelayedAction(settings, 2));
                                return true;
                            }
                        case "key_media_playpause":
                            sendKey(85);
                            return true;
                        case "run_popup_view":
                            actionLaunchPopupView();
                            return true;
                        case "group_control_panel":
                            actionControlPanel(position, begin, end);
                            return true;
                        case "key_quickpanel":
                            actionToggleQuickPanel();
                            return true;
                        case "reduce_screen":
                            actionReduceScreen(position);
                            return true;
                        case "quick_gametools":
                            actionToggleGameTools();
                            return true;
                        case "kill_app":
                            actionKillApp();
                            return true;
                        case "fast_action":
                            actionTeltaBex(position, swipeType, begin, end);
                            return true;
                        case "show_softkey":
                            actionShowSoftkey(position, begin);
                            return true;
                        case "quick_nightmode":
                            actionToggleNightMode();
                            return true;
                        case "smartcapture_gif":
                            actionSmartCapture("GIF", 2);
                            return true;
                        case "smartcapture_pin":
                            actionSmartCapture("PIN", 3);
                            return true;
                        case "smart_select":
                            {
                                Log.i("SGPController", "actionSmartSelect()");
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                settings.startSmartSelect();
                                postDeferredUpdate();
                                return true;
                            }
                        case "screen_magnifier":
                            actionScreenMagnifier(position, begin, end);
                            return true;
                        case "task_switcher":
                            actionFenteDor(position, swipeType, begin, end);
                            return true;
                        case "key_alttab":
                            actionPreviousApp();
                            return true;
                        case "user_rotation":
                            {
                                Log.i("SGPController", "actionUserRotation()");
                                settings.setUserRotation(false);
                                postDeferredUpdate();
                                return true;
                            }
                        case "key_volumedn":
                            // The volume key is sent first, then the mini volume window is shown
                            // or its hide timer is extended.
                            sendKey(25);
                            actionMiniVolume(position, begin, end);
                            return true;
                        case "key_volumeup":
                            sendKey(24);
                            actionMiniVolume(position, begin, end);
                            return true;
                        case "quick_bluetooth":
                            actionToggleBluetooth();
                            return true;
                        case "key_volume_mute":
                            sendKey(164);
                            return true;
                        case "move_screen_down":
                            {
                                Log.i("SGPController", "actionScreenMoveDown()");
                                PrivoRaUtils utils = PrivoRaUtils.instance;
                                // "any_screen_enabled" must be 1; otherwise the one-hand settings
                                // open. An active one-hand mode is exited. Landscape shows a
                                // toast. Otherwise one-hand mode starts on the swipe side with
                                // true, where reduce_screen passes false.
                                if (Settings.System.getInt(context.getContentResolver(), "any_screen_enabled", 0) == 1) {
                                    if (PrivoRaUtils.isOneHandModeActive(context)) {
                                        PrivoRaUtils.exitOneHandMode(context);
                                        postDeferredUpdate();
                                    } else if (settings.isLandscape()) {
                                        settings.showToastRes(com.samsung.android.tornetra.R.string.help_landscape_message, false,
                                                false);
                                    } else {
                                        PrivoRaUtils.setOneHandSide(context, position);
                                        PrivoRaUtils.startOneHandMode(context, position, true);
                                        postDeferredUpdate();
                                    }
                                } else {
                                    Log.i("SGPController", "One Hand Mode is not enabled");
                                    PrivoRaUtils.openOneHandSettings(context);
                                }
                                return true;
                            }
                        case "run_split_view":
                            actionLaunchSplitView();
                            return true;
                        case "user_rotation2":
                            {
                                Log.i("SGPController", "actionUserRotation()");
                                settings.setUserRotation(true);
                                postDeferredUpdate();
                                return true;
                            }
                        case "key_forward":
                            sendKey(125);
                            return true;
                        case "min_popup_view":
                            actionMinimizePopupView();
                            return true;
                        case "toggle_bluelight":
                            {
                                Log.i("SGPController", "actionToggleBlueLightFilter()");
                                if (!checkUnlockNeeded()) {
                                    int enabled = Settings.System.getInt(context.getContentResolver(), "blue_light_filter", 0)
                                            == 1 ? 1 : 0;
                                    Settings.System.putInt(context.getContentResolver(), "blue_light_filter", enabled ^ 1);
                                    postDeferredUpdate();
                                }
                                return true;
                            }
                        case "key_recent":
                            sendKey(187);
                            return true;
                        case "quick_hotspot":
                            {
                                Log.i("SGPController", "actionToggleHotspot()");
                                if (checkKeyguard()) {
                                    break;
                                }
                                settings.toggleHotspot();
                                postDeferredUpdate();
                                return true;
                            }
                        case "key_back":
                            // On platforms with the SESL widget, back is sent to SystemUI as a
                            // message with what 4 rather than as a key event.
                            if (PrivoRaUtils.isSeslWidgetSupported()) {
                                Log.i("SGPController", "sendBackKeyToSystemUI() sysui=" + systemUIMessenger + ", t=" + this);
                                try {
                                    if (systemUIMessenger != null) {
                                        Message message = Message.obtain(null, 4, null);
                                        systemUIMessenger.send(message);
                                        postDeferredUpdate();
                                    } else {
                                        Log.e("SGPController", "messenger is null");
                                        // without a SystemUI link for a while, restore the policy and restart
                                        if (SystemClock.uptimeMillis() - startUptime > 5000L) {
                                            Settings.Global.putInt(context.getContentResolver(),
                                                    "navigation_bar_gesture_disabled_by_policy", 0);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                            sendKey(4);
                            return true;
                        case "key_home":
                            sendKey(3);
                            return true;
                        case "key_menu":
                            sendKey(82);
                            return true;
                        case "key_search":
                            sendKey(84);
                            return true;
                        case "color_inversion":
                            {
                                Log.i("SGPController", "actionColorInversion()");
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                Log.i("SGPUtils", "toggleColorInversion()");
                                // The setting defaults to 0. A value of 1 is written back as 0,
                                // and any other value as 1.
                                int enabled = Settings.Secure.getInt(settings.context.getContentResolver(),
                                        "accessibility_display_inversion_enabled", 0) == 1 ? 1 : 0;
                                Settings.Secure.putInt(settings.context.getContentResolver(),
                                        "accessibility_display_inversion_enabled", enabled ^ 1);
                                postDeferredUpdate();
                                return true;
                            }
                        case "quick_soundmode":
                            {
                                Log.i("SGPController", "actionToggleSoundMode()");
                                settings.toggleSoundMode();
                                postDeferredUpdate();
                                return true;
                            }
                        case "smartcapture_oval":
                            actionSmartCapture("OVAL", 1);
                            return true;
                        case "smartcapture_rect":
                            actionSmartCapture("RECTANGLE", 0);
                            return true;
                        case "key_notipanel":
                            {
                                Log.i("SGPController", "actionToggleNotiPanel()");
                                // While locked, a newer platform toggles the notification panel
                                // directly and older ones fall back to the quick panel toggle.
                                // When unlocked, key code 1003 is sent.
                                if (settings.isKeyguardLocked()) {
                                    if (PrivoRaUtils.isNewerPlatform()) {
                                        settings.toggleNotificationPanel();
                                        return true;
                                    }
                                    actionToggleQuickPanel();
                                    return true;
                                }
                                sendKey(1003);
                                return true;
                            }
                        case "screen_timeout":
                            actionScreenTimeout(position, begin, end);
                            return true;
                        case "key_media_nextsong":
                            sendKey(87);
                            return true;
                        case "context_menu":
                            {
                                Log.i("SGPController",
                                        "actionContextMenu() pos=" + LogUtils.positionToString(position) + ", begin=" + begin + ", end=" + end);
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                ContextMenuWindow current = contextMenuWindow;
                                if (current != null && current.showing) {
                                    break;
                                }
                                if (current == null) {
                                    ContextMenuWindow menuWindow = new ContextMenuWindow();
                                    menuWindow.endPoint = new Point();
                                    menuWindow.beginPoint = new Point();
                                    menuWindow.hideTask = new HideRunnable(menuWindow, 1);
                                    menuWindow.pendingAction = new RunnableDispatcher(10, menuWindow);
                                    menuWindow.context = context;
                                    PrivoRaUtils utils = PrivoRaUtils.instance;
                                    menuWindow.utils = utils;
                                    menuWindow.handler = new Handler();
                                    ContextMenuDataManager dataManager = ContextMenuDataManager.instance;
                                    menuWindow.dataManager = dataManager;
                                    if (dataManager.context == null) {
                                        dataManager.context = context;
                                        dataManager.loadPreference();
                                    }
                                    SGPContextMenuView view = (SGPContextMenuView) View.inflate(context,
                                            com.samsung.android.tornetra.R.layout.context_menu_view, null);
                                    menuWindow.view = view;
                                    view.context = context;
                                    view.utils = utils;
                                    view.window = menuWindow;
                                    view.setOnTouchListener(view);
                                    menuWindow.windowManager = (WindowManager) context.getSystemService("window");
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(2280, 263944, -3);
                                    params.width = utils.screenWidth;
                                    params.height = utils.screenHeight;
                                    params.x = 0;
                                    params.y = 0;
                                    params.gravity = 51;
                                    params.softInputMode = 2;
                                    LogUtils.setWindowTitle(params, "ThumbsUpGestureShortcutWindow", params, params);
                                    HostUtils.addPrivateFlags(params, 80);
                                    HostUtils.setFitInsets(params);
                                    menuWindow.params = params;
                                    contextMenuWindow = menuWindow;
                                }
                                ContextMenuWindow menu = contextMenuWindow;
                                Context menuContext = menu.context;
                                Point beginPoint = menu.beginPoint;
                                SGPContextMenuView menuView = menu.view;
                                PrivoRaUtils utils = menu.utils;
                                if (!menu.showing && !menu.animating) {
                                    menu.position = position;
                                    beginPoint.x = begin.x;
                                    beginPoint.y = begin.y;
                                    Point endPoint = menu.endPoint;
                                    endPoint.x = end.x;
                                    endPoint.y = end.y;
                                    menu.touchY = -1.0F;
                                    menu.touchX = -1.0F;
                                    RecyclerView listView = menuView.listView;
                                    if (listView != null) {
                                        listView.setAdapter(null);
                                    }
                                    menuView.adapter = null;
                                    ComponentName topActivity;
                                    try {
                                        // If the running tasks cannot be read, null is passed on
                                        // as the top activity.
                                        topActivity = ((ActivityManager.RunningTaskInfo) utils.activityManager.getRunningTasks(1).get(0)).topActivity;
                                    } catch (Exception e) {
                                        LogUtils.logException("exception on getRunningTasks. e=", e, "SGPUtils");
                                        topActivity = null;
                                    }
                                    ArrayList list = menu.dataManager.findEntryItems(topActivity);
                                    if (list == null) {
                                        utils.showToastRes(com.samsung.android.tornetra.R.string.message_no_actions_assigned,
                                                false, false);
                                    } else if (list.size() == 0) {
                                        utils.showToastRes(com.samsung.android.tornetra.R.string.message_no_actions_assigned,
                                                false, false);
                                    } else if (list.size() == 1) {
                                        ContextMenuItem item = (ContextMenuItem) list.get(0);
                                        menu.performItem(item);
                                        // The label toast is shown at most 10 times in total (the
                                        // counter lives in the prefs), and never for type
                                        // 1004.
                                        if (item.keyCode != 1004) {
                                            int toastCount = AppUtils.getPrefInt(menuContext, "context_menu_toast_count", 0);
                                            if (toastCount < 10) {
                                                utils.showToast(item.label, false, false);
                                                AppUtils.putPrefInt(menuContext, "context_menu_toast_count", toastCount + 1);
                                            }
                                        }
                                    } else {
                                        // Up to 10 rows show in portrait and 7 in landscape;
                                        // longer lists scroll inside a fixed height.
                                        int defaultMaxRows = 10;
                                        int menuPosition = menu.position;
                                        if (list.size() != 0) {
                                            menuView.title = PrivoRaUtils.instance.getAppLabel(topActivity);
                                            menuView.items = list;
                                            menuView.container = (LinearLayout) menuView.findViewById(com.samsung.android.tornetra.R.id.list_container);
                                            menuView.listView = (RecyclerView) menuView.findViewById(com.samsung.android.tornetra.R.id.items_list);
                                            LinearLayoutManager manager = new LinearLayoutManager(menuView.context);
                                            menuView.listView.setLayoutManager(manager);
                                            ContextMenuAdapter adapter = menuView.adapter = new ContextMenuAdapter(menuView);
                                            menuView.listView.setAdapter(adapter);
                                            menuView.adapter.notifyDataSetChanged();
                                            menuView.container.setAlpha(0.0F);
                                            TextView label = (TextView) ((RelativeLayout) LayoutInflater.from(menuView.context)
                                                    .inflate(com.samsung.android.tornetra.R.layout.context_menu_item,
                                                    null)).findViewById(com.samsung.android.tornetra.R.id.label);
                                            int size = list.size();
                                            int maxTextWidth = 0;
                                            int index = 0;
                                            // The widest label is measured on a throwaway inflated
                                            // item view and is used to size the container.
                                            while (index < size) {
                                                Object entry = list.get(index);
                                                index++;
                                                String text = ((ContextMenuItem) entry).label;
                                                if (text != null) {
                                                    label.setText(text);
                                                    label.measure(0, 0);
                                                    label.getMeasuredWidth();
                                                    label.getMeasuredHeight();
                                                    label.getTextSize();
                                                    maxTextWidth = Math.max(maxTextWidth, label.getMeasuredWidth());
                                                }
                                            }
                                            menuView.maxRows = menuView.utils.isLandscape() ? 7 : defaultMaxRows;
                                            int rowCount = list.size();
                                            PrivoRaUtils viewUtils = menuView.utils;
                                            int screenWidth = viewUtils.screenWidth;
                                            int screenHeight = viewUtils.screenHeight;
                                            int itemHeight = viewUtils.context.getResources()
                                                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.context_menu_item_height);
                                            PrivoRaUtils sizeUtils = menuView.utils;
                                            int statusBarHeight = sizeUtils.statusBarHeight;
                                            int bottomGap = Math.max(sizeUtils.navBarHeight, itemHeight);
                                            // One extra item height is added. For example, 12
                                            // entries in portrait with 100 px items give 10 × 100
                                            // + 100 = 1100.
                                            int listHeight = Math.min(rowCount, menuView.maxRows) * itemHeight + itemHeight;
                                            // Widest text plus 1.5 item heights, capped by the
                                            // dialog width dimension. For example, 300 + 150 gives
                                            // 450.
                                            int width = Math.min(maxTextWidth + (int) (itemHeight * 1.5F),
                                                    menuView.utils.context.getResources()
                                                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.context_menu_dialog_width));
                                            LogUtils.logIntPair("adjustContainerSize() rowCount=", rowCount, ", width=", width,
                                                    "SGPContextMenuView");
                                            if (rowCount >= 1) {
                                                int padding = menuView.context.getResources()
                                                        .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.task_switcher_padding);
                                                int rowHeight = menuView.utils.context.getResources()
                                                        .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.context_menu_item_height);
                                                ViewGroup.LayoutParams layoutParams = menuView.container.getLayoutParams();
                                                int maxRows = menuView.maxRows;
                                                // Past the row limit, the height is fixed at the
                                                // visible rows plus padding on both sides; otherwise
                                                // it wraps its content.
                                                if (rowCount > maxRows) {
                                                    layoutParams.height = padding * 2
                                                            + rowHeight * maxRows;
                                                } else {
                                                    layoutParams.height = -2;
                                                }
                                                layoutParams.width = width;
                                                menuView.container.setLayoutParams(layoutParams);
                                                menuView.container.requestLayout();
                                            }
                                            // In portrait the bottom gap grows by half again. For
                                            // example, 120 becomes 180.
                                            if (!menuView.utils.isLandscape()) {
                                                bottomGap = (int) (bottomGap * 1.5F);
                                            }
                                            int menuX = menuView.utils.getSideMargin();
                                            // The menu starts from the side margin on the left
                                            // edge and is mirrored for the right: 1080 - 450 - 40
                                            // gives 590.
                                            if (menuPosition != 1) {
                                                menuX = screenWidth - width - menuX;
                                            }
                                            // The menu opens one item above the begin point, is
                                            // lifted when it would cross the bottom gap, and is
                                            // then floored at 0. For example, a begin y of 2000
                                            // gives 1820, which is lifted to 2400 - 1100 - 180 =
                                            // 1120.
                                            int menuY = beginPoint.y - itemHeight - statusBarHeight;
                                            if (menuY + listHeight > screenHeight - bottomGap) {
                                                menuY = screenHeight - listHeight - bottomGap;
                                            }
                                            int clampedY = menuY < 0 ? 0 : menuY;
                                            menuView.container.setX(menuX);
                                            menuView.container.setY(clampedY);
                                            menuView.container.requestLayout();
                                            View containerX = menuView.container;
                                            containerX.setPivotX(containerX.getWidth() / 2.0F);
                                            View containerY = menuView.container;
                                            containerY.setPivotY(containerY.getHeight() / 2.0F);
                                            ViewUtils.runAnimation(ViewUtils.animateLayout(menuView.container, 1.0F, 1.0F, 1.0F), 200L);
                                        }
                                        WindowManager.LayoutParams params = menu.params;
                                        if (!menu.showing) {
                                            int screenWidth = utils.screenWidth;
                                            int screenHeight = utils.screenHeight;
                                            int statusBarHeight = utils.statusBarHeight;
                                            try {
                                                // The window starts below the status bar and fills
                                                // the rest of the screen. It hides itself after 10
                                                // s.
                                                params.y = statusBarHeight;
                                                params.x = 0;
                                                params.height = screenHeight - statusBarHeight;
                                                params.width = screenWidth;
                                                menuView.setVisibility(View.VISIBLE);
                                                menu.windowManager.addView(menuView, params);
                                                menu.showing = true;
                                            } catch (Exception e) {
                                                menu.showing = false;
                                                Log.d("e", "Exception inside addView() ");
                                            }
                                            Handler menuHandler = menu.handler;
                                            HideRunnable hideTask = menu.hideTask;
                                            menuHandler.removeCallbacks(hideTask);
                                            menuHandler.postDelayed(hideTask, 10000);
                                        }
                                    }
                                }
                                postDeferredUpdate();
                                break;
                            }
                        case "toggle_navibar":
                            {
                                // The current "gesture while hidden" state decides the overlay.
                                // Turning it off selects the three-button overlay; turning it on
                                // selects one of the gestural overlays depending on the detail
                                // type and the hint setting, where a missing hint setting counts
                                // as 1.
                                int gestureMode = settings.settingsState.gestureWhileHidden ? 1 : 0;
                                boolean hasNaviBar = settings.hasNavigationBar();
                                Log.i("SGPController",
                                        "actionToggleNaviBar() isGesture=" + (gestureMode != 0) + ", hasNaviBar=" + hasNaviBar);
                                // Nothing is changed without a navigation bar or while locked, but
                                // the action still returns true.
                                if (!hasNaviBar || checkUnlockNeeded()) {
                                    break;
                                }
                                // The arrow is hidden before the navigation mode changes.
                                if (arrow != null && arrow.isShowing) {
                                    arrow.hide();
                                }
                                Settings.Global.putInt(context.getContentResolver(), "navigation_bar_gesture_while_hidden",
                                        gestureMode ^ 1);
                                int hint;
                                if (Settings.Global.getInt(context.getContentResolver(), "navigation_bar_gesture_hint", 1)
                                        == 1) {
                                    hint = 1;
                                } else {
                                    hint = 0;
                                }
                                int detailType = Settings.Global.getInt(context.getContentResolver(),
                                        "navigation_bar_gesture_detail_type", 1);
                                String overlay;
                                if (gestureMode != 0) {
                                    overlay = "com.android.internal.systemui.navbar.threebutton";
                                } else if (detailType == 0) {
                                    if (hint != 0) {
                                        overlay = "com.samsung.internal.systemui.navbar.sec_gestural";
                                    } else {
                                        overlay = "com.samsung.internal.systemui.navbar.sec_gestural_no_hint";
                                    }
                                } else {
                                    Settings.Global.getInt(context.getContentResolver(),
                                            "navigation_bar_back_gesture_sensitivity", 0);
                                    if (hint != 0) {
                                        overlay = "com.android.internal.systemui.navbar.gestural";
                                    } else {
                                        overlay = "com.samsung.internal.systemui.navbar.gestural_no_hint";
                                    }
                                }
                                Log.i("SGPController", "setInteractionMode() action=".concat(overlay));
                                OverlayToggler.setExclusiveOverlay(overlay);
                                postDeferredUpdate();
                                return true;
                            }
                        case "quick_dnd":
                            {
                                Log.i("SGPController", "actionToggleDndMode()");
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                boolean dndEnabled = settings.isDndEnabled();
                                Log.i("SGPUtils", "toggleDndMode() enable=" + !dndEnabled);
                                // The notification manager is fetched once and cached on the
                                // utils.
                                if (settings.notificationManager == null) {
                                    settings.notificationManager = (NotificationManager) settings.context.getSystemService("notification");
                                }
                                if (settings.notificationManager != null) {
                                    if (!dndEnabled) {
                                        if (StatusBarReflector.instance == null) {
                                            StatusBarReflector.instance = new StatusBarReflector(1);
                                        }
                                        // setZenMode is called by reflection: 1 with "DND_ON" when
                                        // DND is off, 0 with "DND_OFF" when it is on. The
                                        // reflector is created once and shared.
                                        StatusBarReflector.instance.invokeInstanceMethod(settings.notificationManager, "setZenMode",
                                                new Class[]{intClass, Uri.class, String.class}, 1, null, "DND_ON");
                                    } else {
                                        if (StatusBarReflector.instance == null) {
                                            StatusBarReflector.instance = new StatusBarReflector(1);
                                        }
                                        StatusBarReflector.instance.invokeInstanceMethod(settings.notificationManager, "setZenMode",
                                                new Class[]{intClass, Uri.class, String.class}, 0, null, "DND_OFF");
                                    }
                                }
                                postDeferredUpdate();
                                return true;
                            }
                        case "quick_nfc":
                            {
                                Log.i("SGPController", "actionToggleNFC()");
                                if (settings.getNfcAdapter() != null && settings.getNfcAdapter() != null) {
                                    NfcAdapter adapter = settings.getNfcAdapter();
                                    // Glance platforms toggle NFC through the hardware utils;
                                    // others call the adapter's sem enable or disable method by
                                    // reflection. With no adapter nothing changes.
                                    if (PrivoRaUtils.isGlanceWidgetSupported()) {
                                        if (!settings.isNfcEnabled()) {
                                            HardwareUtils.enableNfc(adapter);
                                        } else {
                                            HardwareUtils.disableNfc(adapter);
                                        }
                                    } else if (!settings.isNfcEnabled()) {
                                        NfcFeatureSupport.getInstance().invokeMethod(adapter, "semEnable");
                                    } else {
                                        NfcFeatureSupport.getInstance().invokeMethod(adapter, "semDisable");
                                    }
                                }
                                postDeferredUpdate();
                                return true;
                            }
                        case "screen_free_move":
                            {
                                Log.i("SGPController", "actionScreenFreeMove()");
                                // The arrow is hidden first. The move window is skipped while
                                // locked, during one-hand mode, or while it is already showing.
                                if (arrow != null && arrow.isShowing) {
                                    arrow.hide();
                                }
                                if (checkUnlockNeeded() || PrivoRaUtils.isOneHandModeActive(context)) {
                                    break;
                                }
                                ScreenMoveWindow current = this.screenMoveWindow;
                                if (current != null && current.showing) {
                                    break;
                                }
                                if (current == null) {
                                    ScreenMoveWindow moveWindow = new ScreenMoveWindow();
                                    moveWindow.startPoint = new Point();
                                    moveWindow.endPoint = new Point();
                                    moveWindow.hideRunnable = new MoveHideRunnable(moveWindow, 0);
                                    moveWindow.context = context;
                                    PrivoRaUtils utils = PrivoRaUtils.instance;
                                    moveWindow.service = utils;
                                    moveWindow.handler = new Handler();
                                    SGPScreenMoveView view = (SGPScreenMoveView) View.inflate(context,
                                            com.samsung.android.tornetra.R.layout.screen_move_view, null);
                                    moveWindow.moveView = view;
                                    view.settings = utils;
                                    view.movingImage = (ImageView) view.findViewById(com.samsung.android.tornetra.R.id.screencapture);
                                    view.fadingImage = (ImageView) view.findViewById(com.samsung.android.tornetra.R.id.touch_help_area);
                                    view.setLayerType(2, null);
                                    view.setOnTouchListener(view);
                                    moveWindow.windowManager = (WindowManager) context.getSystemService("window");
                                    boolean supported = FeatureFlags.supported;
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(2601, 9496, -1);
                                    params.width = utils.screenWidth;
                                    params.height = utils.screenHeight;
                                    params.x = 0;
                                    params.y = 0;
                                    params.gravity = 51;
                                    params.softInputMode = 2;
                                    LogUtils.setWindowTitle(params, "ThumbsUpScreenMove", params, params);
                                    HostUtils.addPrivateFlags(params, 80);
                                    HostUtils.setFitInsets(params);
                                    moveWindow.layoutParams = params;
                                    Log.d("SGPScreenMoveWindow", "SGPScreenMoveWindow()");
                                    this.screenMoveWindow = moveWindow;
                                }
                                // Showing is posted to mainHandler, so the move window appears
                                // after runAction has returned.
                                handler.post(new ScreenMoveTask(this, position, begin, end));
                                postDeferredUpdate();
                                return true;
                            }
                        case "widget_popup":
                            // -1 keeps the saved popup page.
                            actionWidgetPopup(-1, false);
                            return true;
                        case "toggle_flash":
                            {
                                Log.i("SGPController", "actionToggleFlash()");
                                LogUtils.logWithBoolean(new StringBuilder("toggleFlashLight() on="), settings.flashOn, "SGPUtils");
                                // flashOn is this app's own record of the torch state; it is not
                                // read back from the camera. It is set only once the torch has
                                // come on, and the first camera id is always the one used.
                                // Battery property 4 is the charge in percent, and at 5 % or less
                                // the torch is not turned on.
                                if (settings.flashOn) {
                                    try {
                                        CameraManager cameraManager = (CameraManager) settings.context.getSystemService("camera");
                                        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                                    } catch (Exception e) {}
                                    settings.flashOn = false;
                                } else if (((BatteryManager) settings.context.getSystemService("batterymanager")).getIntProperty(4)
                                        <= 5) {
                                    settings.showToastRes(com.samsung.android.tornetra.R.string.unable_to_user_flash_low_battery,
                                            false, false);
                                    settings.flashOn = false;
                                } else {
                                    try {
                                        CameraManager cameraManager = (CameraManager) settings.context.getSystemService("camera");
                                        String cameraId = cameraManager.getCameraIdList()[0];
                                        cameraManager.setTorchMode(cameraId, true);
                                        settings.flashOn = true;
                                        int brightness = Settings.System.getInt(settings.context.getContentResolver(),
                                                "Flashlight_brightness_level", 1004);
                                        int strengthLevel;
                                        // Maps the brightness setting (default 1004) to a
                                        // strength: 1001 gives 1, 1002 gives 2, 1004 gives 3, 1006
                                        // gives 4, 1009 gives 5, and anything else gives 0.
                                        if (brightness != 1001) {
                                            if (brightness != 1002) {
                                                if (brightness != 1004) {
                                                    if (brightness != 1006) {
                                                        if (brightness != 1009) {
                                                            strengthLevel = 0;
                                                        } else {
                                                            strengthLevel = 5;
                                                        }
                                                    } else {
                                                        strengthLevel = 4;
                                                    }
                                                } else {
                                                    strengthLevel = 3;
                                                }
                                            } else {
                                                strengthLevel = 2;
                                            }
                                        } else {
                                            strengthLevel = 1;
                                        }
                                        // The strength is applied by reflection with a
                                        // platform-specific method. A failure here leaves the
                                        // torch on and flashOn true, because setTorchMode has
                                        // already run.
                                        if (PrivoRaUtils.isNewerPlatform()) {
                                            TorchReflector.getInstance()
                                                    .invokeInstanceMethod(cameraManager, "turnOnTorchWithStrengthLevel",
                                                    new Class[]{String.class, intClass}, cameraId, strengthLevel);
                                        } else {
                                            TorchReflector.getInstance()
                                                    .invokeInstanceMethod(cameraManager, "semSetTorchMode",
                                                    new Class[]{String.class, boolean.class, intClass}, cameraId, Boolean.TRUE, strengthLevel);
                                        }
                                    } catch (Exception e) {}
                                }
                                postDeferredUpdate();
                                break;
                            }
                        case "launch_modes":
                            {
                                Log.i("SGPController", "actionLaunchModes()");
                                // When locked or not the owner, this falls to break and the final
                                // return true.
                                if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_launch_modes)) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.samsung.android.app.routines",
                                            "com.samsung.android.app.routines.ui.mode.dialog.quicksettings.main.LifestyleModeTileListActivity"));
                                    intent.setFlags(872415232);
                                    context.startActivity(intent);
                                    postDeferredUpdate();
                                    return true;
                                }
                                break;
                            }
                        case "handle_hide":
                            {
                                Log.i("SGPController", "actionTemporaryHandleHide()");
                                // The duration is a pref in seconds, default 5, which
                                // gives 5000 ms before task 5 runs. handlesHidden stays true until
                                // then.
                                long duration = AppUtils.getPrefInt(context, "hide_handle_duration", 5);
                                hideAllWindow();
                                handlesHidden = true;
                                postDeferredUpdate();
                                handler.postDelayed(new ControllerTask(this, 5), duration * 1000L);
                                return true;
                            }
                        case "quick_wifi":
                            {
                                Log.i("SGPController", "actionToggleWifi()");
                                WifiManager wifiManager = (WifiManager) settings.context.getSystemService("wifi");
                                // A state of exactly 1, or a missing manager, skips the
                                // secure-lock check. Any other state returns early while a secure
                                // keyguard is locked.
                                if ((wifiManager == null ? 1 : wifiManager.getWifiState()) != 1 && checkKeyguard()) {
                                    break;
                                }
                                WifiManager wifi = (WifiManager) settings.context.getSystemService("wifi");
                                if (wifi == null) {
                                    settings.showToast("Failed to get Wifi adapter", false, false);
                                } else {
                                    int wifiState = wifi.getWifiState();
                                    Log.i("SGPUtils", "toggleWifi() state=" + wifiState);
                                    // only toggle from a settled state (disabled or enabled)
                                    if (wifiState % 2 != 0) {
                                        wifi.setWifiEnabled(!wifi.isWifiEnabled());
                                    }
                                }
                                postDeferredUpdate();
                                return true;
                            }
                        case "quick_airplane":
                            {
                                Log.i("SGPController", "actionToggleAirplaneMode()");
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                // Every declared method named setAirplaneMode, compared without
                                // case, is invoked with true when the setting is 0. For example, 0
                                // turns airplane mode on and 1 turns it off.
                                int airplaneMode = Settings.Global.getInt(settings.context.getContentResolver(), "airplane_mode_on", 0);
                                ConnectivityManager connectivityManager = (ConnectivityManager) settings.context.getSystemService("connectivity");
                                Log.e("SGPUtils", "toggleAirplaneMode() val=" + airplaneMode);
                                try {
                                    for (Method method : connectivityManager.getClass().getDeclaredMethods()) {
                                        if (method.getName().equalsIgnoreCase("setAirplaneMode")) {
                                            method.setAccessible(true);
                                            method.invoke(connectivityManager, airplaneMode == 0);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.logException("toggleAirplaneMode() exception e=", e, "SGPUtils");
                                }
                                postDeferredUpdate();
                                break;
                            }
                        case "launch_memory":
                            {
                                Log.i("SGPController", "actionLaunchMemory()");
                                if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_launch_memory)) {
                                    // A visible arrow is faded out at once and its show runnable
                                    // is re-armed to bring it back after 1 s, so it stays out of
                                    // the launched activity.
                                    if (useArrowAnimation && arrow != null) {
                                        SwipeUpdateTask restoreTask = arrow.showRunnable;
                                        Handler arrowHandler = arrow.handler;
                                        View arrowView = arrow.swipeView;
                                        if (arrowView.getVisibility() == 0) {
                                            arrowView.setAlpha(0.0F);
                                            arrowHandler.removeCallbacks(restoreTask);
                                            arrowHandler.postDelayed(restoreTask, 1000L);
                                        }
                                    }
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.samsung.android.app.memory",
                                            "com.samsung.android.app.memory.feature.capture.ScreenCaptureViewerActivity"));
                                    intent.setFlags(268697600);
                                    intent.putExtra("com.sec.intent.extra.FREEZE_TASK_DISPLAY_AREA", true);
                                    context.startActivity(intent);
                                    postDeferredUpdate();
                                    return true;
                                }
                                break;
                            }
                        case "run_assist":
                            {
                                Log.i("SGPController", "actionLaunchAssist()");
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                // Task 10 runs 250 ms later on mainHandler, and no deferred update
                                // is posted.
                                handler.postDelayed(new ControllerTask(this, 10), 250L);
                                return true;
                            }
                        case "quick_mobiledata":
                            {
                                Log.i("SGPController", "actionToggleMobileData()");
                                if (checkUnlockNeeded()) {
                                    break;
                                }
                                int simReady;
                                simCheck: {
                                    // The airplane setting defaults to 1, so an unset value counts
                                    // as on and blocks the toggle. A SIM is ready when any slot
                                    // reports state 5.
                                    if (Settings.Global.getInt(settings.context.getContentResolver(), "airplane_mode_on", 1) != 1) {
                                        TelephonyManager telephonyManager = (TelephonyManager) settings.context.getSystemService("phone");
                                        int phoneCount = telephonyManager.getPhoneCount();
                                        for (int slot = 0; slot < phoneCount; slot++) {
                                            if (telephonyManager.getSimState(slot) == 5) {
                                                simReady = 1;
                                                break simCheck;
                                            }
                                        }
                                    }
                                    simReady = 0;
                                }
                                if (simReady != 0) {
                                    boolean dataOn;
                                    dataCheck: {
                                        // Data counts as on only when it is enabled, airplane mode
                                        // is off and a slot is ready. The toggle writes the
                                        // opposite, so enabled data with a ready SIM is switched
                                        // off.
                                        if (((TelephonyManager) settings.context.getSystemService("phone")).isDataEnabled()
                                                && Settings.Global.getInt(settings.context.getContentResolver(), "airplane_mode_on",
                                                1) != 1) {
                                            TelephonyManager telephonyManager = (TelephonyManager) settings.context.getSystemService("phone");
                                            int phoneCount = telephonyManager.getPhoneCount();
                                            for (int slot = 0; slot < phoneCount; slot++) {
                                                if (telephonyManager.getSimState(slot) == 5) {
                                                    dataOn = true;
                                                    break dataCheck;
                                                }
                                            }
                                        }
                                        dataOn = false;
                                    }
                                    ((TelephonyManager) settings.context.getSystemService("phone")).setDataEnabled(!dataOn);
                                }
                                postDeferredUpdate();
                                return true;
                            }
                        default:
                            return false;
                    }
                }
            }
            // Reached by the breaks in the switch and by prefix actions that the lock or owner
            // checks stopped.
            return true;
        }
        return false;
    }

    /**
     * Installs the new link, empties the handle region and runs the layout refresh synchronously
     * on the calling thread.
     */
    public final void setSystemUIMessenger(Messenger messenger) {
        Log.i("SGPController", "setSystemUIMessenger() m=" + messenger + ", t=" + this);
        systemUIMessenger = messenger;
        handleRegion.setEmpty();
        layoutRefreshTask.run();
    }

    /**
     * Shows both handles and restores touch assist from prefs.cyneVikState: 1 means left, and
     * any other nonzero value means right. While at least one handle shows,
     * "navigation_bar_gesture_disabled_by_policy" is changed from 0 to 1, or to 2 on Glance
     * platforms. A value that is already nonzero is left as it is. The back-key path writes 0 back
     * before it kills the process.
     */
    public final void showAllWindow() {
        Log.i("SGPController", "showAllWindow()");
        handlesHidden = false;
        // Handles are re-laid out before they are shown, which also restarts the 2 s adjust timer.
        adjustWindow();
        leftHandle.showWindow();
        rightHandle.showWindow();
        int cyneVikState = prefs.touchAssistantState;
        int policyValue = 2;
        Context context = this.context;
        if (cyneVikState != 0) {
            int assistPosition;
            if (cyneVikState == 1) {
                assistPosition = 1;
            } else {
                assistPosition = 2;
            }
            CyneVikPadController assist = cyneVikWindow;
            if (assist != null) {
                assist.show(0.0F, 0.0F, assistPosition);
            } else if (cyneVikState > 0) {
                (cyneVikWindow = new CyneVikPadController(context, cyneVikCallback)).show(0.0F, 0.0F, assistPosition);
            }
        }
        if (hasActiveWindows()) {
            int policy = Settings.Global.getInt(context.getContentResolver(), "navigation_bar_gesture_disabled_by_policy", 0);
            if (policy == 0) {
                Log.i("SGPController", "showAllWindow() policy=" + policy);
                Settings.Global.putInt(context.getContentResolver(), "navigation_bar_gesture_disabled_by_policy",
                        !PrivoRaUtils.isGlanceWidgetSupported() ? 1 : policyValue);
            }
            // The forced layout is requested only while a handle is visible. A task already queued
            // keeps its schedule.
            if (forceUpdateNeeded) {
                Log.i("SGPController", "mForceUpdateNeeded true.   rect=" + this.settings.handleRect);
                requestForceLayoutUpdate();
            }
        }
    }

    /**
     * Posts a new task 0 to the work thread after most actions, unless quickVibration is
     * on, in which case nothing is posted. Each call posts its own instance, so repeated calls are
     * not merged.
     */
    public final void postDeferredUpdate() {
        if (!prefs.quickVibration) {
            ControllerTask task = new ControllerTask(this, 0);
            workHandler.post(task);
        }
    }

    /**
     * Sends a HOME intent carrying the launcher's all-apps extra. It does nothing while locked.
     */
    public final void actionAppsScreen() {
        Log.i("SGPController", "actionAppsScreen()");
        if (checkUnlockNeeded()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(268435456);
        intent.putExtra("sec.android.intent.extra.LAUNCHER_ACTION", "com.android.launcher2.ALL_APPS");
        context.startActivity(intent);
        postDeferredUpdate();
    }

    /**
     * Owner only. A panel that is already showing is left as it is with no deferred update;
     * otherwise it is built once, anchored at the swipe points and shown.
     */
    public final void actionControlPanel(int position, Point begin, Point end) {
        Log.i("SGPController", "actionControlPanel() pos=" + LogUtils.positionToString(position) + ", begin=" + begin + ", end=" + end);
        if (checkAllowed(com.samsung.android.tornetra.R.string.s_control_panel)) {
            ControlPanelWindow current = this.controlPanelWindow;
            if (current == null || !current.showing) {
                if (current == null) {
                    ControlPanelWindow panel = new ControlPanelWindow();
                    panel.beginPoint = new Point();
                    panel.endPoint = new Point();
                    panel.hideTask = new PanelDelayedTask(panel, 0);
                    panel.callback = gestureController;
                    panel.utils = PrivoRaUtils.instance;
                    panel.handler = new Handler();
                    Context context = this.context;
                    (panel.view = (SGPControlPanelView) View.inflate(context,
                            com.samsung.android.tornetra.R.layout.control_panel_view, null)).init(context, panel);
                    panel.windowManager = (WindowManager) context.getSystemService("window");
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(2280, 263688, -3);
                    params.gravity = 51;
                    params.softInputMode = 2;
                    LogUtils.setWindowTitle(params, "ThumbsUpControlPanel", params, params);
                    HostUtils.addPrivateFlags(params, 80);
                    HostUtils.setFitInsets(params);
                    panel.params = params;
                    Log.i("SGPControlPanelWindow", "SGPControlPanelWindow");
                    this.controlPanelWindow = panel;
                }
                ControlPanelWindow panel = this.controlPanelWindow;
                Point endPoint = panel.endPoint;
                Point beginPoint = panel.beginPoint;
                SGPControlPanelView panelView = panel.view;
                if (!panel.showing && !panel.animating) {
                    panel.position = position;
                    beginPoint.x = begin.x;
                    beginPoint.y = begin.y;
                    endPoint.x = end.x;
                    endPoint.y = end.y;
                    panel.touchY = -1.0F;
                    panel.touchX = -1.0F;
                    panelView.requestLayout();
                    PrivoRaUtils utils = panel.utils;
                    WindowManager.LayoutParams params = panel.params;
                    if (!panel.showing) {
                        try {
                            params.y = 0;
                            params.x = 0;
                            params.width = utils.screenWidth;
                            params.height = utils.screenHeight;
                            // The window is at least the panel's height dimension tall. For
                            // example, a 1080 px landscape height with a 1200 px dimension gives
                            // 1200.
                            if (utils.context.getResources()
                                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.control_panel_height)
                                    > params.height) {
                                params.height = utils.context.getResources()
                                        .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.control_panel_height);
                            }
                            panelView.setVisibility(View.VISIBLE);
                            panel.windowManager.addView(panelView, params);
                            panel.showing = true;
                        } catch (Exception e) {
                            panel.showing = false;
                            Log.e("SGPControlPanelWindow", "Exception inside addView() ");
                        }
                        // onShown runs even when addView failed and showing is false.
                        panel.onShown();
                    }
                    panelView.show(panel.position, beginPoint, endPoint);
                    panel.showTime = SystemClock.uptimeMillis();
                }
                postDeferredUpdate();
                return;
            }
        }
    }

    /**
     * Rebuilds the fast action window when the screen dp size or the "fast_action_column_count"
     * pref (default 4) no longer matches the built window, then shows it. For example, a pref of 5
     * against a built count of 4 forces a rebuild. A window that is already showing is left alone.
     */
    public final void actionTeltaBex(int position, int swipeType, Point begin, Point end) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Log.i("SGPController", "actionTeltaBex()");
        if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_fast_action)) {
            TeltaBexWindow current = teltaBexWindow;
            if (current == null || !current.showing) {
                relayoutCheck: {
                    if (current != null) {
                        TeltaBexDataManager actionSettings = current.teltaBexConfig;
                        int oldHeightDp = current.screenHeightDp;
                        Context windowContext = current.context;
                        int screenWidthDp = windowContext.getResources().getConfiguration().screenWidthDp;
                        int screenHeightDp = windowContext.getResources().getConfiguration().screenHeightDp;
                        int oldWidthDp = current.screenWidthDp;
                        if (screenWidthDp == oldWidthDp && screenHeightDp == oldHeightDp) {
                            int columnCount = AppUtils.getPrefs(windowContext).getInt("fast_action_column_count", 4);
                            if (actionSettings.columnCount == columnCount) {
                                break relayoutCheck;
                            }
                            LogUtils.logWithInt(StringFormat.formatBuilder("needRelayout() count=", columnCount, ", old="),
                                    actionSettings.columnCount, "SGPTeltaBexWindow");
                        } else {
                            Log.i("SGPTeltaBexWindow",
                                    LogUtils.buildIntPair("needRelayout() return true.  old=(", oldWidthDp, "x", oldHeightDp, ") , new=(")
                                    .append(screenWidthDp).append("x").append(screenHeightDp).append(")").toString());
                        }
                    }
                    initRecentTasks();
                    teltaBexWindow = new TeltaBexWindow(context, gestureController);
                }
                // Once the window's config shows a recent page, recents stay enabled for later
                // actions.
                if (teltaBexWindow.teltaBexConfig.showRecentPage) {
                    recentTasksEnabled = true;
                }
                // Recents are prepared before the window is shown with the swipe data.
                settings.prepareRecents();
                teltaBexWindow.showWindow(position, swipeType, begin, end);
                postDeferredUpdate();
                Log.i("SGPController", "actionTeltaBex() elapsed=" + (SystemClock.uptimeMillis() - uptimeMillis));
            }
        }
    }

    /**
     * Removes the top task. The result is -1 when there is no task, when
     * ForegroundAppMonitor.pendingUpdate is set, or when an exception occurs; that case shows
     * the no-recents toast. A result of -2 shows the exclusive-function toast naming kill app and
     * keep open. Other results show nothing.
     */
    public final void actionKillApp() {
        Log.i("SGPController", "actionKillApp()");
        if (checkUnlockNeeded()) {
            return;
        }
        initRecentTasks();
        RecentTasksManager recents = recentTasksInfo;
        Log.i("SGPRecentsTaskInfo", "removeTopTask()");
        int result;
        try {
            // Only the top of the running task list is used.
            List<ActivityManager.RunningTaskInfo> runningTasks = recents.activityManager.getRunningTasks(2);
            if (runningTasks.size() > 0) {
                ActivityManager.RunningTaskInfo topTask = runningTasks.get(0);
                if (!ForegroundAppMonitor.pendingUpdate) {
                    result = recents.removeTask2(topTask.id, topTask.baseActivity);
                } else {
                    result = -1;
                }
            } else {
                result = -1;
            }
        } catch (Exception e) {
            LogUtils.logException("exception on removeTopTask(). e=", e, "SGPRecentsTaskInfo");
            result = -1;
        }
        RecentTasksManager instance = RecentTasksManager.INSTANCE;
        if (result == -1) {
            settings.showToastRes(com.samsung.android.tornetra.R.string.help_no_recents_items, false, false);
        } else if (result == -2) {
            Object[] args = new Object[2];
            Context context = this.context;
            args[0] = context.getString(com.samsung.android.tornetra.R.string.s_kill_app);
            args[1] = this.context.getString(com.samsung.android.tornetra.R.string.function_keep_open);
            String message = context.getString(com.samsung.android.tornetra.R.string.exclusive_function_msg, args);
            settings.showToast(message, false, false);
        }
        postDeferredUpdate();
    }

    /**
     * Owner only and only while unlocked.
     */
    public final void actionLaunchFinder() {
        Log.i("SGPController", "actionLaunchFinder()");
        if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_run_finder)) {
            PrivoRaUtils.launchFinder(context);
            postDeferredUpdate();
        }
    }

    public final void actionLaunchPopupView() {
        Log.i("SGPController", "actionLaunchPopupView()");
        if (!checkUnlockNeeded()) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // A second call within 750 ms of the last toggle is ignored and posts no deferred
            // update.
            if (uptimeMillis - lastLongPressTime >= 750L) {
                initRecentTasks();
                TaskInfo secondTask = recentTasksInfo.getFullscreenTask();
                ActivityManager.RunningTaskInfo freeformTask = recentTasksInfo.getVisibleFreeformTask();
                if (!ForegroundAppMonitor.pendingUpdate) {
                    // A freeform task on top exits the popup view. Otherwise a visible fullscreen
                    // task is toggled to freeform and the time is stamped. While the foreground
                    // monitor has a pending update, an unsupported toast is shown instead.
                    if (freeformTask != null && settings.getTopTaskId() == freeformTask.taskId) {
                        settings.exitPopupView();
                    } else if (secondTask != null && secondTask.isVisible()) {
                        RecentTasksManager.toggleFreeformMode();
                        lastLongPressTime = uptimeMillis;
                    }
                } else {
                    settings.showToastRes(com.samsung.android.tornetra.R.string.not_support_popup_view, false, false);
                }
                postDeferredUpdate();
                return;
            }
        }
    }

    /**
     * Owner only. It launches the wallet deep link and posts no deferred update.
     */
    public final void actionLaunchSamsungWallet() {
        Log.i("SGPController", "actionLaunchSamsungWallet()");
        if (!checkAllowed(com.samsung.android.tornetra.R.string.s_samsung_wallet)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("samsungpay://simplepay/sidekey"))
                .addFlags(270532608);
        settings.launchIntent(intent);
    }

    public final void actionLaunchSplitView() {
        Log.i("SGPController", "actionLaunchSplitView()");
        if (!checkUnlockNeeded()) {
            long uptimeMillis = SystemClock.uptimeMillis();
            if (uptimeMillis - lastLongPressTime >= 750L) {
                postDeferredUpdate();
                initRecentTasks();
                // Results 1 and -4 request split screen, -1 exits the popup view, and any other
                // result does nothing. The deferred update was already posted.
                int result = recentTasksInfo.isSplitScreenSupported();
                if (result == 1 || result == -4) {
                    lastLongPressTime = uptimeMillis;
                    SplitScreenController.instance.sendStartSplitRequest();
                    return;
                }
                if (result == -1) {
                    lastLongPressTime = uptimeMillis;
                    settings.exitPopupView();
                }
            }
        }
    }

    /**
     * A visible freeform task is minimized. Otherwise the last entry of the full running task list
     * is brought to the front if it is a hidden freeform task. If there is none, results -1 and -3
     * show an unsupported toast, and other results toggle freeform unless an update is pending.
     */
    public final void actionMinimizePopupView() {
        Log.i("SGPController", "actionMinimizePopupView()");
        if (checkUnlockNeeded()) {
            return;
        }
        initRecentTasks();
        ActivityManager.RunningTaskInfo freeformTask = recentTasksInfo.getVisibleFreeformTask();
        if (freeformTask == null) {
            Log.i("SGPController", "actionMinimizePopupView() no freeform task");
            List<ActivityManager.RunningTaskInfo> runningTasks = recentTasksInfo.activityManager.getRunningTasks(Integer.MAX_VALUE);
            ActivityManager.RunningTaskInfo minimizedTask;
            if (runningTasks == null || !RecentTasksManager.isFreeformWindowingMode(minimizedTask = runningTasks.get(runningTasks.size() - 1))
                    || minimizedTask.isVisible()) {
                minimizedTask = null;
            }
            if (minimizedTask != null) {
                int taskId = minimizedTask.taskId;
                Log.i("SGPUtils", "moveTaskToFront()");
                settings.activityManager.moveTaskToFront(taskId, 0);
            } else {
                int result = recentTasksInfo.isSplitScreenSupported();
                if (result != -1 && result != -3) {
                    if (!ForegroundAppMonitor.pendingUpdate) {
                        RecentTasksManager.toggleFreeformMode();
                    }
                } else {
                    this.settings.showToastRes(com.samsung.android.tornetra.R.string.not_support_popup_view, false, false);
                }
            }
        } else {
            PrivoRaUtils.minimizeTask(freeformTask.taskId);
        }
        postDeferredUpdate();
    }

    public final void actionPreviousApp() {
        Log.i("SGPController", "actionPreviousApp()");
        if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_previous_app)) {
            initRecentTasks();
            int mode = new SemMultiWindowManager().getMode();
            RecentTasksManager recents = recentTasksInfo;
            launched: {
                try {
                    // Reads up to 5 recent tasks. By default index 1, the one after the current
                    // app, is launched, or index 0 while the foreground monitor has a pending
                    // update.
                    List recentTasks = recents.activityManager.getRecentTasks(5, 2);
                    int size = recentTasks.size();
                    if (size > 0) {
                        int popupUnsupported = ForegroundAppMonitor.pendingUpdate ? 1 : 0;
                        int index = 1;
                        int targetIndex = popupUnsupported ^ 1;
                        search: {
                            // In a multi-window mode the search moves on to the first task that is
                            // not visible; it also has to be fullscreen unless mode bit 2 is set
                            // with a target of 1. If no task qualifies, the target keeps its
                            // default. For example, with tasks visible A, visible B and hidden C,
                            // C at index 2 is chosen.
                            if (mode != 0) {
                                if (targetIndex == 1 && (mode & 2) != 0) {
                                    while (true) {
                                        if (index >= size) {
                                            break search;
                                        }
                                        TaskInfo info = (ActivityManager.RecentTaskInfo) recentTasks.get(index);
                                        if (info != null && !info.isVisible()) {
                                            break;
                                        }
                                        index++;
                                    }
                                } else {
                                    index = targetIndex;
                                    while (true) {
                                        if (index >= size) {
                                            break search;
                                        }
                                        ActivityManager.RecentTaskInfo info = (ActivityManager.RecentTaskInfo) recentTasks.get(index);
                                        if (info != null && !info.isVisible() && recents.isTaskFullscreen(info.taskId)) {
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                targetIndex = index;
                            }
                        }
                        for (int i = 0; i < Math.min(size, 3); i++) {
                            Log.i("SGPRecentsTaskInfo",
                                    "launchPreviousApp() idx=" + i + ", pid="
                                    + ((ActivityManager.RecentTaskInfo) recentTasks.get(i)).persistentId + ", name="
                                    + ((ActivityManager.RecentTaskInfo) recentTasks.get(i)).baseActivity);
                        }
                        // With a single recent task and a target of 1 this read throws, and the
                        // catch shows the no-recents toast.
                        int persistentId = ((ActivityManager.RecentTaskInfo) recentTasks.get(targetIndex)).persistentId;
                        Log.i("SGPRecentsTaskInfo",
                                "launchPreviousApp() mode=" + mode + ", start from recents count=" + size + ", idx="
                                + targetIndex + ", id=" + persistentId);
                        recents.startRecentTask(persistentId);
                        break launched;
                    }
                } catch (Exception e) {
                    LogUtils.logException("exception on launchPreviousApp() e=", e, "SGPRecentsTaskInfo");
                }
                settings.showToastRes(com.samsung.android.tornetra.R.string.help_no_recents_items, false, false);
            }
            postDeferredUpdate();
        }
    }

    /**
     * Needs "any_screen_enabled" set to 1; otherwise the one-hand settings open. A second trigger
     * exits one-hand mode, and the start passes false, where move_screen_down passes true.
     */
    public final void actionReduceScreen(int position) {
        Log.i("SGPController", "actionReduceScreen()");
        PrivoRaUtils utils = PrivoRaUtils.instance;
        Context context = this.context;
        if (Settings.System.getInt(context.getContentResolver(), "any_screen_enabled", 0) == 1) {
            if (PrivoRaUtils.isOneHandModeActive(context)) {
                PrivoRaUtils.exitOneHandMode(context);
                postDeferredUpdate();
                return;
            }
            PrivoRaUtils.setOneHandSide(context, position);
            PrivoRaUtils.startOneHandMode(context, position, false);
            postDeferredUpdate();
            return;
        }
        Log.i("SGPController", "One Hand Mode is not enabled");
        PrivoRaUtils.openOneHandSettings(context);
    }

    public final void actionScreenCapture() {
        Log.i("SGPController", "actionScreenCapture()");
        // Both handles hide for 1 s and a visible arrow fades for 1 s, so none of them appear in
        // the capture.
        leftHandle.hideForDuration(1000L);
        rightHandle.hideForDuration(1000L);
        if (useArrowAnimation) {
            SwipeElveBex arrow = arrowWindow;
            if (arrow != null) {
                SwipeUpdateTask restoreTask = arrow.showRunnable;
                Handler arrowHandler = arrow.handler;
                View arrowView = arrow.swipeView;
                if (arrowView.getVisibility() == 0) {
                    arrowView.setAlpha(0.0F);
                    arrowHandler.removeCallbacks(restoreTask);
                    arrowHandler.postDelayed(restoreTask, 1000L);
                }
            }
        }
        releaseWindows();
        CyneVikPadController assist = cyneVikWindow;
        if (assist != null) {
            assist.removeView();
        }
        PrivoRaUtils settings = this.settings;
        boolean immersive = false;
        try {
            WindowInsets windowInsets = settings.windowManager.getCurrentWindowMetrics().getWindowInsets();
            boolean statusBarVisible = windowInsets.isVisible(WindowInsets.Type.statusBars());
            boolean navBarVisible = windowInsets.isVisible(WindowInsets.Type.navigationBars());
            boolean result;
            // Immersive means both system bars are hidden on a platform that supports it. Any
            // failure in this check counts as not immersive.
            if (!statusBarVisible && !navBarVisible && PrivoRaUtils.isImmersiveSupported()) {
                result = true;
            } else {
                result = false;
            }
            Log.i("SGPUtils", "isImmersiveMode() ret=" + result + ", sbVis=" + statusBarVisible + ", nbVis=" + navBarVisible);
            immersive = result;
        } catch (Exception e) {
            Log.i("SGPUtils", "exception on isImmersiveMode() e=" + e);
        }
        Handler handler = mainHandler;
        int captureDelay;
        // In immersive mode the bars are shown transiently at 150 ms and the capture waits until
        // 500 ms; otherwise it runs at 50 ms. Task 8 follows at 1.5 s either way.
        if (immersive) {
            Log.i("SGPController", "immersive mode. hideBars");
            int displayId = DisplayIdReflector.getInstance().getDisplayId(context);
            handler.postDelayed(new TransientBarsTask(this, displayId, 0), 150L);
            captureDelay = 500;
        } else {
            captureDelay = 50;
        }
        handler.postDelayed(new ControllerTask(this, 7), captureDelay);
        postDeferredUpdate();
        handler.postDelayed(new ControllerTask(this, 8), 1500L);
    }

    /**
     * Needs "any_screen_enabled" set to 1; otherwise the one-hand settings open. During one-hand
     * mode it returns silently, and landscape gets a toast. The window is built once and then
     * shown through a task posted to mainHandler.
     */
    public final void actionScreenMagnifier(int position, Point begin, Point end) {
        PrivoRaUtils utils = PrivoRaUtils.instance;
        Context context = this.context;
        if (Settings.System.getInt(context.getContentResolver(), "any_screen_enabled", 0) == 1) {
            if (PrivoRaUtils.isOneHandModeActive(context)) {
                return;
            }
            PrivoRaUtils settings = this.settings;
            if (settings.isLandscape()) {
                settings.showToastRes(com.samsung.android.tornetra.R.string.help_landscape_message, false, false);
                return;
            }
            if (screenMagnifierWindow == null) {
                MagnifierWindow magnifier = new MagnifierWindow();
                magnifier.startPoint = new Point();
                magnifier.endPoint = new Point();
                magnifier.animator = new androidx.activity.DeferredUiTask(10, magnifier);
                magnifier.scale = 2.0F;
                DelegateAdapter magnifierCallback = new DelegateAdapter(13, magnifier);
                PrivoRaUtils instance = PrivoRaUtils.instance;
                magnifier.service = instance;
                magnifier.handler = new Handler();
                SGPScreenMagnifierView view = (SGPScreenMagnifierView) View.inflate(context,
                        com.samsung.android.tornetra.R.layout.screen_magnifier_view, null);
                magnifier.magnifierView = view;
                view.settings = instance;
                view.magnifier = magnifierCallback;
                magnifier.windowManager = (WindowManager) context.getSystemService("window");
                boolean supported = FeatureFlags.supported;
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(2601, 9480, -3);
                int screenWidth = instance.screenWidth;
                int screenHeight = instance.screenHeight;
                // Half the screen width and a quarter of its height, placed a quarter in and
                // halfway down. For example, 1080 × 2400 gives 540 × 600 at (270, 1200).
                params.width = screenWidth - screenWidth / 2;
                params.height = screenHeight / 4;
                params.x = screenWidth / 4;
                params.y = screenHeight / 2;
                params.gravity = 51;
                params.softInputMode = 2;
                LogUtils.setWindowTitle(params, "SGPScreenMagnifier", params, params);
                HostUtils.addPrivateFlags(params, 4194384);
                HostUtils.setFitInsets(params);
                magnifier.layoutParams = params;
                magnifier.pivot = ColorPickerState.getInstance().resolveDisplay(PlatformInfo.getInstance().getBinder());
                Log.d("SGPScreenMagnifierWindow", "SGPScreenMagnifierWindow()");
                screenMagnifierWindow = magnifier;
            }
            androidx.emoji2.text.ShowMagnifierTask showTask = new androidx.emoji2.text.ShowMagnifierTask(this, position, begin, end);
            mainHandler.post(showTask);
            postDeferredUpdate();
            return;
        }
        Log.i("SGPController", "One Hand Mode is not enabled");
        PrivoRaUtils.openOneHandSettings(context);
    }

    /**
     * Blocked while locked and at 5 % battery or less. A window that is already showing gets its
     * 10 s hide timer restarted. Otherwise it opens beside the swiping edge, centred on the swipe
     * midpoint.
     */
    public final void actionScreenTimeout(int position, Point begin, Point end) {
        Log.i("SGPController", "actionScreenTimeout()");
        if (checkUnlockNeeded()) {
            return;
        }
        PrivoRaUtils settings = this.settings;
        if (((BatteryManager) settings.context.getSystemService("batterymanager")).getIntProperty(4) <= 5) {
            settings.showToastRes(com.samsung.android.tornetra.R.string.low_battery, true, false);
            return;
        }
        if (screenTimeoutWindow == null) {
            OverlayWindow timeoutWindow = new OverlayWindow();
            timeoutWindow.endPoint = new Point();
            timeoutWindow.beginPoint = new Point();
            ArrayList labels = new ArrayList<>();
            timeoutWindow.labels = labels;
            timeoutWindow.hideTask = new TimeoutRunnable(timeoutWindow, 0);
            Context context = this.context;
            timeoutWindow.context = context;
            timeoutWindow.utils = PrivoRaUtils.instance;
            timeoutWindow.handler = new Handler();
            LinearLayout layout = timeoutWindow.rootLayout = (LinearLayout) View.inflate(context,
                    com.samsung.android.tornetra.R.layout.screen_timeout_view, null);
            timeoutWindow.windowManager = (WindowManager) context.getSystemService("window");
            layout.setOnTouchListener(timeoutWindow);
            String[] stringArray = context.getResources()
                    .getStringArray(com.samsung.android.tornetra.R.array.screen_time_out_arr);
            labels.clear();
            // Labels come from one resource array and the timeout values from another; the list
            // height below uses the count of values.
            for (int i = 0; i < stringArray.length; i++) {
                labels.add(stringArray[i]);
            }
            timeoutWindow.timeouts = timeoutWindow.context.getResources().getIntArray(com.samsung.android.tornetra.R.array.screen_off_timout_arr);
            screenTimeoutWindow = timeoutWindow;
        }
        OverlayWindow timeoutWindow = screenTimeoutWindow;
        PrivoRaUtils utils = timeoutWindow.utils;
        PrivoRaUtils shownUtils = timeoutWindow.utils;
        TimeoutRunnable hideTask = timeoutWindow.hideTask;
        Handler handler = timeoutWindow.handler;
        Point endPoint = timeoutWindow.endPoint;
        Point beginPoint = timeoutWindow.beginPoint;
        if (timeoutWindow.showing) {
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, 10000);
            shownUtils.notifyPopupShown();
        }
        if (!timeoutWindow.showing && !timeoutWindow.animating) {
            timeoutWindow.position = position;
            beginPoint.x = begin.x;
            beginPoint.y = begin.y;
            endPoint.x = end.x;
            endPoint.y = end.y;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(2280, 263944, -3);
            int minSide = Math.min(utils.screenWidth, utils.screenHeight);
            int popupWidth = utils.context.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.screen_off_timeout_popup_width);
            int windowWidth = params.width = utils.context.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.mini_volume_side_margin) * 2
                    + popupWidth;
            params.height = minSide;
            params.x = timeoutWindow.position == 1 ? 0 : utils.screenWidth - windowWidth;
            // Centred on the midpoint of begin and end, then held within the screen. For example,
            // y 800 and 1200 with a 1080 px min side give 1000 - 540 = 460.
            int windowY = (endPoint.y + beginPoint.y) / 2 - minSide / 2;
            params.y = windowY;
            if (windowY < 0) {
                windowY = 0;
            }
            params.y = windowY;
            int screenHeight = utils.screenHeight;
            params.y = windowY + minSide > screenHeight ? screenHeight - minSide : windowY;
            params.gravity = 51;
            params.softInputMode = 2;
            LogUtils.setWindowTitle(params, "ThumbsUpScreenTimeOutWindow", params, params);
            HostUtils.addPrivateFlags(params, 80);
            HostUtils.setFitInsets(params);
            timeoutWindow.params = params;
            Context windowContext = timeoutWindow.context;
            View layout = timeoutWindow.rootLayout;
            layout.setAlpha(0.0F);
            try {
                layout.setVisibility(View.VISIBLE);
                timeoutWindow.windowManager.addView(layout, timeoutWindow.params);
                timeoutWindow.showing = true;
            } catch (Exception e) {
                timeoutWindow.showing = false;
                Log.d("q", "Exception inside addView() ");
            }
            timeoutWindow.listView = (RecyclerView) layout.findViewById(com.samsung.android.tornetra.R.id.items_list);
            LinearLayoutManager manager = new LinearLayoutManager(windowContext);
            timeoutWindow.listView.setLayoutManager(manager);
            WidgetChooserAdapter adapter = timeoutWindow.adapter = new WidgetChooserAdapter(timeoutWindow);
            timeoutWindow.listView.setAdapter(adapter);
            timeoutWindow.animating = true;
            layout.setPivotX(layout.getWidth() / 2.0F);
            layout.setPivotY(layout.getHeight() / 2.0F);
            layout.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setInterpolator(new AccelerateInterpolator())
                    .setDuration(200L).start();
            handler.postDelayed(new TimeoutRunnable(timeoutWindow, 1), 200L);
            timeoutWindow.adapter.notifyDataSetChanged();
            int topPadding = windowContext.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.new_task_switcher_top_padding);
            int count = timeoutWindow.timeouts.length;
            int itemHeight = utils.getListItemHeight();
            ViewGroup.LayoutParams layoutParams = timeoutWindow.listView.getLayoutParams();
            // One item height per timeout value plus the top padding.
            layoutParams.height = itemHeight * count + topPadding;
            timeoutWindow.listView.setLayoutParams(layoutParams);
            timeoutWindow.listView.requestLayout();
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, 10000);
            shownUtils.notifyPopupShown();
        }
        postDeferredUpdate();
    }

    /**
     * Key events are delivered by a TransientBarsTask with mode 1 on the work thread, so the
     * caller never blocks on injection.
     */
    public final void sendKey(int keyCode) {
        TransientBarsTask task = new TransientBarsTask(this, keyCode, 1);
        workHandler.post(task);
    }

    /**
     * Owner only. It opens the edge panel by a permission-guarded broadcast.
     */
    public final void actionShowEdge() {
        if (!checkAllowed(com.samsung.android.tornetra.R.string.s_show_edge)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.app.cocktailbarservice.OPEN_EDGE_PANEL");
        context.sendBroadcast(intent, "com.samsung.android.app.cocktailbarservice.permission.EDGE_HANDLER_STATE");
        postDeferredUpdate();
    }

    public final void actionShowGlobalAction() {
        Log.i("SGPController", "actionShowGlobalAction()");
        // Calls showGlobalActions by reflection on the display object resolved at construction.
        WindowManagerWrapper.getInstance().invokeMethod(displayHandle, "showGlobalActions");
        postDeferredUpdate();
    }

    /**
     * Built once. While showing, each call extends the hide timer to 3 s. Otherwise the window
     * opens on the swiping edge, centred on the swipe midpoint and floored at y 0, and hides
     * itself after 3 s.
     */
    public final void actionMiniVolume(int position, Point begin, Point end) {
        if (miniVolumeWindow == null) {
            VolumeWindow volumeWindow = new VolumeWindow();
            volumeWindow.endPoint = new Point();
            volumeWindow.startPoint = new Point();
            volumeWindow.hideRunnable = new VolumeHideRunnable(volumeWindow, 1);
            volumeWindow.pendingAction = new RunnableDispatcher(11, volumeWindow);
            Context context = this.context;
            volumeWindow.context = context;
            PrivoRaUtils utils = volumeWindow.service = PrivoRaUtils.instance;
            volumeWindow.handler = new Handler();
            LinearLayout layout = (LinearLayout) View.inflate(context,
                    com.samsung.android.tornetra.R.layout.mini_volume_view, null);
            volumeWindow.container = layout;
            volumeWindow.windowManager = (WindowManager) context.getSystemService("window");
            layout.setOnTouchListener(volumeWindow);
            layout.findViewById(com.samsung.android.tornetra.R.id.button_vol_up).setOnTouchListener(volumeWindow);
            layout.findViewById(com.samsung.android.tornetra.R.id.button_vol_down).setOnTouchListener(volumeWindow);
            layout.findViewById(com.samsung.android.tornetra.R.id.button_vol_up).setOnClickListener(volumeWindow);
            layout.findViewById(com.samsung.android.tornetra.R.id.button_vol_down).setOnClickListener(volumeWindow);
            layout.findViewById(com.samsung.android.tornetra.R.id.mini_volume_container).setOnTouchListener(volumeWindow);
            int accentColor = utils.getAccentColor(context);
            ((ImageView) layout.findViewById(com.samsung.android.tornetra.R.id.icon_vol_up))
                    .setImageTintList(ColorStateList.valueOf(accentColor));
            ((ImageView) layout.findViewById(com.samsung.android.tornetra.R.id.icon_vol_dn))
                    .setImageTintList(ColorStateList.valueOf(accentColor));
            Log.d("g", "g");
            miniVolumeWindow = volumeWindow;
        }
        VolumeWindow volumeWindow = miniVolumeWindow;
        Context windowContext = volumeWindow.context;
        PrivoRaUtils utils = volumeWindow.service;
        Point endPoint = volumeWindow.endPoint;
        Point beginPoint = volumeWindow.startPoint;
        if (volumeWindow.showing) {
            volumeWindow.scheduleHide(3000);
        }
        if (!volumeWindow.showing && !volumeWindow.animationRunning) {
            beginPoint.x = begin.x;
            beginPoint.y = begin.y;
            endPoint.x = end.x;
            endPoint.y = end.y;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(2280, 263944, -3);
            int sideMargin = utils.context.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.mini_volume_side_margin);
            int elevation = windowContext.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.new_task_switcher_elevation);
            params.width = windowContext.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.mini_volume_button_size)
                    + sideMargin + elevation;
            int windowHeight = params.height = elevation * 3 + windowContext.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.mini_volume_window_height);
            // Position 1 sits at x 0; any other value sits flush against the right edge.
            params.x = position == 1 ? 0 : utils.screenWidth - params.width;
            int windowY = (endPoint.y + beginPoint.y) / 2 - windowHeight / 2;
            params.y = windowY;
            params.y = windowY < 0 ? 0 : windowY;
            params.gravity = 51;
            params.softInputMode = 2;
            LogUtils.setWindowTitle(params, "ThumbsUpMiniVolume", params, params);
            HostUtils.addPrivateFlags(params, 80);
            HostUtils.setFitInsets(params);
            volumeWindow.layoutParams = params;
            View layout = volumeWindow.container;
            layout.setAlpha(0.0F);
            try {
                layout.setVisibility(View.VISIBLE);
                volumeWindow.windowManager.addView(layout, volumeWindow.layoutParams);
                volumeWindow.showing = true;
            } catch (Exception e) {
                volumeWindow.showing = false;
                Log.d("g", "Exception inside addView() ");
            }
            View background = (LinearLayout) layout.findViewById(com.samsung.android.tornetra.R.id.mini_volume_bg);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) background.getLayoutParams();
            int bgSideMargin = utils.context.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.mini_volume_side_margin);
            int bgElevation = windowContext.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.new_task_switcher_elevation);
            // The background is inset by the side margin on the left edge and by the elevation on
            // the right.
            layoutParams.setMarginStart(position != 1 ? bgElevation : bgSideMargin);
            background.setLayoutParams(layoutParams);
            background.invalidate();
            volumeWindow.animationRunning = true;
            layout.setPivotX(layout.getWidth() / 2.0F);
            layout.setPivotY(layout.getHeight() / 2.0F);
            ViewUtils.runAnimation(layout.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F), 200L);
            volumeWindow.handler.postDelayed(new VolumeHideRunnable(volumeWindow, 2), 200L);
            volumeWindow.scheduleHide(3000);
        }
    }

    /**
     * The panel is a Dialog, built once. A trigger while it is showing dismisses it. Otherwise it
     * is moved to the swipe point and shown, unless the utils say the handle on that side should
     * hide. The preference listener is registered only when it is actually shown.
     */
    public final void actionShowSoftkey(int position, Point point) {
        Log.i("SGPController", "actionShowSoftkey()");
        if (checkUnlockNeeded()) {
            return;
        }
        if (softkeyPanel == null) {
            SoftkeyPanel panel = new SoftkeyPanel();
            panel.touchPoint = new Point();
            panel.hideRunnable = new TimerRunnable(panel, 0);
            panel.prefListener = new PrefsChangeListener(7, panel);
            ButtonClickListener clickListener = panel.clickListener = new ButtonClickListener(panel);
            LongClickHandler longClickListener = panel.longClickListener = new LongClickHandler(5, panel);
            panel.timerRunnable = new TimerRunnable(panel, 1);
            TouchDispatcher touchListener = new TouchDispatcher(7, panel);
            panel.touchListener = touchListener;
            Context context = this.context;
            panel.context = context;
            panel.actionListener = gestureController;
            Dialog dialog = new Dialog(context);
            panel.dialog = dialog;
            Window window = dialog.getWindow();
            panel.window = window;
            panel.settings = PrivoRaUtils.instance;
            panel.handler = new Handler();
            window.requestFeature(1);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            LinearLayout layout = (LinearLayout) View.inflate(context,
                    com.samsung.android.tornetra.R.layout.softkey_window, null);
            panel.container = layout;
            panel.handleImage = (ImageView) (panel.anchorView = panel.bindButton("key_toggle", com.samsung.android.tornetra.R.id.button_toggle))
                    .findViewById(com.samsung.android.tornetra.R.id.button_image);
            View toggle = layout.findViewById(com.samsung.android.tornetra.R.id.button_toggle);
            panel.anchorView = toggle;
            toggle.setOnClickListener(clickListener);
            toggle.setOnTouchListener(touchListener);
            toggle.setOnLongClickListener(longClickListener);
            panel.loadPreference();
            dialog.setContentView(layout);
            window.getDecorView().setOnTouchListener(touchListener);
            window.getDecorView().setElevation(0.0F);
            window.getDecorView().setTranslationZ(0.0F);
            // A full-screen dialog window; the panel positions its own content from the touch
            // point.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, 2280, 8651048, -3);
            params.y = 0;
            params.gravity = 51;
            params.softInputMode = 2;
            LogUtils.setWindowTitle(params, "ThumbsUpSoftKey", params, params);
            HostUtils.addPrivateFlags(params, 80);
            HostUtils.setFitInsets(params);
            panel.layoutParams = params;
            panel.layoutPanel();
            softkeyPanel = panel;
        }
        if (softkeyPanel.dialog.isShowing()) {
            softkeyPanel.dismiss(true);
        } else {
            SoftkeyPanel panel = softkeyPanel;
            Log.d("i", "setPosition() pos=" + LogUtils.positionToString(position) + ", begin=" + point);
            panel.position = position;
            Point touchPoint = panel.touchPoint;
            touchPoint.x = point.x;
            touchPoint.y = point.y;
            panel.layoutPanel();
            SoftkeyPanel shownPanel = softkeyPanel;
            if (!shownPanel.settings.shouldHideHandle(shownPanel.position)) {
                if (shownPanel.visible) {
                    Log.i("i", "showWindow() return. already showing.");
                } else {
                    shownPanel.paused = true;
                    shownPanel.handleImage.setImageResource(com.samsung.android.tornetra.R.drawable.ic_sysbar_navi_show_dark);
                    shownPanel.loadPreference();
                    shownPanel.layoutPanel();
                    shownPanel.startSlideAnimation(true);
                    shownPanel.dialog.show();
                    shownPanel.visible = true;
                    AppUtils.getPrefs(shownPanel.context).registerOnSharedPreferenceChangeListener(shownPanel.prefListener);
                }
            }
        }
        postDeferredUpdate();
    }

    public final void actionSmartCapture(String captureAction, int captureType) {
        Log.i("SGPController", "actionSmartCapture() action=".concat(captureAction));
        if (checkUnlockNeeded()) {
            return;
        }
        settings.startSmartCapture(context, captureAction, captureType);
        postDeferredUpdate();
    }

    /**
     * runAction passes the swipe type as handleIndex. The recents are loaded on the manager's
     * executor and the window is shown from the ShowWindowTask once loading ends; loadingRecents
     * stops a second load from starting meanwhile.
     */
    public final void actionFenteDor(int position, int handleIndex, Point begin, Point end) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Log.i("SGPController", "actionFenteDor() pos=" + LogUtils.positionToString(position) + ", begin=" + begin + ", end=" + end);
        if (!checkUnlockNeeded() && checkAllowed(com.samsung.android.tornetra.R.string.s_task_switcher)) {
            FenteDorWindow current = fenteDorWindow;
            if (current == null || !current.isShowing) {
                if (current == null) {
                    initRecentTasks();
                    fenteDorWindow = new FenteDorWindow(context);
                }
                recentTasksEnabled = true;
                settings.prepareRecents();
                FenteDorWindow switcher = fenteDorWindow;
                if (!switcher.isShowing && !switcher.animationRunning && !switcher.loadingRecents) {
                    switcher.position = position;
                    switcher.handleIndex = handleIndex;
                    Point beginPoint = switcher.downPoint;
                    beginPoint.x = begin.x;
                    beginPoint.y = begin.y;
                    Point endPoint = switcher.lastPoint;
                    endPoint.x = end.x;
                    endPoint.y = end.y;
                    switcher.touchDownY = -1.0F;
                    switcher.touchDownX = -1.0F;
                    Log.i("SGPFenteDorWindow", "showWindow()");
                    switcher.loadingRecents = true;
                    switcher.loadStartTime = SystemClock.uptimeMillis();
                    RecentTasksManager recents = switcher.lockedTaskManager;
                    ArrayList excluded = (ArrayList) switcher.taskLockStore.j;
                    ShowWindowTask showTask = new ShowWindowTask(switcher, 2);
                    recents.pendingTasks = excluded;
                    recents.executor.execute(new DispatchTask(recents, 5, showTask));
                } else {
                    Log.d("SGPFenteDorWindow",
                            "Skip showWindow() mShowing=" + switcher.isShowing + ", mAnimationRunning=" + switcher.animationRunning
                            + ", mLoadingRecents=" + switcher.loadingRecents);
                }
                postDeferredUpdate();
                Log.i("SGPController", "actionFenteDor() elapsed=" + (SystemClock.uptimeMillis() - uptimeMillis));
            }
        }
    }

    /**
     * Blocked only by a secure keyguard. Without the connect permission, the control panel is
     * hidden and the permission screen opens instead, with no toggle and no deferred update.
     */
    public final void actionToggleBluetooth() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.i("SGPController",
                "actionToggleBluetooth() enabled=" + (defaultAdapter != null && defaultAdapter.isEnabled()));
        if (checkKeyguard()) {
            return;
        }
        Context context = this.context;
        if (context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == -1) {
            ControlPanelWindow panel = this.controlPanelWindow;
            if (panel != null && panel.showing) {
                panel.hide();
            }
            Intent intent = new Intent(context, PermissionWelcomeActivity.class);
            intent.addFlags(268468224);
            context.startActivity(intent);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            settings.showToast("Failed to get Bluetooth adapter", false, false);
        } else {
            boolean enabled = adapter.isEnabled();
            Log.i("SGPUtils", "toggleBluetooth() enabled=" + enabled);
            if (enabled) {
                adapter.disable();
            } else {
                adapter.enable();
            }
        }
        postDeferredUpdate();
    }

    public final void actionToggleGameTools() {
        Log.i("SGPController", "actionToggleGameTools()");
        Context context = this.context;
        // The game tools menu is toggled by a broadcast naming this package. The deferred update
        // is posted even when game tools are unavailable.
        if (GameToolsUtil.isGameToolsAvailable(context)) {
            if (checkUnlockNeeded()) {
                return;
            }
            Log.d("SGPGameToolsUtil", "toggleGameBoosterMenu()");
            Intent intent = new Intent("com.samsung.android.game.gametools.action.togglemenu");
            intent.setPackage("com.samsung.android.game.gametools");
            intent.putExtra("package", context.getPackageName());
            context.sendBroadcast(intent);
        }
        postDeferredUpdate();
    }

    public final void actionToggleNightMode() {
        Log.i("SGPController", "actionToggleNightMode()");
        PrivoRaUtils settings = this.settings;
        String themePackage = Settings.System.getString(settings.context.getContentResolver(), "current_sec_active_themepackage");
        int methodIndex = 0;
        int lightMode = 1;
        int nightModeSupported;
        // With no theme package the night mode toggle is allowed. With a theme package it is
        // allowed only when the theme supports night mode, and minimal battery mode always blocks
        // it.
        if (themePackage != null && !themePackage.isEmpty()) {
            if (Settings.System.getInt(settings.context.getContentResolver(), "current_theme_support_night_mode", 0) == 1) {
                nightModeSupported = 1;
            } else {
                nightModeSupported = 0;
            }
            if (nightModeSupported == 0) {
                Log.i("SGPUtils", "Cannot set night mode because current theme does not support night mode");
            }
        } else {
            nightModeSupported = 1;
        }
        if (nightModeSupported == 0) {
            Log.i("SGPUtils", "cannot toggleNightMode() , theme installed");
        } else if ((Settings.System.getInt(settings.context.getContentResolver(), "minimal_battery_use", 0) == 1 ? 1 : 0) != 0) {
            Log.i("SGPUtils", "cannot toggleNightMode() , minimal battery mode");
        } else {
            UiModeManager uiModeManager = (UiModeManager) settings.context.getSystemService("uimode");
            if (uiModeManager != null) {
                boolean scheduled;
                if (Settings.System.getInt(settings.context.getContentResolver(), "display_night_theme_scheduled", 0) == 1) {
                    scheduled = true;
                } else {
                    scheduled = false;
                }
                int nightMode = uiModeManager.getNightMode();
                boolean darkMode = settings.isDarkMode();
                // A scheduled dark theme is overridden by calling setNightModeActivated by
                // reflection. Otherwise the mode is set directly, to 2 when currently light and to
                // 1 when dark.
                if (scheduled) {
                    try {
                        Method[] declaredMethods = uiModeManager.getClass().getDeclaredMethods();
                        int length = declaredMethods.length;
                        for (; methodIndex < length; methodIndex++) {
                            Method method = declaredMethods[methodIndex];
                            if (method.getName().equalsIgnoreCase("setNightModeActivated")) {
                                method.setAccessible(true);
                                method.invoke(uiModeManager, !darkMode);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.logException("setNightModeActivated() exception e=", e, "SGPUtils");
                    }
                } else {
                    uiModeManager.setNightMode(!darkMode ? 2 : lightMode);
                }
                LogUtils.logWithBoolean(new StringBuilder("toggleNightMode() isScheduled=").append(scheduled).append(", previousMode=")
                        .append(nightMode).append(", isDarkMode="), darkMode, "SGPUtils");
            }
        }
        postDeferredUpdate();
    }

    /**
     * Requests the opposite of the current "pd_activate_status" by reflection, tagged "onehand".
     * The toast then shows the new state, so a state of 1 reports off.
     */
    public final void actionTogglePrivateDisplay() {
        Log.i("SGPController", "actionTogglePrivateDisplay()");
        PrivoRaUtils settings = this.settings;
        boolean enabled;
        if (Settings.System.getInt(settings.context.getContentResolver(), "pd_activate_status", 0) == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        Log.i("SGPUtils", "togglePrivacyDisplay() enabed=" + enabled);
        Object display = ColorPickerState.getInstance().resolveDisplay(PlatformInfo.getInstance().getBinder());
        BaseReflection reflection = WindowManagerWrapper.getInstance();
        Object[] args = new Object[2];
        Class[] types = {boolean.class, String.class};
        args[0] = !enabled;
        args[1] = "onehand";
        reflection.invokeInstanceMethod(display, "requestPrivacyDisplayEnable", types, args);
        settings.showToast(new StringBuilder()
                .append(settings.context.getString(com.samsung.android.tornetra.R.string.s_toggle_privacydisplay))
                .append(" : ")
                .append(settings.context.getString(enabled ? com.samsung.android.tornetra.R.string.settings_string_off
                : com.samsung.android.tornetra.R.string.settings_string_on)).toString(), true, false);
        postDeferredUpdate();
    }
}
