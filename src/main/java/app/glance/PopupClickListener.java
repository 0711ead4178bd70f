/*
 * Handles clicks in a glance widget popup, with mode choosing between two roles. A nonzero mode
 * forwards to the popup's exit handler. Mode 0 vibrates, finishes the secondary animation and
 * logs. Only for the item2 view, it then deletes the current page: that page's widgets leave the
 * host, the page leaves the data manager, the pending list is reloaded, and the pager, page
 * indicator and adapter are updated.
 */
package app.glance;

import android.view.View;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

import app.ui.LogUtils;
import app.teltabex.OverlayWindow;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;

public final class PopupClickListener implements View.OnClickListener {
    public final int mode;
    public final OverlayWindow owner;

    public PopupClickListener(OverlayWindow overlayWindow, int mode) {
        this.mode = mode;
        this.owner = overlayWindow;
    }

    @Override
    public final void onClick(View view) {
        int mode;
        int mode2 = this.mode;
        if (mode2 != 0) {
            ((GlanceWidgetPopup) this.owner.owner).onWidgetMenuExitClicked();
            return;
        }

        OverlayWindow owner = this.owner;
        owner.controller.performVibration(owner.view);
        // The local mode is reused: 1 for any other view, which skips deletion, and 2 for item2.
        if (view.getId() != R.id.item2) {
            mode = 1;
        } else {
            mode = 2;
        }
        GlanceWidgetPopup popup = (GlanceWidgetPopup) owner.owner;
        WidgetPopupDataManager widgetStore = popup.widgetStore;
        popup.finishSecondaryAnim();
        LogUtils.logWithValue(new StringBuilder("onDelePageConfirmClicked() mCurrentPage="), popup.currentPage, "SGPGlanceWidgetPopupWindow");
        if (mode == 2) {
            ArrayList pendingWidgets = popup.pendingWidgets;
            int size = pendingWidgets.size();
            int index = 0;
            // index advances before the check. Each record whose positionType equals the current
            // page has its widget deleted by taskId, narrowed to int.
            while (index < size) {
                Object obj = pendingWidgets.get(index);
                index++;
                TaskRecord taskRecord = (TaskRecord) obj;
                if (taskRecord.positionType == popup.currentPage) {
                    popup.deleteWidgetFromHost((int) taskRecord.taskId);
                }
            }
            popup.deviceConfig.showToastResource(R.string.fast_action_page_deleted, true, false);
            widgetStore.removePage(popup.currentPage);
            // Reloaded after removePage so the pending list matches the store.
            popup.pendingWidgets = widgetStore.copyItems();
            // mode is reused as the pager target. When hasMultiplePages() is true it becomes
            // currentPage + 1, so page 0 gives item 1; otherwise it is currentPage.
            if (popup.hasMultiplePages()) {
                mode = popup.currentPage + 1;
            } else {
                mode = popup.currentPage;
            }
            popup.pager.setCurrentItem(mode);
            popup.popupView.setPageIndex(popup.currentPage, widgetStore.pageCount);
            // When hasMultiplePages() still holds but only one page remains, adapter items 0 and 2
            // are refreshed before the full refresh.
            if (popup.hasMultiplePages() && widgetStore.pageCount == 1) {
                popup.pageAdapter.notifyItemChanged(2);
                popup.pageAdapter.notifyItemChanged(0);
            }
            popup.pageAdapter.notifyDataSetChanged();
        }
    }
}
