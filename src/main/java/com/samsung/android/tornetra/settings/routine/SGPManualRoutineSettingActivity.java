/*
 * Shows the user's enabled manual routines, read from the Routines content provider, in a list.
 * onCreate sets the theme and layout, wires the add button and takes VIEW_ID and HANDLE_INDEX from
 * the launching intent or from saved state. onSaveInstanceState writes those two values back so
 * they survive recreation. onResume queries the provider again every time the screen returns,
 * refills shortcutItems and attaches a new adapter, so the list reflects routines changed while
 * the screen was hidden.
 */
package com.samsung.android.tornetra.settings.routine;

import app.teltabex.DispatchClickListener;

import android.app.ActionBar;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.ui.RoundButtonView;

import routine.RoutineItem;

import java.util.ArrayList;

import app.view.ViewUtils;

import app.gesture.splitscreen.PrivoRaUtils;

import settings.routine.ui.RoutineAppAdapter;

public class SGPManualRoutineSettingActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "SGPManualRoutineSettingActivity";

    private static final String ROUTINE_URI = "content://com.samsung.android.app.routines.externalprovider/";
    private static final String PATH_BASE   = "routine_list";
    private static final String QUERY_PARAM = "only_enabled";
    private static final String CONDITION_TYPE = "condition_type";
    private static final String MANUAL_TYPE    = "manual";
    private static final String ROUTINE_TYPE    = "routine_type";
    private static final String NORMAL_TYPE    = "normal";

    /**
     * Both values default to 0 when the intent carries no extras, and are kept across recreation
     * under the same keys in onSaveInstanceState.
     */
    public int viewId;
    public int handleIndex;
    public PrivoRaUtils settings;
    public ListView launchShortcutsList;
    /**
     * Holds the RoutineItem rows handed to RoutineAppAdapter. onResume clears and refills it, so
     * it is empty until the first resume.
     */
    public final ArrayList shortcutItems = new ArrayList();
    public ViewUtils routineHelper;
    public SGPManualRoutineSettingActivity activity;

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Only the in-layout back button is handled. Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        settings = PrivoRaUtils.instance;
        routineHelper = new ViewUtils();
        // The theme is set before setContentView so the layout inflates with the dark or light
        // style that matches the current mode.
        setTheme(
                settings.isDarkMode()
                        ? R.style.Theme_SettingsActivityDark
                        : R.style.Theme_SettingsActivity);

        setContentView(R.layout.activity_manual_routine_chooser);

        RoundButtonView addButton = (RoundButtonView) findViewById(R.id.add_button);
        addButton.setText(R.string.settings_string_add_routine);
        addButton.setOnClickListener(new DispatchClickListener(14, this));

        settings.applyActivityTheme(this);

        // The system action bar is hidden because the layout supplies its own back button.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // A fresh launch reads the intent extras, while a recreation reads the saved bundle. If
        // the intent has no extras, both fields keep their default 0.
        if (savedInstanceState == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                viewId = extras.getInt("VIEW_ID", 0);
                handleIndex = extras.getInt("HANDLE_INDEX", 0);
            }
        } else {
            viewId = savedInstanceState.getInt("VIEW_ID");
            handleIndex = savedInstanceState.getInt("HANDLE_INDEX");
        }

        settings.setupInsetsListener(this, R.id.main_background);
        Log.i(TAG, "onCreate() size=" + shortcutItems.size());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("VIEW_ID", viewId);
        outState.putInt("HANDLE_INDEX", handleIndex);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Read the enabled manual routines from the Routines provider
        ArrayList<RoutineItem> items = new ArrayList<>();
        // The query parameters ask the provider for enabled, manually triggered, normal routines
        // only.
        Uri uri = Uri.parse(ROUTINE_URI + PATH_BASE).buildUpon()
                .appendQueryParameter(QUERY_PARAM, "1")
                .appendQueryParameter(CONDITION_TYPE, MANUAL_TYPE)
                .appendQueryParameter(ROUTINE_TYPE, NORMAL_TYPE)
                .build();
        // The try-with-resources closes the cursor even if reading a row throws. A null cursor,
        // for example when no provider answers, leaves the list empty.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // getColumnIndex returns -1 for a column the provider does not supply, and
                    // each optional field below checks for that.
                    int uuidIndex = cursor.getColumnIndex("uuid");
                    int nameIndex = cursor.getColumnIndex("name");
                    int iconIndex = cursor.getColumnIndex("icon_resource_id");
                    int colorIndex = cursor.getColumnIndex("icon_color");
                    int runningIndex = cursor.getColumnIndex("is_running");
                    int enabledIndex = cursor.getColumnIndex("is_enabled");
                    int oneOffIndex = cursor.getColumnIndex("is_oneoff");
                    // A row without a uuid or name column is skipped. Missing icon fields become
                    // 0, and a flag is true only when its column exists and holds exactly 1, so a
                    // value of 2 reads as false.
                    if (uuidIndex >= 0 && nameIndex >= 0) {
                        long uuid = cursor.getLong(uuidIndex);
                        String name = cursor.getString(nameIndex);
                        int iconResId = iconIndex >= 0 ? cursor.getInt(iconIndex) : 0;
                        int iconColor = colorIndex >= 0 ? cursor.getInt(colorIndex) : 0;
                        boolean isRunning = runningIndex >= 0 && cursor.getInt(runningIndex) == 1;
                        boolean isEnabled = enabledIndex >= 0 && cursor.getInt(enabledIndex) == 1;
                        boolean isOneOff = oneOffIndex >= 0 && cursor.getInt(oneOffIndex) == 1;
                        items.add(new RoutineItem(uuid, name, iconResId, iconColor, isRunning, isEnabled, isOneOff));
                    }
                }
            }
        }
        // Clearing first keeps repeated resumes from appending the same routines twice.
        shortcutItems.clear();

        for (RoutineItem item : items) {
            shortcutItems.add(item);
        }

        launchShortcutsList = findViewById(R.id.launch_shortcuts_container);

        // The empty message shows only when no routine came back. The list itself is always made
        // visible, even when empty.
        if (shortcutItems.size() == 0) {
            findViewById(R.id.no_items_message).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_items_message).setVisibility(View.GONE);
        }
        launchShortcutsList.setVisibility(View.VISIBLE);
        // A new adapter is built over shortcutItems on every resume rather than notifying the old
        // one.
        RoutineAppAdapter adapter = new RoutineAppAdapter(this, getBaseContext(), shortcutItems);
        launchShortcutsList.setAdapter(adapter);

    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i(TAG, "onStop()");
    }

}
