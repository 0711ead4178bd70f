// Stand-in for the phone maker's hidden sem* members on real android.* classes (android-all lacks them).
// One static member per hidden member, named as the member, with the receiver as first argument. Each
// does what a plain AOSP device does: the AOSP equivalent where there is one, else the no-feature answer.
package com.samsung.android.sem;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SemBlurInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

public final class SemHidden {

    /** Build.VERSION.SEM_PLATFORM_INT: 0, not the maker's platform (FeatureFlags then takes the older-platform paths). */
    public static final int SEM_PLATFORM_INT = 0;

    /** UserHandle.SEM_OWNER: the owner (system) user 0. */
    public static final UserHandle SEM_OWNER = UserHandle.SYSTEM;

    /** Fine volume scale of the maker's audio service: 0..150 for a stream. */
    private static final int FINE_VOLUME_MAX = 150;

    private SemHidden() {
    }

    /** VibrationEffect.SemMagnitudeType. */
    public enum SemMagnitudeType {
        TYPE_TOUCH
    }

    // ---- android.os.UserHandle

    public static UserHandle semOf(int userId) {
        return UserHandle.of(userId);
    }

    public static int semGetMyUserId() {
        return UserHandle.myUserId();
    }

    public static int semGetCallingUserId() {
        return UserHandle.getCallingUserId();
    }

    // ---- android.app.ActivityManager (static on the maker's class)

    public static int semGetCurrentUser() {
        return ActivityManager.getCurrentUser();
    }

    public static int semGetProcessState(ActivityManager.RunningAppProcessInfo info) {
        return info.processState;
    }

    // ---- android.app.KeyguardManager: AOSP tells no occlusion, so a shown keyguard counts as not occluded.

    public static boolean semIsKeyguardShowingAndNotOccluded(KeyguardManager km) {
        return km.isKeyguardLocked();
    }

    // ---- android.app.AlertDialog: a plain dialog window has no background blur to switch.

    public static void semSetBackgroundBlurEnabled(AlertDialog dialog, boolean enabled) {
    }

    // ---- android.appwidget.AppWidgetProviderInfo: plain widget metadata has no extra configure activity
    // (the AOSP one stays in info.configure, which the callers read beside this).

    public static ComponentName semConfigure(AppWidgetProviderInfo info) {
        return null;
    }

    // ---- android.content.Intent: plain task launching has no "launch over target task" option.

    public static void semSetLaunchOverTargetTask(Intent intent, int taskId, boolean over) {
    }

    // ---- android.content.Context

    public static ComponentName semStartServiceAsUser(Context context, Intent intent, UserHandle user) {
        return context.startServiceAsUser(intent, user);
    }

    // ---- android.content.pm.PackageManager: plain icons, no icon-tray shaping.

    public static Drawable semGetActivityIconForIconTray(PackageManager pm, ComponentName cn, int mode)
            throws PackageManager.NameNotFoundException {
        return pm.getActivityIcon(cn);
    }

    public static Drawable semGetApplicationIconForIconTray(PackageManager pm, ApplicationInfo info, int mode) {
        return pm.getApplicationIcon(info);
    }

    public static Drawable semGetDrawableForIconTray(PackageManager pm, Drawable drawable, int mode) {
        return drawable;
    }

    // ---- android.content.res.Configuration: no desktop mode, the main display.

    public static int semDesktopModeEnabled(Configuration config) {
        return 0;
    }

    public static int semDisplayDeviceType(Configuration config) {
        return 0;
    }

    // ---- android.media.AudioManager: fine volume is the stream volume scaled to 0..150.

    public static int semGetFineVolume(AudioManager am, int streamType) {
        int max = am.getStreamMaxVolume(streamType);
        return max > 0 ? Math.round(am.getStreamVolume(streamType) * (float) FINE_VOLUME_MAX / max) : 0;
    }

    public static void semSetFineVolume(AudioManager am, int streamType, int fineVolume, int flags) {
        int max = am.getStreamMaxVolume(streamType);
        am.setStreamVolume(streamType, Math.round(fineVolume * (float) max / FINE_VOLUME_MAX), flags);
    }

    public static int semGetRingerModeInternal(AudioManager am) {
        return am.getRingerModeInternal();
    }

    // ---- android.os.PowerManager

    public static int semGetMaximumScreenBrightnessSetting(PowerManager pm) {
        return pm.getMaximumScreenBrightnessSetting();
    }

    public static int semGetMinimumScreenBrightnessSetting(PowerManager pm) {
        return pm.getMinimumScreenBrightnessSetting();
    }

    // ---- android.provider.Settings.System

    public static int semGetIntForUser(ContentResolver cr, String name, int def, int userId) {
        return Settings.System.getIntForUser(cr, name, def, userId);
    }

    public static boolean semPutIntForUser(ContentResolver cr, String name, int value, int userId) {
        return Settings.System.putIntForUser(cr, name, value, userId);
    }

    // ---- vibration: a plain vibrator has one basic type (1) and no indexed haptic patterns, so a
    // feedback constant keeps its own number and the touch waveform is the predefined click.

    public static int semGetSupportedVibrationType(Vibrator vibrator) {
        return vibrator.hasVibrator() ? 1 : 0;
    }

    public static int semGetVibrationIndex(int feedbackConstant) {
        return feedbackConstant;
    }

    public static VibrationEffect semCreateWaveform(int index, int repeat, SemMagnitudeType type) {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }

    // ---- android.view.KeyEvent

    public static void semSetDisplayId(KeyEvent event, int displayId) {
        event.setDisplayId(displayId);
    }

    // ---- android.view.View: no blur behind the view; it gets the blur's plain rounded background.

    public static void semSetBlurInfo(View view, SemBlurInfo info) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(info.getBackgroundColor());
        background.setCornerRadius(info.getBackgroundCornerRadius());
        view.setBackground(background);
    }

    // ---- android.view.inputmethod.InputMethodManager: a plain app can't force another window's
    // keyboard closed, so nothing happens.

    public static void semForceHideSoftInput(InputMethodManager imm) {
    }

    // ---- android.widget.SeekBar: a plain seek bar has one look, so the mode changes nothing.

    public static void semSetMode(SeekBar seekBar, int mode) {
    }
}
