/*
 * Settings screen for the fast-action panel named by the "action" extra. It has two switch rows, a
 * show-recent-page switch read from an int preference and a quick-launch switch read from a
 * boolean preference, plus a radio group for a column count of 2, 3 or 4. Both switches share one
 * CheckedChangeListener, the radio group uses a RadioCheckListener, and every row sends clicks to
 * one RowClickListener. Listeners are attached only after the initial values are set. Like the
 * quick-tools screen, it finishes in onPause.
 */
package com.samsung.android.tornetra.settings.teltabex;

import app.teltabex.DispatchClickListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.CheckedChangeListener;

import app.settings.ui.RadioCheckListener;

import androidx.appcompat.app.AppCompatActivity;

import rows.RowClickListener;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public class SGPTeltaBexSettingActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public RadioGroup mAnimationRadioGroup;
    /**
     * Column count read at creation; 2, 3 and 4 map to radio buttons, and the default is 4.
     */
    public int columnCount;
    /**
     * Both switches report to this single listener.
     */
    public final CheckedChangeListener mSwitchListener = new CheckedChangeListener(this, 2);
    public final RadioCheckListener mRadioListener = new RadioCheckListener(this, 3);
    public final RowClickListener mRowClickListener = new RowClickListener(this);
    public Switch quickActionSwitch = null;
    public Switch recentPageSwitch = null;
    public PrivoRaUtils mSettings = null;

    @Override // android.app.Activity
    public final void onBackPressed() {
        Log.i("SGPTeltaBexSettingActivity", "onBackPressed()");
        super.onBackPressed();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrivoRaUtils privoRaUtils = PrivoRaUtils.sInstance;
        this.mSettings = privoRaUtils;
        setTheme(privoRaUtils.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_settings_fast_action_setting);
        this.mSettings.applyActivityTheme(this);
        String stringExtra = getIntent().getStringExtra("action");
        ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), stringExtra));
        findViewById(R.id.action_bar_back).setOnClickListener(new DispatchClickListener(13, this));
        // setupRow builds each row and returns that row's switch.
        this.recentPageSwitch = setupRow(R.id.show_recent_page, R.string.settings_show_recent_page, R.string.settings_show_recent_page_detail);
        this.quickActionSwitch = setupRow(R.id.use_quick_action, R.string.settings_fast_action_quick_launch, R.string.settings_fast_action_quick_launch_detail);
        boolean showRecentPage = false;
        // Only a stored 1 means on; the default -1 and any other value leave the switch off.
        if (AppUtils.getPrefInt(getApplicationContext(), "fast_action_show_recent_page", -1) == 1) {
            showRecentPage = true;
        }
        this.recentPageSwitch.setChecked(showRecentPage);
        this.recentPageSwitch.setOnCheckedChangeListener(this.mSwitchListener);
        // Quick launch is off unless the preference says otherwise.
        boolean prefBoolean = AppUtils.getPrefBoolean(getApplicationContext(), "fast_action_quick_action", false);
        this.quickActionSwitch.setChecked(prefBoolean);
        this.quickActionSwitch.setOnCheckedChangeListener(this.mSwitchListener);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group_animation);
        this.mAnimationRadioGroup = radioGroup;
        int prefInt = AppUtils.getPrefInt(getApplicationContext(), "fast_action_column_count", 4);
        this.columnCount = prefInt;
        // A stored value outside 2 to 4, such as 5, leaves no radio checked while columnCount
        // keeps 5.
        if (prefInt == 2) {
            radioGroup.check(R.id.radio_2);
        } else if (prefInt == 3) {
            radioGroup.check(R.id.radio_3);
        } else if (prefInt == 4) {
            radioGroup.check(R.id.radio_4);
        }
        // Attached after the initial check, so restoring the stored choice triggers no change
        // callback.
        this.mAnimationRadioGroup.setOnCheckedChangeListener(this.mRadioListener);
        this.mSettings.setupInsetsListener(this, R.id.main_background);
    }

    @Override // android.app.Activity
    public final void onPause() {
        Log.i("SGPTeltaBexSettingActivity", "onPause() ");
        // finish runs before super.onPause, as on the quick-tools screen.
        finish();
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onPostResume() {
        super.onPostResume();
        Log.i("SGPTeltaBexSettingActivity", "onPostResume()");
    }

    /**
     * Wires one settings row: it gets the shared row click listener, a hidden divider, its title,
     * and a summary. The row layout must contain the divider, title, secondary and main_switch
     * ids.
     */
    public final Switch setupRow(int rowId, int titleRes, int summaryRes) {
        View findViewById = findViewById(rowId);
        findViewById.setOnClickListener(this.mRowClickListener);
        findViewById.findViewById(R.id.veritcal_divider).setVisibility(View.INVISIBLE);
        ((TextView) findViewById.findViewById(R.id.title)).setText(titleRes);
        TextView textView = (TextView) findViewById.findViewById(R.id.secondary);
        // A summary id of 0 means no summary, so the secondary line is removed from layout instead
        // of left blank.
        if (summaryRes != 0) {
            textView.setText(summaryRes);
        } else {
            textView.setVisibility(View.GONE);
        }
        return (Switch) findViewById.findViewById(R.id.main_switch);
    }
}
