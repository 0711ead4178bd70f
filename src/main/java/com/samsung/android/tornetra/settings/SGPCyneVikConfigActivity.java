/*
 * Shows a settings screen with two sliders, one for the transparency of a stored background colour
 * and one for a pointer speed, and fills both from app preferences when the activity is created.
 * Both seek bars report their changes to the one shared listener field. The title comes from the
 * intent's "action" extra. The theme is picked from the dark-mode setting before the layout is
 * inflated, and the screen closes itself whenever it is paused.
 */
package com.samsung.android.tornetra.settings;

import app.teltabex.DispatchClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.picker.widget.SettingsSeekBarListener;

import com.samsung.android.tornetra.R;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;
import com.samsung.android.sem.SemHidden;

public class SGPCyneVikConfigActivity extends AppCompatActivity {

    public static final int defaultValue = 0;
    public PrivoRaUtils settings;
    public SeekBar transparencySeekBar;
    public SeekBar speedSeekBar;
    /**
     * A single listener instance is attached to both seek bars in onCreate, so changes from either
     * slider arrive at the same object.
     */
    public final SettingsSeekBarListener seekBarListener = new SettingsSeekBarListener(this, 6);

    @Override
    public final void onBackPressed() {
        Log.d("SGPCyneVikConfigActivity", "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrivoRaUtils instance = PrivoRaUtils.instance;
        this.settings = instance;
        // The theme must be set before setContentView so that the inflated views pick up the dark
        // or light style.
        setTheme(instance.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_settings_touch_assist_setting);
        this.settings.applyActivityTheme(this);
        String stringExtra = getIntent().getStringExtra("action");
        ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), stringExtra));
        findViewById(R.id.action_bar_back).setOnClickListener(new DispatchClickListener(11, this));
        this.transparencySeekBar = (SeekBar) findViewById(R.id.transparency_controller).findViewById(R.id.seekbar);
        int color = getColor(R.color.colorTouchPadBG);
        // Falls back to the colorTouchPadBG resource when no colour is stored. Worked example for
        // the next step: alpha 255 gives 100 - 100 = 0, alpha 0 gives 100, and alpha 128 gives 100
        // - 50.2 = 49.8, which the int cast cuts to 49.
        int bgColor = AppUtils.getPrefInt(getApplicationContext(), "touch_assist_bg_color", color);
        // The background alpha (0-255) is shown as a transparency percentage.
        this.transparencySeekBar.setProgress((int) (100.0f - (((float) Color.alpha(bgColor)) / 2.55f)));
        this.transparencySeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.speedSeekBar = (SeekBar) findViewById(R.id.speed_controller).findViewById(R.id.seekbar);
        // Speed runs from 0 to 150 and starts at 50 when nothing is stored. The max is set before
        // setProgress so that stored values above the default max of 100 are not clamped.
        this.speedSeekBar.setMax(150);
        int pointerSpeed = AppUtils.getPrefInt(getApplicationContext(), "touch_assist_pointer_speed", 50);
        this.speedSeekBar.setProgress(pointerSpeed);
        this.speedSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        setupController(R.id.transparency_controller, R.string.handler_transparency, R.string.handler_low, R.string.handler_high);
        setupController(R.id.speed_controller, R.string.speed_controller, R.string.speed_slow, R.string.speed_fast);
        SemHidden.semSetMode(this.speedSeekBar, 5);
        SemHidden.semSetMode(this.transparencySeekBar, 5);
        this.settings.setupInsetsListener(this, R.id.main_background);
    }

    /**
     * Fills the title and the two end captions of one included slider block. The lookups are
     * scoped to that block because both blocks reuse the same child ids.
     */
    public final void setupController(int controllerId, int titleRes, int lowRes, int highRes) {
        View controller = findViewById(controllerId);
        ((TextView) controller.findViewById(R.id.title_text)).setText(titleRes);
        ((TextView) controller.findViewById(R.id.left_description)).setText(lowRes);
        ((TextView) controller.findViewById(R.id.right_description)).setText(highRes);
    }

    @Override
    public final void onPause() {
        Log.d("SGPCyneVikConfigActivity", "onPause() ");
        // Finishing on pause means any interruption, such as leaving the app, closes this screen
        // instead of keeping it on the back stack.
        finish();
        super.onPause();
    }
}
