/*
 * Forwards DataSetObserver callbacks to one of two targets, chosen by kind. For kind 0 it sets the
 * cursor adapter's validity flag to true or false and then notifies the adapter's own observers.
 * For any other kind it re-shows a popup list that is already showing when the data changes, and
 * dismisses it when the data is invalidated.
 */
package app.observer;

import android.database.DataSetObserver;

import widget.CursorListAdapter;
import androidx.appcompat.widget.ListPopupWindow;

public final class AdapterChangeObserver extends DataSetObserver {
	// 0: cursor adapter, otherwise popup list
	public final int kind;
	/**
	 * CursorListAdapter for kind 0, ListPopupWindow otherwise; a mismatch throws ClassCastException on
	 * the first callback.
	 */
	public final Object target;

	public AdapterChangeObserver(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onChanged() {
		switch (kind) {
			case 0:
				CursorListAdapter cursorListAdapter = (CursorListAdapter) this.target;
				cursorListAdapter.dataValid = true;
				cursorListAdapter.notifyDataSetChanged();
				return;
			default:
				ListPopupWindow popupDialog = (ListPopupWindow) this.target;
				// show() runs only when the popup is already visible, so a data change never opens
				// a hidden popup.
				if (popupDialog.isShowing()) {
					popupDialog.show();
					return;
				}
				return;
		}
	}

	@Override
	public final void onInvalidated() {
		switch (kind) {
			case 0:
				CursorListAdapter cursorListAdapter = (CursorListAdapter) this.target;
				cursorListAdapter.dataValid = false;
				cursorListAdapter.notifyDataSetInvalidated();
				return;
			default:
				((ListPopupWindow) this.target).dismiss();
				return;
		}
	}
}
