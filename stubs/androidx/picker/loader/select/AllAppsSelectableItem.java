// Stand-in for the device maker's picker item androidx.picker.loader.select.AllAppsSelectableItem (not
// served): the selected state of a picker's "all apps" row (see SelectableItem). Its holder
// (widget.selection.SelectionHolder) only keeps a reference to it, so it adds no member.
package androidx.picker.loader.select;

public class AllAppsSelectableItem extends SelectableItem {
}
