/*
 * Single click listener that picks its behaviour by an action code fixed at construction, and
 * casts the target to match. Action 0 is the delete button on a quick-tools row: it removes the
 * row's item from the adapter list, persists the list, and refreshes the view. Every other code
 * treats the target as the config activity and finishes it, which serves as the back button.
 */
package com.samsung.android.tornetra.settings.quicktools;

import app.ui.LogUtils;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;

    public ClickHandler(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                QuickToolsDragCell quickToolsDragCell = (QuickToolsDragCell) callback;
                int cellIndex = QuickToolsDragCell.DEFAULT_INDEX;
                // The tag holds the item key set when the row was bound, so removal is by value
                // rather than position.
                String str = (String) quickToolsDragCell.getTag();
                QuickToolsAdapter quickToolsAdapter = quickToolsDragCell.adapter;
                // The adapter reference is null until the cell has been bound at least once.
                if (quickToolsAdapter != null) {
                    StringBuilder buildLogMessage = LogUtils.buildLogMessage("onItemDeleted() action=", str, ", size=");
                    ArrayList arrayList = quickToolsAdapter.items;
                    buildLogMessage.append(arrayList.size());
                    Log.d("SGPQuickToolsDragAndDropAdapter", buildLogMessage.toString());
                    // At least one tool has to stay in the list
                    if (arrayList.size() < 2) {
                        quickToolsAdapter.settings.showToastResource(R.string.quick_tools_settings_min_msg, false, false);
                        return;
                    } else {
                        // Removes the first equal key, then saves and refreshes in that order;
                        // three items become two on delete, while a single item only shows the
                        // toast.
                        arrayList.remove(str);
                        // Persists the mutated list under the adapter's settings key.
                        quickToolsAdapter.store.saveTaskGroupItems(quickToolsAdapter.settingsKey, arrayList);
                        // A full refresh also re-runs getItemCount, which turns drag off once
                        // fewer than two items remain.
                        quickToolsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            default:
                SGPQuickToolsConfigActivity sGPQuickToolsConfigActivity = (SGPQuickToolsConfigActivity) callback;
                int activityIndex = SGPQuickToolsConfigActivity.DEFAULT_INDEX;
                sGPQuickToolsConfigActivity.finish();
                return;
        }
    }
}
