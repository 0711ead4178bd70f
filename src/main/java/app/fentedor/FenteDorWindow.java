/*
 * Builds and controls a full-screen overlay that lists recent tasks. The constructor loads locked
 * component names from preferences into a store whose list is also handed to the shared
 * RecentTasksManager. It then inflates SGPFenteDorView, wires its list, adapter and buttons, and
 * prepares window layout parameters sized to the screen. The view's callbacks (onCloseClicked,
 * onItemLockStateChanged, showPopupMenu) restart the delayed hideTask through postHideDelayed when
 * they act. isShowing and animationRunning are the shared state: they gate hideWindow, the 250 ms
 * hideWindowAnimated path and close clicks.
 */
package app.fentedor;

import app.teltabex.DispatchTask;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.ShortcutManager;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.RecentTasksManager;
import app.recents.TaskItem;
import util.StringFormat;
import app.ui.LogUtils;
import app.widget.host.HostUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.emoji2.text.s_2;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.fentedor.SGPFenteDorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import tornetra.util.AppUtils;

/**
 * Fields are public and written without synchronization, except touchInProgress, which is volatile
 * so a write from one thread is visible to reads from others.
 */
public final class FenteDorWindow {
    /**
     * Both hide paths return without effect while this is false; only hideWindow clears it, and
     * only when removal succeeds.
     */
    public boolean isShowing;

    public float touchDownX;

    public float touchDownY;

    /**
     * Set by hideWindowAnimated and cleared by hideWindow; while true, further animated hides and
     * close clicks are ignored.
     */
    public boolean animationRunning;

    public volatile boolean touchInProgress;

    public long lastInteractionTime;

    public boolean loadingRecents;

    public long loadStartTime;

    public int position;

    public int handleIndex;

    public int offsetX;

    public int offsetY;

    public final Point downPoint = new Point();

    public final Point lastPoint = new Point();

    /**
     * The single ShowWindowTask instance that postHideDelayed cancels and reposts, so at most one
     * pending run of it is queued at a time.
     */
    public final ShowWindowTask hideTask = new ShowWindowTask(this, 0);

    public final Context context;

    public final PrivoRaUtils settings;

    public final Handler handler;

    public final RecentTasksManager lockedTaskManager;

    /**
     * Its j list is the same ArrayList instance given to lockedTaskManager.pendingTasks, so
     * entries added to j are seen by the manager.
     */
    public final s_2 taskLockStore;

    public final SGPFenteDorView fenteDorView;

    public final WindowManager windowManager;

    /**
     * Built once in the constructor and not changed anywhere in this class.
     */
    public final WindowManager.LayoutParams layoutParams;

