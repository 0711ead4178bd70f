/*
 * Holds one package's label and its list of shortcut items.
 */
package app.gesture.splitscreen;

import java.util.ArrayList;

public final class ShortcutGroup {
    public String packageName;
    public String label;
    public ArrayList items;
}
