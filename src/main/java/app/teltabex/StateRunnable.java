package app.teltabex;

/**
 * kind 0 moves the container to the last touch point; any other kind pages the pager.
 */
public final class StateRunnable implements Runnable {
    // Selects the action performed by run().
    public final int kind;
    public final TeltaBexWindowController owner;

    public StateRunnable(TeltaBexWindowController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TeltaBexWindowController teltaBexWindowController = this.owner;
        switch (kind) {
            case 0: {
                TeltaBexWindow teltaBexWindow = teltaBexWindowController.window;
                teltaBexWindow.containerView.updatePosition(teltaBexWindow.touchX, teltaBexWindow.touchY, teltaBexWindow.firstPoint, teltaBexWindow.secondPoint);
                // Cleared only after the position update.
                teltaBexWindow.moved = false;
                return;
            }
            default: {
                TeltaBexWindow teltaBexWindow = teltaBexWindowController.window;
                // true animates the pager to currentPage instead of jumping.
                teltaBexWindow.pager.setCurrentItem(teltaBexWindow.currentPage, true);
                return;
            }
        }
    }
}
