/*
 * Holds the app's settings as public fields on one shared instance, which a static block builds
 * together with a PrefsChangeListener that is handed that instance. initPrefs must run before
 * anything else: it stores the Context, writes defaults for entries that are still absent (an int
 * read as -1 or an empty string counts as absent), records install facts, and rewrites older
 * stored data when the saved version name differs from the built-in one. It ends by filling the
 * fields through loadValues and registering the listener on the preferences returned by
 * AppUtils.getPrefs. Later calls to load only copy stored values into the fields, with per-key
 * fallbacks, and callers read the fields directly.
 */
package app.gesture.splitscreen;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;
import app.ui.LogUtils;
import tornetra.util.AppUtils;

/**
 * Description:
 * TorneTra 환경설정 값을 관리.
 *
 */
public final class TorneTraPrefs {

    /** 환경설정 파일 이름 */
    private static final String PREFS_NAME = "tornetra_prefs";

    /** 현재 환경설정의 버전을 저장하고 있는 환경설정 항목 */
    static final String PREF_CURRENT_VERSION = "thumbsup_installed_version";

    /** 보기 Constants */
    private static final  String PREF_CUSTOM_HAPTIC = "use_custom_haptic";
    private static final  String PREF_QUICK_VIBRATION = "use_quick_vibration";
    private static final  String PREF_HANDLER_LEFT_SENSITIVITY = "handler_left_sensitivity";
    private static final  String PREF_HANDLER_COVER_LEFT_SENSITIVITY = "handler_cover_left_sensitivity";
    private static final  String PREF_HANDLER_LAND_LEFT_SENSITIVITY = "handler_land_left_sensitivity";
    private static final  String PREF_HANDLER_RIGHT_SENSITIVITY = "handler_right_sensitivity";
    private static final  String PREF_HANDLER_COVER_RIGHT_SENSITIVITY = "handler_cover_right_sensitivity";
    private static final  String PREF_HANDLER_LAND_RIGHT_SENSITIVITY = "handler_land_right_sensitivity";
    /**
     * Fallback used only by loadValues; initPrefs normally writes this key first, so the fallback
     * matters only when the key is absent.
     */
    private static final  int DEFAULT_CUSTOM_HAPTIC_ENABLE = 1;
    private static final  int DEFAULT_QUICK_VIBRATION_ENABLE = 0;
    /**
     * The portrait sensitivity fallback matches the 40 that initPrefs writes, while the cover and
     * landscape fallbacks below match its 50.
     */
    private static final  int DEFAULT_HANDLER_SENSITIVITY = 40;
    private static final  int DEFAULT_HANDLER_COVER_SENSITIVITY = 50;
    private static final  int DEFAULT_HANDLER_LAND_SENSITIVITY = 50;
    private static final  String PREF_SWIPE_DISTANCE = "swipe_distance";
    private static final  String PREF_SWIPE_DISTANCE_LONG = "swipe_distance_long";
    private static final  int DEFAULT_SWIPE_DISTANCE = 20;
    private static final  int DEFAULT_SWIPE_DISTANCE_LONG = 50;
    /**
     * Never written by initPrefs, so longSwipeTime comes from the fallback of 6 until something
     * else stores it.
     */
    static final  String PREF_LONG_SWIPE_TIME = "long_swipe_time";
    private static final  int DEFAULT_LONG_SWIPE_TIME = 6;
    /**
     * Stored as an int rather than a flag: initPrefs writes 0 on tablets and 5 elsewhere, and
     * loadValues falls back to 5.
     */
    private static final  String PREF_USE_HANDLER_VIBRATION = "handler_vibration";

    /** 메인설정 Constants */
    private static final  String PREF_QUICKPANEL_HIDE = "use_quickpanel_hide";
    /**
     * Written as 0 on first install and forced back to 0 by two upgrade steps in initPrefs.
     */
    private static final  String PREF_LOCKSCREEN_HIDE = "use_lockscreen_hide";
    private static final  String PREF_COVERSCREEN_HIDE = "use_coverscreen_hide";
    private static final  String PREF_HOMESCREEN_HIDE = "use_homescreen_hide";

    /** 퀵액션 Constants */
    private static final  String PREF_ADJUST_POSITION = "use_adjust_position";
    /**
     * String seeded from AppUtils.getQuickPanelItems when empty, and reseeded during upgrade if it
     * still names group_system_tools.
     */
    private static final  String PREF_USER_TASK_GROUP = "user_task_group";

    /** 시스템 Constants */
    private static final  String PREF_HANDLER_CONFIG = "handler_config";
    /**
     * Written only when the platform check in initPrefs passes; otherwise it stays absent and
     * systemGesture reads false.
     */
    private static final String PREF_USE_SYSTEM_GESTURE = "use_system_gesture";

