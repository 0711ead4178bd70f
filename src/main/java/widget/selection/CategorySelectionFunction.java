/*
 * Adapts a CategorySelectableItem to a one-argument callback whose kind, fixed at construction,
 * picks which of two static item functions receives the boolean.
 */
package widget.selection;

import androidx.picker.loader.select.CategorySelectableItem;

import callbacks.UnaryOperation;

public final class CategorySelectionFunction implements UnaryOperation {
    public final int kind;

    public final CategorySelectableItem item;

    public CategorySelectionFunction(
            CategorySelectableItem item,
            int kind
    ) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0:
                return CategorySelectableItem.g(this.item, ((Boolean) value).booleanValue());
            default:
                return CategorySelectableItem.i(this.item, ((Boolean) value).booleanValue());
        }
    }
}
