package app.teltabex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.ContextMenuItem;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.RecentTasksManager;
import app.widget.host.HostUtils;
import com.samsung.android.ixsabex.RemoteCallback;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetSettingBlankActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetSettingBlankActivity;
import cynevik.ContextMenuWindow;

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
