package app.ui;

import android.util.Log;

import java.io.Writer;

/**
 * Buffers characters and sends each completed line to Log.d under the tag. The newline itself is
 * never logged.
 */
public final class LogWriter extends Writer {
    // Both variants behave the same; the value only tells them apart.
    public final int variant;
    public final StringBuilder buffer;
    public final String tag;

    /**
     * Both branches build identical state, so any int is accepted and none is rejected.
     */
    public LogWriter(int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                this.buffer = new StringBuilder(128);
                this.tag = "FragmentManager";
                return;
            default:
                this.buffer = new StringBuilder(128);
                this.tag = "FragmentManager";
                return;
        }
    }

    @Override // java.io.Closeable
    public final void close() {
        switch (this.variant) {
            case 0:
                flushLine();
                return;
            default:
                flushLine();
                return;
        }
    }

    // Logs the buffered text as one line and clears the buffer.
    public final void flushLine() {
        switch (this.variant) {
            case 0:
                StringBuilder sb = this.buffer;
                // An empty buffer logs nothing, so "\n\n" or a flush with no pending text adds no
                // blank entries.
                if (sb.length() > 0) {
                    Log.d(this.tag, sb.toString());
                    sb.delete(0, sb.length());
                    return;
                }
                return;
            default:
                StringBuilder builder = this.buffer;
                if (builder.length() > 0) {
                    Log.d(this.tag, builder.toString());
                    builder.delete(0, builder.length());
                    return;
                }
                return;
        }
    }

    @Override // java.io.Flushable
    public final void flush() {
        switch (this.variant) {
            case 0:
                flushLine();
                return;
            default:
                flushLine();
                return;
        }
    }

    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int count) {
        switch (this.variant) {
            case 0:
                // Example: "a\nb" logs "a" and keeps "b" until the next newline, flush or close. A
                // '\r' before the newline stays in the logged text. Out-of-range offset or count
                // throws from the array access.
                for (int index = 0; index < count; index++) {
                    char c = chars[offset + index];
                    if (c == '\n') {
                        flushLine();
                    } else {
                        this.buffer.append(c);
                    }
                }
                return;
            default:
                for (int index = 0; index < count; index++) {
                    char c = chars[offset + index];
                    if (c == '\n') {
                        flushLine();
                    } else {
                        this.buffer.append(c);
                    }
                }
                return;
        }
    }
}
