/*
 * Saves the state of on/off switches from several settings screens into stored preferences. The
 * kind given at construction decides which activity type owner is cast to and which switch on it
 * is handled. Each branch compares the button by identity with a switch field on the owner, so a
 * toggle from any other button stores nothing. Kind 2 handles two switches, and the recent-page
 * switch also changes pages in TeltaBexDataManager and restarts a service.
 */
package com.samsung.android.tornetra.settings.quicktools;

import app.teltabex.TeltaBexDataManager;

import android.util.Log;
import android.widget.CompoundButton;

import com.samsung.android.tornetra.settings.SGPRotationConfigActivity;
import com.samsung.android.tornetra.settings.teltabex.SGPTeltaBexSettingActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetPopupSettingActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * Picks the branch in onCheckedChanged; it has to match owner's concrete class, or the cast
     * there throws ClassCastException on the first toggle.
     */
    public final int kind;
    public final AppCompatActivity owner;

    public CheckedChangeListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean flag) {
        switch (this.kind) {
            case 0: {
                SGPQuickToolsConfigActivity quickToolsActivity = (SGPQuickToolsConfigActivity) owner;
                if (button == quickToolsActivity.mClickActionSwitch) {
                    AppUtils.putPrefBoolean(quickToolsActivity.getApplicationContext(), "quick_tools_support_click_action", flag);
                    return;
                }
                return;
            }
            case 1: {
                SGPRotationConfigActivity rotationActivity = (SGPRotationConfigActivity) owner;
                if (button == rotationActivity.rotationSwitch) {
                    AppUtils.putPrefBoolean(rotationActivity.getApplicationContext(), "continous_rotation_support", flag);
                }
                break;
            }
            case 2:
                SGPTeltaBexSettingActivity teltaBexActivity = (SGPTeltaBexSettingActivity) owner;
                if (button == teltaBexActivity.quickActionSwitch) {
                    Log.i("SGPTeltaBexSettingActivity", "onCheckedChanged() useQuickAction=" + flag);
                    AppUtils.putPrefBoolean(teltaBexActivity.getApplicationContext(), "fast_action_quick_action", flag);
                }
                if (button == teltaBexActivity.recentPageSwitch) {
                    Log.i("SGPTeltaBexSettingActivity", "onCheckedChanged() showRecentPage=" + flag);
                    TeltaBexDataManager dataManager = TeltaBexDataManager.INSTANCE;
                    // The shared manager is set up lazily: without a context it gets the
                    // application context and utilities and reloads its stored preference before
                    // any page is added or deleted.
                    if (dataManager.context == null) {
                        dataManager.context = teltaBexActivity.getApplicationContext();
                        dataManager.utils = PrivoRaUtils.instance;
                        dataManager.loadPreference();
                    }
                    // Enabling adds the recent page, disabling removes it; on failure the switch is reset.
                    if ((flag && !dataManager.addNewPage(-1)) || (!(flag || dataManager.deletePage(0)))) {
                        // On failure the switch reverts to its previous state and nothing is saved,
                        // and the manager keeps its context.
                        button.setOnCheckedChangeListener(null);
                        // The listener was cleared just before, so this setChecked does not call
                        // onCheckedChanged again and the page change is not retried.
                        teltaBexActivity.recentPageSwitch.setChecked(!flag);
                        button.setOnCheckedChangeListener(this);
                        return;
                    }
                    // Clearing the context after a successful change makes the next toggle run the
                    // set-up above again and reload preferences.
                    dataManager.context = null;
                    // Stored as an int, 1 for shown and 0 for hidden, unlike the boolean keys
                    // written in the other branches.
                    AppUtils.putPrefInt(teltaBexActivity.getApplicationContext(), "fast_action_show_recent_page", (flag ? 1 : 0));
                    PrivoRaUtils.restartService2(teltaBexActivity.getApplicationContext());
                    return;
                }
                break;
            // Any kind other than 0, 1 or 2 lands here, so owner is cast to the widget popup
            // activity.
            default: {
                SGPWidgetPopupSettingActivity widgetActivity = (SGPWidgetPopupSettingActivity) owner;
                if (button == widgetActivity.pageScrollSwitch) {
                    AppUtils.putPrefBoolean(widgetActivity.getApplicationContext(), "widget_popup_page_scroll", flag);
                }
            }
        }
    }
}
