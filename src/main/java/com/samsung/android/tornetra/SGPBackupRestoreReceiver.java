/*
 * Handles backup and restore request broadcasts by copying one shared-preferences XML file between
 * the app's private preferences directory and a directory the caller names, then broadcasting a
 * response that only holders of a given permission receive. onReceive filters on the two request
 * actions and hands off to handleRequest. handleRequest reads the extras and checks two storage
 * permissions, answering with error code 4 if either is missing. Otherwise backup work is handed
 * to a new BackupTask thread, while restore copies the file on the calling thread before starting
 * a RestoreTask thread. Success responses carry RESULT 0, and error responses carry RESULT 1 with
 * an error code, a size and the session time.
 */
package com.samsung.android.tornetra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class SGPBackupRestoreReceiver extends BroadcastReceiver {

    /**
     * Both entries must be granted for hasRequiredPermissions to pass; a request arriving without
     * either is answered with error code 4 and no copy is attempted.
     */
    private static final String[] permissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Success responses set RESULT to 0 and echo the caller's SOURCE, and are delivered only to
     * receivers holding the permission passed to sendBroadcast.
     */
    public void sendBackupSuccess(Context context, String source) {
        Intent intent = new Intent(
                "com.samsung.android.intent.action.RESPONSE_BACKUP_ONEHAND_OPERATION");
        intent.putExtra("RESULT", 0);
        intent.putExtra("SOURCE", source);
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
        Log.d("SGPBackupRestoreReceiver", "sendBackupSuccessResponse() done");
    }

    public void sendRestoreSuccess(Context context, String source) {
        Intent intent = new Intent(
                "com.samsung.android.intent.action.RESPONSE_RESTORE_ONEHAND_OPERATION");
        intent.putExtra("RESULT", 0);
        intent.putExtra("SOURCE", source);
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
        Log.d("SGPBackupRestoreReceiver", "sendRestoreSuccessResponse() done");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SGPBackupRestoreReceiver", "context=" + context + ", intent=" + intent);
        // The null checks come first because the action string is compared with equals below; any
        // other action is ignored without a reply.
        if (intent == null || context == null || intent.getAction() == null) {
            Log.d("SGPBackupRestoreReceiver", "invalid intent");
            return;
        }

        String action = intent.getAction();
        if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_ONEHAND_OPERATION") ||
                action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_ONEHAND_OPERATION")) {
            handleRequest(context, intent);
        }
    }

    /**
     * REQ_SIZE is the length of whatever is at filepath, which File.length reports as 0 when
     * nothing exists there, and the int cast truncates lengths above Integer.MAX_VALUE. filepath
     * must not be null, since the File constructor throws NullPointerException on null.
     */
    public void sendBackupError(Context context, String filepath, int errCode, String source,
                                String time) {
        Intent intent = new Intent(
                "com.samsung.android.intent.action.RESPONSE_BACKUP_ONEHAND_OPERATION");
        intent.putExtra("RESULT", 1);
        intent.putExtra("ERR_CODE", errCode);
        intent.putExtra("REQ_SIZE", (int) new File(filepath).length());
        intent.putExtra("SOURCE", source);
        intent.putExtra("EXPORT_SESSION_TIME", time);
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
        Log.d("SGPBackupRestoreReceiver", "sendBackupResponse() err_code=" + errCode);
    }

    public void sendRestoreError(Context context, String filepath, int errCode, String source,
                                 String time) {
        Intent intent = new Intent(
                "com.samsung.android.intent.action.RESPONSE_RESTORE_ONEHAND_OPERATION");
        intent.putExtra("RESULT", 1);
        intent.putExtra("ERR_CODE", errCode);
        intent.putExtra("REQ_SIZE", (int) new File(filepath).length());
        intent.putExtra("SOURCE", source);
        intent.putExtra("EXPORT_SESSION_TIME", time);
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
        Log.d("SGPBackupRestoreReceiver", "sendRestoreResponse() err_code=" + errCode);
    }

    private void handleRequest(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String filepath = intent.getStringExtra("SAVE_PATH");
        String source = intent.getStringExtra("SOURCE");
        String key = intent.getStringExtra("SESSION_KEY");
        String exportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
        // Missing ACTION or SECURITY_LEVEL extras default to 0; missing string extras come back as
        // null and are passed on unchanged.
        int requestId = intent.getIntExtra("ACTION", 0);
        int securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0);
        if (action.equals(
                "com.samsung.android.intent.action.REQUEST_BACKUP_ONEHAND_OPERATION")) {
            // A backup request with ACTION 2 returns without sending any response broadcast.
            if (requestId == 2) {
                return;
            }
            if (!hasRequiredPermissions(context)) {
                sendBackupError(context, filepath, 4, source, exportSessionTime);
                return;
            } else {
                // The copy runs off the broadcast thread; this receiver is passed in so the task
                // can call back into its methods.
                new Thread(new BackupTask(
                        this, context, filepath, source, key, securityLevel, exportSessionTime)).start();
                return;
            }
        } else if (action.equals(
                "com.samsung.android.intent.action.REQUEST_RESTORE_ONEHAND_OPERATION")) {
            if (!hasRequiredPermissions(context)) {
                sendRestoreError(context, filepath, 4, source, exportSessionTime);
                return;
            } else {
                // The restore copy runs synchronously on the receiving thread and sends its own
                // success broadcast before the RestoreTask thread is started.
                restoreSettings(context, filepath, source, key, securityLevel);
                new Thread(new RestoreTask(
                        this, context, filepath, source, key, securityLevel)).start();
                return;
            }
        }
    }

    public void restoreSettings(Context context, String filepath, String source, String key,
                                int securityLevel) {
        Log.d("SGPBackupRestoreReceiver",
                "Restore() filepath=" + filepath + ", source=" + source);
        // Restore expects the file at filepath/tornetra_prefs.xml, so "/sdcard/bk" gives
        // "/sdcard/bk/tornetra_prefs.xml", and it overwrites the app's prefs file of the same
        // name.
        String sourceFilePath = filepath + File.separator + "tornetra_prefs.xml";
        String destFilePath = "/data/data/com.samsung.android.tornetra/shared_prefs"
                + File.separator + "tornetra_prefs.xml";
        File destDir = new File("/data/data/com.samsung.android.tornetra/shared_prefs");
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File sourceFile = new File(sourceFilePath);
        File destFile = new File(destFilePath);
        // On IOException, such as a missing source file, the error is only logged; no error
        // response is broadcast, so the requester gets no reply.
        try {
            copyFile(sourceFile, destFile);
        } catch (IOException e) {
            Log.d("SGPBackupRestoreReceiver", "exception inside copy() e=" + e);
            e.printStackTrace();
            return;
        }
        sendRestoreSuccess(context, source);
    }

    /**
     * Copies the fixed prefs file into filepath/tornetra_prefs.xml and broadcasts a backup success
     * only if the copy completes; a failed copy is logged without any response.
     */
    public void backupSettings(Context context, String filepath, String source, String key,
                               int securityLevel, String exportSessionTime) {
        Log.d("SGPBackupRestoreReceiver",
                "Backup() filepath=" + filepath + ", source=" + source);
        String destFilePath = filepath + File.separator + "tornetra_prefs.xml";
        File sourceFile = new File(
                "/data/data/com.samsung.android.tornetra/shared_prefs/tornetra_prefs.xml");
        File destFile = new File(destFilePath);
        try {
            copyFile(sourceFile, destFile);
        } catch (IOException e) {
            Log.d("SGPBackupRestoreReceiver", "exception inside copy() e=" + e);
            e.printStackTrace();
            return;
        }
        sendBackupSuccess(context, source);
    }

    public void copyFile(File file1, File file2) throws IOException {
        try (FileInputStream fis = new FileInputStream(file1);
             FileOutputStream fos = new FileOutputStream(file2)) {
            FileChannel sourceChannel = fis.getChannel();
            FileChannel destChannel = fos.getChannel();
            // FileOutputStream creates or truncates file2 before the transfer, and
            // try-with-resources closes both streams, and with them their channels, even when
            // transferTo throws.
            sourceChannel.transferTo(0, sourceChannel.size(), destChannel);
        }
    }

    public boolean hasRequiredPermissions(Context context) {
        for (String str : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; the loop returns false at the first
            // permission that is not granted.
            if (context.checkSelfPermission(str) != 0) {
                return false;
            }
        }
        return true;
    }
}
