// Stand-in for the phone maker's android.app.SemStatusBarManager. A plain device can't tell an app whether
// the notification panel is open (not expanded); collapsing and expanding go to AOSP's StatusBarManager
// (the callers reach those two by reflection).
package android.app;

import android.content.Context;

public class SemStatusBarManager {
    private final StatusBarManager statusBarManager;

    public SemStatusBarManager(Context context) {
        this.statusBarManager = context.getSystemService(StatusBarManager.class);
    }

    public boolean isPanelExpanded() {
        return false;
    }

    public void collapsePanels() {
        this.statusBarManager.collapsePanels();
    }

    public void expandNotificationsPanel() {
        this.statusBarManager.expandNotificationsPanel();
    }
}
