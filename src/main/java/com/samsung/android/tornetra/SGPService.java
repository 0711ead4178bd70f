/*
 * Runs the long-lived gesture-handle service that both starts and binds: onCreate builds a
 * main-thread Handler and a Messenger binder, then calls initialize() when the start condition
 * holds. Each start intent carries an "option" extra, and onStartCommand either handles it on its
 * own and returns, or falls through to a full start. A full start builds the foreground-app
 * monitor, replaces the controller, and registers receivers, settings observers, a cover listener,
 * a rotation watcher and a gesture-exclusion listener. onConfigurationChanged compares each new
 * configuration with lastConfig and posts either a delayed restart or an immediate re-layout.
 * onDestroy undoes those registrations, and dump prints the controller's state.
 */
package com.samsung.android.tornetra;

import android.app.ActivityManager;
import android.app.ITaskStackListener;
import android.app.Service;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.quicksettings.TileService;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.IRotationWatcher;
import android.view.ISystemGestureExclusionListener;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sem.SemHidden;
import com.samsung.android.tornetra.settings.SGPQSTile;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import messaging.MessageHandler;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.privora.adapter.HostDispatcher;
import analytics.UiUtils;
import app.gesture.controller.CoverStateListener;
import app.gesture.controller.GestureExclusionListener;
import app.gesture.controller.RotationWatcher;
import app.gesture.controller.ServiceTask;
import app.gesture.controller.SgpEventReceiver;
import app.gesture.controller.SharedState;
import app.gesture.controller.PrivoRaController;
import app.gesture.controller.ViewUtils;
import app.dispatch.RunnableDispatcher;
import app.teltabex.TeltaBexDataManager;
import app.teltabex.TeltaBexItem;
import app.elvebex.HandlerWindow;
import app.observer.SettingsObserver;
import onehand.IOneHandService;
import onehand.OneHandServiceProxy;
import platform.PlatformInfo;
import app.recents.ForegroundAppMonitor;
import app.recents.TaskFocusListener;
import util.reflect.BaseReflection;
import app.gesture.splitscreen.ContextMenuData;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.HandlerData;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.SaLogger;
import app.gesture.splitscreen.SettingsDbManager;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.SplitScreenController;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import reflect.activity.ActivityManagerHelper;
import systemapi.TaskManagerReflection;
import app.ui.LogUtils;
import app.union.UnionManager;
import tornetra.util.AppUtils;
import app.gesture.window.ColorPickerState;
import app.gesture.window.WindowManagerWrapper;

public class SGPService extends Service {
    /**
     * Snapshot of the configuration that onConfigurationChanged diffs against. It is set only in
     * onStartCommand on a supported OS, so until then configuration changes are logged and
     * ignored.
     */
    public Configuration lastConfig;
    /**
     * Stamped at the end of initialize() and read only by dump(); startedTime below is stamped at
     * the end of a full start.
     */
    public long createdTime;
    public long startedTime;
    public int status;
    public Messenger messenger;
    /**
     * Binder of a Messenger wrapping MessageHandler, created in onCreate. It is what onBind
     * returns, what is registered with and unregistered from the one-hand system service, and the
     * token passed to semSetProcessImportant.
     */
    public IBinder messengerBinder;
    /**
     * Null until the first full start. Each full start and each "restart" option destroys the
     * previous instance and creates a new one; onDestroy destroys the last one.
     */
    public PrivoRaController controller;
    public TorneTraPrefs gestureEventManager;
    public SettingsDbManager settingsDbManager;
    public PrivoRaUtils utils;
    public ContentResolver contentResolver;
    /**
     * The three receivers are created and registered at most once, on the first full start (null
     * checks), and unregistered in onDestroy only if non-null.
     */
    public SgpEventReceiver screenReceiver;
    public SgpEventReceiver kidsHomeReceiver;
    public SgpEventReceiver axT9Receiver;
    /**
     * Created in onCreate with no looper argument, so it posts to the thread that ran onCreate. It
     * carries restartTask and applyConfigTask, and onDestroy clears everything queued on it.
     */
    public Handler handler;
    /**
     * Self reference set first thing in onCreate; onStartCommand treats it being null as a reason
     * to kill its own process.
     */
    public SGPService service;
    public ScoverManager scoverManager;
    public SettingsObserver settingsObserver;
    /**
     * The int argument selects which ServiceTask behaviour runs. In this class only restartTask
     * (0) and a one-off task with 4 are ever posted.
     */
    public final ServiceTask restartTask = new ServiceTask(this, 0);
    public final ServiceTask initTask = new ServiceTask(this, 1);
    public final ServiceTask delayedTask = new ServiceTask(this, 2);
    /**
     * Posted with no delay whenever orientation, screen size in dp or display device type changes.
     * Removing it before each post keeps at most one copy queued.
     */
    public final RunnableDispatcher applyConfigTask = new RunnableDispatcher(20, this);
    /**
     * Pairs watchRotation with removeRotationWatcher so each is called at most once per
     * registration.
     */
    public boolean isRotationWatching;
    public final RotationWatcher rotationWatcher = new RotationWatcher(this);
    public final ServiceTask retryTask = new ServiceTask(this, 3);
    public final GestureExclusionListener gestureExclusionListener = new GestureExclusionListener(this);
    public final CoverStateListener coverListener = new CoverStateListener(this);

    /**
     * Handed to the SharedState built on the first full start as its settingsHolder.
     */
    public final HostDispatcher monitorTask = new HostDispatcher(15, this);

    /**
     * Built lazily on the first full start and torn down in onDestroy. onStartCommand also uses it
     * as the "monitor is running" test for the app_exception option.
     */
    public SharedState appMonitor;

