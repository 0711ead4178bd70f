/*
 * A single Runnable that holds an integer kind and a target object; run() switches on kind and
 * does one step on that target. Cases 1, 10 and 11 schedule work on overlay windows and post
 * follow-up runnables on the window's Handler. Case 12 checks the foreground task and reports
 * package changes to a HostDispatcher. Case 13 rebuilds the recent-task list of a
 * RecentTasksManager, and case 17 handles a long touch on a handle window. Cases 19 and 20 forward
 * to the target. Several branches post new runnables that wrap this same dispatcher, so one
 * instance can be scheduled many times.
 */
package app.dispatch;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.teltabex.TeltaBexWindow;
import app.gesture.splitscreen.PrivoRaUtils;
import app.elvebex.DispatchRunnable;
import app.elvebex.HandlerWindow;
import app.elvebex.WindowVisibilityState;
import app.recents.ForegroundAppMonitor;
import app.recents.RecentTasksManager;
import app.recents.TaskItem;
import app.privora.adapter.HostDispatcher;
import app.ui.LogUtils;

import com.samsung.android.tornetra.SGPService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cynevik.ContextMenuWindow;
import cynevik.HideRunnable;
import cynevik.VolumeWindow;

import view.stroke.PrioritizedTask;

// 统一管理各个class内部的runnable对象
public final class RunnableDispatcher implements Runnable {

