/*
 * Keeps a LinkedHashMap keyed by AppInfo in step with the current item list. It also converts each
 * item into an AppItem through a title manager built from this tracker and the callback.
 */
package picker;

import settings.apps.AppEntry;
import settings.apps.AppInfo;
import settings.apps.AppInfoProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import viewdata.AppItem;

public final class SelectionTracker {
    public final LinkedHashMap selectionMap = new LinkedHashMap();
    public final androidx.picker.features.composable.title.b_2 titleManager;

    public SelectionTracker(kotlin.jvm.functions.Function1 callback) {
        this.titleManager = new androidx.picker.features.composable.title.b_2(this, callback);
    }

    /**
     * Each element of newItems must be both an AppInfoProvider and an AppEntry, since it is cast
     * to each. Example: map keys {A, B} and new items for B and C remove A and return two
     * AppItems.
     */
    public final ArrayList updateSelection(List newItems) {
        ArrayList appInfos = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(newItems, 10));
        Iterator it = newItems.iterator();
        while (it.hasNext()) {
            appInfos.add(((AppInfoProvider) it.next()).getAppInfo());
        }
        // A set of the new AppInfos, used for the membership test below.
        Set appInfoSet = kotlin.collections.CollectionsKt.toSet(appInfos);
        LinkedHashMap map = this.selectionMap;
        Set keySet = map.keySet();
        // Drop entries whose app is no longer in the new items
        ArrayList staleKeys = new ArrayList();
        for (Object key : keySet) {
            if (!appInfoSet.contains((AppInfo) key)) {
                staleKeys.add(key);
            }
        }
        // Stale keys are removed only after the scan, because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        Iterator it2 = staleKeys.iterator();
        while (it2.hasNext()) {
            map.remove((AppInfo) it2.next());
        }
        ArrayList items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(newItems, 10));
        Iterator it3 = newItems.iterator();
        while (it3.hasNext()) {
            items.add((AppItem) this.titleManager.f((AppEntry) it3.next()));
        }
        return items;
    }
}
