/*
 * Serves routine actions for the gesture service. Only actionId "toggle_gesture" is handled. Its
 * one boolean parameter, "toggle_value", maps onto the "tornetra_enabled" pref. Performing the
 * action writes that pref and starts or stops the service. Reversing it inverts whatever the pref
 * holds now. Other ids get empty values, no label, FAIL_NOT_AVAILABLE, or empty template contents.
 */
package app.settings.ui;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ErrorContents;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback;
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.template.ToggleTemplate;
import com.samsung.android.sdk.routines.v3.template.UiTemplate;
import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;
import tornetra.util.AppUtils;

/**
 * Routine actions supported by the app; only toggle_gesture is handled, and it maps to the
 * tornetra_enabled pref.
 */
public final class GestureRoutineActionHandler implements RoutineActionHandler {
    @Override
    public void getCurrentParameterValues(Context context, String actionId, ParameterValues parameterValuesFromActionStore, long actionInstanceId, ResponseCallback responseCallback) {
        // Other ids still get a response, just an empty one.
        ParameterValues nullValue = ParameterValues.newInstance();
        if (actionId.equals("toggle_gesture")) {
            // The stored pref counts as on while it was never written.
            nullValue.put("toggle_value", AppUtils.getPrefBoolean(context, "tornetra_enabled", true));
        }
        responseCallback.setResponse(nullValue);
    }

    @Override
    public void getParameterLabel(Context context, String actionId, ParameterValues parameterValuesFromActionStore, long actionInstanceId, ResponseCallback responseCallback) {
        // For other ids setResponse is never called.
        if (actionId.equals("toggle_gesture")) {
            // A missing "toggle_value" reads as on, so the label defaults to the on string.
            boolean selectedOption = parameterValuesFromActionStore.getBoolean("toggle_value", true);
            String label = selectedOption
                    ? context.getString(R.string.settings_on)
                    : context.getString(R.string.settings_string_off);
            responseCallback.setResponse(label);
        }
    }

    @Override
    public void onPerformAction(Context context, String actionId, ParameterValues parameterValuesFromActionStore, long actionInstanceId, ActionResultCallback actionResultCallback) {
        // The result stays FAIL_NOT_AVAILABLE unless the id matched below.
        ActionResult.ResultCode resultCode = ActionResult.ResultCode.FAIL_NOT_AVAILABLE;
        if (actionId.equals("toggle_gesture")) {
            boolean selectedOption = parameterValuesFromActionStore.getBoolean("toggle_value", true);
            Log.i("SGPRoutinesActionHandler", "onPerformAction() tag=" + actionId + ", selectedOption=" + selectedOption);
            // In both branches the pref is written first, then the service is started or stopped
            // to match it.
            if (selectedOption) {
                AppUtils.putPrefBoolean(context, "tornetra_enabled", true);
                PrivoRaUtils.startServiceIfEnabled(context);
            } else {
                AppUtils.putPrefBoolean(context, "tornetra_enabled", false);
                PrivoRaUtils.stopService2(context);
            }
            resultCode = ActionResult.ResultCode.SUCCESS;
        }
        // actionFinished is called for every id, matched or not.
        ActionResult actionResult = new ActionResult.Default(resultCode);
        actionResultCallback.actionFinished(actionResult);
    }

    @Override
    public void onPerformReverseAction(Context context, String actionId, ParameterValues parameterValues, long actionInstanceId) {
        if (actionId.equals("toggle_gesture")) {
            boolean selectedOption = parameterValues.getBoolean("toggle_value", true);
            // Reverse ignores selectedOption and flips the stored pref, reading false when unset.
            // Stored true becomes false and stops the service. Stored false, or unset, becomes
            // true and starts it.
            boolean enabled = AppUtils.getPrefBoolean(context, "tornetra_enabled", false);
            Log.i("SGPRoutinesActionHandler", "onPerformReverseAction() tag=" + actionId + ", selectedOption=" + selectedOption + ", enabled=" + enabled);
            AppUtils.putPrefBoolean(context, "tornetra_enabled", !enabled);
            if (enabled) PrivoRaUtils.stopService2(context);
            else PrivoRaUtils.startServiceIfEnabled(context);
        }
    }

    @Override
    public ErrorContents onRequestErrorDialogContents(Context context, String actionId, int errorCode, long actionInstanceId) {
        Log.i("SGPRoutinesActionHandler", "onRequestErrorDialogContents() tag=" + actionId + ", errorCode=" + errorCode);
        // The same empty-text error contents are returned for every id and error code.
        return new ErrorContents.Builder("").build();
    }

    @Override
    public UiTemplate onRequestTemplateContents(Context context, String actionId) {
        if (actionId.equals("toggle_gesture")) {
            ToggleTemplate.Builder builder = new ToggleTemplate.Builder();
            builder.setTitle(context.getString(R.string.gesture_setting_title))
                    .setOnLabel(context.getString(R.string.settings_on))
                    .setOffLabel(context.getString(R.string.settings_string_off))
                    .setDefaultSelection(false);
            return builder.build();
        }
        return UiTemplate.emptyContents();
    }
}
