package util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.util.Log;

/**
 * Binds an allocated app widget id to its provider for the popup and chooser hosts. The binding
 * holds when the user has allowed this app to bind widgets (or it holds BIND_APPWIDGET); the
 * callers check the result or getAppWidgetInfo afterwards.
 */
public final class WidgetBinder {
    public static WidgetBinder instance;

    public static synchronized WidgetBinder getInstance() {
        if (instance == null) {
            instance = new WidgetBinder();
        }
        return instance;
    }

    public final boolean bindWidget(AppWidgetManager manager, int appWidgetId, ComponentName provider) {
        try {
            return manager.bindAppWidgetIdIfAllowed(appWidgetId, provider);
        } catch (Exception e) {
            Log.w("WidgetBinder", "bindWidget() id=" + appWidgetId + ", provider=" + provider + ", e=" + e);
            return false;
        }
    }
}
