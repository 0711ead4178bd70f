package util.reflect;

/**
 * Reflection wrapper for the notification manager's hidden zen mode setter (setZenMode), which the
 * do-not-disturb toggle calls.
 */
public final class StatusBarReflector extends BaseReflection {
    public static StatusBarReflector instance;

    public StatusBarReflector(int mode) {
        super(mode);
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.app.NotificationManager";
    }
}
