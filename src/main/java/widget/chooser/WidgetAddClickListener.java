/*
 * Adds the clicked app widget to the widget popup. The listener allocates a host widget id and
 * keeps it on the chooser activity. It refuses widgets whose second cell-size value exceeds the
 * row-count preference. An accepted widget is bound to its provider. It is then either placed on a
 * page through WidgetPopupDataManager, after which the chooser closes and the popup reopens, or
 * passed with its id to the provider's configure activity for a result.
 */
package widget.chooser;

import com.samsung.android.sem.SemHidden;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;

import app.ui.LogUtils;

import cynevik.WidgetChooserAdapter;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.WidgetPopupDataManager;

import tornetra.util.AppUtils;


public final class WidgetAddClickListener implements View.OnClickListener {
    public final WidgetChooserAdapter host;
    public final AppWidgetProviderInfo providerInfo;

    public WidgetAddClickListener(final WidgetChooserAdapter adapter, final AppWidgetProviderInfo info) {
        host = adapter;
        providerInfo = info;
    }

    @Override
    public final void onClick(View view) {
        final SGPWidgetChooserActivity activity = (SGPWidgetChooserActivity) host.owner;
        activity.settingsManager.hideKeyboard();

        final AppWidgetProviderInfo info = providerInfo;

        // Each click allocates a new id; the refusal branch deletes it again.
        final int widgetId = activity.widgetHost.allocateAppWidgetId();
        activity.clickedWidgetId = widgetId;
        final Pair widgetCellSizePair = activity.settingsManager.getWidgetCellSize(info);
        Log.i("SGPWidgetChooserActivity", "onClick() appWidgetId=" + widgetId + ", label=" + info.label + ", configure=" + (SemHidden.semConfigure(info) != null));
        Log.i("SGPWidgetChooserActivity", "onClick() semConfigure=" + SemHidden.semConfigure(info));
        Log.i("SGPWidgetChooserActivity", "onClick() configure=" + info.configure);

        // The row count is read from preferences on every click and defaults to 3, so with 3 rows
        // a widget whose pair second is 4 is refused.
        activity.rowCount = AppUtils.getPrefInt(activity.appContext, "widget_popup_row_count", 3);
        if (((Integer) widgetCellSizePair.second).intValue() > activity.rowCount) {
            activity.settingsManager.showToastResource(R.string.widget_can_not_add, false, false);
            activity.widgetHost.deleteAppWidgetId(widgetId);
            return;
        }

        activity.widgetManager.bindAppWidgetIdIfAllowed(widgetId, info.provider);
        if (info.configure == null) {
            // A negative result means the widget could not be placed; otherwise the result is the
            // page used, and it becomes currentPage.
            int result = WidgetPopupDataManager.INSTANCE.addWidget(
                    activity.currentPage,
                    widgetId,
                    (Integer) widgetCellSizePair.first,
                    (Integer) widgetCellSizePair.second
            );
            if (result < 0) {
                activity.settingsManager.showToastResource(R.string.widget_can_not_add, true, false);
            } else {
                activity.currentPage = result;
            }
            // The chooser closes either way, and the popup reopens on currentPage, which is
            // unchanged after a failed add.
            activity.finish();
            PrivoRaUtils.showWidgetPopup(activity.appContext, activity.currentPage);
        } else {
            // Here the widget is not added yet; the id goes in the appWidgetId extra, and a launch
            // failure is only logged, leaving the id allocated and bound.
            final Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
            intent.setComponent(info.configure);
            intent.putExtra("appWidgetId", widgetId);
            try {
                activity.startActivityForResult(intent, R.id.REQUEST_CREATE_APPWIDGET);
            } catch (final Exception ex) {
                LogUtils.logError("Failed to startActivity() e=", ex, "SGPWidgetChooserActivity");
            }
        }
    }
}
