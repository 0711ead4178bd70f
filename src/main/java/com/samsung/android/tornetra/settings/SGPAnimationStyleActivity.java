/*
 * Settings screen for the gesture handle's animation style, size and colors. onCreate loads the
 * saved style and size from preferences into a radio group and a seek bar, whose listeners are
 * bound to this activity. onResume wires the three color rows and refreshes which rows show and
 * what each swatch holds, based on the animationStyle field. Tapping a color row goes through
 * ColorClickListener, and launchColorPicker opens SGPColorPickerActivity with the color kind and
 * its current value.
 */
package com.samsung.android.tornetra.settings;

import app.teltabex.DispatchClickListener;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.picker.widget.SettingsSeekBarListener;

import com.samsung.android.tornetra.R;

import app.settings.ui.ColorClickListener;
import app.settings.ui.RadioCheckListener;

import tornetra.util.AppUtils;

import app.gesture.splitscreen.PrivoRaUtils;
import com.samsung.android.sem.SemHidden;

public class SGPAnimationStyleActivity extends Activity implements View.OnClickListener {
    public Context context;
    public RadioGroup animationRadioGroup;
    public int fillColor;
    public int strokeColor;
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press shows the toast.
     */
    public long lastBackPressTime;
    /**
     * Saved style key, read once in onCreate and then consulted by updateVisibility and
     * updateColorViews.
     */
    public String animationStyle;
    public SeekBar sizeSeekBar;
    public PrivoRaUtils settingsHelper;
    public int arrowColor;
    public final SettingsSeekBarListener seekBarListener = new SettingsSeekBarListener(this, 2);
    public final RadioCheckListener checkedChangeListener = new RadioCheckListener(this, 0);
    public final ColorClickListener clickListener = new ColorClickListener(this);

