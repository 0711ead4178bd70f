/*
 * Handles taps on the delete-page confirmation overlay. Mode 0 serves the Cancel and Delete
 * entries: both hide the overlay, and Delete also removes every pending widget on the current
 * page, deletes the page from WidgetPopupDataManager and refreshes the pager. Any other mode, used
 * for the overlay background, closes the popup through the host.
 */
package app.widget.popup;

import android.view.View;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

import app.teltabex.OverlayWindow;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;

public final class PopupClickListener implements View.OnClickListener {
    public final int mode;
    public final OverlayWindow popup;

    public PopupClickListener(OverlayWindow owner, int type) {
        this.mode = type;
        this.popup = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                OverlayWindow popup = this.popup;
                popup.controller.performVibration(popup.view);
                // Only item2 (Delete) gives 2; any other id, such as item1 (Cancel), gives 1 and
                // only closes the overlay.
                int sel = v.getId() != R.id.item2 ? 1 : 2;
                WidgetPopupWindow host = (WidgetPopupWindow) popup.owner;
                WidgetPopupDataManager state = host.widgetRepository;
                host.hideRightHandle();
                LogUtils.appendAndLog(new StringBuilder("onDelePageConfirmClicked() mCurrentPage="), host.currentPage, "SGPSeslWidgetPopupWindow");
                if (sel == 2) {
                    ArrayList pending = host.pendingWidgets;
                    int size = pending.size();
                    for (int idx = 0; idx < size; idx++) {
                        TaskRecord item2 = (TaskRecord) pending.get(idx);
                        // positionType is compared with the page index, and each widget on the
                        // current page is deleted before the page itself is removed.
                        if (item2.positionType == host.currentPage) {
                            host.deleteWidget((int) item2.taskId);
                        }
                    }
                    host.gestureUtils.showToastResource(R.string.fast_action_page_deleted, true, false);
                    state.removePage(host.currentPage);
                    // pendingWidgets is re-copied after removePage so later lookups match the
                    // remaining pages.
                    host.pendingWidgets = state.copyItems();
                    // Uses the same pager offset as adding a page: one extra when
                    // hasMultiplePages() is true.
                    int newPage = host.hasMultiplePages() ? host.currentPage + 1 : host.currentPage;
                    host.pager.setCurrentItem(newPage);
                    host.popupView.setPageIndex(host.currentPage, state.pageCount);
                    if (host.hasMultiplePages() && state.pageCount == 1) {
                        host.pagerAdapter.notifyItemChanged(2);
                        host.pagerAdapter.notifyItemChanged(0);
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                }
                break;
            default:
                ((WidgetPopupWindow) this.popup.owner).onWidgetMenuExitClicked();
                break;
        }
    }
}
