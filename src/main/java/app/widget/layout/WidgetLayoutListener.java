package app.widget.layout;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.glance.GlanceWidgetPopup;
import app.widget.popup.WidgetPopupWindow;

/**
 * Layout listener set on each hosted app widget view. When a widget view changes size, the page
 * it sits on looks different, so the popup's margin/page-image runnable is posted again: kind 1
 * for GlanceWidgetPopup, 2 for WidgetPopupWindow, 3 for app.widget.popup2.WidgetPopupWindow.
 */
public final class WidgetLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object popup;
    public final AppWidgetProviderInfo appWidgetInfo;

    public WidgetLayoutListener(Object popup, int kind, AppWidgetProviderInfo appWidgetInfo) {
        this.kind = kind;
        this.popup = popup;
        this.appWidgetInfo = appWidgetInfo;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size matters; a view that only moved draws the same page.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        Handler handler;
        Runnable runnable;
        String tag;
        switch (kind) {
            case 1: {
                GlanceWidgetPopup glancePopup = (GlanceWidgetPopup) popup;
                handler = glancePopup.handler;
                runnable = glancePopup.moveTask;
                tag = "SGPGlanceWidgetPopupWindow";
                break;
            }
            case 2: {
                WidgetPopupWindow seslPopup = (WidgetPopupWindow) popup;
                handler = seslPopup.handler;
                runnable = seslPopup.refreshRunnable;
                tag = "SGPSeslWidgetPopupWindow";
                break;
            }
            default: {
                app.widget.popup2.WidgetPopupWindow popupWindow = (app.widget.popup2.WidgetPopupWindow) popup;
                handler = popupWindow.handler;
                runnable = popupWindow.scrollRunnable;
                tag = "SGPWidgetPopupWindow";
                break;
            }
        }
        Log.d(tag, "onLayoutChange() size=" + (right - left) + "*" + (bottom - top) + ", provider=" + (appWidgetInfo != null ? appWidgetInfo.provider : null));
        // Removed first, so several widgets laid out together refresh the page once.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }
}
