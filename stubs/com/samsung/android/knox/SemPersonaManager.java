// Stand-in for the phone maker's com.samsung.android.knox.SemPersonaManager (secure-container profiles).
// A plain device has no container, so the focused one is the owner user 0.
package com.samsung.android.knox;

public class SemPersonaManager {
    private SemPersonaManager() {
    }

    public int getFocusedKnoxId() {
        return 0;
    }
}
