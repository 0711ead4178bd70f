package reflect.activity;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the hidden android.app.WindowConfiguration of a task.
 */
public final class ReflectionHelper extends BaseReflection {
    public static ReflectionHelper instance;

    public ReflectionHelper(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized ReflectionHelper getInstance() {
        if (instance == null) {
            instance = new ReflectionHelper(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.app.WindowConfiguration";
    }

    /** The window configuration wrapper, under the name the recents code uses. */
    public static ReflectionHelper getWindowConfigReflection() {
        return getInstance();
    }

    /** The wrapper of the maker's shortcut service. */
    public static ShortcutReflector getShortcutReflection() {
        return ShortcutReflector.getInstance();
    }

    public final int getWindowingMode(Object windowConfiguration) {
        return resolveWindowingMode(windowConfiguration);
    }

    /** The windowing mode of a WindowConfiguration (5 freeform, 6 multi-window), or 0 if unknown. */
    public final int resolveWindowingMode(Object windowConfiguration) {
        Object mode = invokeMethod(windowConfiguration, "getWindowingMode");
        return mode == null ? 0 : ((Integer) mode).intValue();
    }
}
