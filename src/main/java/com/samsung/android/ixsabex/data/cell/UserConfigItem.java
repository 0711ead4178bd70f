/*
 * An abstract Parcelable base for user configuration entries. Its only public constructor takes an
 * ignored marker and calls the private no-argument one.
 */
package com.samsung.android.ixsabex.data.cell;

import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UserConfigItem implements Parcelable {

    public UserConfigItem(DefaultConstructorMarker marker) {
        this();
    }

    private UserConfigItem() {}

}
