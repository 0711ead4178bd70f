/*
 * Opens each settings screen the way its opener would, checks that its control shows the stored
 * value, then drives the control and reads back the preference or service intent it should
 * produce. The setup method repeats the app's start-up steps against this test's application so
 * that singletons and preferences are ready before any screen is built. Shared helpers build a
 * screen, flush the main looper and check its header. Other helpers simulate a user-driven slider
 * drag, find a row's switch, and look for a restart among the started services. Overlay checks
 * read the views added to the window manager through Robolectric's shadow, where the newest
 * overlay is the last one.
 */
package com.samsung.android.tornetra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.tornetra.ProgramStartTest;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.about.AboutActivity;
import com.samsung.android.tornetra.settings.angle.SGPAngleSettingView;
import com.samsung.android.tornetra.settings.guide.SGPHelpGuideView;
import com.samsung.android.tornetra.settings.permission.PermissionWelcomeActivity;
import com.samsung.android.tornetra.settings.contextmenu.SGPContextMenuConfigActivity;
import com.samsung.android.tornetra.settings.contextmenu.SGPContextMenuDetailActivity;
import com.samsung.android.tornetra.settings.permission.PermissionDialogActivity;
import com.samsung.android.tornetra.settings.quicktools.SGPQuickToolsConfigActivity;
import com.samsung.android.tornetra.settings.routine.SGPManualRoutineSettingActivity;
import com.samsung.android.tornetra.settings.softkey.SGPSoftkeyConfigActivity;
import com.samsung.android.tornetra.settings.teltabex.SGPTeltaBexSettingActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetPopupSettingActivity;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TorneTraPrefs;
import tornetra.util.AppUtils;

