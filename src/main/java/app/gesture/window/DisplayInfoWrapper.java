/*
 * Reflection wrapper naming android.view.DisplayInfo as its target class, shared through a lazily
 * created, synchronized singleton built with mode 0.
 */
package app.gesture.window;

import util.reflect.BaseReflection;

public final class DisplayInfoWrapper extends BaseReflection {

    public static DisplayInfoWrapper instance;

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.view.DisplayInfo";
    }

    public DisplayInfoWrapper(int mode) {
        super(mode);
    }

    public static synchronized DisplayInfoWrapper getInstance() {
        if (instance == null) {
            instance = new DisplayInfoWrapper(0);
        }
        return instance;
    }
}
