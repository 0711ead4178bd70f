/*
 * Bridges a settings-exchange host, reached through GtsCellProvider, to the app's preferences.
 * getGtsItemGroups offers three groups, each holding one supplier whose key ("key_1", "key_2",
 * "key_3") picks the branch in setGtsItem that parses that item's string tags into typed
 * preferences. After items are set, onSetGtsItemFinished reloads configuration and starts or
 * restarts the service, so the values setGtsItem wrote take effect. getUserConfigItems and
 * resetUserConfigItems both hinge on the "tornetra_enabled" preference: the first lists resettable
 * items only while it is true, and the second turns it off and stops the service.
 */
package com.samsung.android.tornetra.gts;

import app.ui.LogUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ixsabex.ExpressionSupplier;
import ixsabex.ItemTagSupplier;

import com.samsung.android.ixsabex.GtsCellProvider;
import com.samsung.android.ixsabex.ResultCallback;
import com.samsung.android.ixsabex.data.GtsConfiguration;
import com.samsung.android.ixsabex.data.GtsItem;
import com.samsung.android.ixsabex.data.GtsItemSupplier;
import com.samsung.android.ixsabex.data.GtsItemSupplierGroupBuilder;
import com.samsung.android.ixsabex.data.cell.ResettableUserConfigItem;
import com.samsung.android.ixsabex.data.result.GtsItemResult;
import com.samsung.android.tornetra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public class MyIxsaBexProvider extends GtsCellProvider {

    /**
     * Index of the first group; the other two groups use the literal indices 1 and 2 in the same
     * sequence.
     */
    public static final int defaultIndex = 0;

    /**
     * Copies one tag into a float preference only when the key is present. A value that fails to
     * parse, such as "abc" or null, is swallowed and the stored preference keeps its old value,
     * while "1.5" is stored as 1.5f.
     */
    public static void applyFloatTag(Context context, Map<String, String> map, String prefKey) {
        if (map.containsKey(prefKey)) {
            String value = map.get(prefKey);
            try {
                AppUtils.putPrefFloat(context, prefKey, Float.parseFloat(value));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same contract for int preferences: "3" stores 3, but "3.0", an empty string or a number
     * outside the int range throws inside parseInt and leaves the preference unchanged.
     */
    public static void applyIntTag(Context context, Map<String, String> map, String prefKey) {
        if (map.containsKey(prefKey)) {
            String value = map.get(prefKey);
            try {
                AppUtils.putPrefInt(context, prefKey, Integer.parseInt(value));
            } catch (Exception ignored) {
            }
        }
    }

    public static void applyStringTag(Context context, Map<String, String> map, String prefKey) {
        if (map.containsKey(prefKey)) {
            String value = map.get(prefKey);
            // Empty values and the four-letter text "null" are skipped, so neither can replace the
            // stored string.
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                AppUtils.putPrefString(context, prefKey, value);
            }
        }
    }

    @Override
    public final List getGtsItemGroups(String str) {
        Context context = getContext();
        // Groups are added in index order 0, 1, 2: handle settings, more settings, gesture
        // settings.
        ArrayList arrayList = new ArrayList();

        String str2 = "getGtsItemGroups() version=" + AppUtils.getPrefString(context, "thumbsup_installed_version", "");
        Log.i("SGPIxsaBexProivder", str2);

        String title_group0 = context.getString(R.string.handle_settings);
        String subtitle_group0 = context.getString(R.string.gts_sub_title1);
        GtsItemSupplierGroupBuilder itemGroupBuilder0 = new GtsItemSupplierGroupBuilder(title_group0);
        // The key string must match the "key_1" branch in setGtsItem, or values for this group
        // would be accepted but never written.
        itemGroupBuilder0.add(new GtsItemSupplier("key_1", new ExpressionSupplier(title_group0, defaultIndex, subtitle_group0), new ItemTagSupplier(context, defaultIndex)));
        arrayList.add(itemGroupBuilder0.build());


        String title_group1 = context.getString(R.string.help_more_setting);
        String subtitle_group1 = context.getString(R.string.gts_sub_title2);
        GtsItemSupplierGroupBuilder itemGroupBuilder1 = new GtsItemSupplierGroupBuilder(title_group1);
        itemGroupBuilder1.add(new GtsItemSupplier("key_2", new ExpressionSupplier(title_group1, 1, subtitle_group1), new ItemTagSupplier(context, 1)));
        arrayList.add(itemGroupBuilder1.build());


        String title_group2 = context.getString(R.string.gesture_setting_title);
        String subtitle_group2 = context.getString(R.string.gts_sub_title3);
        GtsItemSupplierGroupBuilder itemGroupBuilder2 = new GtsItemSupplierGroupBuilder(title_group2);
        itemGroupBuilder2.add(new GtsItemSupplier("key_3", new ExpressionSupplier(title_group2, 2, subtitle_group2), new ItemTagSupplier(context, 2)));
        arrayList.add(itemGroupBuilder2.build());

        return arrayList;
    }

    @Override
    public final List getUserConfigItems() {
        Log.i("SGPIxsaBexProivder", "getUserConfigItems()");
        ArrayList arrayList = new ArrayList();
        // When the feature is off the list is empty; when it is on, the list holds the gesture
        // settings item followed by the handle settings item, each labelled by its localized
        // title.
        if (AppUtils.getPrefBoolean(getContext(), "tornetra_enabled", false)) {
            String title_group2 = getContext().getString(R.string.gesture_setting_title);
            arrayList.add(new ResettableUserConfigItem(title_group2));

            String title_group0 = getContext().getString(R.string.handle_settings);
            arrayList.add(new ResettableUserConfigItem(title_group0));
        }
        return arrayList;
    }

    @Override
    public final void onGetGtsItemFinished(String str) {
        super.onGetGtsItemFinished(str);
        Log.i("SGPIxsaBexProivder", "onGetGtsItemFinished()");
    }

    @Override
    public final void onSetGtsItemFinished(String str) {
        super.onSetGtsItemFinished(str);
        Context context = getContext();
        // Running state comes from whether the PrivoRaUtils singleton holds a context, not from
        // the preference, so the two can differ.
        boolean enabled = PrivoRaUtils.instance.context != null;
        Log.i("SGPIxsaBexProivder", "onSetGtsItemFinished() enabled=" + enabled);
        if (enabled) {
            // Only a live instance reloads handler config and preferences, picking up what
            // setGtsItem just wrote.
            HandlerManager.instance.loadConfig(context);
            TorneTraPrefs.INSTANCE.initPrefs(context);
        }
        // With the feature preference on, a live instance is restarted and otherwise the service
        // is started through startServiceIfEnabled; with it off nothing is started.
        if (AppUtils.getPrefBoolean(context, "tornetra_enabled", false)) {
            if (enabled) {
                PrivoRaUtils.restartService2(context);
            } else {
                PrivoRaUtils.startServiceIfEnabled(context);
            }
        }
    }

    @Override
    public final void resetUserConfigItems(ResultCallback resultCallback) {
        Log.i("SGPIxsaBexProivder", "resetUserConfigItems()");
        // Only an enabled feature is switched off and its service stopped; the callback reports
        // ResetPass in both cases, so a reset with nothing enabled still succeeds.
        if (AppUtils.getPrefBoolean(getContext(), "tornetra_enabled", false)) {
            AppUtils.putPrefBoolean(getContext(), "tornetra_enabled", false);
            PrivoRaUtils.stopService2(getContext());
        }
        resultCallback.onResult(GtsItemResult.ResetPass.INSTANCE);
    }

    @Override
    public final void setGtsItem(String str, GtsItem gtsItem, GtsConfiguration gtsConfiguration, ResultCallback resultCallback) {
        Context context = getContext();
        Log.i("SGPIxsaBexProivder", LogUtils.concat("setGtsItem() data version=", AppUtils.getPrefString(context, "thumbsup_installed_version", ""), ", version=").append(gtsItem.getVersion()).toString());
        // Keys are tested in three independent branches; a key matching none of them writes no
        // preference but still reaches the Pass result at the end.
        if (gtsItem.getKey().equals("key_1")) {
            Map tags = gtsItem.getTags();
            String prefKey = "tornetra_enabled";
            // Booleans are parsed inline rather than through a helper. parseBoolean gives true
            // only for "true" in any letter case, so any other present value, including "1" or
            // null, stores false instead of being skipped.
            if (tags.containsKey(prefKey)) {
                String value = (String) tags.get(prefKey);
                try {
                    AppUtils.putPrefBoolean(context, prefKey, Boolean.parseBoolean(value));
                } catch (Exception ignored) {
                }
            }

            applyStringTag(context, tags, "handler_config");
            applyStringTag(context, tags, "user_task_group");
            applyStringTag(context, tags, "context_menu_config");
            applyStringTag(context, tags, "floating_softkey_config");
            applyStringTag(context, tags, "fast_action_data");
            applyIntTag(context, tags, "handler_left_sensitivity");
            applyIntTag(context, tags, "handler_right_sensitivity");

            applyIntTag(context, tags, "handler_cover_left_sensitivity");
            applyIntTag(context, tags, "handler_cover_right_sensitivity");
            applyIntTag(context, tags, "handler_land_left_sensitivity");
            applyIntTag(context, tags, "handler_land_right_sensitivity");
            applyIntTag(context, tags, "handler_vibration");
            applyIntTag(context, tags, "use_quick_vibration");
            applyIntTag(context, tags, "use_custom_haptic");
            applyIntTag(context, tags, "task_switcher_max_count");
            applyIntTag(context, tags, "fast_action_page_count");
            applyIntTag(context, tags, "fast_action_row_count");
            applyIntTag(context, tags, "fast_action_column_count");
            // Runs after the tags are applied so that, on a device without vibrator support,
            // use_custom_haptic ends up as 1 whatever value the item carried.
            if (!PrivoRaUtils.isVibratorSupported(context)) {
                AppUtils.putPrefInt(context, "use_custom_haptic", 1);
            }
        }


        if (gtsItem.getKey().equals("key_2")) {
            Map tags = gtsItem.getTags();
            applyStringTag(context, tags, "hide_package_list");
            applyIntTag(context, tags, "use_arrow_animation");
            applyStringTag(context, tags, "arrow_animation_style");
            applyIntTag(context, tags, "fluid_fill_color");
            applyIntTag(context, tags, "fluid_stroke_color");
            applyIntTag(context, tags, "fluid_arrow_color");
            applyIntTag(context, tags, "arrow_fill_color");
            applyIntTag(context, tags, "arrow_icon_color");
            applyIntTag(context, tags, "arrow_icon_scale");
            applyIntTag(context, tags, "use_landscape_mode_new");
            applyIntTag(context, tags, "use_spen_gesture");

            String prefKey = "use_adjust_position";
            // As in the key_1 branch, any present value other than "true" stores false.
            if (tags.containsKey(prefKey)) {
                String value = (String) tags.get(prefKey);
                try {
                    AppUtils.putPrefBoolean(context, prefKey, Boolean.parseBoolean(value));
                } catch (Exception ignored) {
                }
            }
            applyIntTag(context, tags, "use_lockscreen_hide");
            applyIntTag(context, tags, "use_coverscreen_hide");
            applyIntTag(context, tags, "use_homescreen_hide");
            applyIntTag(context, tags, "use_quickpanel_hide");

            // Device overrides come last so they win over incoming tags: tablets always get
            // use_adjust_position false, and devices without pen support get use_spen_gesture 0.
            if (PrivoRaUtils.isTablet()) {
                AppUtils.putPrefBoolean(context, "use_adjust_position", false);
            }
            if (!PrivoRaUtils.hasSpenUsp(context)) {
                AppUtils.putPrefInt(context, "use_spen_gesture", 0);
            }
        }

        if (gtsItem.getKey().equals("key_3")) {
            Map tags = gtsItem.getTags();
            applyIntTag(context, tags, "use_quick_action");
            applyIntTag(context, tags, "use_quick_action_long");
            applyIntTag(context, tags, "swipe_distance");
            applyIntTag(context, tags, "swipe_distance_long");
            applyIntTag(context, tags, "long_swipe_time");
            // Gesture angles are the only float preferences; an integer string such as "45" still
            // parses, giving 45.0f.
            applyFloatTag(context, tags, "short_gesture_angle_1");
            applyFloatTag(context, tags, "short_gesture_angle_2");
            applyFloatTag(context, tags, "short_gesture_angle_3");
            applyFloatTag(context, tags, "short_gesture_angle_4");
        }
        // The result carries the item key and reports Pass even when individual tags failed to
        // parse and were ignored.
        resultCallback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
    }
}