    /** 핸들러 Constants */
    private static final  String PREF_LANDSCAPE_MODE = "use_landscape_mode_new";
    /**
     * Holds the same key string as PREF_CUSTOM_FILL_COLOR, so both names address one stored entry.
     */
    private static final  String PREF_COLOR_STYLE = "fluid_fill_color";
    private static final  String PREF_CUSTOM_FILL_COLOR = "fluid_fill_color";
    private static final  String PREF_CUSTOM_STROKE_COLOR = "fluid_stroke_color";
    private static final  String PREF_CUSTOM_ARROW_COLOR = "fluid_arrow_color";
    private static final  String PREF_ARROW_FILL_COLOR = "arrow_fill_color";
    private static final  String PREF_ARROW_ICON_COLOR = "arrow_icon_color";
    private static final  String PREF_ARROW_ICON_SCALE = "arrow_icon_scale";
    private static final  String PREF_ARROW_ANIMATION_STYLE = "arrow_animation_style";

    /** 터치어시스턴트 Constants */
    private static final  String PREF_TOUCH_ASSISTANT_STATE = "touch_assistant_state";

    /** S펜 Constants */
    private static final  String PREF_SPENGESTURE_STATE = "use_spen_gesture";

    /**
     * Falls back to true on phones and false on tablets when the key has never been written.
     */
    public boolean adjustPosition;
    public boolean quickVibration;
    public boolean customHaptic;
    /**
     * Raw stored values; this class applies no unit or range to them.
     */
    public int longSwipeTime;
    public int swipeDistance;
    public int swipeDistanceLong;
    /**
     * Six handle sensitivities, one per side for portrait, cover screen and landscape, each read
     * from its own key.
     */
    public int landLeftSensitivity;
    public int coverLeftSensitivity;
    public int leftSensitivity;
    public int landRightSensitivity;
    public int coverRightSensitivity;
    public int rightSensitivity;
    /** 스타일 색상 */
    public int fluidFillColor;
    /**
     * The stroke and arrow colors both fall back to the same value as the fill color in
     * loadValues.
     */
    public int fluidStrokeColor;
    public int fluidArrowColor;
    /**
     * Falls back to a color from the app's resources, so its default follows the resource set in
     * use when loadValues runs.
     */
    public int arrowFillColor;
    public int arrowIconColor;
    /** 화살표 아이콘의 크기 비율 */
    public int arrowIconScale;

    /** 핸들러 진동 설정 */
    public int handlerVibration;

    /** 퀵액션 시스템 변수들 */
    public boolean quickPanelHide;
    /**
     * Each hide flag is stored as an int and becomes true only when the stored value is exactly 1.
     */
    public boolean lockScreenHide;
    public boolean coverScreenHide;
    public boolean useHomescreenHide;
    /**
     * Defaults to true when absent; several upgrade steps also set it to 1.
     */
    public boolean useLandscapeMode;
    public boolean systemGesture;
    /**
     * Unlike most flags here it is stored as a boolean, and no code in this class writes it.
     */
    public boolean widgetPopupPageScroll;

    /**
     * Read as a raw int with a fallback of 0; no code in this class writes it.
     */
    public int touchAssistantState;
    /**
     * Defaults to true when absent, because the stored int is compared with 1 and the fallback is
     * 1.
     */
    public boolean spenGesture;
    /** No setting stores these two, so an opening quick panel leaves edge back as it is. */
    public boolean backOnQuickPanelDisabled;
    public boolean edgeBackEnabled;


    /**
     * Single shared instance, fully built during class initialization, before any caller can reach
     * it.
     */
    public static final TorneTraPrefs INSTANCE;
    /**
     * Registered on the preferences at the end of initPrefs; it is given this instance when built.
     */
    public PrefsChangeListener changeListener;
    /**
     * Null until initPrefs runs; loadValues reads resources through it, so load must not be called
     * before initPrefs.
     */
    public Context context;

    static {
        // The listener is created here, not in a constructor, so that it can hold the finished
        // instance before INSTANCE is published.
        TorneTraPrefs prefs = new TorneTraPrefs();
        prefs.changeListener = new PrefsChangeListener(8, prefs);
        INSTANCE = prefs;
    }

