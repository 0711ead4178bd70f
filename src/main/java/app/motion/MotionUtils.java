/*
 * Shared interpolator instances plus interpolation helpers for floats and ints.
 */
package app.motion;

import app.ui.LogUtils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        return LogUtils.subMulAdd(endValue, startValue, fraction, startValue);
    }

    /**
     * Example: startFraction 0.2, endFraction 0.6, fraction 0.4 gives (0.4 - 0.2) / (0.6 - 0.2) =
     * 0.5 for lerp. When both fractions are equal, one of the early returns always fires, so the
     * division never runs.
     */
    public static float clampedLerp(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        return fraction >= endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * Note the parameter order: start, fraction, end. Only the delta is rounded: start 10, end 20,
     * fraction 0.25 gives round(2.5) = 3, then 13. Fractions outside 0 to 1 extrapolate.
     */
    public static int lerpInt(int startValue, float fraction, int endValue) {
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
