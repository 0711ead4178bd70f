/*
 * One chooser list row: viewType 1 marks collapsible child rows, nodeKey holds the title, and
 * children holds rows removed while collapsed.
 */
package widget.chooser;

import java.util.ArrayList;

public final class WidgetTreeNode {
    public final WidgetEntry info;
    public final String nodeKey;
    public ArrayList children;
    public final int viewType;

    public WidgetTreeNode(final int viewType, final String title, final WidgetEntry info) {
        this.viewType = viewType;
        nodeKey = title;
        this.info = info;
    }
}
