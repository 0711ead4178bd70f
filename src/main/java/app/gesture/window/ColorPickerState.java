package app.gesture.window;

import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reflection handle on a hidden system class, chosen by kind: 20 is the multi-window manager
 * (minimize a task, leave multi-window for a task token); the shared instance from getInstance()
 * turns the window manager's binder into its IWindowManager interface. On a device without the
 * class, targetClass and instance stay null and the calls return false or null.
 */
public final class ColorPickerState {
    public static final int KIND_MULTI_WINDOW = 20;
    public static final int KIND_WINDOW_MANAGER = 0;
    public static ColorPickerState sharedInstance;

    public Object targetClass;
    public Object instance;

    public ColorPickerState(int kind) {
        String className = kind == KIND_MULTI_WINDOW
                ? "com.samsung.android.multiwindow.MultiWindowManager" : "android.view.IWindowManager$Stub";
        try {
            Class cls = Class.forName(className);
            this.targetClass = cls;
            if (kind == KIND_MULTI_WINDOW) {
                this.instance = cls.getConstructor().newInstance();
            }
        } catch (Exception e) {
            Log.d("AbstractBaseReflection", className + " : " + e);
        }
    }

    public static synchronized ColorPickerState getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ColorPickerState(KIND_WINDOW_MANAGER);
        }
        return sharedInstance;
    }

    private Object invoke(Object receiver, String name, Class[] types, Object... args) {
        if (this.targetClass == null) {
            return null;
        }
        try {
            Method method = ((Class) this.targetClass).getMethod(name, types);
            return method.invoke(receiver, args);
        } catch (Exception e) {
            Log.d("AbstractBaseReflection", "Cannot invoke " + name + " : " + e);
            return null;
        }
    }

    /** The IWindowManager of the given window-manager binder, or null. */
    public Object asInterface(Object binder) {
        return invoke(null, "asInterface", new Class[]{IBinder.class}, binder);
    }

    public Object resolveDisplay(Object binder) {
        return asInterface(binder);
    }

    public boolean minimizeTaskById(int taskId) {
        Object result = invoke(this.instance, "minimizeTaskById", new Class[]{int.class}, taskId);
        return result != null && ((Boolean) result).booleanValue();
    }

    public boolean exitByToken(IBinder token) {
        Object result = invoke(this.instance, "exitMultiWindow", new Class[]{IBinder.class}, token);
        return result != null && ((Boolean) result).booleanValue();
    }
}
