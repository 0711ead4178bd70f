// Stand-in for the device maker's picker property delegate androidx.picker.features.observable.d (not
// served): holds a value g; a reads it and c writes it (subclasses may route both elsewhere), and
// getValue/setValue let Kotlin use it as a property delegate ("by"). Nothing observes it here.
package androidx.picker.features.observable;

import kotlin.reflect.KProperty;

public class d {
    public Object g;

    public d(Object value) {
        this.g = value;
    }

    /** Reads the value. */
    public Object a(KProperty<?> property) {
        return g;
    }

    /** Writes the value. */
    public void c(Object value, KProperty<?> property) {
        this.g = value;
    }

    @SuppressWarnings("unchecked")
    public final <T> T getValue(Object thisRef, KProperty<?> property) {
        return (T) a(property);
    }

    public final void setValue(Object thisRef, KProperty<?> property, Object value) {
        c(value, property);
    }
}
