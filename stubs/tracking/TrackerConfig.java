// Stand-in for the analytics SDK's configuration: the app sets mode and enabled (DispatchRunnable case 5);
// the SDK's senders (analytics.EventTracker and the sender code in app/view/color/ViewColorUtils.kt) read
// the user's consent and the app type from it.
package tracking;

import analytics.ConsentState;

public final class TrackerConfig {
    public int mode;
    public boolean enabled;
    public ConsentState consent;
    public int appType;
}
