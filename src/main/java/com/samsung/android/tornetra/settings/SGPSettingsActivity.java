/*
 * Runs the settings screen for the handle gesture feature. onCreate checks the display, OS support
 * and init, then loads the shared prefs, PrivoRaUtils and HandlerManager singletons. onResume
 * rebuilds the view bindings through initControls, onPostResume refreshes summaries and registers
 * the prefs listener, and onPause unregisters it. The main switch and the handle switches all
 * report to onCheckedChanged. It writes the "tornetra_enabled" pref or per-handle flags in
 * handlerState, then starts or stops the service or rebuilds the screen through refreshUi. The
 * handle count from handlerState decides which handle pairs exist in both the layout and the
 * bindings.
 */
package com.samsung.android.tornetra.settings;

import app.ui.LogUtils;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.quicksettings.TileService;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.picker.widget.SettingsSeekBarListener;

import com.samsung.android.ixsabex.utils.GtsCellUtils;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.about.AboutActivity;
import com.samsung.android.tornetra.settings.contextmenu.ContextMenuDialogClickListener;
import com.samsung.android.tornetra.settings.permission.PermissionWelcomeActivity;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import app.settings.ui.DismissListener;
import app.settings.ui.ProcessKillRunnable;
import app.settings.ui.SettingsClickListener;
import app.settings.ui.HandleSwitchClickListener;
import app.settings.ui.SettingsDelayedAction;
import app.settings.ui.SettingsDialogClickListener;
import app.settings.ui.NoOpDialogClickListener;

import hint.HintPopupController;

import analytics.UiUtils;

import app.view.color.ViewColorUtils;

import tornetra.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.SaLogger;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.SettingsDbManager;
import app.gesture.splitscreen.PrivoRaUtils;
import com.samsung.android.sem.SemHidden;

/**
 * Settings screen for the side gesture pad. It holds the main on/off switch, up to three
 * left/right handle pairs, and the size, position and sensitivity controls. Handle indices pair up
 * as 0/1, 2/3 and 4/5. The second pair exists only when the handle count exceeds 2, and the third
 * only when it exceeds 4. View fields are looked up in initControls and cleared in onStop, so
 * they hold views only between resume and stop.
 */
