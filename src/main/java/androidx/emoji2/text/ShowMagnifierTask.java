package androidx.emoji2.text;

import android.graphics.Point;

import app.gesture.controller.PrivoRaController;

/** Shows the screen magnifier at the swipe's side and points, on the main thread. */
public final class ShowMagnifierTask implements Runnable {

    public final PrivoRaController controller;
    public final int position;
    public final Point begin;
    public final Point end;

    public ShowMagnifierTask(PrivoRaController controller, int position, Point begin, Point end) {
        this.controller = controller;
        this.position = position;
        this.begin = begin;
        this.end = end;
    }

    @Override
    public final void run() {
        controller.screenMagnifierWindow.showWindow(position, begin, end);
    }
}
