package app.settings.ui;

import android.graphics.drawable.BitmapDrawable;

/** One row in the app-chooser list. */
public final class AppItem {
    public BitmapDrawable icon;
    public String label;
    /**
     * Joined with className into the shortcut action string on click.
     */
    public String packageName;
    public String className;
}
