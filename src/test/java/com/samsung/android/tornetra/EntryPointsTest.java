/*
 * Checks the entry points other apps reach, each called the way an outside caller would reach it.
 * The routine action is a content provider call, backup and restore are broadcasts to the manifest
 * receiver, settings sharing is a pair of provider calls, and search is a query. Each test builds
 * the provider it needs, seeds preferences through AppUtils, and makes the call. It then checks
 * the returned bundle, cursor or broadcast together with the preferences and any service start.
 * Backup and restore run against Docs, a documents provider over a temporary folder, registered so
 * the documents interface intent resolves to it.
 */
package com.samsung.android.tornetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallback;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import com.samsung.android.ixsabex.GtsCellProvider;
import com.samsung.android.sdk.routines.v3.internal.RoutineSdkContentProvider;
import com.samsung.android.tornetra.goodlocksearch.SearchProvider;
import com.samsung.android.tornetra.gts.MyIxsaBexProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tornetra.util.AppUtils;

/**
 * The entry points other apps call: the routine action, backup and restore, settings sharing and search,
 * each reached the way the system reaches it (the manifest's provider or receiver, the caller's extras).
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private Application app;

    /** The process starts on the maker's phone: the host is set up before the Application is created. */
    @Before
    public void setUp() {
        ProgramStartTest.makerPhone();
        app = RuntimeEnvironment.getApplication();
    }

    /** The service intent the app sent last, with its "option" extra checked. */
    private void assertServiceStarted() {
        // getNextStartedService consumes the intent it returns, so each use checks the next start
        // in order. The null check gives a readable failure when nothing was started.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(SGPService.class.getName(), started.getComponent().getClassName());
        assertEquals("start", started.getStringExtra("option"));
    }

    @Test
    public void routineActionTurnsTheGesturesOnAndStartsTheService() {
        // The provider is built before the call so the resolver can route the routines authority
        // to it.
        Robolectric.buildContentProvider(RoutineSdkContentProvider.class).create();
        // Gestures start switched off, so only the true toggle_value in the parameter bundle can
        // turn them on.
        AppUtils.putPrefBoolean(app, "tornetra_enabled", false);
        Bundle values = new Bundle();
        values.putBoolean("toggle_value", true);
        Bundle extras = new Bundle();
        extras.putBundle(RoutineSdkContentProvider.KEY_PARAMETER_VALUES, values);

        // The arg names the action, toggle_gesture, and the parameter values travel nested under
        // the SDK's parameter key.
        Bundle answer = app.getContentResolver().call(Uri.parse("content://com.samsung.android.tornetra.routines"),
                RoutineSdkContentProvider.METHOD_PERFORM_ACTION, "toggle_gesture", extras);

        // The action counts as run only if all three hold: SUCCESS in the answer, the flag now on,
        // and a service start.
        assertEquals("SUCCESS", answer.getString("result_code"));
        assertTrue(AppUtils.getPrefBoolean(app, "tornetra_enabled", false));
        assertServiceStarted();
    }

    /** The backup app's storage: a documents provider over a folder, ids are paths below it. */
    public static class Docs extends DocumentsProvider {
        /**
         * Static, so the test can point the provider at a fresh temporary folder before building
         * it. Every document id is resolved as a path below it.
         */
        static File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            // The query methods return no cursor. The backup and restore flows in this test
            // create, open and delete documents.
            return null;
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) {
            return null;
        }

        @Override
        public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
            return null;
        }

        @Override
        public String createDocument(String parentDocumentId, String mimeType, String displayName) {
            // Ids are slash-joined paths, so creating shared_prefs under backup gives
            // backup/shared_prefs. Only directories are made here; a file appears on disk when
            // openDocument opens it in a write mode, whose parsed flags include create.
            String id = parentDocumentId + "/" + displayName;
            if (Document.MIME_TYPE_DIR.equals(mimeType)) {
                new File(root, id).mkdirs();
            }
            return id;
        }

        @Override
        public void deleteDocument(String documentId) {
            // File.delete returns false rather than throwing when nothing is there, and the result
            // is ignored.
            new File(root, documentId).delete();
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(root, documentId), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** Sends a Smart Switch request to the manifest's receiver and waits for the app's response broadcast. */
    private Intent smartSwitch(String request, ArrayList<String> uris) throws Exception {
        // The action is built from the request word, so BACKUP gives
        // REQUEST_BACKUP_ONEHAND_OPERATION and waits for RESPONSE_BACKUP_ONEHAND_OPERATION. The
        // extras carry the target document URIs and the session fields.
        Intent intent = new Intent("com.samsung.android.intent.action.REQUEST_" + request + "_ONEHAND_OPERATION")
                .setPackage(app.getPackageName())
                .putStringArrayListExtra("SAVE_PATH_URIS", uris)
                .putExtra("SOURCE", "SmartSwitch")
                .putExtra("SESSION_KEY", "key")
                .putExtra("EXPORT_SESSION_TIME", "1");
        app.sendBroadcast(intent);
        // Idling delivers the broadcast to the receiver. The reply may come later from other work,
        // hence the polling below.
        shadowOf(Looper.getMainLooper()).idle();
        String response = "com.samsung.android.intent.action.RESPONSE_" + request + "_ONEHAND_OPERATION";
        // Polls every 50 ms for up to 10 seconds and returns the first sent broadcast with the
        // response action. The list keeps earlier broadcasts, which is why the last restore clears
        // it first.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (response.equals(sent.getAction())) {
                    return sent;
                }
            }
        }
        throw new AssertionError("no " + response);
    }

    @Test
    public void backupAndRestoreBringBackTheSettings() throws Exception {
        // A new temp folder per run, with an empty backup directory as the target document.
        Docs.root = Files.createTempDirectory("smartswitch").toFile();
        assertTrue(new File(Docs.root, "backup").mkdir());
        ProviderInfo info = new ProviderInfo();
        info.authority = "smartswitch.docs";
        // The provider is exported with URI grants, guarded by MANAGE_DOCUMENTS, and built with
        // this ProviderInfo so it answers on the test authority.
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(Docs.class).create(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.providerInfo = info;
        // Registering against the documents interface intent lets lookups for document providers
        // find Docs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolve);
        String backup = DocumentsContract.buildDocumentUri(info.authority, "backup").toString();
        // 33 is the value backed up. It is changed to 5 before restoring, so a restored 33 can
        // only come from the backup.
        AppUtils.putPrefInt(app, "swipe_distance", 33);

        Intent response = smartSwitch("BACKUP", new ArrayList<>(List.of(backup)));
        // The test expects RESULT 0 from the backup, and the preferences file must then exist
        // under backup/shared_prefs.
        assertEquals(0, response.getIntExtra("RESULT", -1));
        File saved = new File(Docs.root, "backup/shared_prefs/tornetra_prefs.xml");
        assertTrue(saved.isFile());

        AppUtils.putPrefInt(app, "swipe_distance", 5);
        // The restore list holds the backup folder and the saved preferences document. After it
        // runs, the value is back to 33 and the copied document is gone from the backup.
        response = smartSwitch("RESTORE", new ArrayList<>(List.of(backup,
                DocumentsContract.buildDocumentUri(info.authority, "backup/shared_prefs/tornetra_prefs.xml").toString())));
        assertEquals("SmartSwitch", response.getStringExtra("SOURCE"));
        assertEquals(33, AppUtils.getPrefInt(app, "swipe_distance", 0));
        assertFalse(saved.exists());

        // A document that can't be copied in, here onto the app's files folder, stays in the backup.
        File kept = new File(Docs.root, "backup/files");
        assertTrue(kept.createNewFile() && app.getFilesDir().isDirectory());
        // Earlier responses are cleared so the wait finds the reply to this restore.
        shadowOf(app).clearBroadcastIntents();
        smartSwitch("RESTORE", new ArrayList<>(List.of(backup, DocumentsContract.buildDocumentUri(info.authority, "backup/files").toString())));
        // Only the document's survival is checked here, not the response extras.
        assertTrue(kept.exists());
    }

    @Test
    public void settingsSharingExportsTheItemsAndAppliesAnImportedOne() {
        Robolectric.buildContentProvider(MyIxsaBexProvider.class).create();
        ContentResolver resolver = app.getContentResolver();
        Uri cell = Uri.parse("content://com.samsung.android.tornetra.gts");
        AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
        AppUtils.putPrefString(app, "handler_config", "left:back");
        AppUtils.putPrefInt(app, "swipe_distance", 33);

        // Exporting with arg backup gives three item bundles. The first is key_1 with
        // handler_config in its tags, and the third carries swipe_distance as the string 33.
        ArrayList<Bundle> items = resolver.call(cell, GtsCellProvider.METHOD_GET_GTS_ITEMS, "backup", null)
                .getParcelableArrayList(GtsCellProvider.KEY_ITEMS, Bundle.class);
        assertEquals(3, items.size());
        assertEquals("key_1", items.get(0).getString("key"));
        assertEquals("left:back", items.get(0).getBundle("tags").getString("handler_config"));
        assertEquals("33", items.get(2).getBundle("tags").getString("swipe_distance"));

        // Every exported value is changed, so the import has to restore each one.
        AppUtils.putPrefBoolean(app, "tornetra_enabled", false);
        AppUtils.putPrefString(app, "handler_config", "right:home");
        AppUtils.putPrefInt(app, "swipe_distance", 20);
        List<String> results = new ArrayList<>();
        Bundle extras = new Bundle();
        extras.putParcelableArrayList(GtsCellProvider.KEY_ITEMS, items);
        // The callback collects one result string per item. The idle after the call runs any work
        // posted to the main looper before the results are read.
        extras.putParcelable(GtsCellProvider.KEY_CALLBACK, new RemoteCallback(r -> results.add(r.getString("result"))));
        resolver.call(cell, GtsCellProvider.METHOD_SET_GTS_ITEMS, "restore", extras);
        shadowOf(Looper.getMainLooper()).idle();

        // Expects one pass per item in order and all three values back. With the gestures flag
        // back on, the service start is checked too.
        assertEquals(List.of("pass", "pass", "pass"), results);
        assertTrue(AppUtils.getPrefBoolean(app, "tornetra_enabled", false));
        assertEquals("left:back", AppUtils.getPrefString(app, "handler_config", ""));
        assertEquals(33, AppUtils.getPrefInt(app, "swipe_distance", 0));
        assertServiceStarted();
    }

    @Test
    public void searchAnswersItsQueryWithItsRow() {
        Robolectric.buildContentProvider(SearchProvider.class).create();
        // The query passes no projection, selection or sort order. Exactly one row must come back,
        // so moveToNext after it is false.
        Cursor row = app.getContentResolver().query(
                Uri.parse("content://com.samsung.android.tornetra.goodlocksearch/goodlock_search"), null, null, null, null);

        assertTrue(row.moveToFirst());
        assertEquals(app.getString(R.string.gesture_setting_title), row.getString(row.getColumnIndexOrThrow("title")));
        assertTrue(row.getString(row.getColumnIndexOrThrow("keywords")).contains(app.getString(R.string.app_name)));
        assertFalse(row.moveToNext());
    }
}
