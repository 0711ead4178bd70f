/*
 * Handles clicks on a widget popup menu. In mode 0 it reads the chosen row count from the clicked
 * item's id and asks the shared data manager to re-page the widgets. Any other mode closes the
 * menu and its overlays through the owning popup window.
 */
package app.widget.popup2;

import android.content.Context;
import android.view.View;

import com.samsung.android.tornetra.R;

import app.teltabex.OverlayWindow;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;

public final class SizeOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final OverlayWindow owner;

    public SizeOptionClickListener(OverlayWindow overlayWindow, int mode) {
        this.mode = mode;
        this.owner = overlayWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 is the size picker; any other mode acts as the menu's exit button.
        switch (this.mode) {
            case 0:
                OverlayWindow overlayWindow = this.owner;
                // Vibration feedback is given before the id is read, so every picker click
                // vibrates, including one that changes nothing.
                overlayWindow.controller.performVibration(overlayWindow.view);
                int id = view.getId();
                // Ids map item1 to 1, item2 to 2, item5 to 5 and item4 to 4; any other id falls
                // through to 3 rows.
                int size = 1;
                if (id != R.id.item1) {
                    size = 2;
                    if (id != R.id.item2) {
                        size = 5;
                        if (id != R.id.item5) {
                            size = 4;
                            if (id != R.id.item4) {
                                size = 3;
                            }
                        }
                    }
                }
                // The overlay's owner is cast to WidgetPopupWindow, so this listener only works
                // for overlays owned by that popup.
                WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) overlayWindow.owner;
                PrivoRaUtils privoRaUtils = widgetPopupWindow.helper;
                Context context = widgetPopupWindow.context;
                // The picker overlay is dismissed before any outcome is chosen, so it closes on
                // every path.
                widgetPopupWindow.dismissPrimary();
                int rows = widgetPopupWindow.gridRows;
                // Choosing the current row count only shows a toast, e.g. "4x3" when gridRows is
                // 3.
                if (rows == size) {
                    privoRaUtils.showToastWindow(context.getString(R.string.widget_already_in_use, LogUtils.concat("4x", size)), false, false);
                    return;
                }
                WidgetPopupDataManager widgetPopupDataManager = widgetPopupWindow.widgetRegistry;
                int changePageSize = widgetPopupDataManager.changePageSize(size);
                // A negative result from changePageSize makes the popup close and reopen at the
                // page it was on.
                if (changePageSize < 0) {
                    widgetPopupWindow.hideWindow();
                    PrivoRaUtils.showWidgetPopup(context, widgetPopupWindow.currentPage);
                    return;
                }
                widgetPopupWindow.currentPage = changePageSize;
                // In multi-page mode the pager item is one more than the page, e.g. page 2 shows
                // item 3.
                widgetPopupWindow.viewPager.setCurrentItem(widgetPopupWindow.isMultiPage() ? changePageSize + 1 : changePageSize);
                privoRaUtils.showToastResource(R.string.widget_menu_cannot_change_size, false, true);
                return;
            default:
                ((WidgetPopupWindow) this.owner.owner).onWidgetMenuExitClicked();
                return;
        }
    }
}
