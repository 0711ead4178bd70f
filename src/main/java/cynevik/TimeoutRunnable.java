/*
 * Deferred action on one OverlayWindow. The owner and a mode are fixed at construction, and run()
 * switches on the mode, so one class serves several timed steps.
 */
package cynevik;

public final class TimeoutRunnable implements Runnable {

    public final int mode;
    public final OverlayWindow owner;

    public TimeoutRunnable(OverlayWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Mode 0 starts the animated hide; mode 1 only clears animating; other modes clear it and
     * remove the window.
     */
    public void run() {
        OverlayWindow overlayWindow;
        switch( mode ) {
            case 0:
                overlayWindow = this.owner;
                overlayWindow.hideWindowAnim();
                break;
            case 1:
                overlayWindow = this.owner;
                overlayWindow.animating = false;
                break;
            // Any mode other than 0 or 1, negative ones included, ends here, clearing animating
            // before hideWindow runs.
            default:
                overlayWindow = this.owner;
                overlayWindow.animating = false;
                overlayWindow.hideWindow();
                break;
        }

    }

}
