/*
 * Single-choice handler: selecting an item records it in a shared ObjectRef, sets every other item
 * to false and marks the chosen one true silently. A false value changes nothing.
 */
package picker;

import androidx.picker.loader.select.SelectableItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class SingleSelectionAction implements kotlin.jvm.functions.Function1 {
    public final SelectableItem selectedItem;
    public final kotlin.jvm.internal.Ref.ObjectRef state;
    public final ArrayList items;

    public SingleSelectionAction(kotlin.jvm.internal.Ref.ObjectRef objectRef, SelectableItem selectableItem, ArrayList items) {
        this.state = objectRef;
        this.selectedItem = selectableItem;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        // A null argument throws NullPointerException on unboxing.
        boolean booleanValue = ((Boolean) value).booleanValue();
        kotlin.jvm.internal.Ref.ObjectRef objectRef = this.state;
        if (booleanValue) {
            // The ref is written before the scan, so the areEqual test below excludes the chosen
            // item and any item equal to it.
            objectRef.element = this.selectedItem;
            Iterable<SelectableItem> iterable = this.items;
            // Deselect every other item
            ArrayList others = new ArrayList();
            for (SelectableItem selectableItem : iterable) {
                if (!kotlin.jvm.internal.Intrinsics.areEqual(selectableItem, objectRef.element)) {
                    others.add(selectableItem);
                }
            }
            // Other items are cleared with setValue, while the chosen item uses setValueSilence.
            Iterator it = others.iterator();
            while (it.hasNext()) {
                ((SelectableItem) it.next()).setValue(Boolean.FALSE);
            }
            SelectableItem selectableItem2 = (SelectableItem) objectRef.element;
            if (selectableItem2 != null) {
                selectableItem2.setValueSilence$picker_app_release(Boolean.TRUE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
