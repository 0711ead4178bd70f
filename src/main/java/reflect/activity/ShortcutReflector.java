package reflect.activity;

import android.os.UserHandle;

import java.util.List;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the maker's shortcut service (com.samsung.android.app.SemExecutableManager,
 * the "execute" system service): shortcut lists, icons and starts. Without the service every call
 * gives null.
 */
public final class ShortcutReflector extends BaseReflection {
    public static ShortcutReflector instance;

    public ShortcutReflector(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized ShortcutReflector getInstance() {
        if (instance == null) {
            instance = new ShortcutReflector(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "com.samsung.android.app.SemExecutableManager";
    }

    /** The shortcuts the query (a ShortcutQueryReflector object) selects for the user, or null. */
    public final List getShortcuts(Object manager, Object query, UserHandle user) {
        if (query == null) {
            return null;
        }
        Object result = invokeInstanceMethod(manager, "getShortcuts", new Class[]{query.getClass(), UserHandle.class}, query, user);
        return result instanceof List ? (List) result : null;
    }
}
