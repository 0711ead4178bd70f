package app.motion;

import android.animation.TimeInterpolator;

/**
 * The timing of one animated property in a MotionSpec: start delay, duration, interpolator and
 * repeat settings. Two timings are equal when all of these are, so MotionSpec can compare specs.
 */
public final class CursorAdapterBase {
    public long startDelay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CursorAdapterBase)) {
            return false;
        }
        CursorAdapterBase other = (CursorAdapterBase) obj;
        // Interpolators compare by class, as two instances of one interpolator type behave alike.
        return startDelay == other.startDelay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode && interpolator.getClass() == other.interpolator.getClass();
    }

    @Override
    public final int hashCode() {
        int result = (int) (startDelay ^ (startDelay >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + interpolator.getClass().hashCode();
        result = 31 * result + repeatCount;
        return 31 * result + repeatMode;
    }

    @Override
    public final String toString() {
        return "\n" + CursorAdapterBase.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " delay: " + startDelay
                + " duration: " + duration + " interpolator: " + interpolator.getClass() + " repeatCount: " + repeatCount + " repeatMode: "
                + repeatMode + "}\n";
    }
}
