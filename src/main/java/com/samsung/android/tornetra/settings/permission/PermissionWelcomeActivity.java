/*
 * Shows a welcome screen that explains why the app needs permissions; PermissionClickListener
 * handles the continue button. The start type comes from the launch intent on first creation and
 * from saved state after recreation. Two start types swap the button text to OK and reveal the
 * usage-stats section. If the shared PrivoRaUtils instance is missing, the activity finishes
 * before building any UI.
 */
package com.samsung.android.tornetra.settings.permission;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

import permission.PermissionClickListener;

import app.gesture.splitscreen.PrivoRaUtils;

public class PermissionWelcomeActivity extends Activity {
    public final PermissionClickListener mContinueButtonListener = new PermissionClickListener(this);
    public PrivoRaUtils mSettings;
    public String mStartType;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrivoRaUtils privoRaUtils = PrivoRaUtils.instance;
        this.mSettings = privoRaUtils;
        // Every later step reads theme and insets data from this singleton, so without it the
        // screen is closed at once.
        if (privoRaUtils == null) {
            Log.i("SGPPermissionWelcomeActivity", "finish() in onCreate()");
            finish();
            return;
        }
        // The start type stays empty when there are no extras; it can still become null if the
        // extra or saved key is absent, which the constant-first equals checks below tolerate.
        this.mStartType = "";
        if (bundle == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                this.mStartType = getIntent().getExtras().getString("ACTIVITY_START_TYPE");
            }
        } else {
            // Restores the value written in onSaveInstanceState, so a recreated screen keeps its
            // original button mode.
            this.mStartType = bundle.getString("ACTIVITY_START_TYPE");
        }
        Log.i("SGPPermissionWelcomeActivity", "onCreate() type=" + this.mStartType);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(this.mSettings.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView(R.layout.activity_permission);
        this.mSettings.applyActivityTheme(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Button button = (Button) findViewById(R.id.continue_permission);
        Object[] formatArgs = new Object[1];
        Context applicationContext = getApplicationContext();
        formatArgs[0] = applicationContext.getResources().getString(R.string.app_name);
        // The app name is inserted as the only format argument of the description string.
        String description = applicationContext.getResources().getString(R.string.welcome_permission_description, formatArgs);
        ((TextView) findViewById(R.id.permission_desc)).setText(description);
        button.setOnClickListener(this.mContinueButtonListener);
        // Any other start type, including none, keeps the layout's default button text and hides
        // nothing new.
        if ("FROM_OPTION_MENU".equals(this.mStartType) || "FROM_MAIN_ACTIVITY".equals(this.mStartType)) {
            button.setText(R.string.button_ok);
            findViewById(R.id.perm_usage_stat_container).setVisibility(View.VISIBLE);
        }
        this.mSettings.setupInsetsListener(this, R.id.main_background);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        Log.i("SGPPermissionWelcomeActivity", "onDestroy()");
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        Log.i("SGPPermissionWelcomeActivity", "onPause()");
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Pairs with the saved-state branch in onCreate.
        bundle.putString("ACTIVITY_START_TYPE", this.mStartType);
    }
}
