/*
 * Drives the fast-action panel end to end under Robolectric. Each test starts the gesture service
 * with gestures enabled and one launchable app installed, then triggers the panel's swipe action
 * through the service controller. It then checks the window manager, the started activities and
 * services, and the stored preferences. The chosen items live in one preference string of entries
 * such as an app (APP:0:component|0) and a function (FUN:0:key_back), each ended by
 * FeatureFlags.fieldDelimiter, so adding or removing an item is checked against that string.
 */
package app.teltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityOptions;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import com.samsung.android.tornetra.ProgramStartTest;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.SGPService;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import tornetra.util.AppUtils;

/** The fast-action panel: opened by its swipe action it shows the chosen items; a tap launches, edit mode removes, the config screen adds. */
@RunWith(RobolectricTestRunner.class)
public class FastActionTest {
    /**
     * Component of the fake app. setUp installs its package with a launcher filter so the panel
     * can list and launch it.
     */
    static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
    Application app;
    SGPService service;

    @Before
    public void startService() {
        ProgramStartTest.makerPhone();
        PrivoRaUtils.instance.context = null; // a fresh process: the app's utilities take this run's context
        app = RuntimeEnvironment.getApplication();
        PackageInfo maps = new PackageInfo();
        maps.packageName = MAPS.getPackageName();
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        // The package needs both the activity and a MAIN/LAUNCHER filter to resolve as a
        // launchable app. The non-localized label Maps is what the config test searches the picker
        // for.
        shadowOf(app.getPackageManager()).installPackage(maps);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(MAPS);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(MAPS, launcher);
        // The flag is stored before the service is built, so it is already set when the start
        // command with option start is handled.
        AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
        Intent start = PrivoRaUtils.createServiceIntent().putExtra("option", "start");
        service = Robolectric.buildService(SGPService.class, start).create().startCommand(0, 1).get();
        // Idling runs the work the start command posted, so the controller is ready before a test
        // runs an action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores an app and a function as the chosen items, then swipes the panel open; returns its grid. */
    RecyclerView openPanelWithAppAndFunction() {
        // The app entry is written in the short flattened component form. The last test expects
        // the long form once the service adds an app itself.
        AppUtils.putPrefString(app, "fast_action_data", "APP:0:" + MAPS.flattenToShortString() + "|0" + FeatureFlags.fieldDelimiter
                + "FUN:0:key_back" + FeatureFlags.fieldDelimiter);
        // Runs fast_action as a swipe from x 0 to x 200 at y 500. The one-second idle lets posted
        // layout and animation work finish before the grid is read.
        service.controller.runAction("fast_action", 1, 1, new Point(0, 500), new Point(200, 500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return service.controller.teltaBexWindow.containerView.masterContainer.findViewById(R.id.container_recycler_view);
    }

    @Test
    public void fastActionShowsChosenItemsAndTapLaunchesApp() {
        RecyclerView grid = openPanelWithAppAndFunction();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(service.controller.teltaBexWindow.containerView));
        // There is one child per stored entry, in stored order, so child 0 is the app and child 1
        // is the function.
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // Outside edit mode a tap on the app cell launches it, so the next started activity must
        // be the component installed in setUp.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAPS, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void longClickMenuOffersSplitAndPopUpViewAndPopUpOpensTheApp() {
        // A long press on the same app cell opens the app loader's popup menu instead of
        // launching.
        openPanelWithAppAndFunction().getChildAt(0).performLongClick();
        View menu = service.controller.teltaBexWindow.appLoader.popupView;
        TextView split = menu.findViewById(R.id.menu_item_split_view).findViewById(R.id.menu_text);
        TextView popUp = menu.findViewById(R.id.menu_item_popup_view).findViewById(R.id.menu_text);
        assertEquals(app.getString(R.string.menu_split_view), split.getText().toString());
        assertEquals(app.getString(R.string.menu_popup_view), popUp.getText().toString());
        ((View) popUp.getParent()).performClick();
        // The pop-up choice starts the app for result with ActivityOptions. The test reads
        // windowing mode 5 back out of those options.
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(MAPS, started.intent.getComponent());
        assertEquals(5, ActivityOptions.fromBundle(started.options).getLaunchWindowingMode());
    }

    @Test
    public void editModeTapRemovesItem() {
        RecyclerView grid = openPanelWithAppAndFunction();
        // The edit icon switches the panel into edit mode. There, the same tap on child 0 removes
        // the entry instead of launching it.
        service.controller.teltaBexWindow.containerView.findViewById(R.id.edit_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        // Only the function entry is left in the stored string, and nothing was started.
        assertEquals("FUN:0:key_back" + FeatureFlags.fieldDelimiter, AppUtils.getPrefString(app, "fast_action_data", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void configActivityAddsAppThroughServiceAndDataManagerKeepsIt() {
        // No items are stored first. The panel is opened and put into edit mode, where the add
        // icon must be visible.
        service.controller.runAction("fast_action", 1, 1, new Point(0, 500), new Point(200, 500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SGPTeltaBexView panel = service.controller.teltaBexWindow.containerView;
        panel.findViewById(R.id.edit_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.add_app_icon).getVisibility());
        panel.findViewById(R.id.add_app_icon).performClick();
        // The add icon starts the config activity. Its intent is handed to Robolectric so the
        // activity is built with the same extras.
        Intent open = shadowOf(app).getNextStartedActivity();
        SGPTeltaBexConfigActivity config = Robolectric.buildActivity(SGPTeltaBexConfigActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> mapsCell = new ArrayList<>();
        // The cell is found by the Maps label from setUp, and its parent, the clickable cell, is
        // tapped.
        config.appPicker.findViewsWithText(mapsCell, "Maps", View.FIND_VIEWS_WITH_TEXT);
        ((View) mapsCell.get(0).getParent()).performClick();
        // Choosing an app makes the config activity start the service with option teltabex_app.
        // Robolectric only records started services, so the test delivers the intent to
        // onStartCommand itself.
        Intent add = shadowOf(app).getNextStartedService();
        assertEquals("teltabex_app", add.getStringExtra("option"));
        service.onStartCommand(add, 0, 2);
        // The entry is now stored in the long flattenToString form, unlike the short form the
        // helper above writes.
        assertTrue(AppUtils.getPrefString(app, "fast_action_data", "").contains("APP:0:" + MAPS.flattenToString() + "|0"));
    }
}
