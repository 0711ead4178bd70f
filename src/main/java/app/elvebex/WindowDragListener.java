/*
 * Follows a drag over the handler window, using window.animating as its drag-in-progress flag.
 * Drag-location events make the window full width, and the drag-end event makes it narrow again.
 */
package app.elvebex;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

public final class WindowDragListener implements View.OnDragListener {
    public final HandlerWindow window;

    public WindowDragListener(HandlerWindow window) {
        this.window = window;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        HandlerWindow window = this.window;
        // Action 1 is ACTION_DRAG_STARTED. Returning true is what lets this view receive the later
        // events of the drag.
        if (!window.animating && dragEvent.getAction() == 1) {
            Log.i("SGPHandlerWindow", "onDrag() ACTION_DRAG_STARTED");
            window.animating = true;
            return true;
        }
        // Action 4 is ACTION_DRAG_ENDED. The flags are reset and the layout is redone at normal
        // width.
        if (window.animating && dragEvent.getAction() == 4) {
            Log.i("SGPHandlerWindow", "onDrag() ACTION_DRAG_ENDED");
            window.fullWidth = false;
            window.animating = false;
            window.adjustWindowLayout();
        }
        // Action 2 is ACTION_DRAG_LOCATION. Because animating is false again after an end event,
        // this branch does not run for that event.
        if (window.animating && dragEvent.getAction() == 2) {
            Log.i("SGPHandlerWindow", "onDrag() ACTION_DRAG_LOCATION");
            window.fullWidth = true;
            window.adjustWindowLayout();
        }
        return false;
    }
}
