/*
 * Settings screen for one action with a single "continuous rotation" switch. The title comes from
 * the "action" intent extra through PrivoRaUtils.getActionLabel. The switch is loaded from
 * "continous_rotation_support" and then handed to CheckedChangeListener(this, 1), and the back
 * button uses DispatchClickListener(8, this).
 */
package com.samsung.android.tornetra.settings;

import app.teltabex.DispatchClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.CheckedChangeListener;

import app.settings.ui.RotationConfigClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public class SGPRotationConfigActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Receives this activity, so it can reach rotationSwitch and the other public fields.
     */
    public final CheckedChangeListener switchListener = new CheckedChangeListener(this,1);
    public final RotationConfigClickListener clickListener = new RotationConfigClickListener(this);
    public PrivoRaUtils settings;

    /**
     * Public, and set in onCreate before the listeners are attached.
     */
    public Switch rotationSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PrivoRaUtils.instance;
        setTheme(settings.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_settings_rotation_setting);
        settings.applyActivityTheme(this);

        final Intent intent = getIntent();
        final String actionName = intent.getStringExtra("action");
        ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), actionName));

        // Rotation Support
        final View view1 = findViewById(R.id.support_continous_rotation);
        view1.setOnClickListener(clickListener);
        view1.findViewById(R.id.veritcal_divider).setVisibility(View.INVISIBLE);
        ((TextView)view1.findViewById(R.id.title)).setText(R.string.continous_rotation_title);
        ((TextView)view1.findViewById(R.id.secondary)).setText(R.string.continous_rotation_desc);

        rotationSwitch = (Switch) view1.findViewById(R.id.main_switch);
        // DEFAULT_VALUE != 0 evaluates to false, so rotation support defaults to off.
        final boolean isCheck = AppUtils.getPrefBoolean(getApplicationContext(), "continous_rotation_support", DEFAULT_VALUE != 0);
        rotationSwitch.setChecked(isCheck);
        // The listener is attached after setChecked, so loading the stored state triggers no
        // write.
        rotationSwitch.setOnCheckedChangeListener(switchListener);

        ((View) findViewById(R.id.action_bar_back)).setOnClickListener(new DispatchClickListener(8,this));
        settings.setupInsetsListener(this, R.id.main_background);
    }
}
