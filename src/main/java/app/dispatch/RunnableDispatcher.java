package app.dispatch;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.activity.l_2;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.d0_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.p_2;
import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dialog.DialogHolder;
import app.dialog.WidgetLayoutListener;
import app.drag.StateHolder;
import app.teltabex.TeltaBexWindow;
import app.teltabex.TargetHolder;
import app.gesture.splitscreen.PrivoRaUtils;
import app.elvebex.DispatchRunnable;
import app.elvebex.HandlerWindow;
import app.list.Scroller;
import app.ranking.RankedItem;
import app.recents.ForegroundAppMonitor;
import app.recents.RecentTasksManager;
import app.recents.TaskItem;
import app.recycler.ItemTouchCallback;
import app.recycler.LayoutManagerBase;
import app.recycler.MiniActionWindow;
import app.recycler.SmoothScroller;
import app.recycler.ViewHolderBase;
import app.privora.adapter.HostDispatcher;
import app.ui.LogUtils;
import app.widget.FolderTouchListener;
import app.widget.InsetsHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.gtscell.R;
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
     * is handled by the default branch.
     */
    public final int kind;
    public final Object target;

    public RunnableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DeferredTask task = (DeferredTask) target;
                // posted is cleared first so the task can be posted again while it is settling.
                task.posted = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) task.owner;
                StateHolder helper = behavior.O;
                if (helper != null && helper.continueSettling()) {
                    task.continueSettlingToState(task.targetState);
                } else if (behavior.N == 2) {
                    behavior.D(task.targetState);
                }
                break;
            }

            case 1: {
                TeltaBexWindow overlay = (TeltaBexWindow) target;
                overlay.utils.scheduleTask(overlay.pendingTask);
                overlay.handler.postDelayed(overlay.refreshRunnable, 100L);
                TeltaBexWindow.scheduleHide(overlay);
                break;
            }

            case 2: {
                l_2 fragment = (l_2) target;
                try {
                    l_2.e(fragment);
                } catch (IllegalStateException e) {
                    String msg = e.getMessage();
                    String expected = "Can not perform this action after onSaveInstanceState";
                    // Only this exact message is swallowed, so a state-loss failure after the
                    // instance state is saved is ignored, and any other IllegalStateException is
                    // rethrown unchanged.
                    if (!TextUtils.equals(msg, expected)) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    String msg = e.getMessage();
                    String expected = "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference";
                    // The NullPointerException is swallowed only when its message matches this
                    // text exactly; a null failure from anywhere else still propagates.
                    if (!TextUtils.equals(msg, expected)) {
                        throw e;
                    }
                }
                break;
            }

            case 3: {
                androidx.core.widget.d fastScroller = (androidx.core.widget.d) target;
                Scroller scroller = fastScroller.i;
                androidx.core.widget.a_2 edgeEffect = fastScroller.g;
                if (fastScroller.u) {
                    if (fastScroller.s) {
                        fastScroller.s = false;
                        long startDelay = AnimationUtils.currentAnimationTimeMillis();
                        edgeEffect.e = startDelay;
                        edgeEffect.g = -1L;
                        edgeEffect.f = startDelay;
                        edgeEffect.h = 0.5F;
                    }
                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    long deltaTime = edgeEffect.g;
                    long maxDelta = edgeEffect.i;
                    // Scrolling stops once g is positive and the current time is past g + i, or
                    // once e() returns false; u is then cleared and nothing reposts this runnable.
                    if ((deltaTime <= 0L || currentTime <= deltaTime + maxDelta) && fastScroller.e()) {
                        if (fastScroller.t) {
                            fastScroller.t = false;
                            long downTime = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL, sent once so the scroller drops any touch
                            // it was tracking before the automatic scroll takes over.
                            MotionEvent obtain = MotionEvent.obtain(downTime, downTime, 3, 0.0F, 0.0F, 0);
                            scroller.onTouchEvent(obtain);
                            obtain.recycle();
                        }

                        long endTime = edgeEffect.f;
                        if (endTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        } else {
                            currentTime = AnimationUtils.currentAnimationTimeMillis();
                            float y = edgeEffect.a(currentTime);
                            long elapsed = currentTime - edgeEffect.f;
                            // f is advanced to now before scrolling, so the next frame measures
                            // only the time since this frame rather than since start.
                            edgeEffect.f = currentTime;
                            // The factor 4y(1 - y) peaks at the curve midpoint and is zero at both
                            // ends. For example, y = 0.5 gives 4·0.5·0.5 = 1.0, so 16 ms elapsed
                            // scrolls 16·d_2 pixels, while y = 0 or y = 1 scrolls nothing.
                            float delta = (elapsed * (y * 4.0F + -4.0F * y * y) * edgeEffect.d_2);
                            fastScroller.w.scrollListBy((int) delta);
                            // Reposting this same dispatcher on the next animation frame keeps the
                            // loop running until the time window closes or e() fails.
                            scroller.postOnAnimation(this);
                        }
                    } else {
                        fastScroller.u = false;
                    }
                }
                break;
            }

            case 4: {
                NestedScrollView topView = (NestedScrollView) ((TargetHolder) target).target;
                if (topView.mGoToTopController != null) {
                    topView.mGoToTopController.n = true;
                    // With the remove_animations setting equal to 1, the view jumps to the top,
                    // and any top bounds offset is passed to nested-scroll parents as a single
                    // upward scroll.
                    if (Settings.System.getInt(topView.mContext.getContentResolver(), "remove_animations", 0) == 1) {
                        topView.scrollTo(0, 0);
                        Rect bounds = topView.mAvailableBounds;
                        if (bounds != null && bounds.top != 0) {
                            topView.startNestedScroll(2, 1);
                            int[] consumed = null;
                            topView.dispatchNestedScroll(0, 0, 0, -bounds.top, consumed, 1);
                            topView.stopNestedScroll(1);
                        }
                    } else {
                        int duration = topView.mGoToTopController.f.k;
                        Rect bounds = topView.mAvailableBounds;
                        if (bounds != null) {
                            boolean animate = true;
                            topView.smoothScrollTo(0, 0, duration, animate);
                        } else {
                            topView.smoothScrollTo(0, 0, duration);
                        }
                    }
                }
                break;
            }

            case 5: {
                NestedScrollView scrollView = (NestedScrollView) target;
                if (scrollView.mGoToTopController != null && scrollView.mGoToTopController.m()
                        || scrollView.mHoverScrollEnabled) {
                    // The hover support flag is recomputed only when the go-to-top controller is
                    // active or hover scroll is enabled; otherwise the old value is kept.
                    boolean isSupport = scrollView.checkChildScrollableForGoToTopAndAutoScroll();
                    scrollView.mIsSupportHoverScroll = isSupport;
                    if (scrollView.mGoToTopController != null)
                        scrollView.mGoToTopController.C = isSupport;
                }
                break;
            }

            case 6: {
                d0_2 coordinator = (d0_2) target;
                coordinator.b(1);
                break;
            }

            case 7: {
                p_2 dialog = (p_2) target;
                dialog.f0.onDismiss(dialog.n0);
                break;
            }

            case 8: {
                v_2 fragment = (v_2) target;
                if (fragment.Q != null) {
                    fragment.f();
                }
                break;
            }

            case 9: {
                n0_2 adapter = (n0_2) target;
                adapter.z(true);
                break;
            }

            case 10: {
                ContextMenuWindow window = (ContextMenuWindow) target;
                window.utils.injectKeyEvent(window.keyItem.keyCode, 0, 128, window.eventTarget);
                Handler handler = window.handler;
                // The key is injected again every 50 ms for as long as this runnable keeps being
                // reposted.
                handler.postDelayed(window.repeatRunnable, 50L);
                HideRunnable hide = window.hideRunnable;
                handler.removeCallbacks(hide);
                // Each repeat pushes the hide back to 10 s after the latest key event, so the
                // window stays up while repeating.
                handler.postDelayed(hide, 10000);
                break;
            }

            case 11: {
                VolumeWindow volumePanel = (VolumeWindow) target;
                volumePanel.utils.scheduleTask(volumePanel.pendingTask);
                volumePanel.handler.postDelayed(volumePanel.refreshRunnable, 100L);
                volumePanel.scheduleHide(1500);
                break;
            }

            case 12: {
                try {
                    boolean needsUpdateFirst = ForegroundAppMonitor.pendingUpdate;
                    ComponentName prevActivity;
                    String prevPackage;
                    if (((ForegroundAppMonitor) target).homeTaskId > 0
                            && ((ForegroundAppMonitor) target).currentTaskId == ((ForegroundAppMonitor) target).homeTaskId) {
                        ForegroundAppMonitor.pendingUpdate = true;
                        prevPackage = ((ForegroundAppMonitor) target).homePackage;
                        prevActivity = ((ForegroundAppMonitor) target).homeComponent;
                    } else {
                        ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) ((ForegroundAppMonitor) target).activityTaskManager
                                .getRunningTasks(1).get(0);
                        String pkgName = task.topActivity.getPackageName();
                        ComponentName component = new ComponentName(pkgName, task.topActivity.getClassName());
                        ForegroundAppMonitor.monitoring = ForegroundAppMonitor.isFreeformTask((ForegroundAppMonitor) target, task);
                        ForegroundAppMonitor.pendingUpdate = ForegroundAppMonitor.isHomeTask(task);
                        if (ForegroundAppMonitor.pendingUpdate) {
                            ((ForegroundAppMonitor) target).homeTaskId = task.taskId;
                            ((ForegroundAppMonitor) target).homePackage = pkgName;
                            ((ForegroundAppMonitor) target).homeComponent = component;
                        }
                        prevActivity = component;
                        prevPackage = pkgName;
                    }

                    {
                        // 仅在刚切换到桌面时视为home
                        boolean isHome = !needsUpdateFirst && ForegroundAppMonitor.pendingUpdate;
                        Log.d("SGPForegroundAppMonitor", "TaskCheckRunnable. home=" + isHome
                                + ", old=" + ((ForegroundAppMonitor) target).lastPackage + ", new=" + prevPackage);
                        if (!TextUtils.isEmpty(prevPackage)) {
                            HostDispatcher dispatcher = ((ForegroundAppMonitor) target).hostDispatcher;
                            if (dispatcher != null) {
                                if (!prevPackage.equals(((ForegroundAppMonitor) target).lastPackage) || isHome) {
                                    dispatcher.onTopActivityChanged(prevPackage, prevActivity);
                                    // A package-list change is reported when the new package is
                                    // listed, or when leaving a listed package for an unlisted
                                    // one; moving between two unlisted packages reports nothing.
                                    if (!((ForegroundAppMonitor) target).listedPackages.contains(prevPackage)) {
                                        if (((ForegroundAppMonitor) target).listedPackages.contains(((ForegroundAppMonitor) target).lastPackage)) {
                                            boolean contains = ((ForegroundAppMonitor) target).listedPackages.contains(prevPackage);
                                            dispatcher.onPackageListStateChanged(prevPackage, contains);
                                        }
                                    } else {
                                        boolean contains = ((ForegroundAppMonitor) target).listedPackages.contains(prevPackage);
                                        dispatcher.onPackageListStateChanged(prevPackage, contains);
                                    }
                                }
                            }
                            ((ForegroundAppMonitor) target).lastPackage = prevPackage;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException("exception on mTaskCheckRunnable. e=", e, "SGPForegroundAppMonitor");
                }
                break;
            }

            case 13: {
                fillRecentTasks();
                break;
            }

            case 14: {
                StateHolder holder = (StateHolder) target;
                int state = 0;
                holder.setDragState(state);
                break;
            }

            case 15: {
                WidgetLayoutListener listener = (WidgetLayoutListener) target;
                int orientation = ((DialogHolder) listener.controller).context.getResources().getConfiguration().orientation;
                DialogHolder dialog = (DialogHolder) listener.controller;
                // Padding is reapplied only when the orientation differs from the last one seen;
                // the orientation is recorded afterwards in every case.
                if (orientation != dialog.lastOrientation) {
                    Window window = dialog.window;
                    View parentPanel = window.findViewById(R.id.parentPanel);
                    View middlePanel = window.findViewById(com.samsung.android.tornetra.R.id.middlePanel);
                    View titleTemplate = parentPanel.findViewById(R.id.title_template);
                    View scrollView = parentPanel.findViewById(R.id.scrollView);
                    View topPanel = parentPanel.findViewById(R.id.topPanel);
                    View buttonBar = parentPanel.findViewById(com.samsung.android.tornetra.R.id.buttonBarLayout);
                    View customPanel = parentPanel.findViewById(R.id.customPanel);
                    View contentPanel = parentPanel.findViewById(R.id.contentPanel);
                    boolean hasCustom = customPanel != null && customPanel.getVisibility() != View.GONE;
                    boolean hasTop = topPanel != null && topPanel.getVisibility() != View.GONE;
                    boolean hasMessage = contentPanel != null && contentPanel.getVisibility() != View.GONE;
                    View customTitleView = dialog.customTitleView;
                    boolean hasCustomTitle = customTitleView != null && customTitleView.getVisibility() != View.GONE;

                    Resources res = dialog.context.getResources();
                    if (middlePanel != null) {
                        // Top padding is dropped when the only visible content is a custom panel,
                        // or whenever a custom title is shown.
                        if (hasCustom && !hasTop && !hasMessage || hasCustomTitle) {
                            middlePanel.setPadding(0, 0, 0, 0);
                        } else {
                            int childPaddingTop = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_title_padding_top);
                            middlePanel.setPadding(0, childPaddingTop, 0, 0);
                        }
                    }

                    if (titleTemplate != null) {
                        int padding = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_padding_horizontal);
                        // The title loses its bottom padding only when a custom panel and a top
                        // panel show without a message.
                        if (hasCustom && hasTop && !hasMessage) {
                            titleTemplate.setPadding(padding, 0, padding, 0);
                        } else {
                            int childPaddingBottom = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_title_padding_bottom);
                            titleTemplate.setPadding(padding, 0, padding, childPaddingBottom);
                        }
                    }

                    if (scrollView != null) {
                        int startPadding = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_body_text_scroll_padding_start);
                        int endPadding = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_body_text_scroll_padding_end);
                        int bottomPadding = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_body_text_padding_bottom);
                        scrollView.setPadding(startPadding, 0, endPadding, bottomPadding);
                    }

                    if (buttonBar != null) {
                        int padding = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_button_bar_padding_horizontal);
                        int bottomPadding = res.getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.sesl_dialog_button_bar_padding_bottom);
                        buttonBar.setPadding(padding, 0, padding, bottomPadding);
                    }

                    View widgetContainer = (View) listener.view;
                    widgetContainer.requestLayout();
                }

                DialogHolder holder = (DialogHolder) listener.controller;
                holder.lastOrientation = holder.context.getResources().getConfiguration().orientation;
                break;
            }

            case 16: {
                SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((RankedItem) target).target;
                FolderTouchListener listener = new FolderTouchListener(contentLayout.n);
                int height = contentLayout.h.getMeasuredHeight();
                // The touch area extends by half the view's height on every side. For a 40 px tall
                // view that adds 20 px per side, giving an area 80 px tall in total.
                int extraSpace = height / 2;
                int left = extraSpace;
                int top = extraSpace;
                int right = extraSpace;
                int bottom = extraSpace;
                listener.addTarget(contentLayout.h, InsetsHelper.of(left, top, right, bottom));
                contentLayout.n.setTouchDelegate(listener);
                break;
            }

            case 17: {
                boolean longTouchBlock = ((HandlerWindow) target).touchState.pressed;
                if (longTouchBlock
                        && !((HandlerWindow) target).config.hidden
                        && ((HandlerWindow) target).touchState.count < ((HandlerWindow) target).maxCount) {
                    int colorMode = ((HandlerWindow) target).colorMode;
                    PrivoRaUtils utils = ((HandlerWindow) target).utils;
                    boolean active;
                    if (utils.isHandlerEnabled()
                            && !utils.state.locked
                            && utils.isAutoHideEnabled()) {
                        boolean portrait = utils.isPortrait();
                        // Only colorMode 1 in portrait or colorMode 2 in landscape counts as
                        // active, and only when the handler is enabled, not locked and auto-hide
                        // is on.
                        active = (portrait && colorMode == 1) || (!portrait && colorMode == 2);
                    } else {
                        active = false;
                    }
                    if (active) {
                        long currentTime = SystemClock.uptimeMillis();
                        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                        // Hiding waits until the touch has been held for twice the long-press
                        // timeout; with a 400 ms timeout that is 800 ms. Returning here skips the
                        // repost below, so this run schedules nothing further.
                        if (currentTime - ((HandlerWindow) target).touchDownTime < longPressTimeout * 2) {
                            return;
                        }
                        Log.i("SGPHandlerWindow", "shouldHideWhenLongClick()");
                        ((HandlerWindow) target).hide();
                        Handler handler = ((HandlerWindow) target).handler;
                        DispatchRunnable runnable = new DispatchRunnable(0, this);
                        // The follow-up runnable fires 100 ms after one long-press timeout; with
                        // 400 ms that is 500 ms after hiding.
                        int delay = longPressTimeout + 100;
                        handler.postDelayed(runnable, delay);
                    }

                    Handler handler2 = ((HandlerWindow) target).handler;
                    // The next check is posted after 10 ms when the handler is not active and
                    // after 50 ms when it is.
                    handler2.postDelayed(new androidx.core.widget.g_2(this, active, 1), !active ? 10L : 50L);
                }
                break;
            }

            case 18: {
                View edit = ((TextInputLayout) target).i.m;
                edit.performClick();
                edit.jumpDrawablesToCurrentState();
                break;
            }

            case 19: {
                PrioritizedTask task = (PrioritizedTask) target;
                task.run();
                // complete() runs only if run() returns normally; if run() throws, it is skipped.
                task.complete();
                break;
            }

            case 20: {
                SGPService service = (SGPService) target;
                service.controller.onConfigurationChanged2();
                break;
            }

            case 21: {
                MiniActionWindow window = (MiniActionWindow) target;
                ValueAnimator animator = window.animator;
                int state = window.state;
                switch (state) {
                    case 1:
                        // A running state-1 animation is cancelled and then falls through, so it
                        // reverses from its current value just as state 2 does.
                        animator.cancel();
                        // 取消后继续执行收起动画
                    case 2:
                        // State 3 is set before starting, so a second run while collapsing matches
                        // no case and does nothing.
                        window.state = 3;
                        // The animator must be a float animator, or this cast fails; the collapse
                        // starts wherever the last value stopped.
                        float startX = (Float) animator.getAnimatedValue();
                        float[] floatValues = new float[2];
                        floatValues[0] = startX;
                        floatValues[1] = 0.0F;
                        animator.setFloatValues(floatValues);
                        int duration = 500;
                        animator.setDuration(duration);
                        animator.start();
                }

                break;
            }

            case 22: {
                SmoothScroller scroller = (SmoothScroller) target;
                if (scroller.selected != null) {
                    long now = System.currentTimeMillis();
                    long prevTime = scroller.dragScrollStartTime;
                    // Long.MIN_VALUE marks that no drag scroll is in progress, so the first frame
                    // passes a delta of 0 to the interpolation.
                    long deltaTime = prevTime != Long.MIN_VALUE ? now - prevTime : 0L;
                    LayoutManagerBase layoutManager = scroller.recyclerView.getLayoutManager();
                    if (scroller.tmpRect == null)
                        scroller.tmpRect = new Rect();
                    View dragView = scroller.selected.itemView;
                    Rect margins = scroller.tmpRect;
                    RecyclerView owner = layoutManager.recyclerView;
                    if (owner == null) {
                        margins.set(0, 0, 0, 0);
                    } else {
                        margins.set(owner.a0(dragView));
                    }
                    int scrollX = 0;
                    if (layoutManager.canScrollHorizontally()) {
                        int dragLeft = (int) (scroller.selectedStartX + scroller.dx);
                        int rectLeft = scroller.tmpRect.left;
                        int recyclerLeft = scroller.recyclerView.getPaddingLeft();
                        // This is negative when the dragged item's left edge, including its
                        // decoration inset, is left of the left padding. For example, dragLeft 10,
                        // inset 4 and padding 20 gives -14, which is used directly as the leftward
                        // scroll.
                        int recyclerRight = dragLeft - rectLeft - recyclerLeft;
                        float h = scroller.dx;
                        boolean dragInChild = h < 0.0F && recyclerRight < 0;
                        if (!dragInChild) {
                            boolean dragInSelf = h > 0.0F;
                            if (!dragInSelf) {
                                scrollX = 0;
                            } else {
                                scrollX = dragLeft + scroller.selected.itemView.getWidth() + scroller.tmpRect.right;
                                // This is the overshoot past the right padding edge. With item
                                // right at 310 and width 320 minus padding 20, the overshoot is
                                // 10; a value of zero or less means no scroll.
                                int dragRight = scrollX - (scroller.recyclerView.getWidth() - scroller.recyclerView.getPaddingRight());
                                boolean outRight = dragRight > 0;
                                if (outRight)
                                    scrollX = dragRight;
                                else
                                    scrollX = 0;
                            }
                        } else
                            scrollX = recyclerRight;
                    }

                    int scrollY = 0;
                    if (layoutManager.canScrollVertically()) {
                        int dragTop = (int) (scroller.selectedStartY + scroller.dy);
                        int rectTop = scroller.tmpRect.top;
                        int recyclerTop = scroller.recyclerView.getPaddingTop();
                        int recyclerBottom = dragTop - rectTop - recyclerTop;
                        float v = scroller.dy;
                        boolean dragInChild = v < 0.0F && recyclerBottom < 0;
                        if (!dragInChild) {
                            boolean dragInSelf = v > 0.0F;
                            if (!dragInSelf) {
                                scrollY = 0;
                            } else {
                                int height = scroller.recyclerView.getHeight();
                                RecyclerView list = scroller.recyclerView;
                                int paddingBottom = list.getPaddingBottom();
                                // The bottom limit subtracts H1.o as well as the bottom padding,
                                // unlike the horizontal case, which uses padding only.
                                int recyclerHeight = height - list.H1.o - paddingBottom;
                                int dragHeight = scroller.selected.itemView.getHeight();
                                scrollY = dragTop + dragHeight + scroller.tmpRect.bottom;
                                int finalY = scrollY - recyclerHeight;
                                boolean outHeight = finalY > 0;
                                if (outHeight)
                                    scrollY = finalY;
                                else
                                    scrollY = 0;
                            }
                        } else
                            scrollY = recyclerBottom;
                    }

                    if (scrollX != 0) {
                        ItemTouchCallback callback = scroller.callback;
                        RecyclerView list = scroller.recyclerView;
                        int childWidth = scroller.selected.itemView.getWidth();
                        scroller.recyclerView.getWidth();
                        // The raw overshoot is replaced by the callback's interpolated value,
                        // which receives the time since the drag scroll began.
                        scrollX = callback.interpolateOutOfBoundsScroll(list, childWidth, scrollX, deltaTime);
                    }

                    if (scrollY != 0) {
                        ItemTouchCallback callback = scroller.callback;
                        RecyclerView list = scroller.recyclerView;
                        int childHeight = scroller.selected.itemView.getHeight();
                        scroller.recyclerView.getHeight();
                        scrollY = callback.interpolateOutOfBoundsScroll(list, childHeight, scrollY, deltaTime);
                    }

                    boolean hasScroll = scrollX != 0 || scrollY != 0;
                    if (hasScroll) {
                        long curTime = scroller.dragScrollStartTime;
                        // The start time is recorded only on the first frame that actually
                        // scrolls, so later frames keep measuring from the same origin.
                        if (curTime == Long.MIN_VALUE)
                            scroller.dragScrollStartTime = now;

                        RecyclerView list = scroller.recyclerView;
                        list.scrollBy(scrollX, scrollY);

                        ViewHolderBase dragging = scroller.selected;
                        if (dragging != null) {
                            scroller.moveIfNecessary(dragging);
                        }

                        View recycler = scroller.recyclerView;
                        // scrollRunnable is removed before this dispatcher is reposted, so only
                        // one scroll loop stays queued on the list.
                        recycler.removeCallbacks(scroller.scrollRunnable);
                        recycler.postOnAnimation(this);
                    } else {
                        // When neither axis needs scrolling, the sentinel is restored so the next
                        // out-of-bounds drag starts timing from zero.
                        long zeroTime = Long.MIN_VALUE;
                        scroller.dragScrollStartTime = zeroTime;
                    }
                }
                break;
            }

            default: {
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) target;
                manager.J0();
            }
        }
    }

    // 统一归类收集所有最近任务
    private final void fillRecentTasks() {
        // The final log is skipped when nothing is found, but the finally block still publishes
        // the result list.
        long start = SystemClock.uptimeMillis();
        ArrayList<TaskItem> items = new ArrayList<>();
        try {
            Log.i("SGPRecentsTaskInfo", "getRecentTasks()");
            RecentTasksManager manager = (RecentTasksManager) target;
            int flags = 2;
            List<ActivityManager.RecentTaskInfo> list = manager.activityManager.getRecentTasks(manager.maxRecentTasks, flags);
            int count = list.size();
            List<ComponentName> tasks = manager.pendingTasks;
            // A null pending list counts as no locked entries.
            int lockedCount = tasks == null ? 0 : tasks.size();
            Log.i("SGPRecentsTaskInfo", "getRecentTasks()  count=" + count
                    + ", cacheCount=" + ((RecentTasksManager) target).taskCache.size()
                    + ", lockCount=" + lockedCount);
            // Returning here still runs the finally block, so taskInfoEntries becomes an empty
            // list.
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
                int userId = RecentTasksManager.getUserIdOf(info);
                ComponentName component = new ComponentName(resolved.activityInfo.packageName,
                        resolved.activityInfo.name);
                String componentFlatName = component.flattenToString();
                // The value stores the component and user id joined by "|"; the locked-entry pass
                // below matches only user 0.
                packages.put(id, componentFlatName + "|" + userId);
                infoCache.put(id, resolved);
                // 在cache中查找该任务item，不在则加入
                boolean isNewTask = true;
                ArrayList<TaskItem> caches = ((RecentTasksManager) target).taskCache;
                for (int c = 0, cSize = caches.size(); c < cSize; c++) {
                    item = caches.get(c);
                    if (item != null && item.index == id) {
                        isNewTask = false;
                        break;
                    }
                }
                if (isNewTask) {
                    // A task not yet cached gets a new entry keyed by its persistent id; if
                    // building it fails, nothing is cached.
                    item = RecentTasksManager.buildTaskEntry((RecentTasksManager) target, info, resolved, component, id);
                    if (item != null) {
                        ((RecentTasksManager) target).taskCache.add(item);
                    }
                }
            }
            Log.i("SGPRecentsTaskInfo", "getRecentTasks() fill cache list. size=" + ((RecentTasksManager) target).taskCache.size());
            if (lockedCount > 0) {
                for (ComponentName comp : tasks) {
                    if (comp == null) {
                        continue;
                    }
                    String pkgWithUser = comp.flattenToString();
                    TaskItem foundItem = null;
                    if (pkgWithUser != null) {
                        for (TaskItem t : ((RecentTasksManager) target).taskCache) {
                            if (t == null) {
                                continue;
                            }
                            if (pkgWithUser.equals(t.packageName)
                                    && t.count == 0) {
                                foundItem = t;
                                break;
                            }
                        }
                    }
                    TaskItem item2;
                    int freeformId = -1;
                    if (foundItem == null) {
                        Intent sIntent = new Intent();
                        sIntent.setComponent(comp);
                        ResolveInfo selectedInfo = ((RecentTasksManager) target).packageManager.resolveActivity(sIntent, 0);
                        if (selectedInfo == null) {
                            continue;
                        }
                        // A locked component with no cached entry is resolved directly and cached
                        // with index -1.
                        item2 = RecentTasksManager.buildTaskEntry((RecentTasksManager) target, null, selectedInfo, comp, -1);
                        if (item2 == null) {
                            continue;
                        }
                        ((RecentTasksManager) target).taskCache.add(item2);
                    } else {
                        item2 = RecentTasksManager.copyTaskEntry((RecentTasksManager) target, foundItem);
                    }
                    for (Integer p : packages.keySet()) {
                        if (p == null) {
                            continue;
                        }
                        String hisPkg = packages.get(p);
                        // If several tasks match, the last one wins the index, but every match is
                        // marked visible so it is not listed twice.
                        if (hisPkg != null && hisPkg.equals(item2.packageName + "|0")) {
                            freeformId = p;
                            visibleList.add(p);
                        }
                    }
                    item2.selected = true;
                    // A locked entry keeps index -1 when no current task runs its component.
                    item2.index = freeformId;
                    items.add(item2);
                }
                Log.i("SGPRecentsTaskInfo", "getRecentTasks() fill locked list. size=" + items.size());
            }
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
                // Tasks already claimed by a locked entry are skipped so each task appears once.
                if (visibleList.contains(id)) {
                    continue;
                }
                item = null;
                for (TaskItem e : ((RecentTasksManager) target).taskCache) {
                    if (e == null) {
                        continue;
                    }
                    if (e.index == id) {
                        item = e;
                        break;
                    }
                }
                if (item != null) {
                    TaskItem freshItem = RecentTasksManager.copyTaskEntry((RecentTasksManager) target, item);
                    freshItem.index = id;
                    freshItem.count = RecentTasksManager.getUserIdOf(info);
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
                // Only positive ids missing from this scan are pruned; entries with index -1 from
                // locked components stay cached.
                if (id > 0 && packages.get(id) == null) {
                    Log.d("SGPRecentsTaskInfo", "Remove dead process on mCacheList. id=" + id + ", label=" + e.label);
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Log.e("SGPRecentsTaskInfo", "exception on getRecentTasks(). e=" + e);
        } finally {
            ((RecentTasksManager) target).taskInfoEntries = items;
        }
        Log.i("SGPRecentsTaskInfo", "getRecentTasks() finished. size=" + ((RecentTasksManager) target).taskInfoEntries.size() + ", cache=" + ((RecentTasksManager) target).taskCache.size()
                + ", elapsed=" + (SystemClock.uptimeMillis() - start));
    }
}
