/*
 * One click listener serves two roles, selected by type. Type 0 deletes the tagged action from a
 * softkey list row. Any other value closes the settings screen. The target is cast to
 * SoftkeyDragCell or SGPSoftkeyConfigActivity to match, so pairing a type with the wrong target
 * throws ClassCastException.
 */
package com.samsung.android.tornetra.settings.softkey;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.samsung.android.tornetra.R;

public final class SoftkeyClickListener implements View.OnClickListener {

    // 0: delete button of a list cell, otherwise: back button of the settings screen
    public final int type;
    public final KeyEvent.Callback target;

    public SoftkeyClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // SoftkeyDragCell creates this listener with type 0, and SGPSoftkeyConfigActivity creates
        // it with type 1.
        switch (this.type) {
            case 0:
                KeyEvent.Callback callback = this.target;
                SoftkeyDragCell cell = (SoftkeyDragCell) callback;
                int i = SoftkeyDragCell.NO_POSITION;
                // The tag is the action code that SoftkeyDragAdapter.onBindViewHolder stored on
                // the cell.
                String action = (String) cell.getTag();
                SoftkeyDragAdapter adapter = cell.adapter;
                // adapter is set only when the cell is bound, so a click on an unbound cell does
                // nothing.
                if (adapter != null) {
                    Log.i(
                            "SGPSoftkeyDragAndDropAdapter",
                            "onItemDeleted() "
                                    + "action="
                                    + action
                                    + ", size="
                                    + adapter.actions.size());

                    // At least one action always stays. With 1 item a toast is shown and nothing
                    // is removed, while with 2 items the tapped one is removed, leaving 1.
                    if (adapter.actions.size() < 2) {
                        adapter.settings.showToastResource(R.string.quick_tools_settings_min_msg, false, false);
                    } else {
                        // remove(Object) drops the first entry equal to the code. The list is then
                        // written to preferences before the view refreshes.
                        adapter.actions.remove(action);
                        adapter.savePreference();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                Activity activity = (SGPSoftkeyConfigActivity) this.target;
                int i2 = SGPSoftkeyConfigActivity.NONE;
                activity.finish();
                break;
        }
    }
}
