/*
 * Runs one backup or one restore of the app's settings, and which one is fixed by the constructor
 * used. Backup first builds a JSON map from each blank widget-popup entry's id to its app widget
 * provider and stores it in preferences. It then copies the shared_prefs directory to the first
 * URI and answers with a broadcast. Restore treats the first URI as the backup root and moves
 * every later document into the matching path under the app data directory. It then rebuilds the
 * widget-popup list from the restored entries and that provider map before responding. Both paths
 * return without doing anything when the URI list is empty.
 */
package app.backup;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.tornetra.smartswitch.SGPBackupRestoreReceiver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.PrivoRaUtils;
import analytics.UiUtils;
import tornetra.util.AppUtils;

/**
 * Every field is final, so run() depends only on what the constructor stored and branches on mode
 * alone.
 */
public final class BackupRestoreTask implements Runnable {
    /**
     * For backup, element 0 is the copy destination and later elements are not read. For restore,
     * element 0 is the backup root and the rest are the documents to move. Elements are cast to
     * Uri when read.
     */
    public final ArrayList uris;
    public final Context context;
    /**
     * Caller-supplied value that is echoed in the SOURCE extra of the response broadcast and
     * written to the logs.
     */
    public final String source;
    /**
     * Zero selects backup and any other value selects restore. The constructor that takes a
     * version string sets it to 0, and the other one sets it to 1.
     */
    public final int mode;

