/*
 * Lets the adapter's grid be reordered by drag while edit mode is on. Each onMove shifts the
 * dragged item in the adapter's list, repeats the shift in the data manager's list when there is
 * no page layout, saves and vibrates. clearView then refreshes the whole adapter once the drop
 * lands somewhere new. dragFromPosition keeps the first position of a drag across moves, and both
 * positions reset to -1 after each drop.
 */
package app.teltabex;

import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.LogUtils;

import java.util.ArrayList;


public final class TeltaBexDragCallback extends ItemTouchHelper.Callback {
    /**
     * -1 means no drag is in progress.
     */
    public int dragFromPosition = -1;
    public int dragToPosition = -1;
    public final TeltaBexAdapter adapter;

    public TeltaBexDragCallback(TeltaBexAdapter teltaBexAdapter) {
        this.adapter = teltaBexAdapter;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolderBase) {
        super.clearView(recyclerView, viewHolderBase);
        int i = this.dragFromPosition;
        // The full refresh happens only when the drag ended at a different position than it began,
        // and refresh errors are ignored.
        if (i != -1) {
            int i2 = this.dragToPosition;
            if (i2 != -1 && i != i2) {
                try {
                    TeltaBexAdapter teltaBexAdapter = this.adapter;
                    teltaBexAdapter.notifyDataSetChanged();
                } catch (Exception unused) {
                }
            }
        }
        this.dragToPosition = -1;
        this.dragFromPosition = -1;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        TeltaBexAdapter teltaBexAdapter = this.adapter;
        if (teltaBexAdapter.editMode) {
            // all four drag directions
            return makeMovementFlags(15, 0);
        }
        // Outside edit mode no drag can start.
        return 0;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolderBase, RecyclerView.ViewHolder viewHolderBase2) {
        int position = viewHolderBase.getPosition();
        int position2 = viewHolderBase2.getPosition();
        // A position of -1 (RecyclerView.NO_POSITION) refuses the move.
        if (position < 0) {
            return false;
        }
        TeltaBexAdapter teltaBexAdapter = this.adapter;
        if (position > teltaBexAdapter.items.size()) {
            return false;
        }
        // Only the first move of a drag records its origin; later moves update only the target.
        if (this.dragFromPosition == -1) {
            this.dragFromPosition = position;
        }
        this.dragToPosition = position2;
        TeltaBexItem teltaBexItem = (TeltaBexItem) teltaBexAdapter.items.get(position);
        TeltaBexItem teltaBexItem2 = (TeltaBexItem) teltaBexAdapter.items.get(position2);
        if (teltaBexItem != null && teltaBexItem2 != null) {
            ArrayList arrayList = teltaBexAdapter.items;
            int iIndexOf = arrayList.indexOf(teltaBexItem);
            int iIndexOf2 = arrayList.indexOf(teltaBexItem2);
            LogUtils.logMove("switchPosition() from=", iIndexOf, ", to=", iIndexOf2, "SGPTeltaBexDragAndDropAdapter");
            // Removes the item, then inserts it at the target's old index: moving b onto d in
            // [a,b,c,d] gives [a,c,d,b].
            arrayList.remove(teltaBexItem);
            arrayList.add(iIndexOf2, teltaBexItem);
            TeltaBexPresenter teltaBexPresenter = teltaBexAdapter.callback;
            Log.i("SGPTeltaBexWindow", "onItemMoved()");
            TeltaBexWindow teltaBexWindow = teltaBexPresenter.window;
            TeltaBexWindow.scheduleHide(teltaBexWindow);
            TeltaBexDataManager teltaBexDataManager = teltaBexWindow.teltaBexConfig;
            // Without a page layout, the same move is repeated on the manager's full list. indexOf
            // finds items by identity, since TeltaBexItem has no equals of its own.
            if (teltaBexWindow.pageLayout != null) {
                teltaBexDataManager.savePreference();
            } else {
                ArrayList arrayList2 = teltaBexDataManager.items;
                int iIndexOf3 = arrayList2.indexOf(teltaBexItem);
                int iIndexOf4 = arrayList2.indexOf(teltaBexItem2);
                LogUtils.logMove("switchPosition() from=", iIndexOf3, ", to=", iIndexOf4, "SGPTeltaBexDataManager");
                arrayList2.remove(teltaBexItem);
                arrayList2.add(iIndexOf4, teltaBexItem);
                teltaBexDataManager.savePreference();
            }
            // Vibrates once for every step of a drag, not once per drop.
            teltaBexWindow.screenConfig.performVibration(teltaBexWindow.containerView);
        }
        // Tells the RecyclerView to animate the move after the lists have changed.
        teltaBexAdapter.notifyItemMoved(position, position2);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
