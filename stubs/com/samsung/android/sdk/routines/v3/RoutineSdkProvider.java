// Stand-in for the phone maker's Routines SDK v3 entry com.samsung.android.sdk.routines.v3.RoutineSdkProvider:
// hands out the SDK singleton (internal.RoutineSdkImpl), which keeps the handlers the app registers.
package com.samsung.android.sdk.routines.v3;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineSdk;
import com.samsung.android.sdk.routines.v3.internal.RoutineSdkImpl;

public final class RoutineSdkProvider {
    private RoutineSdkProvider() {
    }

    public static RoutineSdk getInstance() {
        return RoutineSdkImpl.getInstance();
    }
}
