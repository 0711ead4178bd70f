/*
 * Shared singleton the control panel uses to read and change system state: screen brightness,
 * music-stream volume, auto-brightness mode, active media sessions and theme colors. init must run
 * first, because it stores the context and fetches the display, audio, media-session and package
 * managers plus the brightness range that the other methods use. Brightness is converted between a
 * 0..1 fraction and an integer level, using the power manager's range on the newer path and the
 * controller's maximum on the older one. Theme colors are read lazily from System UI and cached in
 * fields, with 0 meaning not yet loaded. Launcher shortcuts for media apps are cached per package
 * until the next init.
 */
package app.controlpanel;

import app.ui.LogUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.samsung.android.tornetra.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import analytics.UiUtils;
import app.display.DisplayManagerHolder;
import app.gesture.splitscreen.PrivoRaUtils;
import reflect.DisplayIdReflector;
import util.StringFormat;
import com.samsung.android.sem.SemHidden;

public final class ControlPanelUtil {
    private static final String TAG = "SGPControlPanelUtil";
    public static final ControlPanelUtil INSTANCE = new ControlPanelUtil();

    // Instance fields
    public Context context;

    public DisplayManager displayManager;
    public AudioManager audioManager;
    public PrivoRaUtils panelController;
    public MediaSessionManager mediaSessionManager;
    public PackageManager packageManager;
    /**
     * Brightness setting range read in init; getBrightnessLevel and setBrightnessLevel map between
     * it and a 0..1 fraction on the newer API path.
     */
    public int minBrightness;
    public int maxBrightness;
    /**
     * colorTheme is set in init when the wallpaper theme setting is 1, and openTheme when an
     * active theme package name is non-empty.
     */
    public boolean colorTheme;
    public boolean openTheme;
    /**
     * Cached colors where 0 marks a value not yet loaded, so a color that truly resolves to 0 is
     * fetched again on every call.
     */
    public int offTintColor;
    public int onDimTintColor;
    public int roundBgOff;
    public int roundBgOn;
    public int qpBgColor;
    /**
     * Package of the media session found by the last isMusicActive call, or empty; PanelUpdateTask
     * passes it to getAppShortcut.
     */
    public String mediaPackage = "";
    /**
     * Maps a package name to its AppShortcut; only successful lookups are stored, and init clears
     * it.
     */
    public HashMap appShortcutCache = new HashMap();
    public int pendingVolume;
    public int pendingLevel;

    /**
     * Two colors count as contrasting when their difference, truncated to an int, exceeds 48 and
     * the background alpha exceeds 128, that is, more than half opaque; a background at alpha 128
     * always fails.
     */
    public static boolean isContrastable(int fgColor, int bgColor) {
        int alpha = Color.alpha(bgColor);
        return ((int) UiUtils.colorDifference(fgColor, bgColor)) > 48 && alpha > 128;
    }

