/*
 * Draws and runs a floating control panel with brightness and media volume sliders, media and
 * volume buttons, a music app button and a grid of app tiles. init() must run once first, because
 * it creates the main and worker handlers, the shared ControlPanelUtil settings, the tile adapter
 * and the first background and stroke colors. show() then reloads the theme colors and the tile
 * list, binds the controls to this view's listeners and lays the rows out for the chosen side. It
 * also places, scales and fades in the container. Input arrives through onProgressChanged(),
 * onClick(), onLongClick() and onTouch(), which report interaction to the ControlPanelWindow
 * callback and forward actions to settings, deviceSettings or the prebuilt task objects.
 */
package com.samsung.android.tornetra.controlpanel;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SemBlurInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.core.graphics.ColorUtils;

import com.samsung.android.sem.SemHidden;

import app.gesture.controller.ViewUtils;

import analytics.UiUtils;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.ShortcutGroup;
import app.gesture.splitscreen.PrivoRaUtils;

import grid.GridItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.LogUtils;

import app.controlpanel.AppShortcut;
import app.controlpanel.ControlPanelUtil;
import app.controlpanel.ControlPanelWindow;
import app.controlpanel.PanelLongClickListener;
import app.controlpanel.PanelRefreshTask;
import app.controlpanel.PanelTouchListener;
import app.controlpanel.PanelUpdateTask;
import app.controlpanel.QuickTileAdapter;


import tornetra.util.AppUtils;

/**
 * Acts as its own touch, seek bar, click and long-click listener, so one instance tells its
 * sources apart by the view or seek bar identity passed in.
 */
