/*
 * Supplies one touch listener with three behaviours picked by kind. Kind 0 consumes only
 * ACTION_DOWN, and kind 1 plays a haptic effect on ACTION_UP without consuming the event. Any
 * other kind consumes touches that land on a child of a ViewGroup, or every touch on a view that
 * is not a ViewGroup.
 */
package androidx.picker.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.view.color.ViewColorUtils;

public final class j_2 implements View.OnTouchListener {
    public final int kind;

    public j_2(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                float x;
                float y;
                if (view instanceof ViewGroup) {
                    View child = null;
                    x = motionEvent.getX();
                    y = motionEvent.getY();
                    ViewGroup viewGroup = (ViewGroup) view;
                    // Children are scanned from last to first, the ones drawn on top. A child
                    // matches when the point lies in the half-open box starting at getX/getY with
                    // the child's size, so a child at x 10 with width 20 covers 10 <= x < 30.
                    for (int childIndex = viewGroup.getChildCount() - 1; childIndex >= 0; childIndex--) {
                        child = viewGroup.getChildAt(childIndex);
                        float left = child.getX();
                        float top = child.getY();
                        float right = left + ((float) child.getWidth());
                        float bottom = top + ((float) child.getHeight());
                        if (x >= left && y >= top && x < right && y < bottom) {
                            break;
                        }
                        // Resetting to null makes a scan with no hit end with null, so the touch
                        // is not consumed.
                        child = null;
                    }
                    return child != null;
                }
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The effect constant comes from getVibrationIndex(38); returning false lets the
                // view's own handling of the release still run.
                view.performHapticFeedback(ViewColorUtils.getVibrationIndex(38));
            }
            return false;
        } else {
            return motionEvent.getAction() == MotionEvent.ACTION_DOWN;
        }
    }
}
