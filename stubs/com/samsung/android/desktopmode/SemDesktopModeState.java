// Stand-in for the phone maker's com.samsung.android.desktopmode.SemDesktopModeState: the desktop-mode state
// the callers read (4 is enabled). A plain device leaves it at 0, never enabled.
package com.samsung.android.desktopmode;

public class SemDesktopModeState {
    public int enabled;
}
