// Stand-in for the phone maker's Routines SDK v3 class UiTemplate: the settings UI of an action, kept in a
// Bundle (the tree's ToggleTemplate fills it).
package com.samsung.android.sdk.routines.v3.template;

import android.os.Bundle;

public class UiTemplate {
    private final Bundle data;

    protected UiTemplate(Bundle data) {
        this.data = data;
    }

    /** No settings UI. */
    public static UiTemplate emptyContents() {
        return new UiTemplate(new Bundle());
    }

    public Bundle toBundle() {
        return this.data;
    }
}
