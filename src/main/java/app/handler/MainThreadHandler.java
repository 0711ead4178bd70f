package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import app.motion.MotionUtils;

public abstract class MainThreadHandler {
    public static final int 
        DEFAULT_MESSAGE = 0;
    static {
        LinearInterpolator interpolator = MotionUtils.linearInterpolator;
        // Bound to the main looper, so its messages run on the UI thread.
        new Handler(Looper.getMainLooper());
    }
}
