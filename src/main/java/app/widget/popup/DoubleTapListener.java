/*
 * Turns a quick, nearly stationary tap on a popup page into that popup's exit action. On
 * ACTION_DOWN it stores the touch position and the popup's touch slop; on ACTION_UP it calls
 * onExitClicked only when the press lasted less than the platform double-tap timeout and the
 * finger moved less than the stored slop. The fields carry state between the two events of one
 * gesture, so each UP is judged against the latest DOWN.
 */
package app.widget.popup;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.glance.GlanceWidgetPopup;

public final class DoubleTapListener implements View.OnTouchListener {
    /**
     * Cast to WidgetPageAdapter in every branch, and its popup must be the class that type
     * selects, or the cast throws on the first touch.
     */
    public final RecyclerView.Adapter adapter;
    public final int type;
    public float downX;
    public float downY;
    /**
     * Stays 0 until the first ACTION_DOWN, and a distance is never below 0, so an ACTION_UP before
     * any DOWN cannot trigger the exit.
     */
    public float touchSlop;

    public DoubleTapListener(RecyclerView.Adapter adapterBase, int type) {
        this.type = type;
        this.adapter = adapterBase;
    }

    // A short tap that stays within the touch slop counts as a click on the popup
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Type 0 is WidgetPopupWindow, 1 is GlanceWidgetPopup, and any other value is
        // app.widget.popup2.WidgetPopupWindow. The three branches differ only in where the slop comes from.
        switch (this.type) {
            case 0:
                WidgetPageAdapter widgetPageAdapter = (WidgetPageAdapter) this.adapter;
                // Example: slop 8 px, down at (100, 100), up at (103, 104) after 120 ms gives a
                // distance of 5, under 8, so the exit runs if 120 ms is below the timeout; an up
                // at (110, 100) travels 10 and is ignored.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    this.touchSlop = ((WidgetPopupWindow) widgetPageAdapter.popup).gestureUtils.getTouchSlop();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getEventTime() - motionEvent.getDownTime() < ViewConfiguration.getDoubleTapTimeout() && Math.hypot(this.downX - motionEvent.getX(), this.downY - motionEvent.getY()) < this.touchSlop) {
                    ((WidgetPopupWindow) widgetPageAdapter.popup).onExitClicked();
                }
                // Returning true consumes every event, moves and cancels included, so the view's
                // own touch handling never receives them.
                return true;
            case 1:
                WidgetPageAdapter widgetPageAdapter2 = (WidgetPageAdapter) this.adapter;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    this.touchSlop = ((GlanceWidgetPopup) widgetPageAdapter2.popup).deviceConfig.getTouchSlop();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getEventTime() - motionEvent.getDownTime() < ViewConfiguration.getDoubleTapTimeout() && Math.hypot(this.downX - motionEvent.getX(), this.downY - motionEvent.getY()) < this.touchSlop) {
                    ((GlanceWidgetPopup) widgetPageAdapter2.popup).onExitClicked();
                }
                return true;
            default:
                WidgetPageAdapter widgetPageAdapter3 = (WidgetPageAdapter) this.adapter;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    this.touchSlop = ((app.widget.popup2.WidgetPopupWindow) widgetPageAdapter3.popup).helper.getTouchSlop();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getEventTime() - motionEvent.getDownTime() < ViewConfiguration.getDoubleTapTimeout() && Math.hypot(this.downX - motionEvent.getX(), this.downY - motionEvent.getY()) < this.touchSlop) {
                    ((app.widget.popup2.WidgetPopupWindow) widgetPageAdapter3.popup).onExitClicked();
                }
                return true;
        }
    }
}