public class SGPSettingsActivity extends ComponentActivity
    implements CompoundButton.OnCheckedChangeListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Application context set in onCreate; used for prefs, strings, toasts and starting the about
     * screen.
     */
    public Context context;
    public PrivoRaUtils settingsHelper;
    public Handler handler;
    /**
     * TorneTraPrefs singleton whose prefs are initialised in onCreate; initControls reads its
     * sensitivity fields for the sensitivity seek bar.
     */
    public TorneTraPrefs cacheManager;
    /**
     * HandlerManager singleton loaded in onCreate. It supplies the handle count, the per-index
     * enabled flags, the actions and the seek bar values. onResume finishes the screen when it is
     * null or its count is zero.
     */
    public HandlerManager handlerState;
    /**
     * Created only when the main switch turns on. It is dismissed and set back to null when the
     * switch turns off and in onPause, so at most one popup controller is alive.
     */
    public HintPopupController helperTask;
    /**
     * Wall-clock time of the back press that last showed the hint. It starts at zero, so the first
     * press always shows the hint instead of closing.
     */
    public long lastBackPressTime;
    
    public Switch mainSwitch;
    public TextView mainSwitchText;
    public View mainSwitchContainer;
    public ViewGroup settingsMainArea;
    public View gestureSetting;
    public View detailSetting;
    public TextView detailSummary;
        
    public Button addHandleButton;
    public Button removeHandleButton;
    
    public View handler1LeftSetting;
    public View handler1RightSetting;
    public View handler2LeftSetting;
    public View handler2RightSetting;
    public View handler3LeftSetting;
    public View handler3RightSetting;
    
    public SeekBar sizeSeekBar;
    public SeekBar positionSeekBar;
    public View handlerColor;
    
    public SeekBar sensitivitySeekBar;

    /**
     * The int argument picks the behaviour inside each shared listener or runnable, and every
     * instance here is bound to this activity.
     */
    public final SettingsClickListener buttonClickListener = new SettingsClickListener(this, 2);
    public final SettingsDelayedAction refreshRunnable = new SettingsDelayedAction(this, 4);
    public final SettingsSeekBarListener seekBarListener = new SettingsSeekBarListener(this, 5);
    /**
     * Kept as one instance so onCheckedChanged can cancel a pending run with removeCallbacks
     * before posting it again, and so the off path can cancel it.
     */
    public final SettingsDelayedAction timeoutRunnable = new SettingsDelayedAction(this, 5);
    public final PrefsChangeListener prefsChangeListener = new PrefsChangeListener(5, this);

    /**
     * The second and third pairs' views are looked up only past these same count thresholds in
     * initControls, so the checks must stay in step or these calls reach null views.
     */
    public final void setHandlerEnabled(boolean enabled) {
        handler1LeftSetting.setEnabled(enabled);
        handler1RightSetting.setEnabled(enabled);
        if (handlerState.getHandleCount() > 2) {
            handler2LeftSetting.setEnabled(enabled);
            handler2RightSetting.setEnabled(enabled);
        }
        if (handlerState.getHandleCount() > 4) {
            handler3LeftSetting.setEnabled(enabled);
            handler3RightSetting.setEnabled(enabled);
        }
    }

    /**
     * Applies one state across the screen. The main area drops to half alpha when off. Add is
     * allowed only below 5 handles and remove only above 2: with 2 handles remove is disabled, and
     * with 6 add is disabled. bindAllHandlers enables the handle switches from
     * mainSwitch.isChecked(), not from this argument. This method needs every view field bound, so
     * it is valid only after initControls.
     */
    public final void updateEnabledState(boolean enabled) {
        settingsMainArea.setAlpha(enabled ? 1.0f : 0.5f);
        setHandlerEnabled(enabled);
        addHandleButton.setEnabled(enabled && handlerState.getHandleCount() < 5);
        removeHandleButton.setEnabled(enabled && handlerState.getHandleCount() > 2);
        sizeSeekBar.setEnabled(enabled);
        positionSeekBar.setEnabled(enabled);
        sensitivitySeekBar.setEnabled(enabled);
        gestureSetting.setEnabled(enabled);
        handlerColor.setEnabled(enabled);
        bindAllHandlers();
        updateMainSwitch(enabled);
    }

    /**
     * Appends an action's label after " , ". A null, empty or "none" action, or an empty label,
     * returns the prefix unchanged.
     */
    public final String buildSummary(String prefix, String action) {
        if (!TextUtils.isEmpty(action) && !"none".equals(action)) {
            String label = PrivoRaUtils.getActionLabel(context, action);
            // A label with "(" past index 3 is cut one character before it. For "Back key (hold)",
            // "(" sits at 9, so substring(0, 8) gives "Back key". A "(" at index 3 or lower is
            // kept.
            if (label.contains("(") && label.indexOf("(") > 3) {
                label = label.substring(0, label.indexOf("(") - 1);
            }
            if (!TextUtils.isEmpty(label)) {
                return prefix + " , " + label;
            }
        }
        return prefix;
    }

    /**
     * Looks up the views again and binds them to the current pref and handle state. It is called
     * from onResume, and from refreshUi after each handle toggle or handle count change.
     */
    public final void initControls() {
        Log.i("SGPSettingsActivity", "initControls()");

        handler1LeftSetting = findViewById(R.id.handler1_left_setting);
        handler1RightSetting = findViewById(R.id.handler1_right_setting);

        // Without the first pair's rows there is nothing to bind, so the screen closes before any
        // other field is assigned.
        if (handler1LeftSetting == null || handler1RightSetting == null) {
            Log.i("SGPSettingsActivity", "finish() in initControls()");
            finish();
            return;
        }

        mainSwitchContainer = findViewById(R.id.main_switch_container);
        mainSwitch = findViewById(R.id.main_switch);
        mainSwitchText = findViewById(R.id.main_switch_text);
        settingsMainArea = findViewById(R.id.sgp_settings_main_area);
        gestureSetting = findViewById(R.id.gesture_setting);
        detailSetting = findViewById(R.id.detail_setting);
        addHandleButton = findViewById(R.id.add_handle);
        removeHandleButton = findViewById(R.id.remove_handle);

        addHandleButton.setText(context.getString(R.string.menu_prefix_add, context.getString(R.string.menu_handle)));
        removeHandleButton.setText(context.getString(R.string.menu_prefix_delete, context.getString(R.string.menu_handle)));

        addHandleButton.setOnClickListener(buttonClickListener);
        removeHandleButton.setOnClickListener(buttonClickListener);

        // The switch is checked from the stored pref before this activity is attached as its
        // listener. When no listener is attached, as after onPause clears it, this set does not
        // reach onCheckedChanged.
        boolean enabled = AppUtils.getPrefBoolean(context, "tornetra_enabled", false);
        mainSwitch.setClickable(true);
        mainSwitch.setChecked(enabled);
        mainSwitch.setOnCheckedChangeListener(this);
        updateMainSwitch(enabled);

        addHandleButton.setEnabled(enabled && handlerState.getHandleCount() < 5);
        removeHandleButton.setEnabled(enabled && handlerState.getHandleCount() > 2);

        // Every extra section is hidden first so a lower count hides pairs that an earlier build
        // revealed. The thresholds below then reveal them again: a count of 4 shows pair two and
        // keeps pair three hidden.
        findViewById(R.id.botton_margin).setVisibility(View.GONE);
        findViewById(R.id.handle2_setting).setVisibility(View.GONE);
        findViewById(R.id.handle3_setting).setVisibility(View.GONE);

        // The second pair's rows are looked up only above 2 handles, the same threshold
        // setHandlerEnabled, bindAllHandlers and updateHandleColors use.
        if (handlerState.getHandleCount() > 2) {
            findViewById(R.id.botton_margin).setVisibility(View.VISIBLE);
            findViewById(R.id.handle2_setting).setVisibility(View.VISIBLE);
            handler2LeftSetting = findViewById(R.id.handler2_left_setting);
            handler2RightSetting = findViewById(R.id.handler2_right_setting);
        }

        if (handlerState.getHandleCount() > 4) {
            findViewById(R.id.handle3_setting).setVisibility(View.VISIBLE);
            handler3LeftSetting = findViewById(R.id.handler3_left_setting);
            handler3RightSetting = findViewById(R.id.handler3_right_setting);
        }

        bindAllHandlers();
        updateHandleColors();
        ((TextView) gestureSetting.findViewById(R.id.title)).setText(R.string.gesture_setting_title);

        // A bullet character padded with spaces joins the items of both summary lines.
        String bullet = String.format(" %c ", 0x2022);
        final String summaryText = context.getString(R.string.settings_use_quick_action)
                + bullet + context.getString(R.string.handler_swipe_distance)
                + bullet + context.getString(R.string.settings_vibration_settings);
        ((TextView) gestureSetting.findViewById(R.id.secondary)).setText(summaryText);

        gestureSetting.findViewById(R.id.switch_container).setVisibility(View.GONE);
        gestureSetting.setEnabled(mainSwitch.isChecked());
        gestureSetting.setOnClickListener(new SettingsClickListener(this, 3));

        ((TextView) detailSetting.findViewById(R.id.title)).setText(R.string.help_more_setting);
        detailSetting.findViewById(R.id.switch_container).setVisibility(View.GONE);
        detailSetting.setEnabled(mainSwitch.isChecked());
        detailSetting.setOnClickListener(new SettingsClickListener(this, 0));

        detailSummary = detailSetting.findViewById(R.id.secondary);
        String detailText = new StringBuilder(
                context.getString(R.string.settings_hide_app) + bullet +
                context.getString(R.string.settings_use_arrow_animation) + bullet)
                .append(context.getString(PrivoRaUtils.hasSpenUsp(context) ? R.string.settings_use_spen_gesture : R.string.s_handle_hide))
                .toString();
        detailSummary.setText(detailText);

        setControllerTexts(R.id.size_controller, R.string.handler_size, R.string.handler_small, R.string.handler_large);
        setControllerTexts(R.id.position_controller, R.string.handler_position, R.string.handler_low, R.string.handler_high);
        setControllerTexts(R.id.sensiti_controller, R.string.handler_sensitivity, R.string.handler_small, R.string.handler_large);

        sizeSeekBar = findViewById(R.id.size_controller).findViewById(R.id.seekbar);
        // Only handle 0's values drive the size and position bars. Landscape reads the short and
        // long ranges; otherwise the short and long thresholds are read.
        int sizeProgress = settingsHelper.isLandscape() ? handlerState.getShortRange(0) : handlerState.getShortThreshold(0);
        sizeSeekBar.setProgress(sizeProgress);
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        positionSeekBar = findViewById(R.id.position_controller).findViewById(R.id.seekbar);
        int posProgress = settingsHelper.isLandscape() ? handlerState.getLongRange(0) : handlerState.getLongThreshold(0);
        positionSeekBar.setProgress(posProgress);
        positionSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // The size and position controls are hidden when isPaired(0) is false or there are more
        // than 2 handles. With 4 handles they stay hidden whatever isPaired(0) returns.
        int visibility = !handlerState.isPaired(0) || handlerState.getHandleCount() > 2 ? View.GONE : View.VISIBLE;
        findViewById(R.id.controller_container).setVisibility(visibility);

        handlerColor = findViewById(R.id.handler_color);
        sensitivitySeekBar = findViewById(R.id.sensiti_controller).findViewById(R.id.seekbar);
        // Landscape is checked first, so a cover display in landscape uses the landscape left
        // value. Only the left-side sensitivity of each mode is shown.
        int sensProgress = settingsHelper.isLandscape() ? cacheManager.landLeftSensitivity :
                (settingsHelper.isCoverDisplay() ? cacheManager.coverLeftSensitivity : cacheManager.leftSensitivity);
        sensitivitySeekBar.setProgress(sensProgress);
        sensitivitySeekBar.setOnSeekBarChangeListener(seekBarListener);

        gestureSetting.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        ((TextView) handlerColor.findViewById(R.id.title)).setText(R.string.s_handler_color);
        handlerColor.setOnClickListener(new SettingsClickListener(this, 1));

        SemHidden.semSetMode(sizeSeekBar, 5);
        SemHidden.semSetMode(positionSeekBar, 5);
        SemHidden.semSetMode(sensitivitySeekBar, 5);

        // Runs synchronously on this thread, not posted, once every view above has been bound.
        refreshRunnable.run();
    }

    @Override
    public final void onBackPressed() {
        // Leave only on a second back press within two seconds
        long currentTimeMillis = System.currentTimeMillis();
        // Pressing at t and again at t+1500 closes the screen. A second press at t+2500 shows the
        // hint again and restarts the two-second window from then.
        long diff = currentTimeMillis - lastBackPressTime;
        if (diff > 2000) {
            settingsHelper.showToastResource(R.string.help_back_key_again, false, false);
            lastBackPressTime = currentTimeMillis;
            return;
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Serves the main switch and every handle switch. A handle switch is matched by the row
        // view that bindHandler stores as its tag, compared by identity.
        Log.i("SGPSettingsActivity", "onCheckedChanged() button=" + compoundButton + ", on=" + z);
        if (compoundButton == mainSwitch) {
            boolean isSupportedOS2 = PrivoRaUtils.isSupportedOS2(context);
            // The controls follow the switch only while the OS check passes. The pref below still
            // stores z as given.
            updateEnabledState(z && isSupportedOS2);
            // Further taps are blocked here; initControls makes the switch clickable again on the
            // next rebuild.
            mainSwitch.setClickable(false);
            handler.postDelayed(new SettingsDelayedAction(this, 2), 500);
            // Pref writes and service changes run only when z differs from the stored pref. A
            // setChecked that restores the stored value, as onPostResume does, therefore only
            // updates the UI.
            if (z != AppUtils.getPrefBoolean(context, "tornetra_enabled", false)) {
                // Each real toggle resets "touch_assistant_state" to 0.
                AppUtils.putPrefInt(context, "touch_assistant_state", 0);
                PrivoRaUtils gestureUtils = settingsHelper;
                try {
                    // The secure setting is written only in debug mode. Any exception is
                    // swallowed, since writing Settings.Secure without the needed permission
                    // throws, and the toggle must go on regardless.
                    if (ViewColorUtils.debugMode) {
                        Settings.Secure.putInt(gestureUtils.context.getContentResolver(), "game_double_swipe_enable", 0);
                    }
                } catch (Exception unused) {
                }
                detailSetting.setEnabled(z);
                AppUtils.putPrefBoolean(context, "tornetra_enabled", z);
                Context applicationContext = getApplicationContext();
                if (applicationContext != null) {
                    // Asks the quick settings tile component to request a listening update so it
                    // can show the new pref.
                    TileService.requestListeningState(applicationContext,
                            new ComponentName("com.samsung.android.tornetra",
                                    "com.samsung.android.tornetra.settings.SGPQSTile"));
                }
                SaLogger.sendEventLog("THUMBSUP_Settings_Activity", z ? "THUMBSUP_Setting_On" : "THUMBSUP_Setting_Off");
                // Handle colours read "tornetra_enabled", so this call must come after the pref is
                // written above.
                updateHandleColors();
                if (z) {
                    Log.i("SGPSettingsActivity", "onCheckedChanged() main switch ON");
                    // A missing prefs file means the app was not installed normally
                    boolean checkNormalInstall = true;

                    try {
                        // Checks for dataDir/shared_prefs/tornetra_prefs.xml. If building the path
                        // throws, checkNormalInstall stays true and the switch-on goes ahead.
                        String path = context.getDataDir().getPath();
                        String separator = File.separator;
                        String pathname = path + separator + "shared_prefs" + separator + "tornetra_prefs.xml";
                        File file = new File(pathname);
                        checkNormalInstall = file.exists();
                        Log.d("SGPSettingsActivity", "checkNormalInstall() file=" + pathname + ", exist=" + checkNormalInstall);
                    } catch (Exception e) {
                        LogUtils.logException("checkNormalInstall() e=", e, "SGPSettingsActivity");
                    }
                    if (!checkNormalInstall) {
                        Log.i("SGPSettingsActivity", "checkNormalInstall() false");
                        // The pref goes back to false before finishing, so the switch reads off on
                        // the next visit.
                        AppUtils.putPrefBoolean(context, "tornetra_enabled", false);
                        String message = context.getString(R.string.reinstall_required, context.getString(R.string.app_name));
                        settingsHelper.showToastWindow(message, false, true);
                        finish();
                        return;
                    }
                    PrivoRaUtils.startServiceIfEnabled(context);
                    PrivoRaUtils.sendSettingActivityState(context, true);
                    // Show the start message at most once every five seconds
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // The time is kept in a static field on PrivoRaUtils, so the limit holds
                    // across activity instances. Turning on at 0, 3000 and 6000 ms shows the toast
                    // at 0 and 6000 only. uptimeMillis is used because it does not follow
                    // wall-clock changes.
                    if (uptimeMillis - PrivoRaUtils.lastStartToastTime >= 5000) {
                        PrivoRaUtils.showToast(context, context.getString(R.string.start_service_msg,
                                context.getString(R.string.app_name)));
                        PrivoRaUtils.lastStartToastTime = uptimeMillis;
                    }
                    if (helperTask == null) {
                        helperTask = new HintPopupController(context);
                    }
                    // The action with argument 3 runs 500 ms after the switch turns on.
                    handler.postDelayed(new SettingsDelayedAction(this, 3), 500);
                    SettingsDelayedAction runnable = timeoutRunnable;
                    // Removing before posting keeps a single pending timeoutRunnable that runs
                    // 4000 ms after the latest switch-on.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 4000);
                    return;
                }
                Log.i("SGPSettingsActivity", "onCheckedChanged() main switch OFF");
                // The off path stops the service, empties the icon cache, cancels the pending
                // timeout and dismisses any hint popup.
                PrivoRaUtils.stopService2(context);
                IconCacheUtil iconCacheUtil = IconCacheUtil.instance;
                Log.i("SGPIconCacheUtil", "clearCache()");
                iconCacheUtil.iconCache.evictAll();
                handler.removeCallbacks(timeoutRunnable);
                HintPopupController hintPopupController = helperTask;
                if (hintPopupController != null) {
                    hintPopupController.dismiss();
                    helperTask = null;
                }
                return;
            }
            return;
        }
        // In the first pair, turning one side off while the other is already off forces the other
        // side back on, so pair one keeps at least one enabled handle. The other switch's listener
        // is detached first. When refreshUi rebinds, bindHandler calls setChecked(true) before
        // reattaching the listener, so that change does not re-enter this method.
        if (compoundButton.getTag() == handler1LeftSetting) {
            handlerState.setEnabled(0, z);
            if (!z && !handlerState.isEnabled(1)) {
                View view4 = handler1RightSetting;
                if (view4 != null) {
                    ((Switch) view4.findViewById(R.id.main_switch)).setOnCheckedChangeListener(null);
                }
                handlerState.setEnabled(1, true);
            }
        } else if (compoundButton.getTag() == handler1RightSetting) {
            handlerState.setEnabled(1, z);
            if (!z && !handlerState.isEnabled(0)) {
                View view5 = handler1LeftSetting;
                if (view5 != null) {
                    ((Switch) view5.findViewById(R.id.main_switch)).setOnCheckedChangeListener(null);
                }
                handlerState.setEnabled(0, true);
            }
        } else if (compoundButton.getTag() == handler2LeftSetting) {
            handlerState.setEnabled(2, z);
        } else if (compoundButton.getTag() == handler2RightSetting) {
            handlerState.setEnabled(3, z);
        } else if (compoundButton.getTag() == handler3LeftSetting) {
            handlerState.setEnabled(4, z);
        } else if (compoundButton.getTag() == handler3RightSetting) {
            handlerState.setEnabled(5, z);
        }
        // Any handle toggle rebuilds the screen, restarts the service and reports the screen as
        // active again.
        refreshUi();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The window manager and display checks come before the singletons are touched, so an
        // early finish leaves them unloaded.
        super.onCreate(bundle);
        Log.i("SGPSettingsActivity", "onCreate() ctx=" + getApplicationContext());
        WindowManager windowManager = (WindowManager) getSystemService("window");
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            Log.e("SGPSettingsActivity", "getDefaultDisplay() is null");
            finish();
            return;
        }
        // A Handler built with no arguments posts to the looper of the thread running onCreate,
        // here the main thread.
        handler = new Handler();
        context = getApplicationContext();
        // Only display 0, the default display, is supported; on any other display the screen shows
        // a toast and closes.
        if (windowManager.getDefaultDisplay().getDisplayId() != 0) {
            PrivoRaUtils.showToast(context, context.getString(R.string.s_unavailable_display));
            finish();
            return;
        }
        cacheManager = TorneTraPrefs.INSTANCE;
        cacheManager.initPrefs(context);

        settingsHelper = PrivoRaUtils.instance;
        // If the OS check or init6 fails, the pref is forced off, a toast is shown, the screen
        // finishes, and a ProcessKillRunnable is posted 100 ms later.
        if (!PrivoRaUtils.isSupportedOS2(context) || !settingsHelper.init6(context)) {
            AppUtils.putPrefBoolean(context, "tornetra_enabled", false);
            String message = context.getString(R.string.unsupported_os, context.getString(R.string.app_name));
            PrivoRaUtils.showToast(context, message);
            finish();
            handler.postDelayed(new ProcessKillRunnable(), 100);
            return;
        }
        SettingsDbManager.instance.init(context);
        // The theme must be set before setContentView so the layout inflates with the dark or
        // light style.
        int i = settingsHelper.isDarkMode() ? R.style.Theme_SettingsActivityDark : R.style.Theme_SettingsActivity;
        setTheme(i);
        setContentView(R.layout.activity_settings_main);
        settingsHelper.setupInsetsListener(this, R.id.scroll_container);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.app_name);
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorSettingBg)));
        settingsHelper.applyActivityTheme(this);
        handlerState = HandlerManager.instance;
        handlerState.loadConfig(context);
        // Added to the power save whitelist only when the feature is already on.
        if (AppUtils.getPrefBoolean(context, "tornetra_enabled", false)) {
            UiUtils.addToPowerSaveWhitelist();
        }

        if (settingsHelper.isChina()) {
            // The welcome screen opens when the permission check never completed or usage stats
            // are ignored. The flag is set before launching, so only the usage stats case brings
            // it back later.
            if (!AppUtils.getPrefBoolean(context, "permission_check_completed", false) || PrivoRaUtils.isUsageStatsIgnored(context)) {
                AppUtils.putPrefBoolean(context, "permission_check_completed", true);
                Intent intent = new Intent(this, PermissionWelcomeActivity.class);
                intent.addFlags(268468224);
                intent.putExtra("ACTIVITY_START_TYPE", "FROM_MAIN_ACTIVITY");
                startActivity(intent);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each case falls through to the super call, whose result is returned.
        switch (menuItem.getItemId()) {
            case R.id.about_thumbsup: {
                Intent aboutIntent = new Intent(context, AboutActivity.class);
                aboutIntent.setFlags(872415232);
                context.startActivity(aboutIntent);
                break;
            }
            case R.id.add_handle:
                handlerState.addExtraHandle();
                refreshUi();
                // After the rebuild, this applies the main switch state to the rows of the pair
                // just revealed.
                setHandlerEnabled(mainSwitch.isChecked());
                break;
            case R.id.launch_gts:
                GtsCellUtils.launchGtsFromApp(this);
                break;
            case R.id.remove_handle:
                handlerState.removeExtraHandle();
                refreshUi();
                break;
            case R.id.reset_setting:
                Log.i("SGPSettingsActivity", "showResetConfirmPopupp()");
                String message = getString(R.string.s_reset_settings_detail, getString(R.string.app_name));
                // The confirm dialog follows the dark or light setting, and only the positive
                // button passes work to a listener.
                int theme = settingsHelper.isDarkMode() ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
                AlertDialog dialog = new AlertDialog.Builder(this, theme)
                        .setTitle(R.string.s_reset_settings)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new ContextMenuDialogClickListener(1, this))
                        .setNegativeButton(android.R.string.cancel, new NoOpDialogClickListener())
                        .create();
                // The window attributes are changed after create and before show, so the first
                // display already uses them; dimAmount 0.3 sets the strength of the dim.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.token = null;
                params.flags |= 2;
                params.dimAmount = 0.3f;
                dialog.show();
                break;
            case R.id.show_permissions:
                Intent intent = new Intent(this, PermissionWelcomeActivity.class);
                intent.addFlags(268468224);
                intent.putExtra("ACTIVITY_START_TYPE", "FROM_OPTION_MENU");
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("SGPSettingsActivity", "onPause()");
        // Pairs with the registration in onPostResume, so pref changes are heard only while the
        // screen is resumed.
        AppUtils.getPrefs(context).unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
        CompoundButton switchButton = mainSwitch;
        if (switchButton != null) {
            // With the listener detached, the switch can change while paused without running the
            // toggle logic; initControls attaches it again on resume.
            switchButton.setOnCheckedChangeListener(null);
        }
        if (AppUtils.getPrefBoolean(context, "tornetra_enabled", false)) {
            // Tells the service the settings screen is leaving, only when the feature is on.
            PrivoRaUtils.sendSettingActivityState(context, false);
        }
        HintPopupController helper = helperTask;
        if (helper != null) {
            helper.dismiss();
            helperTask = null;
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        Log.i("SGPSettingsActivity", "onPostResume()");
        // Views cleared in onStop, or never found because initControls closed early, leave
        // nothing to update, so the screen closes.
        if (handler1LeftSetting == null || handler1RightSetting == null || mainSwitch == null) {
            Log.i("SGPSettingsActivity", "finish() in onPostResume()");
            finish();
            return;
        }
        // Registered on every resume and removed on every pause, so it is never registered twice
        // at once.
        AppUtils.getPrefs(context).registerOnSharedPreferenceChangeListener(prefsChangeListener);
        updateSummary(handler1LeftSetting, 0);
        updateSummary(handler1RightSetting, 1);
        if (handlerState.getHandleCount() > 2) {
            updateSummary(handler2LeftSetting, 2);
            updateSummary(handler2RightSetting, 3);
        }
        if (handlerState.getHandleCount() > 4) {
            updateSummary(handler3LeftSetting, 4);
            updateSummary(handler3RightSetting, 5);
        }
        boolean prefBoolean = AppUtils.getPrefBoolean(context, "tornetra_enabled", false);
        // initControls in onResume has already attached the listener, so this may call
        // onCheckedChanged. z then equals the stored pref, and only the UI is refreshed.
        mainSwitch.setChecked(prefBoolean);
        updateEnabledState(prefBoolean);
        if (prefBoolean) {
            if (PrivoRaUtils.isMultiWindowMode()) {
                // When the feature is on, the action with argument 0 runs at 100 ms, only in
                // multi-window mode, and the action with argument 1 runs at 200 ms.
                handler.postDelayed(new SettingsDelayedAction(this, 0), 100);
            }
            handler.postDelayed(new SettingsDelayedAction(this, 1), 200);
        }
        ScrollView findViewById = findViewById(R.id.scroll_container);
        // A top padding of zero marks insets not yet applied, so the padding is set once per view.
        // An action bar of 168 px and a status bar of 63 px give a top padding of 231, and the
        // bottom padding takes the nav bar height.
        if (PrivoRaUtils.useEdgeToEdge() && findViewById.getPaddingTop() == 0) {
            int ah = PrivoRaUtils.getActionBarHeight(this);
            PrivoRaUtils gestureUtils = settingsHelper;
            int t = ah + gestureUtils.statusBarHeight;
            int b = gestureUtils.navBarHeight;
            findViewById.setPadding(findViewById.getPaddingLeft(), t, findViewById.getPaddingRight(), b);
            StringBuilder sb = new StringBuilder("onPostResume() nh=");
            LogUtils.appendValues(sb, b, ", ah=", t, ", t=");
            Log.i("SGPSettingsActivity", sb.append(findViewById.getPaddingTop()).append(", b=").append(findViewById.getPaddingBottom()).toString());
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        Log.i("SGPSettingsActivity", "onPrepareOptionsMenu() count=" + handlerState.getHandleCount());
        // Menu items are addressed by position, so their order in R.menu.menu matters here. Items
        // 2 and 3 are always hidden, item 4 is retitled and shown only when isGtsAvailable passes,
        // and item 5 is shown when isChina() is true.
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        if (GtsCellUtils.isGtsAvailable(this)) {
            String s = context.getString(R.string.share_via, "GTS");
            menu.getItem(4).setTitle(s);
            menu.getItem(4).setVisible(true);
        }
        if (settingsHelper.isChina()) {
            menu.getItem(5).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Empty arrays produce no work and no dialog.
        if (strArr.length != 0 && iArr.length != 0) {
            List<String> arrayList = new ArrayList<>();
            Log.d("SGPSettingsActivity", "onRequestPermissionsResult()");
            Log.d("SGPSettingsActivity", " - permissions = " + Arrays.toString(strArr));
            Log.d("SGPSettingsActivity", " - grantResults = " + Arrays.toString(iArr));
            // The loop stops at the shorter array. A denied permission whose rationale the system
            // will not show is collected for the dialog; a denied one that still allows a
            // rationale finishes the screen.
            for (int i3 = 0; i3 < strArr.length && i3 < iArr.length; i3++) {
                if (iArr[i3] != 0) {
                    if (!shouldShowRequestPermissionRationale(strArr[i3])) {
                        arrayList.add(strArr[i3]);
                    } else {
                        finish();
                    }
                }
            }
            if (arrayList.size() > 0) {
                List<String> arrayList2 = new ArrayList<>();
                for (String str : arrayList) {
                    String string;
                    // Only BLUETOOTH_CONNECT maps to a readable label. Other collected permissions
                    // still open the dialog but are left out of its list, and duplicate labels
                    // appear once.
                    switch (str) {
                        case "android.permission.BLUETOOTH_CONNECT":
                            string = getString(R.string.nearby);
                            break;
                        default:
                            string = null;
                            break;
                    }
                    if (string != null && !arrayList2.contains(string)) {
                        arrayList2.add(string);
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String string2 = getString(R.string.app_name);
                StringBuilder sb = new StringBuilder(getString(R.string.request_permission_message, string2));
                sb.append('\n');
                for (String str2 : arrayList2) {
                    // Each label goes on its own line after a tab and dash, below a blank line
                    // that follows the message.
                    sb.append("\n\t- ");
                    sb.append(str2);
                }
                builder.setMessage(sb.toString());
                builder.setNegativeButton(android.R.string.cancel, new SettingsDialogClickListener(this, 0)).setPositiveButton(R.string.settings, new SettingsDialogClickListener(this, 1));
                // The dialog cannot be dismissed with back or an outside touch, so the user must
                // pick cancel or settings.
                builder.setCancelable(false);
                builder.setOnDismissListener(new DismissListener(this, 1));
                builder.show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("SGPSettingsActivity", "onResume()");
        if (PrivoRaUtils.isSupportedOS2(context)) {
            // The helper reloads only on a supported OS, which matches the check that onCreate
            // requires.
            settingsHelper.reload(context);
        }
        HandlerManager handlerConfig = handlerState;
        if (handlerConfig == null || handlerConfig.getHandleCount() == 0) {
            Log.i("SGPSettingsActivity", "finish() in onResume() 1");
            finish();
            return;
        } else if (settingsHelper.isChina() && PrivoRaUtils.isUsageStatsIgnored(context)) {
            Log.i("SGPSettingsActivity", "finish() in onResume() 2");
            finish();
            return;
        } else {
            // The screen is rebuilt on every resume because onStop cleared the view fields.
            initControls();
            updateEnabledState(mainSwitch.isChecked());
            SaLogger.sendEventLog("THUMBSUP_Settings_Activity", "THUMBSUP_Setting_Resumed");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i("SGPSettingsActivity", "onStop");
        // initControls in onResume looks these up again; onPostResume closes the screen if they
        // are still null.
        mainSwitch = null;
        mainSwitchText = null;
        settingsMainArea = null;

        sensitivitySeekBar = null;
        gestureSetting = null;
        detailSetting = null;
        detailSummary = null;
        handler1LeftSetting = null;
        handler1RightSetting = null;
        handler2LeftSetting = null;
        handler2RightSetting = null;
        handler3LeftSetting = null;
        handler3RightSetting = null;
    }

    /**
     * Each controller layout holds title_text, left_description and right_description, which this
     * method fills from the three string resources.
     */
    public final void setControllerTexts(int viewId, int titleRes, int leftRes, int rightRes) {
        View controller = findViewById(viewId);
        ((TextView) controller.findViewById(R.id.title_text)).setText(titleRes);
        ((TextView) controller.findViewById(R.id.left_description)).setText(leftRes);
        ((TextView) controller.findViewById(R.id.right_description)).setText(rightRes);
    }

    /**
     * The label text, the container background and the label colour all follow the given state,
     * not the switch's own checked state.
     */
    public final void updateMainSwitch(boolean on) {
        mainSwitchText.setText(on ? R.string.settings_string_on : R.string.settings_string_off);
        mainSwitchContainer.setBackgroundResource(on ? R.drawable.settings_main_switch_bg_on : R.drawable.settings_main_switch_bg_off);
        mainSwitchText.setTextColor(on ? UiUtils.getThemeColor(this, android.R.attr.colorPrimaryDark) : getColor(R.color.colorSwitchOff));
    }

    /**
     * The swatch is always made visible. A transparent colour resource gives an invisible handle
     * while the row keeps its layout.
     */
    public final void setHandleColor(View handler, int colorResId) {
        View colorView = handler.findViewById(R.id.handle_color);
        colorView.setVisibility(View.VISIBLE);
        int color = context.getColor(colorResId);
        colorView.setBackground(settingsHelper.createHandleDrawable(color, false));
    }

    /**
     * A null row, such as a pair not yet looked up, is skipped. Short actions are always listed,
     * and long ones only when isHaptic is true for that index.
     */
    public final void updateSummary(View handler, int handlerIndex) {
        if (handler == null) {
            return;
        }
        TextView secondary = handler.findViewById(R.id.secondary);
        secondary.setTextColor(UiUtils.getThemeColor(this, android.R.attr.colorPrimaryDark));

        String summaryText = "";
        summaryText = buildSummary(summaryText, handlerState.getShortHorizontalAction(handlerIndex));
        summaryText = buildSummary(summaryText, handlerState.getShortUpAction(handlerIndex));
        summaryText = buildSummary(summaryText, handlerState.getShortDownAction(handlerIndex));

        if (handlerState.isHaptic(handlerIndex)) {
            summaryText = buildSummary(summaryText, handlerState.getLongHorizontalAction(handlerIndex));
            summaryText = buildSummary(summaryText, handlerState.getLongUpAction(handlerIndex));
            summaryText = buildSummary(summaryText, handlerState.getLongDownAction(handlerIndex));
        }

        String displayText = summaryText;
        // Drops the separator that the first label added. With short horizontal "Back", up "none"
        // and down "Home", the text " , Back , Home" becomes "Back , Home". If every action is
        // empty it stays "".
        if (summaryText.startsWith(" , ") && summaryText.length() > 3) {
            displayText = summaryText.substring(3);
        }
        secondary.setText(displayText);
    }

    /**
     * The first pair turns transparent when the feature pref is off or the handle is disabled. The
     * second and third pairs check only their own enabled flag and use their own colour resources.
     */
    public final void updateHandleColors() {
        int handlerCount = handlerState.getHandleCount();
        boolean enabled = AppUtils.getPrefBoolean(context, "tornetra_enabled", false);

        int handler1ColorRes = (!enabled || !handlerState.isEnabled(0)) ?
            R.color.colorTransparent : R.color.colorHandlerSettings;
        setHandleColor(handler1LeftSetting, handler1ColorRes);

        int handler2ColorRes = (!enabled || !handlerState.isEnabled(1)) ?
            R.color.colorTransparent : R.color.colorHandlerSettings;
        setHandleColor(handler1RightSetting, handler2ColorRes);

        if (handlerCount > 2) {
            int handler3ColorRes = handlerState.isEnabled(2) ?
                R.color.colorHandlerSettings2 : R.color.colorTransparent;
            setHandleColor(handler2LeftSetting, handler3ColorRes);

            int handler4ColorRes = handlerState.isEnabled(3) ?
                R.color.colorHandlerSettings2 : R.color.colorTransparent;
            setHandleColor(handler2RightSetting, handler4ColorRes);
        }

        if (handlerCount > 4) {
            int handler5ColorRes = handlerState.isEnabled(4) ?
                R.color.colorHandlerSettings3 : R.color.colorTransparent;
            setHandleColor(handler3LeftSetting, handler5ColorRes);

            int handler6ColorRes = handlerState.isEnabled(5) ?
                R.color.colorHandlerSettings3 : R.color.colorTransparent;
            setHandleColor(handler3RightSetting, handler6ColorRes);
        }
    }

    /**
     * titleType 1 gives the left title and any other value the right one. The tag is the row view,
     * which is how onCheckedChanged finds the index. setChecked runs before the listener is
     * attached, so binding never calls onCheckedChanged from this call. The switches are enabled
     * from mainSwitch, so mainSwitch must already be bound.
     */
    public final void bindHandler(View handler, int titleType, int handlerIndex) {
        if (handler == null) {
            return;
        }
        Switch switchView = handler.findViewById(R.id.main_switch);
        boolean enabled = handlerState.isEnabled(handlerIndex);
        boolean mainEnabled = mainSwitch.isChecked();

        switchView.setTag(handler);
        switchView.setChecked(enabled);
        switchView.setEnabled(mainEnabled);
        switchView.setOnCheckedChangeListener(this);

        int titleRes = (titleType == 1) ?
            R.string.handler_left_setting_title : R.string.handler_right_setting_title;
        ((TextView) handler.findViewById(R.id.title)).setText(titleRes);

        // Clicks on the whole row go to a listener that gets this row's switch, its title type and
        // its index.
        handler.setOnClickListener(new HandleSwitchClickListener(this, switchView, titleType, handlerIndex));
        updateSummary(handler, handlerIndex);
    }

    /**
     * Index mapping: 0/1 is pair one, 2/3 is pair two above 2 handles, and 4/5 is pair three above
     * 4 handles. Left rows use title type 1 and right rows use 2.
     */
    public final void bindAllHandlers() {
        bindHandler(handler1LeftSetting, 1, 0);
        bindHandler(handler1RightSetting, 2, 1);

        if (handlerState.getHandleCount() > 2) {
            bindHandler(handler2LeftSetting, 1, 2);
            bindHandler(handler2RightSetting, 2, 3);
        }

        if (handlerState.getHandleCount() > 4) {
            bindHandler(handler3LeftSetting, 1, 4);
            bindHandler(handler3RightSetting, 2, 5);
        }
    }

    /**
     * Rebuilds the screen, restarts the service so it picks up the new handle state, and reports
     * the screen as active.
     */
    public final void refreshUi() {
        initControls();
        PrivoRaUtils.restartService2(context);
        PrivoRaUtils.sendSettingActivityState(context, true);
    }
}
