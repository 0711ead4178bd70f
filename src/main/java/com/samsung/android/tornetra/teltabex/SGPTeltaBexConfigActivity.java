/*
 * Settings screen for choosing the apps and actions used by the fast action popup. onCreate reads
 * the currently chosen apps, a semicolon-separated list of package:userId keys, from the launching
 * intent or the saved state. It marks the matching launchable apps as selected in the picker grid,
 * then builds the action list through updateActionList. The picker and the search box report to
 * TeltaBexConfigListener, and ConfigTabListener watches the tabs. updateActionList rebuilds
 * actionValues and actionLabels from searchQuery and switches the empty-result text. The screen
 * closes whenever it is paused, and onDestroy unregisters the broadcast receiver and then kills
 * the process.
 */
package com.samsung.android.tornetra.teltabex;

import app.ui.LogUtils;

import app.teltabex.TeltaBexConfigListener;
import app.teltabex.ConfigTabListener;
import app.teltabex.TeltaBexReceiver;
import app.teltabex.ActionSettingAdapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.picker.widget.SeslAppPickerGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.tornetra.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import settings.apps.AppEntry;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public class SGPTeltaBexConfigActivity extends Activity implements View.OnClickListener {
    /**
     * Index handed to TeltaBexReceiver when onCreate creates it.
     */
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "SGPTeltaBexConfigActivity";
    public Context appContext;
    public ActionSettingAdapter actionAdapter;
    public TeltaBexReceiver configReceiver;
    /**
     * Holds the package:userId keys parsed from the FAST_ACTION_LIST string; onCreate replaces the
     * whole list.
     */
    public ArrayList selectedApps = new ArrayList<>();
    public PrivoRaUtils settings;
    public List appItems = new ArrayList<>();
    public TextView noResultText;
    public RecyclerView actionRecycler;
    public SeslAppPickerGridView appPicker;
    public SearchView searchView;
    public String searchQuery;
    /**
     * Rows times columns read from preferences, e.g. the defaults 6 and 4 give 24.
     */
    public int maxItemCount;
    public final ArrayList actionValues = new ArrayList<>();
    public final ArrayList actionLabels = new ArrayList<>();

    /**
     * Hides the empty-result text as soon as one action matches. With zero matches it fades the
     * text in from alpha 0 to 1 over 500 ms, but only if it was GONE, so a repeated empty search
     * does not restart the fade.
     */
    public final void updateNoResultVisibility(int visibleCount) {
        if (visibleCount > 0) {
            noResultText.setVisibility(View.GONE);
            return;
        }
        else if (noResultText.getVisibility() == View.GONE) {
            noResultText.setAlpha(0f);
            noResultText.setVisibility(View.VISIBLE);
            noResultText.animate().alpha(1f).setDuration(500).start();
        }
    }

    public final void updateActionList() {
        Log.i(TAG, "updateActionList()");

        // The two arrays are read as parallel lists: id i pairs with label i, so the label array
        // must be at least as long as the id array.
        String[] arrayId = getResources().getStringArray(R.array.gesture_action_type_arr_values);
        String[] arrayLabel = getResources().getStringArray(R.array.gesture_action_type_arr);

        int count = arrayId.length;
        final ArrayList idList = this.actionValues;
        idList.clear();
        final ArrayList labelList = this.actionLabels;
        labelList.clear();
        for (int i = 0; i < count; i++) {
            String id = arrayId[i];
            String label = arrayLabel[i];

            // Empty ids and ids beginning with quick_ are never offered on this screen.
            if (TextUtils.isEmpty(id) || id.startsWith("quick_")) {
                continue;
            }

            // searchQuery must be non-null here; onCreate sets it to an empty string before the
            // first call, and an empty query lets every label match.
            String keyword = this.searchQuery.toLowerCase();
            // An id is kept only if settings reports it visible, its icon resource is positive,
            // and its label contains the query ignoring case, e.g. the query cam keeps a label
            // Camera.
            if (this.settings.isActionVisible(id) &&
                    this.settings.getActionIcon(id) > 0 &&  // action icon is valid
                    (TextUtils.isEmpty(keyword) || label.toLowerCase().contains(keyword))) {
                idList.add(id);
                labelList.add(label);
            }
        }

        updateNoResultVisibility(idList.size());
    }

    @Override
    public final void onBackPressed() {
        finish();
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

        this.appContext = this.getApplicationContext();
        this.settings = PrivoRaUtils.instance;
        this.settings.init(this.appContext);
        this.actionAdapter = new ActionSettingAdapter(this);

        String tmpList = "";

        // A fresh launch reads the list from the intent extras and a recreated activity reads it
        // from the saved-state bundle under the same key; a missing value becomes an empty string.
        if (savedInstanceState == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                tmpList = getIntent().getExtras().getString("FAST_ACTION_LIST");
            }
        }
        else {
            tmpList = savedInstanceState.getString("FAST_ACTION_LIST");
        }
        if (tmpList == null) {
            tmpList = "";
        }

        int rowCount = AppUtils.getPrefInt(appContext, "fast_action_row_count", 6);
        int colCount = AppUtils.getPrefInt(appContext, "fast_action_column_count", 4);
        maxItemCount = rowCount * colCount;

        StringBuilder builder = new StringBuilder("onCreate() max=");
        LogUtils.appendValues(builder, maxItemCount, ", row=", rowCount, ", col=");
        LogUtils.logBuilder(builder, colCount, TAG);

        selectedApps.clear();
        // Splitting on ';' turns a:0;b:10 into two keys. An empty string yields a one-element list
        // holding an empty string, which matches no app, since every key built below contains ':'.
        selectedApps = new ArrayList(Arrays.asList(tmpList.split(";")));
        Log.i(TAG, "onCreate() appList size=" + selectedApps.size() + ", app=" + tmpList);

        configReceiver = new TeltaBexReceiver(DEFAULT_INDEX, this);
        // Registered as not exported, so only this app's broadcasts with this action reach the
        // receiver; onDestroy unregisters it.
        registerReceiver(configReceiver, new IntentFilter("com.samsung.android.tornetra.UPDATE_FAST_ACTION_CONFIG_ACTIVITY"), Context.RECEIVER_NOT_EXPORTED);

        // The theme is chosen before setContentView so that the layout inflates with the dark or
        // light styling.
        setTheme(this.settings.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_fast_action_picker);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.settings.applyActivityTheme(this);

        Log.i(TAG, "onCreate()");

        noResultText = findViewById(R.id.no_result_text);
        actionRecycler = findViewById(R.id.action_picker);
        appPicker = findViewById(R.id.app_picker);
        appPicker.setAppListOrder(2);
        // Four columns in portrait on a phone and six in landscape or on a tablet; the action grid
        // below uses the same rule.
        int ncol = ((!settings.isLandscape() && !PrivoRaUtils.isTablet()) ? 4 : 6);
        appPicker.setGridSpanCount(ncol);
        appItems = this.settings.getLaunchableApps();

        AppEntry item;
        for (int idx = 0; idx < appItems.size(); idx++) {
            item = (AppEntry) appItems.get(idx);
            // The key is the package name, ':' and the user id, e.g. user 10 gives name:10, the
            // same format as the incoming list.
            String key = item.getPackageName() + ":" + item.getAppInfo().userId;
            if (selectedApps.contains(key)) {
                ((AppEntry) appItems.get(idx)).setSelected(true);
            }
        }

        appPicker.submitList(appItems);
        appPicker.setOnItemClickEventListener(new TeltaBexConfigListener(this));

        TextView title = findViewById(R.id.title);
        title.setText(R.string.s_fast_action);
        TextView desc = findViewById(R.id.desc);
        desc.setText(R.string.fast_action_picker_help_text);

        // Must be set before updateActionList, which lowercases it.
        this.searchQuery = "";
        updateActionList();

        actionRecycler.setAdapter(actionAdapter);
        ncol = ((settings.isLandscape() || PrivoRaUtils.isTablet()) ? 6 : 4);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, ncol);
        this.actionRecycler.setLayoutManager(gridLayoutManager);
        this.actionRecycler.setHasFixedSize(true);
        actionAdapter.notifyDataSetChanged();

        settings.setupInsetsListener(this, R.id.main_background);

        TabLayout tabs = findViewById(R.id.tab_layout);
        ConfigTabListener tabListener = new ConfigTabListener(this);
        tabs.addOnTabSelectedListener(tabListener);
        searchView = findViewById(R.id.search_edit);
        searchView.setOnQueryTextListener(new TeltaBexConfigListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy()");

        if (this.configReceiver != null) {
            try {
                unregisterReceiver(this.configReceiver);
            }
            catch (IllegalArgumentException ignored) {
                // receiver already unregistered
                Log.e(TAG, "receiver already unregistered");
            }
            this.configReceiver = null;
        }

        // Ends the whole app process after the receiver is released, so static state such as the
        // PrivoRaUtils instance starts over on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Leaving the foreground closes the screen, which leads to onDestroy and so to the process
        // kill.
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }
}
