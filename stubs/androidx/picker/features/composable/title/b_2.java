// Stand-in for the device maker's picker item keeper androidx.picker.features.composable.title.b_2 (not
// served), as picker.SelectionTracker uses it: f gives the tracker's item for an app entry, made by the
// callback the first time and kept in the tracker's selectionMap under the entry's AppInfo after that.
package androidx.picker.features.composable.title;

import kotlin.jvm.functions.Function1;

import picker.SelectionTracker;
import settings.apps.AppEntry;

public final class b_2 {
    private final SelectionTracker tracker;
    private final Function1 callback;

    public b_2(SelectionTracker tracker, Function1 callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public Object f(AppEntry entry) {
        return tracker.selectionMap.computeIfAbsent(entry.getAppInfo(), key -> callback.invoke(entry));
    }
}
