/*
 * Writes messages that GLoggerBase has already filtered and formatted to Android's Log under the
 * fixed tag "GTS_CELL", choosing the Log method by level. The tag given to the constructor appears
 * only inside the message text.
 */
package com.samsung.android.ixsabex.log;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public class GLoggerImpl extends GLoggerBase {
    public GLoggerImpl(GLogger.DebugLevel debugLevel, String tag) {
        super(debugLevel, tag);
        Intrinsics.checkNotNullParameter(debugLevel, "debugLevel");
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public void message(GLogger.Level level, String msg, Throwable e) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // e is null when the call came from an overload that takes no throwable.
        switch (level) {
            case ERROR:
                Log.e("GTS_CELL", msg, e);
                return;
            case WARNING:
                Log.w("GTS_CELL", msg, e);
                return;
            case INFO:
                Log.i("GTS_CELL", msg, e);
                return;
            case DEBUG:
                Log.d("GTS_CELL", msg, e);
                return;
            // Any other level is dropped without output.
            default:
                return;
        }
    }
}
