package proxy;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the search manager's hidden launchAssist(Bundle), which the assistant
 * action calls.
 */
public final class ActivityTaskManagerProxy extends BaseReflection {
    public static ActivityTaskManagerProxy instance;

    public ActivityTaskManagerProxy(int mode) {
        super(mode);
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.app.SearchManager";
    }
}
