/*
 * Holds a launcher activity's flattened component name and its icon bitmap.
 */
package app.controlpanel;

import android.graphics.Bitmap;

public final class AppShortcut {
    public String componentName;
    public Bitmap icon;
}
