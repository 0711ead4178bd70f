/*
 * Handles taps in a widget popup's overlay menu, with the owner window cast to WidgetPopupWindow.
 * Type 0 maps the tapped item to a row count and asks the widget repository to resize the current
 * page, then either repositions the pager or rebuilds the popup; every other type just exits the
 * widget menu.
 */
package app.widget.popup;

import android.content.Context;
import android.view.View;

import com.samsung.android.tornetra.R;

import app.teltabex.OverlayWindow;
import app.gesture.splitscreen.PrivoRaUtils;
import app.ui.LogUtils;

public final class SizeItemClickListener implements View.OnClickListener {
    public final int type;
    public final OverlayWindow overlayWindow;

    public SizeItemClickListener(OverlayWindow overlayWindow, int type) {
        this.type = type;
        this.overlayWindow = overlayWindow;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        OverlayWindow overlayWindow = this.overlayWindow;
        switch (type) {
            case 0:
                // Vibration comes first, so every tap gets feedback, even one that turns out to be
                // a no-op.
                overlayWindow.controller.performVibration(overlayWindow.view);
                // Row count picked by the tapped item; any other item means 3
                int size = 3;
                switch (view.getId()) {
                    case R.id.item1:
                        size = 1;
                        break;
                    case R.id.item2:
                        size = 2;
                        break;
                    case R.id.item4:
                        size = 4;
                        break;
                    case R.id.item5:
                        size = 5;
                        break;
                }
                WidgetPopupWindow popupWindow = (WidgetPopupWindow) overlayWindow.owner;
                PrivoRaUtils privoRaUtils = popupWindow.gestureUtils;
                Context context = popupWindow.context;
                // The handle is hidden before the same-size check, so the early return below also
                // leaves it hidden.
                popupWindow.hideLeftHandle();
                if (popupWindow.rowCount == size) {
                    // Choosing the count already in use only shows a toast whose argument is built
                    // from "4x" and the size; nothing is resized.
                    privoRaUtils.showToastWindow(context.getString(R.string.widget_already_in_use, new Object[]{LogUtils.concat("4x", size)}), false, false);
                    return;
                }
                // A negative result takes the failure path; otherwise the value is the page index
                // to show.
                int page = popupWindow.widgetRepository.changePageSize(size);
                if (page < 0) {
                    popupWindow.hideWindow();
                    // Reopens the popup at currentPage, which still holds the index from before
                    // the resize attempt.
                    PrivoRaUtils.showWidgetPopup(context, popupWindow.currentPage);
                    return;
                } else {
                    popupWindow.currentPage = page;
                    // With multiple pages the pager item is offset by one, so page 2 selects item
                    // 3; with a single page it selects item 2.
                    popupWindow.pager.setCurrentItem(popupWindow.hasMultiplePages() ? page + 1 : page);
                    privoRaUtils.showToastResource(R.string.widget_menu_cannot_change_size, false, true);
                    return;
                }
            default:
                ((WidgetPopupWindow) overlayWindow.owner).onWidgetMenuExitClicked();
                return;
        }
    }
}
