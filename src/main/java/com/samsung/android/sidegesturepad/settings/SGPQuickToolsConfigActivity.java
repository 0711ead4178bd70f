/*
 * Settings screen that edits the quick tools for the action named in the launching intent's
 * "action" extra. onCreate picks a dark or light theme from SettingsHelper, inflates the layout,
 * sets the title from the action, and on first creation adds a QuickToolsListFragment that is
 * given the screen's scroll container. The screen finishes on every pause, so it is not kept once
 * the user leaves it.
 */
package com.samsung.android.sidegesturepad.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.util.SettingsHelper;
import com.samsung.android.sidegesturepad.settings.quicktools.QuickToolsListFragment;

public class SGPQuickToolsConfigActivity extends AppCompatActivity {
    public static final String TAG = "SGPQuickToolsConfigActivity";
    SettingsHelper settingsHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsHelper = SettingsHelper.getInstance();

        // The theme has to be set before setContentView so that the inflated views use it.
        if (settingsHelper.isNightMode())
            setTheme(R.style.Theme_QuickToolsSettingActivityDark);
        else
            setTheme(R.style.Theme_QuickToolsSettingActivity);

        setContentView(R.layout.activity_settings_quick_tools_setting);

        Intent intent = getIntent();
        // Null when the extra is absent; the value is passed on unchanged to getActionTitle and
        // the fragment.
        String action = intent.getStringExtra("action");

        TextView titleText = (TextView) findViewById(R.id.title);
        String titleStr = SettingsHelper.getActionTitle(getApplicationContext(),action);
        titleText.setText(titleStr);

        // Back button in the action bar closes the screen
        findViewById(R.id.action_bar_back).setOnClickListener((view) -> {
            finish();
        });

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            QuickToolsListFragment fragment = new QuickToolsListFragment(action);
            fragment.setScrollView((ScrollView) findViewById(R.id.quick_tools_scroll_container));

            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // The tag lets the fragment be looked up later through the fragment manager.
            transaction.add(R.id.fragment_container, fragment, "SGPQuickToolsListEditor");

            transaction.commit();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause() ");
        // Finishing on pause means any interruption, such as another screen opening on top, closes
        // this screen.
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
