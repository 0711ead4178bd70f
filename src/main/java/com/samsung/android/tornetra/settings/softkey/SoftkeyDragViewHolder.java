/*
 * Holds one SoftkeyDragCell and begins a drag through the adapter's ItemTouchHelper when the row's
 * drag handle is pressed, as long as the adapter allows it.
 */
package com.samsung.android.tornetra.settings.softkey;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SoftkeyDragViewHolder extends RecyclerView.ViewHolder
        implements View.OnTouchListener, View.OnClickListener {

    public final SoftkeyDragCell cell;
    public final SoftkeyDragAdapter adapter;

    public SoftkeyDragViewHolder(SoftkeyDragAdapter adapter, SoftkeyDragCell softkeyDragCell) {
        super(softkeyDragCell);
        this.adapter = adapter;
        cell = softkeyDragCell;
        // Only the handle listens for touches, so touching elsewhere on the row does not start a
        // drag.
        cell.dragHandle.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        Log.d(
                "SGPSoftkeyDragAndDropAdapter",
                "onClick() id=" + v.getId() + ", v=" + v);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Start dragging as soon as the handle is pressed
        if (adapter.canDelete && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.touchHelper.startDrag(this);
        }
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }
}
