/*
 * Dismiss callback shared by two activities. Type 0 finishes the colour picker activity, so
 * dismissing its dialog also closes the picker. Any other type casts the target to the settings
 * activity and returns without further action.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.samsung.android.tornetra.settings.SGPColorPickerActivity;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final ComponentActivity target;

    public DismissListener(ComponentActivity activityHost, int i) {
        this.type = i;
        this.target = activityHost;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException unless the target is the colour picker, so
                // type 0 must only be paired with that activity.
                Activity activity = (SGPColorPickerActivity) this.target;
                Log.d("SGPColorPickerActivity", "onDismiss()");
                activity.finish();
                return;
            default:
                SGPSettingsActivity activity2 = (SGPSettingsActivity) this.target;
                return;
        }
    }
}
