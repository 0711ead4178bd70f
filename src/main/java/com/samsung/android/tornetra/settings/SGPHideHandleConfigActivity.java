/*
 * Lets the user pick how long a hidden handle stays hidden, from a fixed set of durations shown as
 * radio buttons. The screen title comes from the "action" intent extra, the stored duration
 * preselects a button, and changes go to the shared radio listener. The activity finishes itself
 * whenever it is paused, so it never stays in the back stack.
 */
package com.samsung.android.tornetra.settings;

import app.teltabex.DispatchClickListener;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

import app.settings.ui.RadioCheckListener;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public class SGPHideHandleConfigActivity extends Activity {
    public static final int DEFAULT_STATE = 0;
    public int duration;
    public Context appContext;
    public PrivoRaUtils settings;
    public RadioGroup animationRadioGroup;
    public final RadioCheckListener durationChangeListener = new RadioCheckListener(this, 1);

    @Override
    public final void onBackPressed() {
        Log.d("SGPHideHandleConfigActivity", "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);

        this.settings = PrivoRaUtils.instance;
        this.appContext = this.getApplicationContext();

        boolean darkMode = this.settings.isDarkMode();
        this.setTheme(darkMode ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        this.setContentView(R.layout.activity_settings_hide_handle_setting);

        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        this.settings.applyActivityTheme(this);
        Intent intent = this.getIntent();
        String action = intent.getStringExtra("action");
        TextView title = findViewById(R.id.title);
        title.setText(PrivoRaUtils.getActionLabel(getApplicationContext(), action));
        this.findViewById(R.id.action_bar_back).setOnClickListener(new DispatchClickListener(7, this));
        this.animationRadioGroup = findViewById(R.id.radio_group_animation);
        // Stored value defaults to 5, which selects the third radio button.
        this.duration = AppUtils.getPrefInt(this.appContext, "hide_handle_duration", 5);
        // Only 3, 5, 15, 60 and 600 map to a button; any other stored value leaves the group with
        // nothing checked.
        switch (duration) {
            case 3:
                animationRadioGroup.check(R.id.radio_2);
                break;
            case 5:
                animationRadioGroup.check(R.id.radio_3);
                break;
            case 15:
                animationRadioGroup.check(R.id.radio_4);
                break;
            case 60:
                animationRadioGroup.check(R.id.radio_5);
                break;
            case 600:
                animationRadioGroup.check(R.id.radio_6);
                break;
        }
        // Attached only after the initial check, so preselecting the stored duration does not
        // trigger the listener.
        this.animationRadioGroup.setOnCheckedChangeListener(this.durationChangeListener);

        this.settings.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        Log.d("SGPHideHandleConfigActivity", "onPause() ");
        // Finishing on every pause means leaving this screen for any reason closes it rather than
        // keeping it for later.
        this.finish();
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }
}
