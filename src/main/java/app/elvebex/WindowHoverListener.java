/*
 * Reacts to a mouse hover over the handler window. When ForegroundAppMonitor.pendingUpdate is set
 * and the window is not yet hidden, it marks the window hidden and sets tmpRect to a band one icon
 * high in the middle of the screen. It then redoes the layout.
 */
package app.elvebex;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.ForegroundAppMonitor;

public final class WindowHoverListener implements View.OnHoverListener {
    public final HandlerWindow window;

    public WindowHoverListener(HandlerWindow window) {
        this.window = window;
    }

    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        // Tool type 3 is MotionEvent.TOOL_TYPE_MOUSE. Once mHidden is set, later hovers are
        // ignored.
        if (!ForegroundAppMonitor.pendingUpdate || this.window.mHidden || motionEvent == null || motionEvent.getToolType(0) != 3) {
            return false;
        }
        Log.i("SGPHandlerWindow", "onHover() mouse hover in launcher");
        HandlerWindow handlerWindow = this.window;
        handlerWindow.mHidden = true;
        PrivoRaUtils settings = handlerWindow.settings;
        int screenHeight = settings.screenHeight;
        int teltaBexIconSize = settings.getTeltaBexIconSize();
        // Example: screen height 2400 and icon size 120 give top 1140 and bottom 1260; left and
        // right stay 0.
        this.window.tmpRect.set(0, (screenHeight - teltaBexIconSize) / 2, 0, (screenHeight + teltaBexIconSize) / 2);
        this.window.adjustWindowLayout();
        // Returns false so the hover event is never consumed.
        return false;
    }
}
