/*
 * Exposes an AppEntry's locked state as an observable boolean property: reading returns isLocked
 * and writing calls setLocked.
 */
package widget.selection;

import kotlin.jvm.internal.Intrinsics;

import settings.apps.AppEntry;

public final class ObservableSelectionProperty extends androidx.picker.features.observable.d {
    @Override
    public final Object a(kotlin.reflect.KProperty prop) {
        Intrinsics.checkNotNullParameter(prop, "prop");
        return ((AppEntry) this.g).isLocked();
    }

    @Override
    public final void c(Object value, kotlin.reflect.KProperty prop) {
        // The new value must be a non-null Boolean, because it is unboxed here.
        boolean locked = ((Boolean) value).booleanValue();
        Intrinsics.checkNotNullParameter(prop, "prop");
        ((AppEntry) this.g).setLocked(locked);
    }

    public ObservableSelectionProperty(AppEntry appEntry) {
        super(appEntry);
    }
}
