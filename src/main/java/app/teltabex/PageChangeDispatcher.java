/*
 * Page-change callback that serves several owners, picked by type. Type 0 keeps the fast action
 * window's current page, adapter and edit state in step with the pager. Type 1 forwards each event
 * in order to a list of callbacks. The other types drive widget popups whose pager has one extra
 * item at each end when there are several pages: onPageSelected shifts the position to a page
 * index, and onPageScrollStateChanged, once scrolling settles, jumps from an end item to the real
 * page it mirrors. It then posts the popup's runnable. Each handler casts target to the class its
 * type expects, so type and target must be given as a matching pair.
 */
package app.teltabex;

import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

import app.gesture.splitscreen.WidgetPopupDataManager;
import app.glance.GlanceWidgetPopup;
import app.recents.RecentTasksManager;
import app.ui.LogUtils;
import app.widget.popup.WidgetPopupWindow;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    // type selects the target: 0 fast action window, 1 list of callbacks, 2 to 4 the widget popups
    public final int type;
    /**
     * Holds the window, popup or callback list that the handlers cast to by type. A pair that does
     * not match fails with ClassCastException on the first event.
     */
    public final Object target;

    public PageChangeDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Builds the forwarding dispatcher (type 1) with an empty list whose initial capacity is
     * three.
     */
    public PageChangeDispatcher() {
        this.type = 1;
        this.target = new ArrayList(3);
    }

    /**
     * Only type 1 forwards scroll progress. Every other type ignores it.
     */
    @Override
    public void onPageScrolled(int i, float f, int i2) {
        switch (this.type) {
            case 1:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    int i3 = 0;
                    // The size is read once and callbacks are called in list order. A
                    // ConcurrentModificationException raised during the loop is rethrown as
                    // IllegalStateException, with the original as its cause.
                    while (i3 < size) {
                        int i4 = i3 + 1;
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i3)).onPageScrolled(i, f, i2);
                        i3 = i4;
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.type) {
            case 0:
                // The old page is logged before currPage is overwritten below.
                StringBuilder sb = new StringBuilder("onPageSelected() position=");
                sb.append(i);
                sb.append(", old=");
                TeltaBexWindow teltaBexWindow = (TeltaBexWindow) this.target;
                SGPTeltaBexView sGPTeltaBexView = teltaBexWindow.containerView;
                LogUtils.appendAndLog(sb, teltaBexWindow.currPage, "SGPTeltaBexWindow");
                TeltaBexDataManager teltaBexDataManager = teltaBexWindow.teltaBexConfig;
                // Both branches run the same page update. When the recent-apps page is shown, this
                // branch first leaves edit mode and fades out the side area, but only for a move
                // onto or off page 0.
                if (teltaBexDataManager.showRecentPage) {
                    // For example, a move from 2 to 0 or from 0 to 2 enters here, but a move from
                    // 1 to 2 does not.
                    if (i == 0 || teltaBexWindow.currPage == 0) {
                        teltaBexWindow.editing = false;
                        View view = sGPTeltaBexView.sideAreaContainer;
                        if (view != null) {
                            // Fades the side area to alpha 0 over 200 ms on an accelerating curve.
                            // The ViewTask runs once the fade ends.
                            view.animate().alpha(0.0f).setInterpolator(new AccelerateInterpolator()).withEndAction(new ViewTask(sGPTeltaBexView, 4)).setDuration(200L).start();
                        }
                    }
                    // currPage, the current adapter and the data manager's page all take the new
                    // position, and the page indicator is then redrawn with the total page count.
                    teltaBexWindow.currPage = i;
                    // The adapter is looked up by pager position and may be null, which the check
                    // below allows.
                    teltaBexWindow.currentAdapter = (TeltaBexAdapter) teltaBexWindow.pageAdapters.get(i);
                    teltaBexDataManager.setCurrentPage(i);
                    sGPTeltaBexView.setPageIndex(teltaBexWindow.currPage, teltaBexDataManager.pageCount);
                    TeltaBexAdapter teltaBexAdapter = teltaBexWindow.currentAdapter;
                    if (teltaBexAdapter != null) {
                        boolean adapterEditing = teltaBexAdapter.editMode;
                        boolean windowEditing = teltaBexWindow.editing;
                        // The adapter is rewritten and redrawn only when its edit flag differs
                        // from the window's. The close icon is turned on only when isRecentAppPage
                        // reports true.
                        if (adapterEditing != windowEditing) {
                            boolean recentAppPage = teltaBexWindow.isRecentAppPage();
                            teltaBexAdapter.editMode = windowEditing;
                            teltaBexAdapter.showCloseIcon = recentAppPage;
                            teltaBexWindow.currentAdapter.notifyDataSetChanged();
                        }
                    }
                    // Landing on page 0 refreshes the recent-app page. With the recent page
                    // enabled, it also clears the recents manager's pending tasks and queues a job
                    // on that manager's executor, which wraps the window and its dismissRunnable.
                    if (teltaBexWindow.currPage == 0) {
                        teltaBexWindow.updateRecentAppPage();
                        SwitchRunnable rankedItem = teltaBexWindow.dismissRunnable;
                        if (teltaBexDataManager.showRecentPage) {
                            RecentTasksManager recentTasksManager = teltaBexWindow.recentAppsManager;
                            DispatchTask dispatchTask = new DispatchTask(teltaBexWindow, 1, rankedItem);
                            recentTasksManager.pendingTasks = null;
                            recentTasksManager.executor.execute(new DispatchTask(recentTasksManager, 5, dispatchTask));
                        }
                    }
                    // Once the page state is settled, scheduleHide is called and the config
                    // activity is updated. This happens on every selection, whatever the page.
                    TeltaBexWindow.scheduleHide(teltaBexWindow);
                    teltaBexDataManager.updateAppsConfigActivity();
                    return;
                }
                // Without the recent page, the same update runs with no edit-mode reset and no
                // fade.
                teltaBexWindow.currPage = i;
                teltaBexWindow.currentAdapter = (TeltaBexAdapter) teltaBexWindow.pageAdapters.get(i);
                teltaBexDataManager.setCurrentPage(i);
                sGPTeltaBexView.setPageIndex(teltaBexWindow.currPage, teltaBexDataManager.pageCount);
                TeltaBexAdapter teltaBexAdapter2 = teltaBexWindow.currentAdapter;
                if (teltaBexAdapter2 != null) {
                    boolean adapterEditing = teltaBexAdapter2.editMode;
                    boolean windowEditing = teltaBexWindow.editing;
                    if (adapterEditing != windowEditing) {
                        boolean recentAppPage = teltaBexWindow.isRecentAppPage();
                        teltaBexAdapter2.editMode = windowEditing;
                        teltaBexAdapter2.showCloseIcon = recentAppPage;
                        teltaBexWindow.currentAdapter.notifyDataSetChanged();
                    }
                }
                if (teltaBexWindow.currPage == 0) {
                    teltaBexWindow.updateRecentAppPage();
                    SwitchRunnable rankedItem2 = teltaBexWindow.dismissRunnable;
                    if (teltaBexDataManager.showRecentPage) {
                        RecentTasksManager recentTasksManager2 = teltaBexWindow.recentAppsManager;
                        DispatchTask dispatchTask2 = new DispatchTask(teltaBexWindow, 1, rankedItem2);
                        recentTasksManager2.pendingTasks = null;
                        recentTasksManager2.executor.execute(new DispatchTask(recentTasksManager2, 5, dispatchTask2));
                    }
                }
                TeltaBexWindow.scheduleHide(teltaBexWindow);
                teltaBexDataManager.updateAppsConfigActivity();
                return;
            // Forwards the selection to each callback in list order, with the same exception
            // handling as onPageScrolled.
            case 1:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    int i2 = 0;
                    while (i2 < size) {
                        int i3 = i2 + 1;
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i2)).onPageSelected(i);
                        i2 = i3;
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // With several pages the pager has one extra item before the first real page, so the
            // position is shifted down by one: position 1 shows page 0. At position 0 this passes
            // -1 until the idle-state handler moves the pager to the real page.
            case 2:
                WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) this.target;
                int page = widgetPopupWindow.hasMultiplePages() ? i - 1 : i;
                widgetPopupWindow.popupView.setPageIndex(page, widgetPopupWindow.widgetRepository.pageCount);
                Log.i("SGPSeslWidgetPopupWindow", "onPageSelected() position=" + i);
                return;
            // Same shift as type 2, using the glance popup's own page check and page count.
            case 3:
                GlanceWidgetPopup glanceWidgetPopup = (GlanceWidgetPopup) this.target;
                int glancePage = glanceWidgetPopup.hasMultiplePages() ? i - 1 : i;
                glanceWidgetPopup.popupView.setPageIndex(glancePage, glanceWidgetPopup.widgetStore.pageCount);
                Log.i("SGPGlanceWidgetPopupWindow", "onPageSelected() position=" + i);
                return;
            // Same shift as type 2, for the popup class that checks isMultiPage.
            default:
                app.widget.popup2.WidgetPopupWindow widgetPopupWindow2 = (app.widget.popup2.WidgetPopupWindow) this.target;
                int popupPage = widgetPopupWindow2.isMultiPage() ? i - 1 : i;
                widgetPopupWindow2.popupView.setPageIndex(popupPage, widgetPopupWindow2.widgetRegistry.pageCount);
                Log.i("SGPWidgetPopupWindow", "onPageSelected() position=" + i);
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (this.type) {
            case 0:
                // The fast action window only logs state changes. Its page bookkeeping happens in
                // onPageSelected.
                Log.d("SGPTeltaBexWindow", "onPageScrollStateChanged() page=" + ((TeltaBexWindow) this.target).currPage + ", state=" + i);
                return;
            // Forwards the new scroll state to each callback in list order.
            case 1:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    int i2 = 0;
                    while (i2 < size) {
                        int i3 = i2 + 1;
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i2)).onPageScrollStateChanged(i);
                        i2 = i3;
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 2:
                WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) this.target;
                WidgetPopupDataManager widgetPopupDataManager = widgetPopupWindow.widgetRepository;
                int currentItem = widgetPopupWindow.pager.getCurrentItem();
                LogUtils.appendAndLog(new StringBuilder("onPageScrollStateChanged() state=").append(i).append(", curr=").append(currentItem).append(" mCurrentPage="), widgetPopupWindow.currentPage, "SGPSeslWidgetPopupWindow");
                // Works only once scrolling has settled. State 0 is ViewPager2.SCROLL_STATE_IDLE;
                // dragging and settling states return without changes.
                if (i == 0) {
                    // With a single page, the raw pager item is the page index. The multi-page
                    // path below overwrites it.
                    widgetPopupWindow.currentPage = currentItem;
                    if (widgetPopupWindow.hasMultiplePages()) {
                        int i2 = widgetPopupDataManager.pageCount;
                        Log.i("SGPSeslWidgetPopupWindow", "onPageScrollStateChanged() curr=" + currentItem + " mCurrentPage=" + widgetPopupWindow.currentPage + ", last=" + i2);
                        // The end items mirror real pages. For example, with 3 pages the items run
                        // from 0 to 4: item 0 jumps to item 3 (page 2), and item 4 jumps to item 1
                        // (page 0). Items 1 to 3 stay where they are.
                        if (currentItem > widgetPopupDataManager.pageCount || currentItem == 0) {
                            // The false argument jumps without animation, so the swap from the end
                            // item to the real page is not seen as a scroll.
                            widgetPopupWindow.pager.setCurrentItem(currentItem == 0 ? i2 : 1, false);
                        }
                        // The item is read back after any jump, and the leading extra item is
                        // subtracted. For example, item 3 gives page 2.
                        widgetPopupWindow.currentPage = widgetPopupWindow.pager.getCurrentItem() - 1;
                    }
                    LogUtils.appendAndLog(new StringBuilder("onPageScrollStateChanged() state=").append(i).append(" page="), widgetPopupWindow.currentPage, "SGPSeslWidgetPopupWindow");
                    // The indicator is updated only after the index has been corrected, so it
                    // never shows the end item's raw position.
                    widgetPopupWindow.popupView.setPageIndex(widgetPopupWindow.currentPage, widgetPopupDataManager.pageCount);
                    // Posting the runnable runs it on a later message, after this callback
                    // returns.
                    widgetPopupWindow.handler.post(widgetPopupWindow.refreshRunnable);
                    return;
                }
                return;
            case 3:
                // Same settle-and-wrap logic as type 2, for the glance popup. It posts moveTask
                // when done.
                GlanceWidgetPopup glanceWidgetPopup = (GlanceWidgetPopup) this.target;
                WidgetPopupDataManager widgetPopupDataManager2 = glanceWidgetPopup.widgetStore;
                int currentItem2 = glanceWidgetPopup.pager.getCurrentItem();
                LogUtils.appendAndLog(new StringBuilder("onPageScrollStateChanged() state=").append(i).append(", curr=").append(currentItem2).append(" mCurrentPage="), glanceWidgetPopup.currentPage, "SGPGlanceWidgetPopupWindow");
                if (i == 0) {
                    glanceWidgetPopup.currentPage = currentItem2;
                    if (glanceWidgetPopup.hasMultiplePages()) {
                        int i3 = widgetPopupDataManager2.pageCount;
                        Log.i("SGPGlanceWidgetPopupWindow", "onPageScrollStateChanged() curr=" + currentItem2 + " mCurrentPage=" + glanceWidgetPopup.currentPage + ", last=" + i3);
                        if (currentItem2 > widgetPopupDataManager2.pageCount || currentItem2 == 0) {
                            glanceWidgetPopup.pager.setCurrentItem(currentItem2 == 0 ? i3 : 1, false);
                        }
                        glanceWidgetPopup.currentPage = glanceWidgetPopup.pager.getCurrentItem() - 1;
                    }
                    LogUtils.appendAndLog(new StringBuilder("onPageScrollStateChanged() state=").append(i).append(" page="), glanceWidgetPopup.currentPage, "SGPGlanceWidgetPopupWindow");
                    glanceWidgetPopup.popupView.setPageIndex(glanceWidgetPopup.currentPage, widgetPopupDataManager2.pageCount);
                    glanceWidgetPopup.handler.post(glanceWidgetPopup.moveTask);
                    return;
                }
                return;
            default:
                // Same settle-and-wrap logic as type 2, using viewPager and isMultiPage. It posts
                // scrollRunnable when done.
                app.widget.popup2.WidgetPopupWindow widgetPopupWindow2 = (app.widget.popup2.WidgetPopupWindow) this.target;
                WidgetPopupDataManager widgetPopupDataManager3 = widgetPopupWindow2.widgetRegistry;
                int currentItem3 = widgetPopupWindow2.viewPager.getCurrentItem();
                LogUtils.appendAndLog(new StringBuilder("onPageScrollStateChanged() state=").append(i).append(", curr=").append(currentItem3).append(" mCurrentPage="), widgetPopupWindow2.currentPage, "SGPWidgetPopupWindow");
                if (i == 0) {
                    widgetPopupWindow2.currentPage = currentItem3;
                    if (widgetPopupWindow2.isMultiPage()) {
                        int i4 = widgetPopupDataManager3.pageCount;
                        Log.i("SGPWidgetPopupWindow", "onPageScrollStateChanged() curr=" + currentItem3 + " mCurrentPage=" + widgetPopupWindow2.currentPage + ", last=" + i4);
                        if (currentItem3 > widgetPopupDataManager3.pageCount || currentItem3 == 0) {
                            widgetPopupWindow2.viewPager.setCurrentItem(currentItem3 == 0 ? i4 : 1, false);
                        }
                        widgetPopupWindow2.currentPage = widgetPopupWindow2.viewPager.getCurrentItem() - 1;
                    }
                    LogUtils.appendAndLog(new StringBuilder("onPageScrollStateChanged() state=").append(i).append(" page="), widgetPopupWindow2.currentPage, "SGPWidgetPopupWindow");
                    widgetPopupWindow2.popupView.setPageIndex(widgetPopupWindow2.currentPage, widgetPopupDataManager3.pageCount);
                    widgetPopupWindow2.handler.post(widgetPopupWindow2.scrollRunnable);
                    return;
                }
                return;
        }
    }
}
