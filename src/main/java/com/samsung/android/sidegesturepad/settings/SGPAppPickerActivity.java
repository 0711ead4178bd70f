/*
 * Lists launcher apps in an AppPickerView and acts on the chosen app according to the ACTION_TYPE
 * extra. In "app_exception" mode each row has a checkbox whose state is written to the
 * hide_package_list preference. "launch_app" and "launch_popup" save the tapped app's component
 * with the VIEW_ID and HANDLE_INDEX extras, and "context_menu" adds it to the context menu apps;
 * all three then finish after 100 ms. onCreate reads the extras, loads the hidden list and the app
 * list, and hands the list and bindListener to the picker. Pausing finishes the activity and
 * destroying it ends its process.
 */
package com.samsung.android.sidegesturepad.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.apppickerview.widget.AppPickerView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.utils.ScreenInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SGPAppPickerActivity extends Activity implements View.OnClickListener {
    private static final String TAG = SGPAppPickerActivity.class.getSimpleName();

    /**
     * Working copy of the hidden list; each checkbox change rewrites the whole stored preference
     * from it.
     */
    private ArrayList<String> hiddenPackages;

    /**
     * Package names, each once, in the order the launcher query returned them; this is the list
     * handed to the picker.
     */
    protected ArrayList<String> packageList = new ArrayList();
    /**
     * Maps a package name to its launcher component, read by the launch and context menu click
     * handlers.
     */
    private HashMap<String, ComponentName> componentMap = new HashMap();

    private AppPickerView appPicker;
    /**
     * handleIndex and viewId are only passed unchanged to saveAppAction.
     */
    private int handleIndex;
    private int viewId;
    /**
     * Empty by default, so when the intent has no extras none of the mode checks match.
     */
    private String actionType = "";
    private Context appContext;
    private ScreenInfo settings;

    /**
     * Rebuilds packageList and componentMap from launcher activities. A package with several
     * launcher activities appears once in packageList, while componentMap keeps only
     * the last one seen.
     */
    protected void loadApplicationList() {
        long startTime = SystemClock.uptimeMillis();
        PackageManager pm = getPackageManager();

        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");

        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        this.packageList.clear();
        this.componentMap.clear();

        if (apps != null) {
            for (ResolveInfo info : apps) {
                // The own package is skipped only in the app_exception and context_menu modes;
                // launch_app and launch_popup list it too.
                if ((info == null) || (info.activityInfo == null) || (((this.actionType.equals("app_exception")) ||
                        (this.actionType.equals("context_menu"))) && (getPackageName().equals(info.activityInfo
                                .packageName)))) {
                    continue;
                }
                // launch_popup lists only apps that isResizeableApp accepts.
                if ((this.actionType.equals("launch_popup")) && (!this.settings.isResizeableApp(info.activityInfo
                        .applicationInfo))) {
                    Log.i(TAG, "Unresizable activity : " + info.activityInfo.packageName);
                    continue;
                }

                String packageName = info.activityInfo.packageName;
                ComponentName cn = new ComponentName(packageName, info.activityInfo.name);
                this.componentMap.put(packageName, cn);
                if (!this.packageList.contains(packageName)) {
                    this.packageList.add(packageName);
                }
            }

        }

        long elapsedTime = SystemClock.uptimeMillis() - startTime;
        Log.d(TAG, "getApplicationList() end. elapsed=" + elapsedTime + ", size=" + this.packageList.size());
    }

    protected void loadHideAppList() {
        String pkgList = PrefHelper.getString(getApplicationContext(), "hide_package_list", "");

        // String.split drops trailing empty strings, so "a;b;" gives [a, b].
        this.hiddenPackages = new ArrayList(Arrays.asList(pkgList.split(";")));

        // An empty preference splits into one empty string, [""], so the list is cleared to size 0
        // instead.
        if (TextUtils.isEmpty(pkgList)) {
            this.hiddenPackages.clear();
        }
        Log.d(TAG, "loadHideAppList() size=" + this.hiddenPackages.size() + ", pkgList=" + pkgList);
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = getApplicationContext();
        this.settings = ScreenInfo.getInstance();
        this.settings.init(this.appContext);

        // setTheme is called before setContentView so the inflated layout uses the chosen theme.
        if (this.settings.isNightMode()) {
            setTheme(R.style.Theme_QuickToolsSettingActivityDark);
        } else {
            setTheme(R.style.Theme_QuickToolsSettingActivity);
        }
        setContentView(R.layout.activity_app_picker);

        ActionBar aBar = getActionBar();
        if (aBar != null) {
            aBar.hide();
        }
        this.settings.initActivity(this);

        // A fresh launch reads the intent extras with defaults 0 and ""; a recreated activity
        // reads the same keys from the saved state instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if ((intent != null) && (intent.getExtras() != null)) {
                Bundle extras = intent.getExtras();
                this.viewId = extras.getInt("VIEW_ID", 0);
                this.handleIndex = extras.getInt("HANDLE_INDEX", 0);
                this.actionType = extras.getString("ACTION_TYPE", "");
            }
        } else {
            this.viewId = savedInstanceState.getInt("VIEW_ID");
            this.handleIndex = savedInstanceState.getInt("HANDLE_INDEX");
            this.actionType = savedInstanceState.getString("ACTION_TYPE");
        }

        Log.i(TAG, "onCreate() mViewId=" + this.viewId + ", mHandleIdx=" + this.handleIndex + ", mActionType=" + this
                .actionType);

        // Both lists must be loaded before the picker is set up: packageList is handed to it and
        // the bind listener reads hiddenPackages.
        loadHideAppList();
        loadApplicationList();

        this.appPicker = ((AppPickerView) findViewById(R.id.apppicker));
        // app_exception uses picker mode 5, the value the double-tap screen also uses with its
        // checkbox rows; the other actions use 7.
        int mode = 7;
        if (this.actionType.equals("app_exception")) {
            mode = 5;
        }
        this.appPicker.H3(mode, this.packageList);
        this.appPicker.setOnBindListener(this.bindListener);

        SearchView searchView = (SearchView) findViewById(R.id.search_edit);
        // Both callbacks act only once the picker has an adapter and both return false; a passes
        // the text to K3 with a callback that just logs the result count, and b passes it to
        // setSearchFilter.
        searchView.setOnQueryTextListener(new SearchView.m() {
            public boolean a(String newText) {
                if ((SGPAppPickerActivity.this.appPicker != null) && (SGPAppPickerActivity.this.appPicker.getAdapter() != null)) {
                    SGPAppPickerActivity.this.appPicker.K3(newText, new AppPickerView.g() {
                        public void a(int count) {
                            Log.i(SGPAppPickerActivity.TAG, "onSearchFilterCompleted() count=" + count);
                        }
                    });
                }

                return false;
            }

            public boolean b(String newText) {
                if ((SGPAppPickerActivity.this.appPicker != null) && (SGPAppPickerActivity.this.appPicker.getAdapter() != null)) {
                    SGPAppPickerActivity.this.appPicker.setSearchFilter(newText);
                }
                return false;
            }
        });
        // Title and description follow the action type; app_exception keeps the texts from the
        // layout.
        if (this.actionType.equals("launch_app")) {
            ((TextView) findViewById(R.id.title)).setText(R.string.s_launch_app);
            ((TextView) findViewById(R.id.desc)).setText(R.string.launch_app_desc);
        } else if (this.actionType.equals("launch_popup")) {
            ((TextView) findViewById(R.id.title)).setText(R.string.s_launch_popup);
            ((TextView) findViewById(R.id.desc)).setText(R.string.launch_app_desc);
        } else if (this.actionType.equals("context_menu")) {
            ((TextView) findViewById(R.id.title)).setText(R.string.s_context_menu);
            ((TextView) findViewById(R.id.desc)).setText(R.string.context_menu_app_picker_help);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Finishing on pause closes the screen whenever it leaves the foreground, and onDestroy
        // then ends the process.
        finish();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }

    AppPickerView.f bindListener = new AppPickerView.f() {
        // Receives a row holder, its position and its package name, and attaches listeners
        // according to actionType.
        public void a(AppPickerView.i holder, int position, final String packageName) {
            Log.d(SGPAppPickerActivity.TAG, "onBindViewHolder() position=" + position + ", packageName=" + packageName + ", holder=" +
                    holder);
            View.OnClickListener listener = null;
            if (SGPAppPickerActivity.this.actionType.equals("app_exception")) {
                // Tapping the row view from T toggles the checkbox from W, which triggers the
                // listener set below.
                holder.T().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isChecked = holder.W().isChecked();
                        holder.W().setChecked(isChecked ? false : true);
                    }
                });
                CompoundButton cb = holder.W();
                // The old listener is removed before setChecked so restoring a reused row's state
                // does not run the previous row's listener and rewrite the stored list.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(SGPAppPickerActivity.this.hiddenPackages.contains(packageName));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking appends the name and unchecking removes its first occurrence,
                        // so the list order is the order in which names were checked.
                        if (isChecked) {
                            SGPAppPickerActivity.this.hiddenPackages.add(packageName);
                            Log.d(SGPAppPickerActivity.TAG,
                                    "added on watch list : " + packageName);
                        } else {
                            SGPAppPickerActivity.this.hiddenPackages.remove(packageName);
                            Log.d(SGPAppPickerActivity.TAG,
                                    "removed on watch list : " + packageName);
                        }

                        // Stored as each name followed by ";", e.g. [a, b] becomes "a;b;",
                        // matching the split in loadHideAppList.
                        StringBuilder pkgs = new StringBuilder();
                        for (String pkg : SGPAppPickerActivity.this.hiddenPackages) {
                            pkgs.append(pkg);
                            pkgs.append(";");
                        }

                        String list3 = pkgs.toString();

                        // The whole list is saved on every change, not just the toggled name.
                        ScreenInfo.saveHidePackageList(SGPAppPickerActivity.this.getApplicationContext(), list3);
                    }
                });
            } else if ((SGPAppPickerActivity.this.actionType.equals("launch_app")) || (SGPAppPickerActivity.this.actionType.equals("launch_popup"))) {
                listener = new View.OnClickListener() {
                    private void a() {
                        SGPAppPickerActivity.this.finish();
                    }

                    public void onClick(View v) {
                        // Looks up the component recorded for this package by loadApplicationList;
                        // its short string form is what gets stored.
                        ComponentName cn = (ComponentName) SGPAppPickerActivity.this.componentMap.get(packageName);
                        Log.d(SGPAppPickerActivity.TAG, "onClick() mHandleIdx=" + SGPAppPickerActivity.this.handleIndex +
                                ", mViewId=" + SGPAppPickerActivity.this.viewId + ", cn=" + cn);

                        ScreenInfo.saveAppAction(SGPAppPickerActivity.this.appContext, cn.flattenToShortString(), SGPAppPickerActivity.this.actionType, SGPAppPickerActivity.this.viewId, SGPAppPickerActivity.this.handleIndex);

                        // finish runs 100 ms later through a Handler on the current thread's
                        // looper, after this click handler has returned.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                a();
                            }
                        }, 100L);
                    }
                };
            } else if (SGPAppPickerActivity.this.actionType.equals("context_menu")) {
                listener = new View.OnClickListener() {
                    private void a() {
                        SGPAppPickerActivity.this.finish();
                    }

                    // Same flow as the launch modes, but the component is added to the context
                    // menu app list and no view id or handle index is stored.
                    public void onClick(View v) {
                        ComponentName cn = (ComponentName) SGPAppPickerActivity.this.componentMap.get(packageName);
                        Log.d(SGPAppPickerActivity.TAG, "onClick() add context menu=" + cn);
                        ScreenInfo.addContextMenuApp(SGPAppPickerActivity.this.appContext, cn.flattenToShortString());

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                a();
                            }
                        }, 100L);
                    }
                };
            }

            // Only the launch and context menu modes set a listener; it goes on both the T and Q
            // views of the row, whichever are non-null.
            if (listener != null) {
                View v = holder.T();
                if (v != null) v.setOnClickListener(listener);
                v = holder.Q();
                if (v != null) v.setOnClickListener(listener);
            }
        }
    };
}
