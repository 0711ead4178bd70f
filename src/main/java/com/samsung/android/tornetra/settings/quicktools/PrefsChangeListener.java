/*
 * Refreshes different components when a stored preference changes, with kind choosing how target
 * is cast and which keys count. Most branches refresh in-memory state or UI when one of their keys
 * changes, and kind 8 copies single keys into cached TorneTraPrefs fields. The gesture chooser
 * branch reacts to every key, and the handler window branch runs its toggle task for any key it
 * does not name. Registration is done by the owners; QuickToolsEditorFragment, for one, registers
 * in onResume and unregisters in onPause.
 */
package com.samsung.android.tornetra.settings.quicktools;

import app.gesture.controller.SharedState;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TorneTraPrefs;

import app.elvebex.HandlerWindow;
import app.elvebex.HandlerWindowTask;
import app.elvebex.SoftkeyPanel;

import app.ui.LogUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPGestureChooserActivity;
import com.samsung.android.tornetra.settings.SGPMoreSettingActivity;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;

import tornetra.util.AppUtils;

import cynevik.CyneVikController;
import cynevik.CyneVikPadController;

import java.util.ArrayList;
import java.util.Arrays;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    // Selects how the target object is interpreted and which preferences it reacts to.
    public final int kind;
    /**
     * Cast in each branch to the type for its kind; a mismatch throws ClassCastException on the
     * first change notification.
     */
    public final Object target;


    public PrefsChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


@Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String s) {
        switch (kind) {
        case 0: {
            QuickToolsEditorFragment tHost = (QuickToolsEditorFragment) target;
            // QuickToolsEditorFragment.onClick writes an empty value here before opening its
            // dialog; that write is dropped by the isEmpty check below, so only a non-empty action
            // is added.
            if ("quick_tools_add_action".equals(s)) {
                String putPrefString = AppUtils.getPrefString(tHost.context,
                        "quick_tools_add_action", "");
                if (!TextUtils.isEmpty(putPrefString)) {
                    QuickToolsAdapter value = tHost.adapter;
                    Log.d("SGPQuickToolsDragAndDropAdapter", "onItemAdded() action=" + putPrefString);
                    ArrayList list = value.items;
                    // The action is appended at the end, then the whole list is saved under the
                    // adapter's key before the view is refreshed.
                    list.add(putPrefString);
                    value.store.saveTaskGroupItems(
                            value.settingsKey, list);
                    value.notifyDataSetChanged();
                    // Both follow-up tasks go through Handler: the one holding the adapter runs
                    // after 1000 ms, the one holding this listener as soon as the queue reaches
                    // it.
                    new Handler().postDelayed(
                            new DeferredAction(0, value), 1000);
                    new Handler().post(new DeferredAction(2, this));
                    return;
                }
                return;
            }
            return;
        }
        case 1: {
            if ("floating_softkey_config".equals(s)) {
                com.samsung.android.tornetra.settings.softkey.SoftkeyDragAdapter adapter =
                        ((com.samsung.android.tornetra.settings.softkey.SoftkeyListFragment) this.target).adapter;
                Log.i("SGPSoftkeyDragAndDropAdapter", "onItemAdded()");
                // The list is reloaded from storage rather than patched, so every change to this
                // key rebuilds the softkey list.
                adapter.loadPreference();
                adapter.notifyDataSetChanged();
                return;
            } else {
                return;
            }
        }
        case 2: {
            CyneVikPadController cyneVik = (CyneVikPadController) this.target;
            // The three checks are independent ifs, but a single notification carries one key, so
            // at most one of them matches.
            if ("touch_assist_bg_color".equals(s)) {
                cyneVik.updateColors();
            }
            if ("touch_assist_pointer_speed".equals(s)) {
                CyneVikController controller = cyneVik.controller;
                // Pointer speed defaults to 50 when unset and is copied straight into the
                // controller's stepSize.
                controller.stepSize = AppUtils.getPrefInt(controller.context,
                        "touch_assist_pointer_speed", 50);
            }
            // When handler_config no longer contains "touch_assist", the pad's callback runs; the
            // log line records it as a close-button click.
            if ("handler_config".equals(s) && !AppUtils.getPrefString(
                    cyneVik.context, "handler_config", "").contains(
                    "touch_assist")) {
                Log.d("y", "onCloseButtonClicked() ");
                cyneVik.callback.run();
            }
            return;
        }
        case 3: {
            Log.i("SGPGestureChooserActivity", "Prefs Changed() s=" + s);
            SGPGestureChooserActivity tHost = (SGPGestureChooserActivity) this.target;
            // Runs for every key: after refreshing the texts, if all three long-swipe actions of
            // the current handle are "none", the long swipe switch is turned off.
            tHost.refreshSecondaryTexts();
            String updateHandleData = tHost.handleSettings.getLongUpAction(tHost.handleIndex);
            String downAction = tHost.handleSettings.getLongDownAction(tHost.handleIndex);
            String i = tHost.handleSettings.getLongHorizontalAction(tHost.handleIndex);
            if (updateHandleData.equals("none") && downAction.equals("none")
                    && i.equals("none")) {
                tHost.longSwipeSwitch.setChecked(false);
            }
            return;
        }
        case 4: {
            // Either arrow key refreshes the same summary text on the more-settings screen.
            if ("arrow_animation_style".equals(s) || "use_arrow_animation".equals(s)) {
                SGPMoreSettingActivity activity = (SGPMoreSettingActivity) this.target;
                activity.updateArrowAnimationText();
            }
            return;
        }
        case 5: {
            SGPSettingsActivity tHost = (SGPSettingsActivity) this.target;
            Log.i("SGPSettingsActivity", "Prefs Changed() s=" + s);
            if ("tornetra_enabled".equals(s)) {
                // The main switch mirrors the stored flag, false when unset, and every handler is
                // then bound again.
                boolean enabled = AppUtils.getPrefBoolean(
                        tHost.context, "tornetra_enabled",
                        false);
                tHost.mainSwitch.setChecked(enabled);
                Log.i("SGPSettingsActivity", "SETTING_MAIN_SWITCH enabled=" + enabled);
                tHost.bindAllHandlers();
            }
            return;
        }
        case 6: {
            HandlerWindow window = (HandlerWindow) this.target;
            HandlerWindowTask task = window.toggleRunnable;
            Handler handler = window.handler;
            Log.i("SGPHandlerWindow", "Prefs Changed() s=" + s);
            // Three paths: the enabled key only updates the window's flag; the landscape key hides
            // the view and posts a task 100 ms later, but only while in landscape; any other key
            // runs the toggle task at once.
            if ("tornetra_enabled".equals(s)) {
                window.enabled = AppUtils.getPrefBoolean(
                        window.context, "tornetra_enabled", false);
            } else if ("use_landscape_mode_new".equals(s)) {
                if (window.settings.isLandscape()) {
                    window.hideView();
                    handler.postDelayed(new androidx.activity.DeferredUiTask(29, this), 100);
                }
            } else {
                task.run();
                // The isEmpty check also keeps contains from being called on a null key.
                if (!TextUtils.isEmpty(s) && s.contains(
                        "_sensitivity")) {
                    // Removing before posting keeps at most one delayed run pending, so a burst of
                    // sensitivity changes ends in one extra run 100 ms after the last.
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 100);
                }
            }
            return;
        }
        case 7: {
            SoftkeyPanel panel = (SoftkeyPanel) this.target;
            // A size change only relays out the panel; a config change reloads the keys first and
            // then relays out.
            if ("floating_softkey_size".equals(s)) {
                panel.layoutPanel();
            }
            if ("floating_softkey_config".equals(s)) {
                Log.i("i", "onSharedPreferenceChanged() s=" + s);
                panel.loadPreference();
                panel.layoutPanel();
            }
            return;
        }
        case 8: {
            TorneTraPrefs prefItem = (TorneTraPrefs) this.target;
            Context context = prefItem.context;
            // A switch on a String throws NullPointerException if the key is null, unlike the
            // equals checks in the other branches.
            switch (s) {
            case "use_custom_haptic":
                // Several flags are stored as ints and decoded with == 1, so any other value reads
                // as false; a missing use_custom_haptic gives default 1, which reads as true.
                prefItem.customHaptic = AppUtils.getPrefInt(context, s,
                        1) == 1;
                return;
            case "fluid_fill_color":
                prefItem.fluidFillColor = AppUtils.getPrefInt(context, s, -15066598);
                return;
            case "fluid_stroke_color":
                prefItem.fluidStrokeColor = AppUtils.getPrefInt(context, s, -15066598);
                return;
            case "fluid_arrow_color":
                prefItem.fluidArrowColor = AppUtils.getPrefInt(context, s, -15066598);
                return;
            case "arrow_fill_color": {
                // The arrow colours fall back to resource colours and are read with
                // SharedPreferences.getInt directly.
                int color = context.getResources().getColor(R.color.colorOneUIArrowBG);
                prefItem.arrowFillColor = AppUtils.getPrefs(context).getInt(s, color);
                return;
            }
            case "widget_popup_page_scroll":
                prefItem.widgetPopupPageScroll = AppUtils.getPrefBoolean(context, s, false);
                return;
            case "use_landscape_mode_new":
                prefItem.useLandscapeMode = AppUtils.getPrefInt(context, s, 1) == 1;
                return;
            case "use_adjust_position":
                // The default depends on the device: off on tablets, on otherwise.
                prefItem.adjustPosition = AppUtils.getPrefBoolean(context, s, !PrivoRaUtils.isTablet());
                return;
            case "handler_left_sensitivity":
                prefItem.leftSensitivity = AppUtils.getPrefInt(context, s, 40);
                return;
            case "handler_land_left_sensitivity":
                prefItem.landLeftSensitivity = AppUtils.getPrefInt(context, s, 50);
                return;
            case "handler_vibration":
                prefItem.handlerVibration = AppUtils.getPrefInt(context, s, 5);
                return;
            case "handler_right_sensitivity":
                prefItem.rightSensitivity = AppUtils.getPrefInt(context, s, 40);
                return;
            case "handler_land_right_sensitivity":
                prefItem.landRightSensitivity = AppUtils.getPrefInt(context, s, 50);
                return;
            case "handler_cover_left_sensitivity":
                prefItem.coverLeftSensitivity = AppUtils.getPrefInt(context, s, 50);
                return;
            case "handler_cover_right_sensitivity":
                prefItem.coverRightSensitivity = AppUtils.getPrefInt(context, s, 50);
                return;
            case "swipe_distance":
                prefItem.swipeDistance = AppUtils.getPrefInt(context, s, 20);
                return;
            case "swipe_distance_long":
                prefItem.swipeDistanceLong = AppUtils.getPrefInt(context, s, 50);
                return;
            case "use_system_gesture":
                prefItem.systemGesture = AppUtils.getPrefInt(context, s, 0) == 1;
                return;
            case "touch_assistant_state":
                prefItem.touchAssistantState = AppUtils.getPrefInt(context, s, 0);
                return;
            case "use_lockscreen_hide":
                // The default -1 is not 1, so a missing key reads as false.
                prefItem.lockScreenHide = AppUtils.getPrefInt(context, s, -1) == 1;
                return;
            case "use_homescreen_hide":
                prefItem.useHomescreenHide = AppUtils.getPrefInt(context, s, 0) == 1;
                return;
            case "use_coverscreen_hide":
                prefItem.coverScreenHide = AppUtils.getPrefInt(context, s, 0) == 1;
                return;
            case "use_quickpanel_hide":
                prefItem.quickPanelHide = AppUtils.getPrefInt(context, s, 0) == 1;
                return;
            case "use_quick_vibration":
                prefItem.quickVibration = AppUtils.getPrefInt(context, s, 0) == 1;
                return;
            case "use_spen_gesture":
                prefItem.spenGesture = AppUtils.getPrefInt(context, s, 1) == 1;
                return;
            case "long_swipe_time":
                prefItem.longSwipeTime = AppUtils.getPrefInt(context, s, 6);
                return;
            case "arrow_icon_color": {
                int color = context.getResources().getColor(R.color.colorOneUIArrowIcon);
                prefItem.arrowIconColor = AppUtils.getPrefs(context).getInt(s, color);
                return;
            }
            case "arrow_icon_scale":
                prefItem.arrowIconScale = AppUtils.getPrefInt(context, "arrow_icon_scale", 50);
                return;
            default:
                return;
            }
        }
        default: {
            if ("hide_package_list".equals(s)) {
                SharedState monitor = (SharedState) this.target;
                // The old size is taken before the list is replaced, for the log line below.
                int oldSize = monitor.pendingList.size();
                String hiddenPackages = AppUtils.getPrefString(
                        monitor.service, "hide_package_list", "");
                monitor.pendingList = new ArrayList<>(
                        Arrays.asList(hiddenPackages.split(";")));
                // Splitting "" yields one empty entry, so an empty stored value clears the list
                // instead of keeping that entry.
                if (TextUtils.isEmpty(hiddenPackages)) {
                    monitor.pendingList.clear();
                }
                // A fixed package name is appended after every reload, so it stays listed even
                // when nothing is stored.
                monitor.pendingList.add("com.sec.android.app.hwmoduletest");
                LogUtils.logValues("onListUpdated(). oldSize=", oldSize, ", size=", monitor.pendingList.size(),
                        "SGPProcessMonitor");
                return;
            } else {
                return;
            }
        }
        }
    }
}
