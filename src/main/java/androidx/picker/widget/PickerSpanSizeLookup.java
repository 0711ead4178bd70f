/*
 * Span lookup giving each adapter position of a SeslAppPickerGridView its span: an ItemEntry with
 * an explicit spanSize uses it, other entries use the layout manager's M value, and positions
 * outside the sections, or null sections, get 1. Mode 0 and other modes compute the same result,
 * but mode 0 first casts the layout manager to AutoFitGridLayoutManager, which throws
 * ClassCastException for any other GridLayoutManager.
 */
package androidx.picker.widget;

import androidx.picker.adapter.layoutmanager.AutoFitGridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager;

import entry.ItemEntry;
import entry.SectionEntry;
import grid.SpanSizeLookupBase;
import sections.ItemSections;

public final class PickerSpanSizeLookup extends SpanSizeLookupBase {

    public final int mode;
    public final SeslAppPickerGridView gridView;
    public final GridLayoutManager layoutManager;

    public PickerSpanSizeLookup(SeslAppPickerGridView appPickerView, GridLayoutManager gridLayoutManager, int i) {
        super(4);
        this.mode = i;
        this.gridView = appPickerView;
        this.layoutManager = gridLayoutManager;
    }

    @Override // grid.SpanSizeLookupBase
    public final int getItemSpan(int position) {
        AppPickerView gridView = this.gridView;
        switch (mode) {
            case 0:
                GridLayoutManager gridLayoutManager = (AutoFitGridLayoutManager) this.layoutManager;
                ItemSections itemSections = gridView.sections;
                // Guards the list access: with 10 sections, position 10 or -1 returns 1 without
                // reading any entry.
                if (itemSections == null || position < 0 || position >= itemSections.size()) {
                    return 1;
                }
                SectionEntry sectionEntry = itemSections.get(position);
                // Items without an explicit span (-1) use the layout manager's span count
                return sectionEntry instanceof ItemEntry && ((ItemEntry) sectionEntry).spanSize != -1 ? ((ItemEntry) sectionEntry).spanSize : gridLayoutManager.M;
            default:
                ItemSections itemSections2 = gridView.sections;
                if (itemSections2 == null || position < 0 || position >= itemSections2.size()) {
                    return 1;
                }
                SectionEntry sectionEntry2 = itemSections2.get(position);
                // Same rule as mode 0, read directly from the stored GridLayoutManager without the
                // cast.
                return sectionEntry2 instanceof ItemEntry && ((ItemEntry) sectionEntry2).spanSize != -1 ? ((ItemEntry) sectionEntry2).spanSize : layoutManager.M;
        }
    }
}
