/*
 * Callback that hands a Boolean to one of two static factories chosen by kind:
 * AllAppsSelectableItem for kind 0 and CategorySelectableItem for any other kind.
 */
package widget.selection;

import androidx.picker.loader.select.AllAppsSelectableItem;
import androidx.picker.loader.select.CategorySelectableItem;

import callbacks.UnaryOperation;

public final class SelectableItemConverter implements UnaryOperation {
    public final int kind;

    public SelectableItemConverter(
            int kind
    ) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0:
                return AllAppsSelectableItem.i((Boolean) value);
            default:
                return CategorySelectableItem.j((Boolean) value);
        }
    }
}
