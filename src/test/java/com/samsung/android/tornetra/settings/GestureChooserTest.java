/*
 * Exercises a handle's gesture chooser as a user reaches it from the launcher screen: setUp opens
 * the main settings activity, switches the left handle on if needed, taps its row and builds the
 * chooser from the intent that tap recorded. Tests then open a slot's action dialog, click rows,
 * follow recorded intents into the app, shortcut, routine and colour pickers, and check what lands
 * in the shared HandlerManager, in stored preferences or in the service intents sent. Robolectric
 * records started activities and services instead of running them, so the helpers pop those
 * intents, build the target from them and idle the main looper. A local content provider supplies
 * one routine row.
 */
package com.samsung.android.tornetra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.tornetra.ProgramStartTest;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.SGPService;
import com.samsung.android.tornetra.settings.routine.SGPManualRoutineSettingActivity;

import app.colorpicker.ColorPickerDialog;
import app.gesture.splitscreen.HandlerData;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.PrivoRaUtils;
import app.settings.ui.FunctionTypeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tornetra.util.AppUtils;

/** A gesture slot's action chosen in the gesture chooser and its pickers, and the handle colour. */
@RunWith(RobolectricTestRunner.class)
public class GestureChooserTest {
    /**
     * Listed in the order of the actions list of a handle's data; the first test pairs index i of
     * both, so this order must match it.
     */
    private static final int[] SLOTS = {R.id.gesture_short_horizontal, R.id.gesture_short_up, R.id.gesture_short_down,
            R.id.gesture_long_horizontal, R.id.gesture_long_up, R.id.gesture_long_down};
    private Application app;
    private SGPGestureChooserActivity chooser;

    /** The launcher screen as Android starts it; a tap on the left handle row opens that handle's chooser. */
    @Before
    public void openChooserOfLeftHandle() {
        ProgramStartTest.makerPhone();
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(SGPSettingsActivity.class, launch).setup().get();
        idle();
        View row = main.findViewById(R.id.handler1_left_setting);
        // If the left handle is off, the first click only switches it on; the click after it then
        // opens the chooser.
        if (!((android.widget.Switch) row.findViewById(R.id.main_switch)).isChecked()) {
            row.performClick();
        }
        row.performClick();
        // The chooser is built from the recorded intent, so the extras checked next are the ones
        // the tap really sent.
        Intent open = started(SGPGestureChooserActivity.class);
        assertEquals("left", open.getStringExtra("HANDLE_POSITION"));
        // The left handle is handle index 0, the index every slot lookup in these tests uses.
        assertEquals(0, open.getIntExtra("HANDLE_INDEX", -1));
        chooser = Robolectric.buildActivity(SGPGestureChooserActivity.class, open).setup().get();
        idle();
    }

    @Test
    public void chooserShowsTheHandlesSixSlotsWithTheirActions() {
        assertEquals(app.getString(R.string.handler_left_setting_title), text(chooser, R.id.title));
        for (int i = 0; i < SLOTS.length; i++) {
            // Reads slot i's stored action of handle 0; labelOf turns it into the label the slot's
            // secondary text must show.
            String action = (String) ((HandlerData) HandlerManager.instance.handlers.get(0)).actions.get(i);
            String shown = text(chooser.findViewById(SLOTS[i]), R.id.secondary);
            assertEquals(labelOf(action), shown);
            // An empty label would mean the stored action has no entry in the label array.
            assertFalse(shown.isEmpty());
        }
    }

    @Test
    public void slotListsActionsAndThePickIsWhatTheServiceReads() {
        String[] labels = app.getResources().getStringArray(R.array.gesture_action_type_arr);
        // Labels and values are paired by index, which labelOf relies on, so the arrays must be
        // the same length.
        assertEquals(labels.length, app.getResources().getStringArray(R.array.gesture_action_type_arr_values).length);
        FunctionTypeDialog dialog = openSlot(R.id.gesture_short_up);
        assertTrue(dialog.dialog.isShowing());
        assertEquals("Screenshot", text(row(dialog, "screen_capture"), R.id.label));
        assertEquals("Auto rotate", text(row(dialog, "quick_rotation"), R.id.label)); // the one quick toggle a slot takes
        // The slot's list offers no Wi-Fi toggle, although the service runs one when it is stored
        // through HandlerManager directly.
        assertFalse(dialog.actions.contains("quick_wifi"));

        row(dialog, "screen_capture").performClick();
        idle();
        assertEquals("screen_capture", HandlerManager.instance.getShortSwipeUpAction(0));
        // A fresh instance loads from storage, so a match shows the pick was saved, not only held
        // in memory.
        HandlerManager reloaded = new HandlerManager(); // as the service loads it when it starts
        reloaded.loadConfig(app);
        assertEquals("screen_capture", reloaded.getShortSwipeUpAction(0));
        // The slot's summary in the chooser shows the new label without reopening the screen.
        assertEquals("Screenshot", text(chooser.findViewById(R.id.gesture_short_up), R.id.secondary));
    }

