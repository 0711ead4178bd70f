/*
 * Keeps per-app context menu entries in memory and mirrors them to the "context_menu_config"
 * preference string. loadPreference must run first, with context already set. It fills keyCodes
 * and keyNames from resource arrays, then rebuilds entries by splitting the stored string on "%"
 * and handing each piece to ContextMenuData. If nothing is stored, it first writes a default built
 * from defaultConfigFor. The lookup methods read entries, and savePreference writes them back in
 * the same "%"-terminated form. One shared instance is reachable under two names.
 */
package app.gesture.splitscreen;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.tornetra.R;
import tornetra.util.AppUtils;

import app.gesture.controller.ViewUtils;
import app.ui.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ContextMenuDataManager {

    /**
     * Must be set before loadPreference or savePreference, since both read and write preferences
     * through it.
     */
    public Context context;
    /**
     * Read from resources at the start of every loadPreference, before any entry is parsed; each
     * ContextMenuData is built with this manager passed in.
     */
    public int[] keyCodes;
    public ArrayList keyNames;
    /**
     * One ContextMenuData per stored entry, in stored order. It is replaced by a new list on every
     * load, so repeated loads never duplicate entries.
     */
    public ArrayList entries;

    public static final ContextMenuDataManager instance = new ContextMenuDataManager();
    /**
     * Same object as instance, so either name reaches the same state.
     */
    public static final ContextMenuDataManager INSTANCE = instance;
    private static final String TAG = "SGPContextMenuDataManager";

    /**
     * Returns each entry's component in flattened "package/class" form, in entry order, as a new
     * list.
     */
    public final ArrayList getComponentNames() {
        final ArrayList componentNames = new ArrayList();
        for (Object entry : this.entries) {
            final ContextMenuData next = (ContextMenuData) entry;
            componentNames.add(next.componentName.flattenToString());
        }
        return componentNames;
    }

    /**
     * Parses s as a flattened component and returns the item labels of the first entry with an
     * equal component, where package and class must both match. With no match it returns the empty
     * list, not null.
     */
    public final ArrayList getItemNames(final String s) {
        final ArrayList list = new ArrayList();
        final ComponentName unflattenFromString = ComponentName.unflattenFromString(s);
        for (Object entry : this.entries) {
            final ContextMenuData next = (ContextMenuData) entry;
            if (unflattenFromString.equals(next.componentName)) {
                final ArrayList list2 = new ArrayList();
                final Iterator iterator2 = next.menuItems.iterator();
                while (iterator2.hasNext()) {
                    list2.add(((ContextMenuItem) iterator2.next()).label);
                }
                return list2;
            }
        }
        Log.i(TAG, "getContextMenuName() return null");
        return list;
    }

    /**
     * Matches on package only, so any activity of an app with a stored entry gets that entry's
     * items. The first matching entry in list order wins, and null entries or null component names
     * are passed over.
     */
    public final ArrayList findEntryItems(final ComponentName componentName) {
        if (componentName != null) {
            final String packageName = componentName.getPackageName();
            if (packageName != null) {
                for (Object entry : this.entries) {
                    final ContextMenuData next = (ContextMenuData) entry;
                    if (next != null) {
                        final ComponentName componentName2 = next.componentName;
                        if (componentName2 == null || !packageName.equals(componentName2.getPackageName())) {
                            continue;
                        }
                        return next.menuItems;
                    }
                }
            }
        }
        // Falls back to the first entry when no entry matches the package
        return ((ContextMenuData) this.entries.get(0)).menuItems;
    }

    /**
     * Rebuilds keyCodes, keyNames and entries from scratch, so calling it again reloads
     * everything.
     */
    public final void loadPreference() {
        keyCodes = context.getResources().getIntArray(R.array.normal_key_code_array);
        String[] strings = context.getResources().getStringArray(R.array.normal_key_array);
        keyNames = new ArrayList<>(Arrays.asList(strings));
        entries = new ArrayList();
        // An empty stored value counts as missing, so both a first run and a previously saved
        // empty list end up with the defaults.
        String string = AppUtils.getPrefString(this.context, "context_menu_config", "");
        if (TextUtils.isEmpty(string)) {
            Log.i(TAG, "writeDefaultConfig()");
            // Each defaultConfigFor result already ends with "%", so plain concatenation yields
            // four "%"-terminated entries in the order of the four calls.
            string = ViewUtils.startBuilder(ViewUtils.startBuilder(defaultConfigFor("com.samsung.android.tornetra/com.samsung.android.tornetra.settings.SGPSettingsActivity")
                    .concat(defaultConfigFor("com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.SBrowserMainActivity")))
                    .append(defaultConfigFor("com.android.chrome/com.google.android.apps.chrome.Main")).toString())
                    .append(defaultConfigFor("com.google.android.youtube/com.google.android.youtube.app.honeycomb.Shell$HomeActivity"))
                    .toString();
            AppUtils.putPrefString(context, "context_menu_config", string);
        }
        try {
            // split drops the trailing empty piece after the last "%". Pieces without "|" carry no
            // item list and are skipped rather than parsed.
            final Iterator iterator = new ArrayList(Arrays.asList(string.split("%"))).iterator();
            while (iterator.hasNext()) {
                final String s = (String) iterator.next();
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("|")) {
                        entries.add(new ContextMenuData(this, s));
                    }
                }
            }
        } catch (Exception ex) {
            // Broken config: reset it and load the defaults again
            LogUtils.logWithException("Exception in loadPreference() e=", ex, "SGPContextMenuDataManager");
            AppUtils.putPrefString(context, "context_menu_config", "");
            // The recursive call finds the empty value, writes and parses the defaults, and gives
            // entries a fresh list, discarding anything parsed before the failure.
            loadPreference();
        }
        Log.i(TAG, new StringBuilder().append("loadPreference() context=").append(context).append(", size = ").append(entries.size()).append(", raw = ").append(string).toString());
    }

    /**
     * Writes each entry as its flattened component, a "|", then each item's toSerializedString()
     * in order, closed by "%". Null entries and entries with no component are left out.
     */
    public final void savePreference() {
        String s = "";
        final Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            final ContextMenuData contextMenuData = (ContextMenuData) iterator.next();
            if (contextMenuData != null) {
                final ComponentName componentName = contextMenuData.componentName;
                if (componentName == null) {
                    continue;
                }
                String s2 = ViewUtils.startBuilder(s).append(componentName.flattenToString()).append("|").toString();
                final Iterator<ContextMenuItem> iterator2 = contextMenuData.menuItems.iterator();
                while (iterator2.hasNext()) {
                    s2 = ViewUtils.startBuilder(s2).append(iterator2.next().toSerializedString()).toString();
                }
                s = s2 + "%";
            }
        }
        // Overwrites the whole stored value; with no entries this stores the empty string.
        AppUtils.putPrefString(context, "context_menu_config", s);
        Log.i(TAG, "savePreference() size=" + entries.size());
    }

    /**
     * Picks a default block by the package of s alone; the class part is ignored once the name
     * parses. An unparsable name or an unknown package yields "", which adds nothing when
     * concatenated. Example: any "com.android.chrome/..." name returns the block for that package.
     */
    public static String defaultConfigFor(final String s) {
        final ComponentName unflattenFromString = ComponentName.unflattenFromString(s);
        if (unflattenFromString != null) {
            final String packageName = unflattenFromString.getPackageName();
            switch (packageName) {
                default:
                    break;
                case "com.sec.android.app.sbrowser":
                    return "com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.SBrowserMainActivity|@New tab:1:48:true|@Close tab:1:51:false|@Previous tab:5:61:false|@Next tab:1:61:false|@125:0:125:true|@82:0:82:true%";
                case "com.google.android.youtube":
                    return "com.google.android.youtube/com.google.android.youtube.app.honeycomb.Shell$HomeActivity|@85:0:85:false|@24:0:24:false|@25:0:25:false|@Move backward:0:21:false|@Move forward:0:22:false|@164:0:164:true%";
                case "com.android.chrome":
                    return "com.android.chrome/com.google.android.apps.chrome.Main|@New tab:1:48:true|@Close tab:1:51:false|@Previous tab:1:92:false|@Next tab:1:93:false|@125:0:125:true|@122:0:122:true|@82:0:82:true%";
                case "com.samsung.android.tornetra":
                    return "com.samsung.android.tornetra/com.samsung.android.tornetra.settings.SGPSettingsActivity|@3:0:3:true|@187:0:187:true|@24:0:24:false|@25:0:25:false|@1003:0:1003:true|@1004:0:1004:true|@26:0:26:true|@82:0:82:true%";
            }
        }
        return "";
    }
}
