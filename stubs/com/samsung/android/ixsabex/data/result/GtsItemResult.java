// Stand-in for the phone maker's settings-sharing SDK class GtsItemResult: a cell's result for a set item
// (Pass, with the item's key) or for a reset (ResetPass), sent back as a Bundle.
package com.samsung.android.ixsabex.data.result;

import android.os.Bundle;

public abstract class GtsItemResult {
    public static final String KEY_RESULT = "result";
    public static final String KEY_ITEM_KEY = "item_key";

    GtsItemResult() {
    }

    public abstract Bundle toBundle();

    public static final class Pass extends GtsItemResult {
        private final String key;

        public Pass(String key) {
            this.key = key;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_RESULT, "pass");
            bundle.putString(KEY_ITEM_KEY, this.key);
            return bundle;
        }
    }

    public static final class ResetPass extends GtsItemResult {
        public static final ResetPass INSTANCE = new ResetPass();

        private ResetPass() {
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_RESULT, "reset_pass");
            return bundle;
        }
    }
}
