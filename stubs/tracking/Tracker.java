// Stand-in for the analytics SDK's tracker (not served; no analytics service is rebuilt). The app's start
// (app/elvebex/DispatchRunnable case 5) creates the one instance with its configuration; its core takes the
// app's logs (SaLogger) and setting keys.
package tracking;

import android.app.Application;

public final class Tracker {
    public static Tracker instance;
    public final TrackerCore core;

    public Tracker(Application application, TrackerConfig config) {
        core = new TrackerCore(application, config);
    }

    public static Tracker getInstance() {
        return instance;
    }
}