    /**
     * Returns the package's launcher activity and icon, from the cache when present. It returns
     * null for an empty name, a package with no launcher activity, or a failed icon lookup, and
     * none of these nulls are cached, so the lookup runs again next time.
     */
    public final AppShortcut getAppShortcut(String pkgName) {
        AppShortcut shortcut;
        HashMap cache = appShortcutCache;
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        shortcut = (AppShortcut) cache.get(pkgName);
        if (shortcut == null) {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(pkgName);
            // When a package declares several launcher activities, only the first match is used.
            List resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfoList == null || resolveInfoList.size() < 1) {
                return null;
            }
            ResolveInfo resolveInfo = (ResolveInfo) resolveInfoList.get(0);
            if (resolveInfo == null || resolveInfo.activityInfo == null) {
                return null;
            }
            shortcut = new AppShortcut();
            shortcut.componentName = null;
            shortcut.icon = null;
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
            shortcut.componentName = componentName.flattenToShortString();
            try {
                // The bitmap is sized to the controller's task icon size, and the entry is cached
                // only after it has been built.
                shortcut.icon = PrivoRaUtils.drawableToBitmap(
                    SemHidden.semGetActivityIconForIconTray(packageManager, componentName, 1),
                    panelController.getTaskIconSize());
                cache.put(pkgName, shortcut);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "icon build failed");
                return null;
            }
            return shortcut;
        }
        return shortcut;
    }

    /**
     * Unlike the tint getters, this one has no resource fallback, so a 0 result stays 0 and is
     * looked up again on the next call.
     */
    public final int getRoundBgOn() {
        if (roundBgOn == 0) {
            roundBgOn = UiUtils.getSystemUiColor(context, "qs_tile_round_background_on");
        }
        return roundBgOn;
    }

    /**
     * Returns the current display's brightness as an integer level. If the reflective call yields
     * null, the fraction stays 0 and the result is minBrightness on the newer path or 0 on the
     * older one.
     */
    public final int getBrightnessLevel() {
        float bright = 0f;
        int displayId = DisplayIdReflector.getInstance().getDisplayId(context);
        int bValue = 0;
        if (PrivoRaUtils.isApi37OrLater()) {
            Object obj = DisplayManagerHolder.getInstance().invokeInstanceMethod(
                displayManager, "semGetBrightness", new Class[]{Integer.TYPE}, displayId);
            if (obj != null) bright = ((Float) obj).floatValue();
            float min = minBrightness;
            // Linear map of the fraction onto the setting range; for example, min 1, max 255 and
            // fraction 0.5 give round(254 * 0.5 + 1) = 128.
            bValue = Math.round((maxBrightness - min) * bright + min);
            Log.i(TAG, "getBrightnessLevel() bright=" + bright + ", b=" + bValue);
        } else {
            Object obj2 = DisplayManagerHolder.getInstance().invokeInstanceMethod(
                displayManager, "getBrightness", new Class[]{Integer.TYPE}, displayId);
            if (obj2 != null) bright = ((Float) obj2).floatValue();
            // The older path scales by the controller's maximum and truncates instead of rounding.
            bValue = (int) (bright * panelController.getMaxBrightness());
        }
        return bValue;
    }

    /**
     * Tries the System UI color first and falls back to the app's icon color resource when that
     * yields 0.
     */
    public final int getOffTintColor() {
        if (offTintColor == 0) {
            offTintColor = UiUtils.getSystemUiColor(context, "qs_tile_icon_off_tint_color");
        }
        if (offTintColor == 0) {
            offTintColor = context.getResources().getColor(R.color.colorControlPanelIconColor);
        }
        return offTintColor;
    }

    /**
     * Uses the same lookup and fallback as getOffTintColor, for the dimmed on-state tint.
     */
    public final int getOnDimTintColor() {
        if (onDimTintColor == 0) {
            onDimTintColor = UiUtils.getSystemUiColor(context, "qs_tile_icon_on_dim_tint_color");
        }
        if (onDimTintColor == 0) {
            onDimTintColor = context.getResources().getColor(R.color.colorControlPanelIconColor);
        }
        return onDimTintColor;
    }

    /**
     * Falls back to the mini volume background color when System UI gives 0.
     */
    public final int getQpBgColor() {
        if (qpBgColor == 0) {
            qpBgColor = UiUtils.getSystemUiColor(context, "open_theme_qp_bg_color");
        }
        if (qpBgColor == 0) {
            qpBgColor = context.getResources().getColor(R.color.colorMiniVolumeBG);
        }
        return qpBgColor;
    }

    /**
     * Reads the volume of stream 3, the music stream, through SemHidden; setVolumeLevel writes the
     * same stream.
     */
    public final int getVolumeLevel() {
        return SemHidden.semGetFineVolume(audioManager, 3);
    }

    /**
     * Must run before any other instance method. Calling it again drops every cached shortcut but
     * keeps the cached colors.
     */
    public final void init(Context appContext) {
        context = appContext;
        panelController = PrivoRaUtils.instance;
        appShortcutCache.clear();
        mediaSessionManager = (MediaSessionManager) context.getSystemService("media_session");
        displayManager = (DisplayManager) context.getSystemService("display");
        audioManager = (AudioManager) context.getSystemService("audio");
        packageManager = context.getPackageManager();
        PowerManager pm = (PowerManager) appContext.getSystemService("power");
        minBrightness = SemHidden.semGetMinimumScreenBrightnessSetting(pm);
        maxBrightness = SemHidden.semGetMaximumScreenBrightnessSetting(pm);
        android.content.ContentResolver cr = appContext.getContentResolver();
        boolean colorThemeState = false;
        // A missing setting reads as 0, so the color theme is off by default.
        if (Settings.System.getInt(cr, "wallpapertheme_state", 0) == 1) {
            colorThemeState = true;
        }
        colorTheme = colorThemeState;
        boolean isOpenTheme;
        String themePackage = Settings.System.getString(appContext.getContentResolver(), "current_sec_active_themepackage");
        // Any non-empty active theme package counts as an open theme.
        isOpenTheme = !TextUtils.isEmpty(themePackage);
        openTheme = isOpenTheme;
        int minB = minBrightness;
        int maxB = maxBrightness;
        boolean ct = colorTheme;
        boolean ot = isOpenTheme;
        StringBuilder sb = new StringBuilder();
        sb.append("init() minBright=");
        sb.append(minB);
        sb.append(", maxBright=");
        sb.append(maxB);
        sb.append(", colorTheme=");
        sb.append(ct);
        sb.append(", openTheme=");
        LogUtils.appendAndLog(sb, ot, TAG);
    }

    /**
     * Mode 1 is automatic; a missing setting reads as 0, which is manual.
     */
    public final boolean isAutoBrightness() {
        return Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode", 0) == 1;
    }

    /**
     * Rescans the active sessions, first resetting mediaPackage to empty. Only the first non-null
     * controller is examined, because the loop returns as soon as it reaches one.
     */
    public final boolean isMusicActive() {
        Context lock;
        boolean active;
        List mediaControllerList = mediaSessionManager.getActiveSessions(null);
        mediaPackage = "";
        if (mediaControllerList != null && !mediaControllerList.isEmpty()) {
            Iterator it = mediaControllerList.iterator();
            while (it.hasNext()) {
                MediaController controller = (MediaController) it.next();
                lock = this.context;
                synchronized (lock) {
                    if (controller != null) {
                        PlaybackState playbackState = controller.getPlaybackState();
                        // A session without a playback state is treated as state 0, none.
                        int state = playbackState != null ? playbackState.getState() : 0;
                        String pkg = controller.getPackageName();
                        // A stopped (1), paused (2), playing (3) or buffering (6) session is
                        // recorded as the media app. Only playing counts as active, and only when
                        // the audio manager also reports music.
                        if (state == 1 || state == 3 || state == 2 || state == 6) {
                            mediaPackage = pkg;
                        }
                        active = audioManager.isMusicActive() && state == 3;
                        return active;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends a press and release of keyCode to the first session that is stopped, paused, playing
     * or buffering, then returns true. If no session qualifies, it still returns true whenever any
     * session exists, so false means only that there were no active sessions.
     */
    public final boolean sendKeyToMediaController(int keyCode) {
        int state;
        MediaController controller;
        List mediaControllerList = mediaSessionManager.getActiveSessions(null);
        Log.i(TAG, StringFormat.concat("sendKeyToMediaController() keyCode=", keyCode, ", controllerList.size=")
                .append(mediaControllerList.size()).toString());
        if (!mediaControllerList.isEmpty()) {
            Iterator it = mediaControllerList.iterator();
            while (true) {
                if (!it.hasNext()) break;
                controller = (MediaController) it.next();
                Context lock = context;
                synchronized (lock) {
                    PlaybackState playbackState;
                    state = (controller == null || (playbackState = controller.getPlaybackState()) == null) ? 0 : playbackState.getState();
                    Log.i(TAG, "sendKeyToMediaController() state=" + state + ", pkg=" + controller.getPackageName());
                    if (state == 2 || state == 3 || state == 1 || state == 6) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A down event (action 0) followed by an up event (action 1) with the same
                        // down time forms one complete button press.
                        controller.dispatchMediaButtonEvent(new KeyEvent(currentTimeMillis, currentTimeMillis, 0, keyCode, 0));
                        controller.dispatchMediaButtonEvent(new KeyEvent(currentTimeMillis, System.currentTimeMillis(), 0x01, keyCode, 0));
                        return true;
                    }
                }
            }
        }
        return mediaControllerList.size() != 0;
    }

    /**
     * Always applies level as a temporary brightness. When setBright is true, it also sets the
     * brightness for the current display.
     */
    public final void setBrightnessLevel(int level, boolean setBright) {
        Log.i(TAG, "setBrightnessLevel() lvl=" + level + ", up=" + setBright);
        int displayId = DisplayIdReflector.getInstance().getDisplayId(context);
        if (PrivoRaUtils.isApi37OrLater()) {
            float f = minBrightness;
            // Inverse of getBrightnessLevel; for example, level 128 in range 1..255 gives 127 /
            // 254 = 0.5. When the range is empty, the result is 0 instead of a division by zero.
            float b = f != maxBrightness
                ? (level - f) / (maxBrightness - f)
                : 0f;
            DisplayManagerHolder.getInstance().invokeInstanceMethod(
                displayManager, "semSetTemporaryBrightness", new Class[]{Float.TYPE}, b);
            if (setBright) {
                DisplayManagerHolder.getInstance().invokeInstanceMethod(
                    displayManager, "semSetBrightness",
                    new Class[]{Integer.TYPE, Float.TYPE},
                    new Object[]{Integer.valueOf(displayId), Float.valueOf(b)});
            }
        } else {
            // The older path passes the raw level for the temporary value but a fraction of the
            // controller's maximum for the persisted one.
            DisplayManagerHolder.getInstance().invokeInstanceMethod(
                displayManager, "setTemporaryBrightness",
                new Class[]{Integer.TYPE, Boolean.TYPE},
                Integer.valueOf(level), Boolean.FALSE);
            if (setBright) {
                float percentage = (float) level / panelController.getMaxBrightness();
                DisplayManagerHolder.getInstance().invokeInstanceMethod(
                    displayManager, "setBrightness",
                    new Class[]{Integer.TYPE, Float.TYPE},
                    new Object[]{Integer.valueOf(displayId), Float.valueOf(percentage)});
            }
        }
    }

    public final void setVolumeLevel(int volume) {
        SemHidden.semSetFineVolume(audioManager, 3, volume, 0);
    }
}
