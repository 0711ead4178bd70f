/*
 * Runnable that captures one action-dispatch request and, when run, forwards it to one of four
 * static ActionDispatcher methods picked by mode. The request is a handler, context, name,
 * parameter values, delay, extras and payload. All eight fields are final and set once in the
 * constructor, so run() passes exactly the values given at construction, in the same order for
 * every branch.
 */
package com.samsung.android.sdk.routines.v3.internal;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;

public final class ActionDispatchTask implements Runnable {
    /**
     * Chooses the ActionDispatcher method: 0 goes to e, 1 to b, 2 to d, and any other value to g.
     */
    public final int mode;
    public final RoutineActionHandler handler;
    public final Context context;
    public final String name;
    public final ParameterValues values;
    public final long delay;
    public final Bundle extras;
    public final Object payload;

    /**
     * Mode is the last argument but is stored first; the other arguments are in the order run()
     * passes them on.
     */
    public ActionDispatchTask(RoutineActionHandler routineActionHandler, Context context, String str, ParameterValues parameterValues, long delay, Bundle bundle, Object payload, int mode) {
        this.mode = mode;
        this.handler = routineActionHandler;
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
        // No mode value is rejected: for example, 3 or -1 falls to default and reaches g.
        switch (i) {
            case 1:
                // Each branch copies the fields into locals and passes them as handler, context,
                // name, values, delay, extras, payload.
                RoutineActionHandler routineActionHandler = this.handler;
                Context context = this.context;
                String str = this.name;
                ParameterValues parameterValues = this.values;
                long delay = this.delay;
                Bundle bundle = this.extras;
                Object obj = this.payload;
                ActionDispatcher.b(routineActionHandler, context, str, parameterValues, delay, bundle, obj);
                return;
            case 2:
                RoutineActionHandler routineActionHandler2 = this.handler;
                Context context2 = this.context;
                String str2 = this.name;
                ParameterValues parameterValues2 = this.values;
                long delay2 = this.delay;
                Bundle bundle2 = this.extras;
                Object obj2 = this.payload;
                ActionDispatcher.d(routineActionHandler2, context2, str2, parameterValues2, delay2, bundle2, obj2);
                return;
            case 0:
                RoutineActionHandler routineActionHandler3 = this.handler;
                Context context3 = this.context;
                String str3 = this.name;
                ParameterValues parameterValues3 = this.values;
                long delay3 = this.delay;
                Bundle bundle3 = this.extras;
                Object obj3 = this.payload;
                ActionDispatcher.e(routineActionHandler3, context3, str3, parameterValues3, delay3, bundle3, obj3);
                return;
            default:
                RoutineActionHandler routineActionHandler4 = this.handler;
                Context context4 = this.context;
                String str4 = this.name;
                ParameterValues parameterValues4 = this.values;
                long delay4 = this.delay;
                Bundle bundle4 = this.extras;
                Object obj4 = this.payload;
                ActionDispatcher.g(routineActionHandler4, context4, str4, parameterValues4, delay4, bundle4, obj4);
                return;
        }
    }
}
