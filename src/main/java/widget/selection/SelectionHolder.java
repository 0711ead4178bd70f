/*
 * Plain holder of an adapter, a selected item and a selection map; its fields are public, mutable
 * and start null.
 */
package widget.selection;

import app.teltabex.DelegateAdapter;

import androidx.picker.loader.select.AllAppsSelectableItem;

import java.util.LinkedHashMap;

public final class SelectionHolder {
    public DelegateAdapter adapter;

    public AllAppsSelectableItem selectedItem;

    public LinkedHashMap selectionMap;
}
