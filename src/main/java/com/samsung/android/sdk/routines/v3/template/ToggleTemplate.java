/*
 * Toggle UI template whose title, description, on/off labels and default selection are entries in
 * the Bundle passed to UiTemplate. Builder fills a new Bundle through chained setters and build()
 * wraps it. fromBundle wraps an existing bundle, and the getters read from toBundle() with
 * defaults for keys that are absent.
 */
package com.samsung.android.sdk.routines.v3.template;

import android.os.Bundle;

public class ToggleTemplate extends UiTemplate {
    private static final String KEY_DEFAULT_SELECTION = "default_selection";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_LABEL_OFF = "label_off";
    private static final String KEY_LABEL_ON = "label_on";
    private static final String KEY_TITLE = "title";
    /**
     * Public key that this class neither writes nor reads.
     */
    public static final String KEY_TOGGLE_VALUE = "toggle_value";

    public static class Builder {
        private Bundle mData = new Bundle();

        public ToggleTemplate build() {
            return new ToggleTemplate(this.mData);
        }

        /**
         * Each setter overwrites its key, so when a setter is called twice the last value wins.
         */
        public Builder setDefaultSelection(boolean z) {
            this.mData.putBoolean(ToggleTemplate.KEY_DEFAULT_SELECTION, z);
            return this;
        }

        public Builder setDescription(String str) {
            this.mData.putString(ToggleTemplate.KEY_DESCRIPTION, str);
            return this;
        }

        public Builder setOffLabel(String str) {
            this.mData.putString(ToggleTemplate.KEY_LABEL_OFF, str);
            return this;
        }

        public Builder setOnLabel(String str) {
            this.mData.putString(ToggleTemplate.KEY_LABEL_ON, str);
            return this;
        }

        public Builder setTitle(String str) {
            this.mData.putString(ToggleTemplate.KEY_TITLE, str);
            return this;
        }
    }

    /**
     * Accepts any bundle; absent keys yield defaults, so an empty bundle gives title "" and
     * default selection false.
     */
    public static ToggleTemplate fromBundle(Bundle bundle) {
        return new ToggleTemplate(bundle);
    }

    public boolean getDefaultSelection() {
        // Returns false when no default selection was set.
        return toBundle().getBoolean(KEY_DEFAULT_SELECTION, false);
    }

    public String getDescription() {
        return toBundle().getString(KEY_DESCRIPTION, "");
    }

    public String getOffLabel() {
        return toBundle().getString(KEY_LABEL_OFF, "");
    }

    public String getOnLabel() {
        return toBundle().getString(KEY_LABEL_ON, "");
    }

    public String getTitle() {
        return toBundle().getString(KEY_TITLE, "");
    }

    /**
     * Private, so instances come only from Builder.build() or fromBundle().
     */
    private ToggleTemplate(Bundle bundle) {
        super(bundle);
    }
}