    /**
     * Builds a backup task. Only context, list and source are stored. The receiver, label, flags
     * and version arguments are accepted but not kept.
     */
    public BackupRestoreTask(SGPBackupRestoreReceiver receiver, Context context, ArrayList arrayList, String str, String label, int flags, String version) {
        this.mode = 0;
        this.context = context;
        this.uris = arrayList;
        this.source = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // An empty list ends the task with no copy and no response broadcast.
                if (this.uris.size() != 0) {
                    String str2 = "SGPBackupRestoreReceiver";
                    Log.i(str2, "Backup() uri=" + String.valueOf(this.uris.get(0)) + ", source=" + this.source);
                    File dataPrefsDir = new File(this.context.getDataDir(), "shared_prefs");
                    JSONObject parseNum = new JSONObject();
                    AppWidgetManager storedKeys = AppWidgetManager.getInstance(this.context);
                    String storedValues =
                            AppUtils.getPrefs(this.context).getString("widget_popup_id", "");
                    ArrayList currentIds = new ArrayList();
                    // Entries that UiUtils.parseWidgetItem cannot parse come back null and are
                    // left out.
                    for (Object token : UiUtils.splitPairs(storedValues)) {
                        TaskRecord taskRecord = UiUtils.parseWidgetItem((String) token);
                        if (taskRecord != null) {
                            currentIds.add(taskRecord);
                        }
                    }
                    Iterator idsIterator = currentIds.iterator();
                    while (idsIterator.hasNext()) {
                        TaskRecord taskRecord2 = (TaskRecord) idsIterator.next();
                        // Only blank records are mapped, and their taskId is used as an app widget
                        // id. For example, taskId 42 whose widget provider flattens to "pkg/.W"
                        // adds {"42":"pkg/.W"}. Ids with no widget info or no provider are left
                        // out.
                        if (taskRecord2.isBlank()) {
                            AppWidgetProviderInfo widgetInfo = storedKeys.getAppWidgetInfo((int) taskRecord2.taskId);
                            if (!(widgetInfo == null || widgetInfo.provider == null)) {
                                String tagg = "SGPWidgetPopupRestoreHelper";
                                String tag2 = widgetInfo.provider.flattenToString();
                                String key2 = String.valueOf(taskRecord2.taskId);
                                try {
                                    // A failed put is only logged, and that entry is missing from
                                    // the map.
                                    parseNum.put(key2, tag2);
                                } catch (JSONException jSONException) {
                                    Log.e(tagg, "saveBackupProviders() e=" + jSONException);
                                }
                            }
                        }
                    }
                    String key3 = "widget_popup_backup_providers";
                    // This is written before the copy below so that the copied prefs directory can
                    // carry the map. An empty JSON object is stored when no record matched.
                    AppUtils.putPrefString(this.context, key3, parseNum.toString());

                    Log.i("SGPWidgetPopupRestoreHelper", "saveBackupProviders() size=" + parseNum.length());
                    // Copies the whole shared_prefs directory to the first URI. The copy result
                    // only reaches the log, and the response below carries RESULT 0 in every case.
                    Object[] objArr = {this.uris.get(0), BackupConstants.copyUri(this.context, dataPrefsDir, (Uri) this.uris.get(0))};
                    Log.i(str2, String.format(Locale.ENGLISH, "doBackup cpDone toUri[%s] [%d]", objArr));
                    Intent intent2 =
                            new Intent("com.samsung.android.intent.action.RESPONSE_BACKUP_ONEHAND_OPERATION");
                    intent2.putExtra("RESULT", 0);
                    intent2.putExtra("SOURCE", this.source);
                    // Only receivers that hold the named permission get this response.
                    this.context.sendBroadcast(intent2,
                            "com.wssnps.permission.COM_WSSNPS");
                    Log.i(str2, "sendBackupSuccessResponse() done");
                    return;
                }
                return;
            default:
                if (this.uris.size() != 0) {
                    // Captured before any file is moved. At the end it decides whether to start
                    // the service or restart the process.
                    boolean runOnRestore2 = PrivoRaUtils.instance.context != null;
                    String str3 = "SGPBackupRestoreReceiver";
                    Log.i(str3, "restore() enabled=" + runOnRestore2 + ",uri=" + String.valueOf(this.uris) + ", source=" + this.source);
                    File dataDir = this.context.getDataDir();
                    // A failed mkdirs is only logged. Each copy below then fails on its own and is
                    // counted as not moved.
                    if (!dataDir.exists()) {
                        if (!dataDir.mkdirs()) {
                            Log.i(str3, "failed to mkdir() path=" + dataDir);
                        }
                    }
                    Uri firstUri = (Uri) this.uris.get(0);
                    // This is a view over every URI after the root. A list holding only the root
                    // moves nothing.
                    Collection remainingUris = this.uris.subList(1, this.uris.size());
                    String str4 = BackupConstants.TAG;
                    long startTime = SystemClock.elapsedRealtime();
                    // The root's id is read as a document id when the URI is one, otherwise as a
                    // tree's document id. Its first occurrence in each child id is then swapped
                    // for the local data path.
                    String srcId = DocumentsContract.isDocumentUri(this.context, firstUri) ? DocumentsContract.getDocumentId(firstUri) : DocumentsContract.getTreeDocumentId(firstUri);
                    String dstId = dataDir.getAbsolutePath();
                    Log.i(str4, "moveUrisToDir src[" + srcId + "] > dst[" + dstId + "]");
                    int movedCount = 0;
                    for (Uri sourceUri : (Collection<Uri>) remainingUris) {
                        // URIs that are not document URIs are skipped without a log entry and are
                        // not counted.
                        if (DocumentsContract.isDocumentUri(this.context, sourceUri)) {
                            // For example, srcId "root:bk" and docId "root:bk/shared_prefs/p.xml"
                            // give
                            // "/data/data/com.samsung.android.tornetra/shared_prefs/p.xml".
                            String docId = DocumentsContract.getDocumentId(sourceUri);
                            // Literal prefix replacement of the source document id by the local directory
                            String localPath = docId.replaceFirst(Pattern.quote(srcId), Matcher.quoteReplacement(dstId));
                            File localFile = new File(localPath);
                            // A docId such as "root:bk/../x" maps to "<dataDir>/../x". Its
                            // canonical path lies outside dataDir, so it is logged and skipped
                            // without copying or deleting the source.
                            if (!isInsideDir(dataDir, localFile)) {
                                Log.w(str4, "moveUrisToDir skip docId[" + docId + "] outside dst[" + dstId + "]");
                                continue;
                            }
                            File parentDir = localFile.getParentFile();
                            // A missing parent that cannot be created is only logged. Opening the
                            // FileOutputStream then throws, and the copy counts as failed.
                            if (!(parentDir == null || parentDir.exists() || parentDir.mkdirs())) {
                                Log.i(str4, "failed to mkdir()");
                            }
                            String fileTag = FileUtils.TAG;
                            InputStream inputStream = null;
                            FileOutputStream outputStream = null;
                            BufferedInputStream bufferedInput = null;
                            BufferedOutputStream bufferedOutput = null;
                            boolean copyOk;
                            // Any exception while opening or copying leaves copyOk false. If the
                            // output stream was already opened, the local file may be left
                            // truncated or partial.
                            try {
                                inputStream = this.context.getContentResolver().openInputStream(sourceUri);
                                outputStream = new FileOutputStream(localFile);
                                bufferedInput = new BufferedInputStream(inputStream);
                                bufferedOutput = new BufferedOutputStream(outputStream);
                                copyOk = FileUtils.copyStream(bufferedInput, bufferedOutput);
                            } catch (Exception exception) {
                                Log.e(fileTag, String.format("cpUriToFile %s Exception %s", sourceUri, Log.getStackTraceString(exception)));
                                copyOk = false;
                            } finally {
                                // Each non-null stream is closed in its own try so that one failed
                                // close does not stop the others. Close errors are logged and do
                                // not change copyOk.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException ioException) {
                                        Log.e(fileTag, "inputStream close exception");
                                    }
                                }
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException ioException) {
                                        Log.e(fileTag, "outputStream close exception");
                                    }
                                }
                                if (bufferedInput != null) {
                                    try {
                                        bufferedInput.close();
                                    } catch (IOException ioException) {
                                        Log.e(fileTag, "bInputStream close exception");
                                    }
                                }
                                if (bufferedOutput != null) {
                                    try {
                                        bufferedOutput.close();
                                    } catch (IOException ioException) {
                                        Log.e(fileTag, "bOutputStream close exception");
                                    }
                                }
                            }
                            Log.i(fileTag, "cpUriToFile result :" + copyOk + ", srcUri : " + sourceUri + "), dstFile : " + localFile.getAbsolutePath() + "(" + localFile.length() + ")");
                            // The source document is deleted only after a successful copy. A file only
                            // counts as moved when both the copy and the delete succeed.
                            boolean deleteOk = false;
                            try {
                                if (copyOk) {
                                    deleteOk = DocumentsContract.deleteDocument(this.context.getContentResolver(), sourceUri);
                                }
                            } catch (FileNotFoundException fileNotFoundException) {
                                Log.w(str4, String.format(Locale.ENGLISH, "moveUrisToDir delete FileNotFoundException [%s]", docId), fileNotFoundException);
                                deleteOk = false;
                            }
                            if (copyOk && deleteOk) {
                                movedCount++;
                            }
                            Log.i(str4, "moveUrisToDir docId[" + docId + "] > localPath[" + localPath + "], copy[" + copyOk + "], del[" + deleteOk + "]");
                        }
                    }
                    // elapsedRealtime is monotonic, so the reported duration is not affected by
                    // wall-clock changes.
                    Log.i(str4, "moveUrisToDir done [" + movedCount + "] files moved, time[" + (SystemClock.elapsedRealtime() - startTime) + "]");
                    Log.i(str3, "doRestore cpCount[" + movedCount + "]");
                    // Reads the entry list that the restore may have just replaced.
                    String storedPopup = AppUtils.getPrefs(this.context).getString("widget_popup_id", "");
                    JSONObject parseNum2;
                    // A missing or empty map gives null, and so does malformed JSON. With null,
                    // every blank entry is dropped below.
                    try {
                        SharedPreferences backupPrefs = this.context.getSharedPreferences("tornetra_prefs", Context.MODE_MULTI_PROCESS);
                        String key4 = "widget_popup_backup_providers";
                        String rawProviders = backupPrefs.getString(key4, "");
                        if (!TextUtils.isEmpty(rawProviders)) {
                            parseNum2 = new JSONObject(rawProviders);
                        } else {
                            parseNum2 = null;
                        }
                    } catch (JSONException jSONException2) {
                        String tag3 = "SGPWidgetPopupRestoreHelper";
                        Log.e(tag3, "prepareRestore() providers e=" + jSONException2);
                        parseNum2 = null;
                    }
                    JSONArray savedData = new JSONArray();
                    ArrayList entryList = UiUtils.splitPairs(storedPopup);
                    for (Object entry : entryList) {
                        String token = (String) entry;
                        TaskRecord taskRecord3 = UiUtils.parseWidgetItem(token);
                        if (taskRecord3 != null) {
                            String providerValue = "";
                            // For example, blank id 5 with {"5":"pkg/.W"} is kept with that
                            // provider, while blank id 7 with no map entry is dropped. Non-blank
                            // records skip this lookup and keep an empty provider.
                            if (taskRecord3.isBlank()) {
                                if (parseNum2 == null) {
                                    providerValue = "";
                                } else {
                                    String key5 = String.valueOf(taskRecord3.taskId);
                                    providerValue = parseNum2.optString(key5, "");
                                }
                                if (TextUtils.isEmpty(providerValue)) {
                                    Log.i("SGPWidgetPopupRestoreHelper", "prepareRestore() no provider. drop id=" + taskRecord3.taskId);
                                    continue;
                                }
                            }
                            try {
                                // Stores the original token rather than a re-serialized record,
                                // paired with its provider string.
                                JSONObject pair2 = new JSONObject();
                                pair2.put("item", token);
                                pair2.put("provider", providerValue);
                                savedData.put(pair2);
                            } catch (JSONException jSONException3) {
                                Log.e("SGPWidgetPopupRestoreHelper", "prepareRestore() e=" + jSONException3);
                            }
                        }
                    }
                    // The live list, page index and provider map are reset before the rebuilt
                    // array goes to UiUtils.saveWidgetPopupState.
                    String key6 = "widget_popup_id";
                    AppUtils.putPrefString(this.context, key6, "");
                    String key7 = "widget_popup_last_page";
                    AppUtils.putPrefInt(this.context, key7, 0);
                    String key8 = "widget_popup_backup_providers";
                    AppUtils.removePref(this.context, key8);
                    UiUtils.saveWidgetPopupState(this.context, savedData);
                    String key9 = "tornetra_prefs";
                    String key10 = "widget_popup_restore_time";
                    // commit writes synchronously, so the restore time is on disk before the
                    // process may be killed below.
                    this.context.getSharedPreferences(key9, Context.MODE_MULTI_PROCESS).edit().putLong(key10, System.currentTimeMillis()).commit();
                    Log.i("SGPWidgetPopupRestoreHelper", "prepareRestore() pending=" + savedData.length());
                    String packageName = "com.samsung.android.tornetra";
                    // The service is started only if PrivoRaUtils had no context before the
                    // restore. Otherwise the main process kills itself, so it comes back reading
                    // the restored files.
                    if (!runOnRestore2) {
                        Log.i(str3, "restore completed. start service");
                        PrivoRaUtils.startServiceIfEnabled(this.context);
                    } else if (packageName.equals(Process.myProcessName())) {
                        SGPBackupRestoreReceiver.sendRestoreSuccessResponse(this.context, this.source);
                        Process.killProcess(Process.myPid());
                    }
                    SGPBackupRestoreReceiver.sendRestoreSuccessResponse(this.context, this.source);
                    return;
                }
                return;
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * A separator is appended to the base so that "/d/app2/x" does not match base "/d/app". The
     * directory itself also fails because it lacks the trailing separator. If either path cannot
     * be resolved, it returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException ioException) {
            return false;
        }
    }

    /**
     * Builds a restore task with mode 1. As with the backup constructor, only context, list and
     * source are stored, and receiver, label and flags are not kept.
     */
    public BackupRestoreTask(SGPBackupRestoreReceiver receiver, Context context, ArrayList arrayList, String str, String label, int flags) {
        this.mode = 1;
        this.context = context;
        this.uris = arrayList;
        this.source = str;
    }
}
