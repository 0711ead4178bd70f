/*
 * Lazily creates one shared reflection wrapper whose target class name is the platform
 * DisplayManager; getInstance is synchronized, so racing first calls through it share a single
 * instance.
 */
package app.display;

import util.reflect.BaseReflection;

public final class DisplayManagerHolder extends BaseReflection {
    public static DisplayManagerHolder instance;

    public static synchronized DisplayManagerHolder getInstance() {
        if (instance == null) {
            instance = new DisplayManagerHolder(0);
        }
        return instance;
    }

    @Override
    public final String getClassName() {
        return "android.hardware.display.DisplayManager";
    }

    public DisplayManagerHolder(int type) {
        super(type);
    }
}
