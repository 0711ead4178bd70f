package reflect.activity;

import android.app.ActivityManager;

import java.lang.reflect.Method;

import util.reflect.BaseReflection;

/**
 * Reflection wrapper for the hidden activity manager service (android.app.IActivityManager): the
 * service object is fetched once from ActivityManager.getService() and kept in a static field.
 */
public final class ActivityManagerHelper extends BaseReflection {
    public static ActivityManagerHelper instance;
    public static Object activityManagerService;
    public static Object service;

    public ActivityManagerHelper(int mode) {
        super(mode);
        if (activityManagerService == null) {
            try {
                Method getService = ActivityManager.class.getDeclaredMethod("getService");
                getService.setAccessible(true);
                activityManagerService = getService.invoke(null);
                service = activityManagerService;
            } catch (Exception e) {
                System.err.println("android.app.IActivityManager Unable to get the service " + e);
            }
        }
    }

    /** One shared wrapper, created on first use. */
    public static synchronized ActivityManagerHelper getInstance() {
        if (instance == null) {
            instance = new ActivityManagerHelper(0);
        }
        return instance;
    }

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.app.IActivityManager";
    }
}
