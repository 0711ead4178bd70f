package androidx.fragment.app;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.elvebex.HandlerWindow;

/**
 * Keeps the down (b) and the first move (c) of a touch on a handle, and hands touches that are not the
 * handle's on to the app beneath: a touch in an area the app keeps for itself (a(down)) makes the handle
 * step aside; a tap, a short release with no gesture (b(up)), is also injected where it was made.
 * a marks the current touch as handed on.
 */
public final class TouchPassThrough {

    public final HandlerWindow window;
    public boolean a;
    public Object b;
    public Object c;

    public TouchPassThrough(HandlerWindow window) {
        this.window = window;
    }

    public final void a(MotionEvent down) {
        this.a = true;
        this.b = MotionEvent.obtain(down);
        window.hideForDuration(300L);
    }

    public final void b(MotionEvent up) {
        MotionEvent down = (MotionEvent) this.b;
        if (down == null || this.a) {
            return;
        }
        this.a = true;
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
