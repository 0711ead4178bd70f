/*
 * Deletes the fast action window's current page in two steps. Type 0 deletes the page, clears the
 * cached page adapters, pulls currPage back into range, refreshes the pager and indicator, and
 * then posts a type 1 task. Any other type scrolls the pager, animated, to currPage.
 */
package app.teltabex;

import com.samsung.android.tornetra.R;

public final class PageDeleteTask implements Runnable {
    public final int type;
    public final TeltaBexPresenter owner;

    public PageDeleteTask(TeltaBexPresenter teltaBexPresenter, int i) {
        this.type = i;
        this.owner = teltaBexPresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TeltaBexPresenter teltaBexPresenter = this.owner;
                TeltaBexWindow teltaBexWindow = teltaBexPresenter.window;
                TeltaBexDataManager teltaBexDataManager = teltaBexWindow.teltaBexConfig;
                // The toast is shown only when deletePage returns true. The refresh below runs
                // either way.
                if (teltaBexDataManager.deletePage(teltaBexWindow.currPage)) {
                    teltaBexWindow.screenConfig.showToastResource(R.string.fast_action_page_deleted, true, false);
                }
                teltaBexWindow.pageAdapters.clear();
                int i = teltaBexWindow.currPage;
                // If the last page was deleted, currPage now equals pageCount and steps back. For
                // example, with 3 pages, deleting index 2 leaves a count of 2, so currPage becomes
                // 1.
                if (i == teltaBexDataManager.pageCount) {
                    teltaBexWindow.currPage = i - 1;
                }
                teltaBexDataManager.setCurrentPage(teltaBexWindow.currPage);
                teltaBexWindow.pagerAdapter.notifyDataSetChanged();
                teltaBexWindow.containerView.setPageIndex(teltaBexWindow.currPage, teltaBexDataManager.pageCount);
                // Posted so the scroll runs on a later message, after the pager has taken the
                // changed data set.
                teltaBexWindow.handler.post(new PageDeleteTask(teltaBexPresenter, 1));
                break;
            default:
                TeltaBexWindow teltaBexWindow2 = this.owner.window;
                teltaBexWindow2.pager.setCurrentItem(teltaBexWindow2.currPage, true);
                break;
        }
    }
}
