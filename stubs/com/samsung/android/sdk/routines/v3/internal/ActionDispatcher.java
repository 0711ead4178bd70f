// Stand-in for the phone maker's Routines SDK v3 internal ActionDispatcher: runs one call of the app's
// RoutineActionHandler for the tree's ActionDispatchTask, writes the answer into the result bundle and
// releases the waiting provider (the payload latch) once the handler has answered.
package com.samsung.android.sdk.routines.v3.internal;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback;
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;

import java.util.concurrent.CountDownLatch;

final class ActionDispatcher {
    static final String KEY_PARAMETER_VALUES = "parameter_values";
    static final String KEY_LABEL = "label";
    static final String KEY_RESULT_CODE = "result_code";

    private ActionDispatcher() {
    }

    /** Mode 1: the label of the given parameter values. */
    static void b(RoutineActionHandler handler, Context context, String actionId, ParameterValues values, long actionInstanceId, Bundle result, Object latch) {
        handler.getParameterLabel(context, actionId, values, actionInstanceId, new Response(result, (CountDownLatch) latch));
    }

    /** Mode 2: performs the action. */
    static void d(RoutineActionHandler handler, Context context, String actionId, ParameterValues values, long actionInstanceId, Bundle result, Object latch) {
        handler.onPerformAction(context, actionId, values, actionInstanceId, new ActionResultCallback() {
            @Override
            public void actionFinished(ActionResult actionResult) {
                result.putString(KEY_RESULT_CODE, actionResult.getResultCode().name());
                ((CountDownLatch) latch).countDown();
            }
        });
    }

    /** Mode 0: the action's current parameter values. */
    static void e(RoutineActionHandler handler, Context context, String actionId, ParameterValues values, long actionInstanceId, Bundle result, Object latch) {
        handler.getCurrentParameterValues(context, actionId, values, actionInstanceId, new Response(result, (CountDownLatch) latch));
    }

    /** Any other mode: reverses the action; there is no answer to wait for. */
    static void g(RoutineActionHandler handler, Context context, String actionId, ParameterValues values, long actionInstanceId, Bundle result, Object latch) {
        handler.onPerformReverseAction(context, actionId, values, actionInstanceId);
        ((CountDownLatch) latch).countDown();
    }

    private static final class Response implements ResponseCallback {
        private final Bundle result;
        private final CountDownLatch latch;

        Response(Bundle result, CountDownLatch latch) {
            this.result = result;
            this.latch = latch;
        }

        @Override
        public void setResponse(ParameterValues parameterValues) {
            this.result.putBundle(KEY_PARAMETER_VALUES, parameterValues.toBundle());
            this.latch.countDown();
        }

        @Override
        public void setResponse(String label) {
            this.result.putString(KEY_LABEL, label);
            this.latch.countDown();
        }
    }
}
