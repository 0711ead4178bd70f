// Stand-in for the phone maker's Routines SDK v3 interface RoutineActionHandler: the app's handler of the
// routine actions it offers (the SDK's provider hands it the Routines app's calls).
package com.samsung.android.sdk.routines.v3.interfaces;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.data.ErrorContents;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.template.UiTemplate;

public interface RoutineActionHandler {
    void getCurrentParameterValues(Context context, String actionId, ParameterValues parameterValues, long actionInstanceId, ResponseCallback responseCallback);

    void getParameterLabel(Context context, String actionId, ParameterValues parameterValues, long actionInstanceId, ResponseCallback responseCallback);

    void onPerformAction(Context context, String actionId, ParameterValues parameterValues, long actionInstanceId, ActionResultCallback actionResultCallback);

    void onPerformReverseAction(Context context, String actionId, ParameterValues parameterValues, long actionInstanceId);

    ErrorContents onRequestErrorDialogContents(Context context, String actionId, int errorCode, long actionInstanceId);

    UiTemplate onRequestTemplateContents(Context context, String actionId);
}
