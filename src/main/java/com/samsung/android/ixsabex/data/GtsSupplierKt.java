/*
 * Wraps a Kotlin one-argument function as a GtsSupplier, so a lambda can be passed where the
 * interface is expected.
 */
package com.samsung.android.ixsabex.data;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class GtsSupplierKt {
    public static final <T, R> GtsSupplier<T, R> gtsSupplier(final Function1 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        return new GtsSupplier<T, R>() {
            public R get(T t) {
                // The cast to R is unchecked because of erasure, so a wrong result type fails
                // later, where the caller uses the value.
                return (R) action.invoke(t);
            }
        };
    }
}
