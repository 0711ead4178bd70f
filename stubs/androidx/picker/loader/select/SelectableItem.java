// Stand-in for the device maker's picker selection item androidx.picker.loader.select.SelectableItem
// (not served): the selected state of one picker entry, an ObservableProperty of it (see there).
package androidx.picker.loader.select;

import androidx.picker.features.observable.ObservableProperty;

public class SelectableItem extends ObservableProperty<Boolean> {
    public SelectableItem() {
        super(Boolean.FALSE);
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(getValue());
    }
}
