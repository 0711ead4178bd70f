/*
 * Deletes one widget from a popup by detaching its view, removing its record from the shared
 * WidgetPopupDataManager, storing a fresh item snapshot on the popup, and asking the popup's page
 * adapter to rebind the pages that may now look different. The constructor only captures its
 * inputs, so the work happens whenever the runnable is run. When the popup has several pages, the
 * adapter position is the page plus one, and positions 0 and pageCount + 1 lie outside the real
 * pages.
 */
package app.widget.popup;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.gesture.splitscreen.WidgetPopupDataManager;
import app.glance.GlanceWidgetPopup;

/**
 * Removes one widget view and its stored item. Mode picks the popup type: 0 is WidgetPopupWindow,
 * 1 is GlanceWidgetPopup, and any other mode is app.widget.popup2.WidgetPopupWindow. All three branches follow the
 * same steps.
 */
public final class ViewRemoveRunnable implements Runnable {

    /**
     * Key passed to deleteItem to pick the stored record, while child picks the view; the two are
     * not checked against each other.
     */
    public final long itemId;
    public final int mode;
    public final ViewGroup container;
    public final View child;
    /**
     * Cast in run to the class that the mode selects, so a mismatched pair throws
     * ClassCastException when the runnable runs, not when it is built.
     */
    public final Object target;

    public ViewRemoveRunnable(
            final Object target, final ViewGroup container, final View child, final long itemId,
            final int mode) {
        this.mode = mode;
        this.target = target;
        this.container = container;
        this.child = child;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) target;
                container.removeView(child);
                WidgetPopupDataManager widgetPopupDataManager = widgetPopupWindow.widgetRepository;
                // Deletion comes before copyItems so the stored snapshot no longer holds the item.
                // It also comes before isPageEmpty so the emptiness test sees the page without it.
                widgetPopupDataManager.deleteItem(itemId);
                widgetPopupWindow.pendingWidgets = widgetPopupDataManager.copyItems();
                if (widgetPopupDataManager.isPageEmpty(widgetPopupWindow.currentPage)) {
                    RecyclerView.Adapter widgetPageAdapter = widgetPopupWindow.pagerAdapter;
                    int i = widgetPopupWindow.currentPage;
                    // In multi-page mode the position is shifted by one, so currentPage 0 rebinds
                    // position 1, while a single-page popup rebinds position 0.
                    widgetPageAdapter.notifyItemChanged(widgetPopupWindow.hasMultiplePages() ? i + 1 : i);
                }

                if (widgetPopupWindow.hasMultiplePages()) {
                    int i2 = widgetPopupDataManager.pageCount;
                    int i3 = widgetPopupWindow.currentPage;
                    // Only the first and last pages also refresh an outer slot. With pageCount 3,
                    // page 0 rebinds position 4 (pageCount + 1) and page 2 rebinds position 0,
                    // while a middle page refreshes nothing here.
                    if (i3 == 0 || i3 == i2 - 1) {
                        RecyclerView.Adapter pagerAdapter = widgetPopupWindow.pagerAdapter;
                        int i4 = 0;
                        if (i3 == 0) {
                            i4 = i2 + 1;
                        }
                        pagerAdapter.notifyItemChanged(i4);
                    }
                }
                return;
            case 1:
                GlanceWidgetPopup glanceWidgetPopup = (GlanceWidgetPopup) target;
                container.removeView(child);
                WidgetPopupDataManager widgetPopupDataManager2 = glanceWidgetPopup.widgetStore;
                widgetPopupDataManager2.deleteItem(itemId);
                glanceWidgetPopup.pendingWidgets = widgetPopupDataManager2.copyItems();
                if (widgetPopupDataManager2.isPageEmpty(glanceWidgetPopup.currentPage)) {
                    RecyclerView.Adapter adapterBase = glanceWidgetPopup.pageAdapter;
                    int i5 = glanceWidgetPopup.currentPage;
                    adapterBase.notifyItemChanged(glanceWidgetPopup.hasMultiplePages() ? i5 + 1 : i5);
                }
                if (glanceWidgetPopup.hasMultiplePages()) {
                    int i6 = widgetPopupDataManager2.pageCount;
                    int i7 = glanceWidgetPopup.currentPage;
                    if (i7 == 0 || i7 == i6 - 1) {
                        RecyclerView.Adapter adapterBase2 = glanceWidgetPopup.pageAdapter;
                        // This makes the same outer-slot choice as the first branch by reusing the
                        // page count variable: on page 0 it becomes pageCount + 1, and on the last
                        // page it becomes 0.
                        if (i7 == 0) {
                            i6++;
                        } else {
                            i6 = 0;
                        }
                        adapterBase2.notifyItemChanged(i6);
                    }
                }
                return;
            default:
                // Follows the same steps as the other branches, but this popup class names its
                // snapshot widgetItems and its multi-page test isMultiPage.
                app.widget.popup2.WidgetPopupWindow widgetPanelPopup = (app.widget.popup2.WidgetPopupWindow) target;
                container.removeView(child);
                WidgetPopupDataManager widgetPopupDataManager3 = widgetPanelPopup.widgetRegistry;
                widgetPopupDataManager3.deleteItem(itemId);
                widgetPanelPopup.widgetItems = widgetPopupDataManager3.copyItems();
                if (widgetPopupDataManager3.isPageEmpty(widgetPanelPopup.currentPage)) {
                    RecyclerView.Adapter widgetPageAdapter2 = widgetPanelPopup.pagerAdapter;
                    int i8 = widgetPanelPopup.currentPage;
                    widgetPageAdapter2.notifyItemChanged(widgetPanelPopup.isMultiPage() ? i8 + 1 : i8);
                }

                if (widgetPanelPopup.isMultiPage()) {
                    int i9 = widgetPopupDataManager3.pageCount;
                    int i10 = widgetPanelPopup.currentPage;
                    if (i10 == 0 || i10 == i9 - 1) {
                        RecyclerView.Adapter pagerAdapter2 = widgetPanelPopup.pagerAdapter;
                        if (i10 == 0) {
                            i9++;
                        } else {
                            i9 = 0;
                        }
                        pagerAdapter2.notifyItemChanged(i9);
                    }
                }
        }
    }
}
