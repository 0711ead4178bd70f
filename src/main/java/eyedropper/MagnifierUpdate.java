/*
 * Refreshes an eye-dropper preview for one touch point when posted. It shows the activity's bitmap
 * D in E, hands that bitmap, the touch coordinates and activity.I to the magnifying view, and
 * redraws it. It then reads the pixel under the touch and passes its color, with the coordinates,
 * to activity.u.
 */
package eyedropper;

import android.graphics.Bitmap;

import androidx.picker.eyeDropper.SeslEyeDropperActivity;
import androidx.picker.eyeDropper.SeslMagnifyingView;

public final class MagnifierUpdate implements Runnable {

    public final int touchX;
    public final int touchY;
    public final SeslEyeDropperActivity activity;

    public MagnifierUpdate(SeslEyeDropperActivity activity, int touchX, int touchY) {
        this.activity = activity;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public final void run() {
        activity.E.setImageBitmap(activity.D);

        SeslMagnifyingView magnifyingView = activity.G;
        Bitmap bitmap = activity.D;
        activity.H.getWidth();
        activity.H.getHeight();
        int i = activity.I;

        magnifyingView.g = bitmap;
        magnifyingView.h = touchX;
        magnifyingView.i = touchY;
        magnifyingView.j = i;

        magnifyingView.invalidate();

        // getPixel throws IllegalArgumentException for a point outside the bitmap, so the touch
        // coordinates must lie within its bounds.
        int touchPixelColor = activity.D.getPixel(touchX, touchY);
        activity.u(touchX, touchY, touchPixelColor);
    }
}
