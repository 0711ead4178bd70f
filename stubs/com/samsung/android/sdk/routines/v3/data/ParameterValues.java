// Stand-in for the phone maker's Routines SDK v3 class ParameterValues: an action's named parameters,
// carried as a Bundle between the Routines app and the handler.
package com.samsung.android.sdk.routines.v3.data;

import android.os.Bundle;

public final class ParameterValues {
    private final Bundle values;

    private ParameterValues(Bundle values) {
        this.values = values;
    }

    public static ParameterValues newInstance() {
        return new ParameterValues(new Bundle());
    }

    public static ParameterValues fromBundle(Bundle bundle) {
        return new ParameterValues(bundle != null ? new Bundle(bundle) : new Bundle());
    }

    public Bundle toBundle() {
        return new Bundle(this.values);
    }

    public ParameterValues put(String key, boolean value) {
        this.values.putBoolean(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.values.getBoolean(key, defaultValue);
    }
}
