package reflect.activity;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the panel members of the status bar manager (collapsePanels, expandNotificationsPanel, expandQuickSettingsPanel).
 */
public final class StatusBarReflector extends BaseReflection {
    public static StatusBarReflector instance;

    public StatusBarReflector(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized StatusBarReflector getInstance() {
        if (instance == null) {
            instance = new StatusBarReflector(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.app.SemStatusBarManager";
    }
}
