package app.teltabex;

/**
 * kind 0 moves the container to the last touch point; any other kind pages the pager.
 */
public final class StateRunnable implements Runnable {
    // Selects the action performed by run().
    public final int kind;
    public final TeltaBexPresenter owner;

    public StateRunnable(TeltaBexPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TeltaBexPresenter teltaBexWindowController = this.owner;
        switch (kind) {
            case 0: {
                TeltaBexWindow teltaBexWindow = teltaBexWindowController.window;
                teltaBexWindow.containerView.showList(teltaBexWindow.touchX, teltaBexWindow.touchY, teltaBexWindow.firstPoint, teltaBexWindow.secondPoint);
                // Cleared only after the position update.
                teltaBexWindow.moved = false;
                return;
            }
            default: {
                TeltaBexWindow teltaBexWindow = teltaBexWindowController.window;
                // true animates the pager to currentPage instead of jumping.
                teltaBexWindow.pager.setCurrentItem(teltaBexWindow.currPage, true);
                return;
            }
        }
    }
}
