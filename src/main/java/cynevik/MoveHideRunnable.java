/*
 * Runs a deferred hide for ScreenMoveWindow. Mode 0 calls hideWindow, and any other mode first
 * clears animationRunning. The animated hide posts mode 1 once its 250 ms delay ends.
 */
package cynevik;

public final class MoveHideRunnable implements Runnable {

    public final int mode;
    public final ScreenMoveWindow owner;

    public MoveHideRunnable(ScreenMoveWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public void run() {
        ScreenMoveWindow moveWindow;
        switch(mode) {
            case 0:
                moveWindow = this.owner;
                moveWindow.hideWindow();
                break;
            default:
                moveWindow = this.owner;
                moveWindow.animationRunning = false;
                moveWindow.hideWindow();
                break;
        }
    }


}
