package tornetra.util;

import android.content.Context;
import android.util.Log;

/**
 * The uncaught-exception handler installed with a diagnostics configuration: it logs the crash with
 * the configured service id and hands the exception on to the handler that was in place before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;
    public final DiagConfig config;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous, DiagConfig config) {
        this.context = context;
        this.previous = previous;
        this.config = config;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("SGPCrashHandler", "uncaught exception in " + thread.getName() + ", service=" + (this.config == null ? null : this.config.serviceId), throwable);
        if (this.previous != null) {
            this.previous.uncaughtException(thread, throwable);
        }
    }
}
