/*
 * On a pad click, either taps at the pointer centre when the pointer is shown or replays three
 * stored events, then posts a deferred task 30 ms later. The click is dropped when the overlay is
 * moved, collapsed or positioned, when isPointInWindow is true, or while dragging. collapsed and
 * the controller's busy flag are set before acting, so a repeat click returns early.
 */
package cynevik;

import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.gesture.splitscreen.PrivoRaUtils;

/**
 * Handles a click on the touch pad: taps at the pointer when it is shown,
 * otherwise replays the recorded touch events.
 */
public final class PointerClickListener implements View.OnClickListener {
    public final CyneVikPadController overlay;

    public PointerClickListener(CyneVikPadController controller) {
        this.overlay = controller;
    }

    @Override
    public void onClick(View v) {
        CyneVikPadController ov = this.overlay;
        CyneVikController c = ov.controller;
        PrivoRaUtils s = ov.settings;
        boolean inBounds = CyneVikPadController.isPointInWindow(ov);
        boolean ptrShown = ov.animating;
        Log.d("y", "onClick()  inside=" + inBounds + ", moved=" + ov.dragging + ", mPointerShown=" + ptrShown + ", mClickSelf=" + ov.collapsed + ", mAdjustStarted");
        if (ov.moved || ov.collapsed || ov.positioned) {
            return;
        }
        if (inBounds) {
            return;
        }
        if (ov.dragging) {
            return;
        }
        ov.collapsed = true;
        c.busy = true;
        ptrShown = ov.animating;
        if (ptrShown) {
            c.flashPointer(false);
            Point centerPoint = c.getCenterPoint();
            long now = SystemClock.uptimeMillis();
            int downActionFlag = 0;
            int delayMs = 0;
            // Down at the centre at once, then up 50 ms later one pixel lower, both with now as
            // down time.
            ov.sendTouchEvent(centerPoint.x, centerPoint.y, downActionFlag, now, delayMs);
            delayMs = 50;
            downActionFlag = 1;
            ov.sendTouchEvent(centerPoint.x, centerPoint.y + 1, downActionFlag, now, delayMs);
            s.performVibration(ov.padView);
        } else {
            // The three stored events are replayed in a fixed order: down, last, then move.
            s.dispatchRotatedTouch(ov.downEvent);
            s.dispatchRotatedTouch(ov.lastEvent);
            s.dispatchRotatedTouch(ov.moveEvent);
        }
        ov.handler.postDelayed(new androidx.activity.DeferredUiTask(12, this), 30L);
        return;
    }
}
