/*
 * Runs one of several small jobs on whatever thread executes it, picking the job from kind and
 * casting payload to the type that job expects. Kinds 0, 1, 6, 7 and 8 each make one or two calls
 * on window, icon or gesture objects reached through the payload. Kind 5 takes the application
 * object and does startup in a fixed order: it sets up the analytics Tracker singleton, queues the
 * list of tracked setting keys, builds a default diagnostics configuration, and then installs an
 * uncaught-exception handler that needs that configuration.
 */
package app.elvebex;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.WindowAttachListener;

import com.samsung.android.tornetra.SGPApplication;

import java.util.HashMap;

import analytics.UiUtils;
import app.dispatch.AgreementInfo;
import app.dispatch.RunnableDispatcher;
import app.gesture.controller.GestureController;
import app.gesture.controller.PrivoRaController;
import app.gesture.controller.SgpEventReceiver;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.SaLogger;
import diagnostics.DiagSupport;
import executor.SingleThreadRunner;
import prefs.SettingPrefBuilder;
import session.SessionState;
import tornetra.util.AppUtils;
import tornetra.util.CrashHandler;
import tornetra.util.DiagConfig;
import tasks.TaskRunnable;
import tracking.Tracker;
import tracking.TrackerConfig;
import tracking.TrackerCore;
import tracking.util.TrackerChecks;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(); only 0, 1, 5, 6, 7 and 8 do anything, and every other value
     * returns at once.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, for example a ComponentName for 6 or the application for
     * 5, or the cast in run() throws ClassCastException.
     */
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object p = this.payload;
        switch (kind) {
            case 0:
                // The payload is a RunnableDispatcher, and its target field holds the
                // HandlerWindow to lay out again.
                HandlerWindow hw = (HandlerWindow) ((RunnableDispatcher) p).target;
                hw.adjustWindowLayout();
                return;
            case 1:
                SwipeElveBex sgw = (SwipeElveBex) ((WindowAttachListener) p).target;
                // The flag is cleared before addView is tried, so it stays false even when the add
                // fails.
                sgw.isShowing = false;
                View v = sgw.swipeView;
                // WindowManager.addView throws if the view is already attached or the window token
                // is bad; the catch only logs, so the runnable still finishes normally.
                try {
                    v.setVisibility(View.VISIBLE);
                    sgw.windowManager.addView(v, sgw.layoutParams);
                } catch (Exception exception) {
                    Log.d("k", "Exception inside addView() ");
                }
                return;
            case 5: {
                SGPApplication application = (SGPApplication) p;
                int aLogLevel = SGPApplication.MODE_DEFAULT;

                Log.i("SGPApplication", "init()");

                // The static flag makes tracker setup happen once per process; it is set at the
                // end of this block.
                if (!SaLogger.initialized) {
                    Log.d("n", "setConfiguration()");
                    TrackerConfig trackerConfig = new TrackerConfig();
                    trackerConfig.mode = -1;
                    trackerConfig.enabled = true;
                    // Trace sections must begin and end on the same thread; the matching
                    // endSection follows the synchronized block.
                    Trace.beginSection("SamsungAnalytics setConfiguration");
                    // Locking on Tracker.class makes the check, reset and creation of the
                    // singleton one atomic step for code that uses the same lock.
                    synchronized (Tracker.class) {
                        Tracker current = Tracker.instance;
                        if (current != null && current.core != null) {
                            Context applicationContext = application.getApplicationContext();
                            TrackerConfig currentConfig = Tracker.instance.core.config;
                            // An existing tracker is dropped only when the device check fails and
                            // its core has no config. The related statics are cleared with it so
                            // the code below builds a new one.
                            if (!TrackerChecks.isSupported(applicationContext) && currentConfig == null) {
                                                                SessionState.level = -1;
                                UiUtils.instance = null;
                                Tracker.instance = null;
                            }
                        }
                        // This reads the field again because the reset above may have cleared it.
                        // A new Tracker is made when none exists or its core is null.
                        Tracker latest = Tracker.instance;
                        if (latest == null || latest.core == null) {
                            Tracker.instance = new Tracker(application, trackerConfig);
                        }
                    }
                    Trace.endSection();
                    SaLogger.initialized = true;
                }
                // The block above has just set the flag, so this branch runs every time control
                // gets here.
                if (SaLogger.initialized) {
                    Log.d("n", "makeSAPreference()");
                    try {
                        // Collects the tracked preference key names. The builder's entries are
                        // logged and then copied into a new HashMap, so the queued task gets its
                        // own map.
                        SettingPrefBuilder builder = new SettingPrefBuilder(15);
                        builder.add("tornetra_enabled");
                        builder.add("handler_vibration");
                        builder.add("use_quick_vibration");
                        builder.add("handler_left_sensitivity");
                        builder.add("handler_right_sensitivity");
                        builder.add("swipe_distance");
                        builder.add("long_swipe_time");
                        builder.add("arrow_animation_style");
                        builder.add("use_arrow_animation");
                        builder.add("use_quick_action");
                        builder.add("use_quick_action_long");
                        builder.add("use_landscape_mode_new");
                        builder.add("use_adjust_position");
                        builder.add("use_spen_gesture");
                        builder.add("use_quickpanel_hide");
                        builder.add("use_lockscreen_hide");
                        builder.add("use_coverscreen_hide");
                        builder.add("use_homescreen_hide");
                        builder.add("thumbsup_installed_version");
                        builder.add("thumbsup_installed_sdk_version");
                        builder.add("thumbsup_installed_year_month");
                        builder.add("thumbsup_installed_store");
                        builder.add("thumbsup_goodlock_installed");
                        builder.add("handle_action_left_short_horizon");
                        builder.add("handle_action_left_short_diag_up");
                        builder.add("handle_action_left_short_diag_dn");
                        builder.add("handle_action_left_long_horizon");
                        builder.add("handle_action_left_long_diag_up");
                        builder.add("handle_action_left_long_diag_dn");
                        builder.add("handle_action_right_short_horizon");
                        builder.add("handle_action_right_short_diag_up");
                        builder.add("handle_action_right_short_diag_dn");
                        builder.add("handle_action_right_long_horizon");
                        builder.add("handle_action_right_long_diag_up");
                        builder.add("handle_action_right_long_diag_dn");
                        builder.add("handle_usage_on_off_status");
                        builder.add("use_system_gesture");
                        builder.add("developer_mode_enabled");
                        Tracker tracker = Tracker.getInstance();
                        HashMap entries = (HashMap) builder.entries;
                        AppUtils.logInfo(entries.toString());
                        HashMap map = new HashMap<>(entries);
                        try {
                            TrackerCore core = tracker.core;
                            // getClass() is an explicit null check: a null tracker or core throws
                            // NullPointerException here, which is caught below. Registration is
                            // then skipped and only the exception is logged.
                            core.getClass();
                            // An async trace section is matched by its name and cookie, so
                            // endAsyncSection must pass the same two values.
                            Trace.beginAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
                            SingleThreadRunner runner = SingleThreadRunner.getInstance();
                            // Wraps the core, operation code 9 and the copied key map into one
                            // task for the single-thread runner.
                            TaskRunnable task = new TaskRunnable(core, 9, map);
                            runner.getClass();
                            SingleThreadRunner.execute(task);
                            Trace.endAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
                        } catch (NullPointerException e) {
                            AppUtils.logException(Tracker.class, e);
                        }
                    } catch (Exception e) {
                        Log.d("n", "makeSAPreference : " + e.getMessage());
                    }
                }

                UiUtils.initDiagnostics(application, "YOUR_SERVICE_ID");

                // A default configuration is built only when the log level is not 3 and no
                // configuration exists yet; either condition leads to a warning and nothing more.
                if (AppUtils.logLevel == 3) {
                    UiUtils.logWarning("setDefaultConfiguration can't be used because CustomLogging is using");
                } else if (AppUtils.config != null) {
                    UiUtils.logWarning("setDefaultConfiguration is already set");
                } else {
                    int type;
                    try {
                        // getPackageInfo throws NameNotFoundException when the diagnostics agent
                        // package is not installed. Its versionCode is then treated as 0, which
                        // means unsupported, and no configuration is made.
                        type = application.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        UiUtils.logError("DMA Client is not exist");
                        type = 0;
                    }
                    if (type == 0) {
                        Log.w(DiagSupport.TAG, "It is not supported : NO_DMA");
                    } else {
                        // Every string starts empty and agreed starts false; versionName and the
                        // other values are filled in afterwards.
                        DiagConfig diagConfig = new DiagConfig();
                        diagConfig.serviceId = "";
                        diagConfig.versionName = "";
                        diagConfig.agreement = "";
                        diagConfig.context = application;
                        diagConfig.agreed = false;
                        diagConfig.versionName = AppUtils.getVersionName(application);
                        // In service mode 1 a blank AgreementInfo is attached here. The second
                        // mode check further down reads this object, so both checks must agree.
                        if (DiagSupport.getServiceMode(application) == 1) {
                            AgreementInfo info = new AgreementInfo();
                            info.valid = false;
                            info.value = "";
                            diagConfig.agreementInfo = info;
                        }
                        diagConfig.serviceId = "YOUR_SERVICE_ID";
                        // Trace with "D": in mode 1 the value stays "D", is not empty and matches
                        // "D", so valid is true. In any other mode agreed becomes true.
                        diagConfig.agreement = "D";
                        if (DiagSupport.getServiceMode(application) == 1) {
                            AgreementInfo agreementInfo = diagConfig.agreementInfo;
                            String str = diagConfig.agreement;
                            agreementInfo.value = str;
                            // Only mode 1 rewrites "S" to "Y" before checking; "Y" and "D" count
                            // as valid, while an empty value or any other string gets a warning.
                            if ("S".equals(str)) {
                                agreementInfo.value = "Y";
                            }
                            if (((String) agreementInfo.value).isEmpty()) {
                                Log.w(DiagSupport.TAG, "Empty agreement");
                                agreementInfo.valid = false;
                            } else if ("Y".equals((String) agreementInfo.value) || "D".equals((String) agreementInfo.value)) {
                                agreementInfo.valid = true;
                            } else {
                                Log.w(DiagSupport.TAG, "Wrong agreement : " + str);
                                agreementInfo.valid = false;
                            }
                        } else {
                            String str2 = diagConfig.agreement;
                            // Outside mode 1 only "D" or "S" set agreed, so "Y" gives false here
                            // even though mode 1 accepts it.
                            if (!"D".equals(str2) && !"S".equals(str2)) {
                                diagConfig.agreed = false;
                            } else {
                                diagConfig.agreed = true;
                            }
                        }
                        // The config and log level 2 are stored before applyConfiguration runs,
                        // and from then on later runs take the "already set" branch above.
                        AppUtils.config = diagConfig;
                        AppUtils.logLevel = 2;
                        StringBuilder sb = new StringBuilder();
                        sb.append("setConfiguration");
                        sb.append(" type : ");
                        sb.append("DEFAULT");
                        UiUtils.logDebug(sb.toString());
                        AppUtils.applyConfiguration();
                    }
                }

                try {
                    DiagConfig currentConfig = AppUtils.config;
                    // The crash handler needs a configuration. If the steps above made none, only
                    // a warning is written.
                    if (currentConfig == null) {
                        Log.w(DiagSupport.TAG, "UncaughtExceptionLogging can't be enabled because Configuration is null");
                    } else {
                        UiUtils.initDiagnostics(currentConfig.context, currentConfig.serviceId);
                        // Log level 1 blocks installing the handler; otherwise the initialized
                        // flag allows it only once per process.
                        if (AppUtils.logLevel == 1) {
                            UiUtils.logWarning("You first have to call configuration method");
                        } else if (AppUtils.initialized) {
                            UiUtils.logWarning("UncaughtExceptionLogging is already enabled");
                        } else {
                            AppUtils.initialized = true;
                            // The handler that was the default before is saved and passed to
                            // CrashHandler together with the configuration.
                            AppUtils.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application, AppUtils.defaultExceptionHandler, AppUtils.config));
                        }
                    }
                } catch (Exception e2) {
                    UiUtils.logError("failed to " + "enableUncaughtExceptionLogging" + e2);
                }
                return;
            }
            case 6:
                ComponentName cn = (ComponentName) p;
                // IconCacheUtil.instance must already exist; the icon it returns is not used here.
                IconCacheUtil iu = IconCacheUtil.instance;
                iu.getApplicationIcon(cn);
                return;
            case 7:
                // The GestureController payload's service field gives the controller, and the
                // vibration is tied to its anchorView.
                PrivoRaController controller = ((GestureController) p).service;
                controller.settings.performVibration(controller.anchorView);
                return;
            case 8:
                // The payload is the event receiver; showAllWindow is called on the controller
                // reached through its service.
                SgpEventReceiver c = (SgpEventReceiver) p;
                c.service.controller.showAllWindow();
                return;
            default:
                return;
        }
    }
}
