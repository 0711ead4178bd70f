/*
 * A click on the support_click_action row flips the activity's click-action switch, and setChecked
 * then reports the change to any listener on that switch, such as CheckedChangeListener kind 0.
 */
package com.samsung.android.tornetra.settings.quicktools;

import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.R;

public final class SupportClickToggleListener implements View.OnClickListener {

    public final SGPQuickToolsConfigActivity activity;


    public SupportClickToggleListener(SGPQuickToolsConfigActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // A null view or any other id is ignored.
        if (v == null || v.getId() != R.id.support_click_action) {
            return;
        }

        Switch clickSwitch = activity.mClickActionSwitch;
        clickSwitch.setChecked(!clickSwitch.isChecked());
    }
}
