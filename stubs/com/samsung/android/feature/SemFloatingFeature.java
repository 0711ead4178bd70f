// Stand-in for the phone maker's com.samsung.android.feature.SemFloatingFeature (the device's table of
// "floating" feature tags). A plain device declares none of them: no tag is set.
package com.samsung.android.feature;

public class SemFloatingFeature {
    private static SemFloatingFeature instance;

    private SemFloatingFeature() {
    }

    public static synchronized SemFloatingFeature getInstance() {
        if (instance == null) {
            instance = new SemFloatingFeature();
        }
        return instance;
    }

    /** An unset tag is off. */
    public boolean getBoolean(String tag) {
        return false;
    }

    /** An unset tag reads 0. */
    public int getInt(String tag) {
        return 0;
    }

    /** An unset tag reads as the empty string. */
    public String getString(String tag) {
        return "";
    }
}
