package androidx.fragment.app;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.elvebex.HandlerWindow;

/**
 * Keeps the down (downEvent) and the first move (firstMove) of a touch on a handle, and hands touches that are not the
 * handle's on to the app beneath: a touch in an area the app keeps for itself (bypassDown) makes the handle
 * step aside; a tap, a short release with no gesture (injectTap), is also injected where it was made.
 * passedOn marks the current touch as handed on.
 */
public final class TouchPassThrough {

    public final HandlerWindow window;
    public boolean passedOn;
    public Object downEvent;
    public Object firstMove;

    public TouchPassThrough(HandlerWindow window) {
        this.window = window;
    }

    public final void bypassDown(MotionEvent down) {
        this.passedOn = true;
        this.downEvent = MotionEvent.obtain(down);
        window.hideForDuration(300L);
    }

    public final void injectTap(MotionEvent up) {
        MotionEvent down = (MotionEvent) this.downEvent;
        if (down == null || this.passedOn) {
            return;
        }
        this.passedOn = true;
        final int x = (int) down.getRawX();
        final int y = (int) down.getRawY();
        final int upX = (int) up.getRawX();
        final int upY = (int) up.getRawY();
        window.hideForDuration(300L);
        window.handler.postDelayed(() -> {
            long downTime = SystemClock.uptimeMillis();
            window.settings.injectTouchEvent(x, y, MotionEvent.ACTION_DOWN, downTime);
            window.settings.injectTouchEvent(upX, upY, MotionEvent.ACTION_UP, downTime);
        }, 50L);
    }
}