    @Test
    public void gearBesideAnActionOpensItsSettings() {
        // The gear is a view inside the action's row, clicked apart from the row itself.
        row(openSlot(R.id.gesture_short_down), "task_switcher").findViewById(R.id.setting).performClick();
        assertEquals("task_switcher", started(SGPTaskSwicherConfigActivity.class).getStringExtra("action"));
    }

    @Test
    public void appGridPicksTheAppTheSlotLaunches() {
        SGPService service = runningService();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        // The label set here is the text cellOf looks for in the grid.
        android.content.pm.ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        info.nonLocalizedLabel = "Mail";
        // The MAIN/LAUNCHER filter lets the grid find the app among launchable activities.
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, launcher);
        row(openSlot(R.id.gesture_long_up), "launch_app").performClick();
        Intent open = started(SGPAppPickerGridActivity.class);
        assertEquals("launch_app", open.getStringExtra("ACTION_TYPE"));
        SGPAppPickerGridActivity grid = Robolectric.buildActivity(SGPAppPickerGridActivity.class, open).setup().get();
        idle();
        cellOf(grid.appPickerGrid, "Mail").performClick();

        // The grid does not store the pick itself; it sends the choice to the service with the
        // short flattened component name.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("launch_app", sent.getStringExtra("option"));
        assertEquals("com.example.mail/.Main", sent.getStringExtra("name"));
        // Delivered straight to the running instance as command 2; the service then stores the app
        // in handle 0's long-up slot.
        service.onStartCommand(sent, 0, 2);
        assertEquals("com.example.mail/.Main", HandlerManager.instance.getLongSwipeUpAction(0));
    }

    @Test
    public void appListPicksTheAppsWhereHandlesHide() {
        SGPService service = runningService();
        // as the "hide in these apps" row of the more-settings screen opens it
        Intent open = new Intent(app, SGPAppPickerListActivity.class).putExtra("ACTION_TYPE", "app_exception");
        SGPAppPickerListActivity list = Robolectric.buildActivity(SGPAppPickerListActivity.class, open).setup().get();
        idle();
        // No label was registered for this package, so the cell is found by its package name as
        // text.
        cellOf(list.appPickerList, "com.sec.android.app.vepreload").performClick();

        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("app_exception", sent.getStringExtra("option"));
        service.onStartCommand(sent, 0, 2);
        // Stored as a list of package names, each followed by a semicolon; here it holds one
        // entry.
        assertEquals("com.sec.android.app.vepreload;", AppUtils.getPrefString(app, "hide_package_list", ""));
    }

    @Test
    public void manualRoutineAndShortcutChoosersFillTheSlot() {
        // Registered under the authority the routine screen queries, so it sees the one routine
        // below.
        Robolectric.setupContentProvider(Routines.class, "com.samsung.android.app.routines.externalprovider");
        // Offered in the slot's list only on API 36 in developer mode: opened with the intent that list sends.
        Intent open = new Intent(app, SGPManualRoutineSettingActivity.class).putExtra("HANDLE_INDEX", 0)
                .putExtra("VIEW_ID", R.id.gesture_long_down);
        SGPManualRoutineSettingActivity routines = Robolectric.buildActivity(SGPManualRoutineSettingActivity.class, open).setup().get();
        ListView rows = routines.findViewById(R.id.launch_shortcuts_container);
        // Row 0 is the provider's single routine.
        rows.getAdapter().getView(0, null, rows).performClick();
        // Stored as manual_routine, the routine's name and its uuid, joined by vertical bars:
        // Morning and 7 from the provider row.
        assertEquals("manual_routine|Morning|7", HandlerManager.instance.getLongSwipeDownAction(0));

        row(openSlot(R.id.gesture_long_down), "launch_shortcut").performClick();
        // Set before the shortcut chooser is built, so its loading task runs inline during setup.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SGPShortcutChooserActivity shortcuts = Robolectric.buildActivity(SGPShortcutChooserActivity.class,
                started(SGPShortcutChooserActivity.class)).setup().get();
        idle();
        // No shortcuts are registered in this test, so the chooser shows its empty-list text.
        assertEquals(app.getString(R.string.no_home_shortcuts), text(shortcuts, R.id.desc_text));
    }

    @Test
    public void colourPickerStoresTheHandleColour() {
        chooser.findViewById(R.id.gesture_handle_align).performClick(); // unaligned, the handle shows its own colour row
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.handler_color).getVisibility());
        chooser.findViewById(R.id.handler_color).performClick();
        Intent open = started(SGPColorPickerActivity.class);
        org.robolectric.android.controller.ActivityController<SGPColorPickerActivity> screen =
                Robolectric.buildActivity(SGPColorPickerActivity.class, open).setup();
        SGPColorPickerActivity picker = screen.get();
        idle();
        ColorPickerDialog dialog = picker.mColorPickerDialog;
        assertTrue(dialog.isShowing());
        // The dialog's picker holds a content group whose last child is the row of recent colours.
        ViewGroup content = (ViewGroup) dialog.picker.getChildAt(0);
        ViewGroup recent = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        recent.getChildAt(1).performClick(); // the second recent colour
        // Done is pressed before the picker screen is paused.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        screen.pause(); // leaving the picker keeps the colour set with Done
        idle();
        // The second recent swatch is expected to hold the picker's second default colour.
        assertEquals(picker.defaultColorSet[1], HandlerManager.instance.getColor(0));
        // Reloading from storage shows the colour was saved, not only set in memory.
        HandlerManager reloaded = new HandlerManager();
        reloaded.loadConfig(app);
        assertEquals(picker.defaultColorSet[1], reloaded.getColor(0));
    }

    /** The Routines app's provider on a phone that has one manual routine. */
    public static class Routines extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query returns this one row whatever its arguments: uuid 7, name Morning,
            // enabled 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{"uuid", "name", "is_enabled"});
            cursor.addRow(new Object[]{7L, "Morning", 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only; type, insert, delete and update return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The service as the main switch leaves it: enabled and started. */
    private SGPService runningService() {
        AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
        // The intent is built directly, so no start is recorded for it.
        Intent start = PrivoRaUtils.createServiceIntent();
        // startId 1 here; the tests deliver later commands to this instance as 2.
        SGPService service = Robolectric.buildService(SGPService.class, start).create().startCommand(0, 1).get();
        idle();
        // Pops every service intent recorded during start-up, so the next one a test reads comes
        // from its own action.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services started so far have been handled
        }
        return service;
    }

    private FunctionTypeDialog openSlot(int slot) {
        chooser.findViewById(slot).performClick();
        idle();
        // The slot's action dialog is found by the tag the chooser shows it under; null means the
        // tap showed no dialog.
        FunctionTypeDialog dialog = (FunctionTypeDialog) chooser.getFragmentManager().findFragmentByTag("Thumbs Up");
        assertNotNull(dialog);
        return dialog;
    }

    private static View row(FunctionTypeDialog dialog, String action) {
        int position = dialog.actions.indexOf(action);
        // indexOf gives -1 for an action not offered, failing with the action's name as the
        // message.
        assertTrue(action, position >= 0);
        // Builds the row for that position with the dialog's list view as parent, without laying
        // the list out.
        return dialog.adapter.getView(position, null, dialog.dialog.getListView());
    }

    private View cellOf(androidx.picker.widget.SeslAppPickerView picker, String label) {
        // A 1080 by 20000 px size gives the picker room to lay out its cells as child views before
        // the search.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 20000);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (containsText(picker.getChildAt(i), label)) {
                return picker.getChildAt(i);
            }
        }
        // Reached when no child holds the label, after the picker has been laid out.
        throw new AssertionError("no app " + label);
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips and discards other started activities until one for the wanted class appears.
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " not started", intent);
        // A null resolve means the screen is not declared in the manifest.
        assertNotNull("no manifest entry", app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    private String labelOf(String action) {
        String[] values = app.getResources().getStringArray(R.array.gesture_action_type_arr_values);
        // An action missing from the values array gives index -1, which throws
        // ArrayIndexOutOfBoundsException.
        return app.getResources().getStringArray(R.array.gesture_action_type_arr)[java.util.Arrays.asList(values).indexOf(action)];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
