// Stand-in for the phone maker's settings-sharing SDK class GtsCellUtils. A plain device has no settings-sharing
// app: it is not available, and there is nothing to launch.
package com.samsung.android.ixsabex.utils;

import android.content.Context;
import android.util.Log;

public final class GtsCellUtils {
    private GtsCellUtils() {
    }

    public static boolean isGtsAvailable(Context context) {
        return false;
    }

    public static void launchGtsFromApp(Context context) {
        Log.i("GtsCellUtils", "launchGtsFromApp() no settings-sharing app on this device");
    }
}
