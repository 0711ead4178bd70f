/*
 * Picker that lists installed app widgets and shortcut-configuration activities, grouped by app,
 * for adding to one page of the widget popup. onCreate reads the target page and action from the
 * launching intent and builds a package-to-label map. It then gathers and sorts both kinds of
 * entry and hands them to updateAdapter, which rebuilds the RecyclerView adapter filtered by
 * searchQuery. Configuration results come back through onActivityResult, which stores the new
 * widget or shortcut on currentPage through WidgetPopupDataManager. Successful adds, cancellations
 * and back presses then reopen the widget popup at currentPage.
 */
package com.samsung.android.tornetra.settings.widgets;

import com.samsung.android.sem.SemHidden;

import app.teltabex.DispatchClickListener;

import android.app.ActionBar;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;

import cynevik.WidgetChooserAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import widget.chooser.WidgetTreeNode;
import widget.chooser.WidgetEntry;

import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

import app.gesture.controller.ViewUtils;

import app.widget.WidgetComparator;

import app.privora.adapter.HostDispatcher;

public class SGPWidgetChooserActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "SGPWidgetChooserActivity";
    public Context appContext;
    /**
     * Fallback widget id used when a create-widget result carries none; reset to -1 at the end of
     * onCreate.
     */
    public int clickedWidgetId;
    public int columnCount;
    /**
     * Target popup page from the "page" extra; replaced by the page addWidget reports, so the
     * popup reopens where the widget landed.
     */
    public int currentPage;
    /**
     * WidgetEntry objects, each holding either a widget provider or a shortcut activity, in the
     * order updateAdapter groups them.
     */
    public final ArrayList entries = new ArrayList();
    /**
     * Packages left out of the list whether or not a search is active.
     */
    public final ArrayList excludedPackages = new ArrayList(Arrays.asList("com.samsung.android.app.smartwidget", "com.samsung.android.smartsuggestions"));
    /**
     * Empty means no filter; otherwise matched case-insensitively as a substring of the app label,
     * not the widget or shortcut label.
     */
    public String searchQuery = "";
    public int innerPadding;
    /**
     * Package name to launcher label, filled in onCreate; the first label found for a package
     * wins.
     */
    public final HashMap packageLabels = new HashMap();
    public TextView noResultText;
    public int rowCount;
    public RecyclerView recyclerView;
    public int spanCount;
    public PrivoRaUtils settingsManager;
    public String shortcutKey;
    public AppWidgetHost widgetHost;
    public AppWidgetManager widgetManager;

    // Groups the entries by package: one header node per package with its widgets and shortcuts as children
    public final void updateAdapter() {
        // A header is started whenever the package differs from the previous kept entry, so the
        // result depends on entries of one package being adjacent; two separate runs of the same
        // package would give two headers. Example: [A widget, A widget, B shortcut] yields header
        // A with two children and header B with one.
        ArrayList arrayList = new ArrayList();
        ArrayList entries = this.entries;
        int size = entries.size();
        WidgetTreeNode widgetTreeNode = null;
        String previousPackage = "";
        String packageName = "";
        int index = 0;
        while (index < size) {
            Object item = entries.get(index);
            index++;
            WidgetEntry widgetEntry = (WidgetEntry) item;
            AppWidgetProviderInfo appWidgetProviderInfo = widgetEntry.appWidgetInfo;
            LauncherActivityInfo launcherActivityInfo = widgetEntry.launcherInfo;
            ArrayList excludedPackages = this.excludedPackages;
            if (appWidgetProviderInfo != null) {
                packageName = appWidgetProviderInfo.provider.getPackageName();
                // The filter tests the app label, so a query matching an app's name keeps all its
                // widgets, and a non-matching app loses all of them whatever their own names. A
                // skipped entry leaves previousPackage unchanged.
                if (!TextUtils.isEmpty(this.searchQuery) && !getPackageLabel(packageName, appWidgetProviderInfo.provider).toLowerCase().contains(this.searchQuery.toLowerCase())
                        || excludedPackages.contains(packageName)) {
                    continue;
                }
                if (!previousPackage.equals(packageName)) {
                    // The header carries the first kept entry of its package.
                    widgetTreeNode = new WidgetTreeNode(0, getPackageLabel(packageName, appWidgetProviderInfo.provider), widgetEntry);
                    widgetTreeNode.children = new ArrayList();
                }
                if (widgetTreeNode != null) {
                    widgetTreeNode.children.add(new WidgetTreeNode(1, appWidgetProviderInfo.loadLabel(this.appContext.getPackageManager()), widgetEntry));
                }
            }
            if (launcherActivityInfo != null) {
                packageName = launcherActivityInfo.getComponentName().getPackageName();
                if (!TextUtils.isEmpty(this.searchQuery) && !getPackageLabel(packageName, launcherActivityInfo.getComponentName()).toLowerCase().contains(this.searchQuery.toLowerCase())
                        || excludedPackages.contains(packageName)) {
                    continue;
                }
                if (!previousPackage.equals(packageName)) {
                    widgetTreeNode = new WidgetTreeNode(0, getPackageLabel(packageName, launcherActivityInfo.getComponentName()), widgetEntry);
                    widgetTreeNode.children = new ArrayList();
                }
                if (widgetTreeNode != null) {
                    // Concatenation turns the CharSequence label into a String.
                    widgetTreeNode.children.add(new WidgetTreeNode(1, "" + launcherActivityInfo.getLabel(), widgetEntry));
                }
            }
            // The header is added once, with its first child; children appended later still show
            // because the list holds the same node object.
            if (!previousPackage.equals(packageName)) {
                arrayList.add(widgetTreeNode);
            }
            previousPackage = packageName;
        }
        // A new adapter replaces the old one on every call, so the whole list is rebuilt from
        // entries for each query.
        this.recyclerView.setAdapter(new WidgetChooserAdapter(this, arrayList));
    }

    /**
     * Prefers the launcher label cached in onCreate and falls back to the app label from
     * settingsManager. It never returns null; when neither label is found it returns an empty
     * string, which hides that app for any non-empty query.
     */
    public final String getPackageLabel(String packageName, ComponentName componentName) {
        String label = (String) this.packageLabels.get(packageName);
        if (TextUtils.isEmpty(label)) {
            label = this.settingsManager.getAppLabel(componentName);
        }
        return label != null ? label : "";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int appWidgetId;
        Log.i(TAG, "onActivityResult() requestCode=" + requestCode + ", result=" + resultCode + ", data=" + intent);
        // -1 is RESULT_OK. Only the two request codes below are handled; any other code returns
        // without finishing.
        if (resultCode == -1) {
            if (requestCode == R.id.REQUEST_CREATE_APPWIDGET) {
                ViewUtils.logInfo("onActivityResult() ok, create_appwidget, resultCode=", resultCode, TAG);
                int resultWidgetId = -1;
                if (!(intent == null || intent.getExtras() == null)) {
                    resultWidgetId = intent.getExtras().getInt("appWidgetId", -1);
                }
                Log.i(TAG, "createWidget() appWidgetId=" + resultWidgetId + ", mClickedAppWidgetId=" + this.clickedWidgetId + ", data=" + intent);
                // A missing or non-positive id in the result falls back to the id recorded when
                // the widget was clicked.
                if (resultWidgetId <= 0) {
                    appWidgetId = this.clickedWidgetId;
                } else {
                    appWidgetId = resultWidgetId;
                }
                if (appWidgetId > 0) {
                    AppWidgetProviderInfo appWidgetInfo = this.widgetManager.getAppWidgetInfo(appWidgetId);
                    if (appWidgetInfo != null) {
                        Pair<Integer, Integer> widgetCellSize2 = this.settingsManager.getWidgetCellSize(appWidgetInfo);
                        // A negative return means the widget could not be placed; otherwise it is
                        // the page index it was placed on.
                        int addWidget = WidgetPopupDataManager.INSTANCE.addWidget(this.currentPage, appWidgetId, (Integer) widgetCellSize2.first, (Integer) widgetCellSize2.second);
                        if (addWidget < 0) {
                            // The id is released so no host allocation is left for a widget that
                            // was not stored.
                            this.widgetHost.deleteAppWidgetId(appWidgetId);
                            this.settingsManager.showToastResource(R.string.widget_can_not_add, true, false);
                        } else {
                            this.currentPage = addWidget;
                        }
                    } else {
                        // No provider is bound to this id, so it is released.
                        this.widgetHost.deleteAppWidgetId(appWidgetId);
                    }
                }
                // Also runs when appWidgetId is not positive, so the popup reopens with nothing
                // added.
                PrivoRaUtils.showWidgetPopup(this.appContext, this.currentPage);
                finish();
            }
            if (requestCode == R.id.REQUEST_CREATE_SHORTCUT) {
                ViewUtils.logInfo("onActivityResult() ok, create_shortcut, resultCode=", resultCode, TAG);
                if (!(intent == null || intent.getExtras() == null)) {
                    Bundle extras = intent.getExtras();
                    Intent shortcutIntent = (Intent) extras.get("android.intent.extra.shortcut.INTENT");
                    String shortcutName = (String) extras.get("android.intent.extra.shortcut.NAME");
                    // Without both extras the shortcut cannot be stored; the toast is shown and
                    // the activity stays open.
                    if (shortcutIntent == null || shortcutName == null) {
                        Log.i(TAG, "createShortcut() unsupported shortcut");
                        this.settingsManager.showToastResource(R.string.unsupported_servce, true, false);
                        return;
                    }
                    // Separator characters in the name become spaces, so the stored name never
                    // contains FeatureFlags.ITEM_SEPARATOR.
                    String replace = shortcutName.replace(FeatureFlags.ITEM_SEPARATOR, " ");
                    // The shortcut intent is serialized to a URI string so it can be stored
                    // alongside the name.
                    String uri = shortcutIntent.toUri(0);
                    WidgetPopupDataManager.INSTANCE.addShortcut(this.currentPage, this.shortcutKey, replace, uri);
                    Log.i(TAG, "createShortcut() name =" + replace + ", data = " + uri);
                    PrivoRaUtils.showWidgetPopup(this.appContext, this.currentPage);
                    finish();
                    return;
                }
                // Missing result data ends here without finishing or reopening the popup.
                return;
            }
            return;
        }
        // 0 is RESULT_CANCELED: any widget id allocated for the attempt and returned in the
        // "appWidgetId" extra is deleted before closing.
        if (resultCode == 0) {
            ViewUtils.logInfo("onActivityResult() canceled, resultCode=", resultCode, TAG);
            if (intent != null) {
                int intExtra = intent.getIntExtra("appWidgetId", -1);
                if (intExtra != -1) {
                    this.widgetHost.deleteAppWidgetId(intExtra);
                }
            }
            finish();
            PrivoRaUtils.showWidgetPopup(this.appContext, this.currentPage);
        }
    }

    @Override
    public final void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        super.onBackPressed();
        // Reopens the popup at the current page after the chooser finishes.
        PrivoRaUtils.showWidgetPopup(this.appContext, this.currentPage);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.i(TAG, "onConfigurationChanged() finish");
        // The activity closes instead of rebuilding for the new configuration, so the values read
        // in onCreate are never recomputed here.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("action");
        int intExtra = intent.getIntExtra("page", -1);
        this.currentPage = intExtra;
        // Without a valid page there is nowhere to add an item, so the activity closes before any
        // other setup.
        if (intExtra < 0) {
            finish();
            return;
        }
        this.settingsManager = PrivoRaUtils.instance;
        this.appContext = getApplicationContext();
        this.columnCount = this.settingsManager.getPopupItemWidth();
        this.spanCount = this.settingsManager.getPopupHeight();
        this.innerPadding = this.settingsManager.context.getResources().getDimensionPixelSize(R.dimen.widget_inner_padding);
        // The theme is chosen before setContentView so the layout inflates with the dark or light
        // variant.
        setTheme(this.settingsManager.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity);
        setContentView(R.layout.activity_settings_widget_config_setting);
        this.noResultText = (TextView) findViewById(R.id.no_result_text);
        // Row count of the popup, 3 when the preference is unset.
        this.rowCount = AppUtils.getPrefInt(this.appContext, "widget_popup_row_count", 3);
        this.widgetManager = AppWidgetManager.getInstance(this);
        this.widgetHost = new AppWidgetHost(this, R.id.APPWIDGET_HOST_ID);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.settingsManager.setupInsetsListener(this, R.id.main_background);
        long uptimeMillis = SystemClock.uptimeMillis();
        PackageManager packageManager = getPackageManager();
        Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        // Launcher activities are queried only to cache labels for getPackageLabel and the search
        // filter.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(launcherIntent, 131072);
        HashMap labels = this.packageLabels;
        labels.clear();
        if (queryIntentActivities != null) {
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                if (!(resolveInfo == null || resolveInfo.activityInfo == null)) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String label = resolveInfo.loadLabel(packageManager).toString();
                    // Only the first label seen per package is kept, and empty package names are
                    // skipped.
                    if (!TextUtils.isEmpty(packageName) && labels.get(packageName) == null) {
                        labels.put(packageName, label);
                    }
                }
            }
        }
        Log.d(TAG, "getApplicationList() end. elapsed=" + (SystemClock.uptimeMillis() - uptimeMillis));
        ((SearchView) findViewById(R.id.search_edit)).setOnQueryTextListener(new HostDispatcher(1, this));
        this.settingsManager.applyActivityTheme(this);
        ((TextView) findViewById(R.id.title)).setText(PrivoRaUtils.getActionLabel(getApplicationContext(), stringExtra));
        findViewById(R.id.action_bar_back).setOnClickListener(new DispatchClickListener(18, this));
        List<AppWidgetProviderInfo> installedProviders = this.widgetManager.getInstalledProviders();
        for (AppWidgetProviderInfo providerInfo : installedProviders) {
            this.settingsManager.getClass();
        }
        // Shortcut configuration activities of every package (null filter) for the user returned
        // by SemHidden.semGetCallingUserId().
        List shortcutConfigActivityList = this.appContext.getSystemService(LauncherApps.class).getShortcutConfigActivityList((String) null, UserHandle.of(SemHidden.semGetCallingUserId()));
        Log.i(TAG, "getShortcutConfigActivityList() lists.size=" + shortcutConfigActivityList.size());
        Iterator it2 = shortcutConfigActivityList.iterator();
        while (it2.hasNext()) {
            LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo) it2.next();
            Log.d(TAG, "getShortcutConfigActivityList() name=" + launcherActivityInfo.getLabel() + ", cn=" + launcherActivityInfo.getComponentName());
        }
        ArrayList entries = this.entries;
        entries.clear();
        Iterator it3 = shortcutConfigActivityList.iterator();
        // Shortcut entries go in before widget entries, but the sort below decides the final
        // order.
        while (it3.hasNext()) {
            WidgetEntry widgetEntry = new WidgetEntry();
            widgetEntry.appWidgetInfo = null;
            widgetEntry.launcherInfo = (LauncherActivityInfo) it3.next();
            entries.add(widgetEntry);
        }
        Iterator it4 = installedProviders.iterator();
        while (it4.hasNext()) {
            AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) it4.next();
            // Skip widgets that are hidden from the picker
            if ((appWidgetProviderInfo.widgetFeatures & 2) == 0) {
                WidgetEntry widgetEntry2 = new WidgetEntry();
                widgetEntry2.appWidgetInfo = appWidgetProviderInfo;
                widgetEntry2.launcherInfo = null;
                entries.add(widgetEntry2);
            }
        }
        // updateAdapter starts a new header on every package change, so it relies on this order
        // keeping each package's entries together.
        entries.sort(new WidgetComparator(this, 2));
        this.recyclerView = (RecyclerView) findViewById(R.id.widget_chooser_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // recyclerView must be assigned before updateAdapter, which calls setAdapter on it.
        updateAdapter();
        // While this stays -1, onActivityResult has no fallback id and adds nothing when a widget
        // result carries no id.
        this.clickedWidgetId = -1;
        Log.i(TAG, "onCreate() size=" + entries.size());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        Log.i(TAG, "onResume()");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
