/*
 * Deletes a whole app entry from the context menu data when a config row's delete button is
 * clicked, then reloads the activity's app list. The clicked view's tag holds the ContextMenuItem
 * set by ContextMenuConfigAdapter, and its component selects the entry to remove.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import app.gesture.splitscreen.ContextMenuData;
import app.gesture.splitscreen.ContextMenuDataManager;

public final class ContextMenuRemoveClickListener implements View.OnClickListener {
    public final ContextMenuConfigAdapter adapter;

    public ContextMenuRemoveClickListener(ContextMenuConfigAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ContextMenuItem item = (ContextMenuItem) view.getTag();
        ContextMenuDataManager dataManager = this.adapter.activity.appStore;
        ComponentName cn = item.componentName;
        Log.i("SGPContextMenuDataManager", "removeContextMenu() cn=" + cn);
        if (cn != null) {
            ArrayList menus = dataManager.entries;
            int menuCount = menus.size();
            // Removes only the first entry with that component; the loop stops right after the
            // removal, so the shortened list is not read further.
            for (int i = 0; i < menuCount; i++) {
                ContextMenuData data = (ContextMenuData) menus.get(i);
                if (data.componentName.equals(cn)) {
                    dataManager.entries.remove(data);
                    break;
                }
            }
            // Saved whenever the component is non-null, even if no entry matched.
            dataManager.savePreference();
        }
        // The app list is rebuilt by the activity first, then its adapter is told to redraw.
        this.adapter.activity.loadApplicationList();
        this.adapter.activity.listAdapter.notifyDataSetChanged();
    }
}
