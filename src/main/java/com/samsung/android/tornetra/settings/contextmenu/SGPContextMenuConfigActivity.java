/*
 * Shows the apps that have stored context menu entries as rows of icon and label, with an add
 * button that opens the app picker in context menu mode. onCreate applies the theme, loads the
 * shared ContextMenuDataManager once, fills items through loadApplicationList, and passes items to
 * a new ContextMenuConfigAdapter. onPostResume reloads items and refreshes the adapter, so apps
 * added in the picker appear on return.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPAppPickerGridActivity;
import com.samsung.android.tornetra.settings.ui.RoundButtonView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.PrivoRaUtils;

public class SGPContextMenuConfigActivity extends AppCompatActivity implements View.OnClickListener{
    public ListView listView;

    public ContextMenuDataManager appStore;
    public PrivoRaUtils settingsHelper;
    public ContextMenuConfigAdapter listAdapter;
    /**
     * Cleared and refilled in place by loadApplicationList and handed to ContextMenuConfigAdapter
     * at creation. The field is final, so the reference never changes.
     */
    public final ArrayList items = new ArrayList<>();
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onBackPressed() {
        Log.d("SGPContextMenuConfigActivity", "onBackPressed()");
        super.onBackPressed();
    }

    /**
     * Only the add button is handled; any other view id returns at once.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.add_button) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), SGPAppPickerGridActivity.class);
        intent.putExtra("ACTION_TYPE", "context_menu");
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsHelper = PrivoRaUtils.instance;

        // The theme is set before setContentView, so the inflated views pick it up.
        setTheme(settingsHelper.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark :R.style.Theme_QuickToolsSettingActivity);
        setContentView(R.layout.activity_setting_context_menu_main);
        settingsHelper.applyActivityTheme(this);

        String action = getIntent().getStringExtra("action");

        ((TextView)findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), action));
        
        
        findViewById(R.id.action_bar_back).setOnClickListener(new ContextMenuActionClickListener(this,
                1));
        
        appStore = ContextMenuDataManager.instance;
        Context applicationContext = getApplicationContext();
        // The shared store is loaded on first use
        if (appStore.context == null) {
            // The context is set before loadPreference runs. Later screens see a non-null context
            // and skip the reload.
            appStore.context = applicationContext;
            appStore.loadPreference();
        }

        // Runs before the adapter is built, so the first list already holds the stored apps.
        loadApplicationList();

        listView = findViewById(R.id.launch_shortcuts_container);
        listView.setVisibility(View.VISIBLE);
        listAdapter = new ContextMenuConfigAdapter(this, this.getBaseContext(), items);
        listView.setAdapter(listAdapter);

        ((RoundButtonView) findViewById(R.id.add_button)).setOnClickListener(this);

        settingsHelper.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        Log.d("SGPContextMenuConfigActivity", "onPause() ");
        super.onPause();
    }

    /**
     * Runs on every resume, including the first one right after onCreate, so returning from the
     * picker rebuilds the rows from the store.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        Log.i("SGPContextMenuConfigActivity", "onPostResume() size=" + appStore.getComponentNames().size());
        loadApplicationList();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Works in two passes. First, every stored component string is parsed; then items is cleared
     * and each parsed name becomes a ContextMenuItem. Strings that fail to parse give null and are
     * skipped. Entries with no label or icon, or whose lookup throws, are left out, so items can
     * be shorter than the stored list.
     */
    public final void loadApplicationList() {

        ArrayList componentList = new ArrayList<>();

        Iterator it = appStore.getComponentNames().iterator();
        while (it.hasNext()) {
            String next = (String) it.next();
            Log.i("SGPContextMenuConfigActivity", "getApplicationList() app=" + next);
            componentList.add(ComponentName.unflattenFromString(next));
        }

        items.clear();

        Iterator it2 = componentList.iterator();
        while (it2.hasNext()) {
            ComponentName cn = (ComponentName) it2.next();
            Log.i("SGPContextMenuConfigActivity", "getApplicationList() cn=" + cn);
            if (cn == null) {
                continue;
            }

            try {
                ContextMenuItem item = new ContextMenuItem();
                item.label = null;
                item.icon = null;
                item.label = PrivoRaUtils.getActivityLabel(this, cn.flattenToShortString());
                // This app's own entry is shown under the general action label instead of its
                // activity label.
                if (cn.getPackageName().equals(getPackageName())) {
                    item.label = getApplicationContext().getString(R.string.settings_context_menu_general_action);
                }
                item.icon = settingsHelper.getAppIcon(cn);
                item.componentName = cn;
                 if (!TextUtils.isEmpty(item.label) && item.icon != null) {
                    items.add(item);
                }
            } catch (Exception e2) {
                Log.e("SGPContextMenuConfigActivity", "icon build failed");
            }
        }
    }


}
