/*
 * Wraps a Parcel with start and end offsets and a tag, and finds by reflection the companion
 * Parcelizer class for a type and its write method. Both lookups store their results in ArrayMaps
 * supplied by the caller, keyed by the type's binary name, so writers that share those maps reuse
 * earlier results. getWriteMethod calls getParcelizerClass, so a method lookup also fills the
 * class cache.
 */
package parcel.writer;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class ParcelableWriter {
    public final SparseIntArray indexMap;
    public final int lastIndex;
    public final ArrayMap methodCache;
    public final ArrayMap classCache;
    public final Parcel parcel;
    public final int startOffset;
    public final int endOffset;
    public final int currentOffset;
    public final String tag;

    /**
     * The position starts at startOffset, indexMap starts empty and lastIndex is fixed at -1; the
     * cache maps are held by reference, not copied.
     */
    public ParcelableWriter(final Parcel parcel, final int startOffset, final int endOffset, final String tag, final ArrayMap spareCache, final ArrayMap methodCache, final ArrayMap classCache) {
        this.methodCache = methodCache;
        this.classCache = classCache;
        indexMap = new SparseIntArray();
        lastIndex = -1;
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.currentOffset = startOffset;
        this.tag = tag;
    }

    // Resolves the "<Type>Parcelizer" class next to the given type, cached by type name.
    public final Class<?> getParcelizerClass(final Class<?> type) throws ClassNotFoundException {
        final SimpleArrayMap cache = classCache;
        Class<?> parcelClass = (Class<?>) cache.get(type.getName());
        if(parcelClass == null){
            // Package plus simple name, e.g. com.x.Foo gives com.x.FooParcelizer; initialize=false
            // loads the class without running its static initializers.
            parcelClass = Class.forName(type.getPackage().getName() + "." + type.getSimpleName() + "Parcelizer", false, type.getClassLoader());
            // The cache is written only after the lookup succeeds, so a ClassNotFoundException
            // leaves it unchanged and a later call tries again.
            cache.put(type.getName(), parcelClass);
        }
        return parcelClass;
    }

    // Resolves the Parcelizer's write(type, ParcelableWriter) method, cached by type name.
    public final Method getWriteMethod(final Class<?> type) throws ClassNotFoundException, NoSuchMethodException {
        final SimpleArrayMap cache = methodCache;
        Method method = (Method) cache.get(type.getName());
        if(method == null) {
            Class parcelizerClass = getParcelizerClass(type);
            System.currentTimeMillis();
            Class[] params = {
                    type, ParcelableWriter.class
            };
            // getDeclaredMethod matches only a method declared on the Parcelizer itself with
            // exactly (type, ParcelableWriter) parameters; otherwise NoSuchMethodException
            // propagates and nothing is cached.
            method = parcelizerClass.getDeclaredMethod("write", params);
            cache.put(type.getName(), method);
        }
        return method;
    }
}
