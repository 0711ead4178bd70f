/*
 * Click handler for a handle row on the settings screen. While the row's switch is on, a click
 * opens the gesture chooser for that handle. The intent carries the side as "left" or "right" and
 * the handle index. While the switch is off, the click only turns the switch on and opens nothing.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.settings.SGPGestureChooserActivity;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;

public final class HandleSwitchClickListener implements View.OnClickListener {
    public final SGPSettingsActivity activity;
    public final Switch handleSwitch;
    public final int position;
    /**
     * Passed through unchanged as the "HANDLE_INDEX" extra.
     */
    public final int index;

    public HandleSwitchClickListener(SGPSettingsActivity sgpSettingsActivity, final Switch sw, final int i, final int i2) {
        this.activity = sgpSettingsActivity;
        this.handleSwitch = sw;
        this.position = i;
        this.index = i2;
    }

    @Override
    public final void onClick(View view) {
        if (this.handleSwitch.isChecked()) {
            final Intent intent = new Intent(this.activity.context, SGPGestureChooserActivity.class);
            intent.setFlags(268435456);
            // 1 is the left handle, 2 the right one
            String side;
            // position must be 1 or 2; any other value makes throw null raise a
            // NullPointerException before the activity starts.
            if (position != 1) {
                if (position != 2) {
                    throw null;
                }
                side = "right";
            } else {
                side = "left";
            }
            intent.putExtra("HANDLE_POSITION", side);
            intent.putExtra("HANDLE_INDEX", index);
            this.activity.context.startActivity(intent);
            return;
        }
        // An off row needs a first click to turn it on before later clicks open the chooser.
        this.handleSwitch.setChecked(true);
    }
}
