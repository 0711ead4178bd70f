package app.widget2;

import android.util.Log;

import app.widget.host.HostUtils;

import kotlin.jvm.functions.Function0;

/**
 * Logs the lifecycle events of one AppWidgetContentView (attached, applied, update, layout,
 * detached) with the widget's current size. After an update it posts a DrawReadyTask for the next
 * frame; a newer update makes the older task stale through currentGeneration.
 */
public final class LifecycleTracker {
    /** Gives the widget's current size (a WidgetSizeFlags) for the log line. */
    public final Function0 sizeProvider;
    public int currentGeneration;
    public DrawReadyTask pendingDrawTask;

    public LifecycleTracker(Function0 sizeProvider) {
        this.sizeProvider = sizeProvider;
    }

    public final void record(AppWidgetContentView widget, String event) {
        Log.d("GWT:AppWidgetHostView", HostUtils.VERSION_TAG + " lifecycle: appWidgetId=" + widget.getAppWidgetId()
                + ", event=" + event + ", size=" + this.sizeProvider.invoke());
        if ("update".equals(event)) {
            this.currentGeneration++;
            if (this.pendingDrawTask != null) {
                widget.removeCallbacks(this.pendingDrawTask);
            }
            this.pendingDrawTask = new DrawReadyTask(widget, this.currentGeneration, this, widget, widget.getAppWidgetId());
            widget.postOnAnimation(this.pendingDrawTask);
        }
    }
}
