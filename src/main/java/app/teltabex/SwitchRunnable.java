package app.teltabex;

/**
 * Runs one TeltaBexWindow action chosen by mode. Any mode other than 0 or 2 refreshes the
 * recent-app page.
 */
public final class SwitchRunnable implements Runnable {

    public final int mode;
    public final TeltaBexWindow target;

    public SwitchRunnable(final TeltaBexWindow target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
                target.hideWindowAnim();
                return;

            case 1:
                target.updateRecentAppPage();
                return;

            case 2:
                // Clears the animating flag before hiding, so the window is not left marked as
                // animating.
                target.animating = false;
                target.hideWindow();
                return;

            default:
                target.updateRecentAppPage();
                return;
        }
    }
}
