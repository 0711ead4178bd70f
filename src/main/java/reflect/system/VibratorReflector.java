package reflect.system;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for Vibrator.vibrate(VibrationEffect, VibrationAttributes).
 */
public final class VibratorReflector extends BaseReflection {
    public static VibratorReflector instance;

    public VibratorReflector(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized VibratorReflector getInstance() {
        if (instance == null) {
            instance = new VibratorReflector(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.os.Vibrator";
    }
}
