/*
 * Wraps a ContextMenuDragCell for the drag-and-drop list. Pressing the cell's drag handle starts
 * an ItemTouchHelper drag through the adapter, but only while the adapter's deletable flag is set.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ContextMenuDragViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {

    public final ContextMenuDragAndDropAdapter adapter;
    public final ContextMenuDragCell cell;

    public ContextMenuDragViewHolder(ContextMenuDragAndDropAdapter adapter, ContextMenuDragCell container) {
        super(container);
        this.adapter = adapter;
        this.cell = container;
        container.dragHandle.setOnTouchListener(this);
    }

    public void onClick(View v) {
        Log.d("SGPContextMenuDragAndDropAdapter", "onClick() id=" + v.getId() + ", v=" + v);
    }

    public final boolean onTouch(View v, MotionEvent e) {
        if (this.adapter.deletable && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.adapter.itemTouchHelper.startDrag(this);
        }
        // Returning false leaves the touch unconsumed, so the handle's own touch handling still
        // runs after the drag is started.
        return false;
    }
}
