package systemapi;

import util.reflect.BaseReflection;

/** Reflection wrapper for android.app.IActivityTaskManager; taskService holds the service object. */
public final class TaskManagerReflection extends BaseReflection {
    public static Object taskService;

    public TaskManagerReflection(int mode) {
        super(mode);
    }

    @Override
    public final String getClassName() {
        return "android.app.IActivityTaskManager";
    }
}
