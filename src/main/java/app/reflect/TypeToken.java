/*
 * Wraps a reflective Type as a value object. The constructor canonicalizes it with Gson's internal
 * helpers and keeps its raw class and hash, so equal tokens work as map keys.
 */
package app.reflect;

import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Types;

public final class TypeToken {
    public final Type type;
    public final Class rawType;
    public final int hash;

    public TypeToken(Type type) {
        // rejects a null type
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        // The hash is computed once from the canonical type, so it agrees with equals, which
        // compares canonical types.
        this.hash = this.type.hashCode();
    }

    public final boolean equals(Object obj) {
        return obj instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken)obj).type);
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

}
