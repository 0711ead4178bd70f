package app.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

/**
 * Owns a SparseArrayCompat store that onCleared() empties.
 */
public class ItemStoreViewModel extends ViewModel {
    public final SparseArrayCompat store = new SparseArrayCompat();

    /**
     * A non-empty store throws ClassCastException first, so the reset below only ever runs with
     * size zero.
     */
    @Override
    public final void onCleared() {
        SparseArrayCompat widgetLayout = this.store;
        int size = widgetLayout.size();
        if (size > 0) {
            // a stored entry never has the type expected here
            widgetLayout.valueAt(0).getClass();
            throw new ClassCastException();
        }
        widgetLayout.clear();
    }
}
