/*
 * Turns task-stack callbacks into delayed runs of the monitor's updateRunnable on its handler,
 * recording which task gained focus.
 */
package app.recents;

import android.app.TaskStackListener;
import android.os.RemoteException;
import android.util.Log;

public final class TaskFocusListener extends TaskStackListener {
    
    public final ForegroundAppMonitor monitor;

    public TaskFocusListener(ForegroundAppMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onTaskFocusChanged(int taskId, boolean hasFocus) {
        super.onTaskFocusChanged(taskId, hasFocus);

        Log.d("SGPForegroundAppMonitor", "onTaskFocusChanged() id=" + taskId + ", focused=" + hasFocus);

        if (hasFocus) {
            ForegroundAppMonitor targetMonitor = this.monitor;
            targetMonitor.focusedTaskId = taskId;
            
            // Removing before posting debounces focus changes: a burst of them within 300 ms ends
            // in a single run, which sees the last recorded task id.
            targetMonitor.handler.removeCallbacks(targetMonitor.updateRunnable);
            targetMonitor.handler.postDelayed(targetMonitor.updateRunnable, 300L);
        }
    }

    @Override
    public final void onTaskStackChanged() throws RemoteException {
        super.onTaskStackChanged();
        Log.d("SGPForegroundAppMonitor", "onTaskStackChanged()");
        
        ForegroundAppMonitor targetMonitor = this.monitor;
        // A queued focus update is left alone, so the focused id it depends on is not cleared.
        // Otherwise the id is reset to 0 and an update runs as soon as the handler is free.
        if (!targetMonitor.handler.hasCallbacks(targetMonitor.updateRunnable)) {
            targetMonitor.focusedTaskId = 0;
            targetMonitor.handler.postDelayed(targetMonitor.updateRunnable, 0L);
        }
    }
}
