// Stand-in for the phone maker's Routines SDK v3 internal ConditionStatusManagerImpl (made by the tree's
// RoutineSdkImpl). The app offers no conditions, so it has nothing to report.
package com.samsung.android.sdk.routines.v3.internal;

import com.samsung.android.sdk.routines.v3.interfaces.ConditionStatusManager;

final class ConditionStatusManagerImpl implements ConditionStatusManager {
}
