/*
 * Click handler for the main settings screen, with the behaviour picked by mode. Mode 0 opens more
 * settings. Mode 1 locks the view for 500 ms through ClickableResetRunnable mode 3 and opens the
 * colour picker. Mode 2 adds or removes an extra handle depending on the clicked view's id, then
 * refreshes the screen. Any other mode opens the gesture detail screen.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPColorPickerActivity;
import com.samsung.android.tornetra.settings.SGPGestureDetailActivity;
import com.samsung.android.tornetra.settings.SGPMoreSettingActivity;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final SGPSettingsActivity activity;

    public SettingsClickListener(SGPSettingsActivity sgpSettingsActivity, final int i) {
        this.mode = i;
        this.activity = sgpSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                final Intent intent = new Intent(this.activity.context, SGPMoreSettingActivity.class);
                intent.setFlags(268435456);
                this.activity.context.startActivity(intent);
                return;
            case 1:
                v.setClickable(false);
                new Handler().postDelayed(new ClickableResetRunnable(v, 3), 500L);
                final Intent intent2 = new Intent(this.activity.context, SGPColorPickerActivity.class);
                intent2.setFlags(268435456);
                intent2.putExtra("type", "handle_color");
                // Index 0 makes this colour entry always edit the first handle.
                intent2.putExtra("index", 0);
                this.activity.context.startActivity(intent2);
                return;
            case 2:
                final int id = v.getId();
                // In mode 2 only add_handle and remove_handle act; any other id returns with no
                // change.
                if (id != R.id.add_handle) {
                    if (id == R.id.remove_handle) {
                        this.activity.handlerState.removeExtraHandle();
                        // The screen is refreshed right after the handler state changes, so it
                        // reflects the new handle count.
                        this.activity.refreshUi();
                    }
                    return;
                }
                this.activity.handlerState.addExtraHandle();
                this.activity.refreshUi();
                return;
            default:
                final Intent intent3 = new Intent(this.activity.context, SGPGestureDetailActivity.class);
                intent3.setFlags(268435456);
                this.activity.context.startActivity(intent3);
        }
    }
}
