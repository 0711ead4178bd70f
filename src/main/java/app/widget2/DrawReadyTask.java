/*
 * A deferred draw callback that records "draw-ready" on its tracker only if the tracker is still
 * on the same generation and the widget is still bound to the same widget id.
 */
package app.widget2;

public final class DrawReadyTask implements Runnable {
    public final int generation;
    public final LifecycleTracker tracker;
    public final AppWidgetContentView widget;
    public final int widgetId;

    public DrawReadyTask(AppWidgetContentView owner, int generation,
            LifecycleTracker ownerTracker, AppWidgetContentView widget, int widgetId) {
        this.generation = generation;
        this.tracker = ownerTracker;
        this.widget = widget;
        this.widgetId = widgetId;
    }

    @Override
    public void run() {
        LifecycleTracker owner = this.tracker;
        // A task from an older generation does nothing, so a stale posted task never clears a
        // newer pending task.
        if (this.generation == owner.currentGeneration) {
            owner.pendingDrawTask = null;
            // pendingDrawTask is cleared even if the widget was rebound to another id, but the
            // event is recorded only for the original id.
            if (this.widget.getAppWidgetId() == this.widgetId) {
                owner.record(this.widget, "draw-ready");
            }
        }
    }
}
