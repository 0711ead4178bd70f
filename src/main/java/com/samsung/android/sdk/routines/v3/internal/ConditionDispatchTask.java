/*
 * Runnable that holds one condition-dispatch request (handler, context, name, parameter values,
 * delay, extras, payload) in final fields and, when run, hands it to one of three static
 * ConditionDispatcher methods chosen by mode. Each branch passes the seven values in the same
 * order.
 */
package com.samsung.android.sdk.routines.v3.internal;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandler;

public final class ConditionDispatchTask implements Runnable {
    /**
     * Routing: 1 goes to c, 0 goes to e, and every other value goes to d.
     */
    public final int mode;
    public final RoutineConditionHandler handler;
    public final Context context;
    public final String name;
    public final ParameterValues values;
    public final long delay;
    public final Bundle extras;
    public final Object payload;

    public ConditionDispatchTask(RoutineConditionHandler routineConditionHandler, Context context, String str, ParameterValues parameterValues, long delay, Bundle bundle, Object payload, int mode) {
        this.mode = mode;
        this.handler = routineConditionHandler;
        this.context = context;
        this.name = str;
        this.values = parameterValues;
        this.delay = delay;
        this.extras = bundle;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        // The default label comes before case 0 in the source, but Java matches case labels first,
        // so mode 0 still reaches e; mode 2 or -1 reaches d.
        switch (i) {
            case 1:
                // Fields are copied to locals and passed as handler, context, name, values, delay,
                // extras, payload.
                RoutineConditionHandler routineConditionHandler = this.handler;
                Context context = this.context;
                String str = this.name;
                ParameterValues parameterValues = this.values;
                long delay = this.delay;
                Bundle bundle = this.extras;
                Object obj = this.payload;
                ConditionDispatcher.c(routineConditionHandler, context, str, parameterValues, delay, bundle, obj);
                return;
            default:
                RoutineConditionHandler routineConditionHandler2 = this.handler;
                Context context2 = this.context;
                String str2 = this.name;
                ParameterValues parameterValues2 = this.values;
                long delay2 = this.delay;
                Bundle bundle2 = this.extras;
                Object obj2 = this.payload;
                ConditionDispatcher.d(routineConditionHandler2, context2, str2, parameterValues2, delay2, bundle2, obj2);
                return;
            case 0:
                RoutineConditionHandler routineConditionHandler3 = this.handler;
                Context context3 = this.context;
                String str3 = this.name;
                ParameterValues parameterValues3 = this.values;
                long delay3 = this.delay;
                Bundle bundle3 = this.extras;
                Object obj3 = this.payload;
                ConditionDispatcher.e(routineConditionHandler3, context3, str3, parameterValues3, delay3, bundle3, obj3);
                return;
        }
    }
}
