package reflect.system;

import util.reflect.BaseReflection;

/**
 * Reads system properties through the hidden android.os.SystemProperties.
 */
public final class SystemPropertyReader extends BaseReflection {
    public static SystemPropertyReader instance;

    public SystemPropertyReader(int mode) {
        super(mode);
    }

    /** One shared wrapper, created on first use. */
    public static synchronized SystemPropertyReader getInstance() {
        if (instance == null) {
            instance = new SystemPropertyReader(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.os.SystemProperties";
    }

    /** The property value, or null when it is unset or cannot be read. */
    public final String getProperty(String key) {
        Object value = invokeStaticMethod("get", new Class[]{String.class}, key);
        if (value == null || ((String) value).isEmpty()) {
            return null;
        }
        return (String) value;
    }
}
