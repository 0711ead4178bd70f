/*
 * Row model for the chooser list: type 1 marks a child row, and children holds the hidden child
 * rows while a group is collapsed.
 */
package app.widget;

import java.util.ArrayList;

public final class WidgetGroup {
    public ArrayList children;
    public final WidgetChooserItem info;
    public final String name;
    public final int type;

    public WidgetGroup(int type, String name, WidgetChooserItem info) {
        this.type = type;
        this.name = name;
        this.info = info;
    }
}
