/*
 * Gathers several helpers behind two untyped fields: reflective access to a class named by
 * getClassName, grid span arithmetic, a menu-item wrapper cache and broadcast receiver
 * registration. The int constructor loads the class and creates the member map unless the mode is
 * 4. Field, method and constructor lookups then try public members first, fall back to declared
 * ones made accessible, and cache the result under a string key. Failures are logged or printed
 * and turn into a null result instead of an exception. Receiver methods need cache to hold a
 * Context, which the two-argument constructor can supply.
 */
package util.reflect;

import app.teltabex.TeltaBexReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;

import analytics.UiUtils;

import app.gesture.controller.ViewUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import android.os.Build;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

/**
 * reflectedClass and cache change meaning with the use. They hold a Class with a HashMap of members, two
 * SparseIntArrays, a Context with a menu-item map, or a TeltaBexReceiver with its registering
 * object. Each method casts them to the types its use expects.
 */
public abstract class BaseReflection {
    public Object reflectedClass;
    public Object cache;

    /**
     * Stores both values as given; the menu and receiver methods need a Context here, in
     * reflectedClass for wrapMenuItem and in cache for receivers.
     */
    public BaseReflection(Object target, Object cache) {
        this.reflectedClass = target;
        this.cache = cache;
    }

    /**
     * Leaves cache null, which wrapMenuItem fills with a new map on first use.
     */
    public BaseReflection(Context context) {
        this.reflectedClass = context;
    }

