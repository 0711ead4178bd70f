package cynevik;

public final class PanelRunnable implements Runnable {

    public final int mode;
    public final OverlayWindow owner;

    public PanelRunnable(OverlayWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Mode 0 starts the animated hide; mode 1 only clears isAnimating; other modes clear it and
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
                overlayWindow.isAnimating = false;
                break;
            default:
                overlayWindow = this.owner;
                overlayWindow.isAnimating = false;
                overlayWindow.hideWindow();
                break;
        }

    }

}
