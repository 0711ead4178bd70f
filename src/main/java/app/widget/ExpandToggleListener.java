/*
 * Toggles a group row in the widget chooser between collapsed and expanded by moving its child
 * rows between the adapter's shared item list and the group's own children list. A null children
 * list marks the group as expanded. Collapsing pulls the following type-1 rows into a new list,
 * and expanding splices them back after the group row and clears the list. Each click first hides
 * the keyboard, then tells the adapter which range changed and swaps the arrow icon and container
 * visibility.
 */
package app.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;

import java.util.ArrayList;

public final class ExpandToggleListener implements View.OnClickListener {
    public final WidgetChooserAdapter adapter;
    public final WidgetGroup group;
    public final WidgetItemHolder holder;

    public ExpandToggleListener(WidgetChooserAdapter widgetChooserAdapter, WidgetGroup widgetGroup, WidgetItemHolder widgetItemHolder) {
        this.adapter = widgetChooserAdapter;
        this.group = widgetGroup;
        this.holder = widgetItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WidgetItemHolder widgetItemHolder = this.holder;
        View view2 = widgetItemHolder.expandContainer;
        ImageView imageView = widgetItemHolder.expandIcon;
        final ArrayList arrayList = this.adapter.items;
        SGPSeslWidgetChooserActivity sGPSeslWidgetChooserActivity = this.adapter.activity;
        sGPSeslWidgetChooserActivity.widgetHelper.hideKeyboard();
        WidgetGroup widgetGroup = this.group;
        if (widgetGroup.children == null) {
            // Collapse: move the child rows that follow the group row into the group.
            widgetGroup.children = new ArrayList();
            int indexOf = arrayList.indexOf(this.holder.group);
            int i = 0;
            // i2 is the position just after the group row, and it stays fixed because each removal
            // shifts the next child into it; i counts the rows moved.
            int i2 = indexOf + 0 + 1;
            while (true) {
                // The loop stops at the first row that is not type 1 or at the end of the list, so
                // a group with no child rows gets an empty list and a zero-length removal.
                if (arrayList.size() > i2 && ((WidgetGroup) arrayList.get(i2)).type == 1) {
                    this.group.children.add((WidgetGroup) arrayList.remove(i2));
                    i++;
                } else {
                    // For example, a group at index 3 with children at 4 and 5 has both removed at
                    // index 4, giving notifyItemRangeRemoved(4, 2).
                    this.adapter.notifyItemRangeRemoved(i2, i);
                    imageView.setImageResource(R.drawable.ic_vol_down);
                    view2.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        // Expand: put the stored child rows back right after the group row.
        int indexOf2 = arrayList.indexOf(this.holder.group);
        int i3 = 0 + indexOf2 + 1;
        arrayList.addAll(i3, this.group.children);
        // size is the index just past the last reinserted row; with the group at 3 and two
        // children, i3 is 4, size is 6 and the count passed is 6 - 3 - 1 = 2.
        final int size = this.group.children.size() + i3;
        this.adapter.notifyItemRangeInserted(i3, size - indexOf2 - 1);
        imageView.setImageResource(R.drawable.ic_vol_up);
        // Clearing the list after insertion is what makes the next click take the collapse branch.
        this.group.children = null;
        view2.setVisibility(View.INVISIBLE);
        // Scrolls only when the reinserted rows end the list and no search query is active.
        if (size != arrayList.size() || !TextUtils.isEmpty(sGPSeslWidgetChooserActivity.searchQuery)) {
            return;
        }
        // The expanded group is at the end of the list: bring its last row into view.
        sGPSeslWidgetChooserActivity.recyclerView.scrollToPosition(size - 1);
    }
}
