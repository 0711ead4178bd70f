// Stand-in for the phone maker's Routines SDK v3 interface ConditionStatusManager (tells the Routines app
// that a condition changed). The app offers no conditions, so no member is called.
package com.samsung.android.sdk.routines.v3.interfaces;

public interface ConditionStatusManager {
}
