/*
 * Row click handler for the gesture chooser. Mode 0 flips the long swipe switch, and any other
 * mode flips the align switch, so the whole row acts like its switch.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.settings.SGPGestureChooserActivity;

public final class HandleSwitchToggleListener implements View.OnClickListener {
    public final int mode;
    public final SGPGestureChooserActivity activity;

    public HandleSwitchToggleListener(SGPGestureChooserActivity gca, final int i) {
        this.mode = i;
        this.activity = gca;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                final Switch longSwitch = this.activity.longSwipeSwitch;
                longSwitch.setChecked(!this.activity.longSwipeSwitch.isChecked());
                return;
            default:
                final Switch alignSwitch = this.activity.alignSwitch;
                alignSwitch.setChecked(!this.activity.alignSwitch.isChecked());
        }
    }
}
