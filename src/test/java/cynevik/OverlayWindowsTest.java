/*
 * Starts the service from its start intent as the app does, takes its controller, and runs actions
 * as a swipe from the left handle would. It then inspects the windows added through the window
 * manager and the input events injected. KeyRecorder replaces InputManager's injection so that key
 * and touch downs are kept in static lists, which are cleared before each test. idle pumps the
 * controller's work looper, waits on the recents executor and advances the main looper, because
 * actions pass work between these threads. Tests call idle after each interaction before
 * asserting.
 */
package cynevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.Application;
import android.app.IActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gesture.controller.PrivoRaController;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.RecentTasksManager;
import reflect.activity.ActivityManagerHelper;
import com.samsung.android.tornetra.ProgramStartTest;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.SGPService;
import com.samsung.android.tornetra.fentedor.SGPFenteDorView;
import com.samsung.android.tornetra.miniaction.SGPScreenMoveView;
import tornetra.util.AppUtils;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The overlay windows a swipe opens, each opened as PrivoRaController.runAction opens it from the running service,
 * then its effect: a key it injects, a setting it writes, a task it brings up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OverlayWindowsTest.KeyRecorder.class)
public class OverlayWindowsTest {

    /** The input manager as a device has it, keeping the key codes pressed and the points touched (down events) for the checks. */
    @Implements(InputManager.class)
    public static class KeyRecorder extends ShadowInputManager {
        /**
         * Static, so tests read them without reaching the shadow instance. They would persist from
         * test to test, which is why startService clears them.
         */
        static final List<Integer> keys = new ArrayList<>();
        static final List<Point> touches = new ArrayList<>();

        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            // Only down actions are kept, so one key press adds one code and one tap adds one
            // point.
            if (event instanceof KeyEvent && ((KeyEvent) event).getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(((KeyEvent) event).getKeyCode());
            }
            if (event instanceof MotionEvent && ((MotionEvent) event).getAction() == MotionEvent.ACTION_DOWN) {
                touches.add(new Point((int) ((MotionEvent) event).getX(), (int) ((MotionEvent) event).getY()));
            }
            // Every injection reports success, so injected events are recorded here and not
            // otherwise acted on.
            return true;
        }
    }

    private Application app;
    private PrivoRaController controller;

    @Before
    public void startService() {
        ProgramStartTest.makerPhone();
        // Cleared before the service starts, since starting it brings up the app's utilities.
        PrivoRaUtils.instance.context = null; // a fresh process: the app's utilities take this run's context
        KeyRecorder.keys.clear();
        KeyRecorder.touches.clear();
        app = RuntimeEnvironment.getApplication();
        AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
        // startCommand(0, 1) delivers this intent with flags 0 and start id 1, as the system would
        // for a first start.
        Intent start = PrivoRaUtils.createServiceIntent().putExtra("option", "start");
        controller = Robolectric.buildService(SGPService.class, start).create().startCommand(0, 1).get().controller;
        idle();
    }

    /** Lets the work thread, the recents loader and the main thread (half a second) run what they were given. */
    private void idle() {
        // The work looper runs first and the executor is awaited next. Then the main looper
        // advances half a second, and the work looper runs again to take anything the main thread
        // posted back to it.
        shadowOf(controller.workHandler.getLooper()).idle();
        try {
            // Submitting an empty task and waiting on it returns only once the executor has
            // reached that task.
            RecentTasksManager.INSTANCE.executor.submit(() -> { }).get();
        } catch (Exception e) {
            // Any failure or interruption while waiting becomes a test failure.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(controller.workHandler.getLooper()).idle();
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Runs the action from a left-handle swipe and returns the window it added. */
    private View open(String action) {
        List<View> before = new ArrayList<>(windows());
        // A swipe from (10, 500) to (200, 520) with handle values 1 and 1, and runAction must
        // accept it.
        assertTrue(controller.runAction(action, 1, 1, new Point(10, 500), new Point(200, 520)));
        idle();
        List<View> added = new ArrayList<>(windows());
        // Removing the earlier windows leaves only what this action added, and exactly one window
        // is expected.
        added.removeAll(before);
        assertEquals(action + " adds one window", 1, added.size());
        return added.get(0);
    }

    private static void setTopTask(Context context, ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The same component is set as both the top and the base activity of the only running
        // task, so anything that reads the running tasks sees that app in front.
        task.topActivity = task.baseActivity = top;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    private static View rowOf(RecyclerView list, int index) {
        // Returns only a row that the layout manager has laid out, so callers pick rows that are
        // on screen after idle.
        return list.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void contextMenuListsTheItemsOfTheAppInFrontAndATapSendsItsShortcut() {
        setTopTask(app, new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"));
        View menu = open("context_menu");
        RecyclerView list = menu.findViewById(R.id.items_list);
        // The component set above must get seven menu items, with "New tab" first.
        assertEquals(7, list.getAdapter().getItemCount());
        View newTab = rowOf(list, 0);
        assertEquals("New tab", ((TextView) newTab.findViewById(R.id.label)).getText().toString());
        newTab.performClick();
        idle();
        // Its shortcut arrives as two key downs, the left control key and then T.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_T), KeyRecorder.keys);
    }

    @Test
    public void screenMoveMovesTheScreenImageAsDragged() {
        SGPScreenMoveView view = (SGPScreenMoveView) open("screen_free_move");
        long t = SystemClock.uptimeMillis();
        // Two moves 20 ms apart, from (200, 520) to (150, 400), shift the finger 120 px up, so the
        // image must leave y 0.
        controller.gestureController.deliverTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 520, 0));
        SystemClock.sleep(20);
        controller.gestureController.deliverTouch(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 400, 0));
        assertNotEquals(0f, view.movingImage.getY(), 0f);
    }

    @Test
    public void magnifierOpensWithOneHandModeOn() {
        Settings.System.putInt(app.getContentResolver(), "any_screen_enabled", 1);
        // Writes the setting to 1 before opening, and the test passes if the magnifier opens
        // exactly one window.
        open("screen_magnifier");
    }

    @Test
    public void screenTimeoutRowSetsTheScreenOffTimeout() {
        // Sets the battery capacity to 80 before the window reads it.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        View window = open("screen_timeout");
        RecyclerView list = window.findViewById(R.id.items_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 2 is the one-minute choice, stored as 60000 ms.
        rowOf(list, 2).performClick();
        idle();
        List<View> shown = windows();
        // The confirmation toast is the newest window.
        TextView toast = shown.get(shown.size() - 1).findViewById(R.id.toast_message);
        assertTrue(toast.getText().toString().endsWith(app.getString(R.string.s_time_1_min)));
        // written for the current user (-2), as the settings screen of the device reads it
        assertEquals(60000, Settings.System.getIntForUser(app.getContentResolver(), "screen_off_timeout", 0, -2));
    }

    @Test
    public void miniVolumeSendsTheVolumeKeys() {
        View window = open("key_volumeup");
        View volumeDown = window.findViewById(R.id.button_vol_down);
        volumeDown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        volumeDown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // Opening the action already sends volume up, and the button then adds volume down, so the
        // recorder holds both in that order.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN), KeyRecorder.keys);
    }

    @Test
    public void touchAssistPadOpensAndASecondSwipeClosesIt() {
        View pad = open("touch_assist");
        // The same swipe run again closes the pad, and the check runs without idle, so the removal
        // must happen within the call.
        controller.runAction("touch_assist", 1, 1, new Point(10, 500), new Point(200, 520));
        assertFalse(windows().contains(pad));
    }

    /** Opens the touch-assist pad, drags from it to bring up the pointer window, then taps the pad; returns that window. */
    private View dragAndTapThePad() {
        View pad = open("touch_assist");
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position, all at x 16. A drag from y 16 to y 100 brings
        // up the pointer window, and a down and up at y 16 then taps the pad.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 16}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100},
                {MotionEvent.ACTION_DOWN, 16}, {MotionEvent.ACTION_UP, 16}}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 16, e[1], 0));
        }
        idle();
        // The pointer window is the newest one after the tap.
        return windows().get(windows().size() - 1);
    }

    @Test
    public void touchAssistTapLandsWhereItsPointerShows() {
        // a tap on the pad taps at the pointer
        View pointer = dragAndTapThePad().findViewById(R.id.pointer_icon);
        int[] at = new int[2];
        pointer.getLocationInWindow(at);
        // Exactly one touch must be injected, at the pointer icon's centre. That centre is its
        // location in the window plus half its width and half its height.
        assertEquals(Arrays.asList(new Point(at[0] + pointer.getWidth() / 2, at[1] + pointer.getHeight() / 2)), KeyRecorder.touches);
    }

    @Test
    public void touchAssistButtonsShowWholeBesideThePadAndRunTheirGestures() {
        View controls = dragAndTapThePad();
        View buttons = controls.findViewById(R.id.button_area);
        Rect shown = new Rect();
        assertTrue(buttons.getGlobalVisibleRect(shown));
        // The visible rect must equal the full size, so the button area is not clipped by the
        // screen.
        assertEquals(new Point(buttons.getWidth(), buttons.getHeight()), new Point(shown.width(), shown.height()));
        // Cleared so that only the touches injected by the two buttons below are counted.
        KeyRecorder.touches.clear();
        controls.findViewById(R.id.button_bottom4).performClick();
        idle();
        controls.findViewById(R.id.button_zoomin_right).performClick();
        idle();
        // a swipe and a pinch, each begun by one finger down
        assertEquals(2, KeyRecorder.touches.size());
        controls.findViewById(R.id.close_button_right).performClick();
        idle();
        // The close button removes this window.
        assertFalse(windows().contains(controls));
    }

    @Test
    public void controlPanelButtonRunsItsQuickTool() {
        View panel = open("group_control_panel");
        GridView grid = panel.findViewById(R.id.gridview);
        View home = grid.findViewWithTag("key_home");
        // Clicks the grid item whose view is tagged key_home. The panel must close and inject the
        // home key.
        grid.performItemClick(home, grid.indexOfChild(home), 0);
        idle();
        assertFalse(windows().contains(panel));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_HOME), KeyRecorder.keys);
    }

    @Test
    public void softkeyButtonSendsItsKey() {
        View panel = open("show_softkey");
        // button_2 must inject the home key.
        panel.findViewById(R.id.button_2).performClick();
        idle();
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_HOME), KeyRecorder.keys);
    }

    /** Opens the task switcher over one recent task, Chrome's. */
    private RecyclerView openTaskSwitcherOverChrome() {
        ComponentName chrome = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");
        // The activity and its MAIN filter are registered so that the recent task's intent
        // resolves to an app.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chrome);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chrome, new IntentFilter(Intent.ACTION_MAIN));
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        // Task id 42 is the id that a tap on the row must send to the front.
        task.persistentId = 42;
        task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(chrome);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Arrays.asList(task));
        RecyclerView list = open("task_switcher").findViewById(R.id.task_container);
        assertEquals(1, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void taskSwitcherListsRecentTasksAndATapBringsOneUp() {
        RecyclerView list = openTaskSwitcherOverChrome();
        // the system's activity manager, keeping the task ids brought to the front
        List<Object> fronted = new ArrayList<>();
        // getInstance is called first so that the static service field is in place before it is
        // read and wrapped.
        ActivityManagerHelper.getInstance();
        Object service = ActivityManagerHelper.service;
        // The proxy records the first argument of every startActivityFromRecents call and forwards
        // each call, of any kind, to the original service.
        ActivityManagerHelper.service = Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startActivityFromRecents")) {
                        fronted.add(args[0]);
                    }
                    return method.invoke(service, args);
                });
        try {
            rowOf(list, 0).performClick();
        } finally {
            ActivityManagerHelper.service = service;
        }
        assertEquals(Arrays.asList(42), fronted);
    }

    @Test
    public void taskSwitcherMoreMenuOffersTheTaskActionsAndPopUpViewOpensTheApp() {
        View more = rowOf(openTaskSwitcherOverChrome(), 0).findViewById(R.id.option);
        int[] at = new int[2];
        more.getLocationOnScreen(at);
        // The more button must lie fully within the display width.
        assertTrue(at[0] + "+" + more.getWidth(), at[0] >= 0 && at[0] + more.getWidth() <= app.getResources().getDisplayMetrics().widthPixels);
        more.performClick();
        idle();
        SGPFenteDorView switcher = controller.fenteDorWindow.fenteDorView;
        assertTrue(switcher.dialog.isShowing());
        List<String> entries = Arrays.asList(app.getString(R.string.menu_lock_app), app.getString(R.string.menu_open_splitview),
                app.getString(R.string.menu_open_popupview), app.getString(R.string.menu_app_info));
        assertTrue(switcher.taskList.toString(), switcher.taskList.containsAll(entries));
        ListView rows = switcher.dialog.getListView();
        // Clicks the list row at the index of the pop-up view entry in taskList.
        rows.getChildAt(switcher.taskList.indexOf(entries.get(2))).performClick();
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals("com.android.chrome", started.intent.getComponent().getPackageName());
        // The options passed with the start must carry this launch windowing mode.
        assertEquals(5, ActivityOptions.fromBundle(started.options).getLaunchWindowingMode());
    }
}
