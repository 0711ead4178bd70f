/*
 * A plain data holder for one task entry, with no behaviour of its own.
 */
package app.recents;

import android.graphics.drawable.BitmapDrawable;

public final class TaskItem {
    
    public int count;
    public BitmapDrawable icon;
    public int index;
    public String label;
    public String packageName;
    public boolean pinned;
    public boolean selected;
    public boolean visible;

    public TaskItem() {
        this.label = null;
        this.packageName = null;
        this.icon = null;
        this.selected = false;
        // The index starts at -1, outside any valid list position, until a caller assigns one.
        this.index = -1;
        this.count = 0;
        this.pinned = false;
        this.visible = true;
    }
}
