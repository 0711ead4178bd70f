package cynevik;

public final class HideRunnable implements Runnable {

    public final int mode;
    public final ContextMenuWindow owner;

    public HideRunnable(ContextMenuWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Mode 0 finishes an animated hide by clearing animating and removing the window; other
     * modes start the animated hide.
     */
    public void run() {
        switch(mode) {
            case 0:
                ContextMenuWindow contextMenuWindow0 = this.owner;
                contextMenuWindow0.animating = false;
                contextMenuWindow0.hideWindow();
                break;
            default:
                ContextMenuWindow contextMenuWindow1 = this.owner;
                contextMenuWindow1.hideWindowAnim();
                break;
        }
    }

}
