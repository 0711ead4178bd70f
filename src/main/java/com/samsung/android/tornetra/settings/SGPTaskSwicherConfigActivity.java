/*
 * Task-switcher settings screen where a radio group sets the maximum count from 8 to 13. The
 * stored "task_switcher_max_count", 10 by default, decides which button starts checked; after
 * that, RadioCheckListener(this, 2) handles changes. The screen titles itself from the "action"
 * extra and finishes itself in onPause.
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

public class SGPTaskSwicherConfigActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Receives this activity, so it can reach radioGroup, context and maxCount.
     */
    public final RadioCheckListener checkedChangeListener = new RadioCheckListener(this,2);
    public int maxCount;
    public RadioGroup radioGroup;
    /**
     * Application context, set in onCreate before the preference read.
     */
    public Context context;
    public PrivoRaUtils settings;

    @Override
    public final void onBackPressed() {
        Log.d("SGPTaskSwicherConfigActivity", "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PrivoRaUtils.instance;
        context = this.getApplicationContext();
        this.setTheme(settings.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView(R.layout.activity_settings_task_switcher_setting);
        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        settings.applyActivityTheme(this);
        final Intent intent = getIntent();
        final String actionName = intent.getStringExtra("action");
        ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), actionName));

        findViewById(R.id.action_bar_back).setOnClickListener(new DispatchClickListener(10, this));

        radioGroup = (RadioGroup) findViewById(R.id.radio_group_animation);
        // 10 is used when nothing has been stored yet.
        maxCount = AppUtils.getPrefInt(context, "task_switcher_max_count", 10);

        // Each value from 8 to 13 checks its own button. Any other value, for example 7, leaves no
        // button checked.
        switch(maxCount) {
            case 9:
                radioGroup.check(R.id.radio_9);
                break;
            case 8:
                radioGroup.check(R.id.radio_8);
                break;
            case 13:
                radioGroup.check(R.id.radio_13);
                break;
            case 12:
                radioGroup.check(R.id.radio_12);
                break;
            case 11:
                radioGroup.check(R.id.radio_11);
                break;
            case 10:
                radioGroup.check(R.id.radio_10);
                break;
        }
        // Attached after the initial check, so loading the stored value is not reported as a
        // change.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        settings.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        Log.d("SGPTaskSwicherConfigActivity", "onPause() ");
        // Leaving the screen in any way closes it; finish is called before super.onPause.
        this.finish();
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }
}
