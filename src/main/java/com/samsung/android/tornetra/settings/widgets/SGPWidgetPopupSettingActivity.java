/*
 * Settings screen with a single switch row for the widget popup's page scrolling, stored in the
 * "widget_popup_page_scroll" preference (false when unset). onCreate applies the theme and titles
 * the screen from the "action" extra. It also labels the row and wires the row click, the back
 * button and the switch to their listeners. The screen finishes itself on pause, so leaving it by
 * any route closes it.
 */
package com.samsung.android.tornetra.settings.widgets;

import app.teltabex.DispatchClickListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.CheckedChangeListener;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

import widget.chooser.PopupSwitchClickListener;

public class SGPWidgetPopupSettingActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "SGPWidgetPopupSettingActivity";
    public Switch pageScrollSwitch;
    public final CheckedChangeListener pageScrollToggleListener = new CheckedChangeListener(this, 3);
    public final PopupSwitchClickListener scrollClickListener = new PopupSwitchClickListener(this);
    public PrivoRaUtils settingsManager;

    @Override
    public final void onBackPressed() {
        Log.i(TAG, "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrivoRaUtils manager = PrivoRaUtils.instance;
        this.settingsManager = manager;
        // The theme must be set before setContentView to affect the inflated layout.
        setTheme(manager.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_settings_widget_popup_setting);
        this.settingsManager.applyActivityTheme(this);
        String stringExtra = getIntent().getStringExtra("action");
        ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), stringExtra));
        findViewById(R.id.action_bar_back).setOnClickListener(new DispatchClickListener(19, this));
        View findViewById = findViewById(R.id.support_page_scroll);
        findViewById.setOnClickListener(this.scrollClickListener);
        // The row's divider is hidden but keeps its space (INVISIBLE, not GONE).
        findViewById.findViewById(R.id.veritcal_divider).setVisibility(View.INVISIBLE);
        ((TextView) findViewById.findViewById(R.id.title)).setText(R.string.widget_popup_page_scroll_title);
        ((TextView) findViewById.findViewById(R.id.secondary)).setText(R.string.widget_popup_page_scroll_desc);
        this.pageScrollSwitch = (Switch) findViewById.findViewById(R.id.main_switch);
        boolean prefBoolean = AppUtils.getPrefBoolean(getApplicationContext(), "widget_popup_page_scroll", false);
        // The saved value is applied before the listener is attached, so this initial setChecked
        // never reaches pageScrollToggleListener.
        this.pageScrollSwitch.setChecked(prefBoolean);
        this.pageScrollSwitch.setOnCheckedChangeListener(this.pageScrollToggleListener);
        this.settingsManager.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        Log.i(TAG, "onPause() ");
        // finish() runs before super.onPause(), so the screen is not kept once it loses the
        // foreground.
        finish();
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        Log.i(TAG, "onPostResume()");
    }
}
