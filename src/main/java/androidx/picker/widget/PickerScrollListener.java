/*
 * Scroll listener that, for kind 0, hides the soft keyboard from the picker's window once the user
 * starts dragging the list; other kinds ignore scroll state changes.
 */
package androidx.picker.widget;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

public final class PickerScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final SeslAppPickerView picker;

    public PickerScrollListener(SeslAppPickerView appPickerView, int i) {
        this.kind = i;
        this.picker = appPickerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 0:
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so settling or idle transitions leave
                // the keyboard alone.
                if (newState == 1) {
                    SeslAppPickerView pickerView = this.picker;
                    ((InputMethodManager) pickerView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(pickerView.getWindowToken(), 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
