// Stand-in for the phone maker's com.samsung.android.app.SemExecutableManager, the "execute" system service of its
// phones (reached only by reflection): app shortcuts listed, started and drawn, done here on Android's LauncherApps.
package com.samsung.android.app;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.List;

public class SemExecutableManager {
    private final LauncherApps launcherApps;

    public SemExecutableManager(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    public List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
        return launcherApps.getShortcuts(query, user);
    }

    public void startShortcut(ShortcutInfo shortcut, Rect sourceBounds, Bundle options) {
        launcherApps.startShortcut(shortcut, sourceBounds, options);
    }

    public Drawable getShortcutIconDrawable(ShortcutInfo shortcut, int density) {
        return launcherApps.getShortcutIconDrawable(shortcut, density);
    }
}
