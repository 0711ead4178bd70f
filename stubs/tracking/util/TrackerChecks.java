// Stand-in for the analytics SDK's device check: logs can be taken only where the log agent
// (com.sec.android.diagmonagent) is installed, which a plain device lacks.
package tracking.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class TrackerChecks {
    private TrackerChecks() {
    }

    public static boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
