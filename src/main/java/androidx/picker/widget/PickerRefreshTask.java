/*
 * Runnable whose int type chooses one refresh action on an AppPickerView: 0 updates the sections,
 * 1 collects the SelectableItem of each ItemEntry in the entries list and passes them to the
 * selection holder's selected item through reset, and any other value invalidates the view. The
 * picker's state is read when run executes, not at construction.
 */
package androidx.picker.widget;

import androidx.picker.loader.select.AllAppsSelectableItem;
import androidx.picker.loader.select.SelectableItem;

import java.util.ArrayList;
import java.util.List;

import entry.ItemEntry;
import entry.SectionEntry;
import widget.selection.SelectionHolder;

public final class PickerRefreshTask implements Runnable {
    public final AppPickerView picker;
    public final int type;

    public PickerRefreshTask(AppPickerView appPickerView, int i) {
        this.type = i;
        this.picker = appPickerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = type;
        AppPickerView appPickerView = this.picker;
        switch (i) {
            case 0:
                appPickerView.sections.update();
                return;
            case 1:
                ArrayList arrayList = new ArrayList();
                // The list is cast unchecked; entries that are not ItemEntry, or whose
                // selectableItem is null, are skipped.
                for (SectionEntry sectionEntry : (List<SectionEntry>) appPickerView.entries.items) {
                    if (sectionEntry instanceof ItemEntry) {
                        SelectableItem selectableItem = ((ItemEntry) sectionEntry).selectableItem;
                        if (selectableItem != null) {
                            arrayList.add(selectableItem);
                        }
                    }
                }
                SelectionHolder selectionHolder2 = appPickerView.selectionHolder;
                AllAppsSelectableItem allAppsSelectableItem = selectionHolder2.selectedItem;
                // Without a selected item, the collected list is simply discarded.
                if (allAppsSelectableItem != null) {
                    allAppsSelectableItem.reset(arrayList);
                    return;
                }
                return;
            default:
                appPickerView.invalidate();
                return;
        }
    }
}
