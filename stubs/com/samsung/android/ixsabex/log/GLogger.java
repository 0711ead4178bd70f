// Stand-in for the phone maker's settings-sharing SDK logger interface GLogger (the tree holds GLoggerBase and
// GLoggerImpl): its levels, least to most verbose, and the shared level holder.
package com.samsung.android.ixsabex.log;

public interface GLogger {
    enum Level {
        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG
    }

    /** The level a logger filters by; setLevel on a logger changes it here. */
    final class DebugLevel {
        private Level level;

        public DebugLevel(Level level) {
            this.level = level;
        }

        public Level getLevel() {
            return this.level;
        }

        public void setLevel(Level level) {
            this.level = level;
        }
    }
}
