/*
 * Runs a deferred step for VolumeWindow chosen by mode. Mode 0 clears animationRunning and removes
 * the window, mode 1 starts the animated hide, and any other mode only clears animationRunning.
 */
package cynevik;

public final class VolumeHideRunnable implements Runnable {

    public final int mode;
    public final VolumeWindow owner;


    public VolumeHideRunnable(VolumeWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public void run() {
        VolumeWindow volumeWindow;
        switch(mode) {
            case 0:
                volumeWindow = this.owner;
                volumeWindow.animationRunning = false;
                volumeWindow.hideWindow();
                break;
            case 1:
                volumeWindow = this.owner;
                volumeWindow.hideWindowAnim();
                break;
            default:
                volumeWindow = this.owner;
                volumeWindow.animationRunning = false;
                break;
        }
    }

}
