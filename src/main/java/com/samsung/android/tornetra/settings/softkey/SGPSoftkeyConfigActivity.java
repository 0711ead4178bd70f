/*
 * Edits one floating softkey action, named by the "action" intent extra. The screen has a size
 * slider stored in the "floating_softkey_size" preference and an editable list of keys supplied by
 * SoftkeyListFragment. onCreate sets the theme and layout, titles the screen from the action's
 * label, loads the slider and adds the fragment only on first creation. onPause finishes the
 * activity, so leaving the screen in any way closes it.
 */
package com.samsung.android.tornetra.settings.softkey;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.picker.widget.SettingsSeekBarListener;

import com.samsung.android.tornetra.R;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;
import com.samsung.android.sem.SemHidden;

public class SGPSoftkeyConfigActivity extends AppCompatActivity {

    private static final String TAG = "SGPSoftkeyConfigActivity";

    public static final int NONE = 0;

    public SeekBar sizeSeekBar;
    public Context appContext;
    public PrivoRaUtils settings;
    public final SettingsSeekBarListener seekBarListener = new SettingsSeekBarListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PrivoRaUtils.instance;
        appContext = getApplicationContext();
        setTheme(
                settings.isDarkMode()
                        ? R.style.Theme_QuickToolsSettingActivityDark
                        : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_settings_softkey_setting);
        settings.applyActivityTheme(this);

        // The action may be null when the extra is absent. It is passed both to the title lookup
        // and to the fragment.
        String action = getIntent().getStringExtra("action");

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(PrivoRaUtils.getActionLabel(getApplicationContext(), action));

        // Type 1 makes SoftkeyClickListener finish this activity.
        findViewById(R.id.action_bar_back).setOnClickListener(new SoftkeyClickListener(this, 1));

        View sizeController = findViewById(R.id.size_controller);
        ((TextView) sizeController.findViewById(R.id.title_text)).setText(R.string.handler_size);
        ((TextView) sizeController.findViewById(R.id.left_description))
                .setText(R.string.handler_small);
        ((TextView) sizeController.findViewById(R.id.right_description))
                .setText(R.string.handler_large);

        View sizeView = findViewById(R.id.size_controller);
        sizeSeekBar = (SeekBar) sizeView.findViewById(R.id.seekbar);
        // The stored size defaults to 9 when unset, which is the middle of the 0 to 18 range set
        // just below.
        int size =
                AppUtils.getPrefInt(
                        appContext,
                        "floating_softkey_size",
                        9);
        sizeSeekBar.setMax(18);
        sizeSeekBar.setProgress(size);
        SemHidden.semSetMode(sizeSeekBar, 5);
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // The fragment is created only on first launch. After recreation the FragmentManager
        // restores the one already in the container, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            SoftkeyListFragment fragment = new SoftkeyListFragment();
            // The action and preference listener are assigned straight onto the fragment before it
            // is committed, so it has them by the time its onResume registers the listener.
            fragment.prefListener = new com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener(1, fragment);
            fragment.action = action;
            FragmentManager manager = getSupportFragmentManager();
            manager.beginTransaction().replace(R.id.fragment_container, fragment, "SGPSoftkeyListEditor").commit();
        }
        settings.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        Log.d(TAG, "onPause() ");
        // Finishing on every pause means that switching away discards this screen instead of
        // returning to it.
        finish();
        super.onPause();
    }

}
