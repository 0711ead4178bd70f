package reflect.system;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the hidden members of UserManager (isManagedProfile(int)).
 */
public final class UserManagerReflector extends BaseReflection {
    public static UserManagerReflector instance;

    public UserManagerReflector(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized UserManagerReflector getInstance() {
        if (instance == null) {
            instance = new UserManagerReflector(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.os.UserManager";
    }
}
