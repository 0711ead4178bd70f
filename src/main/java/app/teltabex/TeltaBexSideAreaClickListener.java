/*
 * Handles clicks in a TeltaBex view's side area. With type 0, each click first vibrates through
 * the view's settings, then dispatches on the clicked view's id: add an app, add a folder, add a
 * page, delete a page, or toggle edit mode. Any other type asks the presenter to exit. The
 * handlers reach the window and its data manager through view.presenter.window. Follow-up work is
 * posted as StateRunnable or ViewTask steps on handlers so it runs later or after a delay.
 */
package app.teltabex;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;

import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;

public final class TeltaBexSideAreaClickListener implements android.view.View.OnClickListener
{
    /**
     * 0 makes this a side-area button handler; any other value makes it an exit handler.
     */
    public final int type;
    public final SGPTeltaBexView view;

    public TeltaBexSideAreaClickListener(SGPTeltaBexView sgpfastactionview, int type)
    {
        this.type = type;
        view = sgpfastactionview;
    }

    @Override
    public final void onClick(View v)
    {
        switch (type) {
            case 0:
                int id = v.getId();
                // This vibration comes before the id switch, so an id no case matches still
                // vibrates.
                view.settings.performVibration(v);
                switch (id) {
                    case R.id.add_app_icon:
                    {
                        TeltaBexPresenter callback = view.presenter;
                        Log.i("SGPTeltaBexWindow", "onAddAppClicked()");
                        TeltaBexWindow window = callback.window;
                        // The window is hidden before the config activity is shown or updated.
                        window.hideWindow();
                        // The current function list travels as the FAST_ACTION_LIST extra on both
                        // the broadcast and the start intent.
                        String actionList = window.teltaBexConfig.getAppFunctionList();
                        Context context = window.context;
                        Intent intent = new Intent(context, SGPTeltaBexConfigActivity.class);

                        // An already shown config activity is updated by broadcast instead of being restarted
                        if (PrivoRaUtils.isForegroundTopActivity(context, intent.getComponent())) {
                            Intent updateIntent = new Intent();
                            updateIntent.setAction("com.samsung.android.tornetra.UPDATE_FAST_ACTION_CONFIG_ACTIVITY");
                            updateIntent.putExtra("FAST_ACTION_LIST", actionList);
                            context.sendBroadcast(updateIntent);
                            // break leaves the switch, so no second activity is started.
                            break;
                        }
                        intent.setAction("com.samsung.android.tornetra.UPDATE_FAST_ACTION_CONFIG_ACTIVITY");
                        intent.putExtra("FAST_ACTION_LIST", actionList);
                        // FLAG_ACTIVITY_NEW_TASK
                        intent.setFlags(268435456);
                        context.startActivity(intent);
                        break;
                    }
                    case R.id.add_folder_icon:
                    {
                        TeltaBexPresenter callback = view.presenter;
                        TeltaBexWindow window = callback.window;
                        TeltaBexWindow.scheduleHide(window);
                        SGPTeltaBexView windowView = window.containerView;
                        TeltaBexDataManager dataManager = window.teltaBexConfig;
                        int page = window.currPage;
                        ArrayList items = dataManager.items;

                        // Counts the items on the current page. Example: items on pages 0, 1, 1, 1
                        // with page 1 give pageItemCount 3.
                        int size = items.size();
                        int pageItemCount = 0;
                        int index = 0;
                        while (index < size) {
                            Object item = items.get(index);
                            index++;
                            if (((TeltaBexItem) item).page == page) {
                                pageItemCount++;
                            }
                        }

                        int columnCount = windowView.layoutConfig.columnCount;
                        int itemHeight = windowView.settings.getTeltaBexIconSize();
                        // The row capacity is the recycler's height divided by the icon size,
                        // using integer division. Example: 600 / 150 gives 4 rows, and 650 / 150
                        // also gives 4. An icon size of 0 would throw ArithmeticException.
                        int rowCount = windowView.masterContainer.findViewById(R.id.container_recycler_view).getHeight() / itemHeight;
                        // The number of complete rows before the new folder. Example: 8 items in 4
                        // columns give 2. The page counts as full when this equals rowCount.
                        int rows = pageItemCount / columnCount;
                        Log.i("SGPTeltaBexView", "isPageFull() count=" + pageItemCount + ", columnCount=" + columnCount + ", rowCount="
                                + rowCount + ", rows=" + rows);
                        boolean pageFull = rows == rowCount;

                        window.screenConfig.performVibration(windowView);
                        int currentPage = window.currPage;
                        int itemCount = items.size();
                        int currentPageCount = 0;
                        int position = 0;
                        // Counts the items on currPage again, this time for the data manager's
                        // capacity limit.
                        while (position < itemCount) {
                            Object item = items.get(position);
                            position++;
                            if (((TeltaBexItem) item).page == currentPage) {
                                currentPageCount++;
                            }
                        }
                        Log.i("SGPTeltaBexDataManager", "addNewFolder() page=" + currentPage + ", mCurrPage=" + dataManager.currentPage
                                + ", size=" + items.size() + ", counts=" + currentPageCount
                                + ", MAX_COLUMN=" + dataManager.columnCount + ", MAX_ROW=" + dataManager.rowCount);
                        // Example: 4 columns and 3 rows allow 12 items. With 12 already on the
                        // page, a toast is shown and no folder is added.
                        if (currentPageCount >= dataManager.columnCount * dataManager.rowCount) {
                            dataManager.utils.showToastResource(R.string.fast_action_cannot_add_action, true, false);
                            break;
                        }
                        // The key is built from the data manager's currentPage, not the window's
                        // currPage.
                        String folderKey = "FOL:" + dataManager.currentPage + ":";
                        // The new folder is appended, persisted, and then the adapter is given the
                        // refreshed items for the page.
                        items.add(new TeltaBexItem(dataManager, folderKey));
                        dataManager.savePreference();
                        window.currentAdapter.setItems(dataManager.getPageItems(window.currPage));

                        // A new row was started: grow the page, or scroll on once the page is full
                        if (window.pageLayout == null && pageItemCount % dataManager.columnCount == 0) {
                            // If the rows were already full, page info is recalculated, the window
                            // is marked moved, and StateRunnable type 0 runs 250 ms later.
                            // Otherwise the view just resizes its layout.
                            if (pageFull) {
                                dataManager.calcPageInfo();
                                window.moved = true;
                                window.handler.postDelayed(new StateRunnable(callback, 0), 250L);
                                break;
                            }
                            windowView.updateLayoutSizes();
                        }
                        break;
                    }
                    case R.id.add_page_icon:
                    {
                        TeltaBexPresenter callback = view.presenter;
                        TeltaBexWindow window = callback.window;
                        TeltaBexDataManager dataManager = window.teltaBexConfig;
                        int pageCount = dataManager.pageCount;
                        Log.i("SGPTeltaBexWindow", "onAddPageClicked() mCurrPage=" + window.currPage + ", pageCount=" + pageCount);
                        TeltaBexWindow.scheduleHide(window);
                        // The page count and current page change only when addNewPage reports
                        // success.
                        if (dataManager.addNewPage(window.currPage)) {
                            window.pageAdapters.clear();
                            // The pre-increment gives the window and the data manager the same new
                            // index. Example: page 2 becomes 3.
                            dataManager.setCurrentPage(++window.currPage);
                            window.pagerAdapter.notifyDataSetChanged();
                            // The StateRunnable is posted after the pager is notified, so it runs
                            // after this click handler returns.
                            window.handler.post(new StateRunnable(callback, 1));
                            window.screenConfig.showToastResource(R.string.fast_action_add_action_text, true, false);
                        }
                        break;
                    }
                    case R.id.delete_page_icon:
                    {
                        TeltaBexWindow window = view.presenter.window;
                        TeltaBexDataManager dataManager = window.teltaBexConfig;
                        int pageCount = dataManager.pageCount;
                        Log.i("SGPTeltaBexWindow",
                                "onDeletePageClicked() mCurrPage=" + window.currPage + ", pageCount=" + pageCount);
                        TeltaBexWindow.scheduleHide(window);
                        int page = window.currPage;
                        // Deletion is refused on page 0 and when only one page exists. Page 1 is
                        // also refused while the recent page is shown. Any other page gets a
                        // confirmation dialog.
                        if (dataManager.pageCount != 1 && page != 0) {
                            if (dataManager.showRecentPage && page == 1) {
                                dataManager.utils.showToastResource(R.string.fast_action_cannot_delete_page, true, false);
                                break;
                            }
                            TeltaBexWindow.showDeleteConfirm(window, null);
                            break;
                        }
                        dataManager.utils.showToastResource(R.string.fast_action_cannot_delete_page, true, false);
                        break;
                    }
                    case R.id.edit_icon:
                    {
                        // A pending hide is cancelled first so the window does not hide while this
                        // toggle runs.
                        view.handler.removeCallbacks(view.hideRunnable);
                        boolean wasEditing = view.isPendingHide;
                        // isPendingHide is flipped here, and its previous value decides which
                        // branch runs.
                        view.isPendingHide = !wasEditing;
                        // On the recent-apps page, meaning index 0 with the recent page shown, the
                        // first press calls onEditClicked. The next press clears all recent tasks
                        // and hides the window.
                        if (view.pageIndex == 0 && view.layoutConfig.showRecentPage) {
                            if (!wasEditing) {
                                view.presenter.onEditClicked();
                            } else {
                                TeltaBexPresenter callback = view.presenter;
                                Log.i("SGPTeltaBexWindow", "onCloseAllClicked()");
                                TeltaBexWindow window = callback.window;
                                window.recentAppsManager.removeAllTasks();
                                window.hideWindow();
                            }
                            ImageView icon = (ImageView) view.findViewById(R.id.edit_icon);
                            // The icon is reset to zero scale so the animation below pops it back
                            // to full size over 200 ms, with the red tint applied in both
                            // branches.
                            icon.setScaleX(0.0F);
                            icon.setScaleY(0.0F);
                            // Red tint
                            icon.setImageTintList(ColorStateList.valueOf(-65536));
                            icon.animate().setDuration(200L).scaleX(1.0F).scaleY(1.0F).start();
                            break;
                        }
                        view.presenter.onEditClicked();
                        // The side area is made invisible while the button visibilities change.
                        // ViewTask type 2 shows it again below.
                        view.sideAreaContainer.setVisibility(View.INVISIBLE);
                        // 0 is VISIBLE and 8 is GONE. The folder, page and delete buttons show
                        // only while isPendingHide is true and the recent-apps page is not
                        // current.
                        view.addFolderIcon.setVisibility(view.isPendingHide && !(view.pageIndex == 0 && view.layoutConfig.showRecentPage) ? 0 : 8);
                        view.addPageIcon.setVisibility(view.isPendingHide && !(view.pageIndex == 0 && view.layoutConfig.showRecentPage) ? 0 : 8);
                        view.deletePageIcon.setVisibility(view.isPendingHide && !(view.pageIndex == 0 && view.layoutConfig.showRecentPage) ? 0 : 8);
                        view.addFolderIcon.setVisibility(view.isPendingHide && !(view.pageIndex == 0 && view.layoutConfig.showRecentPage) ? 0 : 8);
                        // The add-app button follows isPendingHide alone, and the edit icon shows
                        // only when it is false.
                        view.addAppIcon.setVisibility(view.isPendingHide ? 0 : 8);
                        view.editIcon.setVisibility(view.isPendingHide ? 8 : 0);
                        view.sideAreaContainer.requestLayout();
                        // showSideArea runs 10 ms after the layout request instead of at once.
                        view.handler.postDelayed(new ViewTask(view, 2), 10L);
                        break;
                    }
                    default:
                        break;
                }
                return;

            default:
                // Every type other than 0 ends here.
                view.presenter.onExitClicked();
                return;
        }
    }
}
