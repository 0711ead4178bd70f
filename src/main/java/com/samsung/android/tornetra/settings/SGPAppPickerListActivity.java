/*
 * Shows apps in a searchable list with per-row state, for a handle action. Extras are read the
 * same way as in the grid picker. The package list comes from AppListLoader, falling back to a
 * query of launcher activities when the loader returns nothing. This app and com.android.settings
 * are dropped. For app_exception, a few fixed packages are appended and entries named in the
 * hide_package_list preference are marked locked. State changes and search queries go to
 * AppPickerListListener instances bound to this activity, and the screen finishes on pause.
 */
package com.samsung.android.tornetra.settings;

import app.dispatch.AppListLoader;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.picker.model.AppData;
import androidx.picker.widget.SeslAppPickerListView;

import com.samsung.android.tornetra.R;

import settings.apps.AppEntry;
import settings.apps.AppInfo;

import app.settings.ui.AppPickerListListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tornetra.util.AppUtils;

import picker.data.AppListProvider;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPAppPickerListActivity extends Activity implements View.OnClickListener {
    public static final int defaultValue = 0;
    /**
     * Package names read from hide_package_list. It is set only for app_exception and stays null
     * otherwise.
     */
    public ArrayList hiddenAppList;
    public int handleIndex;
    public SeslAppPickerListView appPickerList;
    public PrivoRaUtils settingsHelper;
    public TextView noResultText;
    public int viewId;
    /**
     * Final, so it is cleared and refilled rather than replaced.
     */
    public final ArrayList appList = new ArrayList();
    public String actionType = "";

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_bar_back || id == R.id.icon_back) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getApplicationContext();
        settingsHelper = PrivoRaUtils.instance;
        settingsHelper.init6(context);
        setTheme(settingsHelper.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView(R.layout.activity_app_picker_list);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        settingsHelper.applyActivityTheme(this);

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

        Log.i("SGPAppPickerListActivity", "onCreate() mViewId=" + viewId + ", mHandleIdx=" + handleIndex + ", mActionType=" + actionType);

        settingsHelper.setupInsetsListener(this, R.id.main_background);
        noResultText = (TextView) findViewById(R.id.no_result_text);
        appPickerList = (SeslAppPickerListView) findViewById(R.id.apppicker);
        appPickerList.setAppListOrder(2);
        PrivoRaUtils settings = settingsHelper;

        AppListLoader appListLoader = new AppListLoader(settings.context, AppData.ListSwitchAppDataBuilder.class);
        // Packages come from the loader's adapter, cast to AppListProvider, queried with the
        // loader's cursorArgs.
        List packages = ((AppListProvider) appListLoader.adapter).getPackages(appListLoader.cursorArgs);
        Log.d(appListLoader.getClass().getSimpleName(), "getPackages=" + packages.size());

        // Fallback that builds one entry per launcher activity with non-null class and package
        // names, so a package with several launcher activities yields several entries.
        if (packages.size() == 0) {
            PackageManager packageManager = settings.context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");

            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 131072)) {
                if (resolveInfo != null) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null) {
                        String className = activityInfo.name;
                        if (className != null) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            if (packageName != null) {
                                AppInfo appInfo = new AppInfo(packageName, 0, className);
                                packages.add(new AppData.ListSwitchAppDataBuilder(appInfo).build());
                            }
                        }
                    }
                }
            }
        }

        appList.clear();
        for (Object obj : packages) {
            AppEntry appEntry = (AppEntry) obj;
            String packageName = ((AppEntry) appEntry).getPackageName();
            // Excludes this app's own package and the system settings app. A null package name is
            // kept, because equals against a non-null string returns false.
            if (getPackageName().equals(packageName) != true && "com.android.settings".equals(packageName) != true) {
                appList.add(appEntry);
            }
        }

        if (actionType.equals("app_exception")) {
            // The fixed entries are appended after the filter, with no check for whether the
            // package is already listed. smartcapture is added only when findPackage finds it.
            appList.add(new AppData.ListSwitchAppDataBuilder(new AppInfo("com.sec.android.mimage.photoretouching", 0, "")).build());
            appList.add(new AppData.ListSwitchAppDataBuilder(new AppInfo("com.sec.android.app.vepreload", 0, "")).build());
            if (settingsHelper.findPackage("com.samsung.android.app.smartcapture") != null) {
                appList.add(new AppData.ListSwitchAppDataBuilder(new AppInfo("com.samsung.android.app.smartcapture", 0, "")).build());
            }
            String prefValue = AppUtils.getPrefString(getApplicationContext(), "hide_package_list", "");
            // Splitting an empty string yields one empty element, so the list is cleared in that
            // case. A value of "a;b" gives a and b.
            hiddenAppList = new ArrayList(Arrays.asList(prefValue.split(";")));
            if (TextUtils.isEmpty(prefValue)) {
                hiddenAppList.clear();
            }

            Log.d("SGPAppPickerListActivity", "loadHideAppList() size=" + hiddenAppList.size() + ", pkgList=" + prefValue);
            // Every entry whose package is in the hidden list is locked, including the fixed ones
            // just added. Other entries keep their default state.
            for (int i = 0; i < appList.size(); i++) {
                AppEntry appEntry = (AppEntry) appList.get(i);
                if (hiddenAppList.contains(appEntry.getPackageName())) {
                    appEntry.setLocked(true);
                }
            }
        }

        appPickerList.submitList(appList);
        appPickerList.setOnStateChangeListener(new AppPickerListListener(this));

        SearchView searchView = (SearchView) findViewById(R.id.search_edit);
        searchView.setOnQueryTextListener(new AppPickerListListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("SGPAppPickerListActivity", "onDestroy()");
        // Kills this app's own process right after the activity is destroyed. With finish() in
        // onPause, leaving the list for any reason ends it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("SGPAppPickerListActivity", "onPause");
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("SGPAppPickerListActivity", "onStop()");
    }
}
