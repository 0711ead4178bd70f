/*
 * Turns a tap on an assist-menu button into an action on the shared CyneVikController: flipping
 * the panel position, running the pad overlay's close callback, starting one of the four swipes,
 * or building and injecting a two-finger pinch around the pointer. The anchor view's screen centre
 * is worked out first on every click because the position switch hands it to updatePosition. Every
 * branch, including an id that matches none of them, ends with a vibration and a restart of the
 * controller's hide timer. Injected gestures are gated by the controller's busy flag, which this
 * class sets but never clears.
 */
package cynevik;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.tornetra.R;

import app.teltabex.DispatchTask;
import app.gesture.splitscreen.PrivoRaUtils;
import app.widget.host.HostUtils;

/**
 * Click handler for touch-assist menu buttons.
 *
 * <p>Routes each button click to the controller: swipes, pinch zoom,
 * closing the overlay and switching the panel position.
 */
public final class AssistButtonListener implements View.OnClickListener {
    /**
     * Shared controller whose public fields are read and written directly on each click; the
     * listener holds no state of its own.
     */
    public final CyneVikController controller;

    public AssistButtonListener(CyneVikController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Rect rect = new Rect();
        CyneVikController c = this.controller;
        PrivoRaUtils s = c.injector;
        View view = c.anchorView;
        // The global visible rect is in screen coordinates, so anchorLeft and anchorTop are the
        // anchor's centre on screen; e.g. rect.left 100 with width 80 gives anchorLeft 140.
        view.getGlobalVisibleRect(rect);
        int width = view.getWidth();
        int anchorLeft = rect.left + (width / 2);
        int anchorTop = rect.top + (view.getHeight() / 2);
        Log.d("SGPCyneVikController", "onClick()");
        int id = v.getId();
        if (id == R.id.position_switch_left || id == R.id.position_switch_right) {
            // Toggled before updatePosition because the new value is passed as useAnchor: true
            // places the pointer above the anchor's top, false places it beside the anchor centre.
            c.positionFlipped = !c.positionFlipped;
            c.updatePosition(anchorLeft, anchorTop, c.positionFlipped);
            View left = c.leftIcon;
            View right = c.rightIcon;
            // Flipped shows both icons upright, otherwise they are turned 90 and -90 degrees;
            // layoutViews applies the same rule, so the two stay in step.
            if (c.positionFlipped) {
                right.setRotation(0.0f);
                left.setRotation(0.0f);
            } else {
                right.setRotation(90.0f);
                left.setRotation(-90.0f);
            }
        } else if (id == R.id.close_button_left || id == R.id.close_button_right) {
            CyneVikPadController overlay = c.overlayController;
            Log.d("y", "onCloseButtonClicked() ");
            overlay.callback.run();
        } else if (id == R.id.button_bottom1) {
            // Each bottom button starts one swipe with sustain false, so the step is pointerSize /
            // 10; the swipe returns without injecting anything while busy is set.
            CyneVikController.swipeDown(c, false);
        } else if (id == R.id.button_bottom2) {
            CyneVikController.swipeLeft(c, false);
        } else if (id == R.id.button_bottom3) {
            CyneVikController.swipeRight(c, false);
        } else if (id == R.id.button_bottom4) {
            CyneVikController.swipeUp(c, false);
        } else if (id == R.id.button_zoomin_left || id == R.id.button_zoomin_right) {
            long timeMs = SystemClock.uptimeMillis();
            View pointer = c.pointerView;
            int pointerSize = pointer.getWidth();
            // While any gesture has busy set, a zoom tap injects nothing but still vibrates and
            // restarts the hide timer below.
            if (!c.busy) {
                c.busy = true;
                // gapDelta comes from the configured pointerSize field, while the local
                // pointerSize is the measured view width; e.g. a field value of 120 gives gapDelta
                // 20, so each finger ends 20 px further out.
                int gapDelta = c.pointerSize / 6;
                float half = pointerSize / 2.0f;
                int cx = (int) (pointer.getX() + half);
                int cy = (int) (pointer.getY() + half);
                // Two fingers start one pointer width apart and move outwards (pinch to zoom in)
                Point finger1Start = new Point(cx - pointerSize, cy);
                Point finger2Start = new Point(cx + pointerSize, cy);
                Point finger1End = new Point(finger1Start.x - gapDelta, cy);
                Point finger2End = new Point(finger2Start.x + gapDelta, cy);
                float x1 = finger1Start.x;
                float y1 = finger1Start.y;
                float x2 = finger2Start.x;
                float y2 = finger2Start.y;
                // Both pointers are fingers (toolType 1 is TOOL_TYPE_FINGER) with ids 0 and 1, and
                // the same props array is used for every event so the ids stay stable through the
                // gesture.
                MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
                MotionEvent.PointerProperties prop1 = new MotionEvent.PointerProperties();
                prop1.id = 0;
                prop1.toolType = 1;
                props[0] = prop1;
                MotionEvent.PointerProperties prop2 = new MotionEvent.PointerProperties();
                prop2.id = 1;
                prop2.toolType = 1;
                props[1] = prop2;
                MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
                MotionEvent.PointerCoords coord1 = new MotionEvent.PointerCoords();
                coord1.x = x1;
                coord1.y = y1;
                coord1.pressure = 1.0f;
                coord1.size = 1.0f;
                MotionEvent.PointerCoords coord2 = new MotionEvent.PointerCoords();
                coord2.x = x2;
                coord2.y = y2;
                coord2.pressure = 1.0f;
                coord2.size = 1.0f;
                coords[0] = coord1;
                coords[1] = coord2;
                // The first finger goes down alone with ACTION_DOWN, then 261 (ACTION_POINTER_DOWN
                // for index 1) adds the second; both are injected at once, in this order, because
                // a second pointer can only join an active gesture.
                MotionEvent down1 = MotionEvent.obtain(timeMs, timeMs, 0, 1, props, coords, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 541065216);
                HostUtils.injectMotionEvent(s.context, down1);
                down1.recycle();
                MotionEvent down2 = MotionEvent.obtain(timeMs, timeMs, 261, 2, props, coords, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 541065216);
                HostUtils.injectMotionEvent(s.context, down2);
                down2.recycle();
                // Integer division truncates: gapDelta 20 gives steps of -2 and +2 and full
                // travel, but gapDelta 15 gives steps of 1, so the loop covers only 10 px. The y
                // steps are 0 because start and end share cy.
                int stepX1 = (finger1End.x - finger1Start.x) / 10;
                int stepY1 = (finger1End.y - finger1Start.y) / 10;
                int stepX2 = (finger2End.x - finger2Start.x) / 10;
                int stepY2 = (finger2End.y - finger2Start.y) / 10;
                MotionEvent[] moves = new MotionEvent[10];
                long timeMsOffset = timeMs;
                // Ten ACTION_MOVE events, 20 ms apart, are posted on the injector's handler with
                // delays measured from timeMs, arriving at 20 to 200 ms. MotionEvent.obtain copies
                // the coordinates, so reusing coord1 and coord2 does not alter earlier events.
                for (int j = 0; j < 10; j++) {
                    timeMsOffset += 20L;
                    x1 += (float) stepX1;
                    y1 += (float) stepY1;
                    x2 += (float) stepX2;
                    y2 += (float) stepY2;
                    coord1.x = x1;
                    coord1.y = y1;
                    coord2.x = x2;
                    coord2.y = y2;
                    coords[0] = coord1;
                    coords[1] = coord2;
                    MotionEvent mv = MotionEvent.obtain(timeMs, timeMsOffset, 2, 2, props, coords, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 541065216);
                    moves[j] = mv;
                    s.handler.postDelayed(new DispatchTask(s, 12, mv), timeMsOffset - timeMs);
                }
                // The up events use the exact end points, which makes up for any travel lost to
                // the truncated steps.
                coord1.x = finger1End.x;
                coord1.y = finger1End.y;
                coord2.x = finger2End.x;
                coord2.y = finger2End.y;
                coords[0] = coord1;
                coords[1] = coord2;
                // The second finger lifts with 262 (ACTION_POINTER_UP for index 1) 20 ms after the
                // last move, and the remaining finger lifts with ACTION_UP 20 ms after that. Every
                // event keeps timeMs as its down time, so they form one gesture.
                long upMs = timeMsOffset + 20L;
                MotionEvent ptr1Up = MotionEvent.obtain(timeMs, upMs, 262, 2, props, coords, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 541065216);
                s.handler.postDelayed(new DispatchTask(s, 12, ptr1Up), upMs - timeMs);
                long upMs2 = timeMsOffset + 40L;
                MotionEvent up = MotionEvent.obtain(timeMs, upMs2, 1, 1, props, coords, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 541065216);
                s.handler.postDelayed(new DispatchTask(s, 12, up), upMs2 - timeMs);
                // The token-1 task is due at 300 ms, after the last up event at timeMsOffset + 40
                // ms.
                c.handler.postDelayed(new CyneVikPointerTask(c, 1), 300L);
                c.flashPointer(false);
            }
        }
        // Runs for every click, including unmatched ids and zoom taps ignored because of busy.
        s.performVibration(v);
        c.resetHideTimer();
    }
}
