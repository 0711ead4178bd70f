/*
 * Process-wide singleton that stores the condition and action handlers an app registers, and reads
 * version codes from the package manager. LazyHolder creates the instance the first time
 * getInternalInstance() runs. setHandler stores the handlers, sets mIsInitialized and wakes any
 * thread blocked in getActionHandler or getConditionHandler. Those getters wait on mWaitLock for
 * up to 3000 ms, then return whatever handler is stored, which may still be null.
 */
package com.samsung.android.sdk.routines.v3.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.BaseBundle;
import android.util.Log;

import com.samsung.android.sdk.routines.v3.interfaces.ConditionStatusManager;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineSdk;

public final class RoutineSdkImpl implements RoutineSdk {
    private static final long HANDLER_TIMEOUT = 3000L;
    private static final String META_VERSION_CODE_KEY = "com.samsung.android.sdk.routines.v3.version_code";
    private static final String TAG = "RoutineSdkImpl";
    private ConditionStatusManager mConditionStatusManager = null;
    private RoutineConditionHandler mConditionHandler = null;
    private RoutineActionHandler mActionHandler = null;
    /**
     * Volatile so that the getters' unlocked first check sees the write that setHandler makes on
     * another thread.
     */
    private volatile boolean mIsInitialized = false;
    /**
     * Monitor used only for the wait in the getters and the notifyAll in setHandler.
     */
    private final Object mWaitLock = new Object();

    /**
     * Returns the same object as getInternalInstance(), typed as the public interface.
     */
    public static RoutineSdk getInstance() {
        return getInternalInstance();
    }

    public static RoutineSdkImpl getInternalInstance() {
        return LazyHolder.INSTANCE;
    }

    public RoutineActionHandler getActionHandler() {
        // Fast path: once initialised, the getter returns without taking the lock.
        if (!this.mIsInitialized) {
            synchronized (this.mWaitLock) {
                try {
                    // Rechecked under the lock because setHandler may set the flag between the
                    // first check and taking the lock. setHandler then notifies under the same
                    // lock, so no wake-up is missed.
                    if (!this.mIsInitialized) {
                        // Returns on notifyAll, after the 3000 ms timeout, or on a spurious
                        // wake-up; in every case the field is returned as it is, so callers must
                        // handle null.
                        this.mWaitLock.wait(3000);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "getActionHandler - InterruptedException", e);
                }
            }
        }
        return this.mActionHandler;
    }

    /**
     * Same bounded wait as getActionHandler, but returns the condition handler.
     */
    public RoutineConditionHandler getConditionHandler() {
        if (!this.mIsInitialized) {
            synchronized (this.mWaitLock) {
                try {
                    if (!this.mIsInitialized) {
                        this.mWaitLock.wait(3000);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "getConditionHandler - InterruptedException", e);
                }
            }
        }
        return this.mConditionHandler;
    }

    @Override
    public ConditionStatusManager getConditionStatusManager() {
        // Created on the first call and the same object reused afterwards.
        if (this.mConditionStatusManager == null) {
            this.mConditionStatusManager = new ConditionStatusManagerImpl();
        }
        return this.mConditionStatusManager;
    }

    @Override
    public long getRoutinesVersionCode(Context context) {
        try {
            // Returns 0 when the routines app package is not installed.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.samsung.android.app.routines", 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getRoutinesVersionCode - PackageManager.NameNotFoundException", e);
            return 0L;
        }
    }

    @Override
    public int getSdkVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Looks up this app's own RoutineSdkContentProvider entry; flag 128 is GET_META_DATA,
            // which is needed for metaData to be filled.
            String name = RoutineSdkContentProvider.class.getName();
            ComponentName componentName = new ComponentName(packageName, name);
            ProviderInfo info = packageManager.getProviderInfo(componentName, 128);
            BaseBundle bundle = info.metaData;
            if (bundle != null) {
                // Bundle.getInt returns 0 if the key is absent.
                return bundle.getInt(META_VERSION_CODE_KEY);
            }
            Log.e(TAG, "getSDKVersionCode - info.metaData is null ");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getSDKVersionCode - PackageManager.NameNotFoundException", e);
        }
        // Reached when the provider is not found or has no metadata; either way the result is 0.
        return 0;
    }

    @Override
    public void setHandler(RoutineConditionHandler routineConditionHandler, RoutineActionHandler routineActionHandler) {
        // When both arguments are null, an error is logged and the stored handlers are kept.
        // Otherwise both fields are replaced, so passing null for one kind clears the handler
        // stored before.
        if (routineConditionHandler == null && routineActionHandler == null) {
            Log.e(TAG, "setHandler - set invalid handlers");
        } else {
            if (routineConditionHandler != null) {
                Log.i(TAG, "setHandler - conditionHandler initialized");
            }
            if (routineActionHandler != null) {
                Log.i(TAG, "setHandler - actionHandler initialized");
            }
            this.mConditionHandler = routineConditionHandler;
            this.mActionHandler = routineActionHandler;
        }
        // Set even after an invalid call, so waiting threads are released and later getters no
        // longer block.
        this.mIsInitialized = true;
        synchronized (this.mWaitLock) {
            this.mWaitLock.notifyAll();
        }
    }

    /**
     * Holder idiom: INSTANCE is built during class initialisation, which the JVM runs once and
     * thread-safely.
     */
    public static class LazyHolder {
        private static final RoutineSdkImpl INSTANCE = new RoutineSdkImpl();

        private LazyHolder() {
        }
    }

    private RoutineSdkImpl() {
    }
}
