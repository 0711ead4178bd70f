/*
 * Supplies the rows of the long-press menu for one task in the switcher and carries out the chosen
 * menu action. Each row shows a label from the view's taskList, and onClick finds the action by
 * comparing the clicked row's text with localized menu strings; text that matches none of them is
 * treated as an app shortcut label. The task acted on is always the view's helper item, whose
 * label holds a flattened ComponentName. Reorder, lock or unlock, and kill only dismiss the menu
 * dialog, while the other actions end by hiding the whole switcher window.
 */
package app.fentedor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.fentedor.SGPFenteDorView;

import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.ShortcutManager;
import app.gesture.splitscreen.SplitScreenController;
import app.recents.RecentTasksManager;
import app.recents.TaskItem;

/**
 * Each row is inflated from one layout and registers this instance as both its click and touch
 * listener, so every row shares the same onClick and onTouch.
 */
public final class PopupItemAdapter extends ArrayAdapter implements View.OnClickListener, View.OnTouchListener {
    public final int layoutRes;
    public final SGPFenteDorView view;

    /**
     * The row count comes from the list given to the superclass, but getView reads its text from
     * view.taskList, so the two lists must stay the same length.
     */
    public PopupItemAdapter(SGPFenteDorView sgpFenteDorView, Context context, ArrayList list) {
        super(context, R.layout.task_switcher_popup_item, list);
        view = sgpFenteDorView;
        layoutRes = R.layout.task_switcher_popup_item;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as is; only its label and listeners are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, viewGroup, false);
        }
        // Text is read by position from the owning view's list, not through getItem.
        String label = (String) this.view.taskList.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.label);
        textView.setText(label);
        convertView.setOnClickListener(this);
        convertView.setOnTouchListener(this);
        // Rows are made long-clickable, and onTouch returns false, so touches still reach the
        // click and long-click handling.
        convertView.setLongClickable(true);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            SGPFenteDorView switcherView = this.view;
            TaskItem taskItem = switcherView.helper;
            if (taskItem != null) {
                String componentString = taskItem.label;
                int taskIndex = taskItem.index;
                if (!TextUtils.isEmpty(componentString)) {
                    // The shortcut list is built before the title is matched, and only the
                    // fallback shortcut branch below uses it.
                    ArrayList shortcuts = ShortcutManager.getSortedShortcutList(switcherView.context, ComponentName.unflattenFromString(componentString).getPackageName());
                    String title = (String) ((TextView) view.findViewById(R.id.label)).getText();
                    int defaultValue = SGPFenteDorView.DEFAULT_VALUE;
                    Log.i("SGPFenteDorView", "onClick() title=" + title + ", cn=" + componentString);
                    if (!TextUtils.isEmpty(title)) {
                        String killLabel = switcherView.context.getString(R.string.s_kill_app);
                        String popupLabel = switcherView.context.getString(R.string.menu_open_popupview);
                        String splitLabel = switcherView.context.getString(R.string.menu_open_splitview);
                        String lockLabel = switcherView.context.getString(R.string.menu_lock_app);
                        String unlockLabel = switcherView.context.getString(R.string.menu_unlock_app);
                        String appInfoLabel = switcherView.context.getString(R.string.menu_app_info);
                        String reorderLabel = switcherView.context.getString(R.string.menu_reorder);
                        // The popup-view action is skipped while the keyguard is locked, but the
                        // window is still hidden afterwards.
                        if (title.equals(popupLabel)) {
                            PrivoRaUtils actionType = switcherView.config;
                            if (!TextUtils.isEmpty(componentString)) {
                                if (!actionType.isKeyguardLocked()) {
                                    actionType.startActivityPopupView(0, ComponentName.unflattenFromString(componentString));
                                }
                            }
                        } else if (title.equals(splitLabel)) {
                            // When the platform flag is set, SplitScreenController does the whole
                            // launch. Otherwise the result of isSplitScreenSupported decides: -1
                            // and -3 each show their own toast, and any other value starts the
                            // task.
                            if (FeatureFlags.isPlatformSupportedFlag) {
                                SplitScreenController.instance.launchSplitWithTask(componentString, taskIndex);
                            } else {
                                ComponentName componentName = ComponentName.unflattenFromString(componentString);
                                int splitSupport = RecentTasksManager.INSTANCE.isSplitScreenSupported();
                                Log.i("SGPFenteDorView", "startEdgeForSplitView() name=" + componentString + ", ret=" + splitSupport);
                                if (splitSupport == -1) {
                                    switcherView.config.showToastResource(R.string.help_not_supprot_already_split, false, false);
                                } else if (splitSupport == -3) {
                                    switcherView.config.showToastResource(R.string.help_not_support_multiwindow, false, false);
                                } else {
                                    // An index of zero or less is passed on as -1. For example,
                                    // taskIndex 0 becomes -1, and taskIndex 3 is passed on
                                    // unchanged.
                                    switcherView.config.startFromRecents(taskIndex <= 0 ? -1 : taskIndex, componentName);
                                }
                            }
                        } else if (title.equals(appInfoLabel)) {
                            PrivoRaUtils actionType2 = switcherView.config;
                            String packageName = ComponentName.unflattenFromString(componentString).getPackageName();
                            // Opens the system application-details settings screen, using a
                            // "package:" URI built from the component's package name.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse("package:" + packageName));
                            actionType2.startActivitySafely(intent);
                        } else {
                            // Reorder turns on reorderable in the task list adapter and refreshes
                            // it. It then returns early, so the switcher stays open and only the
                            // menu dialog closes.
                            if (title.equals(reorderLabel)) {
                                TaskListAdapter taskListAdapter = switcherView.adapter;
                                taskListAdapter.reorderable = true;
                                taskListAdapter.notifyDataSetChanged();
                                switcherView.dialog.dismiss();
                                return;
                            }
                            // Both the lock and the unlock label go to the same call, which is
                            // handed the helper item.
                            if (title.equals(lockLabel) || title.equals(unlockLabel)) {
                                switcherView.window.onItemLockStateChanged(switcherView.helper);
                                switcherView.dialog.dismiss();
                                return;
                            }
                            if (title.equals(killLabel)) {
                                // A long-lived app is not closed; the toast names the kill
                                // function and the keep-open function instead.
                                if (switcherView.config.isLongLiveApp(ComponentName.unflattenFromString(switcherView.helper.label))) {
                                    switcherView.config.showToastWindow(switcherView.context.getString(R.string.exclusive_function_msg, new Object[]{switcherView.context.getString(R.string.s_kill_app), switcherView.context.getString(R.string.function_keep_open)}), false, false);
                                } else {
                                    TaskItem selectedItem = switcherView.helper;
                                    // An unselected task is removed from the list and the list is
                                    // refreshed before onCloseClicked runs. A selected task stays
                                    // in the list, and its index is set to -1 afterwards.
                                    if (!selectedItem.selected) {
                                        switcherView.items.remove(selectedItem);
                                        switcherView.adapter.notifyDataSetChanged();
                                    }
                                    switcherView.window.onCloseClicked(switcherView.helper);
                                    TaskItem taskItem2 = switcherView.helper;
                                    if (taskItem2.selected) {
                                        taskItem2.index = -1;
                                    }
                                }
                                switcherView.dialog.dismiss();
                                return;
                            }
                            // Any other title is the short label of one of the app's shortcuts
                            int size = shortcuts.size();
                            int index = 0;
                            // Compares the title with the first token of each shortcut's short
                            // label. Every shortcut that matches is started, and null entries or
                            // entries without a label are skipped.
                            while (index < size) {
                                ShortcutInfo shortcutInfo = (ShortcutInfo) shortcuts.get(index);
                                index++;
                                if (!(shortcutInfo == null || shortcutInfo.getShortLabel() == null)) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(shortcutInfo.getShortLabel());
                                    if (title.equals(ShortcutManager.firstToken(stringBuilder.toString()))) {
                                        ShortcutManager.startShortcut(switcherView.context, shortcutInfo.getPackage(), shortcutInfo.getId());
                                    }
                                }
                            }
                        }
                        // Reached by the popup-view, split, app-info and shortcut paths; the
                        // branches that return early leave the window showing.
                        FenteDorWindow fenteDorWindow = switcherView.window;
                        Log.d("SGPFenteDorWindow", "onExitClicked()");
                        fenteDorWindow.hideWindowAnimated();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.view.window.postHideDelayed(10000);
        }
        return false;
    }
}
