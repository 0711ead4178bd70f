package app.ui.outline;

import app.ui.LogUtils;
import app.widget.host.HostUtils;
import app.widget2.HostTypeFlags;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.samsung.android.tornetra.R;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The Glance widget popup's AppWidgetHost: it makes GlanceAppWidgetHostView views for the host
 * info it was built with. Its host id is the resource id APPWIDGET_HOST_ID.
 */
public final class WidgetHost extends AppWidgetHost {
    private static final String TAG = "GWT:GlanceAppWidgetHost";
    /**
     * Size to lay a widget out with, by widget id (Integer keys). createGlanceHostView puts an
     * entry before the view is made, and the view takes and removes it in setAppWidget.
     */
    public static final ConcurrentHashMap sizesByGlanceId = new ConcurrentHashMap();
    public final GlanceFlagSet hostInfo;
    public final int hostId = R.id.APPWIDGET_HOST_ID;
    public final int hostType = 1;

    public WidgetHost(Context context, GlanceFlagSet hostInfo) {
        super(context, R.id.APPWIDGET_HOST_ID);
        this.hostInfo = hostInfo;
    }

    @Override
    public final AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidgetProviderInfo) {
        return new GlanceAppWidgetHostView(context, this.hostInfo);
    }

    @Override
    public final void startListening() {
        LogUtils.log(HostUtils.logPrefix, " ", "host-" + HostTypeFlags.hostTypeName(this.hostType) + "-" + this.hostId + "-" + this + " startListening", TAG);
        super.startListening();
    }

    @Override
    public final void stopListening() {
        super.stopListening();
        LogUtils.log(HostUtils.logPrefix, " ", "host-" + HostTypeFlags.hostTypeName(this.hostType) + "-" + this.hostId + "-" + this + " stopListening", TAG);
    }
}
