// Stand-in for the phone maker's Routines SDK v3 interface com.samsung.android.sdk.routines.v3.interfaces.RoutineSdk
// (implemented by the tree's internal.RoutineSdkImpl).
package com.samsung.android.sdk.routines.v3.interfaces;

import android.content.Context;

public interface RoutineSdk {
    ConditionStatusManager getConditionStatusManager();

    long getRoutinesVersionCode(Context context);

    int getSdkVersionCode(Context context);

    void setHandler(RoutineConditionHandler conditionHandler, RoutineActionHandler actionHandler);
}