    /**
     * Loads the preference, settings-database and utility singletons with this.service, so
     * onCreate must assign service before calling this. It then mirrors the persisted handle
     * actions into flat preference strings and sets createdTime. A non-null utils afterwards is
     * what onStartCommand takes as "initialised".
     */
    public final void initialize() {
        this.gestureEventManager = TorneTraPrefs.INSTANCE;
        this.gestureEventManager.initPrefs(this.service);
        SettingsDbManager settingsDbManager2 = SettingsDbManager.INSTANCE;
        this.settingsDbManager = settingsDbManager2;
        settingsDbManager2.init(this.service);
        PrivoRaUtils instance = PrivoRaUtils.INSTANCE;
        this.utils = instance;
        instance.init6(this.service);
        // The split-screen controller gets the service and task helper, and binds its proxy
        // service, only when the platform flag is set; onDestroy unbinds under the same flag.
        if (FeatureFlags.isPlatformSupportedFlag) {
            SplitScreenController singleton = SplitScreenController.instance;
            singleton.service = this.service;
            singleton.taskHelper = instance;
            if (FeatureFlags.isPlatformSupportedFlag) {
                singleton.bindProxyService();
            }
        }
        SGPService sGPService = this.service;
        HandlerManager handler2 = HandlerManager.INSTANCE;
        handler2.load(sGPService);
        ArrayList list = handler2.handlers;
        // Both the left (index 0) and right (index 1) handlers must exist, each with at least six
        // actions. Indexes 0–2 are the short horizontal, diagonal-up and diagonal-down gestures,
        // and 3–5 are the long versions.
        if (list != null && list.size() >= 2) {
            HandlerData leftHandler = (HandlerData) handler2.handlers.get(0);
            if (leftHandler != null) {
                ArrayList leftActions = leftHandler.actions;
                if (leftActions != null && leftActions.size() >= 6) {
                    String leftShortHorizon = HandlerManager.getActionKind((String) leftActions.get(0));
                    String leftShortDiagUp = HandlerManager.getActionKind((String) leftActions.get(1));
                    String leftShortDiagDown = HandlerManager.getActionKind((String) leftActions.get(2));
                    AppUtils.putPrefString(handler2.context, "handle_action_left_short_horizon", leftShortHorizon);
                    AppUtils.putPrefString(handler2.context, "handle_action_left_short_diag_up", leftShortDiagUp);
                    AppUtils.putPrefString(handler2.context, "handle_action_left_short_diag_dn", leftShortDiagDown);
                    String leftLongHorizon = HandlerManager.getActionKind((String) leftActions.get(3));
                    String leftLongDiagUp = HandlerManager.getActionKind((String) leftActions.get(4));
                    String leftLongDiagDown = HandlerManager.getActionKind((String) leftActions.get(5));
                    // When the handler's haptic flag is false, the three long-gesture keys are
                    // written as "none" instead of their action kinds. For example, a left handler
                    // with haptic=false stores "none" for handle_action_left_long_horizon whatever
                    // actions.get(3) holds.
                    boolean leftLongEnabled = leftHandler.haptic;
                    String none = "none";
                    AppUtils.putPrefString(handler2.context, "handle_action_left_long_horizon", !leftLongEnabled ? "none" : leftLongHorizon);
                    AppUtils.putPrefString(handler2.context, "handle_action_left_long_diag_up", !leftLongEnabled ? "none" : leftLongDiagUp);
                    AppUtils.putPrefString(handler2.context, "handle_action_left_long_diag_dn", !leftLongEnabled ? "none" : leftLongDiagDown);
                    // The right handler is only processed inside the left handler's checks, so a
                    // left handler with fewer than six actions also leaves the right-side keys and
                    // the usage status unwritten.
                    HandlerData rightHandler = (HandlerData) handler2.handlers.get(1);
                    if (rightHandler != null) {
                        ArrayList rightActions = rightHandler.actions;
                        if (rightActions != null && rightActions.size() >= 6) {
                            String rightShortHorizon = HandlerManager.getActionKind((String) rightActions.get(0));
                            String rightShortDiagUp = HandlerManager.getActionKind((String) rightActions.get(1));
                            String rightShortDiagDown = HandlerManager.getActionKind((String) rightActions.get(2));
                            AppUtils.putPrefString(handler2.context, "handle_action_right_short_horizon", rightShortHorizon);
                            AppUtils.putPrefString(handler2.context, "handle_action_right_short_diag_up", rightShortDiagUp);
                            AppUtils.putPrefString(handler2.context, "handle_action_right_short_diag_dn", rightShortDiagDown);
                            String rightLongHorizon = HandlerManager.getActionKind((String) rightActions.get(3));
                            String rightLongDiagUp = HandlerManager.getActionKind((String) rightActions.get(4));
                            String rightLongDiagDown = HandlerManager.getActionKind((String) rightActions.get(5));
                            boolean rightLongEnabled = rightHandler.haptic;
                            AppUtils.putPrefString(handler2.context, "handle_action_right_long_horizon", !rightLongEnabled ? "none" : rightLongHorizon);
                            AppUtils.putPrefString(handler2.context, "handle_action_right_long_diag_up", !rightLongEnabled ? "none" : rightLongDiagUp);
                            AppUtils.putPrefString(handler2.context, "handle_action_right_long_diag_dn", rightLongEnabled ? rightLongDiagDown : none);
                            // The enabled-pattern string is written only when both sides passed
                            // their checks.
                            String usageStatus = handler2.getEnabledPattern();
                            AppUtils.putPrefString(handler2.context, "handle_usage_on_off_status", usageStatus);
                        }
                    }
                }
            }
        }
        UiUtils.addToPowerSaveWhitelist();
        this.createdTime = System.currentTimeMillis();
    }

    /**
     * Calls the hidden ActivityManager.semSetProcessImportant through reflection with the
     * messenger binder, this process's pid and the flag. It is set true after a full start, or
     * when "start" arrives with a controller already running, and set false as the last step of
     * onDestroy.
     */
    public final void setProcessImportant(boolean z) {
        ActivityManager activityManager = (ActivityManager) this.service.getSystemService("activity");
        BaseReflection instance = ActivityManagerHelper.getInstance();
        instance.invokeInstanceMethod(activityManager, "semSetProcessImportant", new Class[]{IBinder.class, Integer.TYPE, Boolean.TYPE}, new Object[]{this.messengerBinder, Integer.valueOf(android.os.Process.myPid()), Boolean.valueOf(z)});
    }

