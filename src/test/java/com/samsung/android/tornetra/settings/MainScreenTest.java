/*
 * Drives the settings activity under Robolectric and checks two things. The master switch must
 * both write the enabled preference and send start or stop intents to the service. A handle row
 * must launch the gesture chooser with a handle index. Each test calls ProgramStartTest.makerPhone
 * and then builds its own activity, so the only thing one test can pass to the next is what the
 * app itself stores.
 */
package com.samsung.android.tornetra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.tornetra.ProgramStartTest;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.SGPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tornetra.util.AppUtils;

/** The main screen: the master switch turns the feature on and off, a handle row opens its chooser. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void masterSwitchStoresTheSettingAndStartsOrStopsTheService() {
        // Runs before the activity is built, so whatever device state it prepares is in place when
        // setup() takes the activity through onCreate, onStart and onResume.
        ProgramStartTest.makerPhone();
        Application app = RuntimeEnvironment.getApplication();
        SGPSettingsActivity activity = Robolectric.buildActivity(SGPSettingsActivity.class).setup().get();
        Switch master = activity.findViewById(R.id.main_switch_container).findViewById(R.id.main_switch);

        master.setChecked(true);
        // Flushes the main looper so that any work the switch's listener posted, such as the
        // preference write or the service start, has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.getPrefBoolean(app, "tornetra_enabled", false));
        // The helper drains Robolectric's queue of started services, so the stop check further
        // down sees only intents sent after this point.
        assertTrue(startedServiceOptions(app).contains("start"));

        // The second toggle runs with the switch clickable, whatever state the first toggle left
        // it in.
        master.setClickable(true);
        master.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The default here is true, so a missing key fails the assert instead of passing on the
        // default value.
        assertFalse(AppUtils.getPrefBoolean(app, "tornetra_enabled", true));
        assertTrue(startedServiceOptions(app).contains("stop"));
    }

    @Test
    public void handleRowOpensTheGestureChooserForThatHandle() {
        ProgramStartTest.makerPhone();
        SGPSettingsActivity activity = Robolectric.buildActivity(SGPSettingsActivity.class).setup().get();
        activity.findViewById(R.id.handler1_right_setting).performClick();
        // Pops the first activity start recorded on the application, which is the intent sent by
        // the row's click.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SGPGestureChooserActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.hasExtra("HANDLE_INDEX"));
    }

    /** The options of the service intents sent since the last call, all to SGPService. */
    private static List<String> startedServiceOptions(Application app) {
        List<String> options = new ArrayList<>();
        // Pops each recorded service start until the queue is empty, and fails at once on any
        // start aimed at a class other than SGPService. When nothing was started, the result is an
        // empty list.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(SGPService.class.getName(), next.getComponent().getClassName());
            options.add(next.getStringExtra("option"));
        }
        return options;
    }
}
