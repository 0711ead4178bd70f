package platform;

import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

/** Looks up the window manager service binder through the hidden ServiceManager. */
public final class PlatformInfo {
    public static PlatformInfo instance;

    public static synchronized PlatformInfo getInstance() {
        if (instance == null) {
            instance = new PlatformInfo();
        }
        return instance;
    }

    /** The "window" service binder, or null where ServiceManager is not reachable. */
    public final IBinder getBinder() {
        try {
            Method getService = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService", String.class);
            getService.setAccessible(true);
            return (IBinder) getService.invoke(null, "window");
        } catch (Exception e) {
            Log.e("SGPPlatformInfo", "getBinder() e=" + e);
            return null;
        }
    }
}