    /**
     * Writes diagnostic state for a dumpsys request. It prints the install preference and the
     * created, started and current times, then stops there if no controller exists. Otherwise it
     * prints preferences, controller flags, settings-database values and per-handle info. Any
     * exception while reading controller state is logged, and the lines already printed are kept.
     */
    @Override
    public final void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        String formatTime = PrivoRaUtils.formatTime(System.currentTimeMillis());
        Log.i("SGPService", "dump() time=" + formatTime);
        if (printWriter != null) {
            printWriter.println("ver=9.4.23.0, installed=" + AppUtils.getPrefString(this.service, "thumbsup_installed_year_month", ""));
            printWriter.println("service created=" + PrivoRaUtils.formatTime(this.createdTime) + ", started=" + PrivoRaUtils.formatTime(this.startedTime) + ", now=" + formatTime);
            PrivoRaController privoRaController = this.controller;
            if (privoRaController == null) {
                printWriter.println("mController is null");
                return;
            }
            try {
                PrivoRaUtils controllerUtils = privoRaController.settings;
                boolean isLandscape = controllerUtils.isLandscape();
                boolean isImeVisible = controllerUtils.isImeVisible;
                boolean isExceptionApp = SharedState.sEnabled;
                boolean isDeadZoneApp = SharedState.sVisible;
                boolean isKidsMode = controllerUtils.kidsMode;
                boolean isKeyguardLocked = controllerUtils.isKeyguardLocked();
                if (controllerUtils.longPressed) {
                    Log.i("SGPUtils", "long pressed, ignore action");
                }
                boolean isLongPressed = controllerUtils.longPressed;
                boolean enabled = AppUtils.getPrefBoolean(privoRaController.context, "tornetra_enabled", false);
                boolean moveKeyboard = privoRaController.prefs.adjustPosition;
                // Each int preference counts as true only when it equals exactly 1. A missing key
                // takes the given default, so on a fresh install useLandscape, useSPen and
                // useQuickLong print true and the other flags print false.
                boolean useLandscape = AppUtils.getPrefInt(privoRaController.context, "use_landscape_mode_new", 1) == 1;
                boolean coverHide = AppUtils.getPrefInt(privoRaController.context, "use_coverscreen_hide", 0) == 1;
                boolean lockHide = AppUtils.getPrefInt(privoRaController.context, "use_lockscreen_hide", 0) == 1;
                boolean homeHide = AppUtils.getPrefInt(privoRaController.context, "use_homescreen_hide", 0) == 1;
                boolean quickPanelHide = AppUtils.getPrefInt(privoRaController.context, "use_quickpanel_hide", 0) == 1;
                boolean useSPen = AppUtils.getPrefInt(privoRaController.context, "use_spen_gesture", 1) == 1;
                boolean useQuickAction = AppUtils.getPrefInt(privoRaController.context, "use_quick_action", 0) == 1;
                boolean useSystemGesture = AppUtils.getPrefInt(privoRaController.context, "use_system_gesture", 0) == 1;
                boolean quickVibration = AppUtils.getPrefInt(privoRaController.context, "use_quick_vibration", 0) == 1;
                boolean useQuickLong = AppUtils.getPrefInt(privoRaController.context, "use_quick_action_long", 1) == 1;
                String animationStyle = AppUtils.getPrefString(privoRaController.context, "arrow_animation_style", "");
                String hidePackageList = AppUtils.getPrefString(privoRaController.context, "hide_package_list", "");
                SettingsDbManager controllerSettings = privoRaController.settingsDbManager;
                boolean setupWizardComplete = controllerSettings.userSetupComplete;
                String navBarMode = controllerSettings.navigationMode;
                String imeType = controllerSettings.defaultInputMethod;
                // Read directly from Settings.Global with default 0. This is the same key
                // onDestroy resets to 0 and that the settings observer watches.
                int policy = Settings.Global.getInt(privoRaController.context.getContentResolver(), "navigation_bar_gesture_disabled_by_policy", 0);
                printWriter.println("enabled=" + enabled + ", useLandscape=" + useLandscape + ", moveKeyboard=" + moveKeyboard + ", quickVib=" + quickVibration
                        + ", CoverHide=" + coverHide + ", LockHide=" + lockHide + ", HomeHide=" + homeHide + ", QPHide=" + quickPanelHide
                        + ", useSPen=" + useSPen + ", anim=" + animationStyle + ", useQuickAction=" + useQuickAction + ", useQuickLong=" + useQuickLong);
                printWriter.println("isImeVisible=" + isImeVisible + ", isLandScape=" + isLandscape + ", kidsMode=" + isKidsMode + ", longKey=" + isLongPressed
                        + ", exceptionApp=" + isExceptionApp + ", deadZoneApp=" + isDeadZoneApp + ", keyguardLocked=" + isKeyguardLocked + ", hidden=" + privoRaController.handlesHidden);
                printWriter.println("navBarMode=" + navBarMode + ", policy=" + policy + ", useSysGesture=" + useSystemGesture + ", suwComplete=" + setupWizardComplete
                        + ", imeType=" + imeType);
                printWriter.println("handle width=(" + privoRaController.settings.getHandleWidth(true) + "," + privoRaController.settings.getHandleWidth(false) + ") screenOn=" + privoRaController.canShowHandle + ", dream=" + privoRaController.dreaming
                        + ", useAnim=" + privoRaController.useArrowAnimation + ", edge=" + privoRaController.settings.isHandleShowable());
                printWriter.println("touchable=" + privoRaController.handleRegion);
                printWriter.println("");
                printWriter.println("LeftHandler : " + privoRaController.leftHandle.getStateString());
                printWriter.println("RigtHandler : " + privoRaController.rightHandle.getStateString());
                printWriter.println("Handle status : " + privoRaController.handlerManager.getEnabledPattern());
                printWriter.println("");
                // Handle info is printed in pairs: indexes 0 and 1 always, 2 and 3 when more than
                // two handles exist, and 4 and 5 when more than four exist. With three handles,
                // for example, index 3 is still requested.
                printWriter.println(privoRaController.getHandleInfo(0));
                printWriter.println(privoRaController.getHandleInfo(1));
                if (privoRaController.handlerManager.getHandleCount() > 2) {
                    printWriter.println("");
                    printWriter.println(privoRaController.getHandleInfo(2));
                    printWriter.println(privoRaController.getHandleInfo(3));
                }
                if (privoRaController.handlerManager.getHandleCount() > 4) {
                    printWriter.println("");
                    printWriter.println(privoRaController.getHandleInfo(4));
                    printWriter.println(privoRaController.getHandleInfo(5));
                }
                printWriter.println("");
                printWriter.println("exceptionApps=" + hidePackageList);
                printWriter.println("handle config : " + AppUtils.getPrefString(privoRaController.context, "handler_config", ""));
            } catch (Exception e) {
                LogUtils.logException("Exception on dump() e=", e, "SGPController");
            }
        }
    }

    /**
     * Returns the messenger binder only while the "tornetra_enabled" preference is true. When it
     * is false the service stops itself and the client gets a null binder, so no connection is
     * delivered.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        boolean prefBoolean = AppUtils.getPrefBoolean(this.service, "tornetra_enabled", false);
        Log.i("SGPService", "onBind() enabled=" + prefBoolean + ", intent=" + intent);
        if (!prefBoolean) {
            stopSelf();
        }
        if (prefBoolean) {
            return this.messengerBinder;
        }
        return null;
    }

    /**
     * Nothing is done until both lastConfig and the controller exist. Density (0x1000), locale
     * (0x4) or layout-direction (0x2000) diff bits, a change in the night-mode bits of uiMode
     * (mask 0x30), a changed display device type, or the sign bit of the diff all schedule a full
     * restart. Orientation or screen-size changes instead post applyConfigTask. For example,
     * rotating only sets the orientation bit and takes the second branch, while toggling dark mode
     * flips uiMode between 0x10 and 0x20 and restarts.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Configuration configuration2 = this.lastConfig;
        if (configuration2 == null || this.controller == null) {
            Log.i("SGPService", "onConfigurationChanged() not initialized");
            return;
        }
        int diff2 = configuration2.diff(configuration);
        Log.i("SGPService", "onConfigurationChanged() diff=" + Integer.toHexString(diff2) + ", newConfig=" + configuration);
        if ((diff2 & 4096) != 0 || (diff2 & 4) != 0 || (diff2 & 8192) != 0 || (this.lastConfig.uiMode & 48) != (configuration.uiMode & 48) || SemHidden.semDisplayDeviceType(this.lastConfig) != SemHidden.semDisplayDeviceType(configuration) || (-2147483648 & diff2) != 0) {
            Log.i("SGPService", "restartService() density, locale, direction changed. configDiff=0x" + Integer.toHexString(diff2));
            // The icon cache is cleared only for the sign-bit case, before the restart is queued.
            if ((diff2 & Integer.MIN_VALUE) != 0) {
                IconCacheUtil iconCacheUtil = IconCacheUtil.INSTANCE;
                Log.i("SGPIconCacheUtil", "clearCache()");
                iconCacheUtil.iconCache.evictAll();
            }
            // Removing before posting coalesces a burst of changes into a single restart 200 ms
            // after the last one. This path returns before super and setTo run, so lastConfig
            // keeps the older configuration.
            this.handler.removeCallbacks(this.restartTask);
            this.handler.postDelayed(this.restartTask, 200);
            return;
        } else if (this.lastConfig.orientation != configuration.orientation || this.lastConfig.screenWidthDp != configuration.screenWidthDp || this.lastConfig.screenHeightDp != configuration.screenHeightDp) {
            this.handler.removeCallbacks(this.applyConfigTask);
            this.handler.post(this.applyConfigTask);
        } else {
            // Reached only when neither earlier branch applied. It compares the device type
            // through the PrivoRaUtils helper rather than the SemHidden call used above.
            int displayDeviceType = PrivoRaUtils.getDisplayDeviceType(this.lastConfig);
            int displayDeviceType2 = PrivoRaUtils.getDisplayDeviceType(configuration);
            if (displayDeviceType != displayDeviceType2) {
                LogUtils.logChange("DisplayDeviceType changed() old=", displayDeviceType, ", new=", displayDeviceType2, "SGPService");
                this.handler.removeCallbacks(this.applyConfigTask);
                this.handler.post(this.applyConfigTask);
            }
        }
        super.onConfigurationChanged(configuration);
        // setTo copies into the existing snapshot, so the next change is diffed against this
        // configuration.
        this.lastConfig.setTo(configuration);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("SGPService", "onCreate()");
        // Must precede initialize(), which passes this.service into every singleton it sets up.
        this.service = this;
        this.handler = new Handler();
        // The binder is created even when the start condition fails. onBind and the one-hand
        // registration therefore always have a binder, though initialize() may have been skipped.
        this.messengerBinder = new Messenger(new MessageHandler(this)).getBinder();
        this.contentResolver = this.service.getContentResolver();
        // When this check fails, utils stays null, and onStartCommand checks the condition again
        // before retrying initialize().
        if (PrivoRaUtils.checkStartCondition(this.service)) {
            initialize();
        }
    }

    /**
     * Tears down, in order, what a full start set up: the policy setting, pending handler work,
     * the app monitor, the settings observers, the receivers, the cover listener and the
     * window-manager listeners. It then destroys the controller, refreshes the tile, unbinds
     * split-screen, removes windows and finally clears process importance. Each registration is
     * null-checked, because a service stopped before any full start never created them.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("SGPService", "onDestroy() mController=" + this.controller);
        // Always restores the navigation-gesture policy flag to 0 on the way out, whether or not
        // this run changed it.
        Settings.Global.putInt(this.service.getContentResolver(), "navigation_bar_gesture_disabled_by_policy", 0);
        // A null token removes every queued callback and message, so a pending restartTask or
        // applyConfigTask cannot run against a destroyed service.
        this.handler.removeCallbacksAndMessages((Object) null);
        SharedState sharedState = this.appMonitor;
        if (sharedState != null) {
            SharedState.sEnabled = false;
            SharedState.sVisible = false;
            // paused is set true only when the monitor thread was started and the task stack
            // listener registered, so it guards undoing exactly those steps.
            if (sharedState.paused) {
                sharedState.paused = false;
                ForegroundAppMonitor monitor = sharedState.windowHelper;
                monitor.handler.removeCallbacks(monitor.updateRunnable);
                // quitSafely lets messages that are already due finish before the monitor thread's
                // looper stops.
                monitor.handlerThread.quitSafely();
                try {
                    BaseReflection taskReflection = monitor.settingsStore;
                    // Unregistration goes through the same reflected IActivityTaskManager service
                    // used to register. A failure is only logged, so teardown continues.
                    taskReflection.invokeInstanceMethod(TaskManagerReflection.taskService, "unregisterTaskStackListener", new Class[]{ITaskStackListener.class}, new Object[]{monitor.focusListener});
                } catch (Exception e) {
                    LogUtils.logException("exception unregisterOnForegroundAppChangeListener() e=", e, "SGPForegroundAppMonitor");
                }
                monitor.appCache = null;
            }
            // Unregisters the same preference listener instance that the full start registered on
            // the shared preferences.
            AppUtils.getPrefs(sharedState.service).unregisterOnSharedPreferenceChangeListener(sharedState.quickTools);
        }
        SettingsDbManager settingsDbManager2 = this.settingsDbManager;
        if (settingsDbManager2 != null) {
            Log.i("SGPSettingsDBManager", "release()");
            ContentResolver resolver = settingsDbManager2.cr;
            if (resolver != null) {
                SettingsObserver observer = settingsDbManager2.observer;
                if (observer != null) {
                    resolver.unregisterContentObserver(observer);
                }
            }
            // The observer reference is cleared even when no resolver was present, so a later
            // release does nothing twice.
            settingsDbManager2.observer = null;
        }
        SgpEventReceiver sgpEventReceiver = this.screenReceiver;
        if (sgpEventReceiver != null) {
            this.service.unregisterReceiver(sgpEventReceiver);
        }
        SgpEventReceiver sgpEventReceiver2 = this.kidsHomeReceiver;
        if (sgpEventReceiver2 != null) {
            this.service.unregisterReceiver(sgpEventReceiver2);
        }
        SgpEventReceiver sgpEventReceiver3 = this.axT9Receiver;
        if (sgpEventReceiver3 != null) {
            this.service.unregisterReceiver(sgpEventReceiver3);
        }
        ScoverManager scoverManager2 = this.scoverManager;
        if (scoverManager2 != null) {
            scoverManager2.unregisterListener(this.coverListener);
        }
        SettingsObserver settingsObserver2 = this.settingsObserver;
        if (settingsObserver2 != null) {
            this.contentResolver.unregisterContentObserver(settingsObserver2);
        }
        // The window-manager interface is obtained through the same reflection helpers as in
        // onStartCommand, so the watcher and listener are removed from the object they were added
        // to.
        Object windowManager = ColorPickerState.getInstance().asInterface(PlatformInfo.getInstance().getBinder());
        if (this.isRotationWatching) {
            BaseReflection instance2 = WindowManagerWrapper.getInstance();
            instance2.invokeInstanceMethod(windowManager, "removeRotationWatcher", new Class[]{IRotationWatcher.class}, new Object[]{this.rotationWatcher});
            this.isRotationWatching = false;
        }
        BaseReflection baseReflection = WindowManagerWrapper.getInstance();
        // Unlike the rotation watcher, this unregistration has no flag and is attempted even if no
        // full start ever registered the listener.
        baseReflection.invokeInstanceMethod(windowManager, "unregisterSystemGestureExclusionListener", new Class[]{ISystemGestureExclusionListener.class, Integer.TYPE}, new Object[]{this.gestureExclusionListener, 0});
        SaLogger.sendEventLog("THUMBSUP_Service_Window", "THUMBSUP_Service_Stop");
        PrivoRaController privoRaController = this.controller;
        if (privoRaController != null) {
            privoRaController.destroy();
        }
        // A non-null utils means initialize() ran. Only then is the quick-settings tile asked to
        // rebind, so it can show the stopped state.
        if (this.utils != null) {
            Context applicationContext = getApplicationContext();
            if (applicationContext != null) {
                TileService.requestListeningState(applicationContext,
                        new ComponentName("com.samsung.android.tornetra",
                        "com.samsung.android.tornetra.settings.SGPQSTile"));
            }
        }
        if (FeatureFlags.isPlatformSupportedFlag) {
            SplitScreenController splitScreenController = SplitScreenController.instance;
            if (splitScreenController.proxyMessenger != null) {
                try {
                    splitScreenController.service.unbindService(splitScreenController.proxyConnection);
                    splitScreenController.proxyMessenger = null;
                    Log.i("SGPMWUtils", "unbindProxyService()");
                } catch (Exception e) {
                    LogUtils.logException("failed in unbindProxyService() e=", e, "SGPMWUtils");
                }
            }
        }
        // Window cleanup runs after the controller is destroyed, and process importance is cleared
        // last.
        WindowManagerWrapper.killThumbsUpWindows(this.service);
        Log.i("SGPService", "onDestroy() completed");
        setProcessImportant(false);
    }

    /**
     * Only logs; no caches are released here.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Log.i("SGPService", "onLowMemory()");
    }

    /**
     * Reads the "option" and "extra" extras, defaulting the option to "start" when the intent, its
     * extras or the option is missing or empty. A missing "extra" key inside present extras leaves
     * it null. result 1 (START_STICKY) returns right after the option handler, result 2
     * (START_NOT_STICKY) follows stopSelf, and result 0 falls through to the full start. For
     * example, "start" with no controller, "restart" with no controller and any unrecognised
     * option all reach the full start.
     */
    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        String str;
        String str2;
        long currentTimeMillis = SystemClock.uptimeMillis();
        if (intent != null) {
            if (intent.getExtras() != null) {
                str2 = intent.getExtras().getString("option");
                str = intent.getExtras().getString("extra");
            } else {
                str2 = "start";
                str = "";
            }
            if (TextUtils.isEmpty(str2)) {
                str2 = "start";
            }
        } else {
            str2 = "start";
            str = "";
        }
        // service is assigned in onCreate, so null here means onCreate never ran for this
        // instance. The process kills itself and asks not to be restarted.
        if (this.service == null) {
            Log.i("SGPService", "kill process in onStartCommand()");
            android.os.Process.killProcess(android.os.Process.myPid());
            return 2;
        } else if (this.utils == null && !PrivoRaUtils.checkStartCondition(this.service)) {
            Log.i("SGPService", "mUtils is null");
            stopSelf();
            return 2;
        }
        // Reached when utils is null but the start condition now holds, so initialization is
        // retried before any option is processed.
        if (this.utils == null) {
            Log.i("SGPService", "mUtils is null, retry initialize");
            initialize();
        }
        boolean prefBoolean = AppUtils.getPrefBoolean(this.service, "tornetra_enabled", false);
        // On an unsupported OS the enabled preference is forced off, which sends every option into
        // the stop branch below. lastConfig is captured only on a supported OS, so configuration
        // changes stay ignored otherwise.
        if (!PrivoRaUtils.isSupportedOS2(this.service)) {
            AppUtils.putPrefBoolean(this.service, "tornetra_enabled", false);
            prefBoolean = false;
        } else {
            this.lastConfig = new Configuration(this.service.getResources().getConfiguration());
        }
        Log.i("SGPService", "onStartCommand() flags=" + i + ", startId=" + i2 + ", enabled=" + prefBoolean + ", option=" + str2 + ", extra=" + str + ", cont=" + this.controller);
        Log.i("SGPService", "processCommand() opt=" + str2 + ", ex=" + str + ", enabled=" + prefBoolean);
        // 0 means the command still needs the full service start below
        int result = 1;
        // Taken for "stop", and also for any option while the feature is disabled. The controller
        // is not destroyed here; that happens in onDestroy after stopSelf.
        if (str2.equals("stop") || !prefBoolean) {
            PrivoRaController privoRaController = this.controller;
            if (privoRaController != null) {
                Log.i("SGPController", "unbindSystemUI() sysui=" + privoRaController.systemUIMessenger + ", t=" + privoRaController);
                try {
                    if (privoRaController.systemUIMessenger != null) {
                        // Tells the system UI through its messenger, sending message code 3, when
                        // that messenger is bound. A RemoteException is printed and the stop
                        // continues.
                        Message message = Message.obtain(null, 3, null);
                        privoRaController.systemUIMessenger.send(message);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            Object systemService = this.service.getSystemService("sepunion");
            BaseReflection sepUnion = UnionManager.getInstance();
            // The one-hand binder comes from the "sepunion" system service through a reflected
            // getSemSystemService call. The transaction is skipped when either the service or the
            // binder is null.
            IBinder iBinder = (IBinder) sepUnion.invokeInstanceMethod(systemService, "getSemSystemService", new Class[]{String.class}, new Object[]{"onehand"});
            if (!(systemService == null || iBinder == null)) {
                IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.sepunion.IOneHandService");
                IOneHandService oneHandService;
                // queryLocalInterface returns the interface only when the binder lives in this
                // process; otherwise a proxy is built around the remote binder.
                if (localInterface != null && localInterface instanceof IOneHandService) {
                    oneHandService = (IOneHandService) localInterface;
                } else {
                    OneHandServiceProxy newProxy = new OneHandServiceProxy();
                    oneHandService = newProxy;
                    newProxy.remote = iBinder;
                }
                try {
                    IBinder binder = this.messengerBinder;
                    OneHandServiceProxy proxy = (OneHandServiceProxy) oneHandService;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The parcel carries the interface token, this package name and the
                        // messenger binder. Transaction code 2 is used on stop, while the start
                        // path uses code 1 with the same layout. readException rethrows a remote
                        // failure as RemoteException, and both parcels are recycled in finally
                        // either way.
                        data.writeInterfaceToken("com.samsung.android.sepunion.IOneHandService");
                        data.writeString("com.samsung.android.tornetra");
                        data.writeStrongBinder(binder);
                        proxy.remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    Log.e("SGPService", "e=" + e);
                }
            }
            // START_NOT_STICKY (2) keeps the system from recreating the service after it stops.
            stopSelf();
            result = 2;
        } else if (str2.equals("start")) {
            if (this.utils != null) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // A start sent by the system shows the start message only during the first 180
                // seconds of uptime. For example, an uptime of 95,000 ms gives j=95, so the
                // message shows; 200,000 ms gives 200, so it does not.
                if ("system".equals(str)) {
                    long j = uptimeMillis / 1000;
                    Log.i("SGPService", "service start from system. upTime=" + j);
                    if (j < 180) {
                        this.utils.showStartMessage();
                    }
                }
                // A start arriving less than 100 ms after the quick-settings tile was last clicked
                // also shows the message, even when it was not sent by the system.
                long uptimeMillis2 = SystemClock.uptimeMillis() - SGPQSTile.lastClickTime;
                Log.i("SGPService", "QP click time diff=" + uptimeMillis2);
                if (uptimeMillis2 < 100) {
                    this.utils.showStartMessage();
                }
                if (this.utils.isChina2()) {
                    AppUtils.putPrefBoolean(getApplicationContext(), "permission_check_completed", true);
                }
            }
            // With a controller already running, "start" only reasserts process importance and
            // returns START_STICKY without rebuilding. Otherwise it registers with the one-hand
            // service using code 1 and falls into the full start.
            if (this.controller != null) {
                setProcessImportant(true);
            } else {
                Object systemService2 = this.service.getSystemService("sepunion");
                BaseReflection sepUnion2 = UnionManager.getInstance();
                IBinder iBinder2 = (IBinder) sepUnion2.invokeInstanceMethod(systemService2, "getSemSystemService", new Class[]{String.class}, new Object[]{"onehand"});
                if (!(systemService2 == null || iBinder2 == null)) {
                    IInterface localInterface2 = iBinder2.queryLocalInterface("com.samsung.android.sepunion.IOneHandService");
                    IOneHandService oneHandService2;
                    if (localInterface2 != null && localInterface2 instanceof IOneHandService) {
                        oneHandService2 = (IOneHandService) localInterface2;
                    } else {
                        OneHandServiceProxy newProxy2 = new OneHandServiceProxy();
                        oneHandService2 = newProxy2;
                        newProxy2.remote = iBinder2;
                    }
                    try {
                        IBinder binder2 = this.messengerBinder;
                        OneHandServiceProxy proxy2 = (OneHandServiceProxy) oneHandService2;
                        Parcel data2 = Parcel.obtain();
                        Parcel reply2 = Parcel.obtain();
                        try {
                            data2.writeInterfaceToken("com.samsung.android.sepunion.IOneHandService");
                            data2.writeString("com.samsung.android.tornetra");
                            data2.writeStrongBinder(binder2);
                            proxy2.remote.transact(1, data2, reply2, 0);
                            reply2.readException();
                        } finally {
                            reply2.recycle();
                            data2.recycle();
                        }
                    } catch (RemoteException e2) {
                        Log.e("SGPService", "e=" + e2);
                    }
                }
                result = 0;
            }
        } else if (str2.equals("restart")) {
            // Replaces only the controller and keeps the existing receivers and observers. Without
            // a controller this becomes a full start.
            PrivoRaController privoRaController2 = this.controller;
            if (privoRaController2 == null) {
                result = 0;
            } else {
                privoRaController2.destroy();
                this.controller = new PrivoRaController(this.service, this.messenger);
            }
        } else if (str2.startsWith("setting")) {
            PrivoRaController privoRaController3 = this.controller;
            if (privoRaController3 != null) {
                // "setting_start" turns the handles' setting state on and, for example,
                // "setting_stop" turns it off. Enabling is applied only when the controller can
                // show handles, while disabling is always applied. Both handle windows then
                // recompute their layout.
                boolean contains = str2.contains("start");
                if (!contains || privoRaController3.canShowHandle) {
                    privoRaController3.handlesEnabled = contains;
                    HandlerWindow leftHandler = privoRaController3.leftHandle;
                    leftHandler.settingState = contains;
                    leftHandler.adjustWindowLayout();
                    HandlerWindow rightHandler = privoRaController3.rightHandle;
                    rightHandler.settingState = contains;
                    rightHandler.adjustWindowLayout();
                }
            } else if (str2.equals("setting_start")) {
                // With no controller, only "setting_start" reacts. It starts the service if
                // enabled and posts task 4 after 500 ms; other setting options are ignored.
                PrivoRaUtils.startServiceIfEnabled(this.service);
                this.handler.postDelayed(new ServiceTask(this, 4), 500);
            }
        } else if (str2.equals("show_widget_popup")) {
            PrivoRaController privoRaController4 = this.controller;
            if (privoRaController4 != null) {
                // Reads the page from the extras without a null check, unlike the option parsing
                // above.
                int i3 = intent.getExtras().getInt("page");
                privoRaController4.actionWidgetPopup(i3, true);
            }
        } else if (str2.equals("teltabex_app")) {
            // Adds one action to the current page of the action panel, or to the open folder when
            // one is set. The result is persisted, the config activity is refreshed and a toast is
            // shown.
            String string = intent.getExtras().getString("data");
            String string2 = intent.getExtras().getString("uid");
            TeltaBexDataManager instance = TeltaBexDataManager.INSTANCE;
            int page = instance.currentPage;
            ArrayList items = instance.items;
            Log.i("SGPTeltaBexDataManager", "addNewAction() page=" + page + ", size=" + items.size() + ", data=" + string + ", uid=" + string2);
            // The first page refuses new actions while it shows the recent apps (showRecentPage).
            if (instance.showRecentPage && instance.currentPage == 0) {
                instance.utils.showToastResource(R.string.fast_action_cannot_add_action, true, false);
            } else {
                String actionData;
                // Data containing a dot is taken as a flattened component and stored as
                // "APP:page:component|uid"; anything else is a function id stored as
                // "FUN:page:data". For example, "com.example/.Main" with uid "0" on page 2 becomes
                // "APP:2:com.example/com.example.Main|0", because flattenToString writes the full
                // class name.
                if (string.contains(".")) {
                    ComponentName componentName = ComponentName.unflattenFromString(string);
                    actionData = "APP:" + instance.currentPage + ":" + componentName.flattenToString() + "|" + string2;
                } else {
                    actionData = "FUN:" + instance.currentPage + ":" + string;
                }
                TeltaBexItem item = new TeltaBexItem(instance, actionData);
                TeltaBexItem folder = instance.folder;
                if (folder != null) {
                    folder.folderItems.add(item);
                } else {
                    items.add(item);
                }
                instance.savePreference();
                instance.updateAppsConfigActivity();
                instance.utils.showToastResource(R.string.fast_action_add_action_text, true, false);
            }
        } else if (str2.equals("app_exception")) {
            // The new exception list is written to preferences only while both a controller and
            // the app monitor exist; otherwise the request is dropped.
            if (this.controller != null && this.appMonitor != null) {
                String string3 = intent.getExtras().getString("list");
                AppUtils.putPrefString(getApplicationContext(), "hide_package_list", string3);
                Log.i("SGPService", "update app exception, pkgList=" + string3);
            }
        } else if (str2.equals("launch_app")) {
            if (this.controller != null) {
                String string4 = intent.getExtras().getString("name");
                int intExtra = intent.getIntExtra("uid", 0);
                // A uid of 0, which is also the default when absent, leaves the name unchanged.
                // Otherwise it is appended, so "pkg/cls" with uid 10 becomes "pkg/cls:10" before
                // being bound to the given handle and view.
                if (intExtra != 0) {
                    string4 = string4 + ":" + intExtra;
                }
                int viewId = intent.getExtras().getInt("VIEW_ID");
                int handleIndex = intent.getExtras().getInt("HANDLE_INDEX");
                HandlerManager.INSTANCE.setGestureAction(string4, handleIndex, viewId);
            }
        } else if (str2.equals("widget_popup_add_app")) {
            if (this.controller != null) {
                String string5 = intent.getExtras().getString("name");
                String activityLabel = PrivoRaUtils.getActivityLabel(this.service, string5);
                WidgetPopupDataManager instance2 = WidgetPopupDataManager.INSTANCE;
                Log.i("SGPWidgetPopupDataManager", "addNormalAppRequest() cn=" + string5 + ", name=" + activityLabel);
                Pair pair = null;
                int i4 = 0;
                // The loop stops at the first page where findFreePosition returns a pair, leaving
                // i4 as that page. If no page has room, i4 ends at pageCount and pair is null.
                while (i4 < instance2.pageCount && (pair = instance2.findFreePosition(i4, 1, 1)) == null) {
                    i4++;
                }
                if (!(i4 == 7 || pair == null)) {
                    int intValue = (Integer) pair.first;
                    int intValue2 = (Integer) pair.second;
                    TaskRecord taskRecord = new TaskRecord();
                    // The creation time in milliseconds serves as the record id. The activity
                    // label is stored in intentUri, and the cell coordinates come from the
                    // free-position pair.
                    taskRecord.taskId = System.currentTimeMillis();
                    taskRecord.positionType = i4;
                    taskRecord.stageType = 1;
                    taskRecord.ratioIndex = 1;
                    taskRecord.x = intValue;
                    taskRecord.y = intValue2;
                    taskRecord.sizeType = 16776960;
                    taskRecord.container = null;
                    taskRecord.componentName = string5;
                    taskRecord.intentUri = activityLabel;
                    taskRecord.packageName = null;
                    Log.i("SGPWidgetPopupDataManager", "addNormalAppRequest() page=" + i4 + ", pos=(" + taskRecord.x + "*" + taskRecord.y + "), size=(" + taskRecord.stageType + "*" + taskRecord.ratioIndex + "), name=" + activityLabel + ", item=" + taskRecord.toSerializedString());
                    instance2.items.add(taskRecord);
                    instance2.savePreference();
                }
                PrivoRaUtils.showWidgetPopup(this.service, 0);
            }
        } else if (!str2.equals("context_menu")) {
            result = 0;
        } else if (this.controller != null) {
            // unflattenFromString returns null for a string without a "/", and such a request is
            // then ignored.
            ComponentName componentName = ComponentName.unflattenFromString(intent.getExtras().getString("name"));
            ContextMenuDataManager instance3 = ContextMenuDataManager.INSTANCE;
            Log.i("SGPContextMenuDataManager", "addNewContextMenu() cn=" + componentName);
            if (componentName != null) {
                ArrayList menuList = instance3.entries;
                int size = menuList.size();
                boolean exists = false;
                for (int index = 0; index < size; index++) {
                    ContextMenuData menuData = (ContextMenuData) menuList.get(index);
                    // Duplicates are detected by package name, not by full component. For example,
                    // adding com.a/.X when com.a/.Y is already listed is rejected.
                    if (componentName.getPackageName().equals(menuData.componentName.getPackageName())) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    Log.i("SGPContextMenuDataManager", "already exist. cn=" + componentName);
                } else {
                    // A preset configuration string for the component is used when one exists;
                    // otherwise the entry is built from the flattened component name alone.
                    String entry = ContextMenuDataManager.defaultConfigFor(componentName.flattenToString());
                    if (TextUtils.isEmpty(entry)) {
                        instance3.entries.add(new ContextMenuData(instance3, componentName.flattenToString()));
                    } else {
                        instance3.entries.add(new ContextMenuData(instance3, entry));
                    }
                    instance3.savePreference();
                }
            }
        }
        if (result != 0) {
            return result;
        }
        // Everything below is the full start, reached only when result is 0.
        SaLogger.sendEventLog("THUMBSUP_Service_Window", "THUMBSUP_Service_Start");
        // The app monitor is built once per service instance and reused by later full starts;
        // onDestroy is its only teardown.
        if (this.appMonitor == null) {
            SGPService sGPService = this.service;
            HostDispatcher monitorCallback = this.monitorTask;
            SharedState sharedState = new SharedState();
            sharedState.secondaryPolicy = new HostDispatcher(14, sharedState);
            sharedState.quickTools = new PrefsChangeListener(9, sharedState);
            sharedState.service = sGPService;
            sharedState.settingsHolder = monitorCallback;
            ForegroundAppMonitor monitor = new ForegroundAppMonitor();
            monitor.recentTasks = new ArrayList<>();
            // Exactly 18 package names are copied into recentTasks, and the loop bound below
            // matches the array length.
            String[] packages = {"com.samsung.android.app.galaxyraw", "com.samsung.android.app.mobiledoctor",
                    "com.samsung.android.ardrawing", "com.samsung.android.aremoji", "com.samsung.android.arzone",
                    "com.samsung.android.bio.face.service", "com.samsung.android.biometrics.service",
                    "com.samsung.android.livestickers", "com.samsung.android.ruler", "com.samsung.android.scan3d",
                    "com.samsung.android.sceneplay", "com.samsung.android.server.iris", "com.samsung.android.spacear",
                    "com.sec.android.app.camera", "com.sec.android.app.camera.shootingmode.social",
                    "com.sec.android.sdhms", "com.sec.factory.camera", "com.sec.factory.cameralyzer"};
            monitor.focusListener = new TaskFocusListener(monitor);
            monitor.updateRunnable = new RunnableDispatcher(12, monitor);
            monitor.service = sGPService;
            monitor.activityManager = (ActivityManager) sGPService.getSystemService("activity");
            monitor.recentTasks.clear();
            for (int index = 0; index < 18; index++) {
                monitor.recentTasks.add(packages[index]);
            }
            try {
                // The static home-activity list is cleared first, then seeded with three fixed
                // launcher components, then every activity resolving the HOME intent with
                // MATCH_DEFAULT_ONLY (65536) is added. A launcher that also resolves can therefore
                // appear twice.
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                List<ResolveInfo> resolveInfos = monitor.service.getPackageManager().queryIntentActivities(homeIntent, 65536);
                CopyOnWriteArrayList homeActivities = ForegroundAppMonitor.homeActivities;
                homeActivities.clear();
                homeActivities.add(ComponentName.unflattenFromString("com.sec.android.app.launcher/com.sec.android.app.launcher.Launcher"));
                homeActivities.add(ComponentName.unflattenFromString("com.sec.android.app.launcher/com.android.launcher3.uioverrides.QuickstepLauncher"));
                homeActivities.add(ComponentName.unflattenFromString("com.sec.android.app.launcher/com.android.quickstep.RecentsActivity"));
                if (resolveInfos != null) {
                    for (ResolveInfo info : resolveInfos) {
                        if (info != null && info.activityInfo != null) {
                            ActivityInfo activityInfo = info.activityInfo;
                            ComponentName homeName = new ComponentName(activityInfo.packageName, activityInfo.name);
                            ForegroundAppMonitor.homeActivities.add(homeName);
                            Log.i("SGPForegroundAppMonitor", "HomeActivity=" + homeName);
                        }
                    }
                    // Records whether the top running task is a home task. If the running-task
                    // list comes back empty, get(0) throws into the catch below and pendingUpdate
                    // is left unchanged.
                    ForegroundAppMonitor.pendingUpdate = ForegroundAppMonitor.isHomeTask((ActivityManager.RunningTaskInfo) monitor.activityManager.getRunningTasks(1).get(0));
                }
            } catch (Exception e) {
                LogUtils.logException("exception on findHomeActivities. e=", e, "SGPForegroundAppMonitor");
            }
            // Looks up IActivityTaskManager by name and, through reflection on ActivityManager's
            // hidden static getTaskService, stores the task service in a static field. A failure
            // is only printed, so the later register call may be invoked on a null target and
            // logged.
            TaskManagerReflection taskReflection = new TaskManagerReflection(1);
            if ((taskReflection.reflectedClass = BaseReflection.findClass("android.app.IActivityTaskManager")) == null) {
                Log.d("AbstractBaseReflection", "There's no class.");
            }
            try {
                Method declaredMethod = ActivityManager.class.getDeclaredMethod("getTaskService", (Class<?>[]) null);
                declaredMethod.setAccessible(true);
                TaskManagerReflection.taskService = declaredMethod.invoke(null, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            monitor.settingsStore = taskReflection;
            Log.i("SGPForegroundAppMonitor", "SGPForegroundAppMonitor()");
            sharedState.windowHelper = monitor;
            AppUtils.getPrefs(sharedState.service).registerOnSharedPreferenceChangeListener(sharedState.quickTools);
            sharedState.touchHelper = TorneTraPrefs.INSTANCE;
            // The hide list is split on ";". An empty preference splits into a single empty
            // string, which the clear below removes. The test package is then always appended, so
            // "a;b" becomes [a, b, com.sec.android.app.hwmoduletest].
            String hideList = AppUtils.getPrefString(sharedState.service, "hide_package_list", "");
            List<String> hidePackages = Arrays.asList(hideList.split(";"));
            sharedState.pendingList = new ArrayList<>(hidePackages);
            if (TextUtils.isEmpty(hideList)) {
                sharedState.pendingList.clear();
            }
            sharedState.pendingList.add("com.sec.android.app.hwmoduletest");
            SharedState.sEnabled = false;
            SharedState.sVisible = false;
            // A new SharedState starts with paused false, so this runs once. It starts the monitor
            // thread, gives its Handler that thread's looper, and registers the task stack
            // listener that onDestroy later removes.
            if (!sharedState.paused) {
                sharedState.paused = true;
                monitor.appCache = sharedState.secondaryPolicy;
                (monitor.handlerThread = new HandlerThread("SGPAppMonitorThread")).start();
                Looper looper = monitor.handlerThread.getLooper();
                monitor.handler = new Handler(looper);
                try {
                    taskReflection.invokeInstanceMethod(TaskManagerReflection.taskService, "registerTaskStackListener", new Class[]{ITaskStackListener.class}, new Object[]{monitor.focusListener});
                } catch (Exception e) {
                    LogUtils.logException("exception registerOnForegroundAppChangeListener() e=", e, "SGPForegroundAppMonitor");
                }
            }
            SharedState.sEnabled = false;
            SharedState.sVisible = false;
            this.appMonitor = sharedState;
        }
        // The controller is always rebuilt on a full start, and the old one is destroyed before
        // the replacement is created.
        PrivoRaController privoRaController10 = this.controller;
        if (privoRaController10 != null) {
            privoRaController10.destroy();
        }
        this.controller = new PrivoRaController(this.service, this.messenger);
        // Called right after construction so the new controller lays itself out for the current
        // configuration.
        this.controller.onConfigurationChanged();
        // Registered once per service life. Priority 999 orders it early among ordered-broadcast
        // receivers, only senders holding WRITE_SECURE_SETTINGS can deliver to it, and flag 2 is
        // Context.RECEIVER_EXPORTED.
        if (this.screenReceiver == null) {
            this.screenReceiver = new SgpEventReceiver(this, 0);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
            intentFilter.addAction("android.intent.action.USER_PRESENT");
            intentFilter.addAction("android.intent.action.DREAMING_STARTED");
            intentFilter.addAction("android.intent.action.DREAMING_STOPPED");
            intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            intentFilter.addAction("com.samsung.systemui.statusbar.EXPANDED");
            intentFilter.addAction("com.samsung.systemui.statusbar.COLLAPSED");
            intentFilter.addAction(UiModeManager.ACTION_EXIT_CAR_MODE);
            intentFilter.addAction("com.samsung.android.app.aodservice.intent.action.CHANGE_AOD_MODE");
            intentFilter.addAction("android.intent.action.USER_SWITCHED");
            intentFilter.addAction("com.samsung.intent.action.EMERGENCY_STATE_CHANGED");
            intentFilter.addAction("com.samsung.android.desktopmode.action.ENTER_DESKTOP_MODE");
            intentFilter.addAction("com.samsung.android.desktopmode.action.EXIT_DESKTOP_MODE");
            intentFilter.setPriority(999);
            this.service.registerReceiver(this.screenReceiver, intentFilter, "android.permission.WRITE_SECURE_SETTINGS", (Handler) null, 2);
        }
        if (this.kidsHomeReceiver == null) {
            this.kidsHomeReceiver = new SgpEventReceiver(this, 1);
            // Only senders holding the kids-home permission can deliver; like the other receivers
            // it is registered exported.
            this.service.registerReceiver(this.kidsHomeReceiver, new IntentFilter("com.sec.android.app.kidshome.action.DEFAULT_HOME_CHANGE"), "com.samsung.kidshome.broadcast.DEFAULT_HOME_CHANGE_PERMISSION", (Handler) null, 2);
        }
        if (this.axT9Receiver == null) {
            this.axT9Receiver = new SgpEventReceiver(this, 2);
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("ResponseAxT9Info");
            // No sender permission is required for this action.
            this.service.registerReceiver(this.axT9Receiver, intentFilter2, (String) null, (Handler) null, 2);
        }
        if (this.scoverManager == null) {
            // The cover manager is created with the service as context and keeps coverListener
            // registered until onDestroy.
            this.scoverManager = new ScoverManager(this);
            this.scoverManager.registerListener(this.coverListener);
        }
        // One observer watches game, edge-handle, theme, icon-theme, navigation-policy and
        // navigation-mode keys across the Secure, Global and System tables. The callback-time
        // integer 2 selects this observer's behaviour.
        if (this.settingsObserver == null) {
            Handler handler2 = new Handler();
            this.settingsObserver = new SettingsObserver(this, handler2, 2);
            this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("game_double_swipe_enable"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("game_touchscreen_lock"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("edge_enable"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.Global.getUriFor("edge_enable"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.System.getUriFor("active_edge_area"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.System.getUriFor("edge_handler_position_percent"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.Global.getUriFor("edge_handle_size_percent"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("edge_handle_size_percent"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.System.getUriFor("wallpapertheme_state"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.System.getUriFor("current_sec_appicon_theme_package"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.Global.getUriFor("navigation_bar_gesture_disabled_by_policy"), false, this.settingsObserver);
            this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("navigation_mode"), false, this.settingsObserver);
            // The handle transparency key is observed only from API 35 onward. From API 36 the
            // edge settings URI is also observed with notifyForDescendants true, so changes to its
            // sub-URIs trigger too.
            if (PrivoRaUtils.isApi35OrLater()) {
                this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("edge_handle_transparency"), false, this.settingsObserver);
            }
            if (PrivoRaUtils.isApi36OrLater()) {
                ContentResolver contentResolver2 = this.contentResolver;
                contentResolver2.registerContentObserver(FeatureFlags.edgeSettingsUri, true, this.settingsObserver);
            }
        }
        Object y2 = ColorPickerState.getInstance().asInterface(PlatformInfo.getInstance().getBinder());
        // The rotation watcher is added only once thanks to isRotationWatching. The
        // gesture-exclusion listener below has no such guard and is registered again on every full
        // start.
        if (!this.isRotationWatching) {
            BaseReflection instance4 = WindowManagerWrapper.getInstance();
            instance4.invokeInstanceMethod(y2, "watchRotation", new Class[]{IRotationWatcher.class, Integer.TYPE}, new Object[]{this.rotationWatcher, 0});
            this.isRotationWatching = true;
        }
        BaseReflection instance5 = WindowManagerWrapper.getInstance();
        instance5.invokeInstanceMethod(y2, "registerSystemGestureExclusionListener", new Class[]{ISystemGestureExclusionListener.class, Integer.TYPE}, new Object[]{this.gestureExclusionListener, 0});
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            // Asks the system to bind the quick-settings tile so it can refresh its shown state
            // after the service starts.
            TileService.requestListeningState(applicationContext,
                    new ComponentName("com.samsung.android.tornetra",
                    "com.samsung.android.tornetra.settings.SGPQSTile"));
        }
        // The superclass result is discarded, and the method always returns START_STICKY so the
        // system recreates the service after a kill.
        super.onStartCommand(intent, i, i2);
        // Process importance is set only after all listeners are in place, and startedTime (shown
        // by dump) marks the end of the full start.
        setProcessImportant(true);
        this.startedTime = System.currentTimeMillis();
        Log.i("SGPService", "onStartCommand() end. startId=" + i2 + " t=" + (SystemClock.uptimeMillis() - currentTimeMillis));
        return 1;
    }

    /**
     * Only logs the trim level; no memory is released here.
     */
    @Override
    public final void onTrimMemory(int i) {
        super.onTrimMemory(i);
        ViewUtils.logInfo("onTrimMemory() v=", i, "SGPService");
    }
}
