package util.log;

import android.util.Log;

/** Debug log lines tagged with the simple class name of the object that writes them. */
public final class Logger {
    public static void debug(Object owner, String message) {
        Log.d(owner.getClass().getSimpleName(), message);
    }
}
