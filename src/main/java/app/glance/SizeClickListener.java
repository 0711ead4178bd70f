package app.glance;

import android.content.Context;
import android.view.View;

import com.samsung.android.tornetra.R;

import app.teltabex.OverlayWindow;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;

/**
 * Row-count menu of the glance widget popup. Mode 0 handles a page size choice; any other mode
 * closes the widget menu.
 */
public final class SizeClickListener implements View.OnClickListener {
    public final int mode;
    public final OverlayWindow owner;

    public SizeClickListener(OverlayWindow overlayWindow, int mode) {
        this.mode = mode;
        this.owner = overlayWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                OverlayWindow overlayWindow = this.owner;
                overlayWindow.controller.performVibration(overlayWindow.view);
                int id = view.getId();
                // item1, item2, item4 and item5 pick rows 1, 2, 4 and 5; any other id picks 3.
                int size = id == R.id.item1 ? 1 : id == R.id.item2 ? 2 : id == R.id.item4 ? 4 : id == R.id.item5 ? 5 : 3;
                GlanceWidgetPopup popup = (GlanceWidgetPopup) overlayWindow.owner;
                PrivoRaUtils utils = popup.deviceConfig;
                Context context = popup.context;
                popup.finishPrimaryAnim();
                // Choosing the current row count only shows a toast naming the 4-column size.
                if (popup.gridRows == size) {
                    utils.showToastWindow(context.getString(R.string.widget_already_in_use, LogUtils.concat("4x", size)), false, false);
                    return;
                }
                WidgetPopupDataManager widgetStore = popup.widgetStore;
                int page = widgetStore.changePageSize(size);
                // A negative result rebuilds the popup on the current page; otherwise the result
                // is the page to jump to.
                if (page < 0) {
                    popup.hideWindow();
                    PrivoRaUtils.showWidgetPopup(context, popup.currentPage);
                    return;
                }
                popup.currentPage = page;
                popup.pager.setCurrentItem(popup.hasMultiplePages() ? page + 1 : page);
                utils.showToastResource(R.string.widget_menu_cannot_change_size, false, true);
                return;
            default:
                ((GlanceWidgetPopup) this.owner.owner).onWidgetMenuExitClicked();
                return;
        }
    }
}