    /**
     * Returns null after printing the error, so a missing class reaches the caller as null rather
     * than as an exception.
     */
    public static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            System.err.println(str + " Unable to load class " + e);
            return null;
        }
    }

    public static Class findClass(String str) {
        return loadClass(str);
    }

    /**
     * Locks the map object itself, the same lock getCached takes, so cache must already hold a
     * non-null HashMap.
     */
    public void cacheMember(String str, AccessibleObject accessibleObject) {
        synchronized (this.cache) {
            ((HashMap) this.cache).put(str, accessibleObject);
        }
    }

    /**
     * Clears only the SparseIntArray in reflectedClass, so it applies to mode 4; the one in cache
     * keeps its entries.
     */
    public void clearCache() {
        ((SparseIntArray) this.reflectedClass).clear();
    }

    // Counts how many full rows precede the item at the given position.
    public int countWrappedLines(int position, int spanCount) {
        int itemSpan = getItemSpan(position);
        int rowSpan = 0;
        int lines = 0;
        for (int i = 0; i < position; i++) {
            int span = getItemSpan(i);
            rowSpan += span;
            // An exact fill closes the row; an overflow also closes it, and the overflowing item
            // starts the next row, so the running span restarts at its span rather than at zero.
            if (rowSpan == spanCount) {
                lines++;
                rowSpan = 0;
            } else if (rowSpan > spanCount) {
                lines++;
                rowSpan = span;
            }
        }
        // A target that does not fit in the space left on the current row starts a further row.
        return rowSpan + itemSpan > spanCount ? lines + 1 : lines;
    }

    public Object getCached(String str) {
        synchronized (this.cache) {
            // A null key returns null before the map is read.
            if (str == null) {
                return null;
            }
            return ((HashMap) this.cache).get(str);
        }
    }

    /**
     * Looks up a field by name on the reflected class and reads it from obj, which may be null
     * only for a static field. The Field is cached under FIELD_ plus the name, keeping it apart
     * from method and constructor keys; an empty name, an unresolved class, a missing field or an
     * access failure all give null.
     */
    public Object getFieldValue(Object obj, String str) {
        Field field;

        if (str.isEmpty()) {
            Log.d("AbstractBaseReflection", "android.view.DisplayInfo : Cannot get value : ".concat(str));
            return null;
        } else {
            if (!str.isEmpty()) {
                String str2 = "FIELD_".concat(str);
                Object cached = getCached(str2);
                if (cached != null) {
                    field = (Field) cached;
                } else if (((Class) this.reflectedClass) != null) {
                    field = null;
                    try {
                        // getField finds public fields, inherited ones too; getDeclaredField
                        // reaches any access level on the class itself, hence setAccessible.
                        field = ((Class) this.reflectedClass).getField(str);
                        cacheMember(str2, field);
                    } catch (NoSuchFieldException e) {
                        try {
                            field = ((Class) this.reflectedClass).getDeclaredField(str);
                            field.setAccessible(true);
                            cacheMember(str2, field);
                        } catch (NoSuchFieldException e2) {
                            System.err.println("android.view.DisplayInfo No field " + e2);
                        }
                    }
                } else {
                    field = null;
                }

                if (field == null) {
                    Log.d("AbstractBaseReflection", "android.view.DisplayInfo : Cannot get value : " + str);
                    return null;
                } else {
                    try {
                        return field.get(obj);
                    } catch (IllegalAccessException e3) {
                        System.err.println("android.view.DisplayInfo IllegalAccessException encountered get " + str + e3);
                        return null;
                    }
                }
            }
            return null;
        }
    }

    /** Span of the item at position i; one cell unless a subclass says otherwise. */
    public int getItemSpan(int i) {
        return 1;
    }

    // Returns the span offset of the item at the given position within its row.
    public int getWrapOffset(int position, int spanCount) {
        // A full-width item always sits at offset 0.
        int itemSpan = getItemSpan(position);
        if (itemSpan == spanCount) {
            return 0;
        }
        int rowSpan = 0;
        for (int i = 0; i < position; i++) {
            int span = getItemSpan(i);
            rowSpan += span;
            // Rows close exactly as in countWrappedLines.
            if (rowSpan == spanCount) {
                rowSpan = 0;
            } else if (rowSpan > spanCount) {
                rowSpan = span;
            }
        }
        // If the item does not fit in what is left of the row it wraps to offset 0; with spanCount
        // 3 and spans 2, 2 at position 1, 2 + 2 > 3 gives 0.
        return rowSpan + itemSpan <= spanCount ? rowSpan : 0;
    }

    /**
     * Runs a method found by findMethod on obj and returns its result, boxed for primitives. Null
     * is returned for a null target, an empty name, a missing method or an exception from the
     * call, so it cannot be told apart from a method that itself returns null.
     */
    public Object invokeInstanceMethod(Object obj, String str, Class[] clsArr, Object... objArr) {
        if (obj == null || str.isEmpty()) {
            Log.d("AbstractBaseReflection", getClassName() + " : Cannot invoke " + str);
            return null;
        }
        Method findMethod = findMethod(str, clsArr);
        if (findMethod == null) {
            Log.d("AbstractBaseReflection", getClassName() + " : Cannot invoke there's no method reflection : " + str);
            return null;
        }
        try {
            return findMethod.invoke(obj, objArr);
        } catch (IllegalAccessException e) {
            System.err.println(getClassName() + " IllegalAccessException encountered invoking " + str + e);
            return null;
        } catch (InvocationTargetException e2) {
            System.err.println(getClassName() + " InvocationTargetException encountered invoking " + str + e2);
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * A null parameter array makes findMethod look up a no-argument method keyed by the bare name.
     */
    public Object invokeMethod(Object obj, String str) {
        return invokeInstanceMethod(obj, str, null, new Object[0]);
    }

    /** invokeInstanceMethod under the name most callers use. */
    public Object invokeMethod(Object obj, String str, Class[] clsArr, Object... objArr) {
        return invokeInstanceMethod(obj, str, clsArr, objArr);
    }

    /**
     * Like invokeInstanceMethod but with a null receiver, so the method found must be static;
     * failures again give null.
     */
    public Object invokeStaticMethod(String str, Class[] clsArr, Object... objArr) {
        if (str.isEmpty()) {
            Log.d("AbstractBaseReflection", getClassName() + " : Cannot invoke " + str);
            return null;
        }
        Method findMethod = findMethod(str, clsArr);
        if (findMethod == null) {
            Log.d("AbstractBaseReflection", getClassName() + " : Cannot invoke there's no method reflection : " + str);
            return null;
        }
        try {
            return findMethod.invoke(null, objArr);
        } catch (IllegalAccessException e) {
            System.err.println(getClassName() + " IllegalAccessException encountered invoking " + str + e);
            return null;
        } catch (InvocationTargetException e2) {
            System.err.println(getClassName() + " InvocationTargetException encountered invoking " + str + e2);
            return null;
        }
    }

    /**
     * Creates an instance through the no-argument constructor, cached under getClassName() plus
     * _EMPTY; a public constructor is tried first, then a declared one made accessible. Any lookup
     * or construction failure leaves the result null.
     */
    public Object newDefaultInstance() {
        Constructor constructor;
        Object obj = null;
        String str = getClassName().concat("_EMPTY");
        Object cached = getCached(str);
        if (cached != null) {
            constructor = (Constructor) cached;
        } else if (((Class) this.reflectedClass) == null || str == null || str.isEmpty()) {
            constructor = null;
        } else {
            constructor = null;
            try {
                constructor = ((Class) this.reflectedClass).getConstructor(new Class[0]);
                cacheMember(str, constructor);
            } catch (NoSuchMethodException e) {
                try {
                    constructor = ((Class) this.reflectedClass).getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    cacheMember(str, constructor);
                } catch (NoSuchMethodException e2) {
                    System.err.println(getClassName() + " No method " + e2);
                }
            }
        }
        if (constructor == null) {
            Log.d("AbstractBaseReflection", getClassName().concat(" : Cannot invoke there's no constructor."));
        } else {
            try {
                constructor.setAccessible(true);
                obj = constructor.newInstance(new Object[0]);
            } catch (IllegalAccessException e3) {
                System.err.println(getClassName() + " IllegalAccessException encountered invoking constructor " + e3);
            } catch (InvocationTargetException e4) {
                System.err.println(getClassName() + " InvocationTargetException encountered invoking constructor " + e4);
                e4.printStackTrace();
            } catch (InstantiationException e5) {
                e5.printStackTrace();
                System.err.println(getClassName() + " InstantiationException encountered invoking constructor " + e5);
            }
        }
        return obj;
    }

    /**
     * The cache key is built from the name and appends each non-null parameter type's fully
     * qualified name, so overloads get separate entries; a null array keys by the bare name.
     */
    public Method findMethod(String str, Class[] clsArr) {
        Method method;
        String str2;
        if (clsArr == null) {
            str2 = str;
        } else {
            StringBuilder startBuilder = ViewUtils.startBuilder(str);
            int length = clsArr.length;
            for (int i = 0; i < length; i++) {
                Class cls = clsArr[i];
                if (cls != null) {
                    startBuilder.append(cls.getName());
                }
            }
            str2 = startBuilder.toString();
        }
        Object cached = getCached(str2);
        if (cached != null) {
            return (Method) cached;
        }
        // Without a resolved class or with an empty name nothing is looked up and null is
        // returned.
        if (((Class) this.reflectedClass) != null && !str.isEmpty()) {
            if (clsArr == null) {
                clsArr = new Class[0];
            }
            try {
                // getMethod covers public methods including inherited ones; getDeclaredMethod
                // reaches other access levels on the class itself and needs setAccessible to be
                // called.
                method = ((Class) this.reflectedClass).getMethod(str, clsArr);
                cacheMember(str2, method);
            } catch (NoSuchMethodException e) {
                try {
                    method = ((Class) this.reflectedClass).getDeclaredMethod(str, clsArr);
                    method.setAccessible(true);
                    cacheMember(str2, method);
                } catch (NoSuchMethodException e2) {
                    System.err.println(getClassName() + " No method " + e2);
                    method = null;
                }
            }
            return method;
        }
        return null;
    }

    /**
     * Wraps a SupportMenuItem once in a MenuItemWrapperICS built with the Context in
     * reflectedClass and returns that same wrapper on later calls; other menu items are returned
     * unchanged.
     */
    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            if (this.cache == null) {
                this.cache = new SimpleArrayMap(0);
            }
            MenuItem menuItem2 = (MenuItem) ((SimpleArrayMap) this.cache).get(menuItem);
            if (menuItem2 == null) {
                menuItem2 = new MenuItemWrapperICS((Context) this.reflectedClass, (SupportMenuItem) menuItem);
                ((SimpleArrayMap) this.cache).put(menuItem, menuItem2);
            }
            return menuItem2;
        }
        return menuItem;
    }

    /** Called by the registered receiver on each broadcast; nothing to refresh by default. */
    public void updateState() {
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; catching it means such a receiver is still dropped and the reference cleared.
     */
    public void unregisterReceiver() {
        TeltaBexReceiver teltaBexReceiver = (TeltaBexReceiver) this.reflectedClass;
        if (teltaBexReceiver != null) {
            try {
                ((Context) this.cache).unregisterReceiver(teltaBexReceiver);
            } catch (IllegalArgumentException e) {
            }
            // Clearing reflectedClass makes the next registration create a new receiver.
            this.reflectedClass = null;
        }
    }

    /**
     * Its result is the class name loaded by the int constructor, the prefix of log lines and part
     * of the constructor cache key.
     */
    public abstract String getClassName();

    // Mode 4 keeps two span caches; any other mode resolves the reflected class by name.
    public BaseReflection(int mode) {
        if (mode != 4) {
            this.reflectedClass = null;
            this.cache = new HashMap();
            new HashMap();
            // A missing class leaves reflectedClass null, and the reflective lookups then return null
            // instead of throwing.
            this.reflectedClass = loadClass(getClassName());
            if (((Class) this.reflectedClass) == null) {
                Log.d("AbstractBaseReflection", "There's no class.");
            }
            return;
        }
        this.reflectedClass = new SparseIntArray();
        this.cache = new SparseIntArray();
    }

    public int getApiLevel() {
        // Reports the SDK level of the running device.
        return Build.VERSION.SDK_INT;
    }

    /**
     * Unregisters first so repeated calls never leave the old receiver registered; an empty filter
     * then returns with nothing registered. Registration uses the Context held in cache.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        if (((TeltaBexReceiver) this.reflectedClass) == null) {
            this.reflectedClass = new TeltaBexReceiver(1, this);
        }
        ((Context) this.cache).registerReceiver((TeltaBexReceiver) this.reflectedClass, createIntentFilter);
    }

    /** Actions the receiver listens for; none by default, so registerReceiver registers nothing. */
    public IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    public Object resolveByContext(Context context) {
        // Picks reflectedClass when UiUtils.isLightTheme reports a light theme for the given
        // context, and cache otherwise.
        return UiUtils.isLightTheme(context) ? this.reflectedClass : this.cache;
    }
}
