/*
 * A single-method callback that maps an input of type T to a result of type R.
 */
package com.samsung.android.ixsabex.data;

public interface GtsSupplier<T, R> {
    R get(T t);
}
