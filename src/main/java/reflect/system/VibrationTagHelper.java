package reflect.system;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the tag member of VibrationAttributes.Builder; a device without it leaves the builder as is.
 */
public final class VibrationTagHelper extends BaseReflection {
    public static VibrationTagHelper instance;

    public VibrationTagHelper(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized VibrationTagHelper getInstance() {
        if (instance == null) {
            instance = new VibrationTagHelper(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.os.VibrationAttributes$Builder";
    }
}
