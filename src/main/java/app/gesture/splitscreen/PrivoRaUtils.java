package app.gesture.splitscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SemStatusBarManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.window.WindowContainerToken;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.picker.model.AppData;

import analytics.UiUtils;
import app.dispatch.AppListLoader;
import app.gesture.controller.SharedState;
import app.gesture.controller.ViewUtils;
import app.gesture.window.ColorPickerState;
import app.gesture.window.DisplayInfoWrapper;
import app.gesture.window.DisplayWrapper;
import app.gesture.window.ViewWrapper;
import app.policy.RotationPolicyHelper;
import app.recents.DeferredAction;
import app.recents.ForegroundAppMonitor;
import app.ui.LogUtils;
import app.view.color.ViewColorUtils;
import app.widget.host.HostUtils;
import input.service.InputManagerWrapper;
import nfc.NfcFeatureSupport;
import picker.data.AppListProvider;
import reflect.DisplayIdReflector;
import reflect.activity.ActivityManagerHelper;
import reflect.activity.ReflectionHelper;
import reflect.activity.StatusBarReflector;
import reflect.system.PowerManagerReflector;
import reflect.system.SystemPropertyReader;
import reflect.system.UserManagerReflector;
import reflect.system.VibrationTagHelper;
import reflect.system.VibratorReflector;
import settings.apps.AppInfo;
import settings.sidesheet.SideSheetSettleHandler;
import tornetra.util.AppUtils;
import cynevik.ToastAnimRunnable;
import cynevik.ToastWindow;
import util.log.Logger;
import util.reflect.BaseReflection;

import com.samsung.android.app.SemDualAppManager;
import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.EnableOnehandDialog;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetSettingBlankActivity;
import com.samsung.android.view.SemWindowManager;
import com.samsung.android.wifi.SemWifiManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import com.samsung.android.sem.SemHidden;

/**
 * Shared helper and device state provider.
 *
 * Launches actions (apps, shortcuts, quick settings, rotation, screen recording, etc.)
 * and answers runtime queries (display metrics, foreground tasks, keyguard, panels, etc.).
 */
public final class PrivoRaUtils {
    public static final PrivoRaUtils instance;
    // Other names the callers use for the shared instance.
    public static final PrivoRaUtils INSTANCE;
    public static final PrivoRaUtils sInstance;
    public static int tabletCache;
    public static int easyOneHandCache;
    public static int officialBuildCache;
    public static int zVersionCache;
    public static int wifiOnlyCache;
    public static int spenUspCache;
    public static int issueTrackerCache;
    public static int vibratorSupportCache;
    public static int flashCache;
    public static int sepVersionCache;
    public static long lastStartToastTime;

    public ToastWindow hintWindow;
    private View.OnLayoutChangeListener toastLayoutListener;
    public ArrayList supportedActions;
    public TorneTraPrefs gestureConfig;
    public SettingsDbManager settingsState;
    public AudioManager audioManager;
    public WindowManager windowManager;
    public Context context;
    public Handler handler;
    public Vibrator vibrator;
    public Rect handleRect;
    public ActivityManager activityManager;
    public ActivityManagerHelper reflectionHelper;
    public PowerManager powerManager;
    public InputManager inputManager;
    public InputMethodManager inputMethodManager;
    public KeyguardManager keyguardManager;
    public NotificationManager notificationManager;
    public NfcAdapter nfcAdapter;
    public SemStatusBarManager statusBarManager;
    public HomeWidgetGrid widgetGrid;
    public MotionEvent.PointerCoords[] pointerCoords;
    public MotionEvent.PointerProperties[] pointerProperties;
    public Region excludedRegion;
    public long lastEventTime;
    public int screenWidth;
    public int screenHeight;
    public int rotation;
    public int orientation;
    public int displayType;
    public int dpi;
    public int statusBarHeight;
    public int navBarHeight;
    public int gestureNavBarHeight;
    public int minHandleWidth;
    public int popupColumnOverride;
    public int imeHeight;
    public int cornerRadius;
    public int chinaRegion;
    public int toastShownCount;
    public int navBarCache;
    public float diagonalInches;
    public float screenInchH;
    public float screenInchW;
    public boolean ownerUser;
    public boolean desktopDex;
    public boolean kidsMode;
    public boolean screenRecording;
    public boolean pendingFlag;
    public boolean imeVisible;
    public boolean quickPanelExpanded;
    public boolean desktopCheckPending;
    public boolean splitBarVisible;
    public boolean handleMovedByIme;
    // Copies kept in step with the values above, under the names some callers read them by.
    public TorneTraPrefs prefs;
    public HomeWidgetGrid homeWidgetGrid;
    public int currentOrientation;
    public int displayOrientation;
    public int screenDpi;
    public boolean isImeVisible;
    public boolean keyboardVisible;
    // State the controller and the service keep here.
    public boolean flashOn;
    public boolean longPressed;
    public boolean cacheValid;
    public boolean isInitialized;
    public boolean layoutReady;
    public boolean controllerActive;

    static {
        // The defaults stand until init6 and updateDisplayMetrics run: a 1080x2220 portrait screen
        // and displayType -1, which isCoverDisplay treats as not a cover display.
        PrivoRaUtils utils = new PrivoRaUtils();
        utils.orientation = 1;
        utils.screenWidth = 1080;
        utils.screenHeight = 2220;
        utils.displayType = -1;
        utils.handleRect = new Rect();
        utils.supportedActions = new ArrayList();
        utils.lastEventTime = 0;
        utils.chinaRegion = -1;
        utils.desktopCheckPending = true;
        utils.toastShownCount = 0;
        utils.excludedRegion = new Region();
        utils.navBarCache = -1;
        instance = utils;
        INSTANCE = utils;
        sInstance = utils;
        vibratorSupportCache = -1;
        tabletCache = -1;
        // The static caches use -1 for "not computed yet". The SEP cache starts at -2 because -1
        // is a real result, stored when the system property cannot be read.
        sepVersionCache = -2;
        spenUspCache = -1;
        wifiOnlyCache = -1;
        easyOneHandCache = -1;
        flashCache = -1;
        officialBuildCache = -1;
        zVersionCache = -1;
        issueTrackerCache = -1;
    }


    public static int dualAppProfileId() {
        return SemDualAppManager.getDualAppProfileId();
    }

    public static void sendSettingActivityState(Context context, boolean started) {
        Log.i("SGPUtils", "setSettingActivityState() started=" + started);
        try {
            Intent intent = createServiceIntent();
            intent.putExtra("option", started ? "setting_start" : "setting_stop");
            context.startService(intent);
        } catch (Exception e) {
            Log.e("SGPUtils", "failed on setSettingActivityState() : ", e);
        }
    }

