/*
 * Turns a text timestamp, payload and source tag into a stored event record, then adjusts the
 * slot's data-usage count by the payload's byte size.
 */
package app.logging;

import analytics.EventRecord;
import analytics.EventTracker;

import app.widget.host.HostUtils;

import view.stroke.ViewStrokeHelper;

public final class EntryLogger extends ViewStrokeHelper {
    public final LogHost host;
    public final int slotId;

    public EntryLogger(LogHost host, int slotId) {
        super();
        this.host = host;
        this.slotId = slotId;
    }

    public final void logEntry(String timestampText, String data, String source) {
        EventTracker eventTracker = host;
        // The timestamp must be decimal digits or parseLong throws. A source of exactly "dvc" maps
        // to 1, and anything else maps to 2.
        eventTracker.storage.insert(new EventRecord(Long.parseLong(timestampText), data, (source.equals("dvc") ? 1 : 2)));
        // The usage delta is negative: a 12-byte payload passes -12 for this slot.
        HostUtils.addDataUsage(eventTracker.appContext, slotId, (data.getBytes().length * -1));
    }
}
