package util.reflect.torch;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the camera manager's torch members that take a strength level
 * (turnOnTorchWithStrengthLevel, and the maker's semSetTorchMode on older platforms).
 */
public final class TorchReflector extends BaseReflection {
    public static TorchReflector instance;

    public TorchReflector(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized TorchReflector getInstance() {
        if (instance == null) {
            instance = new TorchReflector(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.hardware.camera2.CameraManager";
    }
}
