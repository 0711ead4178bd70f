// Stand-in for the analytics SDK's log queue of a sender (analytics.EventTracker.storage): records wait here
// for delivery, which needs the analytics service; the queue keeps the latest MAX_RECORDS.
package logging;

import android.content.Context;

import java.util.ArrayDeque;

import analytics.EventRecord;
import tracking.TrackerConfig;

public final class LogSink {
    public static final int MAX_RECORDS = 1000;
    private static LogSink instance;
    public final ArrayDeque<EventRecord> records = new ArrayDeque<>();

    private LogSink() {
    }

    public static synchronized LogSink getInstance(Context context, TrackerConfig config) {
        if (instance == null) {
            instance = new LogSink();
        }
        return instance;
    }

    public synchronized void insert(EventRecord record) {
        if (records.size() == MAX_RECORDS) {
            records.removeFirst();
        }
        records.addLast(record);
    }
}
