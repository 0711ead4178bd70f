package reflect.system;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the hidden members of PowerManager (userActivity).
 */
public final class PowerManagerReflector extends BaseReflection {
    public static PowerManagerReflector instance;

    public PowerManagerReflector(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized PowerManagerReflector getInstance() {
        if (instance == null) {
            instance = new PowerManagerReflector(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.os.PowerManager";
    }
}
