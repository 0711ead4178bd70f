/*
 * Screen for choosing a shortcut. onCreate applies the theme, reads VIEW_ID and HANDLE_INDEX from
 * the launch extras on a fresh start or from the saved state on a re-creation, then starts a
 * ShortcutLoadTask with this activity. The screen finishes itself in onPause and when back is
 * pressed.
 */
package com.samsung.android.tornetra.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.samsung.android.tornetra.R;

import app.settings.ui.ShortcutLoadTask;

import java.util.ArrayList;
import java.util.Arrays;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPShortcutChooserActivity extends Activity implements View.OnClickListener {

    public PrivoRaUtils settings;
    public ListView listView;
    /**
     * Both ids stay 0 when the activity is launched without extras.
     */
    public int viewId;
    public int handleIndex;
    public final ArrayList shortcutItems = new ArrayList();
    /**
     * Two package names, held in a mutable list.
     */
    public final ArrayList excludedPackages = new ArrayList(Arrays.asList("com.samsung.android.app.smartwidget", "com.samsung.android.smartsuggestions"));

    @Override
    public final void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.action_bar_back) {
            return;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PrivoRaUtils.instance;
        this.setTheme(settings.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView(R.layout.activity_shortcut_chooser);
        settings.applyActivityTheme(this);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // On a fresh start the ids come from the launch extras, and on a re-creation they come
        // from the saved state.
        if (savedInstanceState == null) {
            // Both the intent and its extras are checked for null; if either is missing, the ids
            // keep their default of 0.
            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                Bundle bundle = this.getIntent().getExtras();
                this.viewId = bundle.getInt("VIEW_ID", 0);
                this.handleIndex = bundle.getInt("HANDLE_INDEX", 0);
            }
        } else {
            // Bundle.getInt with no default returns 0 for a missing key.
            this.viewId = savedInstanceState.getInt("VIEW_ID");
            this.handleIndex = savedInstanceState.getInt("HANDLE_INDEX");
        }

        // The task is started only after viewId and handleIndex are set, so it sees their final
        // values.
        new ShortcutLoadTask(this).execute(new Void[0]);
        settings.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("SGPShortcutChooserActivity", "onDestroy()");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("SGPShortcutChooserActivity", "onPause");
        // Finishing on pause means the chooser never survives being left and must be launched
        // again.
        this.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("SGPShortcutChooserActivity", "onStop()");
    }
}
