/*
 * Holds one panel row and, while the adapter is in edit mode, turns a finger movement past half
 * the touch slop into an ItemTouchHelper drag of this row.
 */
package app.teltabex;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.PrivoRaUtils;

public final class DragTouchHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
    public final TeltaBexAdapter adapter;
    public final RelativeLayout container;
    public float downX;
    public float downY;
    public boolean dragStarted;

    public DragTouchHolder(TeltaBexAdapter teltaBexAdapter, RelativeLayout layout) {
        super(layout);
        this.adapter = teltaBexAdapter;
        // Each new holder copies the shared singletons into the adapter, so settings and
        // appRegistry are set before any row is bound.
        teltaBexAdapter.settings = PrivoRaUtils.instance;
        teltaBexAdapter.appRegistry = IconCacheUtil.instance;
        this.container = layout;
        layout.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TeltaBexAdapter adapter = this.adapter;
        if (adapter.editMode) {
            int actionMasked = event.getActionMasked();
            if (actionMasked == 0) {
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.dragStarted = false;
                return false;
            }
            // Only the first qualifying move after a down starts the drag. With a slop of 16 the
            // threshold is 8, and a move of (6, 8) gives a distance of 10, which starts it.
            if (actionMasked == 2 && !this.dragStarted && Math.hypot(this.downX - event.getRawX(), this.downY - event.getRawY()) > adapter.settings.getTouchSlop() / 2.0f) {
                this.dragStarted = true;
                adapter.dragHelper.startDrag(this);
            }
        }
        // Always false, so the row's click and long-click handling still run.
        return false;
    }
}
