package app.viewmodel;

import androidx.lifecycle.i0_2;

import w.WidgetLayout;

/**
 * Owns a WidgetLayout store that a() empties.
 */
public class ItemStoreViewModel extends i0_2 {
    public final WidgetLayout store = new WidgetLayout();

    /**
     * A non-empty store throws ClassCastException first, so the reset below only ever runs with
     * size zero.
     */
    @Override
    public final void a() {
        WidgetLayout widgetLayout = this.store;
        int size = widgetLayout.size;
        if (size > 0) {
            // a stored entry never has the type expected here
            widgetLayout.valueAt(0).getClass();
            throw new ClassCastException();
        }
        Object[] values = widgetLayout.values;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        widgetLayout.size = 0;
    }
}
