// Stand-in for the analytics SDK's tracker task run on executor.SingleThreadRunner: kind 9 registers the
// setting keys (DispatchRunnable case 5); kind 8 sends an event log (SaLogger.sendEventLog), which needs the
// analytics service, so on a plain device it is dropped.
package tasks;

import java.util.Map;

import tracking.TrackerCore;

public final class TaskRunnable implements Runnable {
    public final TrackerCore core;
    public final int kind;
    public final Object payload;

    public TaskRunnable(TrackerCore core, int kind, Object payload) {
        this.core = core;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 9) {
            core.registerSettingPref((Map) payload);
        }
    }
}
