/*
 * Applies a color when one of the first six child views of the picker's u is clicked, by matching
 * the clicked view against u's children and reading the color at the same index in y.
 */
package androidx.picker.widget;

import android.view.View;

import androidx.picker3.widget.SeslColorPicker;

public final class k_2 implements View.OnClickListener {
    public final SeslColorPicker picker;

    public k_2(SeslColorPicker seslColorPicker) {
        this.picker = seslColorPicker;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SeslColorPicker seslColorPicker = this.picker;
        int size = seslColorPicker.y.size();
        // The bound is the smaller of y's size and 6, so children past index 5 never match, and
        // the loop keeps going after a match.
        for (int i = 0; i < size && i < 6; i++) {
            if (seslColorPicker.u.getChildAt(i).equals(view)) {
                int intValue = ((Integer) seslColorPicker.y.get(i)).intValue();
                seslColorPicker.i.setColor(intValue);
                seslColorPicker.a(intValue);
            }
        }
    }
}
