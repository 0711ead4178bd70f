/*
 * Supplies the picker's SelectableItem state for an entry.
 */
package settings.apps;

import androidx.annotation.NonNull;
import androidx.picker.loader.select.SelectableItem;

public interface SelectableItemProvider {

    @NonNull
    SelectableItem getSelectableItem();
}
