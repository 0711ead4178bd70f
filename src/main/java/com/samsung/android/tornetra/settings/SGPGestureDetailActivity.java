/*
 * Builds and runs the gesture detail settings screen: swipe distance and time sliders, quick
 * action and quick vibration switches, and a custom haptic toggle that shows or hides the
 * vibration intensity slider. onCreate only applies the theme and layout, while onResume reads
 * every stored preference into the rows and attaches listeners, so values are reloaded each time
 * the screen returns. Each switch writes its 1 or 0 preference at once in onCheckedChanged, and
 * slider changes go to the shared seekBarListener. An optional angle window is closed on pause, on
 * configuration change and on back.
 */
package com.samsung.android.tornetra.settings;

import app.teltabex.DispatchClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.DeferredUiTask;
import androidx.picker.widget.SettingsSeekBarListener;

import com.samsung.android.tornetra.R;

import app.settings.ui.GestureDetailClickListener;

import app.gesture.angle.AngleGestureTask;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.PrivoRaUtils;

import hint.HintPopupController;

import tornetra.util.AppUtils;
import com.samsung.android.sem.SemHidden;

/**
 * Acts as the checked-change listener for every switch it sets up, so onCheckedChanged tells them
 * apart by reference or, for the haptic switch, by tag.
 */
