// Stand-in for the phone maker's Routines SDK v3 internal RoutineSdkContentProvider: the provider through
// which the Routines app calls the app. call(method, actionId, extras) hands the call to the registered
// RoutineActionHandler (through ActionDispatchTask) and returns its answer as a Bundle.
// The manifest declares it, with meta-data com.samsung.android.sdk.routines.v3.version_code (RoutineSdkImpl).
package com.samsung.android.sdk.routines.v3.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RoutineSdkContentProvider extends ContentProvider {
    public static final String METHOD_GET_CURRENT_PARAMETER_VALUES = "get_current_parameter_values";
    public static final String METHOD_GET_PARAMETER_LABEL = "get_parameter_label";
    public static final String METHOD_PERFORM_ACTION = "perform_action";
    public static final String METHOD_PERFORM_REVERSE_ACTION = "perform_reverse_action";
    public static final String METHOD_GET_TEMPLATE_CONTENTS = "get_template_contents";
    public static final String METHOD_GET_ERROR_DIALOG_CONTENTS = "get_error_dialog_contents";
    /** Extras: the action's parameter values (a Bundle), its instance id (long) and an error code (int). */
    public static final String KEY_PARAMETER_VALUES = ActionDispatcher.KEY_PARAMETER_VALUES;
    public static final String KEY_ACTION_INSTANCE_ID = "action_instance_id";
    public static final String KEY_ERROR_CODE = "error_code";
    /** Results besides ActionDispatcher's: the template bundle and the error dialog title. */
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_ERROR_TITLE = "error_title";
    private static final String TAG = "RoutineSdkContentProvider";
    private static final long ANSWER_TIMEOUT = 3000L;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String actionId, Bundle extras) {
        Bundle result = new Bundle();
        RoutineActionHandler handler = RoutineSdkImpl.getInternalInstance().getActionHandler();
        if (handler == null || actionId == null) {
            Log.e(TAG, "call - no action handler or action id, method=" + method);
            return result;
        }
        Bundle args = extras != null ? extras : Bundle.EMPTY;
        ParameterValues values = ParameterValues.fromBundle(args.getBundle(KEY_PARAMETER_VALUES));
        long actionInstanceId = args.getLong(KEY_ACTION_INSTANCE_ID);
        int mode;
        switch (method) {
            case METHOD_GET_CURRENT_PARAMETER_VALUES:
                mode = 0;
                break;
            case METHOD_GET_PARAMETER_LABEL:
                mode = 1;
                break;
            case METHOD_PERFORM_ACTION:
                mode = 2;
                break;
            case METHOD_PERFORM_REVERSE_ACTION:
                mode = 3;
                break;
            case METHOD_GET_TEMPLATE_CONTENTS:
                result.putBundle(KEY_TEMPLATE, handler.onRequestTemplateContents(getContext(), actionId).toBundle());
                return result;
            case METHOD_GET_ERROR_DIALOG_CONTENTS:
                result.putString(KEY_ERROR_TITLE, handler.onRequestErrorDialogContents(getContext(), actionId, args.getInt(KEY_ERROR_CODE), actionInstanceId).getTitle());
                return result;
            default:
                Log.e(TAG, "call - unknown method " + method);
                return result;
        }
        CountDownLatch latch = new CountDownLatch(1);
        new ActionDispatchTask(handler, getContext(), actionId, values, actionInstanceId, result, latch, mode).run();
        try {
            // A handler that never answers leaves the result empty.
            if (!latch.await(ANSWER_TIMEOUT, TimeUnit.MILLISECONDS)) {
                Log.e(TAG, "call - no answer from the handler, method=" + method);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "call - InterruptedException", e);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
