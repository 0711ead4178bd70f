package sqltypes;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import adapters.ArrayOrEnumAdapter;
import adapters.DateAdapter;
import json.AdapterFactory;
import json.JsonMapper;
import json.ValueAdapter;
import app.reflect.TypeToken;
import types.TypeUtils;

/**
 * kind picks the handled type: 0 java.sql.Date, 1 Time, 2 Timestamp, 3 arrays, 4 java.util.Date,
 * anything else enums. Returning null tells the mapper this factory does not handle the type.
 */
public final class SqlTypeAdapterFactory implements AdapterFactory {
    public final int kind;

    public SqlTypeAdapterFactory(int i) {
        this.kind = i;
    }

    @Override
    public final ValueAdapter create(JsonMapper mapper, TypeToken typeToken) {
        Type type;
        Class rawType;
        switch (this.kind) {
            case 0:
                if (typeToken.rawType != Date.class) {
                    return null;
                }
                return new SqlTypeAdapter(0);
            case 1:
                if (typeToken.rawType != Time.class) {
                    return null;
                }
                return new SqlTypeAdapter(1);
            case 2:
                if (typeToken.rawType != Timestamp.class) {
                    return null;
                }
                // Timestamp reuses the mapper's java.util.Date adapter and converts that adapter's
                // result.
                return new SqlTypeAdapter(mapper.adapterFor(new TypeToken(java.util.Date.class)));
            case 3:
                type = typeToken.type;
                // Both array classes such as String[] and generic array types such as T[] or
                // List<String>[] match.
                if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
                    return null;
                }
                Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : ((Class) type).getComponentType();
                return new ArrayOrEnumAdapter(mapper, mapper.adapterFor(new TypeToken(componentType)), TypeUtils.rawTypeOf(componentType));
            case 4:
                if (typeToken.rawType != java.util.Date.class) {
                    return null;
                }
                return new DateAdapter();
            default:
                rawType = typeToken.rawType;
                // Enum itself is rejected. A constant with its own body is an anonymous subclass
                // whose isEnum() is false, so the declared enum is taken from its superclass.
                if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                    return null;
                }
                if (!rawType.isEnum()) {
                    rawType = rawType.getSuperclass();
                }
                return new ArrayOrEnumAdapter(rawType);
        }
    }
}
