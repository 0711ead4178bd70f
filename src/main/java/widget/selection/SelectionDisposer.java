/*
 * On dispose, passes the stored Disposable and item list to a static AllAppsSelectableItem helper
 * for kind 0, or to a CategorySelectableItem helper for any other kind.
 */
package widget.selection;

import androidx.picker.loader.select.AllAppsSelectableItem;
import androidx.picker.loader.select.CategorySelectableItem;

import java.util.ArrayList;

import s8.Disposable;

public final class SelectionDisposer implements Disposable {
    public final int kind;

    public final Disposable delegate;

    public final ArrayList items;

    public SelectionDisposer(
            Disposable delegate,
            ArrayList items,
            int kind
    ) {
        this.kind = kind;
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                AllAppsSelectableItem.j(this.delegate, this.items);
                break;
            default:
                CategorySelectableItem.h(this.delegate, this.items);
                break;
        }
    }
}
