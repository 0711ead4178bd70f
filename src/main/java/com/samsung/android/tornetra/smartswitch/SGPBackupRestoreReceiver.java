/*
 * Handles the one-hand-operation backup and restore request broadcasts. It gathers the document
 * URIs named by the request and hands them, with the request's source, session key and security
 * level, to a BackupRestoreTask run on a new thread. The URIs come from the SAVE_PATH_URIS string
 * list, or, when that is missing or empty, from a JSON file referenced by SAVE_URIS_FILE.
 * sendRestoreSuccessResponse reports a finished restore back to the requester.
 */
package com.samsung.android.tornetra.smartswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.backup.BackupConstants;
import app.backup.BackupRestoreTask;
import app.backup.FileUtils;

public class SGPBackupRestoreReceiver extends BroadcastReceiver {

    /**
     * Broadcasts the restore response with RESULT 0 and a SOURCE that echoes the requester's
     * source; only receivers holding the named permission get it.
     */
    public static void sendRestoreSuccessResponse(Context context, String intentName) {
        Intent intent = new Intent("com.samsung.android.intent.action.RESPONSE_RESTORE_ONEHAND_OPERATION");
        intent.putExtra("RESULT", 0);
        intent.putExtra("SOURCE", intentName);
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
        Log.i("SGPBackupRestoreReceiver", "sendRestoreSuccessResponse() done");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("SGPBackupRestoreReceiver", "context=" + context + ", intent=" + intent);

        // A missing context, intent or action ends handling with only a log line.
        if (intent == null || context == null || intent.getAction() == null) {
            Log.i("SGPBackupRestoreReceiver", "invalid intent");
            return;
        }

        String action = intent.getAction();
        if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_ONEHAND_OPERATION")
            || action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_ONEHAND_OPERATION")) {

            String action2 = intent.getAction();
            if (action2 != null) {
                String TAG = BackupConstants.TAG;

                // get intent fields.
                ArrayList<String> pathUriList = intent.getStringArrayListExtra("SAVE_PATH_URIS");
                if (pathUriList == null || pathUriList.isEmpty()) {
                    // The file must hold a JSON object whose "dataList" array contains objects
                    // with a "docUri" string; each docUri becomes one path.
                    String filelist = intent.getStringExtra("SAVE_URIS_FILE");
                    if (filelist != null) {
                        pathUriList = new ArrayList<String>();
                        try {
                            String wrapText = FileUtils.readText(context, Uri.parse(filelist));
                            JSONObject wrapper = new JSONObject(wrapText);
                            JSONArray dataList = wrapper.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                // A malformed entry is logged and skipped, so the remaining
                                // entries are still collected. A failure reading or parsing the
                                // whole file is caught below and keeps whatever was gathered so
                                // far, possibly nothing.
                                try {
                                    JSONObject data = dataList.getJSONObject(i);
                                    pathUriList.add(data.getString("docUri"));
                                } catch (Exception e) {
                                    Log.e(TAG, "getPathUris", e);
                                }
                            }
                        } catch (Exception e2) {
                            Log.e(TAG, "getPathUris", e2);
                        }
                    }
                }

                ArrayList<Uri> pathUris = new ArrayList<Uri>();
                // If neither source yielded a path, pathUris stays empty and the task is still
                // started with the empty list.
                if (pathUriList != null && !pathUriList.isEmpty()) {
                    for (String path : pathUriList) {
                        Uri uri = Uri.parse(path);
                        pathUris.add(uri);
                        Log.v(TAG, "getPathUris [" + path + "]");
                    }
                }
                Log.i(TAG, String.format("getPathUris [%d]", pathUris.size()));

                intent.getStringExtra("SAVE_PATH");
                String source = intent.getStringExtra("SOURCE");
                String fname = intent.getStringExtra("SESSION_KEY");
                String version = intent.getStringExtra("EXPORT_SESSION_TIME");
                // When absent, ACTION and SECURITY_LEVEL both default to 0.
                int action3 = intent.getIntExtra("ACTION", 0);
                int securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0);

                if (action2.equals("com.samsung.android.intent.action.REQUEST_BACKUP_ONEHAND_OPERATION")) {
                    // A backup request with ACTION 2 starts no task; any other value does.
                    if (action3 != 2) {
                        // The work runs on its own thread because onReceive is called on the main
                        // thread. Backup also passes the export session time, which the restore
                        // constructor does not take.
                        new Thread(new BackupRestoreTask(this, context, pathUris, source, fname, securityLevel, version)).start();
                    }
                } else if (action2.equals("com.samsung.android.intent.action.REQUEST_RESTORE_ONEHAND_OPERATION")) {
                    new Thread(new BackupRestoreTask(this, context, pathUris, source, fname, securityLevel)).start();
                }
            }
        }
    }
}