public class SGPGestureDetailActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Used both as the 0 written for an off switch and as the visibility value 0, which is
     * View.VISIBLE.
     */
    public static final int DEFAULT_STATE = 0;
    public Context appContext;
    public Handler handler;
    public PrivoRaUtils settings;
    public Switch quickActionShortSwitch;
    public Switch quickActionLongSwitch;
    public Switch quickVibrationSwitch;
    public SeekBar vibrationSeekBar, shortDistanceSeekBar, longDistanceSeekBar, longSwipeTimeSeekBar;
    public ScrollView scrollContainer;
    public HintPopupController hintPopup;
    /**
     * Time of the last back press that showed the hint toast, in milliseconds from
     * System.currentTimeMillis.
     */
    public long lastBackPressTime;
    public View hapticSettingView;
    /**
     * Null whenever no angle window has been opened, and set back to null by hideAngleWindow.
     */
    public AngleGestureTask angleWindow;
    public final SettingsSeekBarListener seekBarListener = new SettingsSeekBarListener(this, 4);
    public final GestureDetailClickListener clickListener = new GestureDetailClickListener(this);

    @Override
    public final void onBackPressed() {
        Log.d("SGPGestureDetailActivity", "onBackPressed()");
        long time = System.currentTimeMillis();
        // A first press, or one more than 2000 ms after the last recorded one, only shows the hint
        // and records the time; for example presses at 10000 and 11500 ms close the screen, but
        // 10000 and 12500 ms show the hint twice.
        if (time - this.lastBackPressTime > 2000) {
            settings.showToastResource(com.samsung.android.tornetra.R.string.help_back_key_again, false, false);
            this.lastBackPressTime = time;
            return;
        }
        // The angle window is only checked on a confirming second press, and closing it uses up
        // that press instead of leaving the screen.
        if (this.angleWindow != null && this.angleWindow.showing) {
            hideAngleWindow();
            return;
        }
        this.finish();
        super.onBackPressed();
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean onChecked) {
        if (compoundButton == quickActionShortSwitch) {
            AppUtils.putPrefInt(this.appContext, "use_quick_action", (int) (onChecked ? 1 : DEFAULT_STATE));
            return;
        }
        if (compoundButton == quickActionLongSwitch) {
            AppUtils.putPrefInt(this.appContext, "use_quick_action_long", (int) (onChecked ? 1 : DEFAULT_STATE));
            // Visibility 8 is View.GONE, so the long swipe time slider is hidden whenever long
            // quick action is off.
            findViewById(com.samsung.android.tornetra.R.id.long_swipe_time_controller).setVisibility(onChecked ? DEFAULT_STATE : 8);
        } else if (compoundButton.getTag() == this.hapticSettingView) {
            AppUtils.putPrefInt(this.appContext, "use_custom_haptic", (int) (onChecked ? 1 : DEFAULT_STATE));
            settings.performVibration(this.hapticSettingView);
            // Rereads the value just written, so the vibration slider and divider follow the new
            // switch state; setChecked there does not refire this method since the state already
            // matches.
            updateHapticSetting();
            new Handler().post(new DeferredUiTask(16, this));
        } else {
            // Any other button passed in is ignored without writing a preference.
            if (compoundButton != quickVibrationSwitch) {
                return;
            }
            AppUtils.putPrefInt(this.appContext, "use_quick_vibration", (int) (onChecked ? 1 : DEFAULT_STATE));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.hideAngleWindow();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        settings = PrivoRaUtils.instance;
        appContext = getApplicationContext();
        handler = new Handler();
        // Leaves at once if the shared settings object is missing or the feature preference is
        // off, before any theme or layout is applied.
        if (settings == null || !AppUtils.getPrefBoolean(appContext, "tornetra_enabled", false)) {
            this.finish();
            return;
        }
        boolean darkMode = this.settings.isDarkMode();
        final int themeResId = darkMode ? com.samsung.android.tornetra.R.style.Theme_QuickToolsSettingActivityDark : com.samsung.android.tornetra.R.style.Theme_QuickToolsSettingActivity;
        // Applied before setContentView so the inflated layout picks up the light or dark theme.
        setTheme(themeResId);
        setContentView(com.samsung.android.tornetra.R.layout.activity_settings_gesture_detail);
        settings.applyActivityTheme(this);

        // ActionBar back button
        findViewById(com.samsung.android.tornetra.R.id.action_bar_back).setOnClickListener(new DispatchClickListener(6, this));

        settings.setupInsetsListener(this, com.samsung.android.tornetra.R.id.main_background);
    }

    @Override
    public final void onPause() {
        Log.d("SGPGestureDetailActivity", "onPause() ");
        this.hideAngleWindow();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Checked again on each resume, so turning the feature off elsewhere closes this screen;
        // super.onResume still runs first because Activity requires it.
        if (!AppUtils.getPrefBoolean(appContext, "tornetra_enabled", false)) {
            super.onResume();
            this.finish();
            return;
        }
        super.onResume();
        HandlerManager handlerManager = HandlerManager.instance;
        // True when index 0 or index 1 of the handler manager is both enabled and haptic; only
        // then are the long gesture heading and settings made visible.
        boolean haptic = handlerManager.isEnabled(DEFAULT_STATE) && handlerManager.isHaptic(DEFAULT_STATE) || handlerManager.isEnabled(1) && handlerManager.isHaptic(1);

        scrollContainer = findViewById(R.id.scroll_container);

        // === Short Swipe Controller ===
        View shortGestureAngle = findViewById(R.id.gesture_angle_short);
        shortGestureAngle.setOnClickListener(this.clickListener);
        setupSwipeRow(R.id.swipe_distance_short,
                R.string.handler_swipe_distance,
                R.string.handler_short,
                R.string.handler_long);
        // The angle rows pass 0 and false, so they show only a title with no summary and no
        // switch.
        setupSwitchRow(R.id.gesture_angle_short, R.string.gesture_setting_angle, 0, false);
        quickActionShortSwitch = setupSwitchRow(R.id.quick_action_short, R.string.settings_use_quick_action, R.string.settings_use_quick_action_detail, true);
        // The switch is checked only when the stored value is exactly 1; missing values default to
        // 0, so short quick action starts off.
        boolean actionShortOn = AppUtils.getPrefInt(appContext, "use_quick_action", 0) == 1;
        quickActionShortSwitch.setChecked(actionShortOn);
        // Attached after setChecked, so loading the stored state does not write it back.
        quickActionShortSwitch.setOnCheckedChangeListener(this);
        shortDistanceSeekBar = findViewById(R.id.swipe_distance_short).findViewById(R.id.seekbar);
        int progressShort = AppUtils.getPrefInt(appContext, "swipe_distance", 20);
        shortDistanceSeekBar.setProgress(progressShort);
        shortDistanceSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        if (haptic) {
            findViewById(R.id.long_gesture_text).setVisibility(View.VISIBLE);
            findViewById(R.id.long_gesture_setting).setVisibility(View.VISIBLE);
        }

        // === Long Swipe Controller ===
        View longGestureAngle = findViewById(R.id.gesture_angle_long);
        longGestureAngle.setOnClickListener(this.clickListener);
        setupSwipeRow(R.id.swipe_distance_long,
                R.string.handler_swipe_distance,
                R.string.handler_short,
                R.string.handler_long);
        setupSwitchRow(R.id.gesture_angle_long, R.string.gesture_setting_angle, 0, false);
        setupSwipeRow(R.id.long_swipe_time_controller,
                R.string.long_swipe_time,
                R.string.handler_short,
                R.string.handler_long);
        setupSwipeRow(R.id.vibration_controller,
                R.string.sub_title_use_haptic_vibration,
                R.string.handler_low,
                R.string.handler_high);
        quickActionLongSwitch = setupSwitchRow(R.id.quick_action_long, R.string.settings_use_quick_action, 0, true);

        // Unlike the short one, long quick action defaults to 1, so it starts on when never set.
        boolean actionLongOn = AppUtils.getPrefInt(appContext, "use_quick_action_long", 1) == 1;
        quickActionLongSwitch.setChecked(actionLongOn);
        quickActionLongSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.long_swipe_time_controller).setVisibility(actionLongOn ? View.VISIBLE : 8);
        longDistanceSeekBar = findViewById(R.id.swipe_distance_long).findViewById(R.id.seekbar);
        int progressLong = AppUtils.getPrefInt(appContext, "swipe_distance_long", 50);
        // The maximum is set before setProgress so a stored value above the layout's maximum, up
        // to 150, is not clipped.
        longDistanceSeekBar.setMax(150);
        longDistanceSeekBar.setProgress(progressLong);
        longDistanceSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        longSwipeTimeSeekBar = findViewById(R.id.long_swipe_time_controller).findViewById(R.id.seekbar);
        // Stored directly as the slider position, defaulting to 6 on a 0 to 20 range.
        int timeMs = AppUtils.getPrefInt(appContext, "long_swipe_time", 6);
        longSwipeTimeSeekBar.setMax(20);
        longSwipeTimeSeekBar.setProgress(timeMs);
        longSwipeTimeSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        SemHidden.semSetMode(shortDistanceSeekBar, 5);
        SemHidden.semSetMode(longSwipeTimeSeekBar, 5);
        SemHidden.semSetMode(longDistanceSeekBar, 5);

        // === Vibration Controller ===
        quickVibrationSwitch = setupSwitchRow(R.id.use_quick_vibration,
                R.string.settings_use_quick_vibration,
                R.string.settings_use_quick_vibration_detail, true);
        boolean vibrationOn = AppUtils.getPrefInt(appContext, "use_quick_vibration", 0) == 1;
        quickVibrationSwitch.setChecked(vibrationOn);
        quickVibrationSwitch.setOnCheckedChangeListener(this);

        hapticSettingView = findViewById(R.id.haptic_setting);
        vibrationSeekBar = findViewById(R.id.vibration_controller).findViewById(R.id.seekbar);
        SemHidden.semSetMode(vibrationSeekBar, 5);
        // Intensity defaults to 5 on a 0 to 30 range.
        int intensity = AppUtils.getPrefInt(appContext, "handler_vibration", 5);
        vibrationSeekBar.setMax(30);
        vibrationSeekBar.setProgress(intensity);
        vibrationSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

        // Devices without a vibrator lose the whole vibration section, whatever the stored
        // preferences say.
        if (!settings.vibrator.hasVibrator()) {
            findViewById(R.id.vibration_setting).setVisibility(View.GONE);
            findViewById(R.id.vibration_settings_text).setVisibility(View.GONE);
        }
        updateHapticSetting();
    }

    /**
     * Closing is tolerant of failure: an exception from removing the view is only logged, and the
     * showing flag and field are cleared either way so later calls do nothing.
     */
    public final void hideAngleWindow() {
        AngleGestureTask task = angleWindow;
        if (task != null && task.showing) {
            View v = task.windowView;
            try {
                v.setVisibility(View.GONE);
                task.windowManager.removeViewImmediate(v);
            } catch (Exception e) {
                Log.d("SGPAngleSettingWindow", "Exception inside hideWindow() ");
            }
            task.showing = false;
        }
        angleWindow = null;
    }

    /**
     * Fills the title and the two end labels of a slider row; the slider itself is set up by the
     * caller.
     */
    public final void setupSwipeRow(int containerId, int titleRes, int leftRes, int rightRes) {
        View container = this.findViewById(containerId);
        TextView titleText = container.findViewById(R.id.title_text);
        titleText.setText(titleRes);

        TextView leftText = container.findViewById(R.id.left_description);
        leftText.setText(leftRes);

        TextView rightText = container.findViewById(R.id.right_description);
        rightText.setText(rightRes);
    }

    /**
     * A zero summary resource hides the summary line, and a false hasSwitch hides the switch, yet
     * the switch view is still returned so callers may ignore it.
     */
    public final Switch setupSwitchRow(int rowId, int titleRes, int summaryRes, boolean hasSwitch) {
        View row = this.findViewById(rowId);
        row.setOnClickListener(this.clickListener);

        View divider = row.findViewById(R.id.veritcal_divider);
        divider.setVisibility(View.INVISIBLE);

        TextView title = row.findViewById(R.id.title);
        title.setText(titleRes);

        TextView summary = row.findViewById(R.id.secondary);
        if (summaryRes != 0) {
            summary.setText(summaryRes);
        } else {
            summary.setVisibility(View.GONE);
        }

        if (!hasSwitch) {
            View switchView = row.findViewById(R.id.main_switch);
            switchView.setVisibility(View.GONE);
        }

        return row.findViewById(R.id.main_switch);
    }

    public final void updateHapticSetting() {
        Switch hapticSwitch = hapticSettingView.findViewById(R.id.main_switch);
        // Custom haptic defaults to on when the preference was never written.
        boolean customHapticOn = AppUtils.getPrefInt(appContext, "use_custom_haptic", 1) == 1;
        // When vibration is unsupported, the switch and row are disabled and the row is hidden
        // with visibility 8, View.GONE.
        boolean canVibrate = PrivoRaUtils.isVibratorSupported(appContext);

        hapticSwitch.setChecked(customHapticOn);
        hapticSwitch.setEnabled(canVibrate);
        hapticSwitch.setOnCheckedChangeListener(this);
        // This tag is what onCheckedChanged uses to recognise the haptic switch.
        hapticSwitch.setTag(hapticSettingView);
        hapticSettingView.setEnabled(canVibrate);
        hapticSettingView.setVisibility(canVibrate ? View.VISIBLE : 8);

        View vibrationController = findViewById(R.id.vibration_controller);
        // The intensity slider is shown only while custom haptic is on.
        vibrationController.setVisibility(customHapticOn ? View.VISIBLE : 8);

        TextView title = hapticSettingView.findViewById(R.id.title);
        title.setText(R.string.setting_touch_custom_vibration);
        TextView summary = hapticSettingView.findViewById(R.id.secondary);
        summary.setText(
                appContext.getString(
                        R.string.setting_touch_custom_vibration_desc,
                        new Object[]{appContext.getString(R.string.app_name)}
                )
        );
        // Vertical divider hidden always
        View vertical = hapticSettingView.findViewById(R.id.veritcal_divider);
        vertical.setVisibility(View.INVISIBLE);
        // Horizontal divider: visible only if switch ON
        View horizontal = hapticSettingView.findViewById(R.id.divider);
        horizontal.setVisibility(customHapticOn ? View.VISIBLE : View.INVISIBLE);
        View vibrationDivider = vibrationController.findViewById(R.id.divider);
        vibrationDivider.setVisibility(View.INVISIBLE);
        hapticSettingView.setOnClickListener(new DispatchClickListener(5, hapticSwitch));
    }
}
