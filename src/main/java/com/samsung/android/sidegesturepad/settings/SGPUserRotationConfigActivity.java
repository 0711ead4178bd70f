/*
 * Settings screen that picks a user rotation type with a radio group, titled from the "action"
 * extra. onCreate applies a dark or light theme before inflating the layout, reads
 * "user_rotation_type" from SettingsPrefs, checks the matching button, and only then attaches the
 * change listener. The screen finishes on every pause.
 */
package com.samsung.android.sidegesturepad.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.util.SettingsHelper;

public class SGPUserRotationConfigActivity extends AppCompatActivity {
    public static final String TAG = "SGPUserRotationConfigActivity";
    Context appContext;
    SettingsHelper settingsHelper;

    private RadioGroup radioGroup;
    /**
     * Created when the activity is constructed and handed this activity; later selections go to
     * it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new UserRotationCheckListener(this);
    int userRotationType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsHelper = SettingsHelper.getInstance();
        appContext = this.getApplicationContext();

        if (settingsHelper.isNightMode())
            setTheme(R.style.Theme_QuickToolsSettingActivityDark);
        else
            setTheme(R.style.Theme_QuickToolsSettingActivity);

        setContentView(R.layout.activity_settings_user_rotation_setting);

        Intent intent = getIntent();
        String action = intent.getStringExtra("action");

        TextView titleText = findViewById(R.id.title);
        String titleStr = SettingsHelper.getActionTitle(this.getApplicationContext(), action);
        titleText.setText(titleStr);

        // Back button in the action bar closes the screen
        findViewById(R.id.action_bar_back).setOnClickListener((view) -> {
            finish();
        });

        radioGroup = findViewById(R.id.radio_group_animation);
        // A missing preference counts as 0, which checks the first button.
        userRotationType = SettingsPrefs.getInt(appContext, "user_rotation_type", 0);
        // Stored values other than 0 or 1 leave every button unchecked.
        switch (userRotationType) {
            case 0: radioGroup.check(R.id.radio_0); break;
            case 1: radioGroup.check(R.id.radio_1); break;
        }
        // Attached after the initial check, so restoring the stored choice does not trigger the
        // listener.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause() ");
        // Finishing on pause means leaving the screen closes it instead of keeping it in the back
        // stack.
        finish();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
