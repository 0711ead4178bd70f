// Stand-in for the analytics SDK's direct sender (sender type 0 of analytics.UiUtils.getInstance; also the
// host of app.logging.EntryLogger). With no analytics service to reach, send only queues the event.
package app.logging;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import analytics.EventTracker;
import tracking.TrackerConfig;

public class LogHost extends EventTracker {
    public LogHost(Context context, TrackerConfig config) {
        super(context, config);
    }

    @Override
    public int getPriority(Map event) {
        return getTypeCode(event);
    }

    // "t" and "ts" go into the record's own fields; the rest is the payload.
    @Override
    public Map getParams(Map event) {
        HashMap params = new HashMap(event);
        params.remove("t");
        params.remove("ts");
        return params;
    }

    @Override
    public int send(Map event) {
        track(event);
        return 0;
    }
}
