package app.gesture.splitscreen;

import android.view.MotionEvent;

/**
 * Second step of an injected swipe (after the DOWN at the start point): a MOVE halfway between
 * the start and end points, in the same gesture as downTime.
 */
public final class SwipeEventTask implements Runnable {
    public final PrivoRaUtils utils;
    public final int fromX;
    public final int toX;
    public final int fromY;
    public final int toY;
    public final long downTime;

    public SwipeEventTask(PrivoRaUtils utils, int fromX, int toX, int fromY, int toY, long downTime) {
        this.utils = utils;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.downTime = downTime;
    }

    @Override
    public final void run() {
        this.utils.injectTouchEvent((this.fromX + this.toX) / 2, (this.fromY + this.toY) / 2, MotionEvent.ACTION_MOVE, this.downTime);
    }
}
