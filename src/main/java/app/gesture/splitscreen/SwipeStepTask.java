package app.gesture.splitscreen;

import android.view.MotionEvent;

/**
 * Last steps of an injected swipe at the end point: step 0 moves there, any other step lifts the
 * finger there. Both belong to the gesture started at downTime.
 */
public final class SwipeStepTask implements Runnable {
    public final PrivoRaUtils utils;
    public final int x;
    public final int y;
    public final long downTime;
    public final int step;

    public SwipeStepTask(PrivoRaUtils utils, int x, int y, long downTime, int step) {
        this.utils = utils;
        this.x = x;
        this.y = y;
        this.downTime = downTime;
        this.step = step;
    }

    @Override
    public final void run() {
        this.utils.injectTouchEvent(this.x, this.y, this.step == 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, this.downTime);
    }
}
