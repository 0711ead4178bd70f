/*
 * Click handler for a multi-select picker row. It adds or removes the row's AppInfo in the shared
 * selected set and updates the row's selectable silently. It then recomputes a limit flag on the
 * property of every listed row, except running system apps.
 */
package picker;

import androidx.picker.features.observable.ObservableProperty;
import androidx.picker.loader.select.SelectableItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import viewdata.AppItem;

public final class SelectionToggleAction implements kotlin.jvm.functions.Function1 {
    public final SelectableItem selectable;
    public final AppItem selectionItem;
    public final SelectionState state;
    public final ArrayList items;

    public SelectionToggleAction(SelectionState selectionState, AppItem appItem, SelectableItem selectableItem, ArrayList items) {
        this.state = selectionState;
        this.selectionItem = appItem;
        this.selectable = selectableItem;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing means a null argument throws NullPointerException; because selectedSet is a
        // set, selecting an app already in it leaves the count unchanged.
        Boolean selected = (Boolean) value;
        boolean booleanValue = selected;
        SelectionState selectionState = this.state;
        AppItem appItem = this.selectionItem;
        if (booleanValue) {
            // An unassigned selectedSet raises UninitializedPropertyAccessException instead of
            // proceeding; the same check repeats for removal and inside the loop.
            HashSet selectedSet = selectionState.selectedSet;
            if (selectedSet != null) {
                selectedSet.add(appItem.appEntry.getAppInfo());
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedSet");
                throw null;
            }
        } else {
            HashSet selectedSet = selectionState.selectedSet;
            if (selectedSet != null) {
                selectedSet.remove(appItem.appEntry.getAppInfo());
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedSet");
                throw null;
            }
        }
        this.selectable.setValueSilence$picker_app_release(selected);
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            kotlin.Pair pair = (kotlin.Pair) it.next();
            AppItem appItem2 = (AppItem) pair.getFirst();
            SelectableItem selectableItem = (SelectableItem) pair.getSecond();
            // Rows whose entry is both a system app and running keep their property unchanged.
            if (appItem2.appEntry.isSystemApp() && appItem2.appEntry.isRunning()) {
                continue;
            }
            // Example: with maxCount 3, selecting a third app makes the set size 3, so each
            // unselected row's property becomes true and selected rows get false; deselecting one
            // drops the size to 2 and all become false.
            ObservableProperty observableProperty = appItem2.property;
            HashSet selectedSet = selectionState.selectedSet;
            if (selectedSet == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedSet");
                throw null;
            }
            // Flag unselected items once the selected count reaches the maximum
            observableProperty.setValueSilence$picker_app_release(Boolean.valueOf(selectedSet.size() >= selectionState.maxCount && !selectableItem.isSelected()));
        }
        return kotlin.Unit.INSTANCE;
    }
}
