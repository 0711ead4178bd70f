package app.gesture.controller;

import android.graphics.Point;

/**
 * Posted by the screen free move action: shows the controller's screen move window for the swiped
 * side (position 1 left, 2 right) with the swipe's start and end points.
 */
public final class ScreenMoveTask implements Runnable {
    public final PrivoRaController controller;
    public final int position;
    public final Point begin;
    public final Point end;

    public ScreenMoveTask(PrivoRaController controller, int position, Point begin, Point end) {
        this.controller = controller;
        this.position = position;
        this.begin = begin;
        this.end = end;
    }

    @Override
    public final void run() {
        this.controller.screenMoveWindow.showWindow(this.position, this.begin, this.end);
    }
}
