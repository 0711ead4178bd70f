/*
 * Manages gesture handles stored in the "handler_config" preference and, through the Context
 * constructor, task groups stored in "user_task_group". loadConfig fills handlers with HandlerData
 * records and sanitizes them. The index getters read those records and return fixed defaults for a
 * missing list or an out-of-range index. Each setter changes one record, plus its pair partner for
 * ranges, thresholds and colour, then rewrites the whole preference through saveConfig.
 * addExtraHandle and removeExtraHandle grow and shrink the list two at a time, parking removed
 * handles in their own preferences. The shared instance has no context or list until loadConfig
 * runs.
 */
package app.gesture.splitscreen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.tornetra.R;
import tornetra.util.AppUtils;

import app.gesture.controller.ViewUtils;
import util.StringFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class HandlerManager {
    public static final HandlerManager instance = new HandlerManager();
    public static final HandlerManager INSTANCE = instance;

    /**
     * Decides which stored action names are still shown. It filters group items on load and resets
     * hidden actions in sanitize.
     */
    public PrivoRaUtils actionSet;
    /**
     * Holds ShortcutGroup objects when built by the Context constructor and HandlerData objects
     * after loadConfig; each method casts elements to the one type it works with.
     */
    public ArrayList handlers;
    public Context context;

    // Loads the user task groups into the list
    public HandlerManager(final Context context) {
        this.context = context;
        this.actionSet = PrivoRaUtils.instance;
        this.handlers = new ArrayList();
        final String prefString = AppUtils.getPrefString(context, "user_task_group", "");
        if (!TextUtils.isEmpty(prefString)) {
            // Groups are ";"-separated, and each group's fields are ","-separated: id, label, then
            // item action names.
            final Iterator iterator = new ArrayList(Arrays.asList(prefString.split(";"))).iterator();
            while (iterator.hasNext()) {
                final String line = (String) iterator.next();
                if (!TextUtils.isEmpty(line) && line.contains(",")) {
                    final ShortcutGroup group = new ShortcutGroup();
                    final ArrayList fields = new ArrayList(Arrays.asList(line.split(",")));
                    group.packageName = (String) fields.get(0);
                    // split drops trailing empty fields, so a line like "grp," yields just ["grp"]
                    // and the label falls back to "".
                    group.label = fields.size() > 1 ? (String) fields.get(1) : "";
                    group.items = new ArrayList();
                    for (int i = 2; i < fields.size(); ++i) {
                        final String item = (String) fields.get(i);
                        // Items the action set no longer shows are dropped at load time, so they
                        // also disappear from the next save.
                        if (this.actionSet.isActionVisible(item)) {
                            group.items.add(item);
                        }
                    }
                    Log.d("SGPTaskGroupManager", "TaskGroup() groupId=" + group.packageName + ", name=" + group.label + ", data=" + line);
                    this.handlers.add(group);
                }
            }
        }
    }

    /**
     * Used for the shared instance; leaves context, actionSet and handlers null.
     */
    public HandlerManager() {
    }

    /**
     * Classifies an action string. Empty or null gives "none". A string containing a dot is an app
     * launch unless it starts with "shortcutid" or "popup:". Any other string is its own kind.
     * Example: "toggle_flash" returns "toggle_flash" and "a.b/c.D" returns "launch_app". The
     * prefix tests only run when a dot is present, so "popup:x" returns "popup:x".
     */
    public static String getActionKind(final String line) {
        String kind;
        if (TextUtils.isEmpty(line)) {
            kind = "none";
        }
        else if (line.contains(".")) {
            if (line.startsWith("shortcutid")) {
                kind = "launch_shortcut";
            }
            else if (line.startsWith("popup:")) {
                kind = "launch_popup";
            }
            else {
                kind = "launch_app";
            }
        }
        else {
            kind = line;
        }
        return kind;
    }

    /**
     * Does nothing without a list or for an index at or past its size. Example: index 3 on a
     * paired handle also updates handle 2, then the full config is saved.
     */
    public void setLongRange(final int index, final int longRange) {
        if (this.handlers != null) {
            if (index < this.handlers.size()) {
                ((HandlerData) this.handlers.get(index)).longRange = longRange;
                // A paired handle shares its settings with its neighbour (0-1, 2-3, 4-5)
                if (((HandlerData) this.handlers.get(index)).paired) {
                    ((HandlerData) this.handlers.get((index % 2 == 0) ? (index + 1) : (index - 1))).longRange = longRange;
                }
                this.saveConfig();
            }
        }
    }

    /**
     * Same pairing and saving rule as setLongRange, applied to the short range.
     */
    public void setShortRange(final int index, final int shortRange) {
        if (this.handlers != null) {
            if (index < this.handlers.size()) {
                ((HandlerData) this.handlers.get(index)).shortRange = shortRange;
                if (((HandlerData) this.handlers.get(index)).paired) {
                    ((HandlerData) this.handlers.get((index % 2 == 0) ? (index + 1) : (index - 1))).shortRange = shortRange;
                }
                this.saveConfig();
            }
        }
    }

    /**
     * Same pairing and saving rule as the range setters.
     */
    public void setLongThreshold(final int index, final int longThreshold) {
        if (this.handlers != null) {
            if (index < this.handlers.size()) {
                ((HandlerData) this.handlers.get(index)).longThreshold = longThreshold;
                if (((HandlerData) this.handlers.get(index)).paired) {
                    ((HandlerData) this.handlers.get((index % 2 == 0) ? (index + 1) : (index - 1))).longThreshold = longThreshold;
                }
                this.saveConfig();
            }
        }
    }

    /**
     * Same pairing and saving rule as the range setters, for the short threshold.
     */
    public void setShortThreshold(final int index, final int shortThreshold) {
        if (this.handlers != null) {
            if (index < this.handlers.size()) {
                ((HandlerData) this.handlers.get(index)).shortThreshold = shortThreshold;
                if (((HandlerData) this.handlers.get(index)).paired) {
                    ((HandlerData) this.handlers.get((index % 2 == 0) ? (index + 1) : (index - 1))).shortThreshold = shortThreshold;
                }
                this.saveConfig();
            }
        }
    }

    /**
     * Rebuilds the whole "user_task_group" value from the current groups. The group whose id
     * equals s gets the items in list, and the others keep theirs. Every label is written as
     * "SYSTEM_TOOLS", each item is followed by "," and each group by ";". Only the preference
     * changes; the in-memory group items stay as they were.
     */
    public void saveTaskGroupItems(final String s, final ArrayList list) {
        final Iterator iterator = this.handlers.iterator();
        String line = "";
        while (iterator.hasNext()) {
            final ShortcutGroup group = (ShortcutGroup) iterator.next();
            String string = group.packageName + "," + "SYSTEM_TOOLS" + ",";
            if (group.packageName.equals(s)) {
                for (final Object newString : list) {
                    string = string + (String) newString + ",";
                }
            }
            else {
                final Iterator<String> iterator3 = group.items.iterator();
                while (iterator3.hasNext()) {
                    string = string + iterator3.next() + ",";
                }
            }
            line = line + string + ";";
        }
        AppUtils.putPrefString(this.context, "user_task_group", line);
    }

    /**
     * Runs after loading and after adding handles. Its changes stay in memory until the next
     * saveConfig.
     */
    public void sanitize() {
        final Iterator iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            final HandlerData handlerData = (HandlerData) iterator.next();
            final int color = handlerData.color;
            final ArrayList actions = handlerData.actions;
            // Values 0-100 are a transparency percentage; convert them to a white ARGB colour
            if (color >= 0 && color <= 100) {
                // Example: color 40 gives 255 - 40 * 2.55 = 153 as alpha, and color 100 gives 0.
                // Color 0 would compute 255, so it is forced to 0 instead.
                int alpha = (int) (0xFF - color * (0xFF / 100.0f));
                if (color == 0) {
                    alpha = 0;
                }
                handlerData.color = Color.argb(alpha, 0xFF, 0xFF, 0xFF);
            }
            for (int i = 0; i < actions.size(); ++i) {
                final String action = (String) actions.get(i);
                if (action != null) {
                    // Only plain action names are checked: a name with "_" and none of ".", "|" or
                    // ":" is reset to "none" if the action set hides it. App, shortcut and popup
                    // strings, and names without "_", are left alone.
                    if (action.contains("_")) {
                        if (!action.contains(".")) {
                            if (!action.contains("|")) {
                                if (!action.contains(":")) {
                                    if (!this.actionSet.isActionVisible(action)) {
                                        actions.set(i, "none");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the next pair: two handles grow to four from extra1/extra2, and four grow to six from
     * extra3/extra4. Six is the maximum and returns early. Each built-in fallback record has six
     * action slots, matching the indexes 0 to 5 the getters read. Other sizes add nothing but are
     * still sanitized and saved.
     */
    public void addExtraHandle() {
        final int size = this.handlers.size();
        if (size != 6) {
            if (size == 2) {
                // These keys hold what removeExtraHandle parked, so re-adding restores the handles
                // as they were.
                final String prefString = AppUtils.getPrefString(this.context, "handle_data_extra1", "left,true,16777215,5,100,10,100,false,true,screen_capture,none,key_power,toggle_flash,none,none");
                final String prefString2 = AppUtils.getPrefString(this.context, "handle_data_extra2", "right,true,16777215,5,100,10,100,false,true,screen_capture,none,key_power,toggle_flash,none,none");
                this.handlers.add(new HandlerData(prefString));
                this.handlers.add(new HandlerData(prefString2));
            }
            else if (size == 4) {
                final String prefString3 = AppUtils.getPrefString(this.context, "handle_data_extra3", "left,true,16777215,3,0,10,0,false,true,task_switcher,group_control_panel,none,toggle_flash,none,none");
                final String prefString4 = AppUtils.getPrefString(this.context, "handle_data_extra4", "right,true,16777215,3,0,10,0,false,true,task_switcher,group_control_panel,none,toggle_flash,none,none");
                this.handlers.add(new HandlerData(prefString3));
                this.handlers.add(new HandlerData(prefString4));
            }
            this.sanitize();
            Log.i("SGPHandlerData", "addExtraHandle() before=" + size + ", after=" + this.handlers.size());
            this.saveConfig();
        }
    }

    /**
     * The getters return 0 for colour, 50 for ranges and thresholds, and "none" for actions when
     * the list is missing or the index is too large.
     */
    public int getColor(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return ((HandlerData) this.handlers.get(index)).color;
        }
        return 0;
    }

    /**
     * Returns 0 before any load.
     */
    public int getHandleCount() {
        if (this.handlers == null) {
            return 0;
        }
        return this.handlers.size();
    }

    /**
     * Builds "O" or "X" per enabled flag, joined by "_", for the first two handles and then for
     * each further full pair. Example: four handles that are enabled, disabled, enabled, enabled
     * give "O_X_O_O". Needs at least two handles.
     */
    public String getEnabledPattern() {
        String string = ViewUtils.startBuilder(((HandlerData) this.handlers.get(0)).enabled ? "O" : "X").append(((HandlerData) this.handlers.get(1)).enabled ? "_O" : "_X").toString();
        if (this.handlers.size() > 2 && this.handlers.get(2) != null && this.handlers.get(3) != null) {
            string = ViewUtils.startBuilder(ViewUtils.startBuilder(string).append(((HandlerData) this.handlers.get(2)).enabled ? "_O" : "_X").toString()).append(((HandlerData) this.handlers.get(3)).enabled ? "_O" : "_X").toString();
        }
        if (this.handlers.size() > 4 && this.handlers.get(4) != null && this.handlers.get(5) != null) {
            return ViewUtils.startBuilder(ViewUtils.startBuilder(string).append(((HandlerData) this.handlers.get(4)).enabled ? "_O" : "_X").toString()).append(((HandlerData) this.handlers.get(5)).enabled ? "_O" : "_X").toString();
        }
        return string;
    }

    public int getLongRange(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return ((HandlerData) this.handlers.get(index)).longRange;
        }
        return 50;
    }

    public int getShortRange(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return ((HandlerData) this.handlers.get(index)).shortRange;
        }
        return 50;
    }

    /**
     * Action slots in HandlerData.actions are: 0 short horizontal, 1 short up, 2 short down, 3
     * long horizontal, 4 long up, 5 long down. setGestureAction writes the same slots.
     */
    public String getLongDownAction(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return (String) ((HandlerData) this.handlers.get(index)).actions.get(5);
        }
        return "none";
    }

    public String getLongHorizontalAction(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return (String) ((HandlerData) this.handlers.get(index)).actions.get(3);
        }
        return "none";
    }

    public String getLongUpAction(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return (String) ((HandlerData) this.handlers.get(index)).actions.get(4);
        }
        return "none";
    }

    public int getLongThreshold(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return ((HandlerData) this.handlers.get(index)).longThreshold;
        }
        return 50;
    }

    public int getShortThreshold(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return ((HandlerData) this.handlers.get(index)).shortThreshold;
        }
        return 50;
    }

    public String getShortDownAction(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return (String) ((HandlerData) this.handlers.get(index)).actions.get(2);
        }
        return "none";
    }

    public String getShortHorizontalAction(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return (String) ((HandlerData) this.handlers.get(index)).actions.get(0);
        }
        return "none";
    }

    public String getShortUpAction(final int index) {
        if (this.handlers != null && index < this.handlers.size()) {
            return (String) ((HandlerData) this.handlers.get(index)).actions.get(1);
        }
        return "none";
    }

    /**
     * Returns the first group whose id equals s, or null for an empty s or no match.
     */
    public ShortcutGroup findTaskGroup(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        for (final Object item : this.handlers) {
            final ShortcutGroup group = (ShortcutGroup) item;
            if (s.equals(group.packageName)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Replaces the list, so earlier handles and any task groups are dropped. An empty preference
     * leaves an empty list and skips sanitize.
     */
    public void loadConfig(final Context context) {
        this.context = context;
        this.actionSet = PrivoRaUtils.instance;
        this.handlers = new ArrayList();
        final String prefString = AppUtils.getPrefString(this.context, "handler_config", "");
        if (TextUtils.isEmpty(prefString)) {
            return;
        }
        // saveConfig ends every record with ";", and split drops the empty trailing piece, so no
        // empty record is parsed. A malformed record throws from HandlerData and stops the load.
        final Iterator iterator = new ArrayList(Arrays.asList(prefString.split(";"))).iterator();
        while (iterator.hasNext()) {
            this.handlers.add(new HandlerData((String) iterator.next()));
        }
        this.sanitize();
        Log.d("SGPHandlerData", "loadPreference() size=" + this.getHandleCount());
    }

    public boolean isPaired(final int index) {
        return this.handlers != null && index < this.handlers.size() && ((HandlerData) this.handlers.get(index)).paired;
    }

    public boolean isEnabled(final int index) {
        return this.handlers != null && index < this.handlers.size() && ((HandlerData) this.handlers.get(index)).enabled;
    }

    /**
     * True when the stored colour has a non-zero alpha byte. After sanitize, stored values 0 and
     * 100 both read as no colour.
     */
    public boolean hasColor(final int index) {
        return this.handlers != null && index < this.handlers.size() && Color.alpha(((HandlerData) this.handlers.get(index)).color) > 0;
    }

    public boolean isHaptic(final int index) {
        return this.handlers != null && index < this.handlers.size() && ((HandlerData) this.handlers.get(index)).haptic;
    }

    /**
     * Parks the last pair in the extra preferences that addExtraHandle reads, then removes it. The
     * higher index is removed first, so the lower one still points at the right handle. Two
     * handles is the minimum.
     */
    public void removeExtraHandle() {
        final int size = this.handlers.size();
        if (size != 2) {
            if (size == 4) {
                AppUtils.putPrefString(this.context, "handle_data_extra1", ((HandlerData) this.handlers.get(2)).toConfigString());
                AppUtils.putPrefString(this.context, "handle_data_extra2", ((HandlerData) this.handlers.get(3)).toConfigString());
                this.handlers.remove(3);
                this.handlers.remove(2);
            }
            else if (size == 6) {
                AppUtils.putPrefString(this.context, "handle_data_extra3", ((HandlerData) this.handlers.get(4)).toConfigString());
                AppUtils.putPrefString(this.context, "handle_data_extra4", ((HandlerData) this.handlers.get(5)).toConfigString());
                this.handlers.remove(5);
                this.handlers.remove(4);
            }
            Log.i("SGPHandlerData", StringFormat.format("removeExtraHandle() before=", size, ", after=").append(this.handlers.size()).toString());
            this.saveConfig();
        }
    }

    /**
     * Writes each handle's record followed by ";", replacing the stored value. Example: two
     * handles give "rec0;rec1;".
     */
    public void saveConfig() {
        String s = "";
        final Iterator iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            final HandlerData handlerData = (HandlerData) iterator.next();
            s = ViewUtils.startBuilder(s).append(handlerData.toConfigString()).append(";").toString();
        }
        AppUtils.putPrefString(this.context, "handler_config", s);
    }

    /**
     * id is a view id that picks the slot; an unknown id changes nothing but still saves. Unlike
     * ranges and colour, actions are not copied to a paired handle.
     */
    public void setGestureAction(final String s, final int n, final int id) {
        if (this.handlers != null) {
            if (n < this.handlers.size()) {
                final HandlerData handlerData = (HandlerData) this.handlers.get(n);
                final ArrayList actions = handlerData.actions;
                switch (id) {
                    case R.id.gesture_long_down:
                        actions.set(5, s);
                        break;

                    case R.id.gesture_long_horizontal:
                        actions.set(3, s);
                        break;

                    case R.id.gesture_long_up:
                        actions.set(4, s);
                        break;

                    case R.id.gesture_short_down:
                        actions.set(2, s);
                        break;

                    case R.id.gesture_short_horizontal:
                        actions.set(0, s);
                        break;

                    case R.id.gesture_short_up:
                        actions.set(1, s);
                        break;
                    default:
                        break;
                }
                this.saveConfig();
            }
        }
    }

    /**
     * Only this handle changes; the enabled flag is not shared with a paired partner.
     */
    public void setEnabled(final int index, final boolean enabled) {
        if (this.handlers != null) {
            if (index < this.handlers.size()) {
                ((HandlerData) this.handlers.get(index)).enabled = enabled;
                this.saveConfig();
            }
        }
    }

    /**
     * Colour follows the same pairing rule as the range and threshold setters.
     */
    public void setColor(final int index, final int color) {
        if (this.handlers != null) {
            if (index < this.handlers.size()) {
                ((HandlerData) this.handlers.get(index)).color = color;
                if (((HandlerData) this.handlers.get(index)).paired) {
                    ((HandlerData) this.handlers.get((index % 2 == 0) ? (index + 1) : (index - 1))).color = color;
                }
                this.saveConfig();
            }
        }
    }

    // The swipe slots under the names the controller uses: horizontal, up and down, short and long.

    public String getShortSwipeAction(final int index) {
        return this.getShortHorizontalAction(index);
    }

    public String getShortSwipeUpAction(final int index) {
        return this.getShortUpAction(index);
    }

    public String getShortSwipeDownAction(final int index) {
        return this.getShortDownAction(index);
    }

    public String getLongSwipeAction(final int index) {
        return this.getLongHorizontalAction(index);
    }

    public String getLongSwipeUpAction(final int index) {
        return this.getLongUpAction(index);
    }

    public String getLongSwipeDownAction(final int index) {
        return this.getLongDownAction(index);
    }

    /**
     * Only delegates to loadConfig.
     */
    public void load(final Context context) {
        this.loadConfig(context);
    }
}
