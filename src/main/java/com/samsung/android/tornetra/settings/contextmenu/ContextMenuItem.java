/*
 * Plain holder for one app row: its component, icon and display label, filled and read by other
 * classes.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;

public final class ContextMenuItem {
    public ComponentName componentName;
    public BitmapDrawable icon;
    public String label;
}
