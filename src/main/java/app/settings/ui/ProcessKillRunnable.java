/*
 * Kills the app's own process when run, ending everything running in it.
 */
package app.settings.ui;

import android.os.Process;

public final class ProcessKillRunnable implements Runnable {
    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
