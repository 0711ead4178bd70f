/*
 * Filters log calls against a mutable DebugLevel and formats them before passing them to message,
 * which subclasses implement. Each public method checks the current threshold against its own
 * level, then joins the tag, the message and the arguments and calls message with the level and
 * either the throwable or null. setLevel changes the DebugLevel object given to the constructor,
 * so every holder of that same object sees the new threshold.
 */
package com.samsung.android.ixsabex.log;

import kotlin.jvm.internal.Intrinsics;

import util.SignatureMatcher;

public abstract class GLoggerBase implements GLogger {
    /**
     * Read on every log call, so a change made through setLevel takes effect on the next call.
     */
    private final GLogger.DebugLevel debugLevel;
    private final String tag;

    public GLoggerBase(GLogger.DebugLevel debugLevel, String tag) {
        Intrinsics.checkNotNullParameter(debugLevel, "debugLevel");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.debugLevel = debugLevel;
        this.tag = tag;
    }

    public void debug(String msg, Object... obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(obj, "obj");
        // The call passes only when the configured level, compared through compareTo, sorts at or
        // after DEBUG. Otherwise nothing is formatted and message is never called.
        if (this.debugLevel.getLevel().compareTo(GLogger.Level.DEBUG) >= 0) {
            // The parts are separated by single spaces, so tag "Net" and msg "start" give "Net
            // start " followed by the joined arguments.
            message(GLogger.Level.DEBUG, this.tag + ' ' + msg + ' ' + SignatureMatcher.join(obj), null);
        }
    }

    /**
     * Passes the throwable on to message, unlike the overload without a throwable below, which
     * passes null.
     */
    public void error(Throwable throwable, String msg, Object... obj) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (this.debugLevel.getLevel().compareTo(GLogger.Level.ERROR) >= 0) {
            message(GLogger.Level.ERROR, this.tag + ' ' + msg + ' ' + SignatureMatcher.join(obj), throwable);
        }
    }

    public void info(String msg, Object... obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (this.debugLevel.getLevel().compareTo(GLogger.Level.INFO) >= 0) {
            message(GLogger.Level.INFO, this.tag + ' ' + msg + ' ' + SignatureMatcher.join(obj), null);
        }
    }

    /**
     * Changes the shared DebugLevel instead of replacing it, and returns this so calls can be
     * chained.
     */
    public GLogger setLevel(GLogger.Level level) {
        Intrinsics.checkNotNullParameter(level, "level");
        this.debugLevel.setLevel(level);
        return this;
    }

    public void warning(Throwable throwable, String msg, Object... obj) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (this.debugLevel.getLevel().compareTo(GLogger.Level.WARNING) >= 0) {
            message(GLogger.Level.WARNING, this.tag + ' ' + msg + ' ' + SignatureMatcher.join(obj), throwable);
        }
    }

    /**
     * The only output point. It receives a message that has already passed the threshold, and the
     * throwable may be null.
     */
    public abstract void message(GLogger.Level level, String msg, Throwable throwable);

    public void error(String msg, Object... obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (this.debugLevel.getLevel().compareTo(GLogger.Level.ERROR) >= 0) {
            message(GLogger.Level.ERROR, this.tag + ' ' + msg + ' ' + SignatureMatcher.join(obj), null);
        }
    }

    public void warning(String msg, Object... obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (this.debugLevel.getLevel().compareTo(GLogger.Level.WARNING) >= 0) {
            message(GLogger.Level.WARNING, this.tag + ' ' + msg + ' ' + SignatureMatcher.join(obj), null);
        }
    }
}
