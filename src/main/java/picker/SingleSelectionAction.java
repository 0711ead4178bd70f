package picker;

import androidx.picker.loader.select.SelectableItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Enforces a single choice. Selecting an item clears every other; a false value changes nothing.
 */
public final class SingleSelectionAction implements j8.l_2 {
    public final SelectableItem selectedItem;
    public final k8.r_2 state;
    public final ArrayList items;

    public SingleSelectionAction(k8.r_2 objectRef, SelectableItem selectableItem, ArrayList items) {
        this.state = objectRef;
        this.selectedItem = selectableItem;
        this.items = items;
    }

    @Override
    public final Object f(Object value) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        k8.r_2 objectRef = this.state;
        if (booleanValue) {
            // The chosen item is recorded in the shared ref, so later callbacks compare against
            // it.
            objectRef.g = this.selectedItem;
            Iterable<SelectableItem> iterable = this.items;
            // Deselect every other item
            ArrayList others = new ArrayList();
            for (SelectableItem selectableItem : iterable) {
                if (!k8.h_2.a(selectableItem, objectRef.g)) {
                    others.add(selectableItem);
                }
            }
            Iterator it = others.iterator();
            while (it.hasNext()) {
                ((SelectableItem) it.next()).setValue(Boolean.FALSE);
            }
            SelectableItem selectableItem2 = (SelectableItem) objectRef.g;
            if (selectableItem2 != null) {
                selectableItem2.setValueSilence$picker_app_release(Boolean.TRUE);
            }
        }
        return y7.h_2.a;
    }
}