    /**
     * Must be called once before any field is read: it seeds missing entries, runs upgrade steps
     * keyed on the stored version name, then loads every field and registers the change listener.
     */
    public final void initPrefs(Context con) {
        context = con;
        // When this check fails, the method returns with only the context stored: no defaults are
        // written, the fields keep their Java defaults of false and 0, and the listener is not
        // registered.
        if (!PrivoRaUtils.isSupportedOS2(con)) {
            return;
        }
        Context ctx = context;
        /* 보기 */
        if(AppUtils.getPrefInt(ctx, PREF_CUSTOM_HAPTIC, -1) == -1) {
            // The first value is 1 when the device reports no vibrator and 0 otherwise; the step
            // near the end of this method also forces 1 on each start when there is no vibrator.
            AppUtils.putPrefInt(ctx, PREF_CUSTOM_HAPTIC, !PrivoRaUtils.isVibratorSupported(ctx) ? 1 : 0);
        }
        // The reads pass mode 4, which is Context.MODE_MULTI_PROCESS, so values written by another
        // process are reloaded; an int of -1 is the marker for a key that was never written.
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_USE_HANDLER_VIBRATION, -1) == -1) {
            // Tablets start with handle vibration at 0 and other devices at 5.
            AppUtils.putPrefInt(ctx, PREF_USE_HANDLER_VIBRATION, PrivoRaUtils.isTablet() ? 0 : 5);
        }
        // This write of 1 differs from the loadValues fallback of 0, so a fresh install starts
        // with quick vibration on.
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_QUICK_VIBRATION, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_QUICK_VIBRATION, 1);
        }
        // The portrait sides start at 40 and the cover and landscape sides at 50, matching the
        // loadValues fallbacks.
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_LEFT_SENSITIVITY, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_HANDLER_LEFT_SENSITIVITY, 40);
        }
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_COVER_LEFT_SENSITIVITY, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_HANDLER_COVER_LEFT_SENSITIVITY, 50);
        }
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_LAND_LEFT_SENSITIVITY, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_HANDLER_LAND_LEFT_SENSITIVITY, 50);
        }
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_RIGHT_SENSITIVITY, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_HANDLER_RIGHT_SENSITIVITY, 40);
        }
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_COVER_RIGHT_SENSITIVITY, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_HANDLER_COVER_RIGHT_SENSITIVITY, 50);
        }
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_LAND_RIGHT_SENSITIVITY, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_HANDLER_LAND_RIGHT_SENSITIVITY, 50);
        }
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_SWIPE_DISTANCE, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_SWIPE_DISTANCE, 20);
        }

        /* 메인설정 */
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_LOCKSCREEN_HIDE, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_LOCKSCREEN_HIDE, 0);
        }
        // Landscape mode starts on, stored as 1.
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_LANDSCAPE_MODE, -1) == -1) {
            AppUtils.putPrefInt(ctx, PREF_LANDSCAPE_MODE, 1);
        }

        /* 핸들러 (바로가기) */
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt("use_arrow_animation", -1) == -1) {
            // Written as 1 only when absent; one upgrade step reads this key to decide whether to
            // turn on use_quick_action.
            AppUtils.putPrefInt(ctx, "use_arrow_animation", 1);
        }

        // This reads the shared fill-color key with a fallback of 1, so it matches when the key is
        // absent or holds 1. It then stores the fixed fill color, a stroke color derived from it
        // by getIconTint, and one of two arrow colors chosen by isLightColor. Once that color is
        // stored the test no longer matches, so a color saved later is left alone.
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_COLOR_STYLE, 1) == 1) {
            AppUtils.putPrefInt(ctx, PREF_CUSTOM_FILL_COLOR, -15066598);
            AppUtils.putPrefInt(ctx, PREF_CUSTOM_STROKE_COLOR, PrivoRaUtils.getIconTint(-15066598));
            AppUtils.putPrefInt(ctx, PREF_CUSTOM_ARROW_COLOR,
                    PrivoRaUtils.isLightColor(-15066598) ? -12303292 : -3355444);
        }

        /* 아이콘 스타일 */
        if(TextUtils.isEmpty(ctx.getSharedPreferences(PREFS_NAME, 4).getString(PREF_ARROW_ANIMATION_STYLE, ""))) {
            // An empty or missing style becomes curve_style; older installs are moved to
            // small_arrow by the step for versions below 26000.
            AppUtils.putPrefString(ctx, PREF_ARROW_ANIMATION_STYLE, "curve_style");
        }

        if(TextUtils.isEmpty(ctx.getSharedPreferences(PREFS_NAME, 4).getString(PREF_USER_TASK_GROUP, ""))) {
            // When the group list is empty it is filled from the list AppUtils builds for the
            // quick panel.
            AppUtils.putPrefString(ctx, PREF_USER_TASK_GROUP, AppUtils.getQuickPanelItems(ctx));
        }

        if(TextUtils.isEmpty(ctx.getSharedPreferences(PREFS_NAME, 4).getString(PREF_HANDLER_CONFIG, ""))) {
            // Builds the default layout: a left record then a right record, each with fourteen
            // comma-separated fields and a closing semicolon, in the same field order the upgrade
            // to 25000 produces. Both sides get the same string; on API 36 or later the third and
            // fourth fields are 50 and 35, otherwise 60 and 30.
            AppUtils.putPrefString(ctx, PREF_HANDLER_CONFIG, "left," + (PrivoRaUtils.isApi36OrLater() ?
                    "true,16777215,50,35,50,50,false,true,key_back,key_recent,key_back,group_control_panel,fast_action,task_switcher;" :
                        "true,16777215,60,30,50,50,false,true,key_back,key_recent,key_back,group_control_panel,fast_action,task_switcher;") +
                            "right," + (PrivoRaUtils.isApi36OrLater() ?
                "true,16777215,50,35,50,50,false,true,key_back,key_recent,key_back,group_control_panel,fast_action,task_switcher;" :
                    "true,16777215,60,30,50,50,false,true,key_back,key_recent,key_back,group_control_panel,fast_action,task_switcher;"));
        }

        // Default soft-key order, with records separated by semicolons.
        if(TextUtils.isEmpty(ctx.getSharedPreferences(PREFS_NAME, 4).getString("floating_softkey_config", ""))) {
            AppUtils.putPrefString(ctx, "floating_softkey_config", "key_back;key_home;key_recent;");
        }

        // Written once as 0 when absent.
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt("fast_action_show_recent_page", -1) == -1) {
            AppUtils.putPrefInt(ctx, "fast_action_show_recent_page", 0);
        }

        // Checks once whether one specific package is installed and stores 1 or 0, so later starts
        // keep the first answer.
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt("thumbsup_goodlock_installed", -1) == -1) {
            AppUtils.putPrefInt(ctx, "thumbsup_goodlock_installed",
                    PrivoRaUtils.isPackageInstalled(ctx, "com.samsung.android.goodlock") ? 1 : 0);
        }

        // The stored value is never left empty: the installer name is saved when known and "none"
        // otherwise, so this lookup happens only once.
        if(TextUtils.isEmpty(ctx.getSharedPreferences(PREFS_NAME, 4).getString("thumbsup_installed_store", ""))) {
            String packageName = ctx.getPackageName();
            String installSourcePackageName = "";
            // Asks the package manager which package started this app's install; any failure is
            // logged and treated as no installer.
            try {
                installSourcePackageName =
                        ctx.getPackageManager().getInstallSourceInfo(packageName).getInitiatingPackageName();
            } catch(Exception e) {
                LogUtils.logWithException("failed in getInstallStorePackageName() e=", e, "SGPUtils");
                installSourcePackageName = "";
            }
            Log.d("SGPUtils", "getInstallStorePackageName() pkg=" + packageName + ", installer=" + installSourcePackageName);
            AppUtils.putPrefString(ctx, "thumbsup_installed_store",
                    !TextUtils.isEmpty(installSourcePackageName) ? installSourcePackageName : "none");
        }

        /* 시스템 제스처 세팅을 초기화 */
        if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_USE_SYSTEM_GESTURE, -1) == -1) {
            // When the platform version is below the threshold, nothing is written, so the key
            // stays at -1 and this check repeats on every start.
            if(PrivoRaUtils.getSepVersion() >= 170500) {
                AppUtils.putPrefInt(ctx, PREF_USE_SYSTEM_GESTURE, 1);
            }
        }

        // Runs on every start, not just the first; the step for versions below 52000 calls it
        // again.
        AppUtils.saveInstalledYearMonth(ctx);

        /*
         * 설치된 안드로이드 버전을 Preference에 저장
         */
        int installedSdkVersion = AppUtils.getPrefs(ctx).getInt("thumbsup_installed_sdk_version", 0);
        // The stored fallback is 0, so the first run always writes the current SDK level, and
        // later runs rewrite it only after the OS level changes.
        int currentSdkVersion = Build.VERSION.SDK_INT;
        if(installedSdkVersion != currentSdkVersion) {
            AppUtils.putPrefInt(ctx, "thumbsup_installed_sdk_version", currentSdkVersion);
        }

        String oldVersionName = ctx.getSharedPreferences(PREFS_NAME, 4).getString(PREF_CURRENT_VERSION, "");
        // Built-in version name compared with the stored one; with the dots removed it reads
        // 94230.
        String newVersionName = "9.4.23.0";

        String tag = "SGPPrefs";
        Log.i(tag, "initForVersionUpgrade() old=" + oldVersionName + ", new=" + newVersionName);
        // Upgrade work runs only when the names differ; on a matching start everything down to the
        // haptic check is skipped.
        if(!oldVersionName.equals(newVersionName)) {
            // The new name is stored before any upgrade step runs, so each step below runs at most
            // once per change of version name.
            AppUtils.putPrefString(ctx, PREF_CURRENT_VERSION, newVersionName);

            // An empty old name means a first install; the version is stored but no upgrade step
            // runs.
            if (!TextUtils.isEmpty(oldVersionName)) {
                /* 버전명에서 "."을 제거한 숫자로 이전 버전과 현재 버전을 비교 */
                int newVersion = -1;
                int oldVersion = -1;
                try {
                    oldVersion = Integer.parseInt(oldVersionName.replace(".", ""));
                    newVersion = Integer.parseInt(newVersionName.replace(".", ""));
                } catch(Exception e) {
                    // If the old name does not parse, oldVersion stays -1; the check below then
                    // rejects the upgrade either way.
                    newVersion = -1;
                }

                LogUtils.logIntegers("initForVersionUpgrade() old=", oldVersion, ", new=", newVersion, tag);

                // A stored version that parses higher than the built-in one, or not at all, skips
                // every upgrade step but still keeps the new name stored above.
                if(oldVersion > newVersion || oldVersion < 0) {
                    Log.i(tag, "initForVersionUpgrade() invalid version. return");
                } else {
                    // Turns quick action on for installs below 22000 that had arrow animation
                    // stored as 0.
                    if (oldVersion < 22000 && ctx.getSharedPreferences(PREFS_NAME, 4).getInt("use_arrow_animation", -1) == 0) {
                        AppUtils.putPrefInt(ctx, "use_quick_action", 1);
                    }

                    if (oldVersion < 24000) {
                        // Copies each old shared handle value to separate left and right keys. The
                        // 25000 step reads those per-side keys, so this step must run before it.
                        int height = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_height", 30);
                        AppUtils.putPrefInt(ctx, "handler_left_height", height);
                        AppUtils.putPrefInt(ctx, "handler_right_height", height);

                        int heightLandscape = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_height_landscape", 50);
                        AppUtils.putPrefInt(ctx, "handler_left_height_landscape", heightLandscape);
                        AppUtils.putPrefInt(ctx, "handler_right_height_landscape", heightLandscape);

                        int position = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_position", 30);
                        AppUtils.putPrefInt(ctx, "handler_left_position", position);
                        AppUtils.putPrefInt(ctx, "handler_right_position", position);

                        int positionLandscape = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_position_landscape", 50);
                        AppUtils.putPrefInt(ctx, "handler_left_position_landscape", positionLandscape);
                        AppUtils.putPrefInt(ctx, "handler_right_position_landscape", positionLandscape);

                        int transparency = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_transparency", 100);
                        AppUtils.putPrefInt(ctx, "handler_left_transparency", transparency);
                        AppUtils.putPrefInt(ctx, "handler_right_transparency", transparency);
                    }

                    /*
                     * 좌우 핸들러 개별 설정을 handler_config 하나로 합치고 이전 항목들을 삭제
                     */
                    if (oldVersion < 25000) {
                        // Any stored group list that still names group_system_tools is replaced
                        // with a fresh list from getQuickPanelItems.
                        String userTaskGroup = ctx.getSharedPreferences(PREFS_NAME, 4).getString(PREF_USER_TASK_GROUP, "");
                        if(userTaskGroup.contains("group_system_tools")) {
                            AppUtils.putPrefString(ctx, PREF_USER_TASK_GROUP, AppUtils.getQuickPanelItems(ctx));
                        }

                        // Lock-screen hiding is reset to off unconditionally for installs below
                        // 25000.
                        AppUtils.putPrefInt(ctx, PREF_LOCKSCREEN_HIDE, 0);

                        // A missing show type counts as both, so both sides come out visible.
                        String handlerShowType = ctx.getSharedPreferences(PREFS_NAME, 4).getString("handler_show_type", "both");

                        Object[] leftArgs = new Object[14];
                        // Field 0 is the string true when this side was shown, that is, when the
                        // show type is this side or both.
                        leftArgs[0] = (handlerShowType.equals("left") || handlerShowType.equals("both")) ? "true" : "false";
                        leftArgs[1] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_left_transparency", 100);
                        leftArgs[2] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_left_height", 40);
                        leftArgs[3] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_left_position", 30);
                        leftArgs[4] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_left_height_landscape", 50);
                        leftArgs[5] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_left_position_landscape", 50);
                        // Field 6 is true only when the old long-swipe key was exactly 1; a
                        // missing key reads -1 and gives false.
                        leftArgs[6] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("use_left_long_swipe", -1) == 1;
                        // Field 7 is always true in records produced here.
                        leftArgs[7] = Boolean.TRUE;
                        // Fields 8 to 13 hold the six actions, short then long, each in
                        // horizontal, up and down order, passed through normalizeGroupKey; missing
                        // ones start as empty strings.
                        leftArgs[8] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_left_short_horizon", ""));
                        leftArgs[9] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_left_short_up", ""));
                        leftArgs[10] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_left_short_down", ""));
                        leftArgs[11] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_left_long_horizon", ""));
                        leftArgs[12] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_left_long_up", ""));
                        leftArgs[13] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_left_long_down", ""));
                        // The pattern has fourteen specifiers for the fourteen array slots: one
                        // %s, five %d for the ints, two %b for the booleans, and six %s for the
                        // actions.
                        String leftConfig = String.format("left,%s,%d,%d,%d,%d,%d,%b,%b,%s,%s,%s,%s,%s,%s;", leftArgs);

                        Object[] rightArgs = new Object[14];
                        rightArgs[0] = (handlerShowType.equals("right") || handlerShowType.equals("both")) ? "true" : "false";
                        rightArgs[1] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_right_transparency", 100);
                        rightArgs[2] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_right_height", 40);
                        rightArgs[3] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_right_position", 30);
                        rightArgs[4] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_right_height_landscape", 50);
                        rightArgs[5] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_right_position_landscape", 50);
                        rightArgs[6] = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("use_right_long_swipe", -1) == 1;
                        rightArgs[7] = Boolean.TRUE;
                        rightArgs[8] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_right_short_horizon", ""));
                        rightArgs[9] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_right_short_up", ""));
                        rightArgs[10] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_right_short_down", ""));
                        rightArgs[11] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_right_long_horizon", ""));
                        rightArgs[12] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_right_long_up", ""));
                        rightArgs[13] = AppUtils.normalizeGroupKey(ctx.getSharedPreferences(PREFS_NAME, 4).getString("action_right_long_down", ""));
                        // Both records are joined into one value with the left record first, which
                        // replaces any stored layout.
                        AppUtils.putPrefString(ctx, PREF_HANDLER_CONFIG,
                                leftConfig.concat(String.format("right,%s,%d,%d,%d,%d,%d,%b,%b,%s,%s,%s,%s,%s,%s;", rightArgs)));

                        // Once the layout string is stored, every per-side key read above is
                        // deleted, along with the older shared keys, so later code only finds
                        // handler_config.
                        AppUtils.removePref(ctx, "handler_left_transparency");
                        AppUtils.removePref(ctx, "handler_left_height");
                        AppUtils.removePref(ctx, "handler_left_position");
                        AppUtils.removePref(ctx, "handler_left_height_landscape");
                        AppUtils.removePref(ctx, "handler_left_position_landscape");
                        AppUtils.removePref(ctx, "use_left_long_swipe");
                        AppUtils.removePref(ctx, "action_left_short_horizon");
                        AppUtils.removePref(ctx, "action_left_short_up");
                        AppUtils.removePref(ctx, "action_left_short_down");
                        AppUtils.removePref(ctx, "action_left_long_horizon");
                        AppUtils.removePref(ctx, "action_left_long_up");
                        AppUtils.removePref(ctx, "action_left_long_down");

                        AppUtils.removePref(ctx, "handler_right_transparency");
                        AppUtils.removePref(ctx, "handler_right_height");
                        AppUtils.removePref(ctx, "handler_right_position");
                        AppUtils.removePref(ctx, "handler_right_height_landscape");
                        AppUtils.removePref(ctx, "handler_right_position_landscape");
                        AppUtils.removePref(ctx, "use_right_long_swipe");
                        AppUtils.removePref(ctx, "action_right_short_horizon");
                        AppUtils.removePref(ctx, "action_right_short_up");
                        AppUtils.removePref(ctx, "action_right_short_down");
                        AppUtils.removePref(ctx, "action_right_long_horizon");
                        AppUtils.removePref(ctx, "action_right_long_up");
                        AppUtils.removePref(ctx, "action_right_long_down");

                        AppUtils.removePref(ctx, "handler_show_type");
                        AppUtils.removePref(ctx, "handler_transparency");
                        AppUtils.removePref(ctx, "handler_height");
                        AppUtils.removePref(ctx, "handler_position");
                        AppUtils.removePref(ctx, "handler_height_landscape");
                        AppUtils.removePref(ctx, "handler_position_landscape");

                        // Other old keys with no replacement are dropped here as well.
                        AppUtils.removePref(ctx, "power_save_whitelisted");

                        AppUtils.removePref(ctx, "action_bottom_short_up");
                        AppUtils.removePref(ctx, "action_bottom_left");
                        AppUtils.removePref(ctx, "action_bottom_right");
                        AppUtils.removePref(ctx, "action_bottom_long_up");
                        AppUtils.removePref(ctx, "action_bottom_long_left");
                        AppUtils.removePref(ctx, "action_bottom_long_right");
                        AppUtils.removePref(ctx, "handler_bottom_size");
                        AppUtils.removePref(ctx, "use_bottom_long_swipe");
                    }

                    /*
                     * 아이콘 스타일 변경
                     */
                    if (oldVersion < 26000) {
                        // Every install below 26000 moves to small_arrow, overwriting any style it
                        // had.
                        AppUtils.putPrefString(ctx, PREF_ARROW_ANIMATION_STYLE, "small_arrow");

                        // Moves the old boolean landscape flag to the newer int key, and only when
                        // the old flag was true.
                        if(ctx.getSharedPreferences(PREFS_NAME, 4).getBoolean("use_landscape_mode", false)) {
                            AppUtils.putPrefInt(ctx, PREF_LANDSCAPE_MODE, 1);
                        }
                    }

                    /*
                        시스템 제스처 모드인 경우 잠금화면보여주기가 켜져있으면 끄기
                     */
                    if (oldVersion < 27000) {
                        // Runs only when the secure setting navigation_mode is the string "2";
                        // then lock-screen hiding is turned off and landscape mode is turned on if
                        // it was 0.
                        if("2".equals(Settings.Secure.getString(ctx.getContentResolver(), "navigation_mode"))) {
                            if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_LOCKSCREEN_HIDE, 0) == 1) {
                                AppUtils.putPrefInt(ctx, PREF_LOCKSCREEN_HIDE, 0);
                            }
                            if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_LANDSCAPE_MODE, 0) == 0) {
                                AppUtils.putPrefInt(ctx, PREF_LANDSCAPE_MODE, 1);
                            }
                        }
                    }

                    if (oldVersion < 38000) {
                        // On non-tablets, position adjustment is turned on for installs below
                        // 38000.
                        if(!FeatureFlags.isTablet()) {
                            AppUtils.putPrefBoolean(ctx, PREF_ADJUST_POSITION, true);
                        }
                    }

                    if (oldVersion < 47000) {
                        // Rescales the long swipe distance. If the key is absent it becomes 60;
                        // otherwise d becomes (d*0.005 + 0.25) * 10000 / 75, truncated, so 0
                        // becomes 33, 50 becomes 66 and 100 becomes 100.
                        int distanceLong = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("swipe_distance_long", -1);

                        if(distanceLong == -1) {
                            AppUtils.putPrefInt(ctx, "swipe_distance_long", 60);
                        } else {
                            // 기존에 저장된 값을 새 기준의 값으로 환산
                            AppUtils.putPrefInt(ctx, "swipe_distance_long",
                                    (int) ((distanceLong * 0.5f / 100f + 0.5f - 0.25f) * 10000f / 75f));
                        }
                    }

                    if (oldVersion < 49000) {
                        String handlerConfig = ctx.getSharedPreferences(PREFS_NAME, 4).getString(PREF_HANDLER_CONFIG, "");

                        // When the layout names user_rotation and the rotation type is 1, every
                        // occurrence of user_rotation becomes user_rotation2 and the type is reset
                        // to 0.
                        if(handlerConfig.contains("user_rotation")
                                && ctx.getSharedPreferences(PREFS_NAME, 4).getInt("user_rotation_type", 0) == 1) {
                            AppUtils.putPrefString(ctx, PREF_HANDLER_CONFIG, handlerConfig.replaceAll("user_rotation", "user_rotation2"));
                            AppUtils.putPrefInt(ctx, "user_rotation_type", 0);
                        }
                    }

                    if (oldVersion < 49500) {
                        // Copies the old shared sensitivity to both sides, and 0 when the old key
                        // is absent. For installs below 69000 on phones, the step further down
                        // then raises these values to 40.
                        int leftRightSensitivity = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_sensitivity", 0);
                        AppUtils.putPrefInt(ctx, PREF_HANDLER_LEFT_SENSITIVITY, leftRightSensitivity);
                        AppUtils.putPrefInt(ctx, PREF_HANDLER_RIGHT_SENSITIVITY, leftRightSensitivity);

                        int coverLeftRightSensitivity = ctx.getSharedPreferences(PREFS_NAME, 4).getInt("handler_cover_sensitivity", 0);
                        AppUtils.putPrefInt(ctx, PREF_HANDLER_COVER_LEFT_SENSITIVITY, coverLeftRightSensitivity);
                        AppUtils.putPrefInt(ctx, PREF_HANDLER_COVER_RIGHT_SENSITIVITY, coverLeftRightSensitivity);
                    }

                    if (oldVersion < 52000) {
                        AppUtils.saveInstalledYearMonth(ctx);
                    }

                    if (oldVersion < 55000) {
                        // Rewrites the stored widget ids with the separators from FeatureFlags:
                        // semicolons become recordDelimiter first, then commas become
                        // fieldDelimiter; an empty value is left alone.
                        String widgetIds = ctx.getSharedPreferences(PREFS_NAME, 4).getString("widget_popup_id", "");

                        if (widgetIds.length() > 0) {
                            AppUtils.putPrefString(ctx, "widget_popup_id",
                                    widgetIds.replace(";", FeatureFlags.recordDelimiter).replace(",", FeatureFlags.fieldDelimiter));
                        }
                    }

                    if (oldVersion < 69000) {
                        // Quick vibration is turned on for every install below 69000. On
                        // non-tablets, a left or right sensitivity below 40 is raised to 40, and a
                        // missing key reads 0, so it is raised too.
                        AppUtils.putPrefInt(ctx, PREF_QUICK_VIBRATION, 1);
                        if(!PrivoRaUtils.isTablet()) {
                            if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_LEFT_SENSITIVITY, 0) < 40) {
                                AppUtils.putPrefInt(ctx, PREF_HANDLER_LEFT_SENSITIVITY, 40);
                            }
                            if(ctx.getSharedPreferences(PREFS_NAME, 4).getInt(PREF_HANDLER_RIGHT_SENSITIVITY, 0) < 40) {
                                AppUtils.putPrefInt(ctx, PREF_HANDLER_RIGHT_SENSITIVITY, 40);
                            }
                        }
                    }
                }
            }
        }


        /* 폰이 진동을 지원하지 않으면 커스텀 핵틱엔진을 기본으로 켠다. */
        if(!PrivoRaUtils.isVibratorSupported(ctx)) {
            // Runs on every start, after the upgrade steps, so a device without a vibrator always
            // ends up with custom haptics on.
            AppUtils.putPrefInt(ctx, PREF_CUSTOM_HAPTIC, 1);
        }

        // Fields are filled before the listener is registered, so the listener's first call comes
        // after all fields hold stored values.
        loadValues();
        // The listener is registered on the preferences from AppUtils.getPrefs, which are also the
        // ones loadValues reads through AppUtils.
        AppUtils.getPrefs(context).registerOnSharedPreferenceChangeListener(changeListener);
    }

    /**
     * Rereads every field without writing defaults or running upgrade steps; context must already
     * be set by initPrefs.
     */
    public final void load() {
        loadValues();
    }

    /**
     * Copies stored values into the public fields. Each flag is true only when its stored int is
     * exactly 1, and each key falls back to the default given here when absent; this method never
     * writes to storage.
     */
    public final void loadValues() {
        /* 보기 */
        adjustPosition = AppUtils.getPrefBoolean(context, PREF_ADJUST_POSITION, !PrivoRaUtils.isTablet());

        // customHaptic falls back to on when absent, and quickVibration falls back to off;
        // initPrefs normally stores both first.
        customHaptic = AppUtils.getPrefInt(context, PREF_CUSTOM_HAPTIC, DEFAULT_CUSTOM_HAPTIC_ENABLE) == 1;
        quickVibration = AppUtils.getPrefInt(context, PREF_QUICK_VIBRATION, DEFAULT_QUICK_VIBRATION_ENABLE) == 1;

        // Neither long-swipe value is written on a fresh install, so both read their fallbacks of
        // 6 and 50 until stored.
        longSwipeTime = AppUtils.getPrefInt(context, PREF_LONG_SWIPE_TIME, DEFAULT_LONG_SWIPE_TIME);
        swipeDistanceLong = AppUtils.getPrefInt(context, PREF_SWIPE_DISTANCE_LONG, DEFAULT_SWIPE_DISTANCE_LONG);
        swipeDistance = AppUtils.getPrefInt(context, PREF_SWIPE_DISTANCE, DEFAULT_SWIPE_DISTANCE);

        // Each sensitivity falls back to its constant, 50 for landscape and cover and 40 for
        // portrait, when its key is absent.
        landLeftSensitivity = AppUtils.getPrefInt(context, PREF_HANDLER_LAND_LEFT_SENSITIVITY, DEFAULT_HANDLER_LAND_SENSITIVITY);
        coverLeftSensitivity = AppUtils.getPrefInt(context, PREF_HANDLER_COVER_LEFT_SENSITIVITY, DEFAULT_HANDLER_COVER_SENSITIVITY);
        leftSensitivity = AppUtils.getPrefInt(context, PREF_HANDLER_LEFT_SENSITIVITY, DEFAULT_HANDLER_SENSITIVITY);
        landRightSensitivity = AppUtils.getPrefInt(context, PREF_HANDLER_LAND_RIGHT_SENSITIVITY, DEFAULT_HANDLER_LAND_SENSITIVITY);
        coverRightSensitivity = AppUtils.getPrefInt(context, PREF_HANDLER_COVER_RIGHT_SENSITIVITY, DEFAULT_HANDLER_COVER_SENSITIVITY);
        rightSensitivity = AppUtils.getPrefInt(context, PREF_HANDLER_RIGHT_SENSITIVITY, DEFAULT_HANDLER_SENSITIVITY);

        // The fill color is read from the key shared with PREF_COLOR_STYLE; all three colors fall
        // back to the same value.
        fluidFillColor = AppUtils.getPrefInt(context, PREF_CUSTOM_FILL_COLOR, -15066598);
        fluidStrokeColor = AppUtils.getPrefInt(context, PREF_CUSTOM_STROKE_COLOR, -15066598);
        fluidArrowColor = AppUtils.getPrefInt(context, PREF_CUSTOM_ARROW_COLOR, -15066598);

        Resources res = context.getResources();
        // Resource colors are looked up on every load, so the arrow fallbacks follow the resources
        // in effect at that moment.
        int arrowBGColor = res.getColor(R.color.colorOneUIArrowBG);
        int defaultArrowIconColor = res.getColor(R.color.colorOneUIArrowIcon);

        // Stored arrow colors take priority; the resource colors are used only when no value has
        // been saved.
        arrowFillColor = AppUtils.getPrefInt(context, PREF_ARROW_FILL_COLOR, arrowBGColor);

        arrowIconColor = AppUtils.getPrefInt(context, PREF_ARROW_ICON_COLOR, defaultArrowIconColor);
        arrowIconScale = AppUtils.getPrefInt(context, PREF_ARROW_ICON_SCALE, 50);

        // Falls back to 5 when absent, the same value initPrefs stores on non-tablets.
        handlerVibration = AppUtils.getPrefInt(context, PREF_USE_HANDLER_VIBRATION, 5);

        /* 퀵액션 시스템 */
        systemGesture = AppUtils.getPrefInt(context, PREF_USE_SYSTEM_GESTURE, 0) == 1;

        // The hide flags all fall back to off.
        coverScreenHide = AppUtils.getPrefInt(context, PREF_COVERSCREEN_HIDE, 0) == 1;
        lockScreenHide = AppUtils.getPrefInt(context, PREF_LOCKSCREEN_HIDE, 0) == 1;

        useHomescreenHide = AppUtils.getPrefInt(context, PREF_HOMESCREEN_HIDE, 0) == 1;

        quickPanelHide = AppUtils.getPrefInt(context, PREF_QUICKPANEL_HIDE, 0) == 1;

        // Landscape mode falls back to on, matching the 1 written by initPrefs.
        useLandscapeMode = AppUtils.getPrefInt(context, PREF_LANDSCAPE_MODE, 1) == 1;

        // Read as a boolean, with a literal key and a fallback of false.
        widgetPopupPageScroll = AppUtils.getPrefBoolean(context, "widget_popup_page_scroll", false);

        /* 터치어시스턴트 */
        touchAssistantState = AppUtils.getPrefInt(context, PREF_TOUCH_ASSISTANT_STATE, 0);

        /* S펜 액션 */
        spenGesture = AppUtils.getPrefInt(context, PREF_SPENGESTURE_STATE, 1) == 1;

    }

}
