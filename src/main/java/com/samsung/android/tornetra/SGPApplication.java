/*
 * On process start, checks OS support and, only when it is supported, starts a background thread
 * running DispatchRunnable in mode 5 and registers a gesture action handler with the routines SDK.
 */
package com.samsung.android.tornetra;

import android.app.Application;
import android.util.Log;

import com.samsung.android.sdk.routines.v3.RoutineSdkProvider;

import app.gesture.splitscreen.PrivoRaUtils;

import app.settings.ui.GestureRoutineActionHandler;

import app.elvebex.DispatchRunnable;

public class SGPApplication extends Application {
    public static final int MODE_DEFAULT = 0;

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        boolean supportedOS = PrivoRaUtils.isSupportedOS2(this);
        Log.i("SGPApplication", "onCreate() supportedOS=" + supportedOS + ", this=" + this);
        if (supportedOS) {
            new Thread(new DispatchRunnable(5, this)).start();
            // Registers only an action handler; the condition handler argument is null.
            RoutineSdkProvider.getInstance().setHandler(null, new GestureRoutineActionHandler());
        }
    }
}
