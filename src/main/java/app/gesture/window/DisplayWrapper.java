/*
 * Reflection wrapper that gives BaseReflection android.view.Display as the class to resolve by
 * name.
 */
package app.gesture.window;

import util.reflect.BaseReflection;

public final class DisplayWrapper extends BaseReflection {

    public static DisplayWrapper instance;

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.view.Display";
    }

    public DisplayWrapper(int mode) {
        super(mode);
    }
}
