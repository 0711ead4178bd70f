/*
 * Runnable posted for a ControlPanelWindow: type 0 starts the hide animation, and any other type
 * clears animationRunning before calling onAnimationFinished, so actions gated on that flag are
 * allowed again.
 */
package app.controlpanel;

public final class PanelDelayedTask implements Runnable {
    public final int type;
    public final ControlPanelWindow owner;

    @Override
    public final void run() {
        ControlPanelWindow window = owner;
        switch (type) {
            case 0:
                window.hideWindowAnim();
                return;
            default:
                window.animationRunning = false;
                window.onAnimationFinished();
                return;
        }
    }

    public PanelDelayedTask(ControlPanelWindow window, int taskType) {
        this.type = taskType;
        this.owner = window;
    }
}
