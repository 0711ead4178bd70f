/*
 * Click handler for the gesture detail screen. The quick vibration and quick action rows flip
 * their switch, so tapping anywhere on the row acts like tapping the switch. The two angle rows
 * open an AngleGestureTask window, true for the long row and false for the short one. When the
 * device state forbids that, a toast shows instead. Null views and other ids are ignored.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPGestureDetailActivity;

import app.gesture.angle.AngleGestureTask;

public final class GestureDetailClickListener implements View.OnClickListener {
    public final SGPGestureDetailActivity activity;

    public GestureDetailClickListener(SGPGestureDetailActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id != R.id.use_quick_vibration) {
                switch (id) {
                    case R.id.gesture_angle_long:
                        // The checks run in order: restricted landscape, then a top task in window
                        // mode 5, then mode 6. Only the first match shows a toast, so in
                        // restricted landscape with a split task only the landscape message
                        // appears.
                        if (this.activity.settings.isLandscape() && this.activity.settings.isLandscapeRestricted()) {
                            this.activity.settings.showToastResource(R.string.cannot_use_in_landscape_mode, false, false);
                        } else if (this.activity.settings.isTaskWindowMode5(this.activity.settings.getTopTaskId())) {
                            this.activity.settings.showToastResource(R.string.cannot_use_in_popup_view, false, false);
                        } else if (this.activity.settings.isTaskWindowMode6(this.activity.settings.getTopTaskId())) {
                            this.activity.settings.showToastResource(R.string.cannot_use_in_split_view, false, false);
                        } else {
                            // Any current angle window is hidden before the field is overwritten
                            // with the new one.
                            this.activity.hideAngleWindow();
                            // The boolean argument is what separates this row from
                            // gesture_angle_short below: true here, false there.
                            this.activity.angleWindow = new AngleGestureTask(this.activity.appContext, true);
                            this.activity.angleWindow.show();
                        }
                        return;
                    case R.id.gesture_angle_short:
                        if (this.activity.settings.isLandscape() && this.activity.settings.isLandscapeRestricted()) {
                            this.activity.settings.showToastResource(R.string.cannot_use_in_landscape_mode, false, false);
                        } else if (this.activity.settings.isTaskWindowMode5(this.activity.settings.getTopTaskId())) {
                            this.activity.settings.showToastResource(R.string.cannot_use_in_popup_view, false, false);
                        } else if (this.activity.settings.isTaskWindowMode6(this.activity.settings.getTopTaskId())) {
                            this.activity.settings.showToastResource(R.string.cannot_use_in_split_view, false, false);
                        } else {
                            this.activity.hideAngleWindow();
                            this.activity.angleWindow = new AngleGestureTask(this.activity.appContext, false);
                            this.activity.angleWindow.show();
                        }
                        return;
                    case R.id.quick_action_long:
                        Switch quickActionLongSwitch = this.activity.quickActionLongSwitch;
                        // The switch is read and set on the same field, so each tap flips it once.
                        quickActionLongSwitch.setChecked(!this.activity.quickActionLongSwitch.isChecked());
                        return;
                    case R.id.quick_action_short:
                        Switch quickActionShortSwitch = this.activity.quickActionShortSwitch;
                        quickActionShortSwitch.setChecked(!this.activity.quickActionShortSwitch.isChecked());
                        return;
                    default:
                        // Ids with no case fall here and do nothing.
                        return;
                }
            } else {
                // use_quick_vibration is kept out of the switch and flipped here the same way as
                // the quick action rows.
                Switch quickVibrationSwitch = this.activity.quickVibrationSwitch;
                quickVibrationSwitch.setChecked(!this.activity.quickVibrationSwitch.isChecked());
            }
        }
    }
}
