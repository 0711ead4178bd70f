/*
 * Holds the dialog, activity context and unwrapped activity that ColorPickerDialog passes in when
 * it registers this object as the picker's eye-dropper listener.
 */
package app.colorpicker;

import android.app.Activity;

import androidx.picker3.widget.SeslColorPicker;

import com.samsung.android.tornetra.settings.SGPColorPickerActivity;

public final class EyeDropperListener implements SeslColorPicker.OnEyeDropperListener {
    public final ColorPickerDialog dialog;
    public final SGPColorPickerActivity context;
    /**
     * May be null, since findActivity returns null when no Activity is found.
     */
    public final Activity eyeDropperActivity;

    public EyeDropperListener(ColorPickerDialog dialog, SGPColorPickerActivity context, Activity eyeDropperActivity) {
        this.dialog = dialog;
        this.context = context;
        this.eyeDropperActivity = eyeDropperActivity;
    }
}
