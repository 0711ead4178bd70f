/*
 * Handles three kinds of view click, chosen by the kind given to the constructor. Kind 0 deletes
 * one shortcut row from the drag-and-drop list, kind 1 closes the config screen, and any other
 * value closes the detail screen. The delete path works through the row's adapter: it trims the
 * adapter's name list, removes the matching shortcut from the data manager's entries for the
 * adapter's component, saves, and redraws. The target must be of the type each kind casts it to.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

import app.gesture.splitscreen.ContextMenuData;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.ContextMenuItem;
import app.gesture.splitscreen.PrivoRaUtils;
import app.ui.LogUtils;

public final class ContextMenuActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick.
     */
    public final int kind;
    /**
     * Cast per kind when clicked, so a target of the wrong type throws ClassCastException at click
     * time.
     */
    public final KeyEvent.Callback target;

    public ContextMenuActionClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ContextMenuDataManager dataManager;
                ContextMenuDragCell cell = ((ContextMenuDragCell) this.target);
                // The row's tag holds the shortcut label, which ContextMenuDragAndDropAdapter sets
                // when it binds the row.
                String itemName = (String) cell.getTag();
                final ContextMenuDragAndDropAdapter adapter = cell.adapter;
                // Without an adapter there is no list or data manager to update, so the click is
                // ignored.
                if (adapter != null) {
                    dataManager = adapter.dataManager;
                    PrivoRaUtils settings = adapter.settings;

                    Log.d("SGPContextMenuDragAndDropAdapter",
                            LogUtils.newBuilder("onItemDeleted() action=", itemName, ", size=").append(adapter.items.size()).toString());
                    // The last shortcut cannot be deleted: with fewer than two items the toast
                    // shows and nothing changes. The check runs before any removal, so this path
                    // never empties the list.
                    if (adapter.items.size() < 2) {
                        settings.showToastResource(R.string.quick_tools_settings_min_msg, false, false);
                        return;
                    }

                    // Removes the name from the displayed list first; the stored data is updated
                    // below by matching component and label.
                    adapter.items.remove(itemName);

                    // The adapter keeps the component as a flattened string. If it does not parse,
                    // or the label is empty, the stored data is left as it is, but the displayed
                    // list has already lost the name.
                    ComponentName cn = ComponentName.unflattenFromString(adapter.componentName);
                    if (cn != null && !TextUtils.isEmpty(itemName)) {
                        Log.i("SGPContextMenuDataManager",
                                "deleteContextMenuShortcut() cn=" + cn + ", action=" + itemName);
                        ArrayList menus = dataManager.entries;
                        int menuCount = menus.size();
                        // Finds the entry whose component equals cn and removes only the first
                        // shortcut with that label, then leaves both loops at once. It saves only
                        // when something was removed.
                        search:
                        for (int i = 0; i < menuCount; i++) {
                            ContextMenuData data = (ContextMenuData) menus.get(i);
                            if (data == null) {
                                continue;
                            }
                            ArrayList shortcuts = data.menuItems;
                            ComponentName dataComponent = data.componentName;
                            if (dataComponent != null && dataComponent.equals(cn)) {
                                int shortcutCount = shortcuts.size();
                                for (int j = 0; j < shortcutCount; j++) {
                                    ContextMenuItem shortcut = (ContextMenuItem) shortcuts.get(j);
                                    if (shortcut != null && itemName.equals(shortcut.label)) {
                                        shortcuts.remove(shortcut);
                                        dataManager.savePreference();
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Reads the component's items again after the removal. If exactly one is left,
                    // the help toast explains that it can no longer be deleted.
                    ArrayList menuItems = dataManager.findEntryItems(cn);
                    if (menuItems != null && menuItems.size() == 1) {
                        settings.showToastResource(R.string.context_menu_only_one_action_help, false, true);
                        return;
                    }
                    break;
                } else {
                    return;
                }
            case 1:
                ((SGPContextMenuConfigActivity) this.target).finish();
                break;
            default:
                ((SGPContextMenuDetailActivity) this.target).finish();
                break;
        }
    }
}
