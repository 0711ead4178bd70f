/*
 * Shows the gesture settings for one edge handle, chosen by the HANDLE_INDEX and HANDLE_POSITION
 * extras or by saved state. onCreate checks the display, the metrics and the index, then sets the
 * layout. On each resume, onResume binds every row, updateVisibility decides which rows show, and
 * initControls loads the switches and seek bars from the shared HandlerManager and TorneTraPrefs
 * instances. onCheckedChanged edits the HandlerManager's handler list, saves it and reruns the
 * same refresh. A preference listener is registered in onPostResume and removed in onPause, so it
 * listens only while the activity is resumed.
 */
package com.samsung.android.tornetra.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.picker.widget.SettingsSeekBarListener;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import app.settings.ui.DeferredTask;
import app.settings.ui.GestureChooserClickListener;
import app.settings.ui.HandleSwitchToggleListener;

import app.gesture.splitscreen.HandlerData;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;
import com.samsung.android.sem.SemHidden;

public class SGPGestureChooserActivity extends Activity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private static final String TAG = "SGPGestureChooserActivity";

    public static final int DEFAULT_FLAG = 0;

    public Context context;

    public String handlePosition; // indicates whether this is a right or left handler
    /**
     * Position in handleSettings.handlers. Handles pair as even/odd neighbours (0 with 1, 2 with
     * 3); even indices use the left-side sensitivity values and odd ones the right.
     */
    public int handleIndex;
    /**
     * Set from HandlerManager.instance in onCreate; its handlers list is edited in place by
     * onCheckedChanged and then saved with saveConfig.
     */
    public HandlerManager handleSettings;
    /**
     * Holds the per-side sensitivity values for default, cover and landscape modes, read by
     * initControls and copied by the align switch.
     */
    public TorneTraPrefs handleDefaults;
    public PrivoRaUtils settingsHelper;
    /**
     * Bound in onResume from each row's main_switch view; onCheckedChanged tells the two switches
     * apart by reference.
     */
    public Switch longSwipeSwitch;
    public Switch alignSwitch;
    /**
     * Gesture rows bound in onResume; refreshSecondaryTexts writes the action label for each row
     * into its secondary text.
     */
    public View shortHorizontalView;
    public View shortUpView;
    public View shortDownView;
    public View longHorizontalView;
    public View longUpView;
    public View longDownView;
    /**
     * Found inside the controller rows in onResume; initControls sets their progress and then
     * attaches seekBarListener.
     */
    public SeekBar sensitivitySeekBar;
    public SeekBar sizeSeekBar;
    public SeekBar positionSeekBar;

    /**
     * Each listener is built once with this activity and shared by every view it is attached to.
     */
    public final GestureChooserClickListener gestureClickListener = new GestureChooserClickListener(this);
    public final PrefsChangeListener prefsListener = new PrefsChangeListener(3, this);
    public final SettingsSeekBarListener seekBarListener = new SettingsSeekBarListener(this, 3);
    public final DeferredTask chooserCallback = new DeferredTask(this, 0);

    /**
     * Loads the stored state of handleIndex into the controls; the views must already be bound,
     * which onResume does before calling it.
     */
    public final void initControls() {
        boolean useLong = handleSettings.isHaptic(handleIndex);
        boolean useAlign = handleSettings.isPaired(handleIndex);
        Log.i(TAG, "initControls() mHandleIdx=" + handleIndex
                + ", useLong=" + useLong + ", useAlign=" + useAlign);
        // The three long-gesture rows are visible only while the long switch is on. setChecked
        // with an unchanged state does not re-enter onCheckedChanged, because CompoundButton
        // notifies only on a change.
        longSwipeSwitch.setChecked(useLong);
        longHorizontalView.setVisibility(useLong ? View.VISIBLE : View.GONE);
        longUpView.setVisibility(useLong ? View.VISIBLE : View.GONE);
        longDownView.setVisibility(useLong ? View.VISIBLE : View.GONE);
        alignSwitch.setChecked(useAlign);

        final View viewById2 = this.findViewById(R.id.handler_color);
        viewById2.setOnClickListener(gestureClickListener);
        ((TextView) viewById2.findViewById(R.id.title)).setText(R.string.s_handler_color);
        chooserCallback.run();
        this.refreshSecondaryTexts();
        final boolean landscape = settingsHelper.isLandscape();
        final HandlerManager handleSettings = this.handleSettings;
        final int handleIndex = this.handleIndex;
        // In landscape the size and position bars show the range values, otherwise the threshold
        // values, so each orientation keeps its own setting.
        int size = landscape ? handleSettings.getShortRange(handleIndex) : handleSettings.getShortThreshold(handleIndex);
        int position = landscape ? this.handleSettings.getLongRange(this.handleIndex) : this.handleSettings.getLongThreshold(this.handleIndex);
        this.sizeSeekBar.setProgress(size);
        positionSeekBar.setProgress(position);
        int sensitivity;
        // Landscape takes precedence over the cover display, which takes precedence over the
        // default; within each mode parity picks the side. For example, handleIndex 3 on a cover
        // display in portrait gives coverRightSensitivity.
        if (settingsHelper.isLandscape()) {
            sensitivity = this.handleIndex % 2 == 0 ? handleDefaults.landLeftSensitivity : handleDefaults.landRightSensitivity;
        } else if (settingsHelper.isCoverDisplay()) {
            final TorneTraPrefs handleDefaults = this.handleDefaults;
            sensitivity = this.handleIndex % 2 == 0? handleDefaults.coverLeftSensitivity : handleDefaults.coverRightSensitivity;
        } else {
            final TorneTraPrefs handleDefaults2 = this.handleDefaults;
            sensitivity = this.handleIndex % 2 == 0? handleDefaults2.leftSensitivity : handleDefaults2.rightSensitivity;
        }
        sensitivitySeekBar.setProgress(sensitivity);
        // The listeners are attached after the progress values are set, so on the first pass the
        // loaded values are not reported to seekBarListener; on later passes the listener from the
        // earlier pass is already attached.
        final SeekBar sizeSeekBar = this.sizeSeekBar;
        final SettingsSeekBarListener seekBarListener = this.seekBarListener;
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        this.positionSeekBar.setOnSeekBarChangeListener(seekBarListener);
        this.sensitivitySeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Fills the title and secondary texts of an included row and returns its main_switch view,
     * which callers cast to Switch; the vertical divider is hidden but keeps its space.
     */
    public final View bindSwitchRow(int viewId, int title, int secondary) {
        View parent = findViewById(viewId);
        parent.findViewById(R.id.veritcal_divider).setVisibility(View.INVISIBLE);
        ((TextView) parent.findViewById(R.id.title)).setText(title);
        ((TextView) parent.findViewById(R.id.secondary)).setText(secondary);
        return parent.findViewById(R.id.main_switch);
    }

    /**
     * Labels a seek bar row with a title and the words shown at its two ends.
     */
    public final void bindDescriptionRow(int viewId, int title, int leftDesc, int rightDesc) {
        final View viewById = this.findViewById(viewId);
        ((TextView) viewById.findViewById(R.id.title_text)).setText(title);
        ((TextView) viewById.findViewById(R.id.left_description)).setText(leftDesc);
        ((TextView) viewById.findViewById(R.id.right_description)).setText(rightDesc);
    }

    /**
     * Decides which rows show before initControls fills them; it reads the live handle count and
     * the pairing of handle 0.
     */
    public final void updateVisibility() {
        final int handleCount = handleSettings.getHandleCount();
        final boolean isPaired = handleSettings.isPaired(0);
        // visible holds a raw View constant: 8 is View.GONE and 0 is View.VISIBLE. Pairing is read
        // from handle 0 whatever handleIndex is: with two handles and handle 0 paired, the size,
        // position and color rows go GONE, while with four handles they stay visible even when
        // paired.
        int visible = ((isPaired && (handleCount <= 2)) ? 8 : 0);
        // The sensitivity row also needs handleIndex below 2, so handles 2 and up never show it.
        findViewById(R.id.sensiti_controller).setVisibility(visible == View.VISIBLE && handleIndex < 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.size_controller).setVisibility(visible);
        findViewById(R.id.position_controller).setVisibility(visible);
        findViewById(R.id.handler_color).setVisibility(visible);
        // When the rows below it are gone, the align row's divider becomes INVISIBLE and keeps its
        // space.
        findViewById(R.id.gesture_handle_align).findViewById(R.id.divider)
                .setVisibility(visible == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);

        // With more than two handles a color swatch is shown, tinted by handle band: indices 0 and
        // 1, indices 2 and 3, and index 4 and up each use their own color resource.
        if ((handleCount > 2)) {
            View handleColorView = findViewById(R.id.handle_color);
            handleColorView.setVisibility(View.VISIBLE);
            int colorRes;
            if (handleIndex < 2) {
                colorRes = R.color.colorHandlerSettings;
            } else if (handleIndex < 4) {
                colorRes = R.color.colorHandlerSettings2;
            } else {
                colorRes = R.color.colorHandlerSettings3;
            }
            int color = context.getColor(colorRes);
            handleColorView.setBackground(settingsHelper.createHandleDrawable(color, false));
        }
    }

    /**
     * Reads the six stored action strings for handleIndex and shows each one's label from
     * getActionLabel under its row; onPostResume reruns it so the labels match the stored actions
     * each time the screen returns to the front.
     */
    public final void refreshSecondaryTexts() {
        String shortHorizontalAction = handleSettings.getShortHorizontalAction(handleIndex);
        ((TextView) shortHorizontalView.findViewById(R.id.secondary)).setText(
                PrivoRaUtils.getActionLabel(this.context, shortHorizontalAction));
        String shortUpAction = handleSettings.getShortUpAction(handleIndex);
        ((TextView) shortUpView.findViewById(R.id.secondary)).setText(
                PrivoRaUtils.getActionLabel(this.context, shortUpAction));
        String shortDownAction = handleSettings.getShortDownAction(handleIndex);
        ((TextView) shortDownView.findViewById(R.id.secondary)).setText(
                PrivoRaUtils.getActionLabel(this.context, shortDownAction));
        String longHorizontalAction = handleSettings.getLongHorizontalAction(handleIndex);
        ((TextView) longHorizontalView.findViewById(R.id.secondary)).setText(
                PrivoRaUtils.getActionLabel(this.context, longHorizontalAction));
        String longUpAction = handleSettings.getLongUpAction(handleIndex);
        ((TextView) longUpView.findViewById(R.id.secondary)).setText(
                PrivoRaUtils.getActionLabel(this.context, longUpAction));
        String longDownAction = handleSettings.getLongDownAction(handleIndex);
        ((TextView) longDownView.findViewById(R.id.secondary)).setText(
                PrivoRaUtils.getActionLabel(this.context, longDownAction));
    }

    @Override
    public final void onBackPressed() {
        // finish runs before the default back handling, which closes the activity as well.
        this.finish();
        super.onBackPressed();
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean on) {
        Log.i(TAG, "onCheckedChanged() on=" + on + ", btn=" + cb + ", mHandleIdx=" + handleIndex);

        // The long switch flips the handler's haptic flag, the same value initControls reads back
        // as useLong to show or hide the long rows.
        if (cb == longSwipeSwitch) {
            final HandlerManager handleSettings = this.handleSettings;
            final int handleIndex = this.handleIndex;
            // The list check guards against a missing or shorter handler list; when it fails
            // nothing is saved, but the controls are still reloaded from stored state.
            if (handleSettings.handlers != null && handleIndex < handleSettings.handlers.size()) {
                ((HandlerData) handleSettings.handlers.get(handleIndex)).haptic = on;
                handleSettings.saveConfig();
            }
            this.initControls(); // refresh UI
            return;
        }
        if (cb == alignSwitch) {
            // Turning alignment on for handle 0 or 1 writes this handle's side values to both
            // sides' sensitivity keys in all three display modes; for example, handleIndex 1
            // stores rightSensitivity under both handler_left_sensitivity and
            // handler_right_sensitivity.
            if (on && this.handleIndex < 2) {
                AppUtils.putPrefInt(context, "handler_left_sensitivity",
                        this.handleIndex == 0 ? handleDefaults.leftSensitivity : handleDefaults.rightSensitivity);
                AppUtils.putPrefInt(context, "handler_right_sensitivity",
                        this.handleIndex == 0 ? handleDefaults.leftSensitivity : handleDefaults.rightSensitivity);
                AppUtils.putPrefInt(context, "handler_cover_left_sensitivity",
                        this.handleIndex == 0 ? handleDefaults.coverLeftSensitivity : handleDefaults.coverRightSensitivity);
                AppUtils.putPrefInt(context, "handler_cover_right_sensitivity",
                        this.handleIndex == 0 ? handleDefaults.coverLeftSensitivity : handleDefaults.coverRightSensitivity);
                AppUtils.putPrefInt(context, "handler_land_left_sensitivity",
                        this.handleIndex == 0 ? handleDefaults.landLeftSensitivity : handleDefaults.landRightSensitivity);
                AppUtils.putPrefInt(context, "handler_land_right_sensitivity",
                        this.handleIndex == 0 ? handleDefaults.landLeftSensitivity : handleDefaults.landRightSensitivity);
            }

            final HandlerManager handleSettings = this.handleSettings;
            final int handleIndex = this.handleIndex;
            // sets pairing of this handler and its paired handler
            int pairwiseHandles;
            if (handleSettings.handlers != null && handleIndex < handleSettings.handlers.size()) {
                ((HandlerData) handleSettings.handlers.get(handleIndex)).paired = on;
                // The partner is the other member of the even/odd pair, so 2 pairs with 3 and 5
                // with 4. Turning the switch off clears both flags, and only turning it on copies
                // color, thresholds and ranges to the partner.
                if (handleIndex % 2 == 0) {
                    pairwiseHandles = handleIndex + 1;
                } else {
                    pairwiseHandles = handleIndex - 1;
                }
                ((HandlerData) handleSettings.handlers.get(pairwiseHandles)).paired = on;
                // when paired, the other handler takes over this handler's attributes
                if (on) {
                    ((HandlerData) handleSettings.handlers.get(pairwiseHandles)).color = ((HandlerData) handleSettings.handlers.get(handleIndex)).color;
                    ((HandlerData) handleSettings.handlers.get(pairwiseHandles)).longThreshold = ((HandlerData) handleSettings.handlers.get(handleIndex)).longThreshold;
                    ((HandlerData) handleSettings.handlers.get(pairwiseHandles)).shortThreshold = ((HandlerData) handleSettings.handlers.get(handleIndex)).shortThreshold;
                    ((HandlerData) handleSettings.handlers.get(pairwiseHandles)).longRange = ((HandlerData) handleSettings.handlers.get(handleIndex)).longRange;
                    ((HandlerData) handleSettings.handlers.get(pairwiseHandles)).shortRange = ((HandlerData) handleSettings.handlers.get(handleIndex)).shortRange;
                }
                // Saved once, after both handlers have been changed.
                handleSettings.saveConfig();
            }

            // Pairing changes which rows show, so visibility is settled before initControls
            // reloads the values.
            this.updateVisibility();
            this.initControls(); // refresh UI
        }
    }

    @Override
    public void onClick(View v) {
        // Only the custom action bar back view finishes the activity; any other view routed here
        // is ignored.
        if (v.getId() != R.id.action_bar_back) return;
        this.finish();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            Log.e(TAG, "getDefaultDisplay() is null");
            this.finish();
        }

        this.context = getApplicationContext();
        this.settingsHelper = PrivoRaUtils.instance;
        // If updateDisplayMetrics reports failure, the activity closes before any view or theme is
        // set.
        if (!this.settingsHelper.updateDisplayMetrics(this.context)) {
            this.finish();
            return;
        }

        this.handleDefaults = TorneTraPrefs.INSTANCE;
        this.handleSettings = HandlerManager.instance;

        final PrivoRaUtils settingsHelper = this.settingsHelper;
        int theme = settingsHelper.isDarkMode() ? R.style.Theme_SettingsActivityDark
                : R.style.Theme_SettingsActivity;

        this.setTheme(theme);

        // A fresh launch reads the intent, and a recreation reads the state written by
        // onSaveInstanceState, so the same handle is shown again after recreation.
        if (bundle == null) {
            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                final Bundle extras = this.getIntent().getExtras();
                this.handlePosition = extras.getString("HANDLE_POSITION"); // "left" or "right"
                this.handleIndex = extras.getInt("HANDLE_INDEX");
            }
        } else {
            this.handlePosition = bundle.getString("HANDLE_POSITION");
            this.handleIndex = bundle.getInt("HANDLE_INDEX");
        }
        // getInt returns 0 for a missing index, so the position string is the value that shows the
        // extras or saved state were really present.
        if (this.handlePosition == null) {
            this.finish();
            return;
        }
        // The index must name an existing handle; with 2 handles, an index of 2 or more closes the
        // screen.
        if (this.handleIndex >= this.handleSettings.getHandleCount()) {
            this.finish();
            return;
        }

        Log.i(TAG, "onCreate() mHandleIdx=" + this.handleIndex + ", mStrType=" + this.handlePosition + ", bundle=" + bundle);
        // Only the layout is set here; the views are bound in onResume, so they are bound again on
        // every return to the screen.
        this.setContentView(R.layout.activity_settings_gesture_chooser);
        this.settingsHelper.applyActivityTheme(this);

        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.settingsHelper.setupInsetsListener(this, R.id.main_background);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        AppUtils.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(prefsListener);
        PrivoRaUtils.sendSettingActivityState(this.context, false);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        AppUtils.getPrefs(this.context).registerOnSharedPreferenceChangeListener(prefsListener);
        this.refreshSecondaryTexts();

        // new Handler() attaches to the looper of the calling thread, the main thread for
        // lifecycle callbacks; the DeferredTask runs 200 ms later.
        new Handler().postDelayed(new DeferredTask(this, 1), 200L);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart()");
    }

    @Override
    public final void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        Log.d(TAG, "onRestoreInstanceState() bundle=" + bundle);
        if (bundle != null) {
            this.handlePosition = bundle.getString("HANDLE_POSITION");
            this.handleIndex = bundle.getInt("HANDLE_INDEX");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() idx=" + handleIndex
                + ", count=" + handleSettings.getHandleCount() + ", type=" + handlePosition);

        // The checks from onCreate are repeated because the handle count is read live; for
        // example, a screen for index 3 closes once only 2 handles remain.
        if (handlePosition == null) {
            this.finish();
            return;
        }

        if (handleIndex >= handleSettings.getHandleCount()) {
            this.finish();
            return;
        }

        // A position other than "left" or "right" leaves the title text as laid out.
        if (handlePosition.equals("left")) {
            TextView textView = findViewById(R.id.title);
            textView.setText(R.string.handler_left_setting_title);
        } else if (handlePosition.equals("right")) {
            TextView textView = findViewById(R.id.title);
            textView.setText(R.string.handler_right_setting_title);
        }

        longSwipeSwitch = (Switch) bindSwitchRow(R.id.use_long_swipe,
                R.string.gesture_action_long_title, R.string.help_text_settings_long_swipe);
        longSwipeSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.use_long_swipe).setOnClickListener(
                new HandleSwitchToggleListener(this, 0));
        alignSwitch = (Switch) bindSwitchRow(R.id.gesture_handle_align,
                R.string.align_handle_title, R.string.align_handle_desc);
        alignSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.gesture_handle_align).setOnClickListener(
                new HandleSwitchToggleListener(this, 1));

        this.shortHorizontalView = findViewById(R.id.gesture_short_horizontal);
        this.shortUpView = findViewById(R.id.gesture_short_up);
        this.shortDownView = findViewById(R.id.gesture_short_down);
        this.longHorizontalView = findViewById(R.id.gesture_long_horizontal);
        this.longUpView = findViewById(R.id.gesture_long_up);
        this.longDownView = findViewById(R.id.gesture_long_down);

        // The left handle's horizontal rows use the swipe_horizon_right string; any other position
        // uses swipe_horizon.
        final int handlerStringResource = handlePosition.equals("left") ?
                R.string.gesture_action_swipe_horizon_right : R.string.gesture_action_swipe_horizon;
        ((TextView) shortHorizontalView.findViewById(R.id.title)).setText(handlerStringResource);
        ((TextView) shortUpView.findViewById(R.id.title)).setText(R.string.gesture_action_swipe_up);
        ((TextView) shortDownView.findViewById(R.id.title)).setText(R.string.gesture_action_swipe_down);
        ((TextView) longHorizontalView.findViewById(R.id.title)).setText(handlerStringResource);
        ((TextView) longUpView.findViewById(R.id.title)).setText(R.string.gesture_action_swipe_up);
        ((TextView) longDownView.findViewById(R.id.title)).setText(R.string.gesture_action_swipe_down);

        // Left-handle arrows tilt -50 and 50 degrees for up and down and keep the horizontal arrow
        // as drawn. Right-handle arrows start from 180 and tilt 50 degrees the other way (230 for
        // up, 130 for down). Only the long rows get the long arrow background.
        if (handlePosition.equals("left")) {
            ((ImageView) shortUpView.findViewById(R.id.icon_arrow)).setRotation(-50);
            ((ImageView) shortDownView.findViewById(R.id.icon_arrow)).setRotation(50);
            ((ImageView) longHorizontalView.findViewById(R.id.icon_arrow)).setBackgroundResource(R.drawable.arrow_icon_background_long);
            ((ImageView) longUpView.findViewById(R.id.icon_arrow)).setRotation(-50);
            ((ImageView) longUpView.findViewById(R.id.icon_arrow)).setBackgroundResource(R.drawable.arrow_icon_background_long);
            ((ImageView) longDownView.findViewById(R.id.icon_arrow)).setRotation(50);
            ((ImageView) longDownView.findViewById(R.id.icon_arrow)).setBackgroundResource(R.drawable.arrow_icon_background_long);
        }
        if (handlePosition.equals("right")) {
            ((ImageView) shortHorizontalView.findViewById(R.id.icon_arrow)).setRotation(180);
            ((ImageView) shortUpView.findViewById(R.id.icon_arrow)).setRotation(230);
            ((ImageView) shortDownView.findViewById(R.id.icon_arrow)).setRotation(130);
            ((ImageView) longHorizontalView.findViewById(R.id.icon_arrow)).setRotation(180);
            ((ImageView) longHorizontalView.findViewById(R.id.icon_arrow)).setBackgroundResource(R.drawable.arrow_icon_background_long);
            ((ImageView) longUpView.findViewById(R.id.icon_arrow)).setRotation(230);
            ((ImageView) longUpView.findViewById(R.id.icon_arrow)).setBackgroundResource(R.drawable.arrow_icon_background_long);
            ((ImageView) longDownView.findViewById(R.id.icon_arrow)).setRotation(130);
            ((ImageView) longDownView.findViewById(R.id.icon_arrow)).setBackgroundResource(R.drawable.arrow_icon_background_long);
        }

        this.shortHorizontalView.setOnClickListener(this.gestureClickListener);
        this.shortUpView.setOnClickListener(this.gestureClickListener);
        this.shortDownView.setOnClickListener(this.gestureClickListener);
        this.longHorizontalView.setOnClickListener(this.gestureClickListener);
        this.longUpView.setOnClickListener(this.gestureClickListener);
        this.longDownView.setOnClickListener(this.gestureClickListener);

        sizeSeekBar = this.findViewById(R.id.size_controller).findViewById(R.id.seekbar);
        // From index 2 up, the size bar's maximum is set to 20; the first pair keep the layout's
        // maximum.
        if (handleIndex >= 2) {
            sizeSeekBar.setMax(20);
        }
        positionSeekBar = this.findViewById(R.id.position_controller).findViewById(R.id.seekbar);
        sensitivitySeekBar = this.findViewById(R.id.sensiti_controller).findViewById(R.id.seekbar);
        bindDescriptionRow(R.id.sensiti_controller, R.string.handler_sensitivity,
                R.string.handler_small, R.string.handler_large);
        bindDescriptionRow(R.id.size_controller, R.string.handler_size,
                R.string.handler_small, R.string.handler_large);
        bindDescriptionRow(R.id.position_controller, R.string.handler_position,
                R.string.handler_low, R.string.handler_high);
        SemHidden.semSetMode(this.sensitivitySeekBar, 5);
        SemHidden.semSetMode(this.sizeSeekBar, 5);
        SemHidden.semSetMode(this.positionSeekBar, 5);

        // updateVisibility runs before initControls so the values are loaded into the rows
        // already shown or hidden.
        this.updateVisibility();

        this.initControls(); // last of all, refresh UI
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.d(TAG, "onSaveInstanceState() bundle=" + bundle);
        if (bundle != null) {
            bundle.putString("HANDLE_POSITION", handlePosition);
            bundle.putInt("HANDLE_INDEX", handleIndex);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

}
