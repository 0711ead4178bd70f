/*
 * Runs one of two panel jobs chosen by action: 0 slides the panel out, and any other value sends
 * keyAction once. It then reposts the panel's timerRunnable 100 ms later and pushes the hide timer
 * 2 seconds out.
 */
package app.elvebex;

import android.util.Log;

public final class TimerRunnable implements Runnable {
    public final int action;
    public final SoftkeyPanel owner;

    public TimerRunnable(SoftkeyPanel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        SoftkeyPanel softkeyPanel = this.owner;
        switch (i) {
            case 0:
                Log.d("i", "mTimeOutHideRunnable.run()");
                softkeyPanel.startSlideAnimation(false);
                return;
            default:
                softkeyPanel.settings.scheduleTask(softkeyPanel.keyAction);
                // Reposts the panel's timerRunnable, not necessarily this instance, so the repeat
                // continues until its callbacks are removed.
                softkeyPanel.handler.postDelayed(softkeyPanel.timerRunnable, 100L);
                SoftkeyPanel.updateHideTimer(softkeyPanel, 2000L);
                return;
        }
    }
}
