/*
 * Dialog button handler for the adjust position setting. Mode 0 sets the adjust position switch
 * on. Any other mode stores "use_adjust_position" as false without touching the switch.
 */
package app.settings.ui;

import android.content.DialogInterface;

import com.samsung.android.tornetra.settings.SGPMoreSettingActivity;

import tornetra.util.AppUtils;

public final class MoreSettingDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SGPMoreSettingActivity activity;

    public MoreSettingDialogListener(SGPMoreSettingActivity sgpMoreSettingActivity, int i) {
        this.mode = i;
        this.activity = sgpMoreSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                this.activity.adjustPositionSwitch.setChecked(true);
                return;
            default:
                AppUtils.putPrefBoolean(this.activity.context, "use_adjust_position", false);
        }
    }
}
