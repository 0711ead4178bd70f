// Stand-in for the phone maker's Routines SDK v3 interface RoutineConditionHandler: the app's handler of
// routine conditions. The app offers none (it registers a null one), so no member is called.
package com.samsung.android.sdk.routines.v3.interfaces;

public interface RoutineConditionHandler {
}