    public FenteDorWindow(Context context) {
        this.context = context;
        this.settings = PrivoRaUtils.instance;
        this.handler = new Handler();
        this.lockedTaskManager = RecentTasksManager.INSTANCE;
        // The store's fields are filled in by hand right after construction: j gets an empty list
        // that the preference loop fills, h the context and i the shared settings.
        final s_2 lockStore = new s_2(9);
        lockStore.j = new ArrayList();
        lockStore.h = context;
        lockStore.i = this.settings;
        // Locked tasks are stored as flattened component names separated by ';'
        final String prefString = AppUtils.getPrefString(context, "task_switcher_locked_task", "");
        // With no saved value the list stays empty; empty segments are skipped, so "a/.A;;b/.B"
        // yields two entries.
        if (!TextUtils.isEmpty(prefString)) {
            final List asList = Arrays.asList(prefString.split(";"));
            for (final String next : new ArrayList<String>((Collection<? extends String>) asList)) {
                if (!TextUtils.isEmpty(next)) {
                    Log.d("SGPLockedTaskManager", "locked pkg=" + next);
                    ((ArrayList)((s_2)lockStore).j).add((Object)ComponentName.unflattenFromString(next));
                }
            }
        }
        this.taskLockStore = lockStore;
        final RecentTasksManager recentTaskLoader = this.lockedTaskManager;
        // The manager receives the same list object, and a DispatchTask for the manager is then
        // handed to its executor before the view is built.
        recentTaskLoader.pendingTasks = (ArrayList)this.taskLockStore.j;
        ((RecentTasksManager) recentTaskLoader).executor.execute(new DispatchTask(recentTaskLoader, 5, null));
        // The view gets back-references to context, config and this window before its children are
        // looked up, because the adapter is created from switcherView.context and
        // switcherView.window.
        this.fenteDorView = (SGPFenteDorView) View.inflate(this.context, R.layout.task_switcher_view, (ViewGroup)null);
        final SGPFenteDorView switcherView = this.fenteDorView;
        switcherView.context = this.context;
        switcherView.config = PrivoRaUtils.instance;
        switcherView.window = this;
        switcherView.setOnTouchListener(switcherView);
        switcherView.searchButton = (LinearLayout) switcherView.findViewById(com.samsung.android.ixsabex.R.id.search_button);
        switcherView.contentLayout = (LinearLayout) switcherView.findViewById(R.id.container);
        switcherView.recyclerView = (RecyclerView) switcherView.findViewById(R.id.task_container);
        final Context viewContext = switcherView.context;
        final FenteDorWindow window = switcherView.window;
        final TaskListAdapter adapter = new TaskListAdapter(viewContext, window);
        switcherView.adapter = adapter;
        switcherView.recyclerView.setAdapter(adapter);
        switcherView.recyclerView.addOnScrollListener(new TaskScrollListener(0, switcherView));
        // Same id as recyclerView above, so the layout manager, fixed size and touch helper go on
        // the list that already has the adapter and scroll listener.
        final RecyclerView taskContainer = (RecyclerView) switcherView.findViewById(R.id.task_container);
        taskContainer.setLayoutManager(new LinearLayoutManager(switcherView.getContext()));
        taskContainer.setHasFixedSize(true);
        switcherView.adapter.touchHelper.attachToRecyclerView(taskContainer);
        switcherView.findViewById(R.id.closeall_button).setOnClickListener(new FenteDorClickListener(switcherView, 0));
        this.windowManager = (WindowManager)this.context.getSystemService("window");
        // The parameters cover the screen from origin 0,0 using the dimensions cached in settings;
        // the view itself is not added to the window manager here.
        final WindowManager.LayoutParams requestParams = new WindowManager.LayoutParams(2280, 263944, -3);
        final PrivoRaUtils settings = this.settings;
        requestParams.width = settings.screenWidth;
        requestParams.height = settings.screenHeight;
        requestParams.x = 0;
        requestParams.y = 0;
        requestParams.gravity = 51;
        requestParams.softInputMode = 2;
        LogUtils.applyTitle(requestParams, "ThumbsUpFenteDorWindow", requestParams, requestParams);
        HostUtils.addPrivateFlags(requestParams, 80);
        HostUtils.applyDefaults(requestParams);
        this.layoutParams = requestParams;
        Log.i("SGPFenteDorWindow", "SGPFenteDorWindow()");
    }

    /**
     * Removes the view at once, with no animation. If dismissal or removal throws, the exception
     * is only logged and isShowing stays true, but animationRunning is still cleared so a later
     * animated hide can start again.
     */
    public final void hideWindow() {
        final SGPFenteDorView fenteDorView = this.fenteDorView;
        if (!isShowing) {
            return;
        }
        try {
            fenteDorView.dismissPopup();
            fenteDorView.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(fenteDorView);
            isShowing = false;
        } catch (final Exception ex) {
            Log.d("SGPFenteDorWindow", "Exception inside hideWindow() ");
        }
        animationRunning = false;
    }

    /**
     * The follow-up ShowWindowTask is delayed by the same 250 ms as the animation. The animation
     * starts only when the recycler view exists, but the follow-up is posted either way.
     */
    public final void hideWindowAnimated() {
        Log.d("SGPFenteDorWindow", "hideWindowAnim() isShowing()=" + isShowing + ", mAnimationRunning=" + animationRunning);
        if (isShowing && !animationRunning) {
            final SGPFenteDorView fenteDorView = this.fenteDorView;
            fenteDorView.dismissPopup();
            animationRunning = true;
            // Pivot at the centre of contentLayout, e.g. 600 by 900 gives 300, 450, so the
            // animation is centred on the panel.
            if (fenteDorView.recyclerView != null) {
                ((View) fenteDorView.contentLayout).setPivotX(fenteDorView.contentLayout.getWidth() / 2.0f);
                ((View) fenteDorView.contentLayout).setPivotY(fenteDorView.contentLayout.getHeight() / 2.0f);
                ViewUtils.runAnimation(ViewUtils.animateLayout(fenteDorView.contentLayout, 0.0f, 0.0f, 0.0f), 250L);
            }
            final ShowWindowTask showWindowTask = new ShowWindowTask(this, 1);
            this.handler.postDelayed(showWindowTask, 250L);
        }
    }

