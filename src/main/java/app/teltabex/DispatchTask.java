package app.teltabex;

import android.animation.AnimatorInflater;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.ContextMenuItem;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.RecentTasksManager;
import app.ui.LockedPool;
import app.ui.ValueConsumer;
import app.widget.host.HostUtils;
import color.CamMatrices;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.gtscell.RemoteCallback;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetSettingBlankActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetSettingBlankActivity;
import executors.SerialExecutor;
import holder.TaskHolder;
import tabs.ContentAwareTabView;
import cynevik.ContextMenuWindow;
import viewcompat.CompositeTouchDelegate;
import viewcompat.TouchDelegateCallback;
import viewcompat.TouchInsets;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * kind picks the branch. first and second are cast to that branch's types, so a mismatch throws
 * ClassCastException.
 */
public final class DispatchTask implements Runnable {
    // Selects the action performed by run().
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * An unknown component gives false instead of throwing.
     */
    private static boolean isExportedActivity(Context context, ComponentName componentName) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(componentName, 0);
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {

            case 0: {
                ActionItemClickListener actionItemClickListener = (ActionItemClickListener) first;
                String action = (String) second;
                PrivoRaUtils.sendTeltaBexApp(actionItemClickListener.adapter.activity.appContext, action, 0);
                return;
            }

            case 1: {
                TeltaBexWindow teltaBexWindow = (TeltaBexWindow) first;
                Runnable runnable = (Runnable) second;
                // Work that runs after the window closed is dropped.
                if (teltaBexWindow.showing) {
                    runnable.run();
                    return;
                }
                return;
            }

            case 2: {
                TaskHolder taskHolder = (TaskHolder) first;
                TouchDelegateCallback callback = (TouchDelegateCallback) second;
                // Every queued listener configures the delegate before the callback receives it.
                CompositeTouchDelegate touchDelegate = new CompositeTouchDelegate((View) taskHolder.view);
                Iterator it = ((LinkedList) taskHolder.listeners).iterator();
                while (it.hasNext()) {
                    ((ValueConsumer) it.next()).accept(touchDelegate);
                }
                callback.accept(touchDelegate);
                int defaultValue = CompositeTouchDelegate.defaultValue;
                return;
            }

            case 3:
                RemoteCallback.a((RemoteCallback) first, (Bundle) second);
                return;

            case 4: {
                ContextMenuWindow contextMenuWindow = (ContextMenuWindow) first;
                ContextMenuItem ContextMenuItem = (ContextMenuItem) second;
                contextMenuWindow.sendShortcut(ContextMenuItem);
                return;
            }

            case 5: {
                RecentTasksManager recentTasksManager = (RecentTasksManager) first;
                Runnable runnable = (Runnable) second;
                // The helper always runs first. The runnable is then posted, and dropped if there
                // is no handler.
                recentTasksManager.callbackHelper.run();
                if (runnable != null) {
                    Handler handler = recentTasksManager.handler;
                    if (handler != null) {
                        handler.post(runnable);
                        return;
                    }
                    return;
                }
                return;
            }

            case 6: {
                SerialExecutor serialExecutor = (SerialExecutor) first;
                Runnable runnable = (Runnable) second;
                try {
                    runnable.run();
                    return;
                } finally {
                    // Runs even if the task throws, so the serial queue keeps draining; the
                    // exception still propagates.
                    serialExecutor.scheduleNext();
                }
            }

            case 7: {
                CamMatrices camMatrices = (CamMatrices) first;
                camMatrices.onTypefaceLoaded((Typeface) second);
                return;
            }

            case 8: {
                SGPGlanceWidgetSettingBlankActivity sGPWidgetSettingBlankActivity = (SGPGlanceWidgetSettingBlankActivity) first;
                Intent intent = (Intent) second;
                int defaultPage = SGPGlanceWidgetSettingBlankActivity.DEFAULT_PAGE;
                sGPWidgetSettingBlankActivity.currentPage = intent.getIntExtra("CURRENT_PAGE", 0);
                // A missing widget id becomes -1.
                int intExtra = intent.getIntExtra("appWidgetId", -1);
                String stringExtra = intent.getStringExtra("android.appwidget.action.APPWIDGET_CONFIGURE");
                // Without a component to configure, the blank activity closes at once.
                if (TextUtils.isEmpty(stringExtra)) {
                    sGPWidgetSettingBlankActivity.finish();
                    return;
                }

                ComponentName componentName = ComponentName.unflattenFromString(stringExtra);
                PrivoRaUtils utilsPrivoRaUtils = PrivoRaUtils.instance;

                ViewUtils.logInfo("showGlanceWidgetConfigActivity() id=", intExtra, "SGPUtils");
                try {
                    // A non-exported target throws inside the try. It is logged and the activity
                    // stays open.
                    if (componentName != null && !isExportedActivity(sGPWidgetSettingBlankActivity, componentName)) {
                        throw new SecurityException("Activity not exported: " + componentName);
                    }
                    Intent intent2 = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                    intent2.setComponent(componentName);
                    intent2.setFlags(872415232);
                    intent2.putExtra("appWidgetId", intExtra);
                    sGPWidgetSettingBlankActivity.startActivity(intent2);
                } catch (Exception e) {
                    Log.e("SGPUtils", "failed on showGlanceWidgetConfigActivity() : ", e);
                }
                // Logged whether or not the launch succeeded.
                Log.i("SGPGlanceWidgetSettingBlankActivity", "onResume() mCurrentPage=" + sGPWidgetSettingBlankActivity.currentPage + ", appWidgetId" + intExtra);
                return;
            }

            case 9: {
                // Same flow as kind 8 for regular widgets; keep both in step.
                SGPWidgetSettingBlankActivity sGPWidgetSettingBlankActivity = (SGPWidgetSettingBlankActivity) first;
                Intent intent = (Intent) second;
                int defaultPage = SGPWidgetSettingBlankActivity.DEFAULT_PAGE;
                sGPWidgetSettingBlankActivity.currentPage = intent.getIntExtra("CURRENT_PAGE", 0);
                int intExtra = intent.getIntExtra("appWidgetId", -1);
                String stringExtra = intent.getStringExtra("android.appwidget.action.APPWIDGET_CONFIGURE");
                if (TextUtils.isEmpty(stringExtra)) {
                    sGPWidgetSettingBlankActivity.finish();
                    return;
                }

                ComponentName componentName = ComponentName.unflattenFromString(stringExtra);
                PrivoRaUtils utilsPrivoRaUtils = PrivoRaUtils.instance;

                ViewUtils.logInfo("showWidgetConfigActivity() id=", intExtra, "SGPUtils");
                try {
                    if (componentName != null && !isExportedActivity(sGPWidgetSettingBlankActivity, componentName)) {
                        throw new SecurityException("Activity not exported: " + componentName);
                    }
                    Intent intent2 = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                    intent2.setComponent(componentName);
                    intent2.setFlags(872415232);
                    intent2.putExtra("appWidgetId", intExtra);
                    sGPWidgetSettingBlankActivity.startActivity(intent2);
                } catch (Exception e) {
                    Log.e("SGPUtils", "failed on showWidgetConfigActivity() : ", e);
                }
                Log.i("SGPWidgetSettingBlankActivity", "onResume() mCurrentPage=" + sGPWidgetSettingBlankActivity.currentPage + ", appWidgetId" + intExtra);
                return;
            }

            case 10: {
                Toolbar toolbar = (Toolbar) first;
                ViewGroup viewGroup = (ViewGroup) second;
                int g0 = Toolbar.g0;
                CompositeTouchDelegate touchDelegate = new CompositeTouchDelegate(viewGroup);
                // 1 is View.LAYOUT_DIRECTION_RTL.
                boolean isRtl = toolbar.getLayoutDirection() == 1;
                boolean hasDelegate;
                if (toolbar.w(toolbar.j)) {
                    int touchTop = toolbar.j.getTop();
                    // With top and bottom insets set this way, the touch area spans the whole
                    // parent height.
                    int touchBottom = viewGroup.getHeight() - toolbar.j.getBottom();
                    int touchLeft;
                    int touchRight;
                    if (!toolbar.f0) {
                        // The extra width goes to the trailing side: right in LTR, left in RTL.
                        if (isRtl) {
                            touchLeft = toolbar.getResources().getDimensionPixelOffset(R.dimen.sesl_navigation_up_touch_delegate_right);
                            touchRight = 0;
                        } else {
                            touchRight = toolbar.getResources().getDimensionPixelOffset(R.dimen.sesl_navigation_up_touch_delegate_right);
                            touchLeft = 0;
                        }
                    } else {
                        touchLeft = 0;
                        touchRight = 0;
                    }
                    touchDelegate.addTouchDelegate(toolbar.j, TouchInsets.of(touchLeft, touchTop, touchRight, touchBottom));
                    hasDelegate = true;
                } else {
                    hasDelegate = false;
                }
                int childCount = viewGroup.getChildCount();
                View menuView = null;
                // Only the first ActionMenuView child is used.
                for (int index = 0; index < childCount; index++) {
                    View childAt = viewGroup.getChildAt(index);
                    if (childAt instanceof ActionMenuView) {
                        menuView = childAt;
                        break;
                    }
                }
                if (menuView != null && menuView.getVisibility() == 0) {
                    ViewGroup menuGroup = (ViewGroup) menuView;
                    int menuChildCount = menuGroup.getChildCount();
                    for (int index = 0; index < menuChildCount; index++) {
                        View childAt = menuGroup.getChildAt(index);
                        if (childAt.getVisibility() == 0) {
                            // A 48 px wide item gains 24 px above and below.
                            int halfWidth = childAt.getMeasuredWidth() / 2;
                            boolean isMenuItem = childAt instanceof ActionMenuItemView && ((ActionMenuItemView) childAt).i();
                            int touchLeft;
                            int touchRight;
                            // Only the first item, if it fails isMenuItem, also grows by half its
                            // width on the leading side.
                            if (index == 0 && !isMenuItem) {
                                if (isRtl) {
                                    touchRight = halfWidth;
                                    touchLeft = 0;
                                } else {
                                    touchLeft = halfWidth;
                                    touchRight = 0;
                                }
                            } else {
                                touchLeft = 0;
                                touchRight = 0;
                            }
                            touchDelegate.addTouchDelegate(childAt, TouchInsets.of(touchLeft, halfWidth, touchRight, halfWidth));
                            hasDelegate = true;
                        }
                    }
                }
                // An existing touch delegate is replaced only when at least one area was added.
                if (hasDelegate) {
                    viewGroup.setTouchDelegate(touchDelegate);
                }
                return;
            }

            case 11: {
                View tabLayout = (TabLayout) first;
                View tabView = (ContentAwareTabView) second;
                LockedPool tabPool = TabLayout.D0;
                tabView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(tabLayout.getContext(), R.animator.sesl_recoil_button_selector));
                // Jumping avoids animating into the tab's current state when the animator is
                // attached.
                tabView.getStateListAnimator().jumpToCurrentState();
                return;
            }

            default: {
                PrivoRaUtils privoRaUtils = (PrivoRaUtils) first;
                MotionEvent event = (MotionEvent) second;
                HostUtils.injectInputEvent(privoRaUtils.inputManager, event);
                // The event is recycled right after injection, so the caller must not use it after
                // this task runs.
                event.recycle();
                return;
            }
        }
    }
}
