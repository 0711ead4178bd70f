package reflect;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Static reflection on hidden platform members. Every lookup gives null when the class or member
 * is missing (a plain device lacks the maker's classes and "hidden_" members), and every call
 * gives null when it fails, so callers fall back to their defaults.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** A public method (inherited ones included) of the named class. */
    public static Method getMethod(String className, String name, Class<?>... types) {
        try {
            return getClassMethod(Class.forName(className), name, types);
        } catch (ClassNotFoundException e) {
            Log.d("ReflectionUtils", "getMethod() no class " + className);
            return null;
        }
    }

    /** A method declared by the named class, made accessible. */
    public static Method getDeclaredMethod(String className, String name, Class<?>... types) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.d("ReflectionUtils", "getDeclaredMethod() " + className + "." + name + " : " + e);
            return null;
        }
    }

    public static Method getClassMethod(Class<?> cls, String name, Class<?>... types) {
        try {
            return cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            Log.d("ReflectionUtils", "getMethod() " + cls.getName() + "." + name + " : " + e);
            return null;
        }
    }

    /** A public method of the class, else one it declares (made accessible). */
    public static Method findMethod(Class<?> cls, String name, Class<?>... types) {
        Method method = getClassMethod(cls, name, types);
        if (method != null) {
            return method;
        }
        try {
            method = cls.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Method findMethod(String className, String name, Class<?>... types) {
        try {
            return findMethod(Class.forName(className), name, types);
        } catch (ClassNotFoundException e) {
            Log.d("ReflectionUtils", "findMethod() no class " + className);
            return null;
        }
    }

    /** Calls the method on the receiver (ignored for a static method); null when the call fails. */
    public static Object invoke(Object receiver, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            Log.d("ReflectionUtils", "invoke() " + method.getName() + " : " + e);
            return null;
        }
    }

    public static Object invokeMethod(Object receiver, Method method, Object... args) {
        return invoke(receiver, method, args);
    }

    public static Field getField(String name, Class<?> cls) {
        try {
            return cls.getField(name);
        } catch (NoSuchFieldException e) {
            Log.d("ReflectionUtils", "getField() " + cls.getName() + "." + name + " : " + e);
            return null;
        }
    }

    public static Object getFieldValue(Object receiver, Field field) {
        if (field == null) {
            return null;
        }
        try {
            return field.get(receiver);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
