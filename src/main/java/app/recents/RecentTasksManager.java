/*
 * Builds display entries for recent tasks and carries out task actions through the activity
 * manager. buildTaskEntry works out a task's label, icon and resizability, reading hidden fields
 * and shortcut data by reflection, and copyTaskEntry clones such entries. Several queries read
 * each running task's windowing mode reflectively from its configuration to find freeform or
 * fullscreen tasks, and isSplitScreenSupported builds on that. removeAllTasks walks the recent
 * tasks, keeps those matched by selected entries in taskInfoEntries, and hands the rest to
 * removeTask2, which refuses home activities and long-live packages. The instance methods read the
 * public context, packageManager, activityManager and activityManagerProxy fields without null
 * checks.
 */
package app.recents;

import app.dispatch.RunnableDispatcher;

import app.gesture.window.ColorPickerState;

import app.ui.LogUtils;

import reflect.activity.ActivityManagerHelper;

import reflect.activity.ReflectionHelper;

import reflect.activity.ShortcutQueryReflector;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.TaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.samsung.android.app.SemExecutableManager;
import com.samsung.android.app.SemMultiWindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.samsung.android.sem.SemHidden;

public final class RecentTasksManager {

    /**
     * Single shared instance. Apart from the initialized collections and executor, its public
     * fields are not assigned in this class, so callers set them before using the instance
     * methods.
     */
    public static final RecentTasksManager INSTANCE = new RecentTasksManager();

    public ActivityManagerHelper activityManagerProxy;
    public ActivityManager activityManager;
    public Context context;
    public Handler handler;

    public PackageManager packageManager;

    /**
     * Upper bound in pixels for each side of the icon bitmap drawn in buildTaskEntry.
     */
    public int iconSize;
    public ArrayList pendingTasks;
    /**
     * Marked volatile so a reader sees a newly assigned list. removeAllTasks reads it once into a
     * local and checks the selected flag of each TaskItem.
     */
    public volatile ArrayList taskInfoEntries = new ArrayList();

    /**
     * Count passed to getRecentTasks in removeAllTasks.
     */
    public int maxRecentTasks;
    /**
     * trimCache empties this whole list once its size exceeds maxCacheSize, rather than dropping
     * single entries.
     */
    public final ArrayList taskCache = new ArrayList();
    public int maxCacheSize;
    /**
     * Single-thread executor, so submitted work runs one job at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final RunnableDispatcher callbackHelper = new RunnableDispatcher(13, this);

    /**
     * Looked up once at class load with getField, which finds only a public userId on TaskInfo or
     * its supertypes.
     */
    public static final Field userIdField;
    static {
        // userIdField stays null if the lookup fails, and getUserId then always returns 0.
        Field field = null;
        try {
            field = TaskInfo.class.getField("userId");
            field.setAccessible(true);
        } catch (Exception exception) {
            LogUtils.logException("failed to cache userId field: ", exception, "SGPRecentsTaskInfo");
        }
        userIdField = field;
    }

    /**
     * Clears all entries only when the size is strictly greater than the max. With max 20, a cache
     * of 20 is kept and a cache of 21 is emptied.
     */
    public static void trimCache(RecentTasksManager recentTasksManager) {
        ArrayList arrayList = recentTasksManager.taskCache;
        if (arrayList.size() > recentTasksManager.maxCacheSize) {
            Log.i("SGPRecentsTaskInfo", "checkCache() cache clear. size=" + arrayList.size() + ", max=" + recentTasksManager.maxCacheSize);
            arrayList.clear();
        }
    }

