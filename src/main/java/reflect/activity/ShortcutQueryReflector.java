package reflect.activity;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for a shortcut query object: a package filter (setPackage) and the kinds of
 * shortcut to match (setQueryFlags: 1 dynamic, 2 pinned, 8 manifest). The platform's
 * LauncherApps.ShortcutQuery has these members.
 */
public final class ShortcutQueryReflector extends BaseReflection {
    public static ShortcutQueryReflector instance;

    public ShortcutQueryReflector(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized ShortcutQueryReflector getInstance() {
        if (instance == null) {
            instance = new ShortcutQueryReflector(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.content.pm.LauncherApps$ShortcutQuery";
    }

    /** A new empty query, or null when the class is missing. */
    public final Object newQuery() {
        return newDefaultInstance();
    }

    public final void setQueryFlags(int flags, Object query) {
        invokeInstanceMethod(query, "setQueryFlags", new Class[]{int.class}, flags);
    }
}
