// Stand-in for the diagnostics (crash/log agent) SDK's support class: its log tag and the service mode.
// Mode 1 (the agreement goes into AgreementInfo) needs the log agent (com.sec.android.diagmonagent);
// a plain device has none and gets 0.
package diagnostics;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DiagSupport {
    public static final String TAG = "DIAGMON_SDK";

    private DiagSupport() {
    }

    public static int getServiceMode(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
