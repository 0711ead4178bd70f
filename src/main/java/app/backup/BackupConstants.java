package app.backup;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Log tag and the backup copy of the backup and restore jobs.
 */
public final class BackupConstants {
    public static final String TAG = "SGPBackupRestoreUtils";

    private BackupConstants() {
    }

    /**
     * Copies the files of dir into a folder of the same name under the backup location uri (a
     * document or a tree URI), so restore finds them at the same path below its root. Returns the
     * number of files copied.
     */
    public static int copyUri(Context context, File dir, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        File[] files = dir.listFiles();
        if (files == null) {
            Log.i(TAG, "copyUri no files in " + dir);
            return 0;
        }
        int count = 0;
        try {
            Uri parent = DocumentsContract.isDocumentUri(context, uri) ? uri : DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
            Uri dirUri = DocumentsContract.createDocument(resolver, parent, DocumentsContract.Document.MIME_TYPE_DIR, dir.getName());
            if (dirUri == null) {
                Log.e(TAG, "copyUri failed to make " + dir.getName());
                return 0;
            }
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                Uri fileUri = DocumentsContract.createDocument(resolver, dirUri, "application/octet-stream", file.getName());
                if (fileUri == null) {
                    Log.e(TAG, "copyUri failed to make " + file.getName());
                    continue;
                }
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(fileUri)) {
                    if (out != null && FileUtils.copyStream(new BufferedInputStream(in), new BufferedOutputStream(out))) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "copyUri e=" + e);
        }
        return count;
    }
}
