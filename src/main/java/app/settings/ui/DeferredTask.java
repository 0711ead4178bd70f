/*
 * Deferred work for the gesture chooser screen, picked by mode. Mode 0 redraws the handle colour
 * swatch from the stored colour of the activity's current handle. Any other mode reports the
 * settings activity state as true to the service.
 */
package app.settings.ui;

import android.graphics.drawable.GradientDrawable;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPGestureChooserActivity;

import app.gesture.splitscreen.PrivoRaUtils;

public final class DeferredTask implements Runnable {
    public final int mode;
    public final SGPGestureChooserActivity activity;

    public DeferredTask(SGPGestureChooserActivity gca, int i) {
        this.mode = i;
        this.activity = gca;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The colour is read fresh from handleSettings for handleIndex, so the swatch
                // shows whatever was saved by the time this runs.
                final int c = activity.handleSettings.getColor(this.activity.handleIndex);
                final GradientDrawable drawable = this.activity.settingsHelper.createHandleDrawable(c, true);
                // The drawable goes on the color_view inside the handler_color row, not on the row
                // itself.
                this.activity.findViewById(R.id.handler_color).findViewById(R.id.color_view).setBackground(drawable);
                return;
            default:
                final SGPGestureChooserActivity gca = this.activity;
                PrivoRaUtils.sendSettingActivityState(gca.context, true);
        }
    }
}
