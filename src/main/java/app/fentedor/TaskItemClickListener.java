/*
 * Routes clicks on task list rows to an action, based on the clicked view's id and the adapter's
 * side. The row's TaskItem comes from the view tag, so a click with no view or no tag does
 * nothing. The close and option buttons swap roles by side. A click anywhere else on the row
 * launches the task, unless the window is animating.
 */
package app.fentedor;

import android.content.ComponentName;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.emoji2.text.s_2;

import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.TaskItem;
import app.ui.LogUtils;

import com.samsung.android.tornetra.R;

final public class TaskItemClickListener implements View.OnClickListener {
    /**
     * Adapter whose side flag, presenter and service are read on each click. The adapter creates
     * one instance and sets it on every row it binds.
     */
    public final TaskListAdapter owner;


    public TaskItemClickListener(TaskListAdapter adapter) {
        this.owner = adapter;
    }//TaskItemClickListener

    @Override
    public void onClick(@Nullable final View nullableView) {
        final TaskListAdapter adapter = owner;
        final FenteDorWindow controller = adapter.presenter;

        if (nullableView != null && nullableView.getTag() != null) {
            final TaskItem item = (TaskItem)nullableView.getTag();
            final int viewId = nullableView.getId();
            final View view = nullableView;

            // On the left side, the close button acts on the item directly through
            // handleItemAction and the option button opens the popup menu. On the right side the
            // two roles are swapped, matching how onBindViewHolder assigns the ids per side.
            if (viewId == R.id.close) {

                if (adapter.leftSide) {
                    TaskListAdapter.handleItemAction(adapter, view, item);
                }//if
                else {
                    controller.showPopupMenu(view, item);
                }//else
            }//if
            else if (viewId == R.id.option) {
                if (adapter.leftSide) {
                    controller.showPopupMenu(view, item);
                }//if
                else {
                    TaskListAdapter.handleItemAction(adapter, view, item);
                }//else
            }//else if
            else {
                final s_2 packageList = controller.taskLockStore;
                final PrivoRaUtils service = controller.settings;
                LogUtils.appendAndLog(new StringBuilder().append("onListClicked() item=").append(item.packageName)
                        .append(", cn=").append(item.label).append(", mAnimationRunning="),
                        controller.animationRunning, "SGPFenteDorWindow");
                // While animationRunning is true, the click is only logged: nothing is launched
                // and the window is not hidden.
                final boolean localAnimationRunning = controller.animationRunning;
                if (localAnimationRunning == false) {
                    final int index = item.index;

                    // A positive index is a recent task: it is moved to the front and the window hides;
                    // otherwise the component is launched.
                    if (index > 0 && controller.lockedTaskManager.startRecentTask(index) >= 0) {
                        controller.hideWindowAnimated();
                    } else {
                        // Reached when index is 0 or less, or when startRecentTask returns a
                        // negative value; the item's label is parsed as a flattened component
                        // name. Example: index 3 with a result of -1 falls through to here.
                        final ComponentName mTaskFilter2 = ComponentName.unflattenFromString(item.label);

                        // Launches through startActivityOnTask in multi-window mode and
                        // startActivityByName otherwise. On failure the entry goes to
                        // packageList.p. If the package's launcher component then starts, its
                        // short name goes to packageList.a.
                        if ((PrivoRaUtils.isMultiWindowMode())
                                ? !(service.startActivityOnTask(mTaskFilter2.flattenToString(), 0))
                                : !(service.startActivityByName(mTaskFilter2))) {
                            packageList.p(mTaskFilter2.flattenToString());
                            final ComponentName startActivity = service.getLauncherComponent(mTaskFilter2.getPackageName());

                            final String ex = (startActivity == null) ? null : startActivity.flattenToShortString();

                            if (ex != null && (service.startActivityByName(ComponentName.unflattenFromString(ex)))) {
                                Log.d("SGPFenteDorWindow", "Lock item replaced to :" + ex);
                                packageList.a(ex);
                            }//if
                        }//if
                        // The window hides whether or not either launch succeeded.
                        controller.hideWindowAnimated();
                    }//else
                }//if
            }//else
        }//if
    }//onClick
}
