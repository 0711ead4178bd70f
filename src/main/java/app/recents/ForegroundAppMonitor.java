/*
 * Holds the state used to track which task is in front, along with two static checks on a running
 * task. isFreeformTask reads the task's configuration and then its windowConfiguration by
 * reflection, asks ReflectionHelper for the windowing mode, and returns false on any failure.
 * isHomeTask matches the task's base activity or base intent component against the shared
 * homeActivities list. TaskFocusListener drives focusedTaskId, handler and updateRunnable, so
 * handler and updateRunnable must be set before its callbacks arrive.
 */
package app.recents;

import app.privora.adapter.HostDispatcher;
import app.dispatch.RunnableDispatcher;

import reflect.activity.ReflectionHelper;

import systemapi.TaskManagerReflection;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.tornetra.SGPService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ForegroundAppMonitor {

    /**
     * A copy-on-write list, so the contains calls in isHomeTask read a snapshot and need no lock
     * while other threads add or remove entries.
     */
    public static final CopyOnWriteArrayList homeActivities;
    public ActivityManager activityManager;
    public volatile HostDispatcher appCache;
    public ArrayList recentTasks;
    public ComponentName baseComponent;
    public TaskManagerReflection settingsStore;
    public TaskFocusListener focusListener;
    public SGPService service;
    public Handler handler;
    public RunnableDispatcher updateRunnable;
    public HandlerThread handlerThread;
    public String lastPackage;
    public String lastActivity;
    public int lastTaskId;
    /**
     * Volatile because task-stack callbacks write it from another thread; TaskFocusListener sets
     * it to the focused task id or resets it to 0.
     */
    public volatile int focusedTaskId;
    
    public static volatile boolean monitoring;
    public static volatile boolean pendingUpdate;

    static {
        monitoring = false;
        pendingUpdate = false;
        homeActivities = new CopyOnWriteArrayList();
    }

    public static boolean isFreeformTask(ForegroundAppMonitor monitor, ActivityManager.RunningTaskInfo task) {
        boolean freeform = false;
        try {
            // getDeclaredField sees only the fields declared on that exact class, so the lookup
            // starts from the superclass, where this code expects configuration to be declared.
            Class taskInfoSuper = task.getClass().getSuperclass();
            Field configField = taskInfoSuper.getDeclaredField("configuration");
            Object fieldValue = configField.get(task);

            Class configClass = fieldValue.getClass();
            Field windowConfigField = configClass.getDeclaredField("windowConfiguration");
            Object windowConfig = windowConfigField.get(fieldValue);
            
            ReflectionHelper helper = ReflectionHelper.getInstance();

            // 5 is the freeform windowing mode
            int windowingMode = helper.getWindowingMode(windowConfig);
            if (windowingMode == 5) {
                freeform = true;
            } else {
                freeform = false;
            }

            if (freeform) {
                // baseActivity may be null, so it is only flattened when present.
                Log.i("SGPForegroundAppMonitor", "isFreeformWindoingMode() true, task=" + (task.baseActivity != null ? task.baseActivity.flattenToString() : null));
            }
            return freeform;
        } catch (Exception e) {
            // Any failure lands here and counts as not freeform, whether a field is missing or
            // inaccessible or the configuration is null.
            Log.d("SGPForegroundAppMonitor", "isFullscreenWindowingMode : " + e.toString());
            return false;
        }
    }

    public static boolean isHomeTask(ActivityManager.RunningTaskInfo task) {
        if (task == null) {
            return false;
        }
        
        ComponentName baseActivity = task.baseActivity;
        ComponentName intentComponent = null;
        Intent baseIntent = task.baseIntent;
        
        if (baseIntent != null) {
            intentComponent = baseIntent.getComponent();
        }

        // contains(null) is false unless null was added, so a missing baseActivity or baseIntent
        // leaves the match to the other name alone.
        boolean isHome = homeActivities.contains(baseActivity) || homeActivities.contains(intentComponent);

        Log.d("SGPForegroundAppMonitor", "isHomeTask() ret=" + isHome + ", id=" + task.taskId + ", cn=" + baseActivity + ", cn2=" + intentComponent);
        return isHome;
    }
}
