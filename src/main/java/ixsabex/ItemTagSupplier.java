/*
 * Fills an item builder with tags that copy the app's stored preferences, one tag per key and
 * named after it, then returns the built item. kind picks the preference group. Kind 0 covers
 * handler, menu, softkey, task switcher and fast action settings. Kind 1 covers hidden-package,
 * arrow, color and screen-hiding settings. Any other value covers the quick action, swipe and
 * gesture angle settings. Preferences are read afresh on every get call, passing each key's
 * default along with it, so the built item reflects the stored values at that moment.
 */
package ixsabex;

import app.ui.LogUtils;

import android.content.Context;

import com.samsung.android.ixsabex.data.GtsItemBuilder;
import com.samsung.android.ixsabex.data.GtsSupplier;
import com.samsung.android.tornetra.gts.MyIxsaBexProvider;

import tornetra.util.AppUtils;

public final class ItemTagSupplier implements GtsSupplier {
    public final int kind;
    /**
     * Used for every preference lookup and held for the supplier's lifetime.
     */
    public final Context context;

    public ItemTagSupplier(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object get(Object obj) {
        GtsItemBuilder gtsItemBuilder;
        switch (this.kind) {
            case 0:
                // The argument must be a GtsItemBuilder; any other object fails this cast with
                // ClassCastException.
                gtsItemBuilder = (GtsItemBuilder) obj;
                int index = MyIxsaBexProvider.defaultIndex;
                // Every tag value is a string, produced in one of four ways. getPrefString reads
                // the installed version. getString with an empty default reads the config entries.
                // An empty string joined to getBoolean yields true or false.
                // LogUtils.appendPrefInt reads the integer settings, each given its key, a default
                // and a fresh empty StringBuilder, so no text carries over between tags. The
                // defaults are 40 for the handler sensitivities, 50 for the cover and landscape
                // ones, and 5, 10, 1, 6 and 4 for the vibration and count settings.
                return gtsItemBuilder.setTag("thumbsup_installed_version", AppUtils.getPrefString(this.context, "thumbsup_installed_version", ""))
                        .setTag("tornetra_enabled", "" + AppUtils.getPrefs(this.context).getBoolean("tornetra_enabled", false))
                        .setTag("handler_config", AppUtils.getPrefs(this.context).getString("handler_config", ""))
                        .setTag("user_task_group", AppUtils.getPrefs(this.context).getString("user_task_group", ""))
                        .setTag("context_menu_config", AppUtils.getPrefs(this.context).getString("context_menu_config", ""))
                        .setTag("floating_softkey_config", AppUtils.getPrefs(this.context).getString("floating_softkey_config", ""))
                        .setTag("handler_left_sensitivity", LogUtils.appendPrefInt(this.context, "handler_left_sensitivity", 40, new StringBuilder("")))
                        .setTag("handler_right_sensitivity", LogUtils.appendPrefInt(this.context, "handler_right_sensitivity", 40, new StringBuilder("")))
                        .setTag("handler_cover_left_sensitivity", LogUtils.appendPrefInt(this.context, "handler_cover_left_sensitivity", 50, new StringBuilder("")))
                        .setTag("handler_cover_right_sensitivity", LogUtils.appendPrefInt(this.context, "handler_cover_right_sensitivity", 50, new StringBuilder("")))
                        .setTag("handler_land_left_sensitivity", LogUtils.appendPrefInt(this.context, "handler_land_left_sensitivity", 50, new StringBuilder("")))
                        .setTag("handler_land_right_sensitivity", LogUtils.appendPrefInt(this.context, "handler_land_right_sensitivity", 50, new StringBuilder("")))
                        .setTag("handler_vibration", LogUtils.appendPrefInt(this.context, "handler_vibration", 5, new StringBuilder("")))
                        .setTag("use_quick_vibration", LogUtils.appendPrefInt(this.context, "use_quick_vibration", 0, new StringBuilder("")))
                        .setTag("use_custom_haptic", LogUtils.appendPrefInt(this.context, "use_custom_haptic", 0, new StringBuilder("")))
                        .setTag("task_switcher_max_count", LogUtils.appendPrefInt(this.context, "task_switcher_max_count", 10, new StringBuilder("")))
                        .setTag("fast_action_page_count", LogUtils.appendPrefInt(this.context, "fast_action_page_count", 1, new StringBuilder("")))
                        .setTag("fast_action_row_count", LogUtils.appendPrefInt(this.context, "fast_action_row_count", 6, new StringBuilder("")))
                        .setTag("fast_action_column_count", LogUtils.appendPrefInt(this.context, "fast_action_column_count", 4, new StringBuilder("")))
                        .setTag("fast_action_data", "" + AppUtils.getPrefs(this.context).getString("fast_action_data", ""))
                        .build();
            case 1:
                gtsItemBuilder = (GtsItemBuilder) obj;
                int index2 = MyIxsaBexProvider.defaultIndex;
                // arrow_animation_style is the only string setting in this group with a non-empty
                // default, curve_style. use_adjust_position is read as a boolean defaulting to
                // true and rendered as true or false. The remaining flags and colors go through
                // appendPrefInt: the display options default to 1 and the four screen-hiding flags
                // default to 0.
                return gtsItemBuilder.setTag("hide_package_list", AppUtils.getPrefString(this.context, "hide_package_list", ""))
                        .setTag("use_arrow_animation", LogUtils.appendPrefInt(this.context, "use_arrow_animation", 1, new StringBuilder("")))
                        .setTag("arrow_animation_style", AppUtils.getPrefs(this.context).getString("arrow_animation_style", "curve_style"))
                        .setTag("fluid_fill_color", LogUtils.appendPrefInt(this.context, "fluid_fill_color", 1, new StringBuilder("")))
                        .setTag("fluid_stroke_color", LogUtils.appendPrefInt(this.context, "fluid_stroke_color", 1, new StringBuilder("")))
                        .setTag("fluid_arrow_color", LogUtils.appendPrefInt(this.context, "fluid_arrow_color", 1, new StringBuilder("")))
                        .setTag("arrow_fill_color", LogUtils.appendPrefInt(this.context, "arrow_fill_color", 1, new StringBuilder("")))
                        .setTag("arrow_icon_color", LogUtils.appendPrefInt(this.context, "arrow_icon_color", 1, new StringBuilder("")))
                        .setTag("arrow_icon_scale", LogUtils.appendPrefInt(this.context, "arrow_icon_scale", 1, new StringBuilder("")))
                        .setTag("use_landscape_mode_new", LogUtils.appendPrefInt(this.context, "use_landscape_mode_new", 1, new StringBuilder("")))
                        .setTag("use_spen_gesture", LogUtils.appendPrefInt(this.context, "use_spen_gesture", 1, new StringBuilder("")))
                        .setTag("use_adjust_position", "" + AppUtils.getPrefs(this.context).getBoolean("use_adjust_position", true))
                        .setTag("use_lockscreen_hide", LogUtils.appendPrefInt(this.context, "use_lockscreen_hide", 0, new StringBuilder("")))
                        .setTag("use_coverscreen_hide", LogUtils.appendPrefInt(this.context, "use_coverscreen_hide", 0, new StringBuilder("")))
                        .setTag("use_homescreen_hide", LogUtils.appendPrefInt(this.context, "use_homescreen_hide", 0, new StringBuilder("")))
                        .setTag("use_quickpanel_hide", LogUtils.appendPrefInt(this.context, "use_quickpanel_hide", 0, new StringBuilder("")))
                        .build();
            default:
                gtsItemBuilder = (GtsItemBuilder) obj;
                int index3 = MyIxsaBexProvider.defaultIndex;
                // use_quick_action alone uses AppUtils.getPrefInt joined to an empty string, so a
                // stored value of 2 becomes the tag 2. The other integer settings go through
                // appendPrefInt with defaults 1, 20, 50 and 6. The four angle settings are floats,
                // and joining a float to a string uses Java's float-to-string form, so the default
                // 3.732f is tagged 3.732 and -1.0f is tagged -1.0.
                return gtsItemBuilder.setTag("use_quick_action", "" + AppUtils.getPrefInt(this.context, "use_quick_action", 0))
                        .setTag("use_quick_action_long", LogUtils.appendPrefInt(this.context, "use_quick_action_long", 1, new StringBuilder("")))
                        .setTag("swipe_distance", LogUtils.appendPrefInt(this.context, "swipe_distance", 20, new StringBuilder("")))
                        .setTag("swipe_distance_long", LogUtils.appendPrefInt(this.context, "swipe_distance_long", 50, new StringBuilder("")))
                        .setTag("long_swipe_time", LogUtils.appendPrefInt(this.context, "long_swipe_time", 6, new StringBuilder("")))
                        .setTag("short_gesture_angle_1", "" + AppUtils.getPrefs(this.context).getFloat("short_gesture_angle_1", 3.732f))
                        .setTag("short_gesture_angle_2", "" + AppUtils.getPrefs(this.context).getFloat("short_gesture_angle_2", 0.466f))
                        .setTag("short_gesture_angle_3", "" + AppUtils.getPrefs(this.context).getFloat("short_gesture_angle_3", -1.0f))
                        .setTag("short_gesture_angle_4", "" + AppUtils.getPrefs(this.context).getFloat("short_gesture_angle_4", -3.732f))
                        .build();
        }
    }
}