    /**
     * label holds a flattened component name, unflattened here so the manager can remove the task
     * by its index and component. During an animated hide or with a null item nothing happens, and
     * the hide timer is not restarted.
     */
    public final void onCloseClicked(final TaskItem taskItem) {
        final int size = lockedTaskManager.taskInfoEntries.size();
        if (!this.animationRunning && taskItem != null) {
            Log.d("SGPFenteDorWindow", StringFormat.newBuilder("onCloseClicked() size=", size, ", item=").append(taskItem.packageName).append(", mAnimationRunning=").append(this.animationRunning).toString());
            final String label = taskItem.label;
            final ComponentName unflattenFromString = ComponentName.unflattenFromString(label);
            this.lockedTaskManager.removeTask2(taskItem.index, unflattenFromString);
            // View height is recomputed from the entry count after removal.
            this.fenteDorView.adjustViewHeight(this.lockedTaskManager.taskInfoEntries.size());
            if (size < 1) {
                this.hideWindowAnimated();
            }
            // Each close restarts the auto-hide countdown at 10 seconds.
            this.postHideDelayed(10000);
        }
    }

    /**
     * selected is read before being flipped. The old value decides whether the label goes to p or
     * to a on the lock store, and the new value picks the icons. A null label returns early
     * without flipping or restarting the timer.
     */
    public final void onItemLockStateChanged(final TaskItem taskItem) {
        final boolean selected = taskItem.selected;
        final String label = taskItem.label;
        Log.i("SGPFenteDorWindow", "onItemLockStateChanged() item=" + taskItem.packageName + ", locked=" + selected + ", cn=" + label);
        if (label == null) {
            return;
        }
        final s_2 taskLockStore = this.taskLockStore;
        if (selected) {
            taskLockStore.p(label);
        } else {
            taskLockStore.a(label);
        }
        taskItem.selected = !selected;
        final SGPFenteDorView fenteDorView = this.fenteDorView;
        // Only a row that is currently laid out has a view; for any other row findViewByPosition
        // gives null and the icon update is skipped.
        final int index = fenteDorView.items.indexOf(taskItem);
        if (index >= 0 && index <= ((ArrayList)fenteDorView.items).size()) {
            final View itemView = fenteDorView.recyclerView.getLayoutManager().findViewByPosition(index);
            if (itemView != null) {
                Log.d("SGPFenteDorView", StringFormat.newBuilder("updateLockStateChanged() idx=", index, "item=").append(taskItem.packageName).append(", locked=").append(taskItem.selected).toString());
                // fenteDorView.visible decides which icon slot carries the lock or close image:
                // when true image_close does and image_option takes the menu icon, when false the
                // roles swap.
                final ImageView imageView = (ImageView)itemView.findViewById(fenteDorView.visible ? R.id.image_close : R.id.image_option);
                final ImageView imageView2 = (ImageView)itemView.findViewById(!fenteDorView.visible ? R.id.image_close : R.id.image_option);
                if (imageView != null && imageView2 != null) {
                    int ohor_icon_close_app;
                    // After the flip, a locked item shows the lock icon and an unlocked one the
                    // close icon; the other slot shows a drag handle only for a locked item while
                    // the adapter is reorderable.
                    if (taskItem.selected) {
                        ohor_icon_close_app = R.drawable.ic_oho_icon_lock;
                    }
                    else {
                        ohor_icon_close_app = R.drawable.ic_ohor_icon_close_app;
                    }
                    imageView.setImageResource(ohor_icon_close_app);
                    int ic_oho_icon_menu_more;
                    if (fenteDorView.adapter.reorderable && taskItem.selected) {
                        ic_oho_icon_menu_more = R.drawable.sec_quick_tools_list_reorder_drag;
                    }
                    else {
                        ic_oho_icon_menu_more = R.drawable.ic_oho_icon_menu_more;
                    }
                    imageView2.setImageResource(ic_oho_icon_menu_more);
                    itemView.findViewById(R.id.label);
                }
            }
        }
        // Restarts the auto-hide countdown at 10 seconds.
        this.postHideDelayed(10000);
    }

