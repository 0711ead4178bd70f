/*
 * Immutable pairing of an AppPickerView with a PickerRefreshTask; the constructor stores both
 * unchecked.
 */
package androidx.picker.widget;

public final class PickerTaskHolder {
    public final AppPickerView picker;
    public final PickerRefreshTask refreshTask;

    public PickerTaskHolder(AppPickerView appPickarView, PickerRefreshTask pickerRefreshTask) {
        this.picker = appPickarView;
        this.refreshTask = pickerRefreshTask;
    }
}
