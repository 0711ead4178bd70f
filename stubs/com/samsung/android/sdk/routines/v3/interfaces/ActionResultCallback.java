// Stand-in for the phone maker's Routines SDK v3 interface ActionResultCallback: told the result of a performed action.
package com.samsung.android.sdk.routines.v3.interfaces;

import com.samsung.android.sdk.routines.v3.data.ActionResult;

public interface ActionResultCallback {
    void actionFinished(ActionResult actionResult);
}