    public static boolean isForegroundTopActivity(Context c, ComponentName cn) {
        ComponentName top = null;
        try {
            ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) ((ActivityManager) c.getSystemService("activity")).getRunningTasks(1).get(0);
            top = info.topActivity;
        } catch (Exception e) {
            LogUtils.logWithException("isForegroundTopActivity() fail. e=", e, "SGPUtils");
        }
        return top != null && top.equals(cn);
    }

    /**
     * Resolves a human-readable label for an action key (shortcut, routine, Samsung Wallet, activity, etc.).
     */
    public static String getActionLabel(Context context, String actionKey) {
        String[] values = context.getResources().getStringArray(R.array.gesture_action_type_arr_values);
        String[] labels = context.getResources().getStringArray(R.array.gesture_action_type_arr);
        // labels and values are parallel resource arrays, and labels[0] is the answer for empty or
        // unmatched keys.
        if (TextUtils.isEmpty(actionKey)) {
            return labels[0];
        }

        if (actionKey.startsWith("shortcutid")) {
            String label = "";
            if (!TextUtils.isEmpty(actionKey)) {
                Pair shortcut = ShortcutManager.parseShortcutKey(actionKey);
                String pkg = (String) shortcut.first;
                String id = (String) shortcut.second;
                List shortcuts = ShortcutManager.getBasicShortcutList(context, pkg);
                if (shortcuts != null) {
                    Iterator iter = shortcuts.iterator();
                    while (iter.hasNext()) {
                        ShortcutInfo info = (ShortcutInfo) iter.next();
                        if (info != null && (TextUtils.isEmpty(pkg) || pkg.equals(info.getPackage())) && id.equals(info.getId())) {
                            // Falls back to the long label when the short one is empty; only the
                            // first token of the label is returned.
                            String short_label = "" + info.getShortLabel();
                            if (TextUtils.isEmpty(short_label)) {
                                short_label = "" + info.getLongLabel();
                            }
                            label = short_label;
                            break;
                        }
                    }
                }
            }
            String first = ShortcutManager.firstToken(label);
            if (TextUtils.isEmpty(first)) {
                return labels[0];
            }
            return first;
        }

        if (actionKey.startsWith("manual_routine")) {
            // A routine key needs at least three "|"-separated parts to yield its second part as
            // the label. For example, "manual_routine|Morning|7" gives "Morning". Shorter keys
            // fall through to the generic lookup.
            ArrayList<String> tokens = new ArrayList<>(Arrays.asList(actionKey.split("\\|")));
            if (tokens.size() > 2) {
                return (String) tokens.get(1);
            }
        }

        if (actionKey.equals("samsung_wallet")) {
            try {
                Uri uri = Uri.parse("content://com.samsung.android.spay.common.share/global");
                // Any provider failure or a null result bundle ends in the caught
                // NullPointerException and an empty label.
                Bundle result = context.getContentResolver().call(uri, "GET_global", "setting_title_side_key_launch", null);
                return result.getString("value");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return "";
        }

        if (actionKey.startsWith("smart_select")) {
            int resId = R.string.s_smartcapture;
            if (FeatureFlags.hasAiFeature) {
                resId = R.string.s_smart_select;
            }
            return context.getResources().getString(resId);
        }

        if (actionKey.startsWith("smartcapture")) {
            String sc = context.getResources().getString(R.string.s_smartcapture);
            int mode;
            switch (actionKey) {
                case "smartcapture_gif":
                    mode = 0;
                    break;
                case "smartcapture_pin":
                    mode = 1;
                    break;
                case "smartcapture_oval":
                    mode = 2;
                    break;
                case "smartcapture_rect":
                    mode = 3;
                    break;
                default:
                    mode = -1;
                    break;
            }

            // Unrecognized smartcapture keys are not returned here and fall through to the generic
            // lookup below.
            switch (mode) {
                case 0:
                    return sc + " (" + context.getResources().getString(R.string.s_smartcapture_gif) + ")";
                case 1:
                    return sc + " (" + context.getResources().getString(R.string.s_smartcapture_pin) + ")";
                case 2:
                    return sc + " (" + context.getResources().getString(R.string.s_smartcapture_oval) + ")";
                case 3:
                    return sc + " (" + context.getResources().getString(R.string.s_smartcapture_rect) + ")";
                default:
                    break;
            }
        }

        String query = actionKey;
        if (actionKey.startsWith("popup:")) {
            // Drops the 6-character "popup:" prefix, so "popup:com.a/.Main" is looked up as
            // "com.a/.Main".
            query = actionKey.substring(6);
        }

        // Any key containing a dot is treated as a flattened component name and labeled from its
        // activity.
        if (query.contains(".")) {
            return getActivityLabel(context, query);
        }

        for (int i = 0; i < values.length; i++) {
            if (query.equals(values[i])) {
                return labels[i];
            }
        }

        return labels[0];
    }

    public static boolean isVibratorSupported(Context context) {
        if (vibratorSupportCache == -1) {
            boolean supported = false;
            try {
                Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
                if (SemHidden.semGetSupportedVibrationType(vibrator) > 1) {
                    supported = true;
                }
                // The result is cached for the process; an exception caches false permanently.
                vibratorSupportCache = supported ? 1 : 0;
            } catch (Exception e) {
                vibratorSupportCache = 0;
            }
        }
        return vibratorSupportCache == 1;
    }

    public static void showGlanceWidgetSettings(Context context, AppWidgetProviderInfo info, int appWidgetId, int currentPage) {
        ViewUtils.logInfo("showGlanceWidgetSettingBlankActivity() id=", appWidgetId, "SGPUtils");
        try {
            Intent intent = new Intent(context, SGPGlanceWidgetSettingBlankActivity.class);
            intent.setFlags(0x34000000);
            intent.putExtra("CURRENT_PAGE", currentPage);
            intent.putExtra("appWidgetId", appWidgetId);
            intent.putExtra("android.appwidget.action.APPWIDGET_CONFIGURE", getConfigureComponent(info).flattenToShortString());
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("SGPUtils", "failed on showGlanceWidgetSettingBlankActivity() : ", e);
        }
    }

    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context, message, 1).show();
        } catch (Exception e) {
            LogUtils.logWithException("Exception occured. e=", e, "SGPUtils");
        }
    }

    public static boolean isLightColor(int color) {
        // Returns true when the weighted brightness (0.299 R + 0.587 G + 0.114 B)/255 exceeds 0.5.
        // White gives 1 - 1.0 = 0, so true; black gives 1 - 0 = 1, so false.
        return 1.0d - ((((((double) Color.red(color)) * 0.299d) + (((double) Color.green(color)) * 0.587d)) + (((double) Color.blue(color)) * 0.114d)) / 255.0d) < 0.5d;
    }

    public static void showWidgetPopup(Context context, int initialPage) {
        try {
            Intent intent = createServiceIntent();
            intent.putExtra("page", initialPage);
            intent.putExtra("option", "show_widget_popup");
            context.startService(intent);
        } catch (Exception e) {
            Log.e("SGPUtils", "failed on setSettingActivityState() : ", e);
        }
    }

    public static boolean isTaskWindowModeAny(int mode) {
        return mode == 5 || mode == 6 || mode == 7;
    }

    public static Bitmap rotateBitmap(Bitmap src, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static void startFinder(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sec.android.app.launcher", "com.sec.android.app.launcher.search.SearchActivity"));
            intent.putExtra("launch_mode ", "text_input");
            intent.putExtra("from", context.getPackageName());
            intent.setFlags(0x10008000);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logWithException("Exception in startFinderApp() e=", e, "SGPUtils");
        }
    }

    public static int getSepVersion() {
        // Reads once. The fallback of 110000 applies when the property is absent; -1 means the
        // reflective read itself failed.
        if (sepVersionCache == -2) {
            SystemPropertyReader r = SystemPropertyReader.getInstance();
            Object ret = r.invokeStaticMethod("getInt", new Class[]{String.class, int.class}, "ro.build.version.sep", 110000);
            if (ret == null) {
                sepVersionCache = -1;
            } else {
                sepVersionCache = ((Integer) ret).intValue();
            }
        }
        return sepVersionCache;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent createServiceIntent() {
        ComponentName component = new ComponentName("com.samsung.android.tornetra", "com.samsung.android.tornetra.SGPService");
        Intent intent = new Intent("com.samsung.action.TORNETRA_SERVICE").setComponent(component);
        // 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, so the service intent also reaches a package
        // that has not been started yet.
        intent.addFlags(32);
        return intent;
    }

    public static boolean isPackageRemoved(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("SGPUtils", "isPackageRemoved() true.  name=" + pkgName);
            return true;
        }
    }

    public static void showEnableOnehandDialog(Context context) {
        if (!isEasyOneHandSupported(context)) {
            return;
        }
        Intent intent = new Intent(context, EnableOnehandDialog.class);
        intent.setFlags(0x34000000);
        context.startActivity(intent);
    }

    public static void startServiceIfEnabled(Context context) {
        if (!checkStartCondition(context)) {
            return;
        }
        setServiceRunning(context, true);
    }

    public static int getKeyIconRes(String keyType) {
        int resId;
        switch (keyType) {
            case "s_key_media_nextsong":
                resId = R.drawable.player_next;
                break;
            case "key_power":
                resId = R.drawable.assistant_ic_screen_off;
                break;
            case "key_media_playpause":
                resId = R.drawable.player_play;
                break;
            case "s_key_media_prevsong":
                resId = R.drawable.player_prev;
                break;
            case "key_volumedn":
                resId = R.drawable.ic_volume_down;
                break;
            case "key_volumeup":
                resId = R.drawable.ic_volume_up;
                break;
            case "key_volume_mute":
                resId = R.drawable.quick_panel_icon_sound_mute;
                break;
            case "key_forward":
                resId = R.drawable.ic_forward_black_24dp;
                break;
            case "key_recent":
                resId = R.drawable.assistant_ic_recent_apps;
                break;
            case "key_back":
                resId = R.drawable.ic_back_black_24dp;
                break;
            case "key_home":
                resId = R.drawable.assistant_ic_home_screen;
                break;
            case "key_menu":
                resId = R.drawable.quicksettings_more_icon;
                break;
            case "key_notipanel":
                resId = R.drawable.assistant_ic_notification_panel;
                break;
            default:
                resId = -1;
                break;
        }
        return resId;
    }

    public static boolean isAnyScreenRunning(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "any_screen_running", 0) == 1;
    }

    public static void stopEasyOneHand(Context context) {
        boolean running = isAnyScreenRunning(context);
        Log.i("SGPUtils", "stopEasyOneHand() running=" + running);
        if (!running) {
            return;
        }
        ComponentName cn = new ComponentName("com.sec.android.easyonehand", "com.sec.android.easyonehand.EasyOneHandService");
        Intent intent = new Intent("com.samsung.action.EASYONEHAND_SERVICE").setComponent(cn);
        intent.putExtra("StartByHomeKey", true);
        context.startService(intent);
    }

    public static int getIconTint(int color) {
        // Blends the color with one of two opaque greys at factor 0.2, choosing by isLightColor's
        // result.
        return ColorUtils.blendARGB(color, isLightColor(color) ? -7829368 : -3355444, 0.2f);
    }

    public static void stopService2(Context context) {
        Log.i("SGPUtils", "stopService()");
        setServiceRunning(context, false);
    }

    public static boolean isEasyOneHandSupported(Context context) {
        if (easyOneHandCache == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo("com.sec.android.easyonehand", 128);
                Log.d("SGPUtils", "info=" + pi.packageName);
                easyOneHandCache = 1;
            } catch (PackageManager.NameNotFoundException e) {
                easyOneHandCache = 0;
            }
            LogUtils.logWithValue(new StringBuilder("supportEasyOneHand() = "), easyOneHandCache, "SGPUtils");
        }
        return easyOneHandCache == 1;
    }

    public static void toggleUserRotation(PrivoRaUtils self, boolean reverse) {
        int current = SemHidden.semGetIntForUser(self.context.getContentResolver(), "user_rotation", 0, -2);
        int target;
        // Tablets with continuous rotation step 0→1→2→3→0, or backwards when reverse is set,
        // wrapping at both ends. Other tablets toggle between 0 and 1, and any value other than 1
        // goes to 1.
        if (isTablet()) {
            boolean continuous = AppUtils.getPrefBoolean(self.context, "continous_rotation_support", false);
            if (continuous) {
                int next = reverse ? current - 1 : current + 1;
                if (next < 0) {
                    next = 3;
                }
                if (next > 3) {
                    next = 0;
                }
                target = next;
            } else {
                target = current == 1 ? 0 : 1;
            }
        } else {
            // On phones, 0 goes to 1, or to 3 when reversed; any other rotation returns to 0. User
            // -2 is UserHandle.USER_CURRENT.
            if (current == 0) {
                target = reverse ? 3 : 1;
            } else {
                target = 0;
            }
        }
        LogUtils.logWithValue(new StringBuilder("toggleUserRotation() left=").append(reverse).append(", rot=").append(current).append(", directon="), target, "SGPUtils");
        SemHidden.semPutIntForUser(self.context.getContentResolver(), "user_rotation", target, -2);
    }

    public static boolean hasCameraFlash(Context context) {
        if (flashCache == -1) {
            flashCache = 0;
            PackageManager pm = context.getPackageManager();
            if (pm != null && pm.hasSystemFeature("android.hardware.camera.flash")) {
                flashCache = 1;
            }
        }
        return flashCache == 1;
    }

    public static void sendTeltaBexApp(Context context, String pkgName, int taskId) {
        try {
            Intent intent = createServiceIntent();
            intent.putExtra("option", "teltabex_app");
            intent.putExtra("data", pkgName);
            intent.putExtra("uid", "" + taskId);
            context.startService(intent);
        } catch (Exception e) {
            Log.e("SGPUtils", "failed on setSettingActivityState() : ", e);
        }
    }

    public static boolean isMultiWindowMode() {
        int mode = new SemMultiWindowManager().getMode();
        return (mode & 2) != 0;
    }

    public static boolean hasSpenUsp(Context context) {
        if (spenUspCache == -1) {
            spenUspCache = 0;
            PackageManager pm = context.getPackageManager();
            if (pm != null && pm.hasSystemFeature("com.sec.feature.spen_usp")) {
                spenUspCache = 1;
            }
        }
        return spenUspCache == 1;
    }

    public static boolean checkStartCondition(Context context) {
        Boolean enabled = AppUtils.getPrefBoolean(context, "tornetra_enabled", false);
        Boolean supportOS = isSupportedOS2(context);
        Log.i("SGPUtils", "checkStartCondition() enabled=" + enabled + ", supportOS=" + supportOS);

        // When the OS is unsupported the enabled preference is also cleared, so the toast shows
        // only once; later calls see it disabled.
        if (!supportOS.booleanValue()) {
            if (enabled.booleanValue()) {
                showToast(context, context.getString(R.string.unsupported_os, context.getString(R.string.app_name)));
                AppUtils.putPrefBoolean(context, "tornetra_enabled", false);
            }
            return false;
        }
        return enabled.booleanValue();
    }

    public static boolean isSupportedOS2(Context context) {
        try {
            int buildVer = Build.VERSION.SDK_INT;
            String manufacture = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacture)) {
                Log.e("SGPUtils", "unsupported OS : manufacture is null");
                return false;
            } else {
                String manufacture2 = manufacture.toLowerCase();
                if (manufacture2.equals("samsung") || manufacture2.equals("sec")) {
                    // The official-build flag is cached, but the marker file is checked on every
                    // call. Either one passes this step.
                    if (officialBuildCache == -1) {
                        officialBuildCache = 0;
                        if ("true".equals(SystemPropertyReader.getInstance().getProperty("ro.build.official.release"))) {
                            officialBuildCache = 1;
                        }
                    }
                    if (officialBuildCache != 1 && !hasDebugMarkerFile()) {
                        Log.e("SGPUtils", "unsupported OS : unofficial ");
                        return false;
                    } else if (buildVer > 37) {
                        boolean devMode = isDevBuild();
                        if (issueTrackerCache == -1) {
                            issueTrackerCache = isPackageInstalled(context, "com.salab.issuetracker") ? 1 : 0;
                        }
                        boolean issueTrackerInstalled = issueTrackerCache == 1;
                        if (hasDebugMarkerFile() || devMode || issueTrackerInstalled) {
                            return true;
                        }
                        Log.e("SGPUtils", "unsupported OS : ver=" + buildVer);
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    Log.e("SGPUtils", "unsupported OS : manufacture=" + manufacture2);
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception while checking counts as supported.
            LogUtils.logWithException("Exception on isSupportedOS() e=", e, "SGPUtils");
            return true;
        }
    }

    public static void setServiceRunning(Context context, boolean running) {
        if (running) {
            UiUtils.addToPowerSaveWhitelist();
        }

        try {
            Intent intent = createServiceIntent();
            intent.putExtra("option", running ? "start" : "stop");
            context.startService(intent);
        } catch (Exception e) {
            // If the service cannot be started, the global gesture policy value is reset to 0.
            Settings.Global.putInt(context.getContentResolver(), "navigation_bar_gesture_disabled_by_policy", 0);
            Log.e("SGPUtils", "failed on startService() : ", e);
        }
    }

    public static boolean isSystemBarVisible() {
        Iterator<SemWindowManager.VisibleWindowInfo> it = SemWindowManager.getInstance().getVisibleWindowInfoList().iterator();
        while (it.hasNext()) {
            SemWindowManager.VisibleWindowInfo info = it.next();
            if (info != null && info.name != null && info.packageName != null && info.packageName.equals("com.android.systemui") && (info.name.startsWith("StatusBar") || info.name.startsWith("NavigationBar"))) {
                Log.i("SGPUtils", "isSystemBarVisible() return true");
                return true;
            }
        }
        return false;
    }

    public static boolean isTablet() {
        if (tabletCache == -1) {
            tabletCache = 0;
            String deviceType = SystemPropertyReader.getInstance().getProperty("ro.build.characteristics");
            Log.i("SGPUtils", "deviceType=" + deviceType);
            if (deviceType != null && deviceType.contains("tablet")) {
                tabletCache = 1;
            }
        }
        return tabletCache == 1;
    }

    public static void disallowForceDark(View view) {
        BaseReflection wrapper;
        synchronized (ViewWrapper.class) {
            if (ViewWrapper.instance == null) {
                ViewWrapper.instance = new ViewWrapper(0);
            }
            wrapper = ViewWrapper.instance;
        }
        wrapper.invokeInstanceMethod(view, "setForceDarkAllowed", new Class[]{boolean.class}, Boolean.FALSE);
    }

    public static boolean hasDebugMarkerFile() {
        try {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "oho";
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setOneHandDirection(Context context, int position) {
        int current = Settings.System.getInt(context.getContentResolver(), "onehand_direction", 0);
        // Position 1 selects direction 0 and position 2 selects direction 1. The setting is
        // written only when it differs, and other positions change nothing.
        boolean leftSetting = current == 0;
        if (position == 1 && !leftSetting) {
            Log.i("SGPUtils", "set onehand_direction 0");
            Settings.System.putInt(context.getContentResolver(), "onehand_direction", 0);
        }
        if (position == 2 && leftSetting) {
            Log.i("SGPUtils", "set onehand_direction 1");
            Settings.System.putInt(context.getContentResolver(), "onehand_direction", 1);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int scaleLevel) {
        if (drawable == null) {
            return null;
        }
        // An existing bitmap is returned as is when neither side exceeds twice scaleLevel. The
        // caller then shares it with the drawable. Larger ones are re-rendered.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                int maxDim = scaleLevel * 2;
                if (bitmap.getWidth() <= maxDim && bitmap.getHeight() <= maxDim) {
                    return bitmap;
                }
            }
        }
        // Render size is capped at scaleLevel per side and floored at 1, because intrinsic sizes
        // can be -1 or 0. For example, a 120x120 bitmap with scaleLevel 48 is redrawn at 48x48.
        int w = Math.min(drawable.getIntrinsicWidth(), scaleLevel);
        if (w <= 0) {
            w = 1;
        }
        int h = Math.min(drawable.getIntrinsicHeight(), scaleLevel);
        if (h <= 0) {
            h = 1;
        }
        Bitmap bitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap2;
    }

    public static boolean isApi35OrLater() {
        return Build.VERSION.SDK_INT >= 35;
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getWindowingMode(ActivityManager.RunningTaskInfo taskInfo) {
        try {
            // The configuration field lives on the task info's superclass, hence getSuperclass().
            // Any reflective failure returns 0.
            Field configField = taskInfo.getClass().getSuperclass().getDeclaredField("configuration");
            Object config = configField.get(taskInfo);
            Object windowConfig = config.getClass().getDeclaredField("windowConfiguration").get(config);
            return ReflectionHelper.getInstance().resolveWindowingMode(windowConfig);
        } catch (Exception e) {
            return 0;
        }
    }

    public static ComponentName getConfigureComponent(AppWidgetProviderInfo info) {
        return SemHidden.semConfigure(info) != null ? SemHidden.semConfigure(info) : info.configure;
    }

    public static void launchEasyOneHand(Context context, int handLocation, boolean moveDown) {
        boolean enabled = Settings.System.getInt(context.getContentResolver(), "any_screen_enabled", 0) == 1;
        Log.i("SGPUtils", "launchEasyOneHand() enabled=" + enabled + ", pos=" + LogUtils.getPositionName(handLocation) + ", move=" + moveDown);
        if (!enabled) {
            return;
        }
        ComponentName cn = new ComponentName("com.sec.android.easyonehand", "com.sec.android.easyonehand.EasyOneHandService");
        Intent intent = new Intent("com.samsung.action.EASYONEHAND_SERVICE").setComponent(cn);
        intent.putExtra("StartByHomeKey", true);
        intent.putExtra("HandType", handLocation == 1);
        if (moveDown) {
            intent.putExtra("MoveDown", true);
        }
        context.startService(intent);
    }

    public static boolean minimizeTask2(int taskId) {
        boolean result = false;
        ColorPickerState colorState = new ColorPickerState(20);
        try {
            result = colorState.minimizeTaskById(taskId);
        } catch (Exception e) {
            Log.i("SGPUtils", "exitMultiWindow() exception e=" + e);
        }
        Log.i("SGPUtils", "minimizeTask() id=" + taskId + ", ret=" + result);
        return result;
    }

    public static String getActivityLabel(Context context, String actionKey) {
        // Only the text before the first ":" is used as the component; an unresolvable activity
        // gives an empty label.
        String cn = new ArrayList<>(Arrays.asList(actionKey.split(":"))).get(0);
        ComponentName componentName = ComponentName.unflattenFromString(cn);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 4194304);
        if (ri != null && ri.activityInfo != null) {
            CharSequence csLabel = ri.activityInfo.loadLabel(context.getPackageManager());
            return csLabel.toString();
        }
        return "";
    }

    public static boolean isUsageStatsIgnored(Context c) {
        int mode = 0;
        try {
            AppOpsManager appOps = (AppOpsManager) c.getSystemService("appops");
            mode = appOps.checkOp("android:get_usage_stats", android.os.Process.myUid(), c.getPackageName());
        } catch (Exception e) {
            LogUtils.logWithException("isAppOpsUsageStatsIgnored() exception e=", e, "SGPUtils");
        }
        // Only MODE_IGNORED (1) returns true; a failed lookup leaves mode 0 and returns false.
        return mode == 1;
    }

    public static void restartService2(Context context) {
        Log.i("SGPUtils", "restartService()");
        UiUtils.addToPowerSaveWhitelist();

        try {
            Intent intent = createServiceIntent();
            intent.putExtra("option", "restart");
            context.startService(intent);
        } catch (Exception e) {
            Log.e("SGPUtils", "failed on restartService() : ", e);
        }
    }

    public static Bitmap captureView(ViewGroup view) {
        if (view == null || view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return null;
        }
        // Clearing the pressed state before drawing keeps a pressed highlight out of the captured
        // bitmap.
        view.setPressed(false);
        view.invalidate();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static boolean isApi36OrLater() {
        return Build.VERSION.SDK_INT >= 36;
    }

    public static String getCallerTrace() {
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        StringBuffer result = new StringBuffer();
        // Skips the first four stack frames and reports the next five. Missing frames print a
        // placeholder, so the output always has five entries.
        for (int i = 0; i < 5; i++) {
            int index = i + 4;
            String element = null;
            if (index >= st.length) {
                element = "<bottom of call stack>";
            } else {
                StackTraceElement ste = st[index];
                element = ste.getClassName() + "." + ste.getMethodName() + ":" + ste.getLineNumber();
            }
            result.append(element);
            result.append(" ");
        }
        return result.toString();
    }

    public static boolean isDevBuild() {
        if (zVersionCache == -1) {
            zVersionCache = 0;
            String ver = SystemPropertyReader.getInstance().getProperty("ro.build.version.incremental");
            // Only version strings longer than 12 characters are checked. The flag is set when the
            // fourth character from the end is "Z"; for a 16-character string that is index 12.
            if (ver != null && ver.length() > 12) {
                String subStr = "" + ver.charAt(ver.length() - 4);
                Log.i("SGPUtils", "ver=" + ver + ",  code=" + subStr);
                if (subStr.equals("Z")) {
                    zVersionCache = 1;
                }
            }
        }
        return zVersionCache == 1;
    }

    public static boolean isApi37OrLater() {
        return Build.VERSION.SDK_INT >= 37;
    }

    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.ENGLISH);
        return sdf.format(date);
    }

    public static boolean isOwnerUser() {
        return SemHidden.semGetCurrentUser() == 0;
    }

    public static int getDisplayDeviceType(Configuration config) {
        if (config != null) {
            return SemHidden.semDisplayDeviceType(config);
        }
        return -1;
    }

    public final boolean isDesktopMode() {
        // After one failed read the check is disabled and this method returns false for the rest
        // of the process.
        if (this.desktopCheckPending) {
            try {
                return SemHidden.semDesktopModeEnabled(this.context.getResources().getConfiguration()) == 1;
            } catch (Throwable th) {
                this.desktopCheckPending = false;
                return false;
            }
        }
        return false;
    }

    public final void setImeVisible(boolean z) {
        Log.i("SGPUtils", "setImeVisibleState() vis=" + z);
        this.imeVisible = z;
        this.isImeVisible = z;
        this.keyboardVisible = z;
    }

    public final boolean updateEdgeAreaRect() {
        Rect r = new Rect(0, 0, 0, 0);

        if (!isHandleShowable()) {
            this.handleRect.set(r);
            return true;
        }

        boolean activeEdge = this.settingsState.activeEdgeArea;
        float edgePosPercent = this.settingsState.edgeHandlerPositionPercent;
        float edgeSizePercent = this.settingsState.edgeHandleSizePercent;

        // On API 36 and later the top and bottom come straight from the edge provider. The 1,1
        // defaults give a zero-height rectangle, which returns false.
        if (isApi36OrLater()) {
            Uri uri = FeatureFlags.edgeSettingsUri.buildUpon().appendPath("handle_position").build();
            int edgeTop = 1;
            int edgeBottom = 1;
            try (Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null)) {
                cursor.moveToFirst();
                edgeTop = cursor.getInt(0);
                edgeBottom = cursor.getInt(1);
            } catch (Exception e) {
                LogUtils.logWithException("getEdgePosition() exception e=", e, "SGPUtils");
            }
            Pair edgePos = new Pair(edgeTop, edgeBottom);
            // The rectangle has zero width and sits on the screen edge: x is the screen width on
            // the active side, otherwise 0.
            int edgeX = activeEdge ? this.screenWidth : 0;
            r.right = edgeX;
            r.left = edgeX;
            r.top = ((Integer) edgePos.first).intValue();
            r.bottom = ((Integer) edgePos.second).intValue();
            Log.i("SGPUtils", "getEdgeAreaRect() r=" + r);
            this.handleRect.set(r);
            return r.height() > 0;
        }

        int edgePx = calcHandleY(edgePosPercent);
        int edgeSizePx = calcHandleY(edgeSizePercent);
        int upperMostPos = getUpperMostPosition(this.context);

        int handlerXPos = activeEdge ? this.screenWidth : 0;

        r.right = handlerXPos;
        r.left = handlerXPos;
        // Centers the handle on its position and adds 2 px on each side. For example, position
        // 500, size 200 and an upper offset of 300 give top 698 and bottom 902.
        r.top = (edgePx - (edgeSizePx / 2)) + upperMostPos - 2;
        r.bottom = r.top + edgeSizePx + 4;

        StringBuilder logBuilder = new StringBuilder("getEdgeAreaRect() top=");
        LogUtils.appendIntPair(logBuilder, r.top, ", height=", edgeSizePx, ", posP=");
        logBuilder.append(edgePosPercent);
        logBuilder.append(", sizeP=");
        logBuilder.append(edgeSizePercent);
        logBuilder.append(", h=");
        logBuilder.append(this.screenHeight);
        logBuilder.append(", r=");
        logBuilder.append(r);
        Log.d("SGPUtils", logBuilder.toString());

        this.handleRect.set(r);
        return true;
    }

    public final boolean isDoNotDisturb() {
        int filter = ((NotificationManager) this.context.getSystemService("notification")).getCurrentInterruptionFilter();
        ViewUtils.logInfo("currentInterruptionFilter=", filter, "SGPUtils");
        // Filter 2 is priority-only and 3 is total silence; alarms-only and all do not count.
        if (filter == 3 || filter == 2) {
            return true;
        }
        return false;
    }

    public final void setScreenTimeout(int timeoutSec) {
        int msgResId;

        // Only the six listed durations are accepted; any other value returns without changing the
        // setting. The stored value is in milliseconds.
        switch (timeoutSec) {
            case 15:
                msgResId = R.string.s_time_15_sec;
                break;
            case 30:
                msgResId = R.string.s_time_30_sec;
                break;
            case 60:
                msgResId = R.string.s_time_1_min;
                break;
            case 120:
                msgResId = R.string.s_time_2_min;
                break;
            case 300:
                msgResId = R.string.s_time_5_min;
                break;
            case 600:
                msgResId = R.string.s_time_10_min;
                break;
            default:
                return;
        }

        SemHidden.semPutIntForUser(this.context.getContentResolver(), "screen_off_timeout", timeoutSec * 1000, -2);
        String localized = this.context.getResources().getString(msgResId);
        Context ctx = this.context;

        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(ctx.getResources().getString(R.string.s_quick_timeout));
        msgBuilder.append(" : ");
        msgBuilder.append(localized);

        showToastWindow(msgBuilder.toString(), true, false);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("setScreenTimeoutNext() secound=");
        logBuilder.append(timeoutSec);
        logBuilder.append(", value=");
        logBuilder.append(localized);
        Log.i("SGPUtils", logBuilder.toString());
    }

    public final int getTeltaBexIconSize() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.fast_action_icon_size);
    }

    public final boolean isHandleShowable() {
        if (FeatureFlags.hasEdgePanel && this.settingsState.edgeEnabled) {
            // Show-screen 1 hides the handle on the cover display and 2 shows it only there; any
            // other value shows it everywhere.
            if (this.settingsState.edgeShowScreen == 1 && isCoverDisplay()) {
                return false;
            }
            return this.settingsState.edgeShowScreen != 2 || isCoverDisplay();
        }
        return false;
    }

    public final int getTeltaBexPopupPadding() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.fast_action_popup_padding);
    }

    public final boolean isLeftSide() {
        boolean base = this.settingsState.activeEdgeArea;
        // From SEP 170500, landscape phones with the apps edge panel and navigation not hidden use
        // the opposite side whenever the active side and a 270° rotation disagree.
        if (getSepVersion() >= 170500 && isLandscape()) {
            if (!this.settingsState.gestureWhileHidden && this.settingsState.appsEdgePanelEnabled && isPhoneMode() && base != isRotation270()) {
                return !base;
            }
        }
        return base;
    }

    public final boolean shouldBypassTouch(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        boolean leftSide = isLeftSide();
        // inEdgeArea needs y strictly inside the edge rectangle's vertical span and x in the half
        // of the screen opposite the active side. For example, with the left side active and width
        // 1080, x must exceed 540.
        boolean inEdgeArea = y > this.handleRect.top && y < this.handleRect.bottom && ((leftSide && x > this.screenWidth / 2) || (!leftSide && x < this.screenWidth / 2));

        boolean inExcludeRegion = false;
        // The exclusion check is skipped while the keyboard is visible, while the shared tag
        // starts with the listed prefix, or while ForegroundAppMonitor.monitoring is set. It still
        // runs in any of these cases when the touch is in the edge area.
        if (!this.imeVisible || inEdgeArea) {
            String tag = SharedState.sTag;
            if ((tag == null || !tag.startsWith("com.instagram") || inEdgeArea) && (!ForegroundAppMonitor.monitoring || inEdgeArea)) {
                boolean checkRegion = true;
                // With a pending foreground update, an edge-area touch counts as excluded outright
                // unless the status bar panel is expanded. Otherwise the region check runs only
                // when homescreenHide is on.
                if (ForegroundAppMonitor.pendingUpdate) {
                    if (inEdgeArea && !this.statusBarManager.isPanelExpanded()) {
                        inExcludeRegion = true;
                        checkRegion = false;
                    } else if (!this.gestureConfig.useHomescreenHide) {
                        checkRegion = false;
                    }
                }
                if (checkRegion) {
                    RegionIterator it = new RegionIterator(this.excludedRegion);
                    Rect r = new Rect();
                    boolean isLargeRegion = false;
                    while (it.next(r)) {
                        // One region rectangle at least 65% of the screen height turns the region
                        // test off completely; on a 2220 px screen that is any rectangle 1443 px
                        // or taller. Only when every rectangle is shorter is the touch point
                        // matched against the region.
                        if (((float) r.height()) >= ((float) this.screenHeight) * 0.65f) {
                            isLargeRegion = true;
                            break;
                        }
                    }
                    if (!isLargeRegion) {
                        inExcludeRegion = this.excludedRegion.contains(x, y);
                        if (inExcludeRegion) {
                            StringBuilder logBuilder = new StringBuilder("isInPrivoRaExcludeRegion() ret=");
                            logBuilder.append(inExcludeRegion);
                            logBuilder.append(", mScreenWidth=");
                            logBuilder.append(this.screenWidth);
                            logBuilder.append(", mScreenHeight=");
                            LogUtils.appendIntPair(logBuilder, this.screenHeight, ", (", x, ",");
                            logBuilder.append(y);
                            logBuilder.append(") region=");
                            logBuilder.append(this.excludedRegion);

                            Log.i("SGPUtils", logBuilder.toString());
                        }
                    }
                }
            }
        }

        // Checks run in this order and the first match wins. The stylus and crash-log checks apply
        // even when the touch is outside every exclusion region.
        if (inExcludeRegion) {
            Log.i("SGPUtils", "shouldBypassTouch() inside exclude region");
            return true;
        }
        if (isSpenEvent(event)) {
            Log.i("SGPUtils", "shouldBypassTouch() return true. spen gesture");
            return true;
        }
        if (ViewColorUtils.crashLogEnabled) {
            return true;
        }

        boolean gametoolsTouch = false;
        if (ViewColorUtils.debugMode) {
            long eventTime = event.getEventTime();
            // The game tools branch fires at most once per 2000 ms of event time. lastSyncTime
            // moves only when it fires, so touches inside that window fall through to false.
            if (eventTime - ViewColorUtils.lastSyncTime >= 2000) {
                ViewColorUtils.lastSyncTime = eventTime;
                gametoolsTouch = true;
            }
        }

        if (gametoolsTouch) {
            // When that branch fires, the result depends only on bar heights: it is true when
            // navBarHeight is not above statusBarHeight, which includes a device with no
            // navigation bar, where navBarHeight is 0.
            boolean gameResult = this.navBarHeight <= this.statusBarHeight;
            Log.i("SGPUtils", "shouldBypassTouch() game tools. ret=" + gameResult);
            return gameResult;
        }
        return false;
    }

    public final int getRecentEdgeTaskId() {
        List<ActivityManager.RunningTaskInfo> runningTasks = this.activityManager.getRunningTasks(5);
        int foundId = -1;
        ComponentName edgePackage = ComponentName.unflattenFromString("com.samsung.android.app.appsedge" + "/" + ".fromrecent.FromRecentAllAppsActivity");
        ComponentName launcherFallback = ComponentName.unflattenFromString("com.sec.android.app.launcher" + "/" + "com.samsung.app.honeyspace.edge.fromrecent.FromRecentActivity");
        Iterator<ActivityManager.RunningTaskInfo> iter = runningTasks.iterator();
        while (iter.hasNext()) {
            ActivityManager.RunningTaskInfo ti = iter.next();
            if (ti == null) {
                continue;
            }
            boolean matchesEdge = edgePackage.equals(ti.topActivity);
            if (matchesEdge || launcherFallback.equals(ti.topActivity)) {
                foundId = ti.taskId;
                break;
            }
        }
        return foundId;
    }

    public final boolean shouldHideHandle(int i) {
        // Desktop mode hides the handle only on non-tablets.
        if (!isTablet() && isDesktopMode()) {
            Log.i("SGPUtils", "isDexMode() return true");
            return true;
        }
        if (this.gestureConfig.coverScreenHide && isCoverDisplay()) {
            return true;
        }
        if (isLandscape()) {
            if (!this.gestureConfig.useLandscapeMode) {
                return true;
            }
            // With hidden navigation and setting value "3", a landscape phone that is not unfolded
            // hides the handle on one side: position 1 at 270° rotation, position 2 otherwise.
            if (!isAltPositionMode() && !isTablet() && this.settingsState.gestureWhileHidden) {
                String navMode = this.settingsState.navigationMode;
                if (navMode != null && navMode.equals("3") && !isFoldableOpen()) {
                    boolean isLeft = isRotation270();
                    if (isLeft && i == 1 || !isLeft && i == 2) {
                        Log.i("SGPUtils", "shouldHideLandscapeMode() return true. isleft=" + isLeft + ", pos=" + LogUtils.getPositionName(i));
                        return true;
                    }
                }
            }
        }
        boolean locked = isKeyguardLocked();
        if (this.gestureConfig.useHomescreenHide && ForegroundAppMonitor.pendingUpdate && !locked) {
            Log.i("SGPUtils", "isHomescreenHide() return true");
            return true;
        }
        if (this.gestureConfig.lockScreenHide && locked) {
            Log.i("SGPUtils", "isLockscreenHide() return true");
            return true;
        }
        // Once SharedState.sEnabled is set, the handle is hidden when unlocked and also when the
        // keyguard is locked but occluded.
        if (SharedState.sEnabled) {
            if (!locked) {
                Log.i("SGPUtils", "isHideAppForeground() return true");
                return true;
            }
            KeyguardManager km = this.keyguardManager;
            if (km != null && km.isKeyguardLocked() && !SemHidden.semIsKeyguardShowingAndNotOccluded(this.keyguardManager)) {
                Log.i("SGPUtils", "isHideAppForeground() return true");
                return true;
            }
        }
        if (this.kidsMode) {
            Log.i("SGPUtils", "isKidsLauncherMode() return true");
            return true;
        }
        if (this.gestureConfig.quickPanelHide && this.quickPanelExpanded && this.statusBarManager.isPanelExpanded()) {
            Log.i("SGPUtils", "isPanelExpanded() return true");
            return true;
        }
        if (isTablet()) {
            isDesktopMode();
        }
        return false;
    }

    public final boolean isAltPositionMode() {
        String mode = this.settingsState.navigationMode;
        return mode != null && mode.equals("2");
    }

    public final void showToastResource(int messageResId, boolean isUp, boolean isLong) {
        String message = this.context.getResources().getString(messageResId);
        showToastWindow(message, isUp, isLong);
    }

    public final Pair calculateHandlePosition(int handleIndex) {
        int sizePercent;
        int positionPercent;
        boolean isLand = isLandscape();
        HandlerManager manager = HandlerManager.instance;
        if (isLand) {
            sizePercent = manager.getShortRange(handleIndex);
            positionPercent = manager.getLongRange(handleIndex);
        } else {
            sizePercent = manager.getShortThreshold(handleIndex);
            positionPercent = manager.getLongThreshold(handleIndex);
        }
        int statusBar = this.statusBarHeight;
        int bottomInset;
        if (isPortrait()) {
            // In portrait the larger of the two bar heights is reserved at the bottom; in
            // landscape the smaller. Gesture-only navigation can raise the reserve to the gesture
            // bar height.
            bottomInset = Math.max(statusBar, this.navBarHeight);
        } else {
            bottomInset = Math.min(statusBar, this.navBarHeight);
        }
        if (this.settingsState.gestureWhileHidden) {
            bottomInset = Math.max(this.gestureNavBarHeight, bottomInset);
        }
        int height = this.screenHeight;
        int minHeight = height / 10;
        int usableHeight = height - statusBar;
        // The handle height grows linearly from a tenth of the screen and is capped at the usable
        // height minus the bottom reserve. For example, height 2220, status bar 80 and reserve 100
        // give a minimum of 222 and usable height 2140. At 50% that is (2140+100-222)*50/100+222 =
        // 1231, under the cap of 2040.
        int handleHeight = Math.min((usableHeight + bottomInset - minHeight) * sizePercent / 100 + minHeight, usableHeight - bottomInset);
        int adjustedTop = 0;
        // The flag is cleared on every call and set again only when the keyboard adjustment below
        // is applied.
        this.handleMovedByIme = false;
        // The percent runs from the bottom: 100 puts the handle right under the status bar and 0
        // puts it on the bottom reserve. In the example above, 50% gives 0.5*(2220-1231-100-80)+80
        // = 484.
        int handleTop = (int) ((100 - positionPercent) / 100.0f * (height - handleHeight - bottomInset - statusBar)) + statusBar;
        if (this.imeVisible && this.gestureConfig.adjustPosition && (isPortrait() || isFoldableOpen())) {
            int imeHeight = getImeHeight();
            int limit;
            // The limit is the keyboard's top edge when the reported keyboard height is nonzero
            // and at most half the screen. Otherwise it is 60% of the screen minus the bottom
            // reserve, e.g. 2220-888-100 = 1232. With a 900 px keyboard the limit is 1320, so a
            // handle at 484 with height 1231 is lifted to top 89.
            if (imeHeight <= height / 2 && imeHeight != 0) {
                limit = height - imeHeight;
            } else {
                limit = height - height * 2 / 5 - bottomInset;
            }
            if (handleTop + handleHeight > limit) {
                handleTop = limit - handleHeight;
            }
            // If lifting the handle pushed it above 0, it is pinned to the top and shrunk so it
            // ends exactly at the limit.
            if (handleTop < 0) {
                handleHeight = limit;
            } else {
                adjustedTop = handleTop;
            }
            this.handleMovedByIme = true;
            handleTop = adjustedTop;
        }
        return new Pair(Integer.valueOf(handleTop), Integer.valueOf(handleHeight));
    }

    public final void showToastWindow(String message, boolean isUpward, boolean isLong) {
        // The toast window is built once and reused; its service always points at the shared
        // instance.
        if (hintWindow == null) {
            Context ctx = this.context;
            ToastWindow toast = new ToastWindow();
            toast.showTask = new ToastAnimRunnable(toast, 0);
            toast.hideTask = new ToastAnimRunnable(toast, 1);
            toast.service = PrivoRaUtils.instance;
            toast.handler = new Handler();
            toast.rootLayout = (LinearLayout) View.inflate(ctx, R.layout.custom_toast, null);
            toast.messageView = (TextView) toast.rootLayout.findViewById(R.id.toast_message);
            toast.windowManager = (WindowManager) ctx.getSystemService("window");
            hintWindow = toast;
        }
        ToastWindow helper = hintWindow;
        TextView tv = helper.messageView;
        tv.setText(message);
        PrivoRaUtils service = helper.service;
        Runnable hideTask = helper.hideTask;
        Handler handler = helper.handler;

        // A toast in a dismissing state, or one showing in the other direction, is hidden
        // immediately before the new one is shown.
        if (helper.isDismissing || helper.isPending != isUpward) {
            handler.removeCallbacks(hideTask);
            hideTask.run();
        }

        // The window is added only when nothing is shown or animating; otherwise only the text
        // changes.
        if (!helper.isShowing && !helper.isAnimating) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(2280, 1304, -3);
            int screenW = service.screenWidth;
            int navH = service.statusBarHeight;
            boolean tablet = isTablet();
            if (service.isLandscape()) {
                // Width and x are set so the toast is centered. For example, on a 1080 px portrait
                // phone x is 108 and width 864; on a landscape phone x is w/5 and width 3w/5.
                params.x = tablet ? screenW / 4 : screenW / 5;
                params.width = tablet ? screenW / 2 : (screenW * 3) / 5;
            } else {
                params.x = tablet ? screenW / 5 : screenW / 10;
                params.width = tablet ? (screenW * 3) / 5 : (screenW * 8) / 10;
            }
            params.height = navH * 5;

            if (isUpward) {
                params.y = navH;
                // 51 is TOP|LEFT and 83 is BOTTOM|LEFT. The bottom variant sits two status bar
                // heights up.
                params.gravity = 51;
            } else {
                params.y = navH * 2;
                params.gravity = 83;
            }

            params.softInputMode = 2;
            params.setTitle("ThumbsUpToastWindow");

            StringBuilder params_m = new StringBuilder("createWindowLp() isUp=");
            params_m.append(isUpward);
            params_m.append(", y=");
            params_m.append(params.y);
            Log.d("SGPToastWindow", params_m.toString());

            HostUtils.enableCutoutMode(params);
            HostUtils.clearFitInsetsSides(params);
            HostUtils.addPrivateFlags(params, 80);
            HostUtils.addExtensionFlag(params);
            helper.layoutParams = params;

            View root = helper.rootLayout;
            helper.isHiding = service.isLandscape();
            tv.setAlpha(0.0f);
            try {
                root.setVisibility(View.VISIBLE);
                helper.windowManager.addView(root, helper.layoutParams);
                helper.isShowing = true;
            } catch (Exception e) {
                helper.isShowing = false;
                Log.d("SGPToastWindow", "Exception inside addView() ");
            }

            helper.isAnimating = true;
            tv.setPivotX(tv.getWidth() / 2.0f);
            tv.setPivotY(tv.getHeight() / 2.0f);
            tv.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new AccelerateInterpolator()).setDuration(150).start();

            handler.postDelayed(new ToastAnimRunnable(helper, 2), 150);
            // isHiding holds the orientation the toast was placed for; a rotation takes it away.
            if (toastLayoutListener != null) {
                root.removeOnLayoutChangeListener(toastLayoutListener);
            }
            toastLayoutListener = (v, l, t, r, b, ol, ot, or, ob) -> {
                if (helper.isHiding != helper.service.isLandscape()) {
                    helper.hideWindow();
                }
            };
            root.addOnLayoutChangeListener(toastLayoutListener);
            helper.isPending = isUpward;
        }

        // The delayed task is removed and posted again on every call, so each new message restarts
        // the 2 s, or 5 s when long, timer.
        int duration = isLong ? 5000 : 2000;
        Runnable task = helper.showTask;
        handler.removeCallbacks(task);
        handler.postDelayed(task, duration);
    }

    public final int getHandleWidth(boolean isLeft) {
        int baseWidth = this.context.getResources().getDimensionPixelSize(R.dimen.handler_default_width);
        int sensitivity;
        boolean isCover = isCoverDisplay();

        if (isLandscape()) {
            if (isLeft) {
                sensitivity = this.gestureConfig.landLeftSensitivity;
            } else {
                sensitivity = this.gestureConfig.landRightSensitivity;
            }
        } else if (isCover) {
            if (isLeft) {
                sensitivity = this.gestureConfig.coverLeftSensitivity;
            } else {
                sensitivity = this.gestureConfig.coverRightSensitivity;
            }
        } else if (isLeft) {
            sensitivity = this.gestureConfig.leftSensitivity;
        } else {
            sensitivity = this.gestureConfig.rightSensitivity;
        }

        // Sensitivity is floored at 50 while SharedState.sVisible is set and at 40 with the
        // keyboard up or the screen locked.
        if (SharedState.sVisible) {
            sensitivity = Math.max(sensitivity, 50);
        }

        if (this.imeVisible || isKeyguardLocked()) {
            sensitivity = Math.max(sensitivity, 40);
        }

        // Width grows by three base widths at 100% sensitivity. For example, base 20 at 40% gives
        // 20 + 24 = 44, and 66 on the cover display. It never drops below minHandleWidth.
        int bonus = (baseWidth * 3 * sensitivity) / 100;
        int finalWidth = baseWidth + bonus;

        if (isCover) {
            finalWidth = (int) (finalWidth * 1.5f);
        }
        return Math.max(finalWidth, this.minHandleWidth);
    }

    public final boolean isHotspotEnabled() {
        SemWifiManager hotspot = (SemWifiManager) this.context.getSystemService("sem_wifi");
        if (hotspot == null) {
            return false;
        }
        return hotspot.getWifiApState() == 13;
    }

    public final Rect getWidgetRect(int gridWidth, int gridHeight, int widgetWidth, boolean isLeft) {
        WidgetLayout layout = getWidgetPopupLayout();
        if (layout == null) {
            return new Rect();
        }
        float verticalPadding = layout.verticalPadding;

        int horizontal = Math.round(gridWidth * layout.horizontalPadding / 2.0f);
        int vertical;
        if (widgetWidth == 1) {
            // Single-column widgets use the bottom gap when isLeft is set and the top gap
            // otherwise.
            float factor = isLeft ? layout.bottomGap : layout.topGap;
            vertical = Math.round((gridHeight * factor) / 2.0f);
        } else if (widgetWidth > 1) {
            vertical = Math.max(0, Math.round((gridHeight * widgetWidth - LogUtils.computeSpan(1.0f, verticalPadding, gridHeight, layout.scaledCellHeight * (widgetWidth - 1))) / 2.0f));
        } else {
            vertical = Math.round((gridHeight * verticalPadding) / 2.0f);
        }
        return new Rect(horizontal, vertical, horizontal, vertical);
    }

    public final boolean isImeVisibleNow() {
        try {
            return this.windowManager.getCurrentWindowMetrics().getWindowInsets().isVisible(WindowInsets.Type.ime());
        } catch (Exception e) {
            return false;
        }
    }

    public final void applyOneHandDefaults() {
        boolean enabled = AppUtils.getPrefBoolean(this.context, "tornetra_enabled", false);
        String navMode = Settings.Secure.getString(this.context.getContentResolver(), "navigation_mode");
        // Applies only while the service is enabled and the secure navigation_mode setting reads
        // "2".
        if (!enabled || !"2".equals(navMode)) {
            return;
        }
        // The help toast is shown at most once per instance.
        if (toastShownCount < 1) {
            showToastResource(R.string.gesture_policy_help, false, true);
            this.toastShownCount++;
        }
        // The stored key is read and written with this exact spelling, so the one-time defaults
        // run once per install.
        int changed = AppUtils.getPrefInt(this.context, "setting_chagned_by_app", 0);
        if (changed != 0) {
            return;
        }
        AppUtils.putPrefInt(this.context, "setting_chagned_by_app", 1);
        if (AppUtils.getPrefInt(this.context, "use_lockscreen_hide", 0) == 1) {
            AppUtils.putPrefInt(this.context, "use_lockscreen_hide", 0);
        }
        if (AppUtils.getPrefInt(this.context, "use_landscape_mode_new", 0) == 0) {
            AppUtils.putPrefInt(this.context, "use_landscape_mode_new", 1);
        }
    }

    public final WidgetLayout getWidgetPopupLayout() {
        // Below API 37 there is no computed layout, and callers use fixed screen fractions.
        if (!isApi37OrLater()) {
            return null;
        }
        int rows = AppUtils.getPrefInt(this.context, "widget_popup_row_count", 3);
        // The paged layout always uses 4 rows and popupColumnOverride columns, or 8 when that is
        // not set.
        if (shouldUsePagedWidgetLayout(rows)) {
            int qCols = this.popupColumnOverride;
            if (qCols <= 0) {
                qCols = 8;
            }
            return getWidgetLayout(qCols, 4);
        }
        return getWidgetLayout(4, rows);
    }

    public final boolean isKeyguardLocked() {
        KeyguardManager km = this.keyguardManager;
        if (km == null) {
            return false;
        }
        return km.isKeyguardLocked();
    }

    public final ComponentName getLauncherComponent(String packageName) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.setPackage(packageName);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager pm = this.context.getPackageManager();
        ResolveInfo ri = pm.resolveActivity(intent, 4194304);
        if (ri == null) {
            return null;
        }
        return new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }

    public final boolean isLandscape() {
        // A square screen is neither landscape nor portrait.
        return this.screenWidth > this.screenHeight;
    }

    public final void showStartMessage() {
        long now = SystemClock.uptimeMillis();
        long diff = now - lastStartToastTime;
        long throttleMs = 5000;
        // Start messages are throttled to one per 5000 ms of uptime, and the timestamp moves only
        // when one is shown.
        if (diff < throttleMs) {
            return;
        }
        String appLabel = this.context.getString(R.string.app_name);
        showToastWindow(this.context.getString(R.string.start_service_msg, new Object[]{appLabel}), false, false);
        lastStartToastTime = now;
    }

    public final int getMaxBrightness() {
        return SemHidden.semGetMaximumScreenBrightnessSetting(this.powerManager);
    }

    public final int getMinBrightness() {
        return SemHidden.semGetMinimumScreenBrightnessSetting(this.powerManager);
    }

    public final void startActivitySafely(Intent i) {
        if (i == null) {
            return;
        }
        try {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the context is not an activity.
            i.addFlags(268435456);
            this.context.startActivity(i);
        } catch (Exception e) {
            Log.e("SGPUtils", "failed to start activity i=" + i + ", e=" + e);
        }
    }

    public final NfcAdapter getNfcAdapter() {
        if (this.nfcAdapter == null) {
            try {
                this.nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);
            } catch (UnsupportedOperationException e) {
                this.nfcAdapter = null;
            }
        }
        return this.nfcAdapter;
    }

    public final boolean isLongLiveApp(ComponentName cn) {
        BaseReflection baseReflection = this.reflectionHelper;
        int userId = SemHidden.semGetCurrentUser();
        Object obj = baseReflection.invokeInstanceMethod(ActivityManagerHelper.activityManagerService, "getLongLiveProcessesForUser", new Class[]{int.class}, new Object[]{userId});
        List lliList = obj != null ? (List) obj : null;
        if (cn == null || lliList == null || !lliList.contains(cn.getPackageName())) {
            return false;
        }
        Log.i("SGPUtils", "isLongLiveApp() cn=" + cn);
        return true;
    }

    public final boolean startActivityByName(ComponentName cn) {
        Log.i("SGPUtils", "startActivity() cn=" + cn);
        ComponentName cn2 = getValidComponent(cn);
        if (cn2 == null) {
            return false;
        }
        Intent intent = Intent.makeMainActivity(cn2);
        if (intent == null) {
            intent = new Intent("android.intent.action.MAIN");
        }
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(270532608);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("SGPUtils", "failed to start activity cn=" + cn2 + ", e=" + e);
            return false;
        }
    }

    public final int getOneDp() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.one_dp);
    }

    public final boolean isNfcEnabled() {
        if (getNfcAdapter() == null) {
            return false;
        }
        NfcAdapter nfa = getNfcAdapter();
        if (!isApi36OrLater()) {
            // Before API 36, an adapter reported off still counts as enabled when its extended
            // state is 5. An unreadable state defaults to 1, which counts as off.
            if (!nfa.isEnabled()) {
                NfcFeatureSupport nisTool = NfcFeatureSupport.getInstance();
                Object obj = nisTool.invokeMethod(nfa, "semGetAdapterState");
                int adapterState = 1;
                if (obj != null && (obj instanceof Integer)) {
                    adapterState = ((Integer) obj).intValue();
                }
                if (adapterState != 5) {
                    return false;
                }
            }
        } else if (!nfa.isEnabled()) {
            Boolean accessDisabled = Boolean.FALSE;
            NfcAdapter nfa2 = getNfcAdapter();
            if (Build.VERSION.SDK_INT >= 35 && nfa2.isEnabled() && nfa2.isReaderOptionSupported() && !nfa2.isReaderOptionEnabled()) {
                accessDisabled = Boolean.TRUE;
            }
            if (!accessDisabled.booleanValue()) {
                return false;
            }
        }
        return true;
    }

    public final boolean startActivityAsUser2(ComponentName cn, ActivityOptions options, int userId) {
        Log.i("SGPUtils", "startActivityAsUser() uid=" + userId + ", cn=" + cn + ", options=" + options);
        if (cn == null) {
            return false;
        }
        ComponentName cn2 = getValidComponent(cn);
        if (cn2 == null) {
            return false;
        }
        Intent intent = Intent.makeMainActivity(cn2);
        if (intent == null) {
            intent = new Intent("android.intent.action.MAIN");
        }
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(270532608);
        try {
            UserHandle uh = SemHidden.semOf(userId);
            DisplayIdReflector r = DisplayIdReflector.getInstance();
            Context context = this.context;
            Class[] clsArr = new Class[3];
            clsArr[0] = Intent.class;
            clsArr[1] = Bundle.class;
            clsArr[2] = UserHandle.class;
            Object[] objArr = new Object[3];
            objArr[0] = intent;
            // A null options object passes a null bundle.
            objArr[1] = options == null ? null : options.toBundle();
            objArr[2] = uh;
            r.invokeInstanceMethod(context, "startActivityAsUser", clsArr, objArr);
            return true;
        } catch (Exception e) {
            Log.e("SGPUtils", "failed to start activity cn=" + cn2 + ", e=" + e);
            return false;
        }
    }

    public final int getHandleMinWidth() {
        // A quarter inch, e.g. dpi 400 gives 100 px. In landscape it is at least the navigation
        // bar height.
        int value = (int) (this.dpi * 0.25f);
        if (isLandscape()) {
            return Math.max(this.navBarHeight, value);
        }
        return value;
    }

    public final boolean isRotation270() {
        return this.rotation == 3;
    }

    public final void startActivityPopupView(int userId, ComponentName cn) {
        if (cn == null) {
            return;
        }
        Log.i("SGPUtils", "startActivityPopupView() cn=" + cn + ", uid=" + userId);
        Intent intent = Intent.makeMainActivity(cn);
        if (intent == null) {
            intent = new Intent("android.intent.action.MAIN");
        }
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(270532608);
        ActivityOptions options = ActivityOptions.makeBasic();
        try {
            Method method = ActivityOptions.class.getMethod("setLaunchWindowingMode", new Class[]{int.class});
            // Requests windowing mode 5, the mode isTaskWindowMode5 tests. If reflection fails the
            // launch proceeds with basic options.
            method.invoke(options, new Object[]{5});
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivityAsUser2(cn, options, userId);
    }

    public final int getActionIcon(String action) {
        int iconId = -1;
        switch (action) {
            case "kill_app":
                iconId = R.drawable.assistant_close;
                break;
            case "toggle_bluelight":
                iconId = R.drawable.ic_quick_panel_icon_blue_light_filter;
                break;
            case "toggle_flash":
                iconId = R.drawable.quick_panel_icon_assistant_light_on;
                break;
            case "quick_gametools":
                iconId = R.drawable.game_tools;
                break;
            case "show_softkey":
                iconId = R.drawable.quick_panel_icon_sidekeypanel;
                break;
            case "move_screen_down":
                iconId = R.drawable.ic_move_scree_down_black_24dp;
                break;
            case "key_notipanel":
                iconId = R.drawable.assistant_ic_notification_panel;
                break;
            case "quick_dnd":
                iconId = R.drawable.ic_quick_panel_icon_donot_disturb;
                break;
            case "key_search":
                iconId = R.drawable.quick_panel_icon_s_search;
                break;
            case "s_key_media_prevsong":
                iconId = R.drawable.player_prev;
                break;
            case "s_key_media_nextsong":
                iconId = R.drawable.player_next;
                break;
            case "key_media_playpause":
                iconId = R.drawable.player_play;
                break;
            case "key_application":
                iconId = R.drawable.ic_apps_black_24dp;
                break;
            case "quick_wifi":
                iconId = R.drawable.quick_panel_icon_wifi;
                break;
            case "quick_mobiledata":
                iconId = R.drawable.quick_panel_icon_data_connection;
                break;
            case "quick_hotspot":
                iconId = R.drawable.ic_quick_panel_icon_mobile_hotspot;
                break;
            case "toggle_navibar":
                iconId = R.drawable.quick_panel_icon_navigation_bar;
                break;
            case "quick_airplane":
                iconId = R.drawable.quick_panel_icon_flight_mode;
                break;
            case "quick_soundmode":
                // The sound-mode icon follows the current ringer mode: 2 shows sound, 0 shows mute
                // and anything else shows vibrate.
                if (SemHidden.semGetRingerModeInternal(this.audioManager) != 2) {
                    if (!isRingerSilent()) {
                        iconId = R.drawable.quick_panel_icon_sound_vibrate;
                        break;
                    } else {
                        iconId = R.drawable.quick_panel_icon_sound_mute;
                        break;
                    }
                } else {
                    iconId = R.drawable.quick_panel_icon_sound;
                    break;
                }
            case "key_volume_mute":
                iconId = R.drawable.quick_panel_icon_sound_mute;
                break;
            case "quick_bluetooth":
                iconId = R.drawable.quick_panel_icon_bluetooth;
                break;
            case "key_volumeup":
                iconId = R.drawable.ic_volume_up;
                break;
            case "key_volumedn":
                iconId = R.drawable.ic_volume_down;
                break;
            case "key_alttab":
                iconId = R.drawable.ic_previous_black_24dp;
                break;
            case "key_forward":
                iconId = R.drawable.ic_forward_black_24dp;
                break;
            case "quick_rotation":
                iconId = R.drawable.quick_panel_icon_autorotate;
                break;
            case "user_rotation":
                iconId = R.drawable.turn_screen_right;
                break;
            case "user_rotation2":
                iconId = R.drawable.turn_screen_left;
                break;
            case "color_inversion":
                iconId = R.drawable.color_inversion;
                break;
            case "quick_nightmode":
                iconId = R.drawable.quick_panel_icon_night_theme;
                break;
            case "screen_timeout":
                iconId = R.drawable.quick_panel_icon_always_on_display;
                break;
            case "quick_nfc":
                iconId = R.drawable.quick_panel_icon_nfc;
                break;
            case "toggle_privacydisplay":
                iconId = R.drawable.quick_panel_icon_privacy_display;
                break;
            case "toggle_taskbar":
                iconId = R.drawable.quick_panel_icon_task_bar;
                break;
            case "screen_capture":
                iconId = R.drawable.screen_capture;
                break;
            case "screen_recorder":
                iconId = R.drawable.quick_panel_icon_screen_recording;
                break;
            case "global_action":
                iconId = R.drawable.power_off;
                break;
            case "key_power":
                iconId = R.drawable.assistant_ic_screen_off;
                break;
            case "run_finder":
                iconId = R.drawable.quick_panel_icon_s_finder;
                break;
            case "run_assist":
                iconId = R.drawable.ic_assistant_black_24dp;
                break;
            case "run_popup_view":
                iconId = R.drawable.quick_panel_icon_multiwindow;
                break;
            case "run_split_view":
                iconId = R.drawable.ic_baseline_splitscreen_up_down;
                break;
            case "run_searcle":
                iconId = R.drawable.baseline_crop_free_24;
                break;
            case "reduce_screen":
                iconId = R.drawable.quick_panel_icon_one_hand_operation;
                break;
            case "smartcapture_gif":
                iconId = R.drawable.animation_4;
                break;
            case "smartcapture_oval":
                iconId = R.drawable.oval_4;
                break;
            case "smartcapture_rect":
                iconId = R.drawable.rectangle_4;
                break;
            case "smartcapture_pin":
                iconId = R.drawable.pin_4;
                break;
            case "smart_select":
                iconId = R.drawable.ai_select;
                break;
            case "key_menu":
                iconId = R.drawable.quicksettings_more_icon;
                break;
            case "key_home":
                iconId = R.drawable.assistant_ic_home_screen;
                break;
            case "key_quickpanel":
                iconId = R.drawable.open_quickpanel;
                break;
            case "key_recent":
                iconId = R.drawable.assistant_ic_recent_apps;
                break;
            case "key_back":
                iconId = R.drawable.ic_back_black_24dp;
                break;
            default:
                iconId = -1;
                break;
        }
        return iconId;
    }

    public final boolean isDarkMode() {
        return this.context != null && this.context.getResources() != null && (this.context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public final void startAiAssistSmartSelect() {
        Intent intent = new Intent();
        if (isApi35OrLater()) {
            intent.setClassName("com.samsung.android.app.smartcapture", "com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSmartSelectActivity");
        } else {
            intent.setClassName("com.samsung.android.app.smartcapture", "com.samsung.android.app.aiassist.controller.AiAssistSelectionHandler");
        }
        intent.setFlags(268697600);
        intent.putExtra("com.sec.intent.extra.FREEZE_TASK_DISPLAY_AREA", true);
        ActivityOptions options = ActivityOptions.makeBasic();

        Context c = this.context;
        // In desktop mode, except when new_dex is 1, the launch is forced to windowing mode 1
        // through reflection.
        if (FeatureFlags.hasKnoxDesktop && c != null && 1 == SemHidden.semDesktopModeEnabled(c.getResources().getConfiguration())) {
            if (SemHidden.semDesktopModeEnabled(c.getResources().getConfiguration()) == 1 && Settings.System.getInt(c.getContentResolver(), "new_dex", 0) == 1) {
                Log.e("SGPUtils", "New dex is not suppported for options");
            } else {
                try {
                    Method method = ActivityOptions.class.getMethod("setForceLaunchWindowingMode", new Class[]{int.class});
                    method.invoke(options, new Object[]{1});
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        Log.e("SGPUtils", "startAiAssistSmartSelectActivity has exception, reason : " + e2.getMessage());
                        e2.printStackTrace();
                    }
                }
            }
        }
        this.context.startActivity(intent, options.toBundle());
    }

    public final boolean isPhoneMode() {
        return !isTablet() && !isFoldableOpen();
    }

    public final void startFromRecents(int taskId, ComponentName cn) {
        if (cn == null) {
            return;
        }
        Log.i("SGPUtils", "startFromRecents() taskId=" + taskId + ", cn=" + cn);
        ComponentName edgeCn = new ComponentName("com.samsung.android.app.appsedge", "com.samsung.android.app.appsedge.fromrecent.FromRecentEdgeActivity");
        Intent intent = new Intent();
        intent.setComponent(edgeCn);
        intent.putExtra("split_component_name", cn);
        intent.putExtra("split_task_id", taskId);
        intent.putExtra("split_task_user_id", SemHidden.semGetCurrentUser());
        intent.putExtra("show_all_apps", true);
        intent.addFlags(268697600);
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logWithException("failed to startFromRecents() e=", e, "SGPUtils");
        }
    }

    public final void startLauncherShortcut(String launcherIntent) {
        Log.i("SGPUtils", "startLauncherShortcutIntent() shortcut=" + launcherIntent);
        try {
            Intent intent = Intent.parseUri(launcherIntent, 0);
            intent.addFlags(268435456);
            this.context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logWithException("startLauncherShortcutIntent() failed. e=", e, "SGPUtils");
        }
    }

    public final int getScreenOffTimeoutSec() {
        // The setting is stored in milliseconds, and a missing value reads as 30000, i.e. 30 s.
        return SemHidden.semGetIntForUser(this.context.getContentResolver(), "screen_off_timeout", 30000, -2) / 1000;
    }

    public final boolean isTaskWindowMode5(int taskId) {
        List<ActivityManager.RunningTaskInfo> list = this.activityManager.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
            if (runningTaskInfo.taskId == taskId) {
                return getWindowingMode(runningTaskInfo) == 5;
            }
        }
        return false;
    }

    public final List getLaunchableApps() {
        AppListLoader loader = new AppListLoader(this.context, AppData.GridAppDataBuilder.class);
        List list = ((AppListProvider) loader.provider).getPackages(loader.args);
        Logger.debug(loader, "getPackages=" + list.size());
        // An empty provider result falls back to every launcher activity from PackageManager. This
        // needs the returned list to accept additions.
        if (list.size() == 0) {
            PackageManager pm = this.context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> resList = pm.queryIntentActivities(intent, 131072);
            for (ResolveInfo res : resList) {
                if (res != null && res.activityInfo != null) {
                    String cn = res.activityInfo.name;
                    if (cn != null) {
                        String packageName = res.activityInfo.packageName;
                        if (packageName != null) {
                            AppInfo info = new AppInfo(packageName, 0, cn);
                            list.add(new AppData.GridAppDataBuilder(info).build());
                        }
                    }
                }
            }
        }
        return list;
    }

    public final boolean isPortrait() {
        return this.screenWidth < this.screenHeight;
    }

    public final int getHandleHeight() {
        // The unit is a tenth of an inch, and swipeDistance 30 adds one more unit. For example,
        // dpi 400 gives unit 40, and distance 30 gives 80.
        int unit = this.dpi / 10;
        return this.gestureConfig.swipeDistance * unit / 30 + unit;
    }

    public final boolean isPanelExpanded() {
        return this.statusBarManager.isPanelExpanded();
    }

    public final boolean startActivityOnTask(String fullCn, int userId) {
        int taskId = getRecentEdgeTaskId();
        // A visible recents edge task is the launch target when found, otherwise the top task; -1
        // is passed if both fail.
        if (taskId <= 0) {
            taskId = getTopTaskId2();
        }
        ComponentName cn2 = getValidComponent(ComponentName.unflattenFromString(fullCn));
        if (cn2 == null) {
            return false;
        }
        Log.i("SGPUtils", "startActivityOnTask() uid=" + userId + ", cn=" + cn2);
        Intent intent = Intent.makeMainActivity(cn2);
        if (intent == null) {
            intent = new Intent("android.intent.action.MAIN");
        }
        SemHidden.semSetLaunchOverTargetTask(intent, taskId, false);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(270532608);
        try {
            Object[] args = new Object[]{intent, null, SemHidden.semOf(userId)};
            DisplayIdReflector.getInstance().invokeInstanceMethod(this.context, "startActivityAsUser", new Class[]{Intent.class, Bundle.class, UserHandle.class}, args);
            return true;
        } catch (Exception e) {
            Log.e("SGPUtils", "failed to start activity cn=" + cn2 + ", e=" + e);
            return false;
        }
    }

    public final boolean isRotationLocked() {
        RotationPolicyHelper helper = RotationPolicyHelper.getInstance();
        Object result = RotationPolicyHelper.getInstance().invokeInstanceMethod(helper, "isRotationLocked", new Class[]{Context.class}, new Object[]{this.context});
        return result == null ? false : ((Boolean) result).booleanValue();
    }

    public final int getTaskIconSize() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.task_item_icon_size);
    }

    public final boolean isRingerSilent() {
        return SemHidden.semGetRingerModeInternal(this.audioManager) == 0;
    }

    public final int getFenteDorItemHeight() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.new_task_switcher_item_height);
    }

    public final boolean isSpenEvent(MotionEvent event) {
        int type = event.getToolType(0);
        // Tool types 2 and 4 are stylus and eraser. Only the first pointer is inspected.
        if (type == 2 || type == 4) {
            return hasSpenUsp(this.context) && !this.gestureConfig.spenGesture;
        }
        return false;
    }

    public final int getTopTaskId2() {
        int taskId;
        try {
            ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) this.activityManager.getRunningTasks(1).get(0);
            taskId = taskInfo.taskId;
        } catch (Exception e) {
            LogUtils.logWithException("exception on getTopTaskId(). e=", e, "SGPUtils");
            taskId = -1;
        }
        return taskId;
    }

    public final void toggleHotspot2() {
        SemWifiManager hotspot = (SemWifiManager) this.context.getSystemService("sem_wifi");
        if (hotspot == null) {
            return;
        }
        int state = hotspot.getWifiApState();
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService("phone");
        int simCount = tm.getPhoneCount();
        boolean simReady = false;
        for (int i = 0; i < simCount; i++) {
            // 5 is SIM_STATE_READY; one ready slot is enough.
            if (tm.getSimState(i) == 5) {
                simReady = true;
                break;
            }
        }
        Log.i("SGPUtils", "toggleHotspot() simReady=" + simReady + ", state=" + state);
        if (!simReady) {
            showToastResource(R.string.no_sim_card_detected, true, false);
        } else {
            // State 13 turns the hotspot off and 11 turns it on; any transitional state is
            // ignored.
            if (state == 13) {
                hotspot.setWifiApEnabled(null, false);
                return;
            }
            if (state == 11) {
                hotspot.setWifiApEnabled(null, true);
            }
        }
    }

    public final void dispatchRotatedTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        // Only the first pointer's raw offset is used, so all pointers move by the same amount.
        // This holds only while every pointer shares one window offset.
        float diffX = event.getRawX() - event.getX();
        float diffY = event.getRawY() - event.getY();
        int pointerCount = event.getPointerCount();

        // The coordinate and property arrays are kept between calls and only ever grow. Existing
        // entries are copied into the larger array, so earlier objects are reused and the loops
        // below allocate only the new slots.
        MotionEvent.PointerCoords[] oldCoords = this.pointerCoords;
        int arrayLength = oldCoords != null ? oldCoords.length : 0;
        if (arrayLength < pointerCount) {
            this.pointerCoords = new MotionEvent.PointerCoords[pointerCount];
            if (oldCoords != null) {
                System.arraycopy(oldCoords, 0, this.pointerCoords, 0, arrayLength);
            }
        }

        for (int i = arrayLength; i < pointerCount; i++) {
            this.pointerCoords[i] = new MotionEvent.PointerCoords();
        }

        MotionEvent.PointerProperties[] oldProperties = this.pointerProperties;
        int propLength = oldProperties != null ? oldProperties.length : 0;
        if (propLength < pointerCount) {
            this.pointerProperties = new MotionEvent.PointerProperties[pointerCount];
            if (oldProperties != null) {
                System.arraycopy(oldProperties, 0, this.pointerProperties, 0, propLength);
            }
        }

        for (int i2 = propLength; i2 < pointerCount; i2++) {
            this.pointerProperties[i2] = new MotionEvent.PointerProperties();
        }

        for (int i3 = 0; i3 < pointerCount; i3++) {
            event.getPointerCoords(i3, this.pointerCoords[i3]);
            MotionEvent.PointerCoords pc = this.pointerCoords[i3];
            pc.y += diffY;
            pc.x += diffX;
            event.getPointerProperties(i3, this.pointerProperties[i3]);
        }

        // Builds the injected copy in screen coordinates: every pointer was shifted above by the
        // raw-minus-local offset, so a local x of 10 in a window offset by 40 becomes 50. The
        // extra bits are ORed into the event's own flags. The copy is recycled right after
        // injection because MotionEvent.obtain draws from a shared pool.
        MotionEvent copiedEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), pointerCount, this.pointerProperties, this.pointerCoords, 0, 0, 1.0f, 1.0f, event.getDeviceId(), 0, event.getSource(), event.getFlags() | 0x20400000);
        HostUtils.injectMotionEvent(this.context, copiedEvent);
        copiedEvent.recycle();
    }

    public final int getTouchSlop() {
        return ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public final boolean isTaskWindowMode6(int taskId) {
        List<ActivityManager.RunningTaskInfo> list = this.activityManager.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
            if (runningTaskInfo.taskId == taskId) {
                return getWindowingMode(runningTaskInfo) == 6;
            }
        }
        return false;
    }

    public final boolean toggleRotation() {
        boolean isLocked = isRotationLocked();
        // The lock is flipped and the new state returned. API 35 and later also pass the package
        // name.
        int rotationMode = -1;
        Log.i("SGPUtils", "toggleRotation() locked=" + isLocked + ", rotation=" + rotationMode);
        RotationPolicyHelper helper = RotationPolicyHelper.getInstance();
        if (isApi35OrLater()) {
            RotationPolicyHelper.getInstance().invokeInstanceMethod(helper, "setRotationLock", new Class[]{boolean.class, int.class, String.class}, new Object[]{Boolean.valueOf(!isLocked), Integer.valueOf(rotationMode), this.context.getPackageName()});
        } else {
            RotationPolicyHelper.getInstance().invokeInstanceMethod(helper, "setRotationLock", new Class[]{boolean.class, int.class}, new Object[]{Boolean.valueOf(!isLocked), Integer.valueOf(rotationMode)});
        }
        return !isLocked;
    }

    public final boolean updateDisplayMetrics(Context context) {
        Point displaySize = new Point();
        if (this.windowManager == null) {
            return false;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display mainDisplay = this.windowManager.getDefaultDisplay();
        mainDisplay.getMetrics(displayMetrics);

        int logicalRotation = -1;
        try {
            BaseReflection infoReflection = DisplayInfoWrapper.getInstance();
            Object displayInfo = infoReflection.newDefaultInstance();
            if (displayInfo != null) {
                BaseReflection displayReflection;
                synchronized (DisplayWrapper.class) {
                    if (DisplayWrapper.instance == null) {
                        DisplayWrapper.instance = new DisplayWrapper(0);
                    }
                    displayReflection = DisplayWrapper.instance;
                }
                Class infoType = (Class) DisplayInfoWrapper.getInstance().reflectedClass;
                if (infoType != null) {
                    Object infoResult = displayReflection.invokeInstanceMethod(mainDisplay, "getDisplayInfo", new Class[]{infoType}, displayInfo);
                    if (infoResult != null && ((Boolean) infoResult).booleanValue()) {
                        Object widthObj = infoReflection.getFieldValue(displayInfo, "logicalWidth");
                        int logicalWidth = widthObj == null ? -1 : ((Integer) widthObj).intValue();
                        Object heightObj = infoReflection.getFieldValue(displayInfo, "logicalHeight");
                        int logicalHeight = heightObj == null ? -1 : ((Integer) heightObj).intValue();
                        if (logicalWidth > 0 && logicalHeight > 0) {
                            Object rotObj = infoReflection.getFieldValue(displayInfo, "rotation");
                            int rot = rotObj == null ? -1 : ((Integer) rotObj).intValue();
                            if (rot >= 0) {
                                displaySize.set(logicalWidth, logicalHeight);
                                logicalRotation = rot;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w("SGPUtils", "getLogicalDisplayInfo() e=" + e);
        }

        // A negative logicalRotation means the reflected DisplayInfo path failed at some step: no
        // instance, a false getDisplayInfo, a non-positive logical size, a negative rotation or an
        // exception. In that case size and rotation come from the maximum window bounds and the
        // display itself.
        if (logicalRotation < 0) {
            Rect bounds = this.windowManager.getMaximumWindowMetrics().getBounds();
            displaySize.set(bounds.width(), bounds.height());
            logicalRotation = mainDisplay.getRotation();
            Log.w("SGPUtils", "DisplayInfo unavailable, bounds=" + bounds + ", rot=" + logicalRotation);
        }

        // desktopDex is true only when the desktop mode state reports 4. A missing manager or
        // state leaves it false. This flag is separate from isDesktopMode(), which reads the
        // configuration instead.
        SemDesktopModeManager desktopMgr = this.context.getSystemService(SemDesktopModeManager.class);
        SemDesktopModeState desktopState;
        this.desktopDex = desktopMgr != null && (desktopState = desktopMgr.getDesktopModeState()) != null && desktopState.enabled == 4;

        this.ownerUser = isOwnerUser();
        Configuration config = context.getResources().getConfiguration();
        this.orientation = config.orientation;
        this.currentOrientation = this.orientation;
        this.displayOrientation = this.orientation;
        this.displayType = SemHidden.semDisplayDeviceType(config);

        this.screenWidth = displaySize.x;
        this.screenHeight = displaySize.y;
        this.rotation = logicalRotation;

        int navBarHeightVal = 0;
        if (hasNavigationBar()) {
            Resources res = this.context.getResources();
            int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resId > 0) {
                navBarHeightVal = res.getDimensionPixelSize(resId);
            }
        }
        this.navBarHeight = navBarHeightVal;

        Resources res = this.context.getResources();
        int gestureResId = res.getIdentifier("navigation_bar_gesture_height", "dimen", "android");
        int gestureHeightVal = gestureResId > 0 ? res.getDimensionPixelSize(gestureResId) : 0;
        this.gestureNavBarHeight = gestureHeightVal;

        Resources res2 = this.context.getResources();
        int statusResId = res2.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeightVal = statusResId > 0 ? res2.getDimensionPixelSize(statusResId) : 0;
        this.statusBarHeight = statusHeightVal;

        // The physical size uses DisplayMetrics, not the logical size chosen above. For example,
        // 1080 px at 400 xdpi and 2220 px at 400 ydpi give 2.7 by 5.55 inches and a diagonal of
        // about 6.17.
        double xSquared = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0d);
        double ySquared = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d);

        this.diagonalInches = (float) Math.sqrt(xSquared + ySquared);

        // dpi keeps only the horizontal density, truncated to int. getHandleMinWidth,
        // getHandleHeight and minHandleWidth all scale from it.
        this.dpi = (int) displayMetrics.xdpi;
        this.screenDpi = this.dpi;
        this.screenInchH = (float) Math.sqrt(ySquared);
        this.screenInchW = (float) Math.sqrt(xSquared);

        // This has to stay after screenWidth, screenHeight and navBarHeight are stored above. The
        // edge rectangle is computed from them through calcHandleY, so calling it earlier would
        // use the previous display's values.
        updateEdgeAreaRect();

        // The delayed action is posted on every metrics refresh, so handler must already exist;
        // init6 sets it before calling this method.
        this.handler.postDelayed(new DelayedAction(this, 1), 500);

        int roundedCornerResId = this.context.getResources().getIdentifier("rounded_corner_radius", "dimen", "android");

        int maxCornerRadius = this.context.getResources().getDimensionPixelSize(R.dimen.screen_max_corner_round);
        int defaultCornerRadius = this.context.getResources().getDimensionPixelSize(R.dimen.screen_default_corner_round);

        int systemCornerRadius = 0;
        if (roundedCornerResId > 0) {
            systemCornerRadius = this.context.getResources().getDimensionPixelSize(roundedCornerResId);
        }

        // Corner radius: the system resource is used when it is positive, otherwise the feature
        // value times 6 dp. The result is then capped by the app maximum and replaced by the app
        // default when still not positive. For example, a feature value of 4 at density 3 gives 72
        // px before the cap.
        int fallbackCornerRadius = (int) (FeatureFlags.cornerRadius * 6.0f * displayMetrics.density);
        int finalCornerRadius;

        if (systemCornerRadius <= 0) {
            finalCornerRadius = fallbackCornerRadius;
        } else {
            finalCornerRadius = systemCornerRadius;
        }

        int finalCornerResult = Math.min(maxCornerRadius, finalCornerRadius);
        if (finalCornerResult <= 0) {
            finalCornerResult = defaultCornerRadius;
        }
        this.cornerRadius = finalCornerResult;

        int maxDim = Math.max(this.screenWidth, this.screenHeight);
        // The minimum handle width is the smaller of 0.09 inch and the long side divided by 60, or
        // by 100 on tablets. For example, dpi 400 gives 36 and a long side of 2220 gives 37, so
        // the result is 36.
        int minHandleWidthInches = (int) (this.dpi * 0.09d);
        int denominator = isTablet() ? 100 : 60;
        int minHandleWidthPercent = maxDim / denominator;

        Log.i("SGPUtils", LogUtils.buildMessage("getMinimumHandleWidth() height=", maxDim, ", minInch=", minHandleWidthInches, ", min=").append(minHandleWidthPercent).toString());
        this.minHandleWidth = Math.min(minHandleWidthPercent, minHandleWidthInches);

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("calculateDisplayMeteric() rot=");
        logBuilder.append(this.rotation);
        logBuilder.append(", w=");
        logBuilder.append(this.screenWidth);
        logBuilder.append(", h=");
        logBuilder.append(this.screenHeight);
        logBuilder.append(", dex=");
        logBuilder.append(isDesktopMode());
        logBuilder.append(", dex2=");
        logBuilder.append(this.desktopDex);
        logBuilder.append(", kid=");
        logBuilder.append(this.kidsMode);
        logBuilder.append(", ime=");
        logBuilder.append(this.imeVisible);
        logBuilder.append(", type=");
        logBuilder.append(this.displayType);
        logBuilder.append(", o=");
        logBuilder.append(this.ownerUser);
        logBuilder.append(", mNaviBarHeight=");
        logBuilder.append(this.navBarHeight);
        logBuilder.append(", minHandleWidth=");
        logBuilder.append(this.minHandleWidth);
        logBuilder.append(", inch=");
        logBuilder.append(this.diagonalInches);
        logBuilder.append(", iW=");
        logBuilder.append(this.screenInchW);
        logBuilder.append(",iH=");
        logBuilder.append(this.screenInchH);
        logBuilder.append(", edge=");
        logBuilder.append(this.handleRect);

        Log.i("SGPUtils", logBuilder.toString());
        return true;
    }

    public final int getUpperMostPosition(Context context) {
        int baseHeight = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_action_bar_height_with_padding);
        int statusResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The action bar height uses this.context, but the status bar height uses the argument.
        int statusHeight = statusResId > 0 ? context.getResources().getDimensionPixelSize(statusResId) : 0;

        StringBuilder sb = new StringBuilder("getUpperMostPosition() actHeight=");
        sb.append(baseHeight);
        sb.append(", sbHeight=");
        sb.append(statusHeight);
        Log.d("SGPUtils", sb.toString());

        return baseHeight + statusHeight;
    }

    public final boolean isCoverDisplay() {
        return this.displayType == 5;
    }

    public final void toggleScreenRecording() {
        List<ActivityManager.RunningAppProcessInfo> apps = this.activityManager.getRunningAppProcesses();
        boolean isRunning = false;
        if (apps != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : apps) {
                boolean isTarget = appProcess != null && "com.samsung.android.app.smartcapture:screenrecorder".equals(appProcess.processName);
                if (isTarget) {
                    StringBuilder sb = new StringBuilder("isScreenRecordingRunning() state=");
                    sb.append(SemHidden.semGetProcessState(appProcess));
                    Log.i("SGPUtils", sb.toString());
                    // The recorder process counts as running only below process state 10.
                    if (SemHidden.semGetProcessState(appProcess) < 10) {
                        isRunning = true;
                        break;
                    }
                }
            }
        }

        // When the recorder is not running the flag is forced to false and START is sent. While it
        // runs, the flag alternates, and STOP is sent on the true half.
        this.screenRecording = !this.screenRecording;
        if (!isRunning) {
            this.screenRecording = false;
        }

        Intent intent = new Intent();
        intent.setAction(this.screenRecording ? "com.samsung.android.app.screenrecorder.ACTION_STOP" : "com.samsung.android.app.screenrecorder.ACTION_START");
        intent.setComponent(new ComponentName("com.samsung.android.app.smartcapture", "com.samsung.android.app.screenrecorder.ScreenRecorderService"));

        if (isApi35OrLater()) {
            Context ctx = this.context;
            ActivityManager am = (ActivityManager) ctx.getSystemService("activity");
            int userId = 0;

            ActivityManager.RunningTaskInfo taskInfo = null;
            try {
                taskInfo = (ActivityManager.RunningTaskInfo) am.getRunningTasks(1).get(0);
            } catch (Exception e) {
                Log.e("SGPUtils", "getFocusedUserId: " + e.getMessage());
            }
            if (taskInfo != null) {
                try {
                    // The focused task's user id is read reflectively. Failures and dual-app users
                    // map to owner 0 when starting the service as a user.
                    Field field = taskInfo.getClass().getSuperclass().getDeclaredField("userId");
                    Object fieldValue = field.get(taskInfo);
                    if (fieldValue != null) {
                        userId = ((Integer) fieldValue).intValue();
                    }
                } catch (Exception e) {
                    userId = 0;
                }
            }

            if (userId != 0) {
                Log.d("SGPUtils", "getFocusedUserId : id = " + userId);
            }

            if (SemDualAppManager.isDualAppId(userId)) {
                Log.d("SGPUtils", "getFocusedUserId : isDualAppId is true. so set owner mode");
                userId = 0;
            }

            SemHidden.semStartServiceAsUser(ctx, intent, SemHidden.semOf(userId));
        } else {
            this.context.startService(intent);
        }
    }

    public final boolean canStartPopupView2(String newFullCn) {
        final String INSTALLED_APP_DETAILS = "com.android.settings.applications.InstalledAppDetails";
        ComponentName settingsCn = new ComponentName("com.android.settings", INSTALLED_APP_DETAILS);
        ComponentName newCn = ComponentName.unflattenFromString(newFullCn);

        // Rejects unparsable names, the app-info settings page, and a component that is already
        // the base of a visible task among the 10 most recent.
        if (newCn == null || newCn.equals(settingsCn)) {
            return false;
        }

        try {
            List<ActivityManager.RunningTaskInfo> tasks = this.activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                if (taskInfo != null && taskInfo.isVisible() && newCn.equals(taskInfo.baseActivity)) {
                    return false;
                }
            }
        } catch (Exception e) {
            // A failed task query still allows the popup.
            LogUtils.logWithException("Failed in canStartPopupView() e=", e, "SGPUtils");
        }
        return true;
    }

    public final ComponentName getValidComponent(ComponentName cn) {
        String label = null;
        Context context = this.context;
        Intent intent = new Intent();
        intent.setComponent(cn);
        PackageManager pm = context.getPackageManager();
        ResolveInfo ri = pm.resolveActivity(intent, 4194304);
        if (ri != null && ri.activityInfo != null) {
            CharSequence csLabel = ri.activityInfo.loadLabel(context.getPackageManager());
            label = csLabel.toString();
        }
        // An unresolvable activity is replaced by its package's launcher activity, which may be
        // null.
        if (label == null) {
            cn = getLauncherComponent(cn.getPackageName());
            Log.i("SGPUtils", "getValidComponentNamme() new cn=" + cn);
        }
        return cn;
    }

    public final void toggleSoundMode2() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
        if (audioManager == null) {
            return;
        }

        int mode = SemHidden.semGetRingerModeInternal(this.audioManager);
        // Cycles normal (2) → vibrate (1) → silent (0) → normal; unknown modes go to normal.
        int nextMode = mode != 0 ? mode != 1 ? mode != 2 ? 2 : 1 : 0 : 2;

        try {
            Method m = audioManager.getClass().getDeclaredMethod("setRingerModeInternal", new Class[]{int.class});
            m.setAccessible(true);
            m.invoke(audioManager, new Object[]{Integer.valueOf(nextMode)});
        } catch (Exception e) {
            Log.e("SGPUtils", "toggleSoundMode() exception e=" + e);
            // If the internal setter cannot be called, the public setter is used.
            audioManager.setRingerMode(nextMode);
        }
    }

    public final int getPopupHeight() {
        WidgetLayout layout = getWidgetPopupLayout();
        if (layout != null) {
            return layout.cellHeight;
        }
        if (isApi35OrLater()) {
            if (isTablet()) {
                // Divisors are fixed per device class. For example, a 2220 px portrait phone on
                // API 35 gets 2220/8.5 = 261.
                return (int) (((float) this.screenHeight) / (isLandscape() ? 8.3f : 11.0f));
            }
            if (isFoldableOpen()) {
                return (int) (((float) this.screenHeight) / (isLandscape() ? 7.0f : 7.8f));
            }
            if (isCoverDisplay() && isPortrait()) {
                return (int) (((float) this.screenHeight) / 8.0f);
            }
            return (int) (((float) this.screenHeight) / (isLandscape() ? 4.5f : 8.5f));
        }
        if (isTablet()) {
            return (int) (((float) this.screenHeight) / (isLandscape() ? 6.7f : 7.6f));
        }
        if (isFoldableOpen()) {
            return (int) (((float) this.screenHeight) / (isLandscape() ? 6.1f : 6.4f));
        }
        return (int) (((float) this.screenHeight) / (isLandscape() ? 6.4f : 6.6f));
    }

    public final boolean isActionVisible(String actionKey) {
        // An action is visible only if it is in the supported list loaded by init6 and non-empty.
        // Smart capture keys need the capture package, screen_recorder needs the feature flag and
        // show_edge needs a showable handle.
        if (this.supportedActions.contains(actionKey) && !TextUtils.isEmpty(actionKey)
                && ((!actionKey.startsWith("smartcapture_") && !"smart_select".equals(actionKey)) || isPackageInstalled(this.context, "com.samsung.android.app.smartcapture"))
                && (!"screen_recorder".equals(actionKey) || FeatureFlags.hasScreenRecorder)
                && (!"show_edge".equals(actionKey) || isHandleShowable())) {
            // The wallet action also needs API 36 and developer mode, and the provider's launch
            // setting must parse to exactly 1. A missing bundle or value is caught as an exception
            // and hides the action.
            if ("samsung_wallet".equals(actionKey)) {
                if (!isApi36OrLater() || !isDeveloperMode()) {
                    return false;
                }
                Context ctx = this.context;
                try {
                    Uri uri = Uri.parse("content://com.samsung.android.spay.common.share/global");
                    if (Integer.parseInt(ctx.getContentResolver().call(uri, "GET_global", "simplepay_side_key_launch", null).getString("value")) != 1) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    Log.e("SGPUtils", "isPayWithSamsungPayVisible NumberFormatException : " + e.getMessage());
                    return false;
                } catch (IllegalArgumentException e) {
                    Log.e("SGPUtils", "isPayWithSamsungPayVisible IllegalArgumentException : " + e.getMessage());
                    return false;
                } catch (NullPointerException e) {
                    Log.e("SGPUtils", "isPayWithSamsungPayVisible NullPointerException : " + e.getMessage());
                    return false;
                }
            }
            // From here the key has passed the generic checks. toggle_bluelight is always hidden,
            // and each other named key needs its feature, package or hardware.
            if (!"toggle_bluelight".equals(actionKey)
                    && (!"toggle_privacydisplay".equals(actionKey) || (isApi36OrLater() && FeatureFlags.hasPrivacyDisplay))
                    && ((!actionKey.equals("reduce_screen") && !actionKey.equals("move_screen_down")) || (!isTablet() && isEasyOneHandSupported(this.context)))
                    && (!actionKey.equals("toggle_flash") || hasCameraFlash(this.context))
                    && (!"toggle_navibar".equals(actionKey) || hasNavigationBar())) {
                if ("toggle_taskbar".equals(actionKey)) {
                    return FeatureFlags.hasTaskbar;
                }
                "min_popup_view".equals(actionKey);
                if ("quick_mobiledata".equals(actionKey)) {
                    // The wifi-only result is cached only once both properties were read. If
                    // either read returns null the cache stays -1 and is retried on the next call.
                    if (wifiOnlyCache == -1) {
                        BaseReflection reader = SystemPropertyReader.getInstance();
                        if (reader != null) {
                            Object carrierObj = reader.invokeStaticMethod("get", new Class[]{String.class, String.class}, "ro.carrier", "Unknown");
                            String carrier = carrierObj == null ? null : (String) carrierObj;
                            String noRil = null;
                            Object noRilObj = reader.invokeStaticMethod("get", new Class[]{String.class, String.class}, "ro.radio.noril", "no");
                            if (noRilObj != null) {
                                noRil = (String) noRilObj;
                            }
                            // The device counts as wifi-only when the carrier property is
                            // "wifi-only" or the no-radio property is "yes", both case-insensitive
                            // and trimmed.
                            if (carrier != null && noRil != null) {
                                wifiOnlyCache = !"wifi-only".equalsIgnoreCase(carrier.trim()) && !"yes".equalsIgnoreCase(noRil.trim()) ? 0 : 1;
                            }
                        }
                    }
                    if (wifiOnlyCache == 1) {
                        return false;
                    }
                }
                if (!"quick_gametools".equals(actionKey) || ViewColorUtils.isGameToolsToggleMenu(this.context)) {
                    if ("quick_nfc".equals(actionKey) && getNfcAdapter() == null) {
                        return false;
                    }
                    // Smart select needs SEP 150500 or later and a resolvable handler activity.
                    if ("smart_select".equals(actionKey)) {
                        if (getSepVersion() < 150500) {
                            return false;
                        }
                        ComponentName handlerCn = new ComponentName("com.samsung.android.app.smartcapture", "com.samsung.android.app.aiassist.controller.AiAssistSelectionHandler");
                        Context ctx = this.context;
                        try {
                            if (ctx.getPackageManager().getActivityInfo(handlerCn, 0) == null) {
                                return false;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            return false;
                        }
                    } else if ("launch_memory".equals(actionKey)) {
                        Context ctx = this.context;
                        if (issueTrackerCache == -1) {
                            issueTrackerCache = isPackageInstalled(ctx, "com.salab.issuetracker") ? 1 : 0;
                        }
                        if (issueTrackerCache != 1) {
                            return false;
                        }
                        if (!isPackageInstalled(this.context, "com.samsung.android.app.memory")) {
                            return false;
                        }
                    } else if (actionKey.startsWith("smartcapture_") && getSepVersion() >= 150500 || "run_searcle".equals(actionKey)
                            || "launch_modes".equals(actionKey) && !isPackageInstalled(this.context, "com.samsung.android.app.routines")
                            || "screen_magnifier".equals(actionKey) && !isDeveloperMode()
                            || "manual_routine".equals(actionKey) && (!isApi36OrLater() || !isDeveloperMode())) {
                        // Reached for smartcapture_* keys on SEP 150500 or later, always for
                        // run_searcle, for launch_modes without the routines package, for
                        // screen_magnifier outside developer mode, and for manual_routine unless
                        // it has both API 36 and developer mode.
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public final void toggleRotationDelayed(boolean left) {
        long delay = 0;
        // An unlocked rotation is locked first, with the follow-up posted after 200 ms and the
        // delayed toggle after 50 ms; a locked one runs immediately.
        if (!isRotationLocked()) {
            toggleRotation();
            this.handler.postDelayed(new DelayedAction(this, 3), 200);
            delay = 50;
        }
        this.handler.postDelayed(() -> toggleUserRotation(this, left), delay);
    }

    public final WidgetLayout getWidgetLayout(int columns, int rows) {
        WidgetLayout layout;
        if (this.widgetGrid == null) {
            this.widgetGrid = new HomeWidgetGrid(this.context);
            this.homeWidgetGrid = this.widgetGrid;
        }
        HomeWidgetGrid grid = this.widgetGrid;
        int screenW = this.screenWidth;
        int screenH = this.screenHeight;
        boolean isCover = isCoverDisplay();
        boolean isFold = isFoldableOpen();
        boolean isTab = isTablet();
        int borderWidth = this.context.getResources().getDimensionPixelSize(R.dimen.widget_popup_elevation) * 2;
        int chromePadding = (getOneDp() * 2) + borderWidth;
        boolean isLargeScreen = isTablet();
        boolean isLandscapeMode = false;
        int popupWidth;

        // Phones not unfolded lose the side navigation bar width in landscape. Tablets and open
        // foldables instead lose room for a minimum-width handle on both sides. The chrome padding
        // (2 dp plus twice the elevation) is always subtracted.
        if (!isLargeScreen && !isFoldableOpen()) {
            if (isLandscape()) {
                // The 8-column layout is the paged landscape one and reserves no handle room. Any
                // other column count keeps a handle width free on each side.
                int padding = columns == 8 ? 0 : getHandleMinWidth() * 2;
                int totalWidth = this.screenWidth;
                int sideNavWidth;
                try {
                    Insets navInsets = this.windowManager.getCurrentWindowMetrics().getWindowInsets().getInsets(WindowInsets.Type.navigationBars());
                    sideNavWidth = navInsets.left + navInsets.right;
                } catch (Exception e) {
                    Log.i("SGPUtils", "exception on getSideNaviBarWidth() e=" + e);
                    // When the current insets cannot be read, a landscape phone assumes one
                    // navigation bar height of side inset.
                    sideNavWidth = isLandscape() ? this.navBarHeight : 0;
                }
                popupWidth = totalWidth - sideNavWidth - padding - chromePadding;
            } else {
                popupWidth = this.screenWidth - chromePadding;
            }
        } else {
            popupWidth = this.screenWidth - getHandleMinWidth() * 2 - chromePadding;
        }

        int avail = getPageHeight();

        Context ctx = grid.context;
        grid.loadIfNeeded();

        Point gridSize;
        if (isCover) {
            gridSize = grid.coverGrid;
        } else {
            gridSize = grid.homeGrid;
        }
        // Phones that are not open foldables always use 4 grid columns, whatever the launcher grid
        // reports; only the row count comes from the launcher.
        if (gridSize != null && !isFold && !isTab) {
            gridSize = new Point(4, gridSize.y);
        }

        // Any non-positive grid size, column or row count, popup width or page height yields null.
        // Callers then fall back to fixed screen fractions.
        if (gridSize != null && gridSize.x > 0 && gridSize.y > 0 && columns > 0 && rows > 0 && popupWidth > 0 && avail > 0) {
            if (screenW > screenH) {
                isLandscapeMode = true;
            }
            int shortSide = Math.min(screenW, screenH);
            int longSide = Math.max(screenW, screenH);
            int currentDpi = ctx.getResources().getConfiguration().densityDpi;

            LayoutSpec profile;
            if (isTab) {
                profile = HomeWidgetGrid.tabletProfile;
            } else if (isFold) {
                profile = HomeWidgetGrid.findProfile(HomeWidgetGrid.foldGrids, shortSide, longSide, currentDpi, gridSize, HomeWidgetGrid.foldProfile);
            } else {
                profile = HomeWidgetGrid.findProfile(HomeWidgetGrid.phoneGrids, shortSide, longSide, currentDpi, gridSize, HomeWidgetGrid.defaultProfile);
            }

            float estCellWidth;
            float estCellHeight;
            // Cell estimates come from the launcher profile. Landscape either uses the portrait
            // axes scaled by the landscape ratios or, for rotated-grid profiles, swaps columns and
            // rows against the current width and height.
            if (!isLandscapeMode) {
                estCellWidth = screenW * profile.widthRatio / gridSize.x;
                estCellHeight = screenH * profile.heightRatio / gridSize.y;
            } else if (!profile.rotatedGrid) {
                estCellWidth = shortSide * profile.widthRatio / gridSize.x * profile.landscapeWidthRatio;
                estCellHeight = longSide * profile.heightRatio / gridSize.y * profile.landscapeHeightRatio;
            } else {
                estCellWidth = screenW * profile.landscapeWidthRatio / gridSize.y;
                estCellHeight = screenH * profile.landscapeHeightRatio / gridSize.x;
            }

            float minCellWidth = isLandscapeMode ? profile.landscapeHorizontalPadding : profile.horizontalPadding;
            float minCellHeight = isLandscapeMode ? profile.landscapeVerticalPadding : profile.verticalPadding;

            float itemPadding = ctx.getResources().getDisplayMetrics().density * 8.0f;

            float workingWidth = (1.0f - minCellWidth) * estCellWidth;
            float workingHeight = (1.0f - minCellHeight) * estCellHeight;

            float fitWidth = ((float) popupWidth) / columns;
            float availHeight = avail;
            float rowCount = rows;

            // The scale never exceeds 1 and is the tighter of the width fit and the height fit,
            // each allowing 8 dp per item. For example, fitWidth 200 against a working width of
            // 200 plus 24 px padding gives 200/224 ≈ 0.89.
            float scale = Math.min(1.0f, Math.min(fitWidth / (workingWidth + itemPadding), (availHeight - itemPadding * rowCount) / (rowCount * workingHeight)));

            // The cell is never wider than one column of the popup, even when the scaled launcher
            // cell would be.
            float scaledWidth = Math.min(estCellWidth * scale, fitWidth);
            float scaledCellHeight = estCellHeight * scale;
            float scaledWorkingHeight = workingHeight * scale;
            float gapCount = rows - 1;
            // shrink cells when the rows plus gaps do not fit the available height
            float cellHeight = Math.min(LogUtils.computeMix(scaledCellHeight, gapCount, scaledWorkingHeight, itemPadding) > availHeight && rows > 1 ? (availHeight - scaledWorkingHeight - itemPadding) / gapCount : scaledCellHeight, availHeight);

            // Width is rounded but clamped to the truncated column width, so columns never add up
            // to more than the popup width.
            int x = Math.min(Math.round(scaledWidth), (int) fitWidth);
            int y = Math.round(cellHeight);

            float verticalGap = HomeWidgetGrid.gapRatio(y, scaledWorkingHeight);

            float gapFactor = isLandscapeMode ? profile.landscapeTopGap : profile.topGap;
            // A positive top gap factor can only widen the top gap beyond the normal vertical gap,
            // never narrow it. The bottom gap below replaces it outright when its factor is
            // positive.
            float topGap = gapFactor > 0.0f ? Math.max(verticalGap, HomeWidgetGrid.gapRatio(y, gapFactor * estCellHeight * scale)) : verticalGap;

            float paddingFactor = isLandscapeMode ? profile.landscapeBottomGap : profile.bottomGap;
            float bottomGap = paddingFactor > 0.0f ? HomeWidgetGrid.gapRatio(y, paddingFactor * estCellHeight * scale) : verticalGap;

            layout = new WidgetLayout(x, y, HomeWidgetGrid.gapRatio(x, workingWidth * scale), verticalGap, scale, y / estCellHeight, topGap, bottomGap, scaledCellHeight);
        } else {
            layout = null;
        }
        return layout;
    }

    public final Pair getWidgetCellSize(AppWidgetProviderInfo info) {
        float cellWidth = this.context.getResources().getDimensionPixelSize(R.dimen.widget_cell_width);
        float cellHeight = this.context.getResources().getDimensionPixelSize(R.dimen.widget_cell_height);
        float minWidth = Math.max(info.minWidth, info.minResizeWidth);
        float minHeight = Math.max(info.minHeight, info.minResizeHeight);
        // Widget spans round up the larger of min and min-resize size, e.g. 250 px at 100 px cells
        // gives 3. On API 35 and later the target cells can raise them. They are clamped to 1–4
        // wide and 1–5 tall.
        int widgetWidth = (int) Math.ceil(minWidth / cellWidth);
        int widgetHeight = (int) Math.ceil(minHeight / cellHeight);
        if (isApi35OrLater()) {
            widgetWidth = Math.max(info.targetCellWidth, widgetWidth);
            widgetHeight = Math.max(info.targetCellHeight, widgetHeight);
        }
        int widthSpan = Math.max(Math.min(widgetWidth, 4), 1);
        int heightSpan = Math.max(Math.min(widgetHeight, 5), 1);

        Log.d("SGPUtils", LogUtils.buildMessage("getWidgetCellSize() cell=", widthSpan, "x", heightSpan, ", widgetCellW=").append(cellWidth).append(", minWidth=").append(info.minWidth).toString());
        return new Pair(Integer.valueOf(widthSpan), Integer.valueOf(heightSpan));
    }

    public final boolean shouldUsePagedWidgetLayout(int rows) {
        // Landscape phones with 5 or more rows page, unless on API 37 the 4-column layout keeps
        // both scales at 0.9 or more.
        if (isLandscape() && isPhoneMode() && rows >= 5) {
            if (isApi37OrLater()) {
                WidgetLayout layout = getWidgetLayout(4, rows);
                if (layout != null && layout.scale >= 0.9f && layout.heightScale >= 0.9f) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int getPopupItemWidth() {
        WidgetLayout layout = getWidgetPopupLayout();
        if (layout != null) {
            return layout.cellWidth;
        }
        if (isApi35OrLater()) {
            if (isTablet()) {
                return (int) (((float) this.screenWidth) / (isLandscape() ? 12.0f : 7.5f));
            }
            if (isFoldableOpen()) {
                return (int) (((float) this.screenWidth) / (isLandscape() ? 7.8f : 7.3f));
            }
            return (int) (((float) this.screenWidth) / (isLandscape() ? 9.1f : 4.4f));
        }
        int padding = this.context.getResources().getDimensionPixelSize(R.dimen.widget_popup_outer_padding);
        if (isTablet()) {
            return (int) (((float) this.screenWidth) / (isLandscape() ? 7.8f : 6.2f));
        }
        if (isFoldableOpen()) {
            return (int) (((float) this.screenWidth) / (isLandscape() ? 6.8f : 6.3f));
        }
        if (isLandscape()) {
            return (int) (((float) this.screenWidth) / 5.0f);
        }
        // The pre-API 35 portrait phone width is four columns inside the outer padding on both
        // sides.
        return (this.screenWidth - (padding * 2)) / 4;
    }

    public final void wakeUpScreen() {
        BaseReflection powerReflector;
        synchronized (PowerManagerReflector.class) {
            if (PowerManagerReflector.instance == null) {
                PowerManagerReflector.instance = new PowerManagerReflector(0);
            }
            powerReflector = PowerManagerReflector.instance;
        }
        powerReflector.invokeInstanceMethod(this.powerManager, "userActivity", new Class[]{long.class, boolean.class}, new Object[]{Long.valueOf(SystemClock.uptimeMillis()), Boolean.FALSE});
    }

    public final void setEdgeBackGestureDisabled(boolean disabled) {
        if (isApi36OrLater()) {
            // API 36 and later handle this through setEdgeBackGesturePolicy instead.
            return;
        }
        // Disabling is skipped on the cover display when it is hidden there and in landscape when
        // landscape mode is off. Enabling always proceeds.
        if (disabled && this.gestureConfig.coverScreenHide && isCoverDisplay()) {
            Log.i("SGPUtils", "disableEdgeBackGesture() skip cover");
            return;
        }
        if (disabled && !this.gestureConfig.useLandscapeMode && isLandscape()) {
            Log.i("SGPUtils", "disableEdgeBackGesture() skip landscape");
            return;
        }
        SettingsDbManager settings = this.settingsState;
        if (!isApi36OrLater()) {
            settings.gestureDisabledByPolicy = disabled;
            ContentResolver contentResolver = settings.ctx.getContentResolver();
            boolean current = Settings.Global.getInt(contentResolver, "navigation_bar_gesture_disabled_by_policy", 0) == 1;
            Log.i("SGPSettingsDBManager", "setSystemGestureDisabled() disable=" + disabled + ", curr=" + current);
            // The global value is written only when it differs from the current one.
            if (current != disabled) {
                Settings.Global.putInt(settings.ctx.getContentResolver(), "navigation_bar_gesture_disabled_by_policy", disabled ? 1 : 0);
            }
        }
    }

    public final int getWidgetMenuHeight() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.widget_menu_popup_height);
    }

    public final void performVibration(View v) {
        if (this.gestureConfig.customHaptic) {
            try {
                int duration = this.gestureConfig.handlerVibration;
                if (duration > 0) {
                    if (isVibratorSupported(this.context)) {
                        // Vibrators without extended types get a plain pattern instead. Its pulse
                        // is duration*2+20 ms, e.g. 10 ms becomes 40.
                        VibrationEffect effect = VibrationEffect.createOneShot(duration, -1);
                        VibrationAttributes.Builder builder = new VibrationAttributes.Builder().setUsage(18).setFlags(1, 1);
                        VibrationTagHelper.getInstance().invokeInstanceMethod(builder, "semAddTag", new Class[]{String.class}, "ALLOWED_IN_BACKGROUND_PROCESS");
                        VibratorReflector reflector = VibratorReflector.getInstance();
                        Vibrator vibratorService = this.vibrator;
                        reflector.invokeInstanceMethod(vibratorService, "vibrate", new Class[]{VibrationEffect.class, VibrationAttributes.class}, new Object[]{effect, builder.build()});
                    } else {
                        AudioAttributes audioAttr = new AudioAttributes.Builder().setUsage(4).build();
                        long[] pattern = new long[]{0, duration * 2L + 20L, 0};
                        this.vibrator.vibrate(pattern, -1, audioAttr);
                    }
                }
            } catch (Exception e) {
                LogUtils.logWithException("exception on vibrateCustom() e=", e, "SGPUtils");
            }
        } else if (v != null && this.settingsState.gesturesVibrate) {
            try {
                // Feedback constant 100 is used when the device has a DC motor and reports
                // vibration type 1; otherwise 23.
                int feedbackConstant = FeatureFlags.hasDcMotorHaptic && SemHidden.semGetSupportedVibrationType(this.vibrator) == 1 ? 100 : 23;

                VibrationEffect effect2 = SemHidden.semCreateWaveform(SemHidden.semGetVibrationIndex(feedbackConstant), -1, SemHidden.SemMagnitudeType.TYPE_TOUCH);
                VibrationAttributes.Builder builder2 = new VibrationAttributes.Builder().setUsage(18).setFlags(1, 1);
                VibrationTagHelper.getInstance().invokeInstanceMethod(builder2, "semAddTag", new Class[]{String.class}, "ALLOWED_IN_BACKGROUND_PROCESS");
                VibratorReflector reflector2 = VibratorReflector.getInstance();
                Vibrator vibratorService2 = this.vibrator;
                reflector2.invokeInstanceMethod(vibratorService2, "vibrate", new Class[]{VibrationEffect.class, VibrationAttributes.class}, new Object[]{effect2, builder2.build()});
            } catch (Exception e2) {
                LogUtils.logWithException("exception on vibrateNormal() e=", e2, "SGPUtils");
            }
        }
    }

    public final Pair getWidgetMinCellSize(AppWidgetProviderInfo info) {
        float cellWidth = this.context.getResources().getDimensionPixelSize(R.dimen.widget_cell_width);
        float cellHeight = this.context.getResources().getDimensionPixelSize(R.dimen.widget_cell_height);
        int widgetWidth = (int) Math.ceil(info.minResizeWidth / cellWidth);
        int widgetHeight = (int) Math.ceil(info.minResizeHeight / cellHeight);
        int widthSpan = Math.max(Math.min(widgetWidth, 4), 1);
        int heightSpan = Math.max(Math.min(widgetHeight, 5), 1);
        return new Pair(Integer.valueOf(widthSpan), Integer.valueOf(heightSpan));
    }

    public final int getPageHeight() {
        int elevation = this.context.getResources().getDimensionPixelSize(R.dimen.widget_popup_elevation);
        int pageHeight = this.context.getResources().getDimensionPixelSize(R.dimen.widget_popup_page_index_height) + (elevation * 2);
        if (!isPortrait() && !isTablet() && !isFoldableOpen()) {
            int oneDp = getOneDp();
            // Landscape phones lose 16 dp plus the page indicator; everything else loses five
            // status bar heights plus the indicator.
            return this.screenHeight - oneDp * 16 - pageHeight;
        }
        return this.screenHeight - this.statusBarHeight * 5 - pageHeight;
    }

    public final boolean isAccentEnabled() {
        if (settingsState.wallpaperThemeState == 1) {
            return true;
        }
        return settingsState.themePackageActive && !isDarkMode();
    }

    public final void exitMultiWindow2() {
        ColorPickerState colorState = new ColorPickerState(20);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(2);
        boolean result = false;
        ActivityManager.RunningTaskInfo currentTaskInfo = taskList.get(0);
        ComponentName fromRecentEdgeCn = ComponentName.unflattenFromString("com.samsung.android.app.appsedge" + "/" + ".fromrecent.FromRecentAllAppsActivity");
        ComponentName splitscreenCn = ComponentName.unflattenFromString("com.sec.android.app.launcher" + "/" + "com.samsung.app.honeyspace.edge.fromrecent.FromRecentActivity");
        // The top task is skipped when it is the recents edge activity, so the exit applies to the
        // app under it.
        if (fromRecentEdgeCn.equals(currentTaskInfo.topActivity) || splitscreenCn.equals(currentTaskInfo.topActivity)) {
            currentTaskInfo = taskList.get(1);
        }

        try {
            Field tokenField = ActivityManager.RunningTaskInfo.class.getField("token");
            tokenField.setAccessible(true);
            result = colorState.exitByToken(((WindowContainerToken) tokenField.get(currentTaskInfo)).asBinder());
        } catch (Exception e) {
            Log.i("SGPUtils", "exitMultiWindow() exception e=" + e);
        }
        Log.i("SGPUtils", "exitMultiWindow() ret=" + result + ", info=" + currentTaskInfo);
    }

    public final int getWidgetResizePadding() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.widget_resize_padding);
    }

    public final boolean isManagedProfile(int i) {
        UserManager um = (UserManager) this.context.getSystemService("user");
        BaseReflection reflector;
        synchronized (UserManagerReflector.class) {
            if (UserManagerReflector.instance == null) {
                UserManagerReflector.instance = new UserManagerReflector(0);
            }
            reflector = UserManagerReflector.instance;
        }
        Object result = reflector.invokeInstanceMethod(um, "isManagedProfile", new Class[]{int.class}, i);
        return result == null ? false : ((Boolean) result).booleanValue();
    }

    public final boolean isFoldableOpen() {
        // An open foldable is any foldable not currently on its cover display.
        return FeatureFlags.isFoldable && !isCoverDisplay();
    }

    public final BitmapDrawable getAppIcon(ComponentName cn) {
        if (cn == null) {
            return null;
        }
        int iconSize = getTaskIconSize() * 2;
        Bitmap bitmap = null;
        try {
            Drawable drawable = SemHidden.semGetActivityIconForIconTray(this.context.getPackageManager(), cn, 1);
            bitmap = drawableToBitmap(drawable, iconSize);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SGPUtils", "icon build failed. cn=" + cn);
        }
        if (bitmap != null) {
            return new BitmapDrawable(bitmap);
        }
        return null;
    }

    public final boolean hasNavigationBar() {
        if (navBarCache == -1) {
            int resId = this.context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (resId > 0) {
                boolean hasBar = this.context.getResources().getBoolean(resId);
                navBarCache = hasBar ? 1 : 0;
            } else {
                ViewConfiguration vc = ViewConfiguration.get(this.context);
                boolean hasMenuKey = vc.hasPermanentMenuKey();
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(4);
                // Without the config resource, a navigation bar is assumed only when there is
                // neither a permanent menu key nor a back key.
                navBarCache = (!hasMenuKey && !hasBackKey) ? 1 : 0;
            }
        }
        return navBarCache == 1;
    }

    public final void launchSmartCapture(Context activity, String selMode, int requestCode) {
        Log.i("SGPUtils", "launchSmartCapture() mode=" + selMode);
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.app.smartcapture", "com.samsung.android.app.smartselect.edge.StarterActivity");
        intent.addFlags(268697600);

        Bundle extras = new Bundle();
        extras.putString("select_mode", selMode);

        boolean visible = false;
        Context ctx = this.context;
        String[] runningActivityNames = {"PreviewActivity", "com.samsung.android.app.smartselect.preview.ShapePreviewVisionTextActivity"};

        List<ActivityManager.RunningTaskInfo> taskList = null;
        try {
            ActivityManager am = this.activityManager;
            taskList = am.getRunningTasks(1);
        } catch (Exception e) {
            LogUtils.logWithException("error getTopMostActivity() e=", e, "SGPUtils");
        }

        ComponentName topActivityCn;
        if (taskList == null || taskList.size() == 0) {
            topActivityCn = new ComponentName("", "");
        } else {
            ComponentName cn = taskList.get(0).topActivity;
            topActivityCn = cn;
            if (cn == null) {
                Log.e("SGPUtils", "getTopMostActivity : Failed to get topmost activity information");
                topActivityCn = new ComponentName("", "");
            }
            StringBuilder sb = new StringBuilder("getTopMostActivity() top= ");
            sb.append(topActivityCn.getClassName());
            Log.i("SGPUtils", sb.toString());
        }

        // The preview flag is set only when the top activity belongs to the capture app and its class
        // matches one of the names.
        if (topActivityCn.getPackageName().equals("com.samsung.android.app.smartcapture")) {
            int length = runningActivityNames.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String activityName = runningActivityNames[i];
                if (!topActivityCn.getClassName().contains(activityName)) {
                    i++;
                } else {
                    StringBuilder sb2 = new StringBuilder("checkRunningActivity() running: ");
                    sb2.append(topActivityCn.getClassName());
                    Log.i("SGPUtils", sb2.toString());
                    visible = true;
                    break;
                }
            }
        }
        extras.putBoolean("isPreviewVisible", visible);
        intent.putExtras(extras);

        Context ctx2 = this.context;
        int id = 0;
        try {
            id = SemHidden.semGetCurrentUser();
            if (id != 0) {
                Log.d("SGPUtils", "getFocusedUserId : " + id);
            }
        } catch (Exception e2) {
            Log.e("SGPUtils", "getFocusedUserId: " + e2.getMessage());
        }

        // User 0 is replaced by the focused persona id, and dual-app ids map back to 0.
        if (id == 0) {
            // Without the container service (a plain device) the owner user stays focused.
            SemPersonaManager persona = (SemPersonaManager) ctx2.getSystemService("persona");
            if (persona != null) {
                id = persona.getFocusedKnoxId();
            }
        }

        if (SemDualAppManager.isDualAppId(id)) {
            Log.i("SGPUtils", "getFocusedUserId : isDualAppId is true. so set owner mode");
            id = 0;
        }
        int userId = id;

        StringBuilder sb3 = new StringBuilder("getFocusedUserId() id=");
        sb3.append(userId);
        Log.i("SGPUtils", sb3.toString());
        UserHandle user = SemHidden.semOf(userId);

        PendingIntent pendingIntent = null;
        boolean usePublicApi = true;
        if (user != null) {
            try {
                Class<?> pendingIntentClass = Class.forName("android.app.PendingIntent");
                Method getActivityAsUserMethod = pendingIntentClass.getMethod("getActivityAsUser", new Class[]{Context.class, int.class, Intent.class, int.class, Bundle.class, UserHandle.class});
                getActivityAsUserMethod.setAccessible(true);
                pendingIntent = (PendingIntent) getActivityAsUserMethod.invoke(null, new Object[]{activity, Integer.valueOf(requestCode), intent, 167772160, null, user});
                usePublicApi = false;
            } catch (Exception e3) {
                Log.e("SGPUtils", e3.toString());
            }
        }
        // The public PendingIntent API is used when the per-user reflective call fails.
        if (usePublicApi) {
            pendingIntent = PendingIntent.getActivity(activity, requestCode, intent, 167772160);
        }

        try {
            IntentSender sender = pendingIntent.getIntentSender();
            Intent fillInIntent = new Intent();
            activity.startIntentSender(sender, fillInIntent, 268435456, 268435456, 0);
        } catch (IntentSender.SendIntentException e4) {
            Log.e("SGPUtils", "Cannot send pending intent: ", e4);
        } catch (Exception e5) {
            Log.e("SGPUtils", "Cannot send pending intent due to unknown exception: ", e5);
        }
    }

    public final Drawable getIntentIcon(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            return this.context.getPackageManager().getActivityIcon(intent);
        } catch (Exception e) {
            LogUtils.logWithException("Failed getApplicationIcon() e=", e, "SGPUtils");
            return null;
        }
    }

    public final void hideKeyboard() {
        try {
            SemHidden.semForceHideSoftInput(this.inputMethodManager);
        } catch (Exception e) {
            LogUtils.logWithException("exception in hideKeyboard() e=", e, "SGPUtils");
        }
    }

    public final Drawable getAppIconByPackage(String packageName) {
        PackageManager packageManager = this.context.getPackageManager();
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void collapsePanels() {
        if (this.statusBarManager.isPanelExpanded()) {
            StatusBarReflector.getInstance().invokeMethod(this.statusBarManager, "collapsePanels");
        }
    }

    public final void toggleNotificationPanel() {
        if (this.statusBarManager.isPanelExpanded()) {
            StatusBarReflector.getInstance().invokeMethod(this.statusBarManager, "collapsePanels");
        } else {
            StatusBarReflector.getInstance().invokeMethod(this.statusBarManager, "expandNotificationsPanel");
        }
    }

    public final String getAppLabel(ComponentName cn) {
        PackageManager pm = this.context.getPackageManager();
        if (cn == null) {
            return "";
        }

        PackageInfo pi_o = null;
        try {
            pi_o = pm.getPackageInfo(cn.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if ("com.android.settings.intelligence".equals(cn.getPackageName())) {
            return this.context.getResources().getString(R.string.battery_widget);
        } else if ("com.samsung.android.smartsuggestions".equals(cn.getPackageName())) {
            return this.context.getResources().getString(R.string.now_brief_widget);
        } else {
            String label = "";
            if (pi_o != null) {
                label = "" + pi_o.applicationInfo.loadLabel(pm);
            }
            return label;
        }
    }

    public final boolean init6(Context context) {
        // Only the first call initializes; later calls return true and ignore the new context.
        if (this.context == null) {
            this.context = context;
            this.handler = new Handler();
            this.gestureConfig = TorneTraPrefs.INSTANCE;
            this.prefs = this.gestureConfig;
            this.settingsState = SettingsDbManager.instance;

            IconCacheUtil iconUtil = IconCacheUtil.instance;
            iconUtil.packageManager = (iconUtil.context = this.context).getPackageManager();
            iconUtil.iconSize = iconUtil.context.getResources().getDimensionPixelSize(R.dimen.fast_action_icon_size)
                    - iconUtil.context.getResources().getDimensionPixelSize(R.dimen.fast_action_icon_inner_margin) * 2;
            LogUtils.logWithValue(new StringBuilder("SGPIconCacheUtil() init size="), iconUtil.iconSize, "SGPIconCacheUtil");
            ArraySet liveIcons = iconUtil.invalidated;
            liveIcons.add(new ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"));
            liveIcons.add(new ComponentName("com.samsung.android.calendar", "com.samsung.android.app.calendar.activity.MainActivity"));

            try {
                this.activityManager = (ActivityManager) this.context.getSystemService("activity");
                this.windowManager = (WindowManager) context.getSystemService("window");
                this.vibrator = (Vibrator) this.context.getSystemService("vibrator");
                this.powerManager = (PowerManager) context.getSystemService("power");
                this.inputManager = (InputManager) this.context.getSystemService("input");
                InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
                this.inputMethodManager = imm;
                this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
                this.statusBarManager = new SemStatusBarManager(context);
                DisplayManager dm = (DisplayManager) this.context.getSystemService("display");
                AudioManager am = (AudioManager) this.context.getSystemService("audio");
                this.audioManager = am;
                ActivityManagerHelper amw = new ActivityManagerHelper(1);
                this.reflectionHelper = amw;

                // The managers, including windowManager, and handler must be set before this call,
                // since it returns early without windowManager and posts to handler.
                updateDisplayMetrics(this.context);
                String[] actionValues = this.context.getResources().getStringArray(R.array.gesture_action_type_arr_values);
                this.supportedActions.clear();

                for (int i = 0; i < actionValues.length; i++) {
                    this.supportedActions.add(actionValues[i]);
                }
            } catch (Exception e) {
                LogUtils.logWithException("exception on init() e=", e, "SGPUtils");
                return false;
            }
        }
        return true;
    }

    public final void toggleRotationAlt() {
        if (this.statusBarManager.isPanelExpanded()) {
            StatusBarReflector rf = StatusBarReflector.getInstance();
            rf.invokeMethod(this.statusBarManager, "collapsePanels");
            return;
        }
        StatusBarReflector rf2 = StatusBarReflector.getInstance();
        rf2.invokeMethod(this.statusBarManager, "expandQuickSettingsPanel");
    }

    public final void scheduleTask(int id) {
        this.handler.post(new DeferredAction(id, 3, this));
    }

    public final int calcHandleY(float positionPercent) {
        int marginBottom = this.context.getResources().getDimensionPixelSize(R.dimen.settings_handle_bottom_margin);
        int settingBottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.setting_handle_bottom_margin);
        int naviBarHeight = this.navBarHeight;
        // A real navigation bar height replaces the setting bottom margin.
        if (naviBarHeight > 0) {
            settingBottomMargin = naviBarHeight;
        }

        int upperMostPos = getUpperMostPosition(this.context);
        int screenH = this.screenHeight;
        int bottomSpace = screenH - settingBottomMargin - upperMostPos - marginBottom;
        // The position is a percent of the span between the upper-most position and the bottom
        // margins, rounded. For example, 2220-100-300-50 = 1770, and 50% gives 885.
        float buttonPosition = (positionPercent * bottomSpace) / 100.0f;
        return (int) (buttonPosition + 0.5f);
    }

    public final int getArrowSize() {
        String animationType = AppUtils.getPrefString(this.context, "arrow_animation_style", "");
        int sizeResId = R.dimen.arrow_icon_size;

        if ("big_arrow".equals(animationType)) {
            sizeResId = R.dimen.arrow_big_size;
        } else if ("oneui_style".equals(animationType)) {
            sizeResId = R.dimen.arrow_oneui_size;
        }

        return this.context.getResources().getDimensionPixelSize(sizeResId);
    }

    public final int getImeHeight() {
        int imeSize;
        try {
            WindowInsets windowInsets = this.windowManager.getCurrentWindowMetrics().getWindowInsets();
            Insets insets = windowInsets.getInsets(WindowInsets.Type.ime());
            imeSize = insets.bottom;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("exception on semGetSipHeight() e=");
            sb.append(e);
            Log.i("SGPUtils", sb.toString());
            imeSize = 0;
        }
        // When insets give no keyboard height, stored heights are used only for the listed
        // keyboard packages; others count as 0.
        if (imeSize <= 0) {
            String defaultIme = this.settingsState.defaultInputMethod;
            if (defaultIme.startsWith("com.sec.android") || defaultIme.startsWith("com.samsung.android")) {
                boolean isLand = isLandscape();
                if (isLand) {
                    imeSize = this.settingsState.inputMethodHeightLandscape;
                } else {
                    imeSize = this.settingsState.inputMethodHeight;
                }
            } else {
                imeSize = 0;
            }
        }
        this.imeHeight = imeSize;
        return imeSize;
    }

    public final void setEdgeBackGesturePolicy2(int keyCode, int action, int flags, int metaState) {
        InputManager systemInputManager;
        if (isApi36OrLater()) {
            systemInputManager = this.inputManager;
        } else {
            Object o = InputManagerWrapper.getInstance().invokeStaticMethod("getInstance", null);
            systemInputManager = o == null ? null : (InputManager) o;
        }
        long thisTime = SystemClock.uptimeMillis();
        // The down time is taken only from action 0, so the matching up event keeps the same down
        // time.
        if (action == 0) {
            this.lastEventTime = thisTime;
        }

        // a long-press flag is sent as a repeated key event
        int repeatCount = (flags & 0x80) != 0 ? 1 : 0;
        KeyEvent event = new KeyEvent(this.lastEventTime, thisTime, action, keyCode, repeatCount, metaState, -1, 0, flags | 8, 257);
        // The back key goes to display -1 unless desktop mode is active; other keys go to display
        // 0.
        SemHidden.semSetDisplayId(event, keyCode == 4 && !this.desktopDex ? -1 : 0);

        BaseReflection reflection = InputManagerWrapper.getInstance();
        try {
            reflection.invokeInstanceMethod(systemInputManager, "injectInputEvent", new Class[]{Class.forName("android.view.InputEvent"), int.class}, event, 0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final GradientDrawable createHandleDrawable(int color, boolean hasStroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);

        if (hasStroke) {
            int widthResId = R.dimen.fluid_animation_stroke_width;
            int strokeWidth = this.context.getResources().getDimensionPixelSize(widthResId);
            int colorId = R.color.colorDivider;
            int strokeColor = this.context.getResources().getColor(colorId, null);
            drawable.setStroke(strokeWidth, strokeColor);
        }

        drawable.setColor(color);
        return drawable;
    }

    public final boolean isChina2() {
        // The region is cached, but an exception leaves -1 so it is retried.
        if (this.chinaRegion < 0) {
            try {
                Locale currLocale = Locale.getDefault();
                String locCountry = currLocale.getCountry();
                String countryCode = SemSystemProperties.get("persist.omc.countryiso_code");
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = SemSystemProperties.get("ro.csc.countryiso_code");
                }
                // The system country code "CN" or "CHINA", or a default locale country of "CN",
                // counts as the region.
                boolean ret = "CN".equalsIgnoreCase(countryCode) || "CHINA".equalsIgnoreCase(countryCode) || "CN".equalsIgnoreCase(locCountry);
                this.chinaRegion = ret ? 1 : 0;
            } catch (Exception e) {
                LogUtils.logWithException("exeception on isChina() e=", e, "SGPUtils");
            }
        }
        return this.chinaRegion == 1;
    }

    public final void injectTouchEvent(int x, int y, int eventAction, long downTime) {
        MotionEvent motionEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), eventAction, x, y, 0);
        // 4098 is SOURCE_TOUCHSCREEN.
        motionEvent.setSource(4098);
        HostUtils.injectMotionEvent(this.context, motionEvent);
        motionEvent.recycle();
    }

    public final int getAccentColor(Context context) {
        if (isAccentEnabled() && settingsState.wallpaperThemeState == 1) {
            if (isDarkMode()) {
                return context.getColor(android.R.color.system_accent1_600);
            }
            return context.getColor(android.R.color.system_accent1_300);
        }
        return context.getResources().getColor(R.color.colorPrimary);
    }

    public final void applyActivityTheme(Activity activity) {
        if (!isDarkMode()) {
            int backgroundColor = UiUtils.getThemeColor(activity.getApplicationContext(), android.R.attr.colorForegroundInverse);
            int bodyId = R.id.main_background;
            activity.findViewById(bodyId).setBackgroundColor(backgroundColor);

            if (activity.getActionBar() != null) {
                ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
                activity.getActionBar().setBackgroundDrawable(backgroundDrawable);
            }

            // On API 35 and later the window background is set instead of the bar colors.
            if (isApi35OrLater()) {
                ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
                activity.getWindow().setBackgroundDrawable(backgroundDrawable);
                return;
            }

            activity.getWindow().setStatusBarColor(backgroundColor);
            activity.getWindow().setNavigationBarColor(backgroundColor);
        }
    }

    public final void setEdgeBackGesturePolicy(boolean disabled) {
        if (isApi36OrLater()) {
            Log.i("SGPUtils", "setEdgeBackGestureDisablePolicy() disable=" + disabled);
            ContentResolver resolver = this.context.getContentResolver();
            // API 36 and later write 2 for disabled, while setEdgeBackGestureDisabled writes 1.
            Settings.Global.putInt(resolver, "navigation_bar_gesture_disabled_by_policy", disabled ? 2 : 0);
        }
    }

    public final boolean isDeveloperMode() {
        Context context = this.context;
        if (context == null) {
            return false;
        }
        return AppUtils.getPrefBoolean(context, "developer_mode_enabled", false);
    }

    public final void setupInsetsListener(Activity activity, int mode) {
        if (isApi35OrLater() && activity != null) {
            View decorView = activity.getWindow().getDecorView();
            SideSheetSettleHandler listener = new SideSheetSettleHandler(this, activity, mode);
            ViewCompat.setOnApplyWindowInsetsListener(decorView, listener);
        }
    }

    // ---- Names the callers use for the members above ----

    public static void stopService(Context context) {
        stopService2(context);
    }

    public static void stopGestureService(Context context) {
        stopService2(context);
    }

    public static void restartService(Context context) {
        restartService2(context);
    }

    public static boolean isSupportedOS(Context context) {
        return isSupportedOS2(context);
    }

    public static boolean minimizeTask(int taskId) {
        return minimizeTask2(taskId);
    }

    public static void launchFinder(Context context) {
        startFinder(context);
    }

    public static boolean isActivityOnTop(Context context, ComponentName cn) {
        return isForegroundTopActivity(context, cn);
    }

    public static boolean isTabletDevice() {
        return isTablet();
    }

    /** One-hand mode is the easy one-hand service ("any_screen_running" while it runs). */
    public static boolean isOneHandModeActive(Context context) {
        return isAnyScreenRunning(context);
    }

    public static void exitOneHandMode(Context context) {
        stopEasyOneHand(context);
    }

    public static void setOneHandSide(Context context, int position) {
        setOneHandDirection(context, position);
    }

    public static void startOneHandMode(Context context, int position, boolean moveDown) {
        launchEasyOneHand(context, position, moveDown);
    }

    public static void openOneHandSettings(Context context) {
        showEnableOnehandDialog(context);
    }

    /**
     * Gesture types of PrivoRaDetector.detectGesture: 5, 6 and 7 are the long (fast) swipes
     * (straight, diagonal up, diagonal down); 1 to 4 and 8 are the short ones.
     */
    public static boolean isLongGestureType(int type) {
        return type >= 5 && type <= 7;
    }

    public static boolean isLongGesture(int type) {
        return isLongGestureType(type);
    }

    public static boolean isLongSwipeType(int type) {
        return isLongGestureType(type);
    }

    public static boolean isExtendedRotation(int type) {
        return isLongGestureType(type);
    }

    /** The handle's stroke color for a fill color: the fill blended toward grey (as the icon tint). */
    public static int getStrokeColor(int color) {
        return getIconTint(color);
    }

    public static void applyViewDefaults(View view) {
        disallowForceDark(view);
    }

    public static boolean isNewerPlatform() {
        return isApi35OrLater();
    }

    public static boolean isNewLaunchApi() {
        return isApi35OrLater();
    }

    public static boolean isImmersiveSupported() {
        return isApi35OrLater();
    }

    /** Android 15 draws activities edge to edge, so the screens pad themselves for the bars. */
    public static boolean useEdgeToEdge() {
        return isApi35OrLater();
    }

    /** The SESL widget popup needs the computed home-grid layout (API 37 and later). */
    public static boolean isSeslWidgetSupported() {
        return isApi37OrLater();
    }

    public static boolean isGlanceWidgetSupported() {
        return isApi36OrLater();
    }

    public static boolean isVinceDevice() {
        return Build.DEVICE != null && Build.DEVICE.startsWith("vince");
    }

    public final void init(Context context) {
        init6(context);
    }

    /** Called again on each resume: the display may have changed while the screen was away. */
    public final void reload(Context context) {
        if (!init6(context) || this.windowManager == null) {
            return;
        }
        updateDisplayMetrics(context);
    }

    public final void updateDisplayInfo(Context context) {
        updateDisplayMetrics(context);
    }

    public final boolean isChina() {
        return isChina2();
    }

    public final int getTopTaskId() {
        return getTopTaskId2();
    }

    public final boolean isTaskWindowMode(int taskId) {
        return isTaskWindowMode5(taskId);
    }

    public final boolean canStartPopupView(String fullCn) {
        return canStartPopupView2(fullCn);
    }

    public final boolean canLaunchPopup(String fullCn) {
        return canStartPopupView2(fullCn);
    }

    /** The part after ':' in a saved app action is the user id the app is started for. */
    public final void launchPopup(int userId, ComponentName cn) {
        startActivityPopupView(userId, cn);
    }

    public final boolean launchApp(ComponentName cn, ActivityOptions options, int userId) {
        return startActivityAsUser2(cn, options, userId);
    }

    public final boolean launchAppByName(String fullCn, int userId) {
        return startActivityOnTask(fullCn, userId);
    }

    public final void launchIntent(Intent intent) {
        startActivitySafely(intent);
    }

    public final void exitPopupView() {
        exitMultiWindow2();
    }

    public final void toggleQuickPanel() {
        toggleRotationAlt();
    }

    public final boolean toggleAutoRotation() {
        return toggleRotation();
    }

    public final void setUserRotation(boolean reverse) {
        toggleUserRotation(this, reverse);
    }

    public final void toggleHotspot() {
        toggleHotspot2();
    }

    public final void toggleSoundMode() {
        toggleSoundMode2();
    }

    public final boolean isDndEnabled() {
        return isDoNotDisturb();
    }

    public final void startSmartSelect() {
        startAiAssistSmartSelect();
    }

    public final void startSmartCapture(Context activity, String selMode, int requestCode) {
        launchSmartCapture(activity, selMode, requestCode);
    }

    public final boolean isScreenLocked() {
        return isKeyguardLocked();
    }

    public final ComponentName findPackage(String packageName) {
        return getLauncherComponent(packageName);
    }

    public final boolean isPackageAvailable(String packageName) {
        return !isPackageRemoved(this.context, packageName);
    }

    public final boolean isLandscapeRestricted() {
        return !this.gestureConfig.useLandscapeMode;
    }

    public final void showToastRes(int messageResId, boolean isUp, boolean isLong) {
        showToastResource(messageResId, isUp, isLong);
    }

    public final void showToast(String message, boolean isUp, boolean isLong) {
        showToastWindow(message, isUp, isLong);
    }

    public final void showToastMessage(String message, boolean isUp, boolean isLong) {
        showToastWindow(message, isUp, isLong);
    }

    public final void showMessage(int messageResId, boolean isUp, boolean isLong) {
        showToastResource(messageResId, isUp, isLong);
    }

    /** Key events of the soft keys and the context menu go through the input manager. */
    public final void injectKeyEvent(int keyCode, int action, int flags, int metaState) {
        setEdgeBackGesturePolicy2(keyCode, action, flags, metaState);
    }

    public final void sendKeyEvent(int keyCode, int action, int flags, int metaState) {
        setEdgeBackGesturePolicy2(keyCode, action, flags, metaState);
    }

    /** Edge back stays off while the handles are on screen and comes back when they are not. */
    public final void applyNavBarState(boolean disabled) {
        setEdgeBackGestureDisabled(disabled);
    }

    /** A shown popup covers the hint toast, so the toast goes. */
    public final void hideNavigationHint() {
        ToastWindow hint = this.hintWindow;
        if (hint != null) {
            hint.hideWindow();
        }
    }

    public final void setLayoutReady(boolean ready) {
        this.layoutReady = ready;
    }

    public final void setControllerActive(boolean active) {
        this.controllerActive = active;
    }

    /**
     * Desktop mode came or went: isDesktopMode reads the configuration again (it stops reading
     * after one failure), and applyState then takes the new display.
     */
    public final void setSuspended(boolean pending) {
        this.desktopCheckPending = pending;
    }

    public final void applyState(Context context) {
        updateDisplayMetrics(context);
    }

    // ---- sizes ----

    /** The drag length of one swipe: one to two of these make the arrow feedback range. */
    public final int getGestureDistance() {
        return getHandleHeight();
    }

    public final GradientDrawable createColorDrawable(int color, boolean hasStroke) {
        return createHandleDrawable(color, hasStroke);
    }

    public final int getIconSize() {
        return getTaskIconSize();
    }

    public final int getListItemHeight() {
        return getFenteDorItemHeight();
    }

    public final int getEdgeMargin() {
        return getTeltaBexPopupPadding();
    }

    public final int getPopupPadding() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.widget_popup_outer_padding);
    }

    public final int getWidgetCellWidth() {
        return getPopupItemWidth();
    }

    public final int getWidgetCellHeight() {
        return getPopupHeight();
    }

    public final int getWidgetAreaHeight() {
        return getPageHeight();
    }

    public final WidgetLayout getWidgetHost() {
        return getWidgetPopupLayout();
    }

    public final Pair getMinSpans(AppWidgetProviderInfo info) {
        return getWidgetMinCellSize(info);
    }

    public final Pair getWidgetMinSpan(AppWidgetProviderInfo info) {
        return getWidgetMinCellSize(info);
    }

    /** Popups anchored to a side keep a handle's width free at that edge. */
    public final int getSideMargin() {
        return getHandleMinWidth();
    }

    /** Landscape phones with 5 or more rows show the widget popup on 4 rows. */
    public final boolean needsCompactLayout(int rows) {
        return shouldUsePagedWidgetLayout(rows);
    }

    /** A popup that shows or restarts its auto-hide timer keeps the screen awake meanwhile. */
    public final void notifyPopupShown() {
        wakeUpScreen();
    }

    /** The task switcher and fast action windows open over a collapsed panel. */
    public final void prepareRecents() {
        collapsePanels();
    }

    /** Tablets and open foldables. */
    public final boolean isLargeScreen() {
        return isTablet() || isFoldableOpen();
    }

    public final boolean isFreeformDisplay() {
        return isDesktopMode();
    }

    /** Seascape: landscape turned the other way (rotation 270), the nav bar on the left. */
    public final boolean isSeascape() {
        return isRotation270();
    }

    public final boolean isNavBarAtBottom() {
        try {
            Insets nav = this.windowManager.getCurrentWindowMetrics().getWindowInsets().getInsets(WindowInsets.Type.navigationBars());
            return nav.left == 0 && nav.right == 0;
        } catch (Exception e) {
            return !isLandscape();
        }
    }

    /** Popups may show over the lock screen on the cover display. */
    public final boolean isWidgetPopupExempt() {
        return isCoverDisplay();
    }
}

