/*
 * Shows a colour picker in an AlertDialog and reports the chosen colour to a ColorPickerListener
 * when the done button is pressed. The constructor picks a light or dark theme, adds done and
 * cancel buttons handled by this dialog, attaches window and eye-dropper listeners, and seeds the
 * picker's recent and current colours. onClick then reads the picker's selection and the stored
 * initialColor to decide what to report.
 */
package app.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.picker3.widget.SeslColorPicker;

import com.samsung.android.gtscell.R;
import com.samsung.android.tornetra.settings.SGPColorPickerActivity;

import androidx.appcompat.app.AlertDialog;

import app.settings.ui.ColorPickerListener;

import java.util.ArrayList;

public final class ColorPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public final ColorPickerListener listener;
    public final SeslColorPicker picker;
    public Integer initialColor = null;

    /**
     * Resolves isLightTheme through references. Nonzero data, as for true, picks the light
     * overlay. False, or an attribute that fails to resolve and leaves data at zero, picks the
     * dark one.
     */
    private static int getDialogTheme(SGPColorPickerActivity context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.isLightTheme, typedValue, true);
        return typedValue.data != 0
                ? com.samsung.android.tornetra.R.style.ThemeOverlay_AppCompat_Light_Dialog
                : R.style.ThemeOverlay_AppCompat_Dialog;
    }

    public ColorPickerDialog(SGPColorPickerActivity context, ColorPickerListener listener, int color, int[] mRecentColors) {
        super(context, getDialogTheme(context));
        int index = 0;
        final Activity eyeDropperActivity = findActivity(context);
        // The dialog's own context carries the chosen overlay theme, so the layout and button
        // labels resolve against it.
        Context context1 = getContext();
        LayoutInflater from = LayoutInflater.from(context1);
        View inflate = from.inflate(com.samsung.android.tornetra.R.layout.sesl_color_picker_oneui_3_dialog, null);
        String string = context1.getString(com.samsung.android.tornetra.R.string.sesl_picker_done);
        setView(inflate);
        // -1 is DialogInterface.BUTTON_POSITIVE, the only button onClick acts on.
        setButton(-1, string, this);
        String string2 = context1.getString(com.samsung.android.tornetra.R.string.sesl_picker_cancel);
        // -2 is BUTTON_NEGATIVE; onClick ignores it, so cancelling reports nothing.
        setButton(-2, string2, this);
        // 1 is Window.FEATURE_NO_TITLE, requested here before the dialog installs its content on
        // first show.
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            // 32 is SOFT_INPUT_ADJUST_PAN, so an open keyboard pans the window instead of resizing
            // it.
            window.setSoftInputMode(32);
            window.getDecorView().setOnApplyWindowInsetsListener(new CutoutModeListener(window));
        }
        this.listener = listener;
        SeslColorPicker seslColorPicker = (SeslColorPicker) inflate.findViewById(com.samsung.android.tornetra.R.id.sesl_color_picker_content_view);
        this.picker = seslColorPicker;
        seslColorPicker.setEyeDropperDisable(true);
        seslColorPicker.setOnEyeDropperListener(new EyeDropperListener(this, context, eyeDropperActivity));
        ArrayList arrayList = seslColorPicker.getRecentColorInfo().recentColors;
        // Null adds no recent colours. At most SeslColorPicker.RECENT_COLOR_LIMIT entries are
        // copied, and any beyond that are dropped.
        if (mRecentColors != null) {
            if (mRecentColors.length <= SeslColorPicker.RECENT_COLOR_LIMIT) {
                for (int recentColor : mRecentColors) {
                    arrayList.add(Integer.valueOf(recentColor));
                }
            } else {
                // index is still 0 from its declaration, so only the first RECENT_COLOR_LIMIT
                // entries are kept, in array order.
                for (; index < SeslColorPicker.RECENT_COLOR_LIMIT; index++) {
                    arrayList.add(Integer.valueOf(mRecentColors[index]));
                }
            }
        }
        seslColorPicker.getRecentColorInfo().currentColor = color;
        // Kept so onClick can report the starting colour when the user picked no colour.
        this.initialColor = color;
        // Runs last so the redraw sees both the added recent colours and the current colour.
        seslColorPicker.updateRecentColorLayout();
    }

    /**
     * Recurses through ContextWrapper base contexts until an Activity is found. Null input, or a
     * chain ending at a non-wrapper Context, yields null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ColorPickerListener colorPickerListener;
        if (which == -1) {
            // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, hiding any keyboard opened in the picker before
            // the result is reported.
            getWindow().setSoftInputMode(3);
            SeslColorPicker seslColorPicker = this.picker;
            Integer pickedColor = seslColorPicker.getPickedColor();
            // Without a picked colour, selectedColor keeps whatever it already held, which may be
            // null.
            if (pickedColor != null) {
                seslColorPicker.getRecentColorInfo().selectedColor = pickedColor;
            }
            Integer color = seslColorPicker.getRecentColorInfo().selectedColor;
            if (this.listener != null) {
                // With no colour picked by the user and initialColor set, the starting colour is
                // reported instead of the picker's current one.
                if (!seslColorPicker.isColorChanged()) {
                    Integer initial = this.initialColor;
                    if (initial != null) {
                        colorPickerListener = this.listener;
                        colorPickerListener.onColorSelected(initial);
                        return;
                    }
                }
                // Reached when the picker reports a change or initialColor is null; a null
                // selection then sends no callback.
                if (color != null) {
                    colorPickerListener = this.listener;
                    colorPickerListener.onColorSelected(color);
                }
            }
        }
    }
}
