/*
 * Shows launcher apps in a searchable grid so that one can be picked for a handle action. The view
 * id, handle index and action type come from intent extras on a fresh start, or from the saved
 * bundle when the activity is recreated; they drive both the filtering and the title text. The
 * list comes from settingsHelper.getLaunchableApps(). For launch_popup, apps whose launcher
 * activity cannot be resized are removed before the list goes to the grid. Item clicks and search
 * queries go to AppPickerGridListener instances bound to this activity, and the screen finishes as
 * soon as it pauses.
 */
package com.samsung.android.tornetra.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.picker.widget.SeslAppPickerGridView;

import com.samsung.android.tornetra.R;

import settings.apps.AppEntry;

import app.settings.ui.AppPickerGridListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPAppPickerGridActivity extends Activity implements View.OnClickListener {
    public static final int defaultIndex = 0;
    /**
     * Holds the entries shown in the grid. onCreate replaces it with the list from
     * getLaunchableApps, then removes entries from that list through its iterator.
     */
    public List appList = new ArrayList();
    public Context context;
    public LinearLayout gridContainer;
    public int handleIndex;
    public SeslAppPickerGridView appPickerGrid;
    public TextView noResultText;
    public PrivoRaUtils settingsHelper;
    public int viewId;
    /**
     * Empty by default, so with no extras nothing is pruned and no title is set.
     */
    public String actionType = "";

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_bar_back) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getApplicationContext();
        settingsHelper = PrivoRaUtils.instance;
        settingsHelper.init6(context);
        setTheme(settingsHelper.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView(R.layout.activity_app_picker_grid);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        settingsHelper.applyActivityTheme(this);

        // bundle is null on a fresh start. Missing extras leave viewId and handleIndex at 0 and
        // actionType empty.
        if (bundle == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                BaseBundle extras = getIntent().getExtras();
                viewId = extras.getInt("VIEW_ID", 0);
                handleIndex = extras.getInt("HANDLE_INDEX", 0);
                actionType = extras.getString("ACTION_TYPE", "");
            }
        } else {
            viewId = bundle.getInt("VIEW_ID");
            handleIndex = bundle.getInt("HANDLE_INDEX");
            actionType = bundle.getString("ACTION_TYPE");
        }

        Log.i("SGPAppPickerGridActivity", "onCreate() mViewId=" + viewId + ", mHandleIdx=" + handleIndex + ", mActionType=" + actionType);

        settingsHelper.setupInsetsListener(this, R.id.main_background);

        gridContainer = (LinearLayout) findViewById(R.id.grid_container);
        noResultText = (TextView) findViewById(R.id.no_result_text);
        appPickerGrid = (SeslAppPickerGridView) findViewById(R.id.apppicker);

        // The grid has six columns in landscape or on a tablet, and four otherwise.
        int orientation = settingsHelper.isLandscape() || PrivoRaUtils.isTablet() ? 6 : 4;
        appPickerGrid.setGridSpanCount(orientation);
        appPickerGrid.setAppListOrder(2);

        long startTime = SystemClock.uptimeMillis();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");

        // Launcher activities are queried separately so that each app's resize information can be
        // checked against the list entries.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        appList = settingsHelper.getLaunchableApps();
        int originalSize = appList.size();

        for (ResolveInfo resolveInfo : resolveInfos) {
            // Pruning applies only to launch_popup, and it is skipped when the global
            // force_resizable_activities setting is 1.
            if (resolveInfo != null && resolveInfo.activityInfo != null && actionType.equals("launch_popup")) {
                ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
                if (appInfo != null && Settings.Global.getInt(settingsHelper.context.getContentResolver(), "force_resizable_activities", 0) != 1) {
                    // Hidden fields are read through reflection
                    int resizeMode = 0;
                    try {
                        java.lang.reflect.Field field = ActivityInfo.class.getDeclaredField("resizeMode");
                        resizeMode = (Integer) field.get(resolveInfo.activityInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int privateFlags = 0;
                    try {
                        java.lang.reflect.Field field = ApplicationInfo.class.getDeclaredField("privateFlags");
                        privateFlags = (Integer) field.get(appInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Bit 2048 of privateFlags is enough on its own to treat the app as
                    // unresizable.
                    boolean isFilteredPrivate = (privateFlags & 2048) != 0;

                    if (isFilteredPrivate || resizeMode == 0) {
                        Log.i("SGPAppPickerGridActivity", "Unresizable activity : " + resolveInfo.activityInfo.packageName);
                        String pkgName = resolveInfo.activityInfo.packageName;
                        if (!TextUtils.isEmpty(pkgName)) {
                            // Removes only the first entry whose package matches, then stops. A
                            // package with two unresizable launcher activities therefore removes
                            // up to two entries.
                            Iterator iterator = appList.iterator();

                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                AppEntry appEntry = (AppEntry) iterator.next();
                                if (pkgName.equals(appEntry.getPackageName())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // elapsed covers the launcher query and the pruning. The gap between origSize and size
        // shows how many entries were removed.
        Log.d("SGPAppPickerGridActivity", "getApplicationList() end. elapsed=" + (SystemClock.uptimeMillis() - startTime) + ", origSize=" + originalSize + ", size=" + appList.size());
        appPickerGrid.submitList(appList);
        appPickerGrid.setOnItemClickEventListener(new AppPickerGridListener(this));

        SearchView searchView = (SearchView) findViewById(R.id.search_edit);
        searchView.setOnQueryTextListener(new AppPickerGridListener(this));

        // Other action types keep the layout's default title and description.
        if (actionType.equals("launch_app")) {
            ((TextView) findViewById(R.id.title)).setText(R.string.s_launch_app);
            ((TextView) findViewById(R.id.desc)).setText(R.string.launch_app_desc);
        } else if (actionType.equals("launch_popup")) {
            ((TextView) findViewById(R.id.title)).setText(R.string.s_launch_popup);
            ((TextView) findViewById(R.id.desc)).setText(R.string.launch_app_desc);
        } else if (actionType.equals("context_menu")) {
            ((TextView) findViewById(R.id.title)).setText(R.string.s_context_menu);
            ((TextView) findViewById(R.id.desc)).setText(R.string.context_menu_app_picker_help);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("SGPAppPickerGridActivity", "onDestroy()");
        // Kills this app's own process right after the activity is destroyed. With finish() in
        // onPause, leaving the picker for any reason ends it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("SGPAppPickerGridActivity", "onPause");
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("SGPAppPickerGridActivity", "onStop()");
    }
}
