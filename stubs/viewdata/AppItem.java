// Stand-in for the device maker's picker view data of one app row, which picker.SelectionToggleAction
// names viewdata.AppItem (not served): the row's app entry and its property (see ObservableProperty).
package viewdata;

import androidx.picker.features.observable.ObservableProperty;

import settings.apps.AppEntry;

public final class AppItem {
    public final AppEntry appEntry;
    public final ObservableProperty property;

    public AppItem(AppEntry appEntry, ObservableProperty property) {
        this.appEntry = appEntry;
        this.property = property;
    }
}
