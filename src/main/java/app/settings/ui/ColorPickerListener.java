package app.settings.ui;

import android.util.Log;

import androidx.activity.d;
import com.samsung.android.tornetra.settings.SGPColorPickerActivity;

/**
 * Colour picker callbacks; a() fires on each colour change and b() when a colour is set.
 */
public final class ColorPickerListener implements androidx.picker3.widget.l_2 {
    public final SGPColorPickerActivity activity;

    public ColorPickerListener(SGPColorPickerActivity ac) {
        activity = ac;
    }

    public void a(int i) {
        d pendingAction = activity.pendingAction;
        // Handle colours are applied at once; other types are debounced below.
        if (activity.type.equals("handle_color")) {
            activity.applyColor(i);
            return;
        }
        activity.lastColor = i;
        // Removing before posting means a run of changes within 50 ms triggers only one pending
        // action, using the last colour.
        activity.handler.removeCallbacks(pendingAction);
        activity.handler.postDelayed(pendingAction, 50);
    }

    /**
     * The chosen colour goes into both currentColor and handleColor before it is applied.
     */
    public void b(int i) {
        Log.d("SGPColorPickerActivity", "onColorSet() color=0x" + Integer.toHexString(i));
        activity.isCancelled = true;
        activity.currentColor = i;
        activity.handleColor = i;
        activity.applyColor(i);
    }
}
