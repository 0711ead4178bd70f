/*
 * Handles clicks on the delete-page confirm popup that WidgetMenuClickListener builds. Mode 0 is
 * set on the cancel and delete buttons. It vibrates and dismisses the confirm window through its
 * WidgetPopupWindow owner. For the delete button only, it also removes every widget on the current
 * page from the host, drops the page from the data manager, reloads the item list and moves the
 * pager and page indicator. Any other mode is set on the popup's root layout and asks the owner to
 * exit.
 */
package app.widget.popup2;

import android.view.View;

import app.teltabex.OverlayWindow;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

public final class PopupClickListener implements View.OnClickListener {
    /**
     * 0 for the confirm buttons; any other value for the root layout, which routes the click to
     * onExitClicked.
     */
    public final int mode;
    public final OverlayWindow overlayWindow;

    public PopupClickListener(OverlayWindow overlayWindow, int mode) {
        this.mode = mode;
        this.overlayWindow = overlayWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                OverlayWindow window = this.overlayWindow;
                window.controller.performVibration(window.view);
                // item2 is the delete button of the confirm popup
                boolean secondary = view.getId() == R.id.item2;
                // The owner set when the confirm window is built must be a WidgetPopupWindow, or
                // this cast throws.
                WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) window.owner;
                WidgetPopupDataManager widgetManager = widgetPopupWindow.widgetRegistry;
                // The confirm window is dismissed before the branch, so both cancel and delete
                // close it.
                widgetPopupWindow.dismissSecondary();
                LogUtils.appendAndLog(new StringBuilder("onDelePageConfirmClicked() mCurrentPage="), widgetPopupWindow.currentPage, "SGPWidgetPopupWindow");
                if (secondary) {
                    ArrayList widgetItems = widgetPopupWindow.widgetItems;
                    int size = widgetItems.size();
                    int index = 0;
                    while (index < size) {
                        Object element = widgetItems.get(index);
                        index++;
                        TaskRecord taskRecord = (TaskRecord) element;
                        // Widgets are matched to the page by positionType. Every item on
                        // currentPage is deleted from the host before the page itself is removed
                        // from the data manager.
                        if (taskRecord.positionType == widgetPopupWindow.currentPage) {
                            widgetPopupWindow.deleteWidgetFromHost((int) taskRecord.taskId);
                        }
                    }
                    widgetPopupWindow.helper.showToastResource(R.string.fast_action_page_deleted, true, false);
                    widgetManager.removePage(widgetPopupWindow.currentPage);
                    // widgetItems is replaced with a copyItems() result taken after removePage, so
                    // later passes over the list no longer see the deleted page's widgets.
                    ArrayList arrayList = widgetManager.copyItems();
                    widgetPopupWindow.widgetItems = arrayList;
                    // In multi-page mode the pager position is one higher than the page. For
                    // example, currentPage 1 gives pager item 2; otherwise it gives item 1.
                    int item = widgetPopupWindow.isMultiPage() ? widgetPopupWindow.currentPage + 1 : widgetPopupWindow.currentPage;
                    widgetPopupWindow.viewPager.setCurrentItem(item);
                    // The indicator gets the page count read after removePage, so it shows one
                    // page fewer than before the delete.
                    widgetPopupWindow.popupView.setPageIndex(widgetPopupWindow.currentPage, widgetManager.pageCount);
                    if (widgetPopupWindow.isMultiPage() && widgetManager.pageCount == 1) {
                        widgetPopupWindow.pagerAdapter.notifyItemChanged(2);
                        widgetPopupWindow.pagerAdapter.notifyItemChanged(0);
                    }
                    widgetPopupWindow.pagerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                ((WidgetPopupWindow) this.overlayWindow.owner).onExitClicked();
                return;
        }
    }
}
