package androidx.picker.widget;

import android.view.inputmethod.InputMethodManager;

import scroll.ScrollListenerBase;

public final class PickerScrollListener extends ScrollListenerBase {
    public final int kind;
    public final AppPickerView picker;

    public PickerScrollListener(AppPickerView appPickerView, int i) {
        this.kind = i;
        this.picker = appPickerView;
    }

    @Override // scroll.ScrollListenerBase
    public final void onScrollStateChanged(int newState) {
        // Only kind 0 reacts, and only to scroll state 1. It then hides the soft keyboard from
        // this picker's window. Other kinds ignore scroll changes.
        switch (kind) {
            case 0:
                if (newState == 1) {
                    AppPickerView pickerView = this.picker;
                    ((InputMethodManager) pickerView.context.getSystemService("input_method")).hideSoftInputFromWindow(pickerView.getWindowToken(), 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
