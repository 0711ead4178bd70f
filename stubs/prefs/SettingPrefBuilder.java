// Stand-in for the analytics SDK's builder of the setting keys to report (DispatchRunnable case 5): each
// added key maps to its default value, none here.
package prefs;

import java.util.HashMap;

public final class SettingPrefBuilder {
    public final HashMap entries;

    public SettingPrefBuilder(int initialCapacity) {
        entries = new HashMap(initialCapacity);
    }

    public SettingPrefBuilder add(String key) {
        entries.put(key, "");
        return this;
    }
}
