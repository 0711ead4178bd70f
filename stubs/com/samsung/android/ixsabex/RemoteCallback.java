// Stand-in for the phone maker's settings-sharing SDK class RemoteCallback: a ResultCallback that sends each
// result, as a Bundle, to the sharing app's android.os.RemoteCallback on the main thread (the app's
// DispatchTask kind 3 runs a(..)). Without a caller's callback the result goes nowhere.
package com.samsung.android.ixsabex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.ixsabex.data.result.GtsItemResult;

import app.teltabex.DispatchTask;

public final class RemoteCallback implements ResultCallback {
    private final android.os.RemoteCallback remote;

    public RemoteCallback(android.os.RemoteCallback remote) {
        this.remote = remote;
    }

    @Override
    public void onResult(GtsItemResult result) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 3, result.toBundle()));
    }

    public static void a(RemoteCallback callback, Bundle bundle) {
        if (callback.remote != null) {
            callback.remote.sendResult(bundle);
        }
    }
}
