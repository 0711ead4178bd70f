// Stand-in for the phone maker's com.samsung.android.desktopmode.SemDesktopModeManager. A plain device has no
// desktop mode (getSystemService gives no such manager); its state is never enabled.
package com.samsung.android.desktopmode;

public class SemDesktopModeManager {
    private SemDesktopModeManager() {
    }

    public SemDesktopModeState getDesktopModeState() {
        return new SemDesktopModeState();
    }
}
