// Stand-in for the analytics SDK's tracker core (Tracker.core; the tree names it androidx.fragment.app.u0_2).
// Without the analytics service nothing is reported: the registered setting keys are only kept.
package tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class TrackerCore {
    public final Context context;
    public final TrackerConfig config;
    public final HashMap settingPrefs = new HashMap();

    public TrackerCore(Context context, TrackerConfig config) {
        this.context = context;
        this.config = config;
    }

    public void registerSettingPref(Map prefs) {
        synchronized (settingPrefs) {
            settingPrefs.putAll(prefs);
        }
    }
}