    /**
     * Rebuilds the view's taskList for the item and shows it in a ListPopupWindow anchored to a
     * temporary 1x1 view. Entries are added in a fixed order: kill, reorder, lock or unlock, split
     * view, popup view, app info, then app shortcuts. The hide timer is restarted at 15 seconds,
     * longer than the 10 used by the other callbacks.
     */
    public final void showPopupMenu(final View view, final TaskItem taskItem) {
        final SGPFenteDorView fenteDorView = this.fenteDorView;
        final ArrayList taskList = fenteDorView.taskList;
        if (taskItem == null) {
            return;
        }
        fenteDorView.window.postHideDelayed(15000);
        // helper is set to the item before the list is built, because the split and popup checks
        // below read helper.visible.
        fenteDorView.helper = taskItem;
        final ArrayList<ShortcutInfo> sortedShortcutList = ShortcutManager.getSortedShortcutList(fenteDorView.context, ComponentName.unflattenFromString(taskItem.label).getPackageName());
        ((List)taskList).clear();
        final boolean selected = taskItem.selected;
        if (selected) {
            // Kill is offered for a locked item only when its index is above 0.
            if (((TaskItem)taskItem).index > 0) {
                ((List)taskList).add((Object)fenteDorView.context.getString(R.string.s_kill_app));
            }
            if (!fenteDorView.adapter.reorderable) {
                // Reordering is offered only once more than one task is locked
                final ArrayList items = fenteDorView.items;
                int lockedCount = 0;
                for (final Object item : items) {
                    // Short-circuit evaluation means only selected items are counted; the second
                    // one found adds the entry and ends the scan.
                    if (((TaskItem)item).selected && ++lockedCount > 1) {
                        ((List)taskList).add((Object)fenteDorView.context.getString(R.string.menu_reorder));
                        break;
                    }
                }
            }
        }
        // Lock and unlock are offered only when count is 0 and the item is not pinned; the label
        // shown matches the current state.
        if (((TaskItem)taskItem).count == 0 && !((TaskItem)taskItem).pinned) {
            int n3;
            if (((TaskItem)taskItem).selected) {
                n3 = R.string.menu_unlock_app;
            }
            else {
                n3 = R.string.menu_lock_app;
            }
            ((List)taskList).add((Object)fenteDorView.context.getString(n3));
        }
        // Multi-window entries need the item's visible flag or the global
        // force_resizable_activities setting set to 1. Split view also needs the platform flag or
        // an index above 0, no recent edge task (id below 0), and the task not already in window
        // mode. Popup view needs count 0, canStartPopupView for the label, and no window mode.
        if (fenteDorView.helper.visible || Settings.Global.getInt(fenteDorView.config.context.getContentResolver(), "force_resizable_activities", 0) == 1) {
            if ((FeatureFlags.isPlatformSupportedFlag || ((TaskItem)taskItem).index > 0) && fenteDorView.config.getRecentEdgeTaskId() < 0 && !fenteDorView.config.isTaskWindowMode(((TaskItem)taskItem).index)) {
                ((List)taskList).add((Object)fenteDorView.context.getString(R.string.menu_open_splitview));
            }
            if (((TaskItem)taskItem).count == 0 && fenteDorView.config.canStartPopupView(((TaskItem)taskItem).label) && !fenteDorView.config.isTaskWindowMode(((TaskItem)taskItem).index)) {
                ((List)taskList).add((Object)fenteDorView.context.getString(R.string.menu_open_popupview));
            }
        }
        ((List)taskList).add((Object)fenteDorView.context.getString(R.string.menu_app_info));
        if (!((TaskItem)taskItem).pinned) {
            // Pinned items get no shortcut entries. Each enabled shortcut of an installed package
            // adds the first token of its short label, or of its long label when the short one is
            // empty; empty tokens and text already in the list, including built-in entries, are
            // skipped.
            for (final ShortcutInfo shortcutInfo : sortedShortcutList) {
                if (shortcutInfo != null && PrivoRaUtils.isPackageInstalled(fenteDorView.context, shortcutInfo.getPackage()) && shortcutInfo.isEnabled()) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(shortcutInfo.getShortLabel());
                    String shortcutLabel = sb.toString();
                    if (TextUtils.isEmpty((CharSequence)shortcutLabel)) {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append((Object)shortcutInfo.getLongLabel());
                        shortcutLabel = sb2.toString();
                    }
                    final String firstToken = ShortcutManager.firstToken(shortcutLabel);
                    if (TextUtils.isEmpty((CharSequence)firstToken)) {
                        continue;
                    }
                    if (((List)taskList).contains((Object)firstToken)) {
                        continue;
                    }
                    ((List)taskList).add((Object)firstToken);
                }
            }
        }
        fenteDorView.controller = new PopupItemAdapter(fenteDorView, fenteDorView.context, taskList);
        fenteDorView.dialog = new ListPopupWindow(fenteDorView.getContext());
        final int size = ((List)taskList).size();
        final Drawable drawable = fenteDorView.context.getDrawable(R.drawable.task_switcher_popup_background);
        fenteDorView.dialog.setBackgroundDrawable(drawable);
        fenteDorView.dialog.setAdapter(fenteDorView.controller);
        final PopupItemAdapter controller = fenteDorView.controller;
        // Popup width is the widest unconstrained item, capped by the switcher width
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        final int measureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        final int count = controller.getCount();
        int maxWidth = 0;
        View itemView = null;
        for (int i = 0; i < count; i++) {
            itemView = controller.getView(i, itemView, null);
            itemView.measure(measureSpec, measureSpec2);
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
        }
        // E.g. a widest row of 520 px with a 400 px switcher width gives a content width of 400.
        final int min = Math.min(maxWidth, fenteDorView.config.context.getResources().getDimensionPixelSize(R.dimen.new_task_switcher_width));
        // A transparent 1x1 child of the switcher serves as the anchor; it is passed with the view
        // to the dismiss listener.
        final View child = new View(fenteDorView.context);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
        child.setLayoutParams(layoutParams);
        child.setBackgroundColor(0);
        fenteDorView.addView(child);
        final int[] array = { 0, 0 };
        view.getLocationOnScreen(array);
        final PrivoRaUtils config = fenteDorView.config;
        final int screenHeight = config.screenHeight;
        final int screenWidth = config.screenWidth;
        final int fenteDorItemHeight = config.getFenteDorItemHeight();
        final int height = Math.min(size, fenteDorView.maxRows) * fenteDorItemHeight;
        // Placement starts a quarter item height above the pressed view's top. If the popup would
        // pass the line two item heights above the screen bottom, it moves up to end there, never
        // above 0. E.g. item 100, screen 2000, 8 entries with maxRows 6 give height 600; a view at
        // y 1500 gives 1475, and since 2075 > 1800, y becomes 2000 - 600 - 200 = 1200.
        int n3 = array[1] - fenteDorItemHeight / 4;
        if (n3 + height > screenHeight - fenteDorItemHeight * 2) {
            final int n4 = screenHeight - height - fenteDorItemHeight * 2;
            n3 = n4 > 0 ? n4 : 0;
        }
        // Placement starts 1.2 item heights right of contentLayout's x. It is pulled left to keep
        // an item-height margin at the right edge, then floored at one item height. E.g. item 100,
        // panel x 900, width 400, screen 1080: 1020 + 400 + 100 > 1080, so x becomes 580.
        int n6 = (int)(fenteDorItemHeight * 1.2 + fenteDorView.contentLayout.getX());
        if (n6 + min + fenteDorItemHeight > screenWidth) {
            n6 = screenWidth - min - fenteDorItemHeight;
        }
        int n7 = n6;
        if (n6 < fenteDorItemHeight) {
            n7 = fenteDorItemHeight;
        }
        child.setX((float)n7);
        child.setY((float)n3);
        final StringBuilder sb3 = new StringBuilder("getPopupMenuAnchorView() popupCnt=");
        sb3.append(size);
        sb3.append(", screenH=");
        LogUtils.appendPair(sb3, screenHeight, ", height=", height, ", origin.y=");
        LogUtils.appendPair(sb3, array[1], ", y=", n3, " parent=(");
        sb3.append((int)fenteDorView.contentLayout.getX());
        sb3.append(",");
        sb3.append((int)fenteDorView.contentLayout.getY());
        sb3.append(") anchor=(");
        sb3.append((int)child.getX());
        sb3.append(",");
        sb3.append((int)child.getY());
        sb3.append(")");
        Log.d("SGPFenteDorView", sb3.toString());
        // An explicit height is set only when entries exceed maxRows, limiting the list to maxRows
        // rows; shorter menus keep the popup's own sizing.
        if (size > fenteDorView.maxRows) {
            fenteDorView.dialog.setHeight(height);
        }
        final ListPopupWindow dialog2 = fenteDorView.dialog;
        dialog2.setAnchorView(child);
        dialog2.setModal(true);
        fenteDorView.dialog.setOnDismissListener(new FenteDorDismissListener(fenteDorView, child));
        fenteDorView.dialog.setInputMethodMode(2);
        fenteDorView.dialog.setContentWidth(min);
        fenteDorView.dialog.show();
        fenteDorView.dialogShowing = true;
        Log.d("SGPFenteDorView", StringFormat.newBuilder("showPopupMenu() count=", size, ", label=").append(taskItem.packageName).toString());
    }

    /**
     * n is in milliseconds. Removing pending posts first keeps at most one hideTask queued, so
     * each call restarts the countdown: 10000 at t=0, then 15000 at t=3000, runs it at t=18000.
     */
    public final void postHideDelayed(final int n) {
        this.handler.removeCallbacks(this.hideTask);
        this.handler.postDelayed(this.hideTask, n);
    }
}