/**
 * The screens that tune the gestures and each action: each opens with the intent its opener sends, shows the
 * stored value and stores a change where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Set in the setup method, and used for every preference read and write in these tests.
     */
    private Application app;

    /** The state the main screen leaves behind: the shared settings loaded and the pad switched on. */
    @Before
    public void mainScreenRan() {
        ProgramStartTest.makerPhone();
        app = RuntimeEnvironment.getApplication();
        // A new process for each test: the singletons take this test's application.
        PrivoRaUtils.instance.context = null;
        ContextMenuDataManager.instance.context = null;
        // Rebuilds the preferences, the utilities and the handler configuration in this order
        // against the application just cleared for them.
        TorneTraPrefs.INSTANCE.initPrefs(app);
        PrivoRaUtils.instance.init6(app);
        HandlerManager.instance.loadConfig(app);
        // Set to true because a screen returning from the background with this flag false finishes
        // itself, as screensCloseWhenThePadIsSwitchedOffInTheBackground checks.
        AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
    }

    /**
     * Builds the screen with the action key as the "action" extra and runs it to resumed. It then
     * flushes the main looper and, when an action is given, asserts that the header shows
     * PrivoRaUtils.getActionLabel for that action. A null action sends no extra and skips the
     * title check.
     */
    private <T extends Activity> T open(Class<T> screen, String action) {
        // The new-task flag matches a start from the application context, which has no task of its
        // own.
        Intent intent = new Intent(app, screen).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (action != null) {
            intent.putExtra("action", action);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets work posted during creation and resume finish before the title is read and before
        // the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        if (action != null) {
            assertEquals(PrivoRaUtils.getActionLabel(app, action), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        }
        return activity;
    }

    /** A drag of the bar to value, as the user's finger reports it. */
    private static void drag(SeekBar bar, int value) {
        // setProgress alone reports the change as not made by the user. So the listener taken from
        // the shadow is called directly with fromUser set to true and then told that tracking
        // stopped. Screens that store only on a user change, or only when the touch ends, save the
        // value either way.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        bar.setProgress(value);
        listener.onProgressChanged(bar, value, true);
        listener.onStopTrackingTouch(bar);
    }

    /**
     * Each row is a layout that holds its own view with the id main_switch. Searching inside the
     * row picks that row's switch rather than the first one in the screen.
     */
    private static CompoundButton rowSwitch(Activity activity, int row) {
        return activity.findViewById(row).findViewById(R.id.main_switch);
    }

    /**
     * Pops recorded service starts until one carries option "restart" and returns true at that
     * point, leaving later starts queued. Starts before it are consumed. It returns false once the
     * queue is empty.
     */
    private boolean restartSent() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ("restart".equals(started.getStringExtra("option"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gestureDetailStoresQuickActionAndSwipeDistance() {
        // Stored before the screen opens, so the checked switch shows that the screen read 1 at
        // creation rather than a default.
        AppUtils.putPrefInt(app, "use_quick_action", 1);
        Activity screen = open(SGPGestureDetailActivity.class, null);
        assertTrue(rowSwitch(screen, R.id.quick_action_short).isChecked());
        screen.findViewById(R.id.quick_action_short).performClick();
        // A click on the row, not on its switch, flips the stored 1 to 0. The -1 default makes a
        // missing key fail.
        assertEquals(0, AppUtils.getPrefInt(app, "use_quick_action", -1));
        // Drags the bar inside the long-distance row to 120, which must then be stored under
        // swipe_distance_long.
        drag(screen.findViewById(R.id.swipe_distance_long).findViewById(R.id.seekbar), 120);
        assertEquals(120, AppUtils.getPrefInt(app, "swipe_distance_long", -1));
    }

    @Test
    public void moreSettingsSwitchStoresAndRestartsTheService() {
        AppUtils.putPrefInt(app, "use_arrow_animation", 0);
        Activity screen = open(SGPMoreSettingActivity.class, null);
        assertFalse(rowSwitch(screen, R.id.arrow_animation).isChecked());
        screen.findViewById(R.id.arrow_animation).performClick();
        assertEquals(1, AppUtils.getPrefInt(app, "use_arrow_animation", -1));
        assertTrue(restartSent());
    }

    /** The pad switched off from the tile while a settings screen is in the background closes it on return. */
    @Test
    public void screensCloseWhenThePadIsSwitchedOffInTheBackground() {
        for (Class<? extends Activity> screen : List.of(SGPGestureDetailActivity.class, SGPMoreSettingActivity.class)) {
            // The screen is taken to stopped with the flag still on, so it is in the background
            // when the flag is cleared.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup().pause().stop();
            AppUtils.putPrefBoolean(app, "tornetra_enabled", false);
            // Going through restart, start and resume mirrors the user returning to the screen,
            // which must then be finishing.
            assertTrue(screen.getName(), controller.restart().start().resume().get().isFinishing());
            // Restored so that the next screen in the loop starts from the state the setup method
            // left.
            AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
        }
    }

    @Test
    public void animationStyleStoresTheStyleAndRestartsTheService() {
        // Stored before opening, so the checked radio_arrow1 shows the screen read "small_arrow"
        // rather than falling back to a default.
        AppUtils.putPrefString(app, "arrow_animation_style", "small_arrow");
        Activity screen = open(SGPAnimationStyleActivity.class, null);
        assertTrue(((RadioButton) screen.findViewById(R.id.radio_arrow1)).isChecked());
        ((RadioButton) screen.findViewById(R.id.radio_curve)).performClick();
        assertEquals("curve_style", AppUtils.getPrefString(app, "arrow_animation_style", ""));
        assertTrue(restartSent());
    }

    /** Each header names its screen, and its back button returns from the screen. */
    @Test
    public void headerNamesTheScreenAndItsBackButtonReturns() {
        for (Class<? extends Activity> screen : List.of(SGPGestureChooserActivity.class, SGPMoreSettingActivity.class,
                SGPGestureDetailActivity.class, SGPAnimationStyleActivity.class, SGPShortcutChooserActivity.class,
                SGPManualRoutineSettingActivity.class, SGPTeltaBexConfigActivity.class, SGPAppPickerListActivity.class,
                SGPAppPickerGridActivity.class)) {
            // The extras their openers send: the chooser's handle, the fast-action picker's items, the app picker's use.
            Intent intent = new Intent(app, screen).putExtra("HANDLE_POSITION", "left").putExtra("HANDLE_INDEX", 0)
                    .putExtra("FAST_ACTION_LIST", "").putExtra("ACTION_TYPE", "launch_app");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Only a non-empty title is asserted, since each screen shows its own label.
            assertFalse(screen.getName(), ((TextView) activity.findViewById(R.id.title)).getText().toString().isEmpty());
            activity.findViewById(R.id.action_bar_back).performClick();
            assertTrue(screen.getName(), activity.isFinishing());
        }
        // Rebuilt after a rotation, the fast-action picker opens again.
        Robolectric.buildActivity(SGPTeltaBexConfigActivity.class, new Intent(app, SGPTeltaBexConfigActivity.class)
                .putExtra("FAST_ACTION_LIST", "")).setup().recreate();
    }

    /** Hide handle and task switcher: a radio choice is stored as the number the action reads. */
    @Test
    public void radioScreensStoreTheChosenNumber() {
        Activity hide = open(SGPHideHandleConfigActivity.class, "handle_hide");
        // No duration is stored first, so radio_3 being checked is the screen's own starting
        // choice.
        assertTrue(((RadioButton) hide.findViewById(R.id.radio_3)).isChecked());
        ((RadioButton) hide.findViewById(R.id.radio_5)).performClick();
        // radio_5 stores 60, so on this screen a radio's id does not give the stored number. On
        // the task switcher, radio_12 stores 12.
        assertEquals(60, AppUtils.getPrefInt(app, "hide_handle_duration", -1));

        Activity switcher = open(SGPTaskSwicherConfigActivity.class, "task_switcher");
        assertTrue(((RadioButton) switcher.findViewById(R.id.radio_10)).isChecked());
        ((RadioButton) switcher.findViewById(R.id.radio_12)).performClick();
        assertEquals(12, AppUtils.getPrefInt(app, "task_switcher_max_count", -1));
    }

    /** Rotation, quick tools, fast action and widget popup: a tap on the row flips its switch and stores it. */
    @Test
    public void switchRowScreensStoreTheFlippedValue() {
        // Each row gives the screen, the action extra, the row id, the preference key and the
        // switch state expected on opening. That last value is also the default passed to
        // getPrefBoolean, so if nothing is written the read returns the old value and the assert
        // fails. For example, rotation opens false and must read true after the click.
        Object[][] screens = {
                {SGPRotationConfigActivity.class, "user_rotation", R.id.support_continous_rotation, "continous_rotation_support", false},
                {SGPQuickToolsConfigActivity.class, "group_control_panel", R.id.support_click_action, "quick_tools_support_click_action", true},
                {SGPTeltaBexSettingActivity.class, "fast_action", R.id.use_quick_action, "fast_action_quick_action", false},
                {SGPWidgetPopupSettingActivity.class, "widget_popup", R.id.support_page_scroll, "widget_popup_page_scroll", false},
        };
        for (Object[] s : screens) {
            // open also checks that the header shows the label for the row's action.
            Activity screen = open((Class<? extends Activity>) s[0], (String) s[1]);
            boolean shown = (Boolean) s[4];
            assertEquals(s[3].toString(), shown, rowSwitch(screen, (Integer) s[2]).isChecked());
            screen.findViewById((Integer) s[2]).performClick();
            assertEquals(s[3].toString(), !shown, AppUtils.getPrefBoolean(app, (String) s[3], shown));
        }
    }

    /** Touch assist and soft keys: a slider moved by the user is stored. */
    @Test
    public void sliderScreensStoreTheValue() {
        // Stored before opening, so a progress of 70 shows that the bar was loaded from the
        // preference.
        AppUtils.putPrefInt(app, "touch_assist_pointer_speed", 70);
        SGPCyneVikConfigActivity assist = open(SGPCyneVikConfigActivity.class, "touch_assist");
        assertEquals(70, assist.speedSeekBar.getProgress());
        drag(assist.speedSeekBar, 120);
        assertEquals(120, AppUtils.getPrefInt(app, "touch_assist_pointer_speed", -1));

        SGPSoftkeyConfigActivity softkey = open(SGPSoftkeyConfigActivity.class, "show_softkey");
        // No size is stored first, so 9 is the value this screen starts with.
        assertEquals(9, softkey.sizeSeekBar.getProgress());
        drag(softkey.sizeSeekBar, 15);
        assertEquals(15, AppUtils.getPrefInt(app, "floating_softkey_size", -1));
    }

    /** The app list opens an app's actions; a forbidden name is filtered out and an empty one becomes the key. */
    @Test
    public void contextMenuAddsAnActionNamedByItsKey() {
        SGPContextMenuConfigActivity config = open(SGPContextMenuConfigActivity.class, "context_menu");
        // The app list must have at least one entry, since row 0 is opened next.
        assertFalse(config.items.isEmpty());
        // getView builds row 0 without any layout pass. Its click must start the detail screen,
        // whose intent carries the app's component name used for the later lookups.
        config.listAdapter.getView(0, null, config.listView).performClick();
        Intent detailIntent = shadowOf(config).getNextStartedActivity();
        String component = detailIntent.getStringExtra("componentName");

        SGPContextMenuDetailActivity detail = Robolectric.buildActivity(SGPContextMenuDetailActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button opens a dialog, which ShadowAlertDialog reports as the latest one.
        detail.findViewById(R.id.add_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ContextMenuDataManager stored = ContextMenuDataManager.instance;
        String key = detail.normalKeySpinner.getSelectedItem().toString();
        // The key selected in the spinner must be absent at first, so finding it at the end proves
        // that this add stored it.
        assertFalse(stored.getItemNames(component).contains(key));
        EditText name = detail.functionNameEdit;
        // Typing "@" leaves the field empty, which is the case where the item is listed under its
        // key.
        name.setText("@");
        assertEquals("", name.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reloaded before the check, so the item must survive whatever loadPreference reads back
        // and not only the manager's in-memory state.
        stored.loadPreference();
        assertTrue(stored.getItemNames(component).contains(key));
    }

    @Test
    public void permissionDialogSendsTheResultThroughTheReceiver() {
        // A one-element array lets the anonymous receiver hand back the bundle, because captured
        // locals must be effectively final.
        Bundle[] result = new Bundle[1];
        // With a null handler, onReceiveResult runs on the calling thread during send, so
        // result[0] is already set when the assert runs.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultData;
            }
        };
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList("android.permission.BLUETOOTH_CONNECT"));
        Intent intent = new Intent(app, PermissionDialogActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("permissions", permissions).putExtra("requestCode", 7).putExtra("resultReceiver", receiver);
        PermissionDialogActivity dialog = Robolectric.buildActivity(PermissionDialogActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        // A result of -1 is the denied grant for the one requested permission, so that permission
        // must come back in rejectedList.
        dialog.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{-1});
        assertEquals(permissions, result[0].getStringArrayList("rejectedList"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndThreeTapsStoreDeveloperMode() throws Exception {
        File marker = new File(Environment.getExternalStorageDirectory(), "oho");
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        Activity about = open(AboutActivity.class, null);
        assertEquals("9.4.23.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // Three taps on the developer image must set the developer mode preference.
        for (int i = 0; i < 3; i++) {
            about.findViewById(R.id.dev_image).performClick();
        }
        assertTrue(AppUtils.getPrefBoolean(app, "developer_mode_enabled", false));
    }

    /**
     * Lists the views added to the window manager as Robolectric recorded them, in the order they
     * were added, so the last one is the newest overlay.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private static void touch(View view, int action, int x, int y) {
        // Builds a single-pointer event with zero times and zero meta state and dispatches it
        // straight to the view, with no window hit-testing.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The angle row opens the overlay; a drag of a handle stores its slope, the side switch the edge, OK keeps them. */
    @Test
    public void angleOverlayStoresTheDraggedSlopeAndTheSide() {
        SGPGestureDetailActivity screen = open(SGPGestureDetailActivity.class, null);
        screen.findViewById(R.id.gesture_angle_short).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The angle overlay is the newest window after the row's click and the looper flush.
        SGPAngleSettingView angle = (SGPAngleSettingView) overlays().get(overlays().size() - 1);
        View handle = angle.findViewById(R.id.handle2);
        // On the right edge, 100 px in and 100 px above the middle: a slope of 1.
        int x = angle.screenWidth - 100, y = angle.screenHeight / 2 - 100;
        touch(handle, MotionEvent.ACTION_DOWN, x, y);
        touch(handle, MotionEvent.ACTION_MOVE, x - 10, y);
        touch(handle, MotionEvent.ACTION_UP, x - 10, y);
        // The slope is stored by the drag itself, before any button on the overlay is pressed.
        assertEquals(1.0f, AppUtils.getPrefFloat(app, "short_gesture_angle_2", 0f), 0.001f);
        angle.findViewById(R.id.switch_left).performClick();
        // The left-side switch stores 0 under gesture_angle_pos.
        assertEquals(0, AppUtils.getPrefInt(app, "gesture_angle_pos", -1));
        angle.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlays().contains(angle));
        // Read again after OK to show that confirming keeps the dragged slope rather than
        // resetting it.
        assertEquals(1.0f, AppUtils.getPrefFloat(app, "short_gesture_angle_2", 0f), 0.001f);
    }

    /** Touching the swipe-distance bar shows the help guide overlay; letting go fades it out and takes it away. */
    @Test
    public void helpGuideShowsWhileTheDistanceBarIsTouched() {
        SGPGestureDetailActivity screen = open(SGPGestureDetailActivity.class, null);
        // The listener is taken from the shadow so that touch start and stop can be reported
        // without a real finger on the bar.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(screen.shortDistanceSeekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(screen.shortDistanceSeekBar);
        shadowOf(Looper.getMainLooper()).idle();
        SGPHelpGuideView guide = screen.hintPopup.guideView;
        assertTrue(overlays().contains(guide));
        // The guide shows at full opacity while the bar is touched.
        assertEquals(1.0f, guide.getAlpha(), 0f);
        listener.onStopTrackingTouch(screen.shortDistanceSeekBar);
        // One second of main-looper time covers the fade-out and the removal that follows it.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(overlays().contains(guide));
    }

    /** Opened for a Bluetooth toggle, the continue button asks for the missing permission and closes. */
    @Test
    public void permissionWelcomeContinueRequestsTheMissingPermission() {
        Intent intent = new Intent(app, PermissionWelcomeActivity.class).addFlags(268468224);
        PermissionWelcomeActivity welcome = Robolectric.buildActivity(PermissionWelcomeActivity.class, intent).setup().get();
        welcome.findViewById(R.id.continue_permission).performClick();
        // The click must start PermissionDialogActivity for the Bluetooth connect permission, with
        // a ResultReceiver to carry the answer back.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, PermissionDialogActivity.class), request.getComponent());
        assertEquals(Arrays.asList("android.permission.BLUETOOTH_CONNECT"), request.getStringArrayListExtra("permissions"));
        assertTrue(request.getParcelableExtra("resultReceiver") instanceof ResultReceiver);
        // The welcome screen finishes right after handing off the request.
        assertTrue(welcome.isFinishing());
    }

    /** With one-handed mode on the phone, the prompt opens; its positive button opens its settings. */
    @Test
    public void enableOnehandDialogOpensTheOnehandSettings() {
        PackageInfo oneHand = new PackageInfo();
        oneHand.packageName = "com.sec.android.easyonehand";
        // Installs a package under that name, so the app's check for the one-handed feature finds
        // it installed.
        shadowOf(app.getPackageManager()).installPackage(oneHand);
        // The call must start EnableOnehandDialog, whose intent is then used to build that screen.
        PrivoRaUtils.showEnableOnehandDialog(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, EnableOnehandDialog.class), intent.getComponent());
        EnableOnehandDialog screen = Robolectric.buildActivity(EnableOnehandDialog.class, intent).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must start the settings screen with this action and close the
        // prompt.
        assertEquals("com.samsung.settings.ONEHAND_OPERATION_SETTING", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
