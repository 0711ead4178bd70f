/*
 * Shows the "more settings" screen of switch rows and writes each switch's change straight to
 * preferences. onCreate leaves at once unless "tornetra_enabled" is set, applies the theme, and
 * shows or hides the S Pen, cover-screen and system-gesture rows to suit the device. onResume
 * binds each row's texts through bindSettingItem, fetches the row's main_switch, sets its checked
 * state from stored preferences and only then attaches this activity as listener. onCheckedChanged
 * tells the switches apart by identity, stores the matching value and, for some settings, restarts
 * the service and reports the screen as active. The preference listener is registered in
 * onPostResume and removed in onPause.
 */
package com.samsung.android.tornetra.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import app.settings.ui.MoreSettingClickListener;
import app.settings.ui.MoreSettingDialogListener;

import analytics.UiUtils;

import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;
import com.samsung.android.sem.SemHidden;

public class SGPMoreSettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public final String tag = "SGPMoreSettingActivity";
    /**
     * Application context taken in onCreate and used for every preference read and write here.
     */
    public Context context;
    /**
     * Shared PrivoRaUtils.instance, initialised with the application context in onCreate before
     * any other call on it.
     */
    public PrivoRaUtils settings;
    public static final int DEFAULT_VALUE = 0;
    /**
     * The switch fields are fetched again on every onResume and matched by reference in
     * onCheckedChanged.
     */
    public Switch arrowAnimationSwitch;
    public Switch spenGestureSwitch;
    public Switch quickPanelHideSwitch;
    public Switch lockScreenHideSwitch;
    public Switch homeScreenHideSwitch;
    public Switch coverScreenHideSwitch;
    public Switch landscapeSwitch;
    public Switch adjustPositionSwitch;
    public Switch systemGestureSwitch;
    /**
     * Attached to every row that bindSettingItem binds.
     */
    public final MoreSettingClickListener clickListener = new MoreSettingClickListener(this);
    /**
     * Active only between onPostResume and onPause.
     */
    public final PrefsChangeListener preferenceListener = new PrefsChangeListener(4, this);

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Stays 0 unless the branch sees z true, so each int preference gets 1 for on and 0 for
        // off.
        int i = 0;
        if (compoundButton == this.landscapeSwitch) {
            Context context = this.context;
            if (z) {
                i = 1;
            }
            // The switch is one of the hide-handle rows, so it is stored inverted: checked (hide in
            // landscape) writes 1 ^ 1 = 0 and unchecked writes 0 ^ 1 = 1, and onResume shows it as
            // !useLandscapeMode.
            AppUtils.putPrefInt(context, "use_landscape_mode_new", i ^ 1);
            // Only when hiding in landscape is turned on while the device is already in landscape
            // is the edge back gesture re-enabled.
            if (z && this.settings.isLandscape()) {
                this.settings.setEdgeBackGestureDisabled(false);
            }
        } else if (compoundButton == this.arrowAnimationSwitch) {
            Context context = this.context;
            if (z) {
                i = 1;
            }
            AppUtils.putPrefInt(context, "use_arrow_animation", i);
            // The arrow animation, S Pen and system gesture settings all restart the service and
            // report the screen as active, so the running service applies the new value.
            PrivoRaUtils.restartService2(this.context);
            PrivoRaUtils.sendSettingActivityState(this.context, true);
        } else if (compoundButton == this.adjustPositionSwitch) {
            PrivoRaUtils torneTraUtilArr = this.settings;
            // Dialog theme 4 is used in dark mode and 5 otherwise.
            int i2 = 4;
            boolean isDarkMode = torneTraUtilArr.isDarkMode();
            // Turning the switch off only opens a dialog and stores nothing here. Turning it on
            // stores true at once.
            if (!z) {
                if (!isDarkMode) {
                    i2 = 5;
                }
                // On dismiss, the switch is set back to the stored "use_adjust_position" value,
                // whose default is true except on tablets. If that value is still true,
                // setChecked(true) re-enters this method and stores true again. If it is already
                // false, the switch stays off and no event fires.
                final AlertDialog create = new AlertDialog.Builder(this, i2).setTitle(R.string.settings_adjust_position).setMessage(R.string.settings_adjust_position_warning).setOnDismissListener(dialog -> this.adjustPositionSwitch.setChecked(AppUtils.getPrefBoolean(this.context, "use_adjust_position", !PrivoRaUtils.isTablet()))).setPositiveButton(17039370, new MoreSettingDialogListener(this, 1)).setNegativeButton(android.R.string.cancel, new MoreSettingDialogListener(this, 0)).create();
                Window window = create.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The window token is cleared and the screen behind the dialog is dimmed to 0.3
                // before it is shown.
                attributes.token = null;
                attributes.flags |= 2;
                attributes.dimAmount = 0.3f;
                create.show();
            } else if (z) {
                AppUtils.putPrefBoolean(this.context, "use_adjust_position", true);
            }
        } else if (compoundButton == this.spenGestureSwitch) {
            Context context2 = this.context;
            if (z) {
                i = 1;
            }
            AppUtils.putPrefInt(context2, "use_spen_gesture", i);
            PrivoRaUtils.restartService2(this.context);
            PrivoRaUtils.sendSettingActivityState(this.context, true);
        } else if (compoundButton == this.quickPanelHideSwitch) {
            Context context3 = this.context;
            if (z) {
                i = 1;
            }
            // The quick panel, lock screen and home screen hide settings are only stored; no
            // service restart follows.
            AppUtils.putPrefInt(context3, "use_quickpanel_hide", i);
        } else if (compoundButton == this.lockScreenHideSwitch) {
            Context context4 = this.context;
            if (z) {
                i = 1;
            }
            AppUtils.putPrefInt(context4, "use_lockscreen_hide", i);
        } else if (compoundButton == this.homeScreenHideSwitch) {
            Context context5 = this.context;
            if (z) {
                i = 1;
            }
            AppUtils.putPrefInt(context5, "use_homescreen_hide", i);
        } else if (compoundButton == this.coverScreenHideSwitch) {
            Context context6 = this.context;
            if (z) {
                i = 1;
            }
            AppUtils.putPrefInt(context6, "use_coverscreen_hide", i);
            // The service is restarted only while the cover display is in use. The active state is
            // sent only when hiding is turned off.
            if (this.settings.isCoverDisplay()) {
                PrivoRaUtils.restartService2(this.context);
                if (!z) {
                    PrivoRaUtils.sendSettingActivityState(this.context, true);
                }
            }
        } else if (compoundButton == this.systemGestureSwitch) {
            Context context7 = this.context;
            if (z) {
                i = 1;
            }
            AppUtils.putPrefInt(context7, "use_system_gesture", i);
            PrivoRaUtils.restartService2(this.context);
            PrivoRaUtils.sendSettingActivityState(this.context, true);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(this.tag, "onCreate()");
        WindowManager windowManager = (WindowManager) getSystemService("window");
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            Log.e(this.tag, "getDefaultDisplay() is null");
            finish();
        }
        Context applicationContext = getApplicationContext();
        this.context = applicationContext;
        this.settings = PrivoRaUtils.instance;
        // The singleton must be initialised before the theme and device checks below read it.
        this.settings.init6(applicationContext);
        if (!AppUtils.getPrefBoolean(this.context, "tornetra_enabled", false)) {
            finish();
            return;
        }
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(this.settings.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView((int) R.layout.activity_settings_more_settings);
        this.settings.applyActivityTheme(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The S Pen row is hidden (visibility 8) when the configuration reports display device
        // type 5 or the device lacks S Pen support. Otherwise it is shown (0).
        boolean z = SemHidden.semDisplayDeviceType(getResources().getConfiguration()) == 5 || !PrivoRaUtils.hasSpenUsp(this.context);
        int i = z ? 8 : 0;
        findViewById(R.id.use_spen_container).setVisibility(i);
        // The cover-screen row is shown only on foldables, and onResume wires its switch only in
        // that case as well.
        if (FeatureFlags.isFoldable) {
            findViewById(R.id.hide_handler_coverscreen).setVisibility(View.VISIBLE);
        }
        // The system-gesture row appears only on API 36 or later in alt-position mode, and
        // onResume checks its switch only on API 36 or later.
        if (PrivoRaUtils.isApi36OrLater() && this.settings.isAltPositionMode()) {
            findViewById(R.id.use_system_gesture_container).setVisibility(View.VISIBLE);
        }
        this.settings.setupInsetsListener(this, (int) R.id.main_background);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppUtils.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        // Reports the screen as inactive, the counterpart of the true that is sent after setting
        // changes.
        PrivoRaUtils.sendSettingActivityState(this.context, false);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        AppUtils.getPrefs(this.context).registerOnSharedPreferenceChangeListener(this.preferenceListener);
        // DeferredUiTask(18, this) runs on the main thread 200 ms after resume.
        new Handler().postDelayed(new androidx.activity.DeferredUiTask(18, this), 200);
    }

    @Override
    public final void onResume() {
        Context context2 = this.context;
        if (!AppUtils.getPrefBoolean(context2, "tornetra_enabled", false)) {
            super.onResume();
            finish();
        } else {
            super.onResume();
            bindSettingItem(R.id.adjsut, R.string.settings_adjust_position, R.string.settings_adjust_position_detail);
            bindSettingItem(R.id.arrow_animation, R.string.settings_use_arrow_animation, R.string.settings_use_arrow_animation_detail);
            bindSettingItem(R.id.use_spen, R.string.settings_use_spen_gesture, R.string.settings_use_spen_gesture_detail);
            bindSettingItem(R.id.landscape, R.string.string_landscape_mode, 0);
            bindSettingItem(R.id.hide_handler_quickpanel, R.string.string_quick_panel, 0);
            bindSettingItem(R.id.hide_handler_lockscreen, R.string.string_lock_screen, 0);
            bindSettingItem(R.id.hide_handler_homescreen, R.string.string_home_screen, 0);
            bindSettingItem(R.id.hide_handler_coverscreen, R.string.string_cover_screen, 0);
            bindSettingItem(R.id.hide_app, R.string.settings_hide_app, R.string.settings_hide_app_detail);
            bindSettingItem(R.id.use_system_gesture, R.string.settings_use_system_gesture, R.string.settings_use_system_gesture_detail);
            updateArrowAnimationText();
            // Every row holds a view with the same main_switch id, so each lookup is scoped to its
            // own row.
            this.landscapeSwitch = (Switch) findViewById(R.id.landscape).findViewById(R.id.main_switch);
            this.adjustPositionSwitch = (Switch) findViewById(R.id.adjsut).findViewById(R.id.main_switch);
            this.arrowAnimationSwitch = (Switch) findViewById(R.id.arrow_animation).findViewById(R.id.main_switch);
            this.spenGestureSwitch = (Switch) findViewById(R.id.use_spen).findViewById(R.id.main_switch);
            this.quickPanelHideSwitch = (Switch) findViewById(R.id.hide_handler_quickpanel).findViewById(R.id.main_switch);
            this.lockScreenHideSwitch = (Switch) findViewById(R.id.hide_handler_lockscreen).findViewById(R.id.main_switch);
            this.homeScreenHideSwitch = (Switch) findViewById(R.id.hide_handler_homescreen).findViewById(R.id.main_switch);
            this.coverScreenHideSwitch = (Switch) findViewById(R.id.hide_handler_coverscreen).findViewById(R.id.main_switch);
            this.systemGestureSwitch = (Switch) findViewById(R.id.use_system_gesture).findViewById(R.id.main_switch);
            // The hide-app row is a plain clickable row with no switch.
            findViewById(R.id.hide_app).findViewById(R.id.main_switch).setVisibility(View.GONE);
            boolean z = this.settings.gestureConfig.useLandscapeMode;
            // On the first resume no listener is attached yet, so restoring the state writes
            // nothing. On later resumes the listener from the previous resume is still set, so a
            // stored value that changed meanwhile runs onCheckedChanged again. The same holds for
            // each switch below.
            this.landscapeSwitch.setChecked(!z);
            this.landscapeSwitch.setOnCheckedChangeListener(this);
            boolean z2 = !PrivoRaUtils.isTablet();
            // Defaults to on, except on tablets, where it defaults to off.
            boolean z3 = AppUtils.getPrefBoolean(this.context, "use_adjust_position", z2);
            this.adjustPositionSwitch.setChecked(z3);
            this.adjustPositionSwitch.setOnCheckedChangeListener(this);
            // Arrow animation defaults to on (1), while the hide settings below default to off
            // (0).
            int prefInt = AppUtils.getPrefInt(this.context, "use_arrow_animation", 1);
            boolean z4 = true;
            boolean z5 = prefInt == 1;
            this.arrowAnimationSwitch.setChecked(z5);
            this.arrowAnimationSwitch.setOnCheckedChangeListener(this);
            boolean z6 = AppUtils.getPrefInt(this.context, "use_quickpanel_hide", 0) == 1;
            this.quickPanelHideSwitch.setChecked(z6);
            this.quickPanelHideSwitch.setOnCheckedChangeListener(this);
            boolean z7 = AppUtils.getPrefInt(this.context, "use_lockscreen_hide", 0) == 1;
            this.lockScreenHideSwitch.setChecked(z7);
            this.lockScreenHideSwitch.setOnCheckedChangeListener(this);
            boolean z8 = AppUtils.getPrefInt(this.context, "use_homescreen_hide", 0) == 1;
            this.homeScreenHideSwitch.setChecked(z8);
            this.homeScreenHideSwitch.setOnCheckedChangeListener(this);
            boolean isApi36OrLater = PrivoRaUtils.isApi36OrLater();
            TorneTraPrefs torneTraPrefs = TorneTraPrefs.INSTANCE;
            // Checked only on API 36 or later with the TorneTraPrefs systemGesture flag set; on
            // older versions it always shows unchecked.
            boolean z9 = isApi36OrLater && torneTraPrefs.systemGesture;
            this.systemGestureSwitch.setChecked(z9);
            this.systemGestureSwitch.setOnCheckedChangeListener(this);
            // On devices that are not foldable, the cover-screen switch gets neither a state nor a
            // listener.
            if (FeatureFlags.isFoldable) {
                boolean z10 = AppUtils.getPrefInt(this.context, "use_coverscreen_hide", 0) == 1;
                this.coverScreenHideSwitch.setChecked(z10);
                this.coverScreenHideSwitch.setOnCheckedChangeListener(this);
            }
            if (PrivoRaUtils.hasSpenUsp(this.context)) {
                // The S Pen gesture defaults to on and is bound only when S Pen support is
                // present.
                if (AppUtils.getPrefInt(this.context, "use_spen_gesture", 1) != 1) {
                    z4 = false;
                }
                this.spenGestureSwitch.setChecked(z4);
                this.spenGestureSwitch.setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d(this.tag, "onStop");
    }

    /**
     * Takes a row id, a title string id and a secondary string id, or 0 for none. With 0 the
     * secondary line is removed. The bottom divider stays visible only on rows without secondary
     * text, except the home-screen row. For example, the landscape row keeps its divider, while
     * the adjust-position and home-screen rows hide theirs.
     */
    public final void bindSettingItem(int i, int i2, int i3) {
        View findViewById = findViewById(i);
        findViewById.setOnClickListener(this.clickListener);
        findViewById.findViewById(R.id.veritcal_divider).setVisibility(View.INVISIBLE);
        ((TextView) findViewById.findViewById(R.id.title)).setText(i2);
        if (i3 == 0) {
            findViewById.findViewById(R.id.secondary).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById.findViewById(R.id.secondary)).setText(i3);
        }
        if (i3 != 0 || i == R.id.hide_handler_homescreen) {
            findViewById.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.main_switch);
    }

    /**
     * When the animation is on, the secondary line shows the label whose index in
     * swipe_animation_type_arr matches the stored "arrow_animation_style" in
     * swipe_animation_type_arr_values, coloured with the theme's colorPrimaryDark. For example, if
     * the style equals values[2], labels[2] is shown, and if no value matches, labels[0] is used.
     * When the animation is off, the line shows the plain detail text in the secondary text
     * colour.
     */
    public final void updateArrowAnimationText() {
        View findViewById = findViewById(R.id.arrow_animation);
        findViewById.findViewById(R.id.veritcal_divider).setVisibility(View.VISIBLE);
        boolean z = true;
        if (AppUtils.getPrefInt(this.context, "use_arrow_animation", 1) == 0) {
            z = false;
        }
        String prefString = AppUtils.getPrefString(this.context, "arrow_animation_style", "small_arrow");
        TextView textView = (TextView) findViewById.findViewById(R.id.secondary);
        int i = R.color.colorSettingSecondaryText;
        if (z) {
            Context context2 = this.context;
            PrivoRaUtils torneTraUtilArr = PrivoRaUtils.instance;
            String[] stringArray = context2.getResources().getStringArray(R.array.swipe_animation_type_arr_values);
            String[] stringArray2 = context2.getResources().getStringArray(R.array.swipe_animation_type_arr);
            // The first label is the fallback; the two arrays are read as parallel, index for
            // index.
            String str = stringArray2[0];
            int i2 = 0;
            while (true) {
                if (i2 >= stringArray.length) {
                    break;
                } else if (prefString.equals(stringArray[i2])) {
                    str = stringArray2[i2];
                    break;
                } else {
                    i2++;
                }
            }
            textView.setText(str);
            i = UiUtils.getThemeColor(this, android.R.attr.colorPrimaryDark);
        } else {
            textView.setText(R.string.settings_use_arrow_animation_detail);
            i = getColor(i);
        }
        textView.setTextColor(i);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.action_bar_back) {
            return;
        }
        finish();
    }
}
