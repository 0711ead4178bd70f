/*
 * Clamps each pinch scale factor to between 0.1 and 5.0 and only logs it. Returning true tells the
 * detector that the event was consumed.
 */
package cynevik;

import android.util.Log;
import android.view.ScaleGestureDetector;

public final class MagnifierScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        scale = Math.min(scale, 5.0f);
        scale = Math.max(0.1f, scale);
        Log.i("SGPScreenMagnifierView", "khko scaleFactor=" + scale);
        return true;
    }

}
