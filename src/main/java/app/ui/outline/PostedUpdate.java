package app.ui.outline;

import android.util.Log;
import android.view.View;

import app.widget.host.HostUtils;

/**
 * Work GlanceAppWidgetHostView posts from onSizeChanged. Without a size it lays the fallback view
 * out again; with a size it applies the last RemoteViews again, so the content fits the new size.
 */
public final class PostedUpdate implements Runnable {
    public final GlanceAppWidgetHostView hostView;
    public final boolean reapply;
    public final int width;
    public final int height;

    public PostedUpdate(GlanceAppWidgetHostView hostView) {
        this.hostView = hostView;
        this.reapply = false;
        this.width = 0;
        this.height = 0;
    }

    public PostedUpdate(GlanceAppWidgetHostView hostView, int width, int height) {
        this.hostView = hostView;
        this.reapply = true;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        GlanceAppWidgetHostView view = this.hostView;
        if (!this.reapply) {
            View fallback = view.getFallbackView$glance_oneui_host_release();
            if (fallback != null) {
                fallback.requestLayout();
            }
            return;
        }
        // Views set since the post are newer than the size change, so they are kept.
        if (view.lastRemoteViews != null) {
            Log.i("GWT:HostView", HostUtils.logPrefix + " reapply RemoteViews for size " + this.width + "x" + this.height);
            view.updateAppWidget(view.lastRemoteViews);
        }
    }
}
