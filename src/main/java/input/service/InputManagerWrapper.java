/*
 * Process-wide singleton that names the platform input manager class to its reflection base class.
 */
package input.service;

import util.reflect.BaseReflection;

public final class InputManagerWrapper extends BaseReflection {
    public static InputManagerWrapper instance;

    public InputManagerWrapper(int i) {
        super(i);
    }

    /**
     * Creates the instance on first call under the class lock. The inner block locks the same
     * monitor that the synchronized method already holds.
     */
    public static synchronized InputManagerWrapper getInstance() {
        InputManagerWrapper inputManagerWrapper;
        synchronized (InputManagerWrapper.class) {
            if (instance == null) {
                instance = new InputManagerWrapper(0);
            }
            inputManagerWrapper = instance;
        }
        return inputManagerWrapper;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.hardware.input.InputManager";
    }
}