public class SGPControlPanelView extends FrameLayout implements View.OnTouchListener, SeslSeekBar.OnSeekBarChangeListener,
        View.OnClickListener, View.OnLongClickListener {
    public static final int DEFAULT_MODE = 0;
    public Context context;
    public PrivoRaUtils deviceSettings;
    public FrameLayout controllerContainer;
    public FrameLayout strokeBackground;
    /**
     * Side set by show(): 1 places the container at the handle gap from the left edge and mirrors
     * the row order, while any other value places it from the right edge.
     */
    public int panelPosition;
    public int bgColor;
    public int strokeColor;
    public int strokeWidth;
    public int accentColor;
    public int secondaryColor;
    public int progressColor;
    public int progressBgColor;
    public int activeIconColor;
    public int inactiveIconColor;
    public int activeIconBgColor;
    public int inactiveIconBgColor;
    /**
     * Background color as of the last init() or show(); show() compares the current color with it
     * and rebuilds bgColor, the stroke and the blur only when it differs.
     */
    public int origBgColor;
    public boolean isInitialized = false;
    public boolean isAnimating = false;
    public final PanelUpdateTask refreshRunnable;
    public boolean clickActionEnabled;
    public Handler mainHandler;
    public ControlPanelUtil settings;
    public Handler workerHandler;
    public HandlerThread workerThread;
    /**
     * Last user-set volume slider value, written on the main thread before volumeUpdateRunnable is
     * posted to the worker handler.
     */
    public int volumeProgress;
    /**
     * Key code, 24 or 25, picked by the last volume button long press so the repeating task knows
     * which step to send.
     */
    public int repeatKeyCode;
    public AppShortcut musicAppInfo;
    /**
     * Set by a volume button long press; while it is true, onClick() skips its single volume step,
     * so the release after a long press adds no extra step.
     */
    public boolean isVolumeRepeating;
    public boolean multiTouch;
    public final PanelTouchListener seekBarTouchListener;
    public SeslSeekBar brightnessSeekBar;
    public SeslSeekBar volumeSeekBar;
    public LinearLayout brightnessContainer;
    public LinearLayout volumeContainer;
    public LinearLayout mediaVolumeContainer;
    public FrameLayout brightnessBg;
    public FrameLayout brightnessIconButton;
    public ImageView brightnessIcon;
    public ImageView volumeIcon;
    public ImageView playIcon;
    public FrameLayout musicAppButton;
    public ImageView musicAppIcon;
    public final PanelUpdateTask brightnessRunnable;
    public final PanelRefreshTask volumeRepeatRunnable;
    public final PanelRefreshTask autoHideRunnable;
    public final PanelUpdateTask volumeUpdateRunnable;
    public float lastTouchX;
    public float lastTouchY;
    public final PanelTouchListener volumeButtonTouchListener;
    public QuickTileAdapter taskGroupAdapter;
    public ControlPanelWindow panelCallback;

    /**
     * The task and listener objects are built once and kept final because
     * Handler.removeCallbacks() matches a posted Runnable by identity, so a fresh instance could
     * not cancel an earlier post.
     */
    public SGPControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        seekBarTouchListener = new PanelTouchListener(this, 0);
        brightnessRunnable = new PanelUpdateTask(this, 0);
        autoHideRunnable = new PanelRefreshTask(this, 0);
        volumeUpdateRunnable = new PanelUpdateTask(this, 1);
        volumeButtonTouchListener = new PanelTouchListener(this, 2);
        volumeRepeatRunnable = new PanelRefreshTask(this, 1);
        refreshRunnable = new PanelUpdateTask(this, 2);
    }

    /**
     * Returns the raw quick panel background unless FeatureFlags.has3dSurfaceTransition or
     * PrivoRaUtils.isApi35OrLater() holds.
     */
    private int getMainBgColor() {
        int bgColor = settings.getQpBgColor();
        if (!FeatureFlags.has3dSurfaceTransition && !PrivoRaUtils.isApi35OrLater()) {
            return bgColor;
        }
        // Caps the alpha at 204 of 255: an opaque color drops to alpha 204, while an alpha of 100
        // stays 100. Three specific source colors skip this and get a fixed color picked by dark
        // mode.
        int mainBgColor = ColorUtils.setAlphaComponent(bgColor, Math.min(Color.alpha(bgColor), 204));
        if (bgColor != -10658467 &&
                bgColor != -16777216 &&
                bgColor != -15790321) {
            return mainBgColor;
        }
        if (deviceSettings.isDarkMode()) {
            return -1607454672;
        }
        return -1605349296;
    }

    /**
     * This must run before show() or onProgressChanged(), because it creates the handlers, the worker thread,
     * settings and the adapter.
     */
    public final void init(Context context, ControlPanelWindow callback) {
        this.context = context;
        deviceSettings = PrivoRaUtils.instance;
        // new Handler() binds to the calling thread's looper, so init() needs a looper thread;
        // autoHideRunnable, volumeRepeatRunnable and the fade-in timing all run on it.
        mainHandler = new Handler();
        panelCallback = callback;
        setOnTouchListener(this);
        // A dedicated background thread gets its own handler, and onProgressChanged() posts volume
        // updates there instead of running them on the touch thread.
        workerThread = new HandlerThread("SGPControlPanel");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        settings = ControlPanelUtil.INSTANCE;
        settings.init(context);
        // The cached colors are zeroed here and again in show(), which treats zero in roundBgOff
        // and pendingLevel as not yet loaded and fetches them again.
        settings.qpBgColor = 0;
        settings.pendingVolume = 0;
        settings.pendingLevel = 0;
        settings.roundBgOff = 0;
        settings.roundBgOn = 0;
        settings.offTintColor = 0;
        settings.onDimTintColor = 0;
        strokeWidth = this.context.getResources().getDimensionPixelSize(R.dimen.new_task_switcher_stroke_width);
        // On API 35 or later the stored original is the processed background, the same value
        // show() later compares against; otherwise it is the raw quick panel color.
        origBgColor = PrivoRaUtils.isApi35OrLater() ? getMainBgColor() : settings.getQpBgColor();
        bgColor = getMainBgColor();
        // getStrokeColor() reads bgColor, so bgColor must be set on the line before; the slider
        // track background reuses the stroke color.
        progressBgColor = strokeColor = getStrokeColor();
        // The stroke view must be found before updateBlurBackground(), which sets its stroke and
        // visibility.
        strokeBackground = (FrameLayout) findViewById(R.id.background_stroke);
        updateBlurBackground();
        // The adapter starts with an empty tile list, so the grid stays empty until show() finds a
        // control panel group.
        QuickTileAdapter adapter = new QuickTileAdapter();
        adapter.tiles = new ArrayList<>();
        adapter.context = this.context;
        adapter.controlPanelUtil = settings;
        adapter.panelController = deviceSettings;
        taskGroupAdapter = adapter;
        Log.i("SGPControlPanelView", "init() orig=0x" + Integer.toHexString(origBgColor) + ", bg=0x" + Integer.toHexString(bgColor) + ", strk=0x" + Integer.toHexString(strokeColor));
    }

    @Override
    public final void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count; the setProgress() calls in show() arrive with fromUser
        // false and change nothing.
        if (fromUser) {
            panelCallback.onUserInteraction();
            if (seekBar == volumeSeekBar) {
                volumeProgress = progress;
                // volumeProgress is stored before the post so the worker task sees the new value;
                // quick drags keep posting the same Runnable instance.
                workerHandler.post(volumeUpdateRunnable);
                // At progress 0 the icon takes secondaryColor, the muted look, and any value above
                // 0 gives activeIconColor.
                int color = progress > 0 ? activeIconColor : secondaryColor;
                volumeIcon.setImageTintList(ColorStateList.valueOf(color));
            }
            if (seekBar == brightnessSeekBar) {
                // Brightness is applied on this thread straight away, unlike volume, which goes
                // through the worker.
                settings.setBrightnessLevel(progress, false);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeslSeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeslSeekBar seekBar) {
    }

    /**
     * Needs init() first. The position picks the side, and the two points give an anchor built
     * from their larger x and smaller y.
     */
    public final void show(int position, Point point0, Point point1) {
        panelPosition = position;
        // pendingVolume is reused further down to hold the computed accent color, so clearing it
        // here forces a fresh choice on each show.
        settings.pendingVolume = 0;
        settings.pendingLevel = 0;
        settings.roundBgOn = 0;
        settings.roundBgOff = 0;
        settings.offTintColor = 0;
        settings.onDimTintColor = 0;
        settings.qpBgColor = 0;

        // Load the saved task groups and use the apps of the control panel group as grid items.
        QuickTileAdapter adapter = taskGroupAdapter;
        Context adapterContext = adapter.context;
        PrivoRaUtils gestureUtils = PrivoRaUtils.instance;
        ArrayList<ShortcutGroup> groups = new ArrayList<>();
        // The preference holds groups separated by ';', each written as id,label,pkg,pkg,... For
        // example, 'group_control_panel,Panel,a.b,c.d' gives id group_control_panel, label Panel
        // and items a.b and c.d if they are visible.
        String groupData = AppUtils.getPrefString(adapterContext, "user_task_group", "");
        if (!TextUtils.isEmpty(groupData)) {
            ArrayList<String> entries = new ArrayList<>(Arrays.asList(groupData.split(";")));
            for (String entry : entries) {
                // Pieces without a comma, including the empty ones made by ';;', are skipped; a
                // group with no label field gets an empty label.
                if (!TextUtils.isEmpty(entry) && entry.contains(",")) {
                    ShortcutGroup group = new ShortcutGroup();
                    ArrayList<String> parts = new ArrayList<>(Arrays.asList(entry.split(",")));
                    group.packageName = parts.get(0);
                    group.label = parts.size() > 1 ? parts.get(1) : "";
                    group.items = new ArrayList<>();
                    // Fields from index 2 on are packages, and only those passing
                    // isActionVisible() are kept, so hidden apps never reach the grid.
                    for (int index = 2; index < parts.size(); index++) {
                        String packageName = parts.get(index);
                        if (gestureUtils.isActionVisible(packageName)) {
                            group.items.add(packageName);
                        }
                    }
                    Log.d("SGPTaskGroupManager", "TaskGroup() groupId=" + group.packageName + ", name=" + group.label + ", data=" + entry);
                    groups.add(group);
                }
            }
        }
        ShortcutGroup panelGroup = null;
        // Only the first group whose id matches is used.
        for (ShortcutGroup group : groups) {
            if ("group_control_panel".equals(group.packageName)) {
                panelGroup = group;
                break;
            }
        }
        if (panelGroup != null) {
            ArrayList<String> packages = panelGroup.items;
            // With no matching group, or a null item list, the adapter keeps the tile list it
            // already had.
            adapter.tiles = packages == null ? adapter.tiles : packages;
        }

        activeIconColor = settings.getOnDimTintColor();
        inactiveIconColor = settings.getOffTintColor();
        activeIconBgColor = settings.getRoundBgOn();
        // Zero here means not loaded since the reset above, so the system UI color is fetched once
        // per show.
        if (settings.roundBgOff == 0) {
            settings.roundBgOff = UiUtils.getSystemUiColor(settings.context, "qs_tile_round_background_off");
        }
        inactiveIconBgColor = settings.roundBgOff;
        int onDimColor = settings.getOnDimTintColor();
        int offColor = settings.getOffTintColor();
        int roundOnColor = settings.getRoundBgOn();
        int qpBgColor = settings.getQpBgColor();
        UiUtils.colorDifference(qpBgColor, roundOnColor);
        UiUtils.colorDifference(qpBgColor, onDimColor);
        // The accent is the first of the on background, the on tint and the off tint that
        // contrasts with the panel background, tried in that order.
        if (ControlPanelUtil.isContrastable(qpBgColor, roundOnColor)) {
            settings.pendingVolume = roundOnColor;
        } else if (ControlPanelUtil.isContrastable(qpBgColor, onDimColor)) {
            settings.pendingVolume = onDimColor;
        } else if (ControlPanelUtil.isContrastable(qpBgColor, offColor)) {
            settings.pendingVolume = offColor;
        } else {
            // Invert the RGB channels of the background and keep its alpha.
            settings.pendingVolume = 255 - (qpBgColor & 0xff) + (255 - (qpBgColor >> 8 & 0xff) << 8)
                    + (255 - (qpBgColor >> 16 & 0xff) << 16) + ((qpBgColor >> 24 & 0xff) << 24);
        }
        // Full alpha makes the icons, the volume thumb and the volume progress opaque whatever
        // alpha the chosen source color had.
        accentColor = settings.pendingVolume = ColorUtils.setAlphaComponent(settings.pendingVolume, 255);
        int secondaryCandidate;
        // The off background is the candidate when its alpha is above 30; otherwise the off tint
        // at alpha 64 is used.
        if (Color.alpha(settings.roundBgOff) > 30) {
            secondaryCandidate = settings.roundBgOff;
        } else {
            secondaryCandidate = ColorUtils.setAlphaComponent(settings.offTintColor, 64);
        }
        // A candidate that differs from the panel background by less than 30 would blend in, so
        // the accent at alpha 64 replaces it.
        secondaryColor = (int) UiUtils.colorDifference(secondaryCandidate, settings.getQpBgColor()) < 30
                ? ColorUtils.setAlphaComponent(settings.pendingVolume, 64) : secondaryCandidate;
        // The progress color falls back from the system UI color to the app's colorPrimary
        // whenever the lookup gives zero.
        if (settings.pendingLevel == 0) {
            settings.pendingLevel = UiUtils.getSystemUiColor(settings.context, "tw_progress_color_control_activated");
        }
        if (settings.pendingLevel == 0) {
            settings.pendingLevel = settings.context.getResources().getColor(R.color.colorPrimary);
        }
        progressColor = settings.pendingLevel;
        controllerContainer = (FrameLayout) findViewById(R.id.controller_container);
        brightnessContainer = (LinearLayout) findViewById(R.id.brightness_container);
        mediaVolumeContainer = (LinearLayout) findViewById(R.id.media_volume_container);
        volumeContainer = (LinearLayout) findViewById(R.id.volume_container);
        Log.i("SGPControlPanelView", "showList() colorTheme=" + settings.colorTheme + ", openTheme=" + settings.openTheme);
        // This uses the same rule as init(), so the comparison with origBgColor only triggers on a
        // real background change, for example a theme switch.
        int curBgColor = PrivoRaUtils.isApi35OrLater() ? getMainBgColor() : settings.getQpBgColor();
        if (curBgColor != origBgColor) {
            bgColor = getMainBgColor();
            progressBgColor = strokeColor = getStrokeColor();
            updateBlurBackground();
            origBgColor = curBgColor;
        }
        GradientDrawable bgDrawable1 = (GradientDrawable) controllerContainer.getBackground();
        GradientDrawable bgDrawable2 = (GradientDrawable) mediaVolumeContainer.getBackground();
        // With the 3D surface flag, the container's look comes from the blur set in
        // updateBlurBackground(), so only the media volume box is filled. Otherwise both boxes get
        // the current background at alpha 237.
        if (FeatureFlags.has3dSurfaceTransition) {
            // Dark backgrounds get the computed stroke color, and light ones a stroke drawn in the
            // background color itself.
            int strokeClr = UiUtils.isDarkColor(bgColor) ? strokeColor : curBgColor;
            bgDrawable2.setColor(ColorUtils.setAlphaComponent(-16777216, 32));
            bgDrawable2.setStroke(strokeWidth, ColorUtils.setAlphaComponent(strokeClr, 237));
        } else {
            int strokeClr = UiUtils.isDarkColor(curBgColor) ? strokeColor : curBgColor;
            bgDrawable1.setColor(ColorUtils.setAlphaComponent(curBgColor, 237));
            bgDrawable1.setStroke(strokeWidth, ColorUtils.setAlphaComponent(strokeClr, 237));
            bgDrawable2.setColor(ColorUtils.setAlphaComponent(curBgColor, 237));
            bgDrawable2.setStroke(strokeWidth, ColorUtils.setAlphaComponent(strokeClr, 237));
        }
        brightnessSeekBar = (SeslSeekBar) findViewById(R.id.bright_seekbar);
        int maxBrightness = deviceSettings.getMaxBrightness();
        brightnessSeekBar.setMax(maxBrightness);
        int minBrightness = deviceSettings.getMinBrightness();
        brightnessSeekBar.setMin(minBrightness);
        int currentBrightness = settings.getBrightnessLevel();
        brightnessSeekBar.setProgress(currentBrightness);
        volumeSeekBar = (SeslSeekBar) findViewById(R.id.volume_seekbar);
        // The volume slider runs from 0 to 150, and values from settings.getVolumeLevel() are set
        // directly on that scale.
        volumeSeekBar.setMax(150);
        // With all sound off the slider is disabled and shown at 0; a muted stream 3 also shows 0
        // but stays draggable.
        boolean volumeLocked = deviceSettings.settingsState.allSoundOff;
        boolean isMuted = settings.audioManager.isStreamMute(3);
        volumeSeekBar.setEnabled(!volumeLocked);
        int volumeLevel = settings.getVolumeLevel();
        volumeSeekBar.setProgress(!volumeLocked && !isMuted ? volumeLevel : 0);
        // The listeners attach after the initial progress is set, and onProgressChanged() ignores non-user changes
        // in any case.
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        clickActionEnabled = AppUtils.getPrefBoolean(context, "quick_tools_support_click_action", true);
        brightnessSeekBar.setProgressTintList(ColorStateList.valueOf(progressColor));
        brightnessSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(progressBgColor));
        // Both sliders share one touch listener instance.
        brightnessSeekBar.setOnTouchListener(seekBarTouchListener);
        volumeSeekBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        volumeSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(progressBgColor));
        volumeSeekBar.setThumbTintList(ColorStateList.valueOf(accentColor));
        volumeSeekBar.setOnTouchListener(seekBarTouchListener);
        brightnessBg = (FrameLayout) findViewById(R.id.brightness_bg);
        brightnessIcon = (ImageView) findViewById(R.id.bright_icon_image);
        boolean isAutoBrightness = settings.isAutoBrightness();
        int defaultBrightness = -3355444;
        if (isAutoBrightness) {
            defaultBrightness = -1;
        }
        Object obj = ColorStateList.valueOf(defaultBrightness);
        brightnessIcon.setImageTintList((ColorStateList) obj);
        brightnessIconButton = (FrameLayout) findViewById(R.id.bright_icon);
        brightnessIconButton.setOnClickListener(this);
        volumeIcon = (ImageView) findViewById(R.id.volume_icon);
        boolean isStreamMuted = true;
        int volumeIconColor;
        // The icon takes the accent only when sound is not all off and the level is above zero;
        // the stream mute flag does not affect this choice.
        if (!volumeLocked && volumeLevel > 0) {
            isStreamMuted = false;
        }
        if (!isStreamMuted) {
            volumeIconColor = accentColor;
        } else {
            volumeIconColor = secondaryColor;
        }
        volumeIcon.setImageTintList(ColorStateList.valueOf(volumeIconColor));
        volumeIcon.setOnClickListener(this);
        musicAppButton = (FrameLayout) findViewById(R.id.music_app_button);
        musicAppButton.setOnClickListener(this);
        musicAppButton.setOnLongClickListener(this);
        musicAppIcon = (ImageView) findViewById(R.id.music_app_icon);
        findViewById(R.id.play_button).setOnClickListener(this);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        playIcon.setImageTintList(ColorStateList.valueOf(accentColor));
        // Runs synchronously on this thread, after the play icon is set up and before the
        // remaining buttons are wired.
        refreshRunnable.run();
        findViewById(R.id.prev_button).setOnClickListener(this);
        findViewById(R.id.next_button).setOnClickListener(this);
        findViewById(R.id.vol_up_button).setOnClickListener(this);
        findViewById(R.id.vol_down_button).setOnClickListener(this);
        // Volume buttons get click, long-click and touch handlers: the long click starts
        // repetition, and the click gives a single step when no repetition is running.
        findViewById(R.id.vol_up_button).setOnLongClickListener(this);
        findViewById(R.id.vol_down_button).setOnLongClickListener(this);
        findViewById(R.id.vol_up_button).setOnTouchListener(volumeButtonTouchListener);
        findViewById(R.id.vol_down_button).setOnTouchListener(volumeButtonTouchListener);
        ((ImageView) findViewById(R.id.prev_icon)).setImageTintList(ColorStateList.valueOf(accentColor));
        ((ImageView) findViewById(R.id.next_icon)).setImageTintList(ColorStateList.valueOf(accentColor));
        ((ImageView) findViewById(R.id.volup_icon)).setImageTintList(ColorStateList.valueOf(accentColor));
        ((ImageView) findViewById(R.id.voldn_icon)).setImageTintList(ColorStateList.valueOf(accentColor));
        // With position 1 the brightness row gets the full margin at its start and the icon none.
        // Otherwise the row gets none and the icon half, so a 24 px margin gives 12 px.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.control_panel_brightness_margin);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) brightnessContainer.getLayoutParams();
        params.setMarginStart(panelPosition == 1 ? margin : 0);
        brightnessContainer.setLayoutParams(params);
        ViewGroup.MarginLayoutParams brightParams = (ViewGroup.MarginLayoutParams) brightnessIconButton.getLayoutParams();
        int marginVal = margin / 2;
        brightParams.setMarginStart(panelPosition == 1 ? 0 : marginVal);
        brightnessIconButton.setLayoutParams(brightParams);
        // Children are re-added in mirrored order for position 1, so the icons and music button
        // end up at the opposite end from the sliders.
        if (panelPosition == 1) {
            brightnessContainer.removeAllViewsInLayout();
            brightnessContainer.addView(brightnessBg);
            brightnessContainer.addView(brightnessIconButton);
            volumeContainer.removeAllViewsInLayout();
            volumeContainer.addView(volumeSeekBar);
            volumeContainer.addView(volumeIcon);
            volumeContainer.addView(musicAppButton);
        } else {
            brightnessContainer.removeAllViewsInLayout();
            brightnessContainer.addView(brightnessIconButton);
            brightnessContainer.addView(brightnessBg);
            volumeContainer.removeAllViewsInLayout();
            volumeContainer.addView(volumeIcon);
            volumeContainer.addView(musicAppButton);
            volumeContainer.addView(volumeSeekBar);
        }

        // The adapter is set on every show so the grid uses the tile list chosen above; item
        // clicks, long clicks and touches go to listeners bound to this view.
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(taskGroupAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this, 1));
        gridView.setOnItemLongClickListener(new PanelLongClickListener(this));
        gridView.setOnTouchListener(new PanelTouchListener(this, 1));

        updateBrightnessIcon();

        // Scale the panel so that it has about the same physical size on every screen.
        PrivoRaUtils scaleUtils = deviceSettings;
        float minInch = Math.min(scaleUtils.screenInchH, scaleUtils.screenInchW);
        float targetInch;
        if (PrivoRaUtils.isTabletDevice()) {
            targetInch = 1.8f;
        } else {
            targetInch = 1.7f;
        }
        if (minInch < 2.5f) {
            // Screens whose short side is under 2.5 inches shrink the target in proportion: a
            // phone at 2.0 inches gets 1.7 × 2.0 / 2.5 = 1.36 inches.
            targetInch *= minInch / 2.5f;
        }
        Log.i("SGPUtils", "getControlPanelScale() mScreenInchH =" + scaleUtils.screenInchH + ", mScreenInchW=" + scaleUtils.screenInchW + ", targetInch=" + targetInch);
        // The scale turns the target inches into pixels and divides by the panel's pixel width:
        // 1.36 inches at 420 dpi on a 300 px panel gives about 1.90.
        float controlPanelScale = targetInch * scaleUtils.screenDpi / scaleUtils.context.getResources().getDimensionPixelSize(R.dimen.control_panel_width);

        Point lastKnownPoint = new Point(Math.max(point0.x, point1.x), Math.min(point0.y, point1.y));
        int itemCount = taskGroupAdapter.tiles.size();
        int screenWidth = deviceSettings.screenWidth;
        int screenHeight = deviceSettings.screenHeight;
        int taskItemHeight = deviceSettings.getFenteDorItemHeight();
        int statusBarHeight = deviceSettings.statusBarHeight;
        // The bottom margin is the larger of the navigation bar height and the item height, raised
        // by half in portrait.
        int margin2 = Math.max(deviceSettings.navBarHeight, taskItemHeight);
        int panelWidth = deviceSettings.context.getResources().getDimensionPixelSize(R.dimen.control_panel_width);
        int panelItemsHeight = controllerContainer.getHeight();
        int brightSeekBarHeight = context.getResources().getDimensionPixelSize(R.dimen.control_panel_seekbar_height);
        if (!deviceSettings.isLandscape()) {
            margin2 = (int) ((float) margin2 * 1.5f);
        }
        if (panelItemsHeight <= 0) {
            // Not laid out yet: estimate the height from the number of grid rows.
            itemCount--;
            // For example, 9 tiles become 8, giving 2 rows of item height plus panelWidth; with 0
            // tiles, -1 / 4 is 0 in Java, leaving just panelWidth.
            panelItemsHeight = itemCount / 4 * taskItemHeight + panelWidth;
        }
        int gap = deviceSettings.getHandleMinWidth();
        // Scaling happens about the view's center, so xAdj is half the extra width. A 300 px panel
        // at scale 1.2 gives 30 px, which keeps the scaled edge exactly gap pixels from the screen
        // side.
        int xAdj = (int) ((((float) panelWidth * controlPanelScale) - ((float) panelWidth)) / 2.0f);
        int xPosition = gap + xAdj;
        if (position != 1) {
            xPosition = screenWidth - panelWidth - xPosition;
        }
        // The default y is half the extra height from scaling, and it is kept only when the
        // candidate below turns out negative.
        int yPosition = (int) ((((float) panelItemsHeight * controlPanelScale) - ((float) panelItemsHeight)) / 2.0f);
        // The candidate sits above the anchor by one item, the status bar and a slider height. It
        // is pulled up if the panel's bottom would cross the bottom margin.
        int yCandidate = lastKnownPoint.y - taskItemHeight - statusBarHeight - brightSeekBarHeight;
        if (yCandidate + panelItemsHeight > screenHeight - margin2 - statusBarHeight) {
            yCandidate = screenHeight - panelItemsHeight - margin2 - statusBarHeight;
        }
        if (yCandidate >= 0) {
            yPosition = yCandidate;
        }
        // Landscape phone mode overrides everything above and centers the panel vertically.
        if (deviceSettings.isLandscape() && deviceSettings.isPhoneMode()) {
            yPosition = (screenHeight - panelItemsHeight) / 2;
        }
        Log.i("SGPControlPanelView", "adjustViewPosition() scale=" + controlPanelScale + ", pos=" + LogUtils.positionToString(position) + ", posX=" + xPosition + ", posY=" + yPosition + ", height=" + panelItemsHeight);
        controllerContainer.setX(xPosition);
        controllerContainer.setY(yPosition);
        // The container starts transparent at its final scale and fades in over 200 ms;
        // autoHideRunnable is posted 300 ms later, once the fade is done.
        controllerContainer.setAlpha(0.0f);
        controllerContainer.setScaleX(controlPanelScale);
        controllerContainer.setScaleY(controlPanelScale);
        controllerContainer.requestLayout();
        ViewUtils.runAnimation(controllerContainer.animate().scaleX(controlPanelScale).scaleY(controlPanelScale).alpha(1.0f), 200L);
        mainHandler.postDelayed(autoHideRunnable, 300L);
    }

    /**
     * Auto brightness gives the active tint and active background color, and manual gives the
     * inactive pair. It reads colors set in show(), so it belongs after show() has run.
     */
    public final void updateBrightnessIcon() {
        boolean isAutoBrightness = settings.isAutoBrightness();
        int iconColor = isAutoBrightness ? activeIconColor : inactiveIconColor;
        Object obj = ColorStateList.valueOf(iconColor);
        brightnessIcon.setImageTintList((ColorStateList) obj);
        brightnessIcon.setBackgroundResource(R.drawable.control_panel_icon_bg);
        // A drawable loaded from resources is tinted and then set as the icon background,
        // replacing the one set on the line before.
        Drawable drawable = context.getResources().getDrawable(R.drawable.control_panel_icon_bg);
        drawable.setTint(isAutoBrightness ? activeIconBgColor : inactiveIconBgColor);
        brightnessIcon.setBackgroundDrawable(drawable);
    }

    /**
     * Does nothing without the 3D surface flag. With it, the container gets a blur filled with
     * bgColor and rounded to the panel radius, and strokeBackground gets the stroke and becomes
     * visible.
     */
    public final void updateBlurBackground() {
        if (FeatureFlags.has3dSurfaceTransition) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.controller_container);
            SemBlurInfo.Builder builder = new SemBlurInfo.Builder(0);
            builder.setBackgroundColor(bgColor);
            int blurInfoDimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.control_panel_radius);
            builder.setBackgroundCornerRadius(blurInfoDimensionPixelSize);
            SemHidden.semSetBlurInfo(viewGroup, builder.build());
            ((GradientDrawable) strokeBackground.getBackground()).setStroke(strokeWidth, strokeColor);
            StringBuilder sb = new StringBuilder();
            sb.append("updateBlurBackground() bg=0x");
            Log.i("SGPControlPanelView", sb.append(Integer.toHexString(bgColor)).
                    append(", orig=0x").
                    append(Integer.toHexString(origBgColor)).append(", strk=0x").
                    append(Integer.toHexString(strokeColor)).
                    toString());
            strokeBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shifts the HSV value of bgColor away from its current brightness and returns the result at
     * alpha 128. A value of 0.8 becomes 0.5, 0.3 becomes 0.7 and 0.65 becomes 0.35, which the
     * floor raises to 0.4.
     */
    public int getStrokeColor() {
        int color = bgColor;
        float[] fArr = new float[3];
        Color.colorToHSV(color, fArr);
        float f = fArr[2];
        if (f > 0.6f) {
            f -= 0.3f;
        } else {
            f += 0.4f;
        }
        fArr[2] = f;
        fArr[2] = Math.max(fArr[2], 0.4f);
        return ColorUtils.setAlphaComponent(Color.HSVToColor(fArr), 128);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // Every click reports user interaction and vibrates before the branch on the view id.
        int id = view.getId();
        panelCallback.onUserInteraction();
        deviceSettings.performVibration(view);
        if (id == R.id.play_button) {
            Log.i("SGPControlPanelView", "onClick() play");
            // Removing first keeps only one pending copy, so the 300 ms delay restarts from this
            // tap.
            mainHandler.removeCallbacks(autoHideRunnable);
            mainHandler.postDelayed(autoHideRunnable, 300L);
            // Media keys 85, 88 and 87 go to the media controller first, and only when that
            // returns false is the same key code scheduled through deviceSettings.
            if (!settings.sendKeyToMediaController(85)) {
                deviceSettings.scheduleTask(85);
            }
        } else if (id == R.id.prev_button) {
            Log.i("SGPControlPanelView", "onClick() prev");
            if (!settings.sendKeyToMediaController(88)) {
                deviceSettings.scheduleTask(88);
            }
        } else if (id == R.id.next_button) {
            Log.i("SGPControlPanelView", "onClick() next");
            if (!settings.sendKeyToMediaController(87)) {
                deviceSettings.scheduleTask(87);
            }
        } else if (id == R.id.vol_up_button) {
            // A long press already started repeating, so the click that can follow its release is
            // ignored.
            if (!isVolumeRepeating) {
                Log.i("SGPControlPanelView", "onClick() vol up");
                deviceSettings.scheduleTask(24);
            }
        } else if (id == R.id.vol_down_button) {
            if (!isVolumeRepeating) {
                Log.i("SGPControlPanelView", "onClick() vol dn");
                deviceSettings.scheduleTask(25);
            }
        } else if (id == R.id.music_app_button) {
            Log.i("SGPControlPanelView", "onClick() music_app_button info=" + musicAppInfo);
            // The app starts only when a component name is set and the screen is unlocked, but the
            // panel hides in every case.
            if (musicAppInfo != null) {
                String componentName = musicAppInfo.componentName;
                if (!TextUtils.isEmpty(componentName) && !deviceSettings.isScreenLocked()) {
                    deviceSettings.startActivityByName(ComponentName.unflattenFromString(componentName));
                }
            }
            panelCallback.hide();
        } else if (id == R.id.volume_icon) {
            Log.i("SGPControlPanelView", "onClick() volume_icon");
            deviceSettings.scheduleTask(209);
            panelCallback.hide();
        } else if (id == R.id.bright_icon) {
            // The brightness task runs right away on this thread instead of being posted.
            brightnessRunnable.run();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean onLongClick(View view) {
        Log.i("SGPControlPanelView", "onLongClick() v=" + view + ", info=" + musicAppInfo);
        int id = view.getId();
        if (id == R.id.music_app_button) {
            panelCallback.hide();
            deviceSettings.scheduleTask(209);
            deviceSettings.performVibration(view);
        }
        if (id == R.id.vol_up_button || id == R.id.vol_down_button) {
            // Sends one volume step at once, then posts volumeRepeatRunnable for 100 ms later,
            // removing any pending copy first so only one repeat chain is queued.
            int keyCode = id == R.id.vol_up_button ? 24 : 25;
            repeatKeyCode = keyCode;
            deviceSettings.scheduleTask(keyCode);
            mainHandler.removeCallbacks(volumeRepeatRunnable);
            mainHandler.postDelayed(volumeRepeatRunnable, 100L);
            isVolumeRepeating = true;
        }
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                Rect rect = new Rect();
                controllerContainer.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    panelCallback.hide();
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                panelCallback.hide();
            }
        }
        return false;
    }
}
