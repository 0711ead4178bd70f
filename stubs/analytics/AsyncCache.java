// Stand-in for the analytics SDK's agent-bound sender (sender types 2 and 3 of UiUtils.getInstance; the
// tree named it l7.AsyncCache). Without the log agent it queues like the direct sender.
package analytics;

import android.content.Context;

import app.logging.LogHost;
import tracking.TrackerConfig;

public final class AsyncCache extends LogHost {
    public AsyncCache(Context context, TrackerConfig config) {
        super(context, config);
    }
}
