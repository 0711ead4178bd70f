/*
 * Holds one quick-tools row and lets the user start a drag from the row's handle. A touch listener
 * on the drag handle asks the adapter's ItemTouchHelper to start dragging this holder on
 * finger-down, but only while the adapter allows dragging.
 */
package com.samsung.android.tornetra.settings.quicktools;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {
    public final QuickToolsAdapter adapter;
    public final QuickToolsDragCell cell;

    public DragViewHolder(QuickToolsAdapter quickToolsAdapter, QuickToolsDragCell quickToolsDragCell) {
        super(quickToolsDragCell);
        this.adapter = quickToolsAdapter;
        this.cell = quickToolsDragCell;
        // Only the handle listens, so a touch elsewhere on the row does not start a drag.
        quickToolsDragCell.dragHandle.setOnTouchListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Log.d("SGPQuickToolsDragAndDropAdapter", "onClick() id=" + view.getId() + ", v=" + view);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        QuickToolsAdapter quickToolsAdapter = this.adapter;
        // dragEnabled is refreshed in the adapter's getItemCount and is false below two items.
        if (quickToolsAdapter.dragEnabled && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            quickToolsAdapter.touchHelper.startDrag(this);
        }
        // Not consuming the event lets the handle's other touch processing continue.
        return false;
    }
}