    /**
     * Starts the picker from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required. The picker receives the color kind under "type" and the
     * starting ARGB value under "color".
     */
    public static void launchColorPicker(SGPAnimationStyleActivity activity, String colorType, int initialColor) {
        Intent intent = new Intent(activity.context, SGPColorPickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", colorType);
        intent.putExtra("color", initialColor);
        activity.context.startActivity(intent);
    }

    public final void updateColorViews() {
        // curve_style reads all three colors under fluid_* keys, defaulting to opaque dark gray
        // 0xff1a1a1a. Every other style reads only the fill and arrow colors under arrow_* keys,
        // defaulting to theme color resources. strokeColor then keeps whatever it held before (0
        // on the first call), while updateVisibility hides its row.
        if (animationStyle.equals("curve_style")) {
            fillColor = AppUtils.getPrefInt(context, "fluid_fill_color", 0xff1a1a1a);
            arrowColor = AppUtils.getPrefInt(context, "fluid_arrow_color", 0xff1a1a1a);
            strokeColor = AppUtils.getPrefInt(context, "fluid_stroke_color", 0xff1a1a1a);
        } else {
            int defaultFillColor = context.getResources().getColor(R.color.colorOneUIArrowBG);
            int defaultArrowColor = context.getResources().getColor(R.color.colorOneUIArrowIcon);
            fillColor = AppUtils.getPrefInt(context, "arrow_fill_color", defaultFillColor);
            arrowColor = AppUtils.getPrefInt(context, "arrow_icon_color", defaultArrowColor);
        }

        // All three swatches are redrawn on each call, including the stroke swatch when its row is
        // hidden.
        GradientDrawable fillDrawable = settingsHelper.createHandleDrawable(fillColor, true);
        findViewById(R.id.fill_color).findViewById(R.id.color_view).setBackground(fillDrawable);

        GradientDrawable arrowDrawable = settingsHelper.createHandleDrawable(arrowColor, true);
        findViewById(R.id.arrow_color).findViewById(R.id.color_view).setBackground(arrowDrawable);

        GradientDrawable strokeDrawable = settingsHelper.createHandleDrawable(strokeColor, true);
        findViewById(R.id.stroke_color).findViewById(R.id.color_view).setBackground(strokeDrawable);
    }

    public final void setupColorRow(int resId, int titleRes) {
        View view = findViewById(resId);
        view.setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.title)).setText(titleRes);
    }

    public final void updateVisibility() {
        // Colors apply only to curve_style and oneui_style. The stroke row is shown only for
        // curve, and the size seek bar only for oneui. For big_arrow or small_arrow, the color
        // container and the size control are both hidden.
        boolean isVisible = animationStyle.equals("curve_style") || animationStyle.equals("oneui_style");
        findViewById(R.id.color_setting_container).setVisibility(isVisible ? View.VISIBLE : View.GONE);

        isVisible = animationStyle.equals("curve_style");
        findViewById(R.id.stroke_color).setVisibility(isVisible ? View.VISIBLE : View.GONE);

        isVisible = animationStyle.equals("oneui_style");
        findViewById(R.id.size_controller).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        Log.d("SGPAnimationStyleActivity", "onBackPressed()");
        // Back must be pressed twice within 2000 ms to leave. A press at 10000 after one at 5000
        // differs by 5000, so it shows the toast and stores 10000. A press at 11500 then differs
        // by 1500 and finishes. A gap of exactly 2000 also finishes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            settingsHelper.showToastResource(R.string.help_back_key_again, false, false);
            lastBackPressTime = currentTime;
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_bar_back) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getApplicationContext();
        settingsHelper = PrivoRaUtils.instance;
        // The theme is set before setContentView, so the inflated layout uses the dark or light
        // variant.
        setTheme(settingsHelper.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView(R.layout.activity_animation_style_settings);
        settingsHelper.applyActivityTheme(this);

        // Setup size controller
        View sizeController = findViewById(R.id.size_controller);
        ((TextView) sizeController.findViewById(R.id.title_text)).setText(R.string.handler_size);
        ((TextView) sizeController.findViewById(R.id.left_description)).setText(R.string.handler_small);
        ((TextView) sizeController.findViewById(R.id.right_description)).setText(R.string.handler_large);

        sizeSeekBar = (SeekBar) findViewById(R.id.size_controller).findViewById(R.id.seekbar);
        // Progress defaults to 50 when no scale has been saved.
        int sizeValue = AppUtils.getPrefInt(context, "arrow_icon_scale", 50);
        sizeSeekBar.setProgress(sizeValue);
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        SemHidden.semSetMode(sizeSeekBar, 5);

        animationRadioGroup = (RadioGroup) findViewById(R.id.radio_group_animation);
        animationStyle = AppUtils.getPrefString(context, "arrow_animation_style", "curve_style");

        // A stored value that matches none of these cases leaves no radio button checked.
        switch (animationStyle) {
            case "big_arrow": 
                animationRadioGroup.check(R.id.radio_arrow2);
                break;
            case "oneui_style": 
                animationRadioGroup.check(R.id.radio_arrow3);
                break;
            case "small_arrow": 
                animationRadioGroup.check(R.id.radio_arrow1);
                break;
            case "curve_style": 
                animationRadioGroup.check(R.id.radio_curve);
                break;
        }

        // The listener is attached after the initial check(), so restoring the saved selection
        // does not trigger it.
        animationRadioGroup.setOnCheckedChangeListener(checkedChangeListener);

        findViewById(R.id.reset_setting_button).setOnClickListener(new DispatchClickListener(4, this));

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        settingsHelper.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rows are set up and refreshed on every resume, not only in onCreate, so color
        // preferences are re-read each time the screen returns to the foreground.
        setupColorRow(R.id.fill_color, R.string.s_fill_color);
        setupColorRow(R.id.arrow_color, R.string.s_arrow_color);
        setupColorRow(R.id.stroke_color, R.string.s_stroke_color);
        updateVisibility();
        updateColorViews();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
