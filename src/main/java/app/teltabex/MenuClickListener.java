/*
 * Handles taps inside the panel's popup menu. Kind 0 is set on each item row and launches that
 * row's item in split or popup view; any other kind is set on the full-screen background and only
 * hides the menu. The row's tag, set by PopupMenu.bindMenuItem, supplies the item.
 */
package app.teltabex;

import android.content.ComponentName;
import android.util.Log;
import android.view.View;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.TaskItem;

public final class MenuClickListener implements View.OnClickListener {

    public final PopupMenu popup;

    public MenuClickListener(PopupMenu popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                TeltaBexItem teltaBexItem = (TeltaBexItem) view.getTag();
                PopupMenu popupMenu = this.popup;
                popupMenu.settings.performVibration(popupMenu.popupView);

                TeltaBexPresenter teltaBexPresenter = popupMenu.callback;
                int id = view.getId();
                TeltaBexWindow teltaBexWindow = teltaBexPresenter.window;
                PrivoRaUtils privoRaUtils = teltaBexWindow.screenConfig;

                Log.i("SGPTeltaBexWindow", "onMenuSelected()");

                // In multi-window mode the item is started on a task by its own index; otherwise a
                // split is launched with its TaskItem's index, or -1 when it has none.
                if (id == R.id.menu_item_split_view) {
                    TaskItem taskItem = teltaBexItem.icon;
                    String key = teltaBexItem.key;
                    int taskIndex = -1;
                    if (taskItem != null) {
                        taskIndex = taskItem.index;
                    }
                    if (PrivoRaUtils.isMultiWindowMode()) {
                        privoRaUtils.startActivityOnTask(key, teltaBexItem.index);
                    } else {
                        teltaBexWindow.appConfig.launchSplitWithTask(key, taskIndex);
                    }
                }
                if (id == R.id.menu_item_popup_view) {
                    // Popup view launches the component flattened in the key, passing the item's
                    // index.
                    ComponentName componentName = ComponentName.unflattenFromString(teltaBexItem.key);
                    int itemIndex = teltaBexItem.index;
                    privoRaUtils.startActivityPopupView(itemIndex, componentName);
                }
                // Both the menu and the panel window are hidden after any row tap, even one
                // matching neither id.
                teltaBexWindow.appLoader.hide();
                teltaBexWindow.hideWindowAnim();
                break;
            default:
                this.popup.callback.window.appLoader.hide();
                break;
        }
    }

    public final int kind;
}
