/*
 * Reacts to content and settings changes in one of three ways, chosen by kind, and each kind has
 * its own target type. Kind 0 requeries a cursor adapter's cursor when auto-requery is on, and it
 * also receives notifications it caused itself. Kind 1 copies each changed setting into the
 * matching SettingsDbManager field. Kind 2 makes an SGPService react: it schedules a delayed
 * restart, clears the icon cache, relays edge handle and layout changes, and updates game and
 * navigation-bar state. Kinds 1 and 2 ignore notifications whose selfChange flag is true, and kind
 * 2 also ignores a null uri.
 */
package app.observer;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.gesture.controller.ControllerTask;
import app.gesture.controller.ServiceTask;
import app.gesture.controller.PrivoRaController;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.SettingsDbManager;
import app.gesture.splitscreen.PrivoRaUtils;
import app.view.color.ViewColorUtils;
import com.samsung.android.tornetra.SGPService;
import widget.CursorListAdapter;
import tornetra.util.AppUtils;
import cynevik.CyneVikPadController;

public final class SettingsObserver extends ContentObserver {
	// 0: cursor adapter requery, 1: settings cache refresh, 2: service reaction to setting changes
	public final int kind;
	/**
	 * The cast depends on kind: CursorListAdapter for 0, SettingsDbManager for 1 and SGPService
	 * for 2. A mismatched pair throws ClassCastException on the first callback that casts.
	 */
	public final Object target;

