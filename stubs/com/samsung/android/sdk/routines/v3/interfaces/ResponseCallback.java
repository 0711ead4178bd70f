// Stand-in for the phone maker's Routines SDK v3 interface ResponseCallback: takes a handler's answer
// (current parameter values, or a parameter label).
package com.samsung.android.sdk.routines.v3.interfaces;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;

public interface ResponseCallback {
    void setResponse(ParameterValues parameterValues);

    void setResponse(String label);
}
