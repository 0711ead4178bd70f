/*
 * Generic settings screen for one action, titled with the label PrivoRaUtils.getActionLabel gives
 * for the "action" intent extra. Its back button is handled by DispatchClickListener(9, this). The
 * screen finishes itself in onPause, so leaving it in any way closes it.
 */
package com.samsung.android.tornetra.settings;

import app.teltabex.DispatchClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPSettingsBaseActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public PrivoRaUtils settings;

    @Override
    public final void onBackPressed() {
        Log.d("SGPSettingsBaseActivity", "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton is read before setTheme because dark mode decides which theme is used.
        settings = PrivoRaUtils.instance;
        final Context context = this.getApplicationContext();
        setTheme(settings.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_setting_base);
        settings.applyActivityTheme(this);

        final Intent intent = getIntent();
        // If the extra is missing, the null name is passed on unchanged to getActionLabel.
        final String actionName = intent.getStringExtra("action");
        ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(context, actionName));

        ((View) findViewById(R.id.action_bar_back))
                .setOnClickListener(new DispatchClickListener(9, this));

        settings.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        Log.d("SGPSettingsBaseActivity", "onPause() ");
        // Any interruption, such as the home button or another app coming forward, ends this
        // screen, so it never lingers in the back stack.
        this.finish();
        super.onPause();
    }
}