	/**
	 * The handler given to super decides which thread the callbacks run on. With a kind other than
	 * 0, 1 or 2, every callback falls through to the platform defaults.
	 */
	public SettingsObserver(Object target, Handler handler, int kind) {
		super(handler);
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean deliverSelfNotifications() {
		// Only kind 0 asks for notifications caused by its own changes; the other kinds keep the
		// platform default.
		switch (this.kind) {
			case 0:
				return true;
			default:
				return super.deliverSelfNotifications();
		}
	}

	@Override
	public void onChange(boolean z) {
		switch (this.kind) {
			case 0:
				CursorListAdapter cursorListAdapter = (CursorListAdapter) this.target;
				// A requery runs only when auto-requery is on and the adapter holds an open
				// cursor. Its boolean result becomes the adapter's validity flag, so a failed
				// requery marks the data invalid.
				if (cursorListAdapter.autoRequery) {
					Cursor cursor = cursorListAdapter.cursor;
					if (cursor == null || cursor.isClosed()) {
						return;
					}
					cursorListAdapter.dataValid = cursorListAdapter.cursor.requery();
				}
				return;
			default:
				// Kinds 1 and 2 reach this branch through the platform's two-argument callback,
				// and nothing more happens here.
				super.onChange(z);
				return;
		}
	}

	/**
	 * Convenience constructor for kind 0. new Handler() binds to the calling thread's Looper, so
	 * this must be called on a thread that has one.
	 */
	public SettingsObserver(CursorListAdapter cursorListAdapter) {
		super(new Handler());
		this.kind = 0;
		this.target = cursorListAdapter;
	}

	@Override
	public void onChange(boolean z, Uri uri) {
		String str;
		switch (this.kind) {
			case 2:
				Object obj = this.target;
				SGPService sGPService = (SGPService) obj;
				// The restart task is read once, so the wallpaper-theme branch and the icon-theme
				// branch reschedule the same Runnable.
				ServiceTask serviceTask = sGPService.restartTask;
				super.onChange(z, uri);
				if (!z && uri != null) {
					if (uri.equals(Settings.System.getUriFor("wallpapertheme_state"))) {
						int i = Settings.System.getInt(sGPService.service.getContentResolver(), "wallpapertheme_state", -1);
						sGPService.settingsDbManager.wallpaperThemeState = i;
						ViewUtils.logInfo("wallpaper theme changed. service restart.  state=", i, "SGPService");
						Handler handler = sGPService.handler;
						// Removing the pending task before posting it debounces restarts. For
						// example, two changes 300 ms apart leave a single restart, 1000 ms after
						// the second change.
						handler.removeCallbacks(serviceTask);
						handler.postDelayed(serviceTask, 1000L);
					}
					if (uri.equals(Settings.System.getUriFor("current_sec_appicon_theme_package"))) {
						Log.i("SGPService", "icon theme package changed. pkg=" + Settings.System.getString(sGPService.service.getContentResolver(), "current_sec_appicon_theme_package"));
						IconCacheUtil iconCacheUtil = IconCacheUtil.instance;
						Log.i("SGPIconCacheUtil", "clearCache()");
						// Drops every cached icon before the delayed restart; it applies to any
						// icon-theme package change.
						iconCacheUtil.iconCache.evictAll();
						Handler handler2 = sGPService.handler;
						handler2.removeCallbacks(serviceTask);
						handler2.postDelayed(serviceTask, 1000L);
					}
					// The wallpaper and icon checks above run for every uri. A uri from the edge
					// settings provider authority only forces a layout update, because the else
					// branch skips every check below for it.
					if ("com.samsung.app.honeyspace.edge.settings.EdgeSettingProvider".equals(uri.getAuthority())) {
						Log.i("SGPService", "edge handle position changed. uri=" + uri);
						sGPService.controller.requestForceLayoutUpdate();
					} else {
						if (uri.equals(Settings.Secure.getUriFor("game_double_swipe_enable"))) {
							Log.i("SGPService", "game gesture lock changed. uri=" + uri);
							// ViewColorUtils.debugMode becomes true only when the setting reads 1;
							// a missing value reads as 0 and gives false.
							ViewColorUtils.debugMode = Settings.Secure.getInt(sGPService.service.getContentResolver(), "game_double_swipe_enable", 0) == 1;
							Log.d("SGPGameToolsUtil", "onGestureSettingChanged() mGameGestureEnabled=" + ViewColorUtils.debugMode);
						}
						if (uri.equals(Settings.Secure.getUriFor("game_touchscreen_lock"))) {
							Log.i("SGPService", "game touchscreen lock changed. uri=" + uri);
							// ViewColorUtils.crashLogEnabled follows the same rule: true only for
							// 1, and a missing value gives false.
							ViewColorUtils.crashLogEnabled = Settings.Secure.getInt(sGPService.service.getContentResolver(), "game_touchscreen_lock", 0) == 1;
							Log.d("SGPGameToolsUtil", "onTouchScreenLockChanged() mTouchScreenLocked=" + ViewColorUtils.crashLogEnabled);
						}
						// Any of these six edge uris, in either namespace where two are listed,
						// triggers a settings reload, new display metrics and a window adjustment.
						if (uri.equals(Settings.System.getUriFor("active_edge_area"))
								|| uri.equals(Settings.System.getUriFor("edge_handler_position_percent"))
								|| uri.equals(Settings.Global.getUriFor("edge_handle_size_percent"))
								|| uri.equals(Settings.Secure.getUriFor("edge_handle_size_percent"))
								|| uri.equals(Settings.Global.getUriFor("edge_enable"))
								|| uri.equals(Settings.Secure.getUriFor("edge_enable"))) {
							// on newer platforms the secure handle size change is not handled here
							if (PrivoRaUtils.isApi36OrLater() && uri.equals(Settings.Secure.getUriFor("edge_handle_size_percent"))) {
								// Returning here also skips the navigation-bar, navigation-mode
								// and transparency checks, which cannot match this uri anyway.
								return;
							}
							// IME visibility is captured before readSettings and
							// updateDisplayMetrics and is applied again after them, so the value
							// from before the refresh is kept. adjustWindow then works with the
							// refreshed settings and metrics.
							boolean isImeVisibleNow = sGPService.utils.isImeVisibleNow();
							Log.w("SGPService", "onEdgeHandleSettingChanged() ime=" + isImeVisibleNow);
							SettingsDbManager settingsDbManager = sGPService.settingsDbManager;
							settingsDbManager.readSettings();
							PrivoRaUtils privoRaUtils = sGPService.utils;
							privoRaUtils.updateDisplayMetrics(sGPService.service);
							privoRaUtils.setImeVisible(isImeVisibleNow);
							sGPService.controller.adjustWindow();
						}
						// Acts only when the controller has active windows or the platform is API
						// 36 or later, and only when the tornetra_enabled preference is on (it
						// defaults to false). Both back-gesture flags are then set to true,
						// whatever the new policy value is.
						if (uri.equals(Settings.Global.getUriFor("navigation_bar_gesture_disabled_by_policy"))
								&& (sGPService.controller.hasActiveWindows() || PrivoRaUtils.isApi36OrLater())
								&& AppUtils.getPrefBoolean(sGPService.service, "tornetra_enabled", false)) {
							Log.i("SGPService", "navbar policy changed.");
							sGPService.utils.setEdgeBackGestureDisabled(true);
							sGPService.utils.setEdgeBackGesturePolicy(true);
						}
						if (uri.equals(Settings.Secure.getUriFor("navigation_mode"))) {
							Log.i("SGPService", "navbar mode setting changed");
							sGPService.utils.applyOneHandDefaults();
						}
						if (uri.equals(Settings.Secure.getUriFor("edge_handle_transparency"))) {
							String string = Settings.Secure.getString(sGPService.service.getContentResolver(), "edge_handle_transparency");
							Log.i("SGPService", "edge handle transparency changed. value=" + string);
							// A value of exactly 100 hides both handles for 500 ms, removes the
							// pad window if one exists, and posts ControllerTask kind 2 after the
							// same 500 ms. A missing setting reads as -1 and does nothing.
							if (Settings.Secure.getInt(sGPService.service.getContentResolver(), "edge_handle_transparency", -1) == 100) {
								PrivoRaController privoRaController = sGPService.controller;
								Log.i("SGPController", "hideWindowForScreenshot() t=500");
								privoRaController.leftHandle.hideForDuration(500L);
								privoRaController.rightHandle.hideForDuration(500L);
								CyneVikPadController cyneVikController2 = privoRaController.cyneVikWindow;
								if (cyneVikController2 != null) {
									cyneVikController2.removeView();
								}
								privoRaController.mainHandler.postDelayed(new ControllerTask(privoRaController, 2), 500L);
							}
						}
					}
				}
				return;
			case 1:
				SettingsDbManager settingsDbManager2 = (SettingsDbManager) this.target;
				super.onChange(z, uri);
				// Each if is independent and re-reads only the key whose uri matched. Unlike kind
				// 2, a null uri is not screened out before these comparisons.
				if (!z) {
					if (uri.equals(Settings.System.getUriFor("navigation_gestures_vibrate"))) {
						ContentResolver contentResolver = settingsDbManager2.ctx.getContentResolver();
						// Boolean fields compare the raw int against a key-specific default. For
						// example, a missing navigation_gestures_vibrate reads as 1, so
						// gesturesVibrate becomes true.
						settingsDbManager2.gesturesVibrate = Settings.System.getInt(contentResolver, "navigation_gestures_vibrate", 1) == 1;
					}
					if (uri.equals(Settings.System.getUriFor("com.sec.android.inputmethod.height"))) {
						settingsDbManager2.inputMethodHeight = Settings.System.getInt(settingsDbManager2.ctx.getContentResolver(), "com.sec.android.inputmethod.height", 0);
					}
					if (uri.equals(Settings.System.getUriFor("com.sec.android.inputmethod.height_landscape"))) {
						settingsDbManager2.inputMethodHeightLandscape = Settings.System.getInt(settingsDbManager2.ctx.getContentResolver(), "com.sec.android.inputmethod.height_landscape", 0);
					}
					if (uri.equals(Settings.System.getUriFor("easy_mode_switch"))) {
						ContentResolver contentResolver2 = settingsDbManager2.ctx.getContentResolver();
						// easyMode is inverted: it is true only when easy_mode_switch reads 0, so
						// a missing value (default 1) gives false.
						settingsDbManager2.easyMode = Settings.System.getInt(contentResolver2, "easy_mode_switch", 1) == 0;
					}
					if (uri.equals(Settings.System.getUriFor("active_edge_area"))) {
						ContentResolver contentResolver3 = settingsDbManager2.ctx.getContentResolver();
						settingsDbManager2.activeEdgeArea = Settings.System.getInt(contentResolver3, "active_edge_area", 1) == 1;
					}
					if (uri.equals(Settings.System.getUriFor("edge_show_screen"))) {
						settingsDbManager2.edgeShowScreen = Settings.System.getInt(settingsDbManager2.ctx.getContentResolver(), "edge_show_screen", 0);
					}
					if (uri.equals(Settings.System.getUriFor("edge_handler_position_percent"))) {
						// Percent settings are floats. A missing position reads as 33.8, and a
						// missing handle size, further down, reads as 24.0.
						settingsDbManager2.edgeHandlerPositionPercent = Settings.System.getFloat(settingsDbManager2.ctx.getContentResolver(), "edge_handler_position_percent", 33.8f);
					}
					if (uri.equals(Settings.System.getUriFor("cocktail_bar_enabled_cocktails"))) {
						String cocktails = Settings.System.getString(settingsDbManager2.ctx.getContentResolver(), "cocktail_bar_enabled_cocktails");
						// True when the enabled list contains AppsEdgePanelProvider anywhere in
						// the string; a null list gives false.
						settingsDbManager2.appsEdgePanelEnabled = cocktails != null && cocktails.contains("AppsEdgePanelProvider");
					}
					if (uri.equals(Settings.System.getUriFor("current_sec_active_themepackage"))) {
						// True for any non-empty package name; a null or empty name gives false.
						settingsDbManager2.themePackageActive = !TextUtils.isEmpty(Settings.System.getString(settingsDbManager2.ctx.getContentResolver(), "current_sec_active_themepackage"));
					}
					if (uri.equals(Settings.Global.getUriFor("edge_enable"))) {
						// Changes to either the Global or the Secure edge_enable recompute
						// edgeEnabled through getEdgeEnable, so the result does not depend on
						// which namespace changed.
						settingsDbManager2.edgeEnabled = settingsDbManager2.getEdgeEnable() == 1;
					}
					if (uri.equals(Settings.Global.getUriFor("edge_handle_size_percent"))) {
						settingsDbManager2.edgeHandleSizePercent = Settings.Global.getFloat(settingsDbManager2.ctx.getContentResolver(), "edge_handle_size_percent", 24.0f);
					}
					if (uri.equals(Settings.Global.getUriFor("navigation_bar_gesture_while_hidden"))) {
						ContentResolver contentResolver4 = settingsDbManager2.ctx.getContentResolver();
						settingsDbManager2.gestureWhileHidden = Settings.Global.getInt(contentResolver4, "navigation_bar_gesture_while_hidden", 0) == 1;
					}
					if (uri.equals(Settings.Global.getUriFor("navigation_bar_gesture_disabled_by_policy"))) {
						ContentResolver contentResolver5 = settingsDbManager2.ctx.getContentResolver();
						settingsDbManager2.gestureDisabledByPolicy = Settings.Global.getInt(contentResolver5, "navigation_bar_gesture_disabled_by_policy", 0) == 1;
					}
					if (uri.equals(Settings.Global.getUriFor("all_sound_off"))) {
						ContentResolver contentResolver6 = settingsDbManager2.ctx.getContentResolver();
						settingsDbManager2.allSoundOff = Settings.Global.getInt(contentResolver6, "all_sound_off", 0) == 1;
					}
					if (uri.equals(Settings.Secure.getUriFor("edge_enable"))) {
						settingsDbManager2.edgeEnabled = settingsDbManager2.getEdgeEnable() == 1;
					}
					if (uri.equals(Settings.Secure.getUriFor("edge_handle_size_percent"))) {
						// When FeatureFlags.isPlatformSupported is set, the Secure value is read.
						// Otherwise a Secure change is answered by re-reading the Global value.
						// Either read falls back to 24.0.
						if (FeatureFlags.isPlatformSupported) {
							str = "edge_handle_size_percent";
							settingsDbManager2.edgeHandleSizePercent = Settings.Secure.getFloat(settingsDbManager2.ctx.getContentResolver(), str, 24.0f);
						} else {
							settingsDbManager2.edgeHandleSizePercent = Settings.Global.getFloat(settingsDbManager2.ctx.getContentResolver(), "edge_handle_size_percent", 24.0f);
						}
					}
					if (uri.equals(Settings.Secure.getUriFor("navigation_mode"))) {
						// String settings are stored exactly as returned, so they are null when
						// the key is unset.
						settingsDbManager2.navigationMode = Settings.Secure.getString(settingsDbManager2.ctx.getContentResolver(), "navigation_mode");
					}
					if (uri.equals(Settings.Secure.getUriFor("default_input_method"))) {
						settingsDbManager2.defaultInputMethod = Settings.Secure.getString(settingsDbManager2.ctx.getContentResolver(), "default_input_method");
					}
					if (uri.equals(Settings.Secure.getUriFor("screensaver_enabled"))) {
						ContentResolver contentResolver7 = settingsDbManager2.ctx.getContentResolver();
						settingsDbManager2.screensaverEnabled = Settings.Secure.getInt(contentResolver7, "screensaver_enabled", 0) == 1;
					}
					if (uri.equals(Settings.Secure.getUriFor("user_setup_complete"))) {
						ContentResolver contentResolver8 = settingsDbManager2.ctx.getContentResolver();
						// userSetupComplete defaults to true when the key is missing.
						settingsDbManager2.userSetupComplete = Settings.Secure.getInt(contentResolver8, "user_setup_complete", 1) == 1;
					}
				}
				return;
			default:
				// Kind 0 arrives here. The platform default forwards to onChange(boolean), which
				// is where the requery happens.
				super.onChange(z, uri);
				return;
		}
	}
}
