/*
 * Listens for routine actions, ignores any whose second argument is not "OHO+", and keeps one
 * static hide flag shared by every instance of this receiver. Activation with "OFF" raises the
 * flag, deactivation with "OFF" clears it, and either event then passes the current flag to the
 * registered RoutineCallback. Registering a callback through setCallback resets the flag to false.
 */
package com.samsung.android.sidegesturepad.routine;

import android.content.Context;
import android.util.Log;

import com.samsung.android.routine.action.ActionReceiver;

import java.util.ArrayList;

public class SGPRoutineActionReceiver extends ActionReceiver {
    private static final String TAG = SGPRoutineActionReceiver.class.getSimpleName();
    private static boolean shouldHide;
    private static RoutineCallback callback;

    public static void setCallback(RoutineCallback callback) {
        SGPRoutineActionReceiver.callback = callback;
        shouldHide = false;
    }

    public static final boolean isShouldHide() {
        return shouldHide;
    }

    @Override
    public void onActivated(Context context, int i, String s, String s1, ArrayList<String> arrayList,
            ArrayList<String> arrayList1, boolean flag) {
        if (!"OHO+".equals(s)) {
            return;
        }
        Log.d(TAG, "onActivated() i=" + i + ", s=" + s + ", s1=" + s1 + ", mShouldHide="
                + shouldHide + ", mCallback=" + callback);
        // The flag is only raised while a callback is registered, and for any value other than
        // "OFF" the callback is told the flag unchanged.
        if (callback != null) {
            if(s1.equals("OFF")) {
                shouldHide = true;
            }
            callback.onResult(shouldHide);
        }
    }

    @Override
    public void onDeactivated(Context context, int i, String s, String s1, ArrayList<String> arrayList,
            ArrayList<String> arrayList1, boolean flag) {
        if (!"OHO+".equals(s)) {
            return;
        }
        // Unlike activation, the flag is cleared even when no callback is registered, so a later
        // setCallback starts from false either way.
        if(s1.equals("OFF")) {
            shouldHide = false;
        }
        Log.d(TAG, "onDeactived() i=" + i + ", s=" + s + ", s1=" + s1 + ", mShouldHide="
                + shouldHide + ", mCallback=" + callback);
        if (callback != null) {
            callback.onResult(shouldHide);
        }
    }
}
