/*
 * Click handler for the rotation screen. Only the support_continous_rotation row reacts, by
 * flipping the rotation switch; null views and other ids are ignored.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPRotationConfigActivity;

public final class RotationConfigClickListener implements View.OnClickListener {
    public final SGPRotationConfigActivity activity;

    public RotationConfigClickListener(SGPRotationConfigActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.support_continous_rotation) {
            Switch rotationSwitch = activity.rotationSwitch;
            rotationSwitch.setChecked(!this.activity.rotationSwitch.isChecked());
        }
    }
}
