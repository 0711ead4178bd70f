/*
 * Settings screen for the double-tap feature, keeping one ordered list in the double_tap_pkg_list
 * preference that mixes the tokens "HOMESCREEN" and "LOCKSCREEN" with package names. Two switch
 * rows control the tokens and an AppPickerView checkbox list controls the package names. Every
 * change in either rewrites the whole list through saveDoubleTapPackageList. onCreate loads the
 * stored list before the app list, the picker and the switches are set up, because the switches
 * and the row binding read it. Pausing finishes the activity and destroying it ends its process.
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
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.apppickerview.widget.AppPickerView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.utils.ScreenInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SGPDoubleTapSettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = SGPDoubleTapSettingActivity.class.getSimpleName();

    /**
     * Working list shared by the switches and the app checkboxes; its order follows when entries
     * were added.
     */
    private ArrayList<String> doubleTapPackages;

    protected ArrayList<String> packageList = new ArrayList();
    private HashMap<String, ComponentName> componentMap = new HashMap();

    private AppPickerView appPicker;
    private Context appContext;
    private ScreenInfo settings;

    private Switch homeScreenSwitch;
    private Switch lockScreenSwitch;

    /**
     * Tapping a row container flips the switch inside it; both local variables name the same
     * switch. setChecked triggers onCheckedChanged, which saves the list, and clicks on other
     * views are ignored.
     */
    private View.OnClickListener containerClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view == null) {
                return;
            }

            int viewID = view.getId();

            Switch onSwitch = null;
            Switch affectedSwitch;

            switch (viewID) {
                case R.id.use_homescreen_container:
                    onSwitch = SGPDoubleTapSettingActivity.this.homeScreenSwitch;
                    affectedSwitch = SGPDoubleTapSettingActivity.this.homeScreenSwitch;
                    break;
                case R.id.use_lockscreen_container:
                    onSwitch = SGPDoubleTapSettingActivity.this.lockScreenSwitch;
                    affectedSwitch = SGPDoubleTapSettingActivity.this.lockScreenSwitch;
                    break;
                default:
                    return;
            }
            affectedSwitch.setChecked(!onSwitch.isChecked());
        }
    };

    /**
     * Makes a row tappable through containerClickListener, hides its two dividers and its
     * secondary text, and sets its title.
     */
    private View setupRow(final int containerResId, int rowTitleId, int rowSubTitleId) {
        final View mainView = findViewById(containerResId);

        mainView.setOnClickListener(this.containerClickListener);

        mainView.findViewById(R.id.veritcal_divider).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);

        ((TextView) mainView.findViewById(R.id.title)).setText(rowTitleId);

        TextView secondary = (TextView) mainView.findViewById(R.id.secondary);
        secondary.setVisibility(View.GONE);


        return findViewById(R.id.main_switch);
    }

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
                // Unlike the app picker screen, this list always leaves out the app's own package.
                if ((info == null) || (info.activityInfo == null) || (getPackageName().equals(info.activityInfo
                        .packageName))) {
                    continue;
                }

                String packageName = info.activityInfo.packageName;
                // Only the first launcher activity of each package is kept, so packageList and
                // componentMap hold the same packages.
                if (this.componentMap.containsKey(packageName)) {
                    continue;
                }
                ComponentName cn = new ComponentName(packageName, info.activityInfo.name);
                this.componentMap.put(packageName, cn);
                this.packageList.add(packageName);
            }

        }

        long elapsedTime = SystemClock.uptimeMillis() - startTime;
        Log.d(TAG, "getApplicationList() end. elapsed=" + elapsedTime + ", size=" + this.packageList.size());
    }

    protected void loadDoubleTapList() {
        String pkgList = PrefHelper.getString(getApplicationContext(), "double_tap_pkg_list", "");

        // E.g. "HOMESCREEN;com.a;" splits to [HOMESCREEN, com.a]; an empty value gives [""], which
        // the next check clears.
        this.doubleTapPackages = new ArrayList(Arrays.asList(pkgList.split(";")));

        if (TextUtils.isEmpty(pkgList)) {
            this.doubleTapPackages.clear();
        }

        Log.d(TAG, "loadDoubleTapAppList() size=" + this.doubleTapPackages.size() + ", pkgList=" + pkgList);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch maps to its token, which is added when the switch is on and removed when it
        // is off; for any other button the list is saved unchanged.
        String packageName = null;
        if (buttonView == this.homeScreenSwitch) {
            packageName = "HOMESCREEN";
            if (!isChecked) {
                this.doubleTapPackages.remove(packageName);
            } else {
                this.doubleTapPackages.add(packageName);
            }
        } else if (buttonView == this.lockScreenSwitch) {
            packageName = "LOCKSCREEN";
            if (!isChecked) {
                this.doubleTapPackages.remove(packageName);
            } else {
                this.doubleTapPackages.add(packageName);
            }
        }

        // E.g. [com.a] with the home switch turned on becomes [com.a, HOMESCREEN] and is saved as
        // "com.a;HOMESCREEN;", the format loadDoubleTapList splits.
        StringBuilder builder = new StringBuilder();
        for (String pkg : this.doubleTapPackages) {
            builder.append(pkg);
            builder.append(";");
        }
        String list = builder.toString();

        Log.d(TAG, "onCheckedChanged() list=" + list);
        ScreenInfo.saveDoubleTapPackageList(getApplicationContext(), list);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = getApplicationContext();
        this.settings = ScreenInfo.getInstance();
        this.settings.init(this.appContext);

        // The theme is set before setContentView so the layout is inflated with it.
        if (this.settings.isNightMode()) {
            setTheme(R.style.Theme_QuickToolsSettingActivityDark);
        } else {
            setTheme(R.style.Theme_QuickToolsSettingActivity);
        }
        setContentView(R.layout.activity_double_tap_setting);

        ActionBar aBar = getActionBar();
        if (aBar != null) {
            aBar.hide();
        }
        this.settings.initActivity(this);

        Log.d(TAG, "onCreate()");

        // Loaded first because the switch states below and the bind listener both read it.
        loadDoubleTapList();
        loadApplicationList();

        this.appPicker = ((AppPickerView) findViewById(R.id.apppicker));

        // A fixed picker mode 5, the same value the app picker screen uses for app_exception,
        // where it also binds checkboxes.
        int mode = 5;

        this.appPicker.H3(mode, this.packageList);
        this.appPicker.setOnBindListener(this.bindListener);

        ((TextView) findViewById(R.id.title)).setText(R.string.settings_double_tap);
        ((TextView) findViewById(R.id.desc)).setText(R.string.settings_double_tap_detail);

        setupRow(R.id.use_homescreen_container, R.string.settings_double_tap_homescreen, 0);
        setupRow(R.id.use_lockscreen_container, R.string.settings_double_tap_lockscreen, 0);

        // Both rows use the same main_switch id, so each switch is found inside its own container.
        this.homeScreenSwitch = ((Switch) findViewById(R.id.use_homescreen_container).findViewById(R.id.main_switch));

        this.lockScreenSwitch = ((Switch) findViewById(R.id.use_lockscreen_container).findViewById(R.id.main_switch));

        // Switch states are set before the listeners are attached, so restoring them does not
        // trigger a save.
        this.homeScreenSwitch.setChecked(this.doubleTapPackages.contains("HOMESCREEN"));
        this.lockScreenSwitch.setChecked(this.doubleTapPackages.contains("LOCKSCREEN"));

        this.homeScreenSwitch.setOnCheckedChangeListener(this);
        this.lockScreenSwitch.setOnCheckedChangeListener(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Finishing on pause closes the screen whenever it leaves the foreground; onDestroy then
        // ends the process.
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
        // Binds each app row as a checkbox showing whether its package is in the list; tapping the
        // row view from T toggles the checkbox from W.
        public void a(AppPickerView.i holder, int position, final String packageName) {
            Log.d(SGPDoubleTapSettingActivity.TAG, "onBindViewHolder() position=" + position + ", packageName=" +
                    packageName + ", holder=" + holder);

            holder.T().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean isChecked = holder.W().isChecked();
                    holder.W().setChecked(isChecked ? false : true);
                }
            });
            CompoundButton cb = holder.W();
            // Clearing the listener first keeps setChecked on a reused row from running the
            // previous row's listener and rewriting the list.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(SGPDoubleTapSettingActivity.this.doubleTapPackages.contains(packageName));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking appends the package and unchecking removes its first occurrence;
                    // the switch tokens stay where they are.
                    if (isChecked) {
                        SGPDoubleTapSettingActivity.this.doubleTapPackages.add(packageName);
                        Log.d(SGPDoubleTapSettingActivity.TAG,
                                "added on watch list : " + packageName);
                    } else {
                        SGPDoubleTapSettingActivity.this.doubleTapPackages.remove(packageName);
                        Log.d(SGPDoubleTapSettingActivity.TAG,
                                "removed on watch list : " + packageName);
                    }

                    // Rebuilds and saves the full list, tokens included, in the same "name;"
                    // format as onCheckedChanged.
                    StringBuilder pkgs = new StringBuilder();
                    for (String pkg : SGPDoubleTapSettingActivity.this.doubleTapPackages) {
                        pkgs.append(pkg);
                        pkgs.append(";");
                    }

                    String list3 = pkgs.toString();

                    ScreenInfo.saveDoubleTapPackageList(SGPDoubleTapSettingActivity.this.getApplicationContext(), list3);
                }
            });
        }
    };
}
