/*
 * Requests runtime permissions through PermissionDialogActivity and reports the outcome to
 * listeners. A Builder collects only permissions the context does not yet hold and takes a
 * ResultListener. start then launches the dialog activity with the list, a per-instance request id
 * and a PermissionResultReceiver as intent extras. The receiver reads the "rejectedList" and
 * "neverAskList" arrays from the returned bundle and calls the listeners on the Looper chosen when
 * the request started. The context is held weakly.
 */
package com.samsung.android.sidegesturepad.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public class Permissions {
    private static final Object LOCK = new Object();
    /**
     * Shared across instances and guarded by LOCK, so each Permissions gets a distinct requestId.
     */
    private static Integer requestCounter = 0;
    private DeniedListener deniedListener = null;
    private ResultListener resultListener = null;
    private ArrayList<String> permissions = new ArrayList<>();
    private ArrayList<String> deniedPermissions = new ArrayList<>();
    private int requestId = 0;
    private WeakReference<Context> contextRef;

    private Permissions(Context context) {
        synchronized (LOCK) {
            this.requestId = requestCounter;
            requestCounter = requestCounter.intValue() + 1;
        }
        this.contextRef = new WeakReference<>(context);
    }

    public static Builder builder(Context context) {
        return new Builder(new Permissions(context));
    }

    public interface DeniedListener {
        void onDenied();
    }

    class PermissionResultReceiver extends ResultReceiver {
        PermissionResultReceiver(Handler handler) {
            super(handler);
        }

        private boolean isDenied(String permission) {
            return Permissions.this.deniedPermissions.contains(permission);
        }

        @Override
        protected void onReceiveResult(int requestCode, Bundle resultData) {
            // A missing bundle is logged and no listener is called.
            if (resultData == null) {
                Log.e("Permissions", "resultData is null.");
                return;
            }
            ArrayList<String> rejectedList = resultData.getStringArrayList("rejectedList");
            // An empty or missing rejected list calls deniedListener, the same listener request
            // calls when nothing needs asking.
            if (rejectedList == null || rejectedList.isEmpty()) {
                if (Permissions.this.deniedListener != null) {
                    Permissions.this.deniedListener.onDenied();
                    return;
                }
                return;
            }
            Context context = Permissions.this.contextRef.get();
            ArrayList<String> neverAskList = resultData.getStringArrayList("neverAskList");
            if (neverAskList == null || neverAskList.isEmpty()) {
                if (Permissions.this.resultListener != null) {
                    Permissions.this.resultListener.onResult(rejectedList);
                }
            } else {
                // Merges the rejected names into the never-ask list and drops any found in
                // deniedPermissions; the listener is then given rejectedList, as in the other
                // branch.
                neverAskList.addAll(rejectedList);
                neverAskList.removeIf(permission -> isDenied(permission));
                if (Permissions.this.resultListener != null) {
                    Permissions.this.resultListener.onResult(rejectedList);
                }
            }
        }
    }

    public static class Builder {
        boolean finished = false;
        Permissions permissionsRef;

        public Builder(Permissions permissions) {
            this.permissionsRef = permissions;
        }

        public Builder addPermission(String str) {
            Context context = this.permissionsRef.contextRef.get();
            // -1 is PackageManager.PERMISSION_DENIED, so only permissions not yet held are added;
            // granted ones are logged and skipped, and adding the same name twice keeps both
            // entries.
            if (context.checkSelfPermission(str) == -1) {
                this.permissionsRef.permissions.add(str);
            } else {
                Log.d("Permissions", "already granted:" + str);
            }
            return this;
        }

        /**
         * Launches the request with whatever was added; call setListener first so the listener is
         * in place when results arrive.
         */
        public void start() {
            this.finished = true;
            this.permissionsRef.request();
        }

        public Builder setListener(ResultListener resultListener) {
            this.finished = false;
            this.permissionsRef.resultListener = resultListener;
            return this;
        }
    }

    private static boolean isActivityFinishing(Context context) {
        return (context instanceof Activity) && ((Activity) context).isFinishing();
    }

    /**
     * Skips the launch when the context is a finishing Activity, so no result and no listener call
     * follow.
     */
    private void startPermissionActivity() {
        Context context = this.contextRef.get();
        if (isActivityFinishing(context)) {
            Log.e("Permissions", "failed to requestPermission due to activity finishing");
            return;
        }

        // Results are posted to this thread's Looper, or to the main Looper when this thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        PermissionResultReceiver permissionResultReceiver = new PermissionResultReceiver(new Handler(looper));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity; the extra keys
        // must match those PermissionDialogActivity reads.
        context.startActivity(new Intent(context, PermissionDialogActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("permissions", this.permissions)
                .putExtra("requestCode", this.requestId)
                .putExtra("resultReceiver", permissionResultReceiver));
    }

    /**
     * With nothing to ask, deniedListener is called right away instead of launching the dialog.
     */
    public void request() {
        if (this.permissions.isEmpty()) {
            if (this.deniedListener != null) {
                this.deniedListener.onDenied();
            }
        } else {
            startPermissionActivity();
        }
    }

    /**
     * Receives the names of the permissions reported as rejected.
     */
    public interface ResultListener {
        void onResult(Collection<String> collection);
    }
}
