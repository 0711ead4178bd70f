package app.gesture.splitscreen;

import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import executor.SingleThreadRunner;
import tasks.TaskRunnable;
import tracking.Tracker;
import tracking.TrackerCore;

import java.util.HashMap;
import java.util.Locale;

public abstract class SaLogger {
    public static boolean initialized;
    public static final HashMap lastSentTimes = new HashMap();

    /**
     * Does nothing until SGPApplication has set up the analytics tracker (initialized). The log
     * carries pn (only when non-empty), en, t = "ev" and ts in wall-clock millis. An empty event
     * name is only warned about and still sent, since "en" is always put. The tracker core takes
     * the log on its single background thread.
     */
    public static void sendEventLog(String pageName, String eventName) {
        if (initialized) {
            try {
                Tracker client = Tracker.getInstance();
                HashMap map = new HashMap();
                if (!TextUtils.isEmpty(pageName)) {
                    map.put("pn", pageName);
                }
                if (TextUtils.isEmpty(eventName)) {
                    Log.w("n", "Failure to build Log : Event id cannot be null");
                }
                map.put("en", eventName);
                HashMap log;
                if (!map.containsKey("en")) {
                    Log.w("n", "Failure to build Log : Event name cannot be null");
                    log = null;
                } else {
                    map.put("t", "ev");
                    map.put("ts", String.valueOf(System.currentTimeMillis()));
                    log = new HashMap(map);
                }
                try {
                    TrackerCore tracker = client.core;
                    Trace.beginAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
                    TaskRunnable task = new TaskRunnable(tracker, 8, log);
                    SingleThreadRunner.getInstance();
                    SingleThreadRunner.execute(task);
                    Trace.endAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
                } catch (NullPointerException e) {
                }
            } catch (Exception e) {
                Log.d("n", "sendEventLog : " + e.getMessage());
            }
        }
    }

    /**
     * Throttled per action in memory using uptime, so the map starts empty in each process. A
     * stored 0 means never sent. For example, an action sent at uptime 1,000 ms is sent again no
     * earlier than 86,401,000 ms.
     */
    public static void sendThumbsUpActionLog(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        HashMap hashMap = lastSentTimes;
        Long lastSent = Long.valueOf(hashMap.get(action) == null ? 0L : ((Long) hashMap.get(action)).longValue());
        // Send each action at most once per day.
        if (lastSent.longValue() == 0 || uptimeMillis - lastSent.longValue() >= 86400000) {
            // For example, action "share" becomes THUMBSUP_ACTION_SHARE.
            String eventName = "THUMBSUP_ACTION_" + action.toUpperCase(Locale.ROOT);
            sendEventLog("THUMBSUP_Service_Window", eventName);
            hashMap.put(action, Long.valueOf(uptimeMillis));
            Log.i("n", "sendSAEventActionLog() event=" + eventName + ", size=" + hashMap.size());
        }
    }
}
