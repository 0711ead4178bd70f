/*
 * Selection limit plus a selected-app set, which must be assigned before SelectionToggleAction
 * reads it.
 */
package picker;

import java.util.HashSet;

public final class SelectionState {
    public final int maxCount;
    public HashSet selectedSet;
    public androidx.picker.features.composable.title.d titleState;

    public SelectionState(int maxCount) {
        this.maxCount = maxCount;
    }
}
