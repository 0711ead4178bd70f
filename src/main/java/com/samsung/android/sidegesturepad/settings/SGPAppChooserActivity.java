/*
 * Lets the user mark launchable apps for a hidden-package list, with one switch per app. onCreate
 * starts LoadAppsTask, which queries launcher activities off the main thread; back on the main
 * thread it restores the stored selection into appList and only then builds the ListView adapter.
 * Tapping a row flips its AppInfo.selected flag, updates hiddenPackages and saves the whole list
 * as a ';'-joined string through WatchListStore. WatchListStore is marked active in onResume and
 * inactive in onPause, which also finishes the activity, and onDestroy ends the process.
 */
package com.samsung.android.sidegesturepad.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.icu.text.Collator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.util.WatchListStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SGPAppChooserActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SGPAppChooserActivity";
    /**
     * Filled by loadInstalledApps on the background thread and handed to an adapter only
     * afterwards, in setupList, so no adapter sees it half-built.
     */
    protected ArrayList<AppInfo> appList = new ArrayList<>();
    private AppChooserAdapter adapter;
    /**
     * Package names currently selected; null until restorePrevSettings runs, and that happens
     * before setupList shows any row that could be clicked.
     */
    private ArrayList<String> hiddenPackages;
    private ListView listView;
    private LoadAppsTask loadTask;

    /**
     * One instance per launcher activity, so a package with two launcher activities appears twice
     * in the list.
     */
    static class AppInfo {
        public Drawable icon = null;
        public String componentName = null;
        public String packageName = null;
        public String label = null;
        public boolean selected = false;

        AppInfo() {
        }
    }

    class AppChooserAdapter extends ArrayAdapter<AppInfo> implements View.OnClickListener {
        int layoutResourceId;

        public AppChooserAdapter(Context context, int layoutResourceId, ArrayList<AppInfo> list) {
            super(context, layoutResourceId, list);
            this.layoutResourceId = layoutResourceId;
        }

        /**
         * Reuses convertView when one is given, but looks the child views up again on every call;
         * the row's tag is the AppInfo it shows, which onClick reads back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(this.layoutResourceId, parent, false);
            }
            AppItemHolder holder = new AppItemHolder();
            holder.iconView = (ImageView) row.findViewById(R.id.image);
            holder.labelView = (TextView) row.findViewById(R.id.label);
            holder.toggleView = (Switch) row.findViewById(R.id.icon_switch);
            // The switch ignores touches, so a tap anywhere on the row reaches the row's click
            // listener, which keeps the switch and the selected flag in step.
            holder.toggleView.setClickable(false);
            AppInfo item = getItem(position);
            if (item != null) {
                if (holder.labelView != null) {
                    holder.labelView.setText(item.label);
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageDrawable(item.icon);
                }
                if (holder.toggleView != null) {
                    holder.toggleView.setChecked(item.selected);
                }
            }
            row.setOnClickListener(this);
            row.setTag(item);
            return row;
        }

        /**
         * view is a row from getView: its tag holds the AppInfo and its switch is found by id.
         */
        @Override
        public void onClick(View view) {
            Switch toggleView = (Switch) view.findViewById(R.id.icon_switch);
            AppInfo item = (AppInfo) view.getTag();
            if (item == null) {
                return;
            }
            // Example: tapping an unselected "com.example.app" selects it, appends it to
            // hiddenPackages and adds "com.example.app;" to the saved string.
            item.selected = !item.selected;
            toggleView.setChecked(item.selected);
            if (item.selected) {
                SGPAppChooserActivity.this.hiddenPackages.add(item.packageName);
                String str = SGPAppChooserActivity.TAG;
                Log.d(str, "added on watch list : " + item.packageName);
            } else {
                SGPAppChooserActivity.this.hiddenPackages.remove(item.packageName);
                String str2 = SGPAppChooserActivity.TAG;
                Log.d(str2, "removed on watch list : " + item.packageName);
            }
            // Every entry is followed by ';', so ["a","b"] is saved as "a;b;"; when that is split
            // on ';', String.split drops the trailing empty piece.
            StringBuilder sb = new StringBuilder();
            Iterator it = SGPAppChooserActivity.this.hiddenPackages.iterator();
            while (it.hasNext()) {
                String pkgName = (String) it.next();
                sb.append(pkgName);
                sb.append(";");
            }
            String logList = sb.toString();
            WatchListStore.saveList(SGPAppChooserActivity.this.getApplicationContext(), logList);
        }
    }

    /**
     * Querying every launcher activity and loading each label and icon happens in doInBackground,
     * away from the main thread; the list is built in onPostExecute, on the main thread.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private LoadAppsTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            SGPAppChooserActivity.this.loadInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A cancelled task leaves the progress indicator showing and no list built.
            if (isCancelled()) {
                return;
            }
            // restorePrevSettings must run first: it sets each item's selected flag before rows
            // are drawn and creates hiddenPackages, which the row click handler writes to.
            SGPAppChooserActivity.this.restorePrevSettings();
            SGPAppChooserActivity.this.setupList();
        }
    }

    /**
     * The progress view is hidden only once the adapter is attached.
     */
    private void setupList() {
        this.listView = (ListView) findViewById(R.id.launch_apps_container);
        this.listView.setVisibility(View.VISIBLE);
        this.adapter = new AppChooserAdapter(getBaseContext(), R.layout.app_chooser_app_item, this.appList);
        this.listView.setAdapter(this.adapter);
        findViewById(R.id.apps_load_progress).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_chooser);
        this.loadTask = new LoadAppsTask();
        this.loadTask.execute(new Void[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WatchListStore.setActive(getApplicationContext(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        WatchListStore.setActive(getApplicationContext(), false);
        // Finishing here means that leaving the screen, even briefly, closes it; reopening starts
        // a new load in onCreate.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    static class AppItemHolder {
        ImageView iconView;
        TextView labelView;
        Switch toggleView;

        AppItemHolder() {
        }
    }

    /**
     * Builds a new Collator from the default locale for each comparison. Strength 0 is
     * Collator.PRIMARY, so only base letters count: "apple", "Apple" and "Äpple" compare equal.
     */
    public static class LabelComparator implements Comparator<AppInfo> {
        @Override
        public int compare(AppInfo d1, AppInfo d2) {
            Locale currentLocale = Locale.getDefault();
            Collator col = Collator.getInstance(currentLocale);
            col.setStrength(0);
            return col.compare(d1.label, d2.label);
        }
    }

    protected void loadInstalledApps() {
        PackageManager pm = getPackageManager();
        Intent launchIntent = new Intent("android.intent.action.MAIN", null);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> launchable = pm.queryIntentActivities(launchIntent, 0);
        if (launchable != null) {
            for (ResolveInfo ri : launchable) {
                // Skips entries without activity info as well as this app's own launcher
                // activities.
                if (ri != null && ri.activityInfo != null && !getPackageName().equals(ri.activityInfo.packageName)) {
                    AppInfo info = new AppInfo();
                    ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                    info.componentName = cn.flattenToShortString();
                    info.packageName = ri.activityInfo.packageName;
                    info.label = ri.activityInfo.loadLabel(pm).toString();
                    try {
                        // An app whose icon lookup throws NameNotFoundException is logged and left
                        // out of the list entirely.
                        info.icon = pm.semGetActivityIconForIconTray(cn, 1);
                        this.appList.add(info);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, "icon build failed");
                    }
                }
            }
            // Sorting only happens when the query returned a list.
            Collections.sort(this.appList, new LabelComparator());
        }
    }

    protected void restorePrevSettings() {
        // Hidden package names are stored as one ';'-separated string
        String pkgList = PrefsHelper.getString(getApplicationContext(), "hide_package_list", "");
        // Example: a stored "" splits into [""], which the clear() below turns into an empty list,
        // while "a;b;" gives ["a","b"].
        this.hiddenPackages = new ArrayList<>(Arrays.asList(pkgList.split(";")));
        if (TextUtils.isEmpty(pkgList)) {
            this.hiddenPackages.clear();
        }
        Iterator<AppInfo> it = this.appList.iterator();
        while (it.hasNext()) {
            AppInfo item = it.next();
            // Selection is matched by package name, so every entry of one package shares the same
            // state.
            item.selected = this.hiddenPackages.contains(item.packageName);
        }
        String str = TAG;
        Log.d(str, "initPrevSetting() size=" + this.hiddenPackages.size() + ", pkgList=" + pkgList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Ends the whole process after destruction, including anything else running in it.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }

    @Override
    public void onClick(View view) {
        // Finishes only for the action bar back button; clicks from any other view are ignored.
        if (view.getId() != R.id.action_bar_back) {
            return;
        }
        finish();
    }
}
