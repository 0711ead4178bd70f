/*
 * Gson TypeAdapterFactory whose kind picks which types it handles. Kinds 0 to 2 handle the
 * java.sql Date, Time and Timestamp types, 3 handles arrays, 4 handles java.util.Date through
 * Gson's default-style factory, and any other value handles enums. Each branch returns null for
 * types it does not handle, which tells Gson to try other factories.
 */
package sqltypes;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.bind.ArrayTypeAdapter;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

public final class SqlTypeAdapterFactory implements TypeAdapterFactory {
    public final int kind;

    public SqlTypeAdapterFactory(int i) {
        this.kind = i;
    }

    @Override
    public final TypeAdapter create(Gson mapper, TypeToken typeToken) {
        Type type;
        Class rawType;
        switch (this.kind) {
            case 0:
                // Raw types are compared by identity, so only the exact class matches and a
                // subclass gets null.
                if (typeToken.getRawType() != Date.class) {
                    return null;
                }
                return new SqlTypeAdapter(0);
            case 1:
                if (typeToken.getRawType() != Time.class) {
                    return null;
                }
                return new SqlTypeAdapter(1);
            case 2:
                if (typeToken.getRawType() != Timestamp.class) {
                    return null;
                }
                // Timestamp reuses whatever adapter this Gson instance has for java.util.Date, so
                // its text follows that adapter.
                return new SqlTypeAdapter(mapper.getAdapter(java.util.Date.class));
            case 3:
                type = typeToken.getType();
                // Accepts both generic array types such as List<String>[] and plain array classes
                // such as int[]. The component type, List<String> or int, selects the element
                // adapter.
                if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
                    return null;
                }
                Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : ((Class) type).getComponentType();
                return new ArrayTypeAdapter(mapper, mapper.getAdapter(TypeToken.get(componentType)), $Gson$Types.getRawType(componentType));
            case 4:
                if (typeToken.getRawType() != java.util.Date.class) {
                    return null;
                }
                return DefaultDateTypeAdapter.DEFAULT_STYLE_FACTORY.create(mapper, typeToken);
            default:
                rawType = typeToken.getRawType();
                if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                    return null;
                }
                // An enum constant with its own body is an anonymous subclass whose isEnum() is
                // false, so the declared enum is found one superclass up.
                if (!rawType.isEnum()) {
                    rawType = rawType.getSuperclass();
                }
                return TypeAdapters.ENUM_FACTORY.create(mapper, TypeToken.get(rawType));
        }
    }
}