    /**
     * kind selects a branch in run(), and target is cast to the type that branch expects; a
     * mismatched pair throws ClassCastException. Any kind not listed, including negative values,
     * does nothing.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing checks the kind/target pairing here; a wrong pairing only fails when run() executes.
     */
    public RunnableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                TeltaBexWindow overlay = (TeltaBexWindow) target;
                // Hands the overlay's lastIndex to screenConfig first, then posts timeoutRunnable
                // 100 ms later, then calls the static scheduleHide on the same overlay.
                overlay.screenConfig.scheduleTask(overlay.lastIndex);
                overlay.handler.postDelayed(overlay.timeoutRunnable, 100L);
                TeltaBexWindow.scheduleHide(overlay);
                break;
            }

            case 10: {
                ContextMenuWindow window = (ContextMenuWindow) target;
                // Injects the selected item's key code together with pendingKeyCode, then posts
                // pendingAction 50 ms later on the window's handler.
                window.utils.injectKeyEvent(window.selectedItem.keyCode, 0, 128, window.pendingKeyCode);
                Handler handler = window.handler;
                handler.postDelayed(window.pendingAction, 50L);
                HideRunnable hide = window.hideTask;
                // Removing hideTask before posting it again leaves only one pending hide. Each run
                // pushes the hide back to 10 s from now.
                handler.removeCallbacks(hide);
                handler.postDelayed(hide, 10000);
                break;
            }

            case 11: {
                VolumeWindow volumePanel = (VolumeWindow) target;
                // Same pattern as case 1 for the volume window: schedule the pressed key code,
                // post pendingAction after 100 ms, then hide after 1500.
                volumePanel.service.scheduleTask(volumePanel.pressedKeyCode);
                volumePanel.handler.postDelayed(volumePanel.pendingAction, 100L);
                volumePanel.scheduleHide(1500);
                break;
            }

            case 12: {
                try {
                    // The static pendingUpdate is read before this run overwrites it, so isHome
                    // below can tell a new switch from a repeated one.
                    boolean needsUpdateFirst = ForegroundAppMonitor.pendingUpdate;
                    ComponentName prevActivity;
                    String prevPackage;
                    // When a task id was recorded earlier (above 0) and is still the focused task,
                    // ActivityManager is not queried. The recorded package and component are
                    // reused, and pendingUpdate is forced true.
                    if (((ForegroundAppMonitor) target).lastTaskId > 0
                            && ((ForegroundAppMonitor) target).focusedTaskId == ((ForegroundAppMonitor) target).lastTaskId) {
                        ForegroundAppMonitor.pendingUpdate = true;
                        prevPackage = ((ForegroundAppMonitor) target).lastActivity;
                        prevActivity = ((ForegroundAppMonitor) target).baseComponent;
                    } else {
                        // If getRunningTasks returns an empty list, get(0) throws; the catch below
                        // logs it and lastPackage stays unchanged.
                        ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) ((ForegroundAppMonitor) target).activityManager
                                .getRunningTasks(1).get(0);
                        String pkgName = task.topActivity.getPackageName();
                        ComponentName component = new ComponentName(pkgName, task.topActivity.getClassName());
                        ForegroundAppMonitor.monitoring = ForegroundAppMonitor.isFreeformTask((ForegroundAppMonitor) target, task);
                        ForegroundAppMonitor.pendingUpdate = ForegroundAppMonitor.isHomeTask(task);
                        // The task id, package and component are only recorded when isHomeTask
                        // returned true, which is what lets the shortcut at the top of this case
                        // apply on later runs.
                        if (ForegroundAppMonitor.pendingUpdate) {
                            ((ForegroundAppMonitor) target).lastTaskId = task.taskId;
                            ((ForegroundAppMonitor) target).lastActivity = pkgName;
                            ((ForegroundAppMonitor) target).baseComponent = component;
                        }
                        prevActivity = component;
                        prevPackage = pkgName;
                    }

                    {
                        // 仅在刚切换到桌面时视为home
                        boolean isHome = !needsUpdateFirst && ForegroundAppMonitor.pendingUpdate;
                        // isHome is true only when pendingUpdate moves from false to true. If the
                        // previous run left it false and this one sets it true, isHome is true; on
                        // the next run both values are true, so it is false.
                        Log.d("SGPForegroundAppMonitor", "TaskCheckRunnable. home=" + isHome
                                + ", old=" + ((ForegroundAppMonitor) target).lastPackage + ", new=" + prevPackage);
                        // An empty package reports nothing and leaves lastPackage as it was.
                        if (!TextUtils.isEmpty(prevPackage)) {
                            HostDispatcher dispatcher = ((ForegroundAppMonitor) target).appCache;
                            if (dispatcher != null) {
                                // Reports a change when the package differs from lastPackage, or
                                // on the run that switches to home even if the package is the
                                // same.
                                if (!prevPackage.equals(((ForegroundAppMonitor) target).lastPackage) || isHome) {
                                    dispatcher.onForegroundAppChanged(prevPackage, prevActivity);
                                    // onDeadZoneChanged fires with true when the new package is in
                                    // recentTasks. It fires with false when only the old
                                    // lastPackage was in it. Moving between two packages that are
                                    // both absent makes no call.
                                    if (!((ForegroundAppMonitor) target).recentTasks.contains(prevPackage)) {
                                        if (((ForegroundAppMonitor) target).recentTasks.contains(((ForegroundAppMonitor) target).lastPackage)) {
                                            boolean contains = ((ForegroundAppMonitor) target).recentTasks.contains(prevPackage);
                                            dispatcher.onDeadZoneChanged(prevPackage, contains);
                                        }
                                    } else {
                                        boolean contains = ((ForegroundAppMonitor) target).recentTasks.contains(prevPackage);
                                        dispatcher.onDeadZoneChanged(prevPackage, contains);
                                    }
                                }
                            }
                            ((ForegroundAppMonitor) target).lastPackage = prevPackage;
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends this check for the current run; state written before the
                    // throw is kept.
                    LogUtils.logException("exception on mTaskCheckRunnable. e=", e, "SGPForegroundAppMonitor");
                }
                break;
            }

            case 13: {
                fillRecentTasks();
                break;
            }

            case 17: {
                boolean longTouchBlock = ((HandlerWindow) target).handlerTouched;
                WindowVisibilityState moveState = ((HandlerWindow) target).helper;
                // The touch must still be down on a shown handle and must not have moved past the
                // move threshold.
                if (longTouchBlock
                        && !((HandlerWindow) target).mHidden
                        && moveState.pendingState < moveState.lastMode) {
                    PrivoRaUtils utils = ((HandlerWindow) target).settings;
                    // Only a touch still taken as a handle gesture, on an enabled handle while the
                    // keyguard is not locked, counts as active.
                    boolean active = moveState.active
                            && ((HandlerWindow) target).hasEnabledHandle()
                            && !utils.isKeyguardLocked();
                    if (active) {
                        long currentTime = SystemClock.uptimeMillis();
                        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                        // Returns while less than two long-press timeouts have passed since the
                        // down event; with 400 ms that is 800 ms. This return also skips posting
                        // the refresh task below.
                        if (currentTime - ((MotionEvent) ((HandlerWindow) target).observer.downEvent).getDownTime() < longPressTimeout * 2) {
                            return;
                        }
                        Log.i("SGPHandlerWindow", "shouldHideWhenLongClick()");
                        // The follow-up runnable fires 100 ms after one long-press timeout; with
                        // 400 ms that is 500 ms after hiding. The handle comes back at that time.
                        int delay = longPressTimeout + 100;
                        ((HandlerWindow) target).hideForDuration(delay);
                        Handler handler = ((HandlerWindow) target).handler;
                        // Posts a DispatchRunnable wrapping this dispatcher with the same delay
                        // used for hiding.
                        DispatchRunnable runnable = new DispatchRunnable(0, this);
                        handler.postDelayed(runnable, delay);
                    }

                    Handler handler2 = ((HandlerWindow) target).handler;
                    // Always reached when the outer condition held and the time check did not
                    // return. The refresh task gets the active flag and runs after 10 ms when
                    // inactive or 50 ms when active.
                    handler2.postDelayed(new androidx.core.widget.HandleRefreshTask(this, active, 1), !active ? 10L : 50L);
                }
                break;
            }

            case 19: {
                PrioritizedTask task = (PrioritizedTask) target;
                // complete() is only called if run() returns normally.
                task.run();
                task.complete();
                break;
            }

            case 20: {
                SGPService service = (SGPService) target;
                // Forwards to the service's controller; the target must be an SGPService.
                service.controller.onConfigurationChanged();
                break;
            }

            // Unlisted kinds are ignored without touching target.
            default:
                break;
        }
    }

    // 统一归类收集所有最近任务
    private final void fillRecentTasks() {
        // Start time for the elapsed value in the final log.
        long start = SystemClock.uptimeMillis();
        // The list is created before the try so the finally block can always publish it. Early
        // returns publish an empty list, and exceptions publish whatever was added so far.
        ArrayList<TaskItem> items = new ArrayList<>();
        try {
            Log.i("SGPRecentsTaskInfo", "getRecentTasks()");
            RecentTasksManager manager = (RecentTasksManager) target;
            int flags = 2;
            // maxRecentTasks bounds both this query and the size of the final list.
            List<ActivityManager.RecentTaskInfo> list = manager.activityManager.getRecentTasks(manager.maxRecentTasks, flags);
            int count = list.size();
            List<ComponentName> tasks = manager.pendingTasks;
            // A null pendingTasks list counts as zero locked entries.
            int lockedCount = tasks == null ? 0 : tasks.size();
            Log.i("SGPRecentsTaskInfo", "getRecentTasks()  count=" + count
                    + ", cacheCount=" + ((RecentTasksManager) target).taskCache.size()
                    + ", lockCount=" + lockedCount);
            // With nothing to show, the method returns. The finally block still sets
            // taskInfoEntries to the empty list, but the final log is skipped.
            if (count == 0 && lockedCount == 0) {
                return;
            }
            RecentTasksManager.trimCache((RecentTasksManager) target);
            // 已匹配到锁定项的任务id
            List<Integer> visibleList = new ArrayList<>();
            // 任务id -> "组件名|用户id"
            ArrayMap<Integer, String> packages = new ArrayMap<>();
            // 任务id -> 解析到的ResolveInfo
            ArrayMap<Integer, ResolveInfo> infoCache = new ArrayMap<>();
            // 遍历所有任务
            TaskItem item = null;
            // First pass. Tasks whose base intent does not resolve to a package and class name are
            // skipped and absent from packages and infoCache, so later passes ignore them too.
            for (ActivityManager.RecentTaskInfo info : list) {
                if (info == null) {
                    continue;
                }
                ResolveInfo resolved = ((RecentTasksManager) target).resolveIntentActivity(info.baseIntent);
                if (resolved == null || resolved.activityInfo == null
                        || resolved.activityInfo.packageName == null || resolved.activityInfo.name == null) {
                    continue;
                }
                int id = info.persistentId;
                int userId = RecentTasksManager.getUserId(info);
                ComponentName component = new ComponentName(resolved.activityInfo.packageName,
                        resolved.activityInfo.name);
                String componentFlatName = component.flattenToString();
                // The key combines the flattened component and the user id, for example
                // "pkg/.Main|0" for user 0 and "pkg/.Main|10" for user 10.
                packages.put(id, componentFlatName + "|" + userId);
                infoCache.put(id, resolved);
                // 在cache中查找该任务item，不在则加入
                boolean isNewTask = true;
                ArrayList<TaskItem> caches = ((RecentTasksManager) target).taskCache;
                // Linear search for a cached item whose index equals the task's persistentId. Only
                // tasks without one get a new entry from buildTaskEntry.
                for (int c = 0, cSize = caches.size(); c < cSize; c++) {
                    item = caches.get(c);
                    if (item != null && item.index == id) {
                        isNewTask = false;
                        break;
                    }
                }
                if (isNewTask) {
                    item = RecentTasksManager.buildTaskEntry((RecentTasksManager) target, info, resolved, component, id);
                    if (item != null) {
                        ((RecentTasksManager) target).taskCache.add(item);
                    }
                }
            }
            Log.i("SGPRecentsTaskInfo", "getRecentTasks() fill cache list. size=" + ((RecentTasksManager) target).taskCache.size());
            // Second pass. Each locked component is turned into an entry placed before the recent
            // tasks.
            if (lockedCount > 0) {
                for (ComponentName comp : tasks) {
                    if (comp == null) {
                        continue;
                    }
                    String pkgWithUser = comp.flattenToString();
                    TaskItem foundItem = null;
                    if (pkgWithUser != null) {
                        for (TaskItem t : (ArrayList<TaskItem>) ((RecentTasksManager) target).taskCache) {
                            if (t == null) {
                                continue;
                            }
                            // Only a cached item whose packageName equals the flattened component
                            // and whose count is 0 is reused.
                            if (pkgWithUser.equals(t.packageName)
                                    && t.count == 0) {
                                foundItem = t;
                                break;
                            }
                        }
                    }
                    TaskItem item2;
                    int freeformId = -1;
                    // Without a cached match, the component is resolved through packageManager and
                    // a new entry with index -1 is added to the cache. Components that cannot be
                    // resolved are skipped.
                    if (foundItem == null) {
                        Intent sIntent = new Intent();
                        sIntent.setComponent(comp);
                        ResolveInfo selectedInfo = ((RecentTasksManager) target).packageManager.resolveActivity(sIntent, 0);
                        if (selectedInfo == null) {
                            continue;
                        }
                        item2 = RecentTasksManager.buildTaskEntry((RecentTasksManager) target, null, selectedInfo, comp, -1);
                        if (item2 == null) {
                            continue;
                        }
                        ((RecentTasksManager) target).taskCache.add(item2);
                    } else {
                        item2 = RecentTasksManager.copyTaskEntry((RecentTasksManager) target, foundItem);
                    }
                    // Claims every recent task whose key equals the entry's packageName plus "|0".
                    // If several match, all go into visibleList and the index keeps the last one
                    // iterated; with no match it stays -1.
                    for (Integer p : packages.keySet()) {
                        if (p == null) {
                            continue;
                        }
                        String hisPkg = packages.get(p);
                        if (hisPkg != null && hisPkg.equals(item2.packageName + "|0")) {
                            freeformId = p;
                            visibleList.add(p);
                        }
                    }
                    // Locked entries are marked selected and added to items before any unlocked
                    // task.
                    item2.selected = true;
                    item2.index = freeformId;
                    items.add(item2);
                }
                Log.i("SGPRecentsTaskInfo", "getRecentTasks() fill locked list. size=" + items.size());
            }
            // Third pass, in the order returned by getRecentTasks. It skips unresolved tasks and
            // tasks already claimed by a locked entry.
            for (ActivityManager.RecentTaskInfo info : list) {
                if (info == null) {
                    continue;
                }
                int id = info.persistentId;
                ResolveInfo selectedInfo = infoCache.get(id);
                if (selectedInfo == null || selectedInfo.activityInfo == null || selectedInfo.activityInfo.packageName == null
                        || selectedInfo.activityInfo.name == null) {
                    continue;
                }
                if (visibleList.contains(id)) {
                    continue;
                }
                item = null;
                for (TaskItem e : (ArrayList<TaskItem>) ((RecentTasksManager) target).taskCache) {
                    if (e == null) {
                        continue;
                    }
                    // The cached item is found by index. The copy gets the task id as index and
                    // the user id as count.
                    if (e.index == id) {
                        item = e;
                        break;
                    }
                }
                if (item != null) {
                    TaskItem freshItem = RecentTasksManager.copyTaskEntry((RecentTasksManager) target, item);
                    freshItem.index = id;
                    freshItem.count = RecentTasksManager.getUserId(info);
                    items.add(freshItem);
                }
                // 已经填充了足够数量的任务，退出
                if (items.size() == manager.maxRecentTasks) {
                    break;
                }
            }
            Log.i("SGPRecentsTaskInfo", "getRecentTasks() fill recents list. size=" + items.size());
            // 移除已不在最近任务列表中的缓存项
            for (Iterator<TaskItem> iterator = ((RecentTasksManager) target).taskCache.iterator(); iterator.hasNext(); ) {
                TaskItem e = iterator.next();
                if (e == null) {
                    continue;
                }
                int id = e.index;
                if (id > 0 && packages.get(id) == null) {
                    Log.d("SGPRecentsTaskInfo", "Remove dead process on mCacheList. id=" + id + ", label=" + e.label);
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            // The exception is only logged; the finally block still replaces taskInfoEntries.
            Log.e("SGPRecentsTaskInfo", "exception on getRecentTasks(). e=" + e);
        } finally {
            ((RecentTasksManager) target).taskInfoEntries = items;
        }
        // Reports the published size, the cache size and the time since start in milliseconds.
        Log.i("SGPRecentsTaskInfo", "getRecentTasks() finished. size=" + ((RecentTasksManager) target).taskInfoEntries.size() + ", cache=" + ((RecentTasksManager) target).taskCache.size()
                + ", elapsed=" + (SystemClock.uptimeMillis() - start));
    }
}
