/*
 * Drives the widget popup through the gesture service under Robolectric. setUp starts the service
 * with gestures enabled, and openPopup runs the widget_popup swipe action and returns the
 * controller's popup window. Tests then check the window manager, the popup's pager, and
 * WidgetPopupDataManager.INSTANCE together with the stored preferences. Adding goes through the
 * real chooser activity, built from the intent the popup's menu starts. The popup reopens only
 * when the test hands the show_widget_popup service intent to onStartCommand. clockWidget
 * registers a provider on the shadow AppWidgetManager for the add and remove tests.
 */
package app.widget.popup2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.time.Duration;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import com.samsung.android.tornetra.ProgramStartTest;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.SGPService;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import tornetra.util.AppUtils;

/** The default widget popup: opened by its swipe action, its pages, adding through the chooser, removing. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPopupTest {
    Application app;
    SGPService service;

    @Before
    public void startService() {
        ProgramStartTest.makerPhone();
        PrivoRaUtils.instance.context = null; // a fresh process: the app's utilities take this run's context
        app = RuntimeEnvironment.getApplication();
        AppUtils.putPrefBoolean(app, "tornetra_enabled", true);
        Intent start = PrivoRaUtils.createServiceIntent().putExtra("option", "start");
        service = Robolectric.buildService(SGPService.class, start).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    WidgetPopupWindow openPopup() {
        // This is the same swipe the other tests use, from (0, 500) to (200, 500). The one-second
        // idle lets the window show before the popup is returned.
        service.controller.runAction("widget_popup", 1, 1, new Point(0, 500), new Point(200, 500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return service.controller.widgetPopup;
    }

    /** A long press at (x, y) in the popup opens its menu; the menu item with the given id is tapped. */
    void longPressMenu(WidgetPopupWindow popup, int x, int y, int item) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, never UP. The one-second idle below lets the long-press
        // timeout fire, so the menu appears.
        popup.popupView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The item is looked up inside the menu layout, so the menu must be showing by now.
        // Otherwise findViewById gives null and the click throws.
        popup.widgetMenu.menuLayout.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    AppWidgetProviderInfo clockWidget() {
        // Builds a provider with a label, an application and a minimum size of 100 by 100. It is
        // registered as installed so the chooser lists it under its app, which also gets a Main
        // activity in the package manager.
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        clock.providerInfo = new ActivityInfo();
        clock.providerInfo.packageName = clock.provider.getPackageName();
        clock.providerInfo.name = clock.provider.getClassName();
        clock.providerInfo.nonLocalizedLabel = "Clock";
        clock.providerInfo.applicationInfo = new ApplicationInfo();
        clock.providerInfo.applicationInfo.packageName = clock.provider.getPackageName();
        clock.minWidth = 100;
        clock.minHeight = 100;
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(clock);
        return clock;
    }

    @Test
    public void widgetPopupOpensWithItsPages() {
        // The page count is stored before the popup opens, and the pager's adapter must report the
        // same 2.
        AppUtils.putPrefInt(app, "widget_popup_page_count", 2);
        WidgetPopupWindow popup = openPopup();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(popup.popupView));
        assertEquals(2, popup.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void chooserAddsWidgetToPageAndPopupReopens() {
        AppWidgetProviderInfo clock = clockWidget();
        WidgetPopupWindow popup = openPopup();
        Rect r = new Rect();
        // Long-pressing the centre of the still empty container opens the menu, where this item
        // leads to the chooser.
        popup.widgetContainer.getGlobalVisibleRect(r);
        longPressMenu(popup, r.centerX(), r.centerY(), R.id.menu_add_delete_widget);
        Intent choose = shadowOf(app).getNextStartedActivity();
        SGPWidgetChooserActivity chooser = Robolectric.buildActivity(SGPWidgetChooserActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooser.recyclerView.getChildAt(0).performClick(); // opens the app's group
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(chooser.widgetHost).setAppWidgetIdToAllocate(7); // Android hands out ids from 1
        // The first tap opened the app's group, so row 1 is the clock widget. Tapping it allocates
        // id 7 and binds it to the clock provider. The first stored item's taskId holds that id,
        // so getAppWidgetInfo on it must return the clock provider.
        chooser.recyclerView.getChildAt(1).findViewById(R.id.oho_click_area).performClick();
        assertEquals(clock.provider, AppWidgetManager.getInstance(app).getAppWidgetInfo(
                (int) ((TaskRecord) WidgetPopupDataManager.INSTANCE.items.get(0)).taskId).provider);
        // After adding, the chooser starts the service with show_widget_popup. Delivering that
        // intent reopens the popup, which now holds a widget cell.
        Intent show = shadowOf(app).getNextStartedService();
        assertEquals("show_widget_popup", show.getStringExtra("option"));
        service.onStartCommand(show, 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(popup.showing);
        assertNotNull(popup.popupView.findViewById(R.id.widget_cell));
    }

    /** A shortcut stored under its bare package, as the choosers store it, is still there at the next load. */
    @Test
    public void storedShortcutIsKeptAtTheNextLoad() {
        // The popup is opened and hidden first, so its setup has run before the data manager is
        // used directly.
        openPopup().hideWindow();
        // addShortcut writes the entry, and loadPreference rebuilds the items from the
        // preferences. A size of 1 shows the reload kept it.
        WidgetPopupDataManager.INSTANCE.addShortcut(0, "com.example.clock", "Clock", "#Intent;action=android.intent.action.VIEW;end");
        WidgetPopupDataManager.INSTANCE.loadPreference();
        assertEquals(1, WidgetPopupDataManager.INSTANCE.items.size());
    }

    @Test
    public void removingWidgetDeletesItFromThePage() {
        AppWidgetProviderInfo clock = clockWidget();
        WidgetPopupWindow popup = openPopup();
        popup.hideWindow();
        // Id 7 is bound directly to the clock provider and then stored on page 0 with the
        // arguments 2 and 2.
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(7, clock.provider);
        WidgetPopupDataManager.INSTANCE.addWidget(0, 7, 2, 2);
        PrivoRaUtils.showWidgetPopup(app, 0); // as the chooser reopens it
        // The helper only starts the service intent. Handing that intent to onStartCommand is what
        // actually reopens the popup with the widget.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect r = new Rect();
        popup.widgetContainer.getGlobalVisibleRect(r);
        // Pressing 20 pixels inside the container's top-left corner lands on the widget, so the
        // same menu item now deletes it instead of adding one.
        longPressMenu(popup, r.left + 20, r.top + 20, R.id.menu_add_delete_widget);
        // Removal must clear the cell view, the in-memory items and the stored widget_popup_id,
        // which reads back as the empty default.
        assertNull(popup.popupView.findViewById(R.id.widget_cell));
        assertTrue(WidgetPopupDataManager.INSTANCE.items.isEmpty());
        assertEquals("", AppUtils.getPrefString(app, "widget_popup_id", ""));
    }
}
