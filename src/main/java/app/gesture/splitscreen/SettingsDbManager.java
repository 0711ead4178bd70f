/*
 * Keeps a process-wide snapshot of system, global and secure settings in public fields. init must
 * run before anything else. It stores the application context, and on its first call it creates a
 * SettingsObserver bound to this manager, fills the fields with readSettings and registers the
 * observer for each watched key. Later init calls only re-read the settings. readSettings pulls
 * every value fresh from the ContentResolver and applies a default whenever a key is unset.
 * getEdgeEnable reads edge_enable from the secure or the global table according to FeatureFlags.
 */
package app.gesture.splitscreen;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.observer.SettingsObserver;

public final class SettingsDbManager {
    public static final SettingsDbManager instance = new SettingsDbManager();
    public static final SettingsDbManager INSTANCE = instance;

    /**
     * A missing key counts as 1. ctx is null until init has run, so this call fails before then.
     */
    public final int getEdgeEnable() {
        if (FeatureFlags.useSecureEdgeSettings) {
            return Settings.Secure.getInt(this.ctx.getContentResolver(), "edge_enable", 1);
        }
        return Settings.Global.getInt(this.ctx.getContentResolver(), "edge_enable", 1);
    }

    public final void init(Context context) {
        // Holding the application context lets the long-lived singleton keep a context without
        // holding on to the caller's.
        this.ctx = context.getApplicationContext();
        Log.i("SGPSettingsDBManager", "init() ctx=" + context + ", appCtx=" + this.ctx);
        // A non-null observer means registration is already done, and returning here avoids
        // registering the same observer a second time.
        if (this.observer != null) {
            readSettings();
            return;
        }
        this.cr = this.ctx.getContentResolver();
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one.
        SettingsObserver settingsObserver = new SettingsObserver(this, new Handler(), 1);
        this.observer = settingsObserver;
        readSettings();
        // notifyForDescendants is false, so only changes to these exact setting URIs are reported.
        this.cr.registerContentObserver(Settings.System.getUriFor("navigation_gestures_vibrate"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("com.sec.android.inputmethod.height"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("com.sec.android.inputmethod.height_landscape"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("easy_mode_switch"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("active_edge_area"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("edge_show_screen"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("edge_handler_position_percent"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("cocktail_bar_enabled_cocktails"), false, this.observer);
        this.cr.registerContentObserver(Settings.System.getUriFor("current_sec_active_themepackage"), false, this.observer);
        // edge_enable and edge_handle_size_percent are watched in both the global and the secure
        // tables, since FeatureFlags.useSecureEdgeSettings decides which one is read.
        this.cr.registerContentObserver(Settings.Global.getUriFor("edge_enable"), false, this.observer);
        this.cr.registerContentObserver(Settings.Global.getUriFor("edge_handle_size_percent"), false, this.observer);
        this.cr.registerContentObserver(Settings.Global.getUriFor("navigation_bar_gesture_while_hidden"), false, this.observer);
        this.cr.registerContentObserver(Settings.Global.getUriFor("navigation_bar_gesture_disabled_by_policy"), false, this.observer);
        this.cr.registerContentObserver(Settings.Global.getUriFor("all_sound_off"), false, this.observer);
        this.cr.registerContentObserver(Settings.Secure.getUriFor("edge_enable"), false, this.observer);
        this.cr.registerContentObserver(Settings.Secure.getUriFor("edge_handle_size_percent"), false, this.observer);
        this.cr.registerContentObserver(Settings.Secure.getUriFor("navigation_mode"), false, this.observer);
        this.cr.registerContentObserver(Settings.Secure.getUriFor("default_input_method"), false, this.observer);
        this.cr.registerContentObserver(Settings.Secure.getUriFor("screensaver_enabled"), false, this.observer);
        this.cr.registerContentObserver(Settings.Secure.getUriFor("user_setup_complete"), false, this.observer);
    }

    /**
     * Each field below is only as current as the last readSettings call.
     */
    public Context ctx;
    public ContentResolver cr;
    public SettingsObserver observer;
    public boolean gesturesVibrate;
    public boolean easyMode;
    public String navigationMode;
    public boolean gestureWhileHidden;
    public boolean gestureDisabledByPolicy;
    public boolean themePackageActive;
    public boolean edgeEnabled;
    public boolean activeEdgeArea;
    public int edgeShowScreen;
    public float edgeHandlerPositionPercent;
    public float edgeHandleSizePercent;
    public boolean appsEdgePanelEnabled;
    public int wallpaperThemeState;
    public int inputMethodHeight;
    public int inputMethodHeightLandscape;
    public String defaultInputMethod;
    public boolean screensaverEnabled;
    public boolean userSetupComplete;
    public boolean allSoundOff;

    public final void readSettings() {
        boolean setupComplete = false;
        // Boolean fields compare against 1 unless noted. With the default of 1, gesture vibration
        // counts as on when the key is missing.
        this.gesturesVibrate = Settings.System.getInt(this.ctx.getContentResolver(), "navigation_gestures_vibrate", 1) == 1;
        this.inputMethodHeight = Settings.System.getInt(this.ctx.getContentResolver(), "com.sec.android.inputmethod.height", 0);
        this.inputMethodHeightLandscape = Settings.System.getInt(this.ctx.getContentResolver(), "com.sec.android.inputmethod.height_landscape", 0);
        // The mapping is inverted: easyMode is true only when easy_mode_switch is 0, so the
        // default of 1 makes it false.
        this.easyMode = Settings.System.getInt(this.ctx.getContentResolver(), "easy_mode_switch", 1) == 0;
        this.activeEdgeArea = Settings.System.getInt(this.ctx.getContentResolver(), "active_edge_area", 1) == 1;
        this.edgeShowScreen = Settings.System.getInt(this.ctx.getContentResolver(), "edge_show_screen", 0);
        // The defaults of 33.8 here and 24.0 for the handle size apply when a float key is unset
        // or not a number.
        this.edgeHandlerPositionPercent = Settings.System.getFloat(this.ctx.getContentResolver(), "edge_handler_position_percent", 33.8f);
        String string = Settings.System.getString(this.ctx.getContentResolver(), "cocktail_bar_enabled_cocktails");
        // A plain substring check: true when the enabled-panel string contains
        // AppsEdgePanelProvider anywhere, and false when the string is null.
        this.appsEdgePanelEnabled = string != null && string.contains("AppsEdgePanelProvider");
        int themeState = Settings.System.getInt(this.ctx.getContentResolver(), "wallpapertheme_state", -1);
        this.wallpaperThemeState = themeState;
        // Any non-empty theme package string counts as active.
        this.themePackageActive = !TextUtils.isEmpty(Settings.System.getString(this.ctx.getContentResolver(), "current_sec_active_themepackage"));
        this.edgeEnabled = getEdgeEnable() == 1;
        this.edgeHandleSizePercent = FeatureFlags.useSecureEdgeSettings
                ? Settings.Secure.getFloat(this.ctx.getContentResolver(), "edge_handle_size_percent", 24.0f)
                : Settings.Global.getFloat(this.ctx.getContentResolver(), "edge_handle_size_percent", 24.0f);
        this.gestureWhileHidden = Settings.Global.getInt(this.ctx.getContentResolver(), "navigation_bar_gesture_while_hidden", 0) == 1;
        this.gestureDisabledByPolicy = Settings.Global.getInt(this.ctx.getContentResolver(), "navigation_bar_gesture_disabled_by_policy", 0) == 1;
        this.allSoundOff = Settings.Global.getInt(this.ctx.getContentResolver(), "all_sound_off", 0) == 1;
        // Both strings are null when their key is unset.
        this.navigationMode = Settings.Secure.getString(this.ctx.getContentResolver(), "navigation_mode");
        this.defaultInputMethod = Settings.Secure.getString(this.ctx.getContentResolver(), "default_input_method");
        this.screensaverEnabled = Settings.Secure.getInt(this.ctx.getContentResolver(), "screensaver_enabled", 0) == 1;
        // Setup counts as complete when the key is missing.
        if (Settings.Secure.getInt(this.ctx.getContentResolver(), "user_setup_complete", 1) == 1) {
            setupComplete = true;
        }
        this.userSetupComplete = setupComplete;
    }
}
