/*
 * Turns user actions in the fast action window into changes on the shared TeltaBexWindow state.
 * Edit and remove take one of two paths, decided by whether pageLayout is set by an open folder
 * overlay: they work on the folder's hidden adapter and item list, or else on the current page
 * adapter. Item clicks are dropped while the window is animating. Otherwise they dispatch on item
 * type to launch an app or recent task, show a shortcut toast, run an action or volume key, or
 * open a folder. Most paths call scheduleHide first, and many end by hiding the window.
 */
package app.teltabex;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.TaskItem;
import app.ui.LogUtils;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;

import java.util.ArrayList;

public final class TeltaBexPresenter {
    public final TeltaBexWindow window;

    public TeltaBexPresenter(TeltaBexWindow teltaBexWindow) {
        this.window = teltaBexWindow;
    }

    public final void onEditClicked() {
        Log.i("SGPTeltaBexWindow", "onEditClicked()");
        TeltaBexWindow teltaBexWindow = this.window;
        // The window's editing flag is what PageChangeDispatcher compares against when it syncs a
        // newly selected page's adapter.
        teltaBexWindow.editing = true;
        TeltaBexWindow.scheduleHide(teltaBexWindow);
        // With a folder open, only the folder's adapter enters edit mode, with no close icon.
        // Otherwise the current page's adapter does, showing the close icon only on the recent-app
        // page.
        if (teltaBexWindow.pageLayout != null) {
            TeltaBexAdapter teltaBexAdapter = teltaBexWindow.hiddenAdapter;
            teltaBexAdapter.editMode = true;
            teltaBexAdapter.showCloseIcon = false;
            teltaBexAdapter.notifyDataSetChanged();
            return;
        }
        TeltaBexAdapter teltaBexAdapter2 = teltaBexWindow.currentAdapter;
        if (teltaBexAdapter2 != null) {
            boolean recentAppPage = teltaBexWindow.isRecentAppPage();
            teltaBexAdapter2.editMode = true;
            teltaBexAdapter2.showCloseIcon = recentAppPage;
            teltaBexWindow.currentAdapter.notifyDataSetChanged();
        }
    }

    public final void onExitClicked() {
        Log.d("SGPTeltaBexWindow", "onExitClicked()");
        TeltaBexWindow teltaBexWindow = this.window;
        // While moved is set, an exit click leaves the window open.
        if (teltaBexWindow.moved) {
            return;
        }
        teltaBexWindow.hideWindow();
    }