    /**
     * Returns null when the resolved info has no activity. Otherwise count gets the task's user
     * id, label the flattened component, index persistId, visible the resizability, packageName
     * the display label, and icon a bitmap copy of the chosen drawable. pinned is set when that
     * display label differs from the activity's own label.
     */
    public static TaskItem buildTaskEntry(RecentTasksManager recentTasksManager, ActivityManager.RecentTaskInfo recentTaskInfo, ResolveInfo resolveInfo, ComponentName componentName, int persistId) {
        if (resolveInfo.activityInfo == null) {
            return null;
        }
        // Start time for the elapsed-milliseconds log at the end.
        long uptimeMillis = SystemClock.uptimeMillis();
        TaskItem taskItem = new TaskItem();
        taskItem.count = getUserId(recentTaskInfo);
        taskItem.label = componentName.flattenToString();
        taskItem.index = persistId;
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        ApplicationInfo applicationInfo = activityInfo.applicationInfo;
        boolean resizeable;
        // Without application info the task counts as resizeable. Otherwise both values come from
        // hidden fields read reflectively.
        if (applicationInfo != null) {
            int resizeMode;
            try {
                // A failed read gives 0, which makes the result below non-resizeable.
                resizeMode = (Integer) ActivityInfo.class.getDeclaredField("resizeMode").get(activityInfo);
            } catch (Exception exception) {
                exception.printStackTrace();
                resizeMode = 0;
            }
            int privateFlags;
            try {
                // A failed read gives 0, which leaves the 0x800 bit clear.
                privateFlags = (Integer) ApplicationInfo.class.getDeclaredField("privateFlags").get(applicationInfo);
            } catch (Exception exception) {
                exception.printStackTrace();
                privateFlags = 0;
            }
            // Resizeable only when resizeMode is set and private flag 0x800 is clear
            resizeable = false;
            if ((privateFlags & 0x800) == 0) {
                if (resizeMode != 0) {
                    resizeable = true;
                }
            }
        } else {
            resizeable = true;
        }
        taskItem.visible = resizeable;
        String loaded = resolveInfo.activityInfo.loadLabel(recentTasksManager.packageManager).toString();
        String label;
        // A label shorter than two characters falls back to the application label from the package
        // info, and to an empty string if the package is not found. For example, a loaded label
        // "A" is replaced by the app label.
        if (loaded == null || loaded.length() < 2) {
            PackageInfo packageInfo;
            try {
                packageInfo = recentTasksManager.packageManager.getPackageInfo(componentName.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                Log.e("SGPRecentsTaskInfo", "failed to get icon info. cn=" + componentName);
                packageInfo = null;
            }
            if (packageInfo == null) {
                label = "";
            } else {
                label = "" + packageInfo.applicationInfo.loadLabel(recentTasksManager.packageManager);
            }
        } else {
            label = loaded;
        }
        Pair<Drawable, String> pair;
        // Without a base intent no shortcut lookup happens, so the pair carries no drawable and
        // the icon ends up null.
        if (recentTaskInfo == null || recentTaskInfo.baseIntent == null) {
            pair = new Pair<>(null, label);
        } else {
            Drawable drawable = null;
            // Only VIEW intents are matched against shortcuts. Categories and data are
            // concatenated into strings, which read "null" when absent, so contains() can test for
            // a shortcut id anywhere inside them, including as a substring.
            if ("android.intent.action.VIEW".equals(recentTaskInfo.baseIntent.getAction())) {
                String categories = "" + recentTaskInfo.baseIntent.getCategories();
                String uri = "" + recentTaskInfo.baseIntent.getData();
                // Use the icon and label of a shortcut whose id appears in the task's intent
                try {
                    ArrayList list = getSortedShortcutList(recentTasksManager.context, componentName.getPackageName());
                    int size = list.size();
                    int i = 0;
                    // The loop does not stop at a match. When several shortcuts match, the last
                    // one with a non-null tray icon supplies both the drawable and the label.
                    while (i < size) {
                        ShortcutInfo shortcutInfo = (ShortcutInfo) list.get(i);
                        i++;
                        if (shortcutInfo == null) {
                            continue;
                        }
                        String id = shortcutInfo.getId();
                        if (!categories.contains(id) && !uri.contains(id)) {
                            continue;
                        }
                        SemExecutableManager semExecutableManager = (SemExecutableManager) recentTasksManager.context.getSystemService("execute");
                        // The shortcut icon is fetched reflectively, and a null result is passed
                        // on as a null drawable.
                        Object iconObject = ReflectionHelper.getShortcutReflection().invokeMethod(semExecutableManager, "getShortcutIconDrawable", new Class[]{ShortcutInfo.class, int.class}, shortcutInfo, 0);
                        Drawable iconDrawable = SemHidden.semGetDrawableForIconTray(recentTasksManager.packageManager, iconObject != null ? (Drawable) iconObject : null, 1);
                        if (iconDrawable == null) {
                            continue;
                        }
                        Log.i("SGPRecentsTaskInfo", "label=" + shortcutInfo.getShortLabel() + ", id=" + id + ", uri=" + uri + ", cats=" + categories);
                        drawable = iconDrawable;
                        label = "" + shortcutInfo.getShortLabel();
                    }
                } catch (Exception exception) {
                    Log.i("SGPRecentsTaskInfo", "failed to get shortcut info");
                }
            }
            pair = new Pair<>(drawable, label);
        }
        Drawable first = pair.first;
        // Each side is capped at iconSize and raised to at least 1, because Bitmap.createBitmap
        // rejects sizes of zero or less. For example, a drawable with intrinsic size 192 by -1 and
        // iconSize 96 yields a 96 by 1 bitmap.
        int maxSize = recentTasksManager.iconSize;
        Bitmap bitmap;
        if (first == null) {
            bitmap = null;
        } else {
            int width = Math.min(first.getIntrinsicWidth(), maxSize);
            if (width <= 0) {
                width = 1;
            }
            int height = Math.min(first.getIntrinsicHeight(), maxSize);
            if (height <= 0) {
                height = 1;
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawable is scaled to the full bitmap bounds, so capping only one side changes
            // its aspect ratio.
            first.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            first.draw(canvas);
        }
        taskItem.icon = bitmap == null ? null : new BitmapDrawable(bitmap);
        taskItem.packageName = pair.second;
        // pinned is true when the shown label came from the package fallback or a shortcut rather
        // than from the loaded activity label. For example, loaded "A" falling back to the app
        // label "Alpha" sets pinned.
        if (!loaded.equals(taskItem.packageName)) {
            taskItem.pinned = true;
        }
        // count holds the user id, so only tasks of a non-zero user are logged here.
        if (taskItem.count > 0) {
            Log.d("SGPRecentsTaskInfo", "getApplicationInfo() cn=" + componentName + ", uid=" + taskItem.count);
        }
        Log.i("SGPRecentsTaskInfo", "getApplicationInfo() elapsed=" + (SystemClock.uptimeMillis() - uptimeMillis) + "," + "name=" + taskItem.packageName + ", persistId=" + taskItem.index + ", mIconSize=" + recentTasksManager.iconSize + " cn =" + componentName);
        return taskItem;
    }

    /**
     * Shallow copy: both items share the same icon drawable. selected is not copied, so the copy
     * keeps whatever a new TaskItem holds.
     */
    public static TaskItem copyTaskEntry(RecentTasksManager recentTasksManager, TaskItem taskItem) {
        TaskItem taskItem2 = new TaskItem();
        taskItem2.label = taskItem.label;
        taskItem2.packageName = taskItem.packageName;
        taskItem2.index = taskItem.index;
        taskItem2.icon = taskItem.icon;
        taskItem2.pinned = taskItem.pinned;
        taskItem2.visible = taskItem.visible;
        taskItem2.count = taskItem.count;
        return taskItem2;
    }

    /**
     * Builds a shortcut query reflectively, filters it by package only when the name is non-empty,
     * and applies query flags 2. Results are copied into a new list in the order returned, with no
     * sorting here, and a null result gives an empty list.
     */
    public static ArrayList getSortedShortcutList(Context context, String string) {
        ArrayList arrayList = new ArrayList();
        Log.d("SGPRecentsTaskInfo", "getSortedShortcutList() targetPackage=" + string);
        SemExecutableManager systemService = (SemExecutableManager) context.getSystemService("execute");
        Object query = ShortcutQueryReflector.getInstance().newQuery();
        if (!TextUtils.isEmpty(string)) {
            ShortcutQueryReflector.getInstance().invokeMethod(query, "setPackage", new Class[]{String.class}, string);
        }
        ShortcutQueryReflector.getInstance().setQueryFlags(2, query);
        List shortcuts = ReflectionHelper.getShortcutReflection().getShortcuts(systemService, query, SemHidden.SEM_OWNER);
        if (shortcuts != null) {
            for (ShortcutInfo shortcutInfo : (List<ShortcutInfo>) shortcuts) {
                arrayList.add(shortcutInfo);
            }
        }
        return arrayList;
    }

    /**
     * Returns 0 for a null task, when the class-load lookup failed, or when the read throws, so 0
     * also serves as the fallback value.
     */
    public static int getUserId(ActivityManager.RecentTaskInfo recentTaskInfo) {
        if (recentTaskInfo != null) {
            Field field = userIdField;
            if (field != null) {
                try {
                    return (Integer) field.get(recentTaskInfo);
                } catch (Exception exception) {
                    LogUtils.logException("getUserId() exception e=", exception, "SGPRecentsTaskInfo");
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * The configuration field is read from the direct superclass of the runtime class. Any
     * reflective failure, including a null configuration, returns false. Mode 5 is what counts as
     * freeform here.
     */
    public static boolean isFreeformWindowingMode(ActivityManager.RunningTaskInfo runningTaskInfo) {
        try {
            Object configuration = runningTaskInfo.getClass().getSuperclass().getDeclaredField("configuration").get(runningTaskInfo);
            Object windowConfiguration = configuration.getClass().getDeclaredField("windowConfiguration").get(configuration);
            int mode = ReflectionHelper.getWindowConfigReflection().getWindowingMode(windowConfiguration);
            boolean freeform = mode == 5;
            Log.i("SGPRecentsTaskInfo", "isFreeformWindoingMode() ret=" + freeform + ", mode=" + mode + ", task=" + (runningTaskInfo.baseActivity != null ? runningTaskInfo.baseActivity.flattenToString() : null));
            return freeform;
        } catch (Exception exception) {
            Log.d("SGPRecentsTaskInfo", "isFullscreenWindowingMode : " + exception.toString());
            return false;
        }
    }

    /**
     * Reflectively invokes a no-argument method on the instance held by a new
     * ColorPickerState(20). Failures are only logged.
     */
    public static void toggleFreeformMode() {
        Log.i("SGPRecentsTaskInfo", "toggleFreeformMode()");
        ColorPickerState colorPickerState = new ColorPickerState(20);
        try {
            Object object = ((Class) colorPickerState.targetClass).getMethod("toggleFreeformWindowingMode", new Class[]{}).invoke(colorPickerState.instance, new Object[0]);
            if (object != null) {
                Boolean result = (Boolean) object;
            }
        } catch (Exception exception) {
            Log.e("RefMultiWindowManager", "toggleFreeformWindowingMode : " + exception.toString());
        }
    }

    /**
     * A null intent gives null. If resolveActivity finds nothing, a blank ResolveInfo is built
     * whose activityInfo comes from resolveActivityInfo and may still be null, which is why
     * buildTaskEntry checks activityInfo.
     */
    public final ResolveInfo resolveIntentActivity(Intent intent) {
        if (intent == null) {
            return null;
        }
        PackageManager packageManager = this.packageManager;
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 4194816);
        if (resolveInfo == null) {
            resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = intent.resolveActivityInfo(this.packageManager, 0);
        }
        return resolveInfo;
    }

    /**
     * Looks at no more than 10 running tasks, in the order getRunningTasks returns them, and
     * returns the first that is both freeform and visible.
     */
    public final ActivityManager.RunningTaskInfo getVisibleFreeformTask() {
        for (ActivityManager.RunningTaskInfo runningTaskInfo : this.activityManager.getRunningTasks(10)) {
            if (isFreeformWindowingMode(runningTaskInfo) && runningTaskInfo.isVisible()) {
                return runningTaskInfo;
            }
        }
        return null;
    }

    /**
     * Inlines the same reflective mode read, with mode 1 counting as fullscreen. A failed read
     * treats the task as not fullscreen and moves on to the next.
     */
    public final ActivityManager.RunningTaskInfo getFullscreenTask() {
        for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(10)) {
            boolean fullscreen = false;
            try {
                Object configuration = runningTaskInfo.getClass().getSuperclass().getDeclaredField("configuration").get(runningTaskInfo);
                Object windowConfiguration = configuration.getClass().getDeclaredField("windowConfiguration").get(configuration);
                int mode = ReflectionHelper.getWindowConfigReflection().getWindowingMode(windowConfiguration);
                boolean isFullscreen = mode == 1;
                Log.i("SGPRecentsTaskInfo", "isFullscreenWindowingMode() ret=" + isFullscreen + ", mode=" + mode + ", task=" + (runningTaskInfo.baseActivity != null ? runningTaskInfo.baseActivity.flattenToString() : null));
                fullscreen = isFullscreen;
            } catch (Exception exception) {
                Log.d("SGPRecentsTaskInfo", "isFullscreenWindowingMode : " + exception.toString());
            }
            if (fullscreen) {
                return runningTaskInfo;
            }
        }
        return null;
    }

    /**
     * Only the first 10 running tasks are searched. A matching task whose mode read fails keeps
     * mode 0 and so returns false.
     */
    public final boolean isTaskFullscreen(int taskId) {
        for (ActivityManager.RunningTaskInfo runningTaskInfo : this.activityManager.getRunningTasks(10)) {
            if (runningTaskInfo.taskId != taskId) {
                continue;
            }
            int mode = 0;
            try {
                Object configuration = runningTaskInfo.getClass().getSuperclass().getDeclaredField("configuration").get(runningTaskInfo);
                Object windowConfiguration = configuration.getClass().getDeclaredField("windowConfiguration").get(configuration);
                mode = ReflectionHelper.getWindowConfigReflection().getWindowingMode(windowConfiguration);
            } catch (Exception exception) {
                // mode stays 0
            }
            return mode == 1;
        }
        // A task that is not running counts as fullscreen
        return true;
    }

    /**
     * Returns 1 when split screen can start, or a negative code otherwise. Mask 2 gives -1,
     * checked before mask 1, which gives -4. Other modes besides 0 and 4 give -3, as do a rejected
     * fullscreen task and any exception. A set pendingUpdate gives -2. For example, mode 3 returns
     * -1, not -4.
     */
    public final int isSplitScreenSupported() {
        boolean isHome;
        try {
            SemMultiWindowManager manager = new SemMultiWindowManager();
            int mode = manager.getMode();
            Log.i("SGPRecentsTaskInfo", "isSupportSplitScreen() mode=" + mode);
            if ((mode & 2) != 0) {
                return -1;
            }
            if ((mode & 1) != 0) {
                return -4;
            }
            if (mode != 0 && mode != 4) {
                return -3;
            }
            ActivityManager.RunningTaskInfo runningTaskInfo = this.getFullscreenTask();
            // The foreground fullscreen task's resolved activity must report mask 2 in its
            // supported modes. When no fullscreen task is found, this check is skipped.
            if (runningTaskInfo != null && (manager.getSupportedModes(this.resolveIntentActivity(runningTaskInfo.baseIntent)) & 2) == 0) {
                return -3;
            }
            // Read only after the mode checks pass, so this flag alone produces -2 only when the
            // window state allows split screen.
            isHome = ForegroundAppMonitor.pendingUpdate;
            Log.i("SGPRecentsTaskInfo", "isSupportSplitScreen() isHome=" + isHome);
        } catch (Exception exception) {
            Log.e("SGPRecentsTaskInfo", "exception on launchSplitScreen() e=" + exception);
            Log.i("SGPRecentsTaskInfo", "isSupportSplitScreen() return fail. exception");
            return -3;
        }
        if (isHome) {
            return -2;
        }
        return 1;
    }

    /**
     * Removes every recent task that is not kept by a selected entry. An exception at any point
     * ends the whole loop and leaves the remaining tasks. The codes returned by removeTask2 are
     * not checked, so home and long-live tasks are passed over without notice.
     */
    public final void removeAllTasks() {
        Log.i("SGPRecentsTaskInfo", "removeAllTasks()");
        try {
            nextTask:
            for (ActivityManager.RecentTaskInfo recentTaskInfo : this.activityManager.getRecentTasks(this.maxRecentTasks, 2)) {
                if (recentTaskInfo == null) {
                    continue;
                }
                // Keep tasks that match a selected entry
                if (recentTaskInfo.baseActivity != null) {
                    ArrayList entries = this.taskInfoEntries;
                    int size = entries.size();
                    int i = 0;
                    // A selected entry with a non-null label also keeps a task when its index
                    // equals the task's persistentId. For example, label "com.a/.Main" keeps every
                    // task of package com.a but not com.ab.
                    while (i < size) {
                        TaskItem taskItem = (TaskItem) entries.get(i);
                        i++;
                        if (taskItem.selected) {
                            String label = taskItem.label;
                            // The package test compares the package part of the flattened
                            // component exactly.
                            if (label != null && (taskItem.index == recentTaskInfo.persistentId
                                    || label.startsWith(recentTaskInfo.baseActivity.getPackageName() + "/"))) {
                                continue nextTask;
                            }
                        }
                    }
                }
                // When baseActivity is null, the base intent's component is used for the checks in
                // removeTask2, and it can still be null.
                ComponentName componentName = recentTaskInfo.baseActivity;
                if (componentName == null) {
                    Intent baseIntent = recentTaskInfo.baseIntent;
                    if (baseIntent == null) {
                        componentName = null;
                    } else {
                        componentName = baseIntent.getComponent();
                    }
                }
                this.removeTask2(recentTaskInfo.persistentId, componentName);
            }
        } catch (Exception exception) {
            LogUtils.logException("exception on removeAllTasks() e=", exception, "SGPRecentsTaskInfo");
        }
    }

    /**
     * Returns -1 for a home activity and -2 when the package is in the current user's long-live
     * list. Otherwise it returns 1 after removing the task or deferring it. The long-live list is
     * fetched reflectively through the proxy, and a null reply skips that check.
     */
    public final int removeTask2(int taskId, ComponentName componentName) {
        Log.i("SGPRecentsTaskInfo", "removeTask() taskId=" + taskId + ", cn=" + componentName);
        boolean isHomeActivity = ForegroundAppMonitor.homeActivities.contains(componentName);
        int topTaskId = -1;
        if (isHomeActivity) {
            return -1;
        }
        int currentUser = SemHidden.semGetCurrentUser();
        Object result = this.activityManagerProxy.invokeMethod(ActivityManagerHelper.service, "getLongLiveProcessesForUser", new Class[]{int.class}, currentUser);
        List longLiveProcesses;
        if (result != null) {
            longLiveProcesses = (List) result;
        } else {
            longLiveProcesses = null;
        }
        if (componentName != null && longLiveProcesses != null && longLiveProcesses.contains(componentName.getPackageName())) {
            Log.i("SGPRecentsTaskInfo", "isLongLiveApp() cn=" + componentName);
            return -2;
        }
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            // Only these two packages get the top-task check. If getRunningTasks throws, topTaskId
            // stays -1 and the task is removed directly.
            if ("com.google.android.youtube".equals(packageName)
                    || "com.google.android.apps.youtube.music".equals(packageName)) {
                try {
                    topTaskId = this.activityManager.getRunningTasks(1).get(0).taskId;
                } catch (Exception exception) {
                    LogUtils.logException("exception on getTopTaskId(). e=", exception, "SGPRecentsTaskInfo");
                }
                // The top task is moved to the back first and handled after a delay
                if (topTaskId == taskId) {
                    Object moved = this.activityManagerProxy.invokeMethod(ActivityManagerHelper.service, "moveTaskToBack", new Class[]{int.class, boolean.class}, taskId, Boolean.FALSE);
                    if (moved != null) {
                        ((Boolean) moved).booleanValue();
                    }
                    // new Handler() binds to the calling thread's Looper, so this path needs a
                    // thread that has one. DeferredAction gets the task id after 1000 ms, and
                    // removeTask is not called here.
                    new Handler().postDelayed(new DeferredAction(taskId, 0, this), 1000L);
                    return 1;
                }
            }
        }
        // The reply from the reflective removeTask call is not checked, so 1 is returned either
        // way.
        this.activityManagerProxy.invokeMethod(ActivityManagerHelper.service, "removeTask", new Class[]{int.class}, taskId);
        return 1;
    }

    /**
     * Launches a recent task on display 0 through the proxy. The two option setters are applied
     * reflectively, and a failure in either is only printed, so the launch goes ahead without that
     * option. Returns the call's integer result, or -1 when it returns null.
     */
    public final int startRecentTask(int taskId) {
        Class[] classArray = new Class[]{boolean.class};
        Log.i("SGPRecentsTaskInfo", "startRecentTask() tid=" + taskId);
        ActivityOptions activityOptions = ActivityOptions.makeBasic();
        activityOptions.setLaunchDisplayId(0);
        try {
            ActivityOptions.class.getMethod("setAllowEnterPipWhileLaunching", classArray).invoke(activityOptions, Boolean.TRUE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            ActivityOptions.class.getMethod("setLaunchInFocusedStageRoot", new Class[]{boolean.class}).invoke(activityOptions, Boolean.TRUE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The two extra flags are written into the bundle after toBundle, so they travel only in
        // the bundle passed to startActivityFromRecents, not in activityOptions.
        BaseBundle bundle = activityOptions.toBundle();
        bundle.putBoolean("android.pendingIntent.backgroundActivityAllowed", true);
        bundle.putBoolean("android.pendingIntent.backgroundActivityAllowedByPermission", true);
        Object result = this.activityManagerProxy.invokeMethod(ActivityManagerHelper.service, "startActivityFromRecents", new Class[]{int.class, Bundle.class}, taskId, bundle);
        int ret;
        if (result != null) {
            ret = (Integer) result;
        } else {
            ret = -1;
        }
        LogUtils.logValues("startRecentTask() taskId=", taskId, ", ret=", ret, "SGPRecentsTaskInfo");
        return ret;
    }

}
