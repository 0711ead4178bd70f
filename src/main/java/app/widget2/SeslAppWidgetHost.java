/*
 * App widget host that builds each widget view as an AppWidgetContentView carrying the shared
 * HostInfo, with its size taken from a static map keyed by widget id, and that logs when listening
 * starts and stops.
 */
package app.widget2;

import app.ui.LogUtils;
import app.widget.host.HostUtils;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.samsung.android.tornetra.R;

import java.util.concurrent.ConcurrentHashMap;

public final class SeslAppWidgetHost extends AppWidgetHost {
    private static final String TAG = "AppWidgetHost";
    /**
     * Static, so all hosts share it; values are read back as WidgetSizeFlags, and keys are boxed
     * int widget ids.
     */
    public static final ConcurrentHashMap sizesByWidgetId = new ConcurrentHashMap();
    public final HostInfo hostInfo;
    /**
     * The host id comes from a resource id and is also passed to the superclass constructor.
     */
    public final int hostId = R.id.APPWIDGET_HOST_ID;
    /**
     * Type 1 prints as Home in the log lines below.
     */
    public final int hostType = 1;

    public SeslAppWidgetHost(Context context, HostInfo hostInfo) {
        super(context, R.id.APPWIDGET_HOST_ID);
        this.hostInfo = hostInfo;
    }

    @Override
    public final AppWidgetHostView onCreateView(Context context, int i, AppWidgetProviderInfo appWidgetProviderInfo) {
        AppWidgetContentView appWidgetContentView = new AppWidgetContentView(context, this.hostInfo);
        // A widget id with no entry gets size 0, which sizeName reports as unknown.
        WidgetSizeFlags widgetSizeFlags = (WidgetSizeFlags) sizesByWidgetId.get(i);
        appWidgetContentView.setAppWidgetSize(widgetSizeFlags != null ? widgetSizeFlags.value : 0);
        return appWidgetContentView;
    }

    @Override
    public final void startListening() {
        // The start is logged before the superclass call, while the stop below is logged after it.
        LogUtils.log(HostUtils.VERSION_TAG, " ", "host-" + HostTypeFlags.hostTypeName(this.hostType) + "-" + this.hostId + "-" + this + " startListening", "GWT:" + TAG);
        super.startListening();
    }

    @Override
    public final void stopListening() {
        super.stopListening();
        LogUtils.log(HostUtils.VERSION_TAG, " ", "host-" + HostTypeFlags.hostTypeName(this.hostType) + "-" + this.hostId + "-" + this + " stopListening", "GWT:" + TAG);
    }
}
