/*
 * Controls a full-screen magnifier by scaling the display through WindowManagerWrapper. showWindow
 * adds the view and applies a centred scale, pan shifts the scaled display within bounds, and
 * hideWindow restores scale 1 and removes the view. offsetX and offsetY carry the current offset
 * from one call to the next. scale, the points and pivot must be set before showWindow is called.
 */
package cynevik;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.tornetra.miniaction.SGPScreenMagnifierView;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.window.WindowManagerWrapper;

public final class MagnifierWindow {

    public PrivoRaUtils service;
    public WindowManager windowManager;
    public SGPScreenMagnifierView magnifierView;
    public Handler handler;
    public WindowManager.LayoutParams layoutParams;
    public boolean showing;
    public int startX;
    public int startY;
    public int lastX;
    public int lastY;
    public float scale;
    public int offsetX;
    public int offsetY;
    public Point startPoint;
    public Point endPoint;
    public Object pivot;
    public androidx.activity.DeferredUiTask animator;
    public int contentWidth;
    public int contentHeight;
    public VelocityTracker velocityTracker;

    /**
     * Does nothing unless showing. The display scale is restored to 1 before the view is removed,
     * so the screen returns to normal even if removal throws.
     */
    public void hideWindow() {
        SGPScreenMagnifierView magnifier = magnifierView;
        if( showing ) {
            WindowManagerWrapper manager = WindowManagerWrapper.getInstance();
            manager.setDisplayScale(pivot, 1.0f, 0.0f, 0.0f);

            try {
                magnifier.setVisibility(View.GONE);
                WindowManager windowManager = this.windowManager;
                windowManager.removeViewImmediate(magnifier);
                magnifierView.clearAnimation();
                showing = false;
            } catch(Exception ex) {
                Log.d("SGPScreenMagnifierWindow", "Exception inside hideWindow() ");
            }

        } else {
            return;
        }
    }

    /**
     * Skipped while showing. Points are copied into startPoint and endPoint. The display is scaled
     * around its centre, e.g. 1080 x 2340 at scale 2 gives offsets -540 and -1170; pan() moves on
     * from there.
     */
    public void showWindow(int position, Point begin, Point end) {
        Log.d("SGPScreenMagnifierWindow", "showWindow() pos=" + position + ", showing=" + showing);
        if( showing ) {
            return;
        }
        startPoint.set(begin.x, begin.y);
        endPoint.set(end.x, end.y);
        contentWidth = service.screenWidth;
        contentHeight = service.screenHeight;
        // The int cast comes before the division, so an odd result truncates toward zero. For
        // example, 1081 at scale 2 gives (int)(-1081.0) / 2 = -540.
        offsetX = (int)(contentWidth - contentWidth * scale) / 2;
        offsetY = (int)(contentHeight - contentHeight * scale) / 2;
        try {
            magnifierView.setVisibility(View.VISIBLE);
            // If addView throws, the method returns before scaling, so the display is never
            // magnified without the view on screen.
            windowManager.addView(magnifierView, layoutParams);
            showing = true;
        } catch(Exception ex) {
            Log.d("SGPScreenMagnifierWindow", "Exception inside addView() ");
            return;
        }
        WindowManagerWrapper.getInstance().setDisplayScale(pivot, scale, offsetX, offsetY);
    }

    public void pan(int deltaX, int deltaY) {

        // Each delta is multiplied by scale and added to the stored offset. For example, offset
        // -540 plus a delta of 300 at scale 2 gives 60.
        deltaX = this.offsetX + (int)((float)deltaX * this.scale);
        deltaY = this.offsetY + (int)((float)deltaY * this.scale);

        // This is the size of the content after scaling. The offset must stay between the screen
        // size minus this size and 0, so the scaled content always covers the screen.
        int pvWidth = (int)((float)this.contentWidth * this.scale);
        int pvHeight = (int)((float)this.contentHeight * this.scale);

        // With a width of 1080 at scale 2 the range is -1080 to 0, so the 60 from above is clamped
        // to 0. At scale 1 or less the range is a single value and the offset is fixed.
        deltaX = Math.min(deltaX, 0);
        deltaX = Math.max(this.contentWidth - pvWidth, deltaX);

        deltaY = Math.min(deltaY, 0);
        deltaY = Math.max(this.contentHeight - pvHeight, deltaY);

        WindowManagerWrapper manager = WindowManagerWrapper.getInstance();
        float scale = this.scale;
        manager.setDisplayScale(pivot, scale, deltaX, deltaY);

        // The clamped values are stored, so the next pan starts from the offset that was actually
        // applied.
        offsetX = deltaX;
        offsetY = deltaY;
    }
}
