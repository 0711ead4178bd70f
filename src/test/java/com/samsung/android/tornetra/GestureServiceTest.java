/*
 * Drives the gesture service under Robolectric, from its start intent through its overlay windows,
 * a swipe on the left handle, the quick settings tile, screen and unlock broadcasts, and its
 * settings observer. Each test starts the service as the settings switch does: it stores the
 * enabled flag, takes the intent the utility sends, builds the service from that intent and idles
 * the main looper so queued start-up work runs. Two shadows record injected key events and start
 * shortcut intents, so the tests can read what the service did. setUp clears the static state that
 * would otherwise carry over from one test to the next.
 */
package com.samsung.android.tornetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.gesture.controller.PrivoRaController;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.PrivoRaUtils;
import com.samsung.android.tornetra.settings.SGPQSTile;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;
import com.samsung.android.tornetra.settings.SGPShortcutChooserActivity;
import tornetra.util.AppUtils;

/** The gesture service: handles on start, a swipe runs the slot's action, the tile, screen off/on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GestureServiceTest.KeyRecorder.class, GestureServiceTest.ShortcutStarter.class})
public class GestureServiceTest {

    /** Keeps the events the app injects through the input manager (Robolectric's drops them). */
    @Implements(InputManager.class)
    public static class KeyRecorder extends ShadowInputManager {
        /**
         * Static, so the shadow and the test read the same list; setUp clears it, or events from
         * an earlier test would break the size check in swipeRunsKeyAction.
         */
        static final List<KeyEvent> keys = new ArrayList<>();

        @Implementation
        @Override
        protected boolean injectInputEvent(InputEvent event, int mode) {
            // Only key events are expected here; any other InputEvent type fails this cast with a
            // ClassCastException.
            keys.add((KeyEvent) event);
            // Reports the injection as accepted, as the platform does on success.
            return true;
        }
    }

    /** Starts a shortcut's intents as the platform's launcher service does (Robolectric's throws). */
    @Implements(LauncherApps.class)
    public static class ShortcutStarter extends ShadowLauncherApps {
        @Implementation
        @Override
        protected void startShortcut(ShortcutInfo shortcut, Rect sourceBounds, Bundle options) {
            // Builds the activity stack from all of the shortcut's intents; a shortcut built with
            // setIntent gives a one-element array.
            Intent[] intents = shortcut.getIntents();
            // Only the first intent needs NEW_TASK, because the application context that starts
            // them is not an activity.
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RuntimeEnvironment.getApplication().startActivities(intents, options);
        }
    }

    private Application app;
    // Kept so a test can send later commands to the same service instance and destroy it.
    private ServiceController<SGPService> running;

    @Before
    public void setUp() {
        // Sets the device identity and the execute service before any app code runs in the test.
        ProgramStartTest.makerPhone();
        app = RuntimeEnvironment.getApplication();
        KeyRecorder.keys.clear();
        // A fresh process: the shared utility takes the context of the first start, as it does once a process.
        PrivoRaUtils.instance.context = null;
    }

    /** The main screen's switch: stores the setting and sends the service intent; the host runs it. */
    private SGPService startService() {
        // The flag is stored before startServiceIfEnabled is called; the assertion below checks
        // that a start intent was then sent.
        AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
        PrivoRaUtils.startServiceIfEnabled(app);
        // Robolectric only records the started service and pops it here, so the test builds the
        // service from this intent itself.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("start", intent.getStringExtra("option"));
        // startId 1 is used for the first command; later commands to this instance use 2.
        running = Robolectric.buildService(SGPService.class, intent).create().startCommand(0, 1);
        // Advances the main looper's clock by two seconds, running tasks posted or delayed up to
        // then during start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return running.get();
    }

    private List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views added to the window manager and not yet removed, which is how
        // the tests see the overlays.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** A short horizontal swipe on the left handle, stored actions of slot 0 set as the settings screen does. */
    private void swipeLeftHandle(String action) {
        // Starts the service itself, so a test that swipes must not start another one.
        SGPService service = startService();
        // Slot 0 is the left handle; the action is set after start-up and before the touch events
        // are sent.
        HandlerManager.INSTANCE.setGestureAction(action, 0, R.id.gesture_short_horizontal);
        PrivoRaController controller = service.controller;
        View handle = controller.leftHandle.mainView;
        long down = SystemClock.uptimeMillis();
        // The finger lands at x 2, y 200 on the handle's view.
        handle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, 200, 0));
        // Moves to x 20, 40, 60 and 80 at 20 ms steps with y fixed, so the stroke is 78 px
        // horizontal in 80 ms.
        for (int x = 20; x <= 80; x += 20) {
            handle.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        handle.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 80, 200, 0));
        // Idles the controller's work handler looper so tasks queued there for the gesture run,
        // then the main looper for anything they post back.
        shadowOf(controller.workHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAddsHandleAndArrowWindows_stopRemovesThem() {
        PrivoRaController controller = startService().controller;
        List<View> views = windows();
        assertTrue(views.contains(controller.leftHandle.mainView));
        assertTrue(views.contains(controller.rightHandle.mainView));
        assertTrue(views.contains(controller.arrowWindow.swipeView));
        assertEquals(View.VISIBLE, controller.leftHandle.mainView.getVisibility());

        // Sends the stop intent, which the next line delivers to the running instance as command
        // 2.
        PrivoRaUtils.stopService2(app);
        running.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(running.get()).isStoppedBySelf());
        // Destroying after stopSelf does the platform's part; an empty window list then means
        // every overlay was removed.
        running.destroy();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void swipeRunsKeyAction() {
        swipeLeftHandle("key_home");
        // One press is recorded as two events: HOME down, then HOME up.
        assertEquals(2, KeyRecorder.keys.size());
        assertEquals(KeyEvent.KEYCODE_HOME, KeyRecorder.keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, KeyRecorder.keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, KeyRecorder.keys.get(1).getAction());
    }

    @Test
    public void swipeRunsSystemToggle() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned on first, so the toggle's effect shows as off.
        wifi.setWifiEnabled(true);
        swipeLeftHandle("quick_wifi");
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void swipeLaunchesStoredApp() {
        ComponentName app2 = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Registered so the package manager can resolve the component; the stored action is its
        // flattened name, package and full class joined by a slash.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(app2);
        swipeLeftHandle(app2.flattenToString());
        assertEquals(app2, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void shortcutChosenForSlotIsStartedBySwipe() throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        // The label set here is the first half of the row text checked below.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail).nonLocalizedLabel = "Mail";
        Intent compose = new Intent("com.example.mail.COMPOSE").setComponent(mail);
        // Builder needs a context of the shortcut's package; the shortcut's activity is the
        // registered component.
        shadowOf(app.getSystemService(LauncherApps.class)).addDynamicShortcut(new ShortcutInfo.Builder(
                app.createPackageContext("com.example.mail", 0), "compose").setShortLabel("Compose").setActivity(mail)
                .setIntent(compose).build());
        // Runs async tasks inline on the calling thread, so the chooser has its list when setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(SGPSettingsActivity.class).setup(); // the app opened; its slots lead to the chooser
        Intent open = new Intent(app, SGPShortcutChooserActivity.class).putExtra("HANDLE_INDEX", 0)
                .putExtra("VIEW_ID", R.id.gesture_short_horizontal); // as the slot's action list opens it
        SGPShortcutChooserActivity chooser = Robolectric.buildActivity(SGPShortcutChooserActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = chooser.findViewById(R.id.launch_shortcuts_container);
        // Builds row 0 straight from the adapter, without laying the list out.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Mail : Compose", ((TextView) row.findViewById(R.id.label)).getText().toString());
        row.performClick();
        String stored = HandlerManager.INSTANCE.getShortSwipeAction(0);
        // Stored in the form shortcutid, package and shortcut id, joined by vertical bars.
        assertEquals("shortcutid|com.example.mail|compose", stored);

        swipeLeftHandle(stored);
        // The ShortcutStarter shadow starts the shortcut's intents, so the next started activity
        // carries the compose action.
        assertEquals(compose.getAction(), shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void tileTogglesSettingAndService() {
        SGPQSTile tile = Robolectric.buildService(SGPQSTile.class).create().get();
        SGPQSTile.lastClickTime = 0; // a fresh process: no click yet
        // The clock is moved two seconds before each click, so the two clicks are two seconds
        // apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tile.onClick();
        // The first click turns the stored setting on and sends a start intent; the second turns
        // it off and sends a stop intent.
        assertTrue(AppUtils.getPrefBoolean(app, "tornetra_enabled", false));
        assertEquals("start", shadowOf(app).getNextStartedService().getStringExtra("option"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tile.onClick();
        assertFalse(AppUtils.getPrefBoolean(app, "tornetra_enabled", true));
        assertEquals("stop", shadowOf(app).getNextStartedService().getStringExtra("option"));
    }

    @Test
    public void screenOffHidesHandles_screenOnShowsThem() {
        PrivoRaController controller = startService().controller;
        // The broadcast is delivered when the main looper is idled on the next line.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, controller.leftHandle.mainView.getVisibility());
        assertEquals(View.GONE, controller.rightHandle.mainView.getVisibility());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.leftHandle.mainView.getVisibility());
        assertEquals(View.VISIBLE, controller.rightHandle.mainView.getVisibility());
    }

    /** A handle transparency setting that is cleared while the service runs leaves the handles shown. */
    @Test
    public void clearedHandleTransparencyKeepsTheHandles() {
        SGPService service = startService();
        // Calls the observer directly with that setting's URI; the test writes no value for the
        // setting.
        service.settingsObserver.onChange(false, Settings.Secure.getUriFor("edge_handle_transparency"));
        assertTrue(service.controller.leftHandle.isWindowVisible());
    }

    /** Started after an update from an old version on a phone with no navigation mode set, the later steps still run. */
    @Test
    public void startAfterAnUpdateRunsTheLaterMigrations() {
        // An older installed version is stored before start, so the start-up update steps see the
        // app as updated.
        AppUtils.putPrefString(app, "thumbsup_installed_version", "2.5.0.0");
        startService();
        // The -1 default tells a missing preference apart from the stored 60.
        assertEquals(60, AppUtils.getPrefInt(app, "swipe_distance_long", -1));
    }

    @Test
    public void unlockKeepsTheHandlesWithoutARestart() {
        PrivoRaController controller = startService().controller;
        // The unlock broadcast runs on the main looper, advanced two seconds so delayed work after
        // it also runs.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(controller.leftHandle.isWindowVisible());
        assertTrue(controller.rightHandle.isWindowVisible());
        // startService already popped the start intent, so null means the unlock sent no further
        // service intent.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
