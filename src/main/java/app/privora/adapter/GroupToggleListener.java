/*
 * Toggles a group row in the widget chooser list between collapsed and expanded by moving its
 * child rows out of, or back into, the adapter's shared item list. A non-null children list on the
 * group entry marks it collapsed and holds the removed rows in order. After each move the matching
 * RecyclerView range notification is sent so the view stays in step with the list.
 */
package app.privora.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetChooserActivity;

import java.util.ArrayList;

public final class GroupToggleListener implements View.OnClickListener {
	public final GlanceWidgetChooserAdapter adapter;

	public final WidgetItemViewHolder holder;

	public final LauncherEntry item;

	public GroupToggleListener(final GlanceWidgetChooserAdapter adapter, final LauncherEntry item, final WidgetItemViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	/**
	 * Handles click on group expand/collapse handle view.
	 */
	@Override
	public void onClick(final View v) {
		final View expandChildView = this.holder.expandContainer;
		final ImageView expandIconImage = this.holder.expandIcon;
		final ArrayList<LauncherEntry> items = this.adapter.items;
		final SGPGlanceWidgetChooserActivity activity = this.adapter.activity;
		activity.settingsManager.hideKeyboard();
		final LauncherEntry item = this.item;
		// A null children list means the group is currently shown expanded.
		if (item.children == null) {
			item.children = new ArrayList();
			// Group expanded, collapse it by moving its children out of the list.
			final int position = items.indexOf(this.holder.item);
			int size;
			// Children are the run of type-1 entries right after the group row; each removal
			// shifts the next one into position + 1, so a group at index 4 with three children
			// removes index 5 three times and size ends at 3.
			for (size = 0; items.size() > position + 1 && items.get(position + 1).type == 1; ++size) {
				item.children.add(items.remove(position + 1));
			}
			this.adapter.notifyItemRangeRemoved(position + 1, size);
			expandIconImage.setImageResource(R.drawable.ic_vol_down);
			expandChildView.setVisibility(View.VISIBLE);
		} else {
			final int groupPos = items.indexOf(this.holder.item);
			// Children go back in their saved order right after the group; j ends one past the
			// last inserted row, so j - groupPos - 1 is the count, e.g. group at 4 with three
			// children gives j = 8 and a count of 3.
			int j = groupPos + 1;
			for (final Object i : item.children) {
				items.add(j, (LauncherEntry) i);
				++j;
			}
			this.adapter.notifyItemRangeInserted(groupPos + 1, j - groupPos - 1);
			expandIconImage.setImageResource(R.drawable.ic_vol_up);
			// Clearing children marks the group expanded again for the next click.
			item.children = null;
			expandChildView.setVisibility(View.INVISIBLE);
			// The scroll happens only when no search query is active.
			if (j == items.size() && TextUtils.isEmpty(activity.searchQuery)) {
				// Last group expanded. Adjust scroll position to show
				// already expanded list of items.
				activity.recyclerView.scrollToPosition(j - 1);
			}
		}
	}
}
