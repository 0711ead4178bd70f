/*
 * Settings screen for the quick-tools panel named by the "action" extra. It shows the panel title,
 * a support-click switch backed by the "quick_tools_support_click_action" preference (true by
 * default), a back button, and a QuickToolsEditorFragment in the fragment container. The screen
 * finishes in onPause, so it does not stay behind once the user leaves it.
 */
package com.samsung.android.tornetra.settings.quicktools;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.samsung.android.tornetra.R;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public class SGPQuickToolsConfigActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public Switch mClickActionSwitch = null;
    public final CheckedChangeListener mSwitchListener = new CheckedChangeListener(this, 0);
    public final SupportClickToggleListener mClickListener = new SupportClickToggleListener(this);
    public PrivoRaUtils mSettings = null;

    @Override // android.app.Activity
    public final void onBackPressed() {
        Log.d("SGPQuickToolsConfigActivity", "onBackPressed()");
        super.onBackPressed();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean checked = true;
        PrivoRaUtils privoRaUtils = PrivoRaUtils.instance;
        this.mSettings = privoRaUtils;
        setTheme(privoRaUtils.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_settings_quick_tools_setting);
        this.mSettings.applyActivityTheme(this);
        String stringExtra = getIntent().getStringExtra("action");
        // A missing or empty action closes the screen and, through the return, skips the insets
        // setup.
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        } else {
            ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), stringExtra));
            View findViewById = findViewById(R.id.support_click_action);
            findViewById.setOnClickListener(this.mClickListener);
            findViewById.findViewById(R.id.veritcal_divider).setVisibility(View.INVISIBLE);
            ((TextView) findViewById.findViewById(R.id.title)).setText(R.string.slider_click_action_title);
            ((TextView) findViewById.findViewById(R.id.secondary)).setText(R.string.slider_click_action_desc);
            // The switch lives inside the support-click row, whose own click goes to
            // mClickListener.
            this.mClickActionSwitch = (Switch) findViewById.findViewById(R.id.main_switch);
            boolean prefBoolean = AppUtils.getPrefBoolean(getApplicationContext(), "quick_tools_support_click_action", true);
            Switch clickActionSwitch = this.mClickActionSwitch;
            if (!prefBoolean) {
                checked = false;
            }
            // The switch ends up mirroring the stored preference.
            clickActionSwitch.setChecked(checked);
            // The listener is attached after the initial setChecked, so loading the stored value
            // does not fire it.
            this.mClickActionSwitch.setOnCheckedChangeListener(this.mSwitchListener);
            // Action 1 makes ClickHandler finish this activity.
            findViewById(R.id.action_bar_back).setOnClickListener(new ClickHandler(this, 1));
            // Only on first creation; after recreation the fragment manager already holds a
            // fragment under this tag.
            if (bundle == null) {
                QuickToolsEditorFragment quickToolsEditorFragment = new QuickToolsEditorFragment();
                // DeferredAction's default case reads this listener's target as the fragment to
                // scroll.
                quickToolsEditorFragment.prefsListener = new PrefsChangeListener(0, quickToolsEditorFragment);
                quickToolsEditorFragment.panelType = stringExtra;
                // The scroll view comes from the activity's layout, not the fragment's.
                quickToolsEditorFragment.scrollView = (ScrollView) findViewById(R.id.quick_tools_scroll_container);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // replace swaps out whatever is in the container
                fragmentManager.beginTransaction().replace(R.id.fragment_container, quickToolsEditorFragment, "SGPQuickToolsListEditor").commit();
            }
        }
        this.mSettings.setupInsetsListener(this, R.id.main_background);
    }

    @Override // android.app.Activity
    public final void onPause() {
        Log.d("SGPQuickToolsConfigActivity", "onPause() ");
        // finish is called before super.onPause, so any pause ends the screen.
        finish();
        super.onPause();
    }
}
