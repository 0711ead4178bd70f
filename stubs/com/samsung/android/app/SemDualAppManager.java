// Stand-in for the phone maker's com.samsung.android.app.SemDualAppManager (a second copy of an app in its
// own user profile). A plain device has no such profile.
package com.samsung.android.app;

import android.os.UserHandle;

public class SemDualAppManager {
    private SemDualAppManager() {
    }

    /** No dual-app profile: the null user id, which no real user has. */
    public static int getDualAppProfileId() {
        return UserHandle.USER_NULL;
    }

    public static boolean isDualAppId(int userId) {
        return false;
    }
}
