package app.settings.ui;

import android.util.Log;

import androidx.activity.DeferredUiTask;
import androidx.picker3.widget.SeslColorPicker;
import com.samsung.android.tornetra.settings.SGPColorPickerActivity;

/**
 * Colour picker callbacks; onColorChanged() fires on each colour change and onColorSelected()
 * when a colour is set.
 */
public final class ColorPickerListener implements SeslColorPicker.OnColorChangedListener {
    public final SGPColorPickerActivity activity;

    public ColorPickerListener(SGPColorPickerActivity ac) {
        activity = ac;
    }

    @Override
    public void onColorChanged(int i) {
        DeferredUiTask pendingAction = activity.mPreviewColorRunnable;
        // Handle colours are applied at once; other types are debounced below.
        if (activity.mType.equals("handle_color")) {
            activity.applyColor(i);
            return;
        }
        activity.mLastColor = i;
        // Removing before posting means a run of changes within 50 ms triggers only one pending
        // action, using the last colour.
        activity.mHandler.removeCallbacks(pendingAction);
        activity.mHandler.postDelayed(pendingAction, 50);
    }

    /**
     * The chosen colour goes into both mCurrentColor and mHandleColor before it is applied.
     */
    public void onColorSelected(int i) {
        Log.d("SGPColorPickerActivity", "onColorSet() color=0x" + Integer.toHexString(i));
        activity.isCancel = true;
        activity.mCurrentColor = i;
        activity.mHandleColor = i;
        activity.applyColor(i);
    }
}
