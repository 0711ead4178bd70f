// Stand-in for the phone maker's com.samsung.android.app.SemMultiWindowManager. A plain device gives no app
// the current multi-window mode (0: none known), and an activity supports split screen when it is resizeable.
package com.samsung.android.app;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

public class SemMultiWindowManager {
    /** Mode bit of split screen, as the callers test it. */
    public static final int MODE_SPLIT = 2;

    public SemMultiWindowManager() {
    }

    public int getMode() {
        return 0;
    }

    public int getSupportedModes(ResolveInfo info) {
        return info != null && info.activityInfo.resizeMode != ActivityInfo.RESIZE_MODE_UNRESIZEABLE ? MODE_SPLIT : 0;
    }
}
