/*
 * Reflection wrapper whose getClassName hands BaseReflection android.view.View as its target.
 */
package app.gesture.window;

import util.reflect.BaseReflection;

public final class ViewWrapper extends BaseReflection {

    public static ViewWrapper instance;

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.view.View";
    }

    public ViewWrapper(int mode) {
        super(mode);
    }
}