    public final void onItemClicked(TeltaBexItem teltaBexItem) {
        StringBuilder sb = new StringBuilder("onItemClicked() item=");
        String str = teltaBexItem.key;
        int i = teltaBexItem.index;
        sb.append(str);
        sb.append(", mAnimationRunning=");
        TeltaBexWindow teltaBexWindow = this.window;
        SGPTeltaBexView sGPTeltaBexView = teltaBexWindow.containerView;
        PrivoRaUtils privoRaUtils = teltaBexWindow.screenConfig;
        LogUtils.appendFlagAndLog(sb, teltaBexWindow.animating, "SGPTeltaBexWindow");
        // A click during an animation is dropped before scheduleHide, so it does not restart
        // anything.
        if (teltaBexWindow.animating) {
            return;
        }
        TeltaBexWindow.scheduleHide(teltaBexWindow);
        int i2 = teltaBexItem.type;
        // Types: 2 launches an app or task, 3 shows a shortcut toast, 4 runs an action, 5 opens a
        // folder, and any other type only hides the window. Types 2 and 3 fall through to
        // hideWindow at the end.
        if (i2 != 2) {
            if (i2 == 3) {
                privoRaUtils.showToastWindow("SHORTCUT : " + str, true, false);
            } else if (i2 == 4) {
                // Volume keys are sent as key codes 24 (up) and 25 (down) with a vibration, and
                // the window stays open. Any other action goes to the host with the touch position
                // and the two points, and then the window hides.
                if (!"key_volumeup".equals(str) && !"key_volumedn".equals(str)) {
                    teltaBexWindow.host.onActionClicked(str, teltaBexWindow.touchX, teltaBexWindow.firstPoint, teltaBexWindow.secondPoint);
                    teltaBexWindow.hideWindow();
                    return;
                }
                privoRaUtils.scheduleTask("key_volumeup".equals(str) ? 24 : 25);
                privoRaUtils.performVibration(sGPTeltaBexView);
                return;
            } else if (i2 != 5) {
                teltaBexWindow.hideWindow();
                return;
            } else {
                // opens the folder as an overlay above the current page
                Context context = teltaBexWindow.context;
                Log.i("SGPTeltaBexWindow", "openFolderView() item=" + teltaBexItem.toSaveString());
                TeltaBexDataManager teltaBexDataManager = teltaBexWindow.teltaBexConfig;
                // The folder is recorded on the data manager and the view is marked opened, and
                // the page container is hidden behind the overlay.
                teltaBexDataManager.folder = teltaBexItem;
                sGPTeltaBexView.folderOpened = true;
                sGPTeltaBexView.pageContainer.setVisibility(View.INVISIBLE);
                ArrayList folderItems = teltaBexItem.folderItems;
                // An empty folder shows the empty text instead of the hint, and its side area is
                // animated over 200 ms starting from alpha 0.
                if (folderItems.size() == 0) {
                    sGPTeltaBexView.folderEmpty = true;
                    sGPTeltaBexView.sideAreaContainer.setAlpha(0.0f);
                    sGPTeltaBexView.emptyFolderText.setVisibility(sGPTeltaBexView.folderEmpty ? 0 : 8);
                    sGPTeltaBexView.folderHintText.setVisibility(!sGPTeltaBexView.folderEmpty ? 0 : 8);
                    ViewUtils.runAnimation(ViewUtils.animateLayout(sGPTeltaBexView.sideAreaContainer, 1.0f, 1.0f, 1.0f), 200L);
                }
                ((RecyclerView) sGPTeltaBexView.masterContainer.findViewById(R.id.container_recycler_view)).setVisibility(View.INVISIBLE);
                RelativeLayout container = (RelativeLayout) sGPTeltaBexView.findViewById(R.id.container);
                // Inflating with the container as parent but not attached gives the view layout
                // params of the container's type, which the sizing below reads. The view is added
                // by hand further down.
                FrameLayout folderLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fast_action_view, container, false);
                RecyclerView recyclerView = (RecyclerView) folderLayout.findViewById(R.id.container_recycler_view);
                FrameLayout touchBackground = (FrameLayout) folderLayout.findViewById(R.id.touch_background);
                touchBackground.setOnClickListener(new DispatchClickListener(0, teltaBexWindow));
                recyclerView.setOnTouchListener(new ContainerTouchListener(teltaBexWindow, touchBackground));
                TeltaBexAdapter folderAdapter = new TeltaBexAdapter(context, folderItems, teltaBexWindow.itemListener);
                recyclerView.setAdapter(folderAdapter);
                int columnCount = teltaBexDataManager.columnCount;
                // The grid has columnCount spans and never scrolls vertically.
                recyclerView.setLayoutManager(new NoScrollGridLayoutManager(context, columnCount, 0));
                recyclerView.setHasFixedSize(true);
                folderAdapter.dragHelper.attachToRecyclerView(recyclerView);
                folderAdapter.notifyDataSetChanged();
                int margin = privoRaUtils.getTeltaBexPopupPadding();
                ViewGroup.LayoutParams layoutParams = folderLayout.getLayoutParams();
                // The overlay gets one margin on each side and three in height. For example, with
                // a 1000x1200 container and a margin of 40, it is 920x1080, placed at (40, 40).
                layoutParams.width = container.getWidth() - margin * 2;
                layoutParams.height = container.getHeight() - margin * 3;
                folderLayout.setLayoutParams(layoutParams);
                float offset = margin;
                folderLayout.setX(offset);
                folderLayout.setY(offset);
                // It starts at half size and half opacity and grows to full over 200 ms.
                folderLayout.setAlpha(0.5f);
                folderLayout.setScaleX(0.5f);
                folderLayout.setScaleY(0.5f);
                container.addView(folderLayout);
                folderLayout.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
                // pageLayout and its tag mark the open folder. onEditClicked and removeItem rely
                // on both.
                teltaBexWindow.pageLayout = folderLayout;
                folderLayout.setTag(teltaBexItem);
                teltaBexWindow.hiddenAdapter = folderAdapter;
                teltaBexDataManager.updateAppsConfigActivity();
                return;
            }
        } else {
            TaskItem taskItem = teltaBexItem.icon;
            int taskIndex;
            // A task with index 0 or less, or a negative result from startRecentTask, falls back
            // to launching the component from key.
            if (taskItem == null || (taskIndex = taskItem.index) <= 0 || teltaBexWindow.recentAppsManager.startRecentTask(taskIndex) < 0) {
                // In multi-window mode the app is started on a task from its key. Otherwise it is
                // started from the key's component, and the item is removed if that start returns
                // false. The window hides in every case.
                if (PrivoRaUtils.isMultiWindowMode()) {
                    privoRaUtils.startActivityOnTask(str, i);
                } else if (!privoRaUtils.startActivityAsUser2(ComponentName.unflattenFromString(str), null, i)) {
                    removeItem(teltaBexItem);
                }
            }
        }
        teltaBexWindow.hideWindow();
    }

    /**
     * Removes an item from wherever it currently lives. That is the open folder, or a confirmation
     * dialog for a non-empty folder, or the saved page items, or the recent tasks list. Every path
     * then updates the config activity and vibrates.
     */
    public final void removeItem(TeltaBexItem teltaBexItem) {
        Log.i("SGPTeltaBexWindow", "removeItem() item=" + teltaBexItem);
        TeltaBexWindow teltaBexWindow = this.window;
        ArrayList arrayList = teltaBexWindow.recentApps;
        TeltaBexDataManager teltaBexDataManager = teltaBexWindow.teltaBexConfig;
        TeltaBexWindow.scheduleHide(teltaBexWindow);
        View view = teltaBexWindow.pageLayout;
        ArrayList arrayList2;
        if (view != null) {
            // The overlay's tag is the open folder item. Its list is trimmed and saved, and the
            // folder's adapter is reloaded from it.
            TeltaBexItem teltaBexItem2 = (TeltaBexItem) view.getTag();
            teltaBexItem2.folderItems.remove(teltaBexItem);
            teltaBexWindow.hiddenAdapter.setItems(teltaBexItem2.folderItems);
            teltaBexDataManager.savePreference();
        } else if (teltaBexItem.type == 5 && (arrayList2 = teltaBexItem.folderItems) != null && !arrayList2.isEmpty()) {
            TeltaBexWindow.showDeleteConfirm(teltaBexWindow, teltaBexItem);
        } else {
            TaskItem taskItem = teltaBexItem.icon;
            // An item with no task icon is a saved item. It is dropped from the data manager,
            // saved, and the current page is reloaded.
            if (taskItem == null) {
                Log.i("SGPTeltaBexDataManager", "removeItem() item=" + teltaBexItem);
                teltaBexDataManager.items.remove(teltaBexItem);
                teltaBexDataManager.savePreference();
                teltaBexWindow.currentAdapter.setItems(teltaBexDataManager.getPageItems(teltaBexWindow.currPage));
            } else {
                // A recent task is removed through the recents manager using its index and the
                // component parsed from its label. When the last one goes, the window hides.
                ComponentName componentNameUnflattenFromString = ComponentName.unflattenFromString(taskItem.label);
                teltaBexWindow.recentAppsManager.removeTask2(teltaBexItem.icon.index, componentNameUnflattenFromString);
                arrayList.remove(teltaBexItem);
                teltaBexWindow.currentAdapter.setItems(arrayList);
                if (arrayList.size() == 0) {
                    teltaBexWindow.hideWindow();
                }
            }
        }
        teltaBexDataManager.updateAppsConfigActivity();
        teltaBexWindow.screenConfig.performVibration(teltaBexWindow.containerView);
    }
}
