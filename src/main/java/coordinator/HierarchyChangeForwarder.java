/*
 * Hierarchy listener installed on a CoordinatorLayout. It relays child additions and removals to
 * the listener held in the layout's field x whenever one is set, so that listener still hears
 * about both kinds of change.
 */
package coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Forwards child add/remove events to the layout's own hierarchy listener. */
public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

    public final CoordinatorLayout layout;

    public HierarchyChangeForwarder(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        CoordinatorLayout coordinator = layout;
        ViewGroup.OnHierarchyChangeListener userListener = coordinator.x;
        if (userListener != null) {
            userListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        CoordinatorLayout coordinator = layout;
        // Only removal calls the layout's k, here with 2, and it does so before relaying the event
        // to the field x listener.
        coordinator.k(2);
        ViewGroup.OnHierarchyChangeListener userListener = coordinator.x;
        if (userListener != null) {
            userListener.onChildViewRemoved(parent, child);
        }
    }
}
