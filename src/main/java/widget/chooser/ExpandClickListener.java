/*
 * Collapses or expands a header row in the widget chooser list. A null children list means the
 * group is expanded and its child rows are in the adapter's payload. A click then moves the
 * contiguous viewType 1 rows below the header into the node. A non-null list means the group is
 * collapsed, and a click puts those rows back after the header. The adapter is notified of each
 * range change, and the toggle icon and toggleArea visibility are switched to match.
 */
package widget.chooser;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;

import cynevik.WidgetChooserAdapter;

import java.util.ArrayList;

public final class ExpandClickListener implements View.OnClickListener {
    public final WidgetViewHolder holder;
    public final WidgetTreeNode item;
    public final WidgetChooserAdapter owner;

    public ExpandClickListener(final WidgetChooserAdapter adapter, final WidgetTreeNode rowItem, final WidgetViewHolder holder) {
        this.owner = adapter;
        this.item = rowItem;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        final View divider = this.holder.toggleArea;
        final ImageView toggleIcon = this.holder.toggleIcon;
        final WidgetChooserAdapter adapter = this.owner;
        final ArrayList payloadArr = (ArrayList) adapter.payload;
        final SGPWidgetChooserActivity activity = (SGPWidgetChooserActivity) adapter.owner;
        activity.settingsManager.hideKeyboard();
        final WidgetTreeNode rowItem = this.item;
        final ArrayList children = rowItem.children;
        // Non-null children marks a collapsed group whose rows are held in the node.
        if (children == null) {
            // Move the child rows that follow this row out of the list and keep them in the node
            rowItem.children = new ArrayList<WidgetTreeNode>();
            final int indexOf = payloadArr.indexOf(this.holder.rowItem);
            int size = 0;
            int index2;
            while (true) {
                index2 = indexOf + 1;
                // Stops at the end of the list or at the first row that is not viewType 1;
                // removing at a fixed index slides the next row into place.
                if (payloadArr.size() <= index2 || ((WidgetTreeNode) payloadArr.get(index2)).viewType != 1) {
                    break;
                } else {
                    this.item.children.add((WidgetTreeNode) payloadArr.remove(index2));
                    size++;
                }
            }
            // index2 is still indexOf + 1, so a header at 4 with children at 5..7 reports 3 rows
            // removed from position 5; with no children the count is 0.
            adapter.notifyItemRangeRemoved(index2, size);
            toggleIcon.setImageResource(R.drawable.ic_vol_down);
            divider.setVisibility(View.VISIBLE);
            return;
        }
        // Put the kept child rows back right after this row
        final int indexOf2 = payloadArr.indexOf(this.holder.rowItem);
        int index3 = indexOf2 + 1;
        for (final Object next : this.item.children) {
            final ArrayList arrayList = payloadArr;
            final int n3 = index3++;
            arrayList.add(n3, (WidgetTreeNode) next);
        }
        // index3 ends one past the last inserted row: a header at 4 with 3 rows gives 8, so 8 - 4
        // - 1 = 3 rows are inserted from position 5.
        final int n4 = index3 - indexOf2 - 1;
        adapter.notifyItemRangeInserted(indexOf2 + 1, n4);
        toggleIcon.setImageResource(R.drawable.ic_vol_up);
        // Setting children back to null marks the group expanded, so the next click collapses it.
        this.item.children = null;
        divider.setVisibility(View.INVISIBLE);
        // When the expanded group ends the list and no search text is set, the list scrolls to its
        // last child.
        if (index3 == payloadArr.size() && TextUtils.isEmpty((CharSequence) activity.searchQuery)) {
            activity.recyclerView.scrollToPosition(index3 - 1);
        }
    }
}
