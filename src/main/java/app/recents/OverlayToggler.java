/*
 * Enables the given overlay package as the only one in its category for the current user, reaching
 * the system overlay service through reflection. It gets the "overlay" binder from ServiceManager,
 * wraps it with the interface's Stub.asInterface, and then calls setEnabledExclusiveInCategory
 * with the package name and the user id. Every exception is printed and swallowed, so callers get
 * no signal of failure.
 */
package app.recents;

import android.os.IBinder;
import android.os.UserHandle;

import java.lang.reflect.Method;
import com.samsung.android.sem.SemHidden;

public abstract class OverlayToggler {
    
    public static void setExclusiveOverlay(String packageName) {
        try {
            // 1. Get Binder via ServiceManager
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            IBinder binder = (IBinder) getServiceMethod.invoke(null, "overlay");

            // 2. Get IOverlayManager interface and its Stub
            Class<?> overlayManagerClass = Class.forName("android.content.om.IOverlayManager");
            Class<?> stubClass = null;
            // Only direct member classes are listed, and the first one whose name contains Stub is
            // used. If none matches, the method returns without doing anything.
            for (Class<?> subClass : overlayManagerClass.getDeclaredClasses()) {
                if (subClass.getName().contains("Stub")) {
                    stubClass = subClass;
                    break;
                }
            }

            // 3. Convert Binder to IOverlayManager instance
            if (stubClass != null) {
                Method asInterfaceMethod = stubClass.getMethod("asInterface", IBinder.class);
                Object overlayManager = asInterfaceMethod.invoke(null, binder);

                // 4. Call setEnabledExclusiveInCategory
                Method setExclusiveMethod = overlayManagerClass.getMethod("setEnabledExclusiveInCategory", String.class, int.class);
                int currentUserId = SemHidden.semGetMyUserId();
                setExclusiveMethod.invoke(overlayManager, packageName, currentUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
