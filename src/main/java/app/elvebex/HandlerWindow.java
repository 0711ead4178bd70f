/*
 * Owns one edge-handle overlay window for one side of the screen; side 1 is the left, and any
 * other value is the right. The constructor inflates the view and sets up one, two or three handle
 * views depending on the handle count. It also registers the insets, drag, attach, touch and hover
 * listeners, and builds the swipe detector. Later calls add, resize, fade and remove the window
 * through WindowManager. The flags showing, windowReady, destroyed and enabled gate these calls:
 * addWindow needs the window not showing and not destroyed, and isWindowVisible needs showing,
 * windowReady and a visible view. showWindow checks canShowWindow before it adds the window, and
 * onDestroy removes it for good.
 */
package app.elvebex;

import app.ui.LogUtils;

import app.teltabex.TouchDispatcher;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.fragment.app.WindowAttachListener;
import androidx.fragment.app.TouchPassThrough;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;
import com.samsung.android.tornetra.ui.SGPHandleView;

import java.lang.reflect.Method;

import app.gesture.controller.GestureController;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.window.ViewTreeObserverHolder;
import app.privora.adapter.HostDispatcher;
import app.widget.host.HostUtils;
import app.dispatch.RunnableDispatcher;
import tornetra.util.AppUtils;
import ui.gesture.DelayedGestureRunnable;
import ui.gesture.PrivoRaDetector;

public final class HandlerWindow {
    public final WindowHoverListener mHoverListener;
    public final Rect tmpRect;
    public final SwipeElveBex callback;
    public final Context context;
    public final HandlerManager handleState;
    public final SGPHandleView handleView;
    public SGPHandleView handleView2;
    public SGPHandleView handleView3;
    public boolean handlerTouched;
    public final GestureController mActionHandler;
    /**
     * Holds the touch slop from settings, not a width derived from the layout.
     */
    public final int maxWidth;
    public final View mainView;
    public boolean mHidden;
    public final Handler handler = new Handler();
    public boolean enabled;
    public boolean destroyed;
    public boolean animating;
    /**
     * When set, adjustWindowLayout forces the window width down to 2 px.
     */
    public boolean fullWidth;
    public boolean showing;
    public final Region touchable = new Region();
    /**
     * Required by isWindowVisible, together with showing and a VISIBLE view.
     */
    public boolean windowReady;
    public boolean touchLocked;
    public int pendingState;
    /**
     * Registered in the constructor and unregistered in onDestroy; both steps are needed so the
     * listener is not left attached to the shared preferences.
     */
    public final PrefsChangeListener prefListener = new PrefsChangeListener(6, this);
    public final HandlerWindowTask toggleRunnable = new HandlerWindowTask(this, 1);
    /**
     * Posted by hideForDuration after it clears the view alpha; a repeat call removes it and posts
     * it again.
     */
    public final HandlerWindowTask restoreRunnable;
    public final WindowVisibilityState helper;
    public final TouchPassThrough observer;
    public final WindowManager.LayoutParams layoutParams;
    public long showTime;
    public final HandlerWindowTask hideTimer;
    public final PrivoRaDetector swipeHelper;
    public final WindowManager windowManager;
    public final PrivoRaUtils settings;
    /**
     * Passed to every handle view's setSettingState, and it forces window alpha to 1 in
     * adjustWindowLayout.
     */
    public boolean settingState;
    /**
     * Read once at construction: above 2 the second handle view is bound, and above 4 the third.
     */
    public final int handleCount;
    public final int side;
    public final TouchDispatcher touchListener;
    public final RunnableDispatcher gestureListener;

    public HandlerWindow(Context context, int side, GestureController actionHandler, SwipeElveBex callback) {
        // Becomes the left or right insets listener on the shared holder, chosen by side below.
        HostDispatcher insetsListener = new HostDispatcher(7, this);
        this.restoreRunnable = new HandlerWindowTask(this, 2);
        this.tmpRect = new Rect();
        this.mHoverListener = new WindowHoverListener(this);
        this.touchListener = new TouchDispatcher(6, this);
        this.gestureListener = new RunnableDispatcher(17, this);
        this.hideTimer = new HandlerWindowTask(this, 3);
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.settings = PrivoRaUtils.instance;
        this.handleState = HandlerManager.instance;
        TorneTraPrefs prefs = TorneTraPrefs.INSTANCE;
        this.maxWidth = this.settings.getTouchSlop();
        this.callback = callback;
        this.side = side;
        this.mActionHandler = actionHandler;
        // Sampled once, so later changes to the handle count do not add or drop handle views on
        // this instance.
        this.handleCount = this.handleState.getHandleCount();
        this.mainView = View.inflate(context, R.layout.handle_side_window, null);
        ViewTreeObserverHolder instance = ViewTreeObserverHolder.getInstance();
        ViewTreeObserver viewTreeObserver = this.mainView.getViewTreeObserver();
        boolean z = side == 1;
        // Hooks the hidden addOnComputeInternalInsetsListener API through reflection, one listener per side
        try {
            Class[] clsArr = {Class.forName("android.view.ViewTreeObserver$OnComputeInternalInsetsListener")};
            if (z) {
                instance.leftInsetsListener = insetsListener;
                instance.invokeInstanceMethod(viewTreeObserver, "addOnComputeInternalInsetsListener", clsArr, instance.leftRegionListener);
            } else {
                instance.rightInsetsListener = insetsListener;
                instance.invokeInstanceMethod(viewTreeObserver, "addOnComputeInternalInsetsListener", clsArr, instance.rightRegionListener);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.mainView.setOnDragListener(new WindowDragListener(this));
        this.mainView.addOnAttachStateChangeListener(new WindowAttachListener(4, this));
        PrivoRaUtils.disallowForceDark(this.mainView);
        SGPHandleView sGPHandleView = (SGPHandleView) this.mainView.findViewById(R.id.visible_handler);
        this.handleView = sGPHandleView;
        // Left windows use handle indices 0, 2 and 4 and right windows use 1, 3 and 5.
        // HandlerManager's isEnabled and hasColor use the same indices elsewhere in this class.
        sGPHandleView.init(side, side == 1 ? 0 : 1);
        if (this.handleCount > 2) {
            SGPHandleView sGPHandleView2 = (SGPHandleView) this.mainView.findViewById(R.id.visible_handler2);
            this.handleView2 = sGPHandleView2;
            sGPHandleView2.init(side, side == 1 ? 2 : 3);
        }
        if (this.handleCount > 4) {
            SGPHandleView sGPHandleView3 = (SGPHandleView) this.mainView.findViewById(R.id.visible_handler3);
            this.handleView3 = sGPHandleView3;
            sGPHandleView3.init(side, side == 1 ? 4 : 5);
        }
        this.mainView.setOnTouchListener(this.touchListener);
        boolean z2 = FeatureFlags.isPlatformSupported;
        // The match-parent size is provisional; adjustWindowLayout below replaces the width and
        // height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, 2601, 8388904, -3);
        // 51 is Gravity.TOP|LEFT and 53 is Gravity.TOP|RIGHT, so x and y of 0 pin the window to
        // the chosen top corner.
        params.gravity = side == 1 ? 51 : 53;
        params.softInputMode = 2;
        params.setTitle("ThumbsUpHandler_".concat(side == 1 ? "L" : "R"));
        HostUtils.enableCutoutMode(params);
        HostUtils.clearFitInsetsSides(params);
        // The private flag value depends on the platform version threshold.
        HostUtils.addPrivateFlags(params, PrivoRaUtils.getSepVersion() >= 180500 ? -2147483568 : 80);
        HostUtils.addExtensionFlag(params);
        // The params field must be assigned before adjustWindowLayout, which copies from it.
        this.layoutParams = params;
        adjustWindowLayout();
        // Hover events are only listened for from this platform version on.
        if (PrivoRaUtils.getSepVersion() >= 170500) {
            this.mainView.setOnHoverListener(this.mHoverListener);
        }
        this.helper = new WindowVisibilityState(this);
        this.observer = new TouchPassThrough(this);
        AppUtils.getPrefs(this.context).registerOnSharedPreferenceChangeListener(this.prefListener);
        // The detector's fields are filled one by one because it is constructed with no arguments.
        PrivoRaDetector detector = new PrivoRaDetector();
        detector.startPoint = new Point();
        detector.currentPoint = new Point();
        detector.longPressRunnable = new DelayedGestureRunnable(detector, 0);
        detector.timeoutRunnable = new DelayedGestureRunnable(detector, 1);
        this.swipeHelper = detector;
        this.swipeHelper.context = this.context;
        this.swipeHelper.handler = new Handler();
        this.swipeHelper.gestureCallback = actionHandler;
        this.swipeHelper.sessionId = side;
        this.swipeHelper.listener = callback;
        PrivoRaUtils utils = PrivoRaUtils.instance;
        this.swipeHelper.settingsHelper = utils;
        // One tenth of dpi, e.g. dpi 420 gives a tolerance of 42.
        this.swipeHelper.directionTolerance = utils.dpi / 10;
        this.swipeHelper.edgeSlop = utils.getTouchSlop();
        // loadConfiguration() runs only after every detector field above has been filled.
        this.swipeHelper.loadConfiguration();
        // Set last, so canShowWindow refuses until construction has finished.
        this.enabled = true;
        Log.i("SGPHandlerWindow", "SGPHandlerWindow() mMainView=" + this.mainView);
    }

    /**
     * Adds the main view to WindowManager at most once. Calls while it is already showing, or
     * after onDestroy, return without effect.
     */
    public final void addWindow() {
        View view = this.mainView;
        if (this.showing || this.destroyed) {
            return;
        }
        try {
            view.setVisibility(View.VISIBLE);
            this.windowManager.addView(view, this.layoutParams);
            this.showing = true;
        } catch (Exception e) {
            this.showing = false;
            // An IllegalStateException whose message says the view is already added counts as
            // success. Other IllegalStateExceptions with a message leave showing false and do not
            // restart. Any other exception, or one with a null message, restarts the service.
            if ((e instanceof IllegalStateException) && e.getMessage() != null) {
                if (e.getMessage() != null && e.getMessage().contains("already been added to the window manager")) {
                    Log.i("SGPHandlerWindow", "window already added !!!");
                    this.showing = true;
                }
            } else {
                PrivoRaUtils.restartService2(this.context);
            }
            LogUtils.logException("Exception inside addWindow() e=", e, "SGPHandlerWindow");
        }
        LogUtils.logState(new StringBuilder("addWindow() mShowing="), this.showing, "SGPHandlerWindow");
    }

    /**
     * Resizes the window from the current settings. The new params are built on a copy so that
     * copyFrom can report which fields changed. Order: push settingState into the handle views,
     * build the candidate params, copy them back, update WindowManager only if showing and
     * changed, refresh the handle views, and then hide handles above the first one when the
     * keyboard condition holds.
     */
    public final void adjustWindowLayout() {
        int i = this.side;
        Log.i("SGPHandlerWindow", "adjustWindowLayout() left=" + (i == 1));
        boolean z = this.settingState;
        SGPHandleView sGPHandleView5 = this.handleView;
        if (sGPHandleView5 != null) {
            sGPHandleView5.setSettingState(z);
        }
        SGPHandleView sGPHandleView6 = this.handleView2;
        if (sGPHandleView6 != null) {
            sGPHandleView6.setSettingState(z);
        }
        SGPHandleView sGPHandleView7 = this.handleView3;
        if (sGPHandleView7 != null) {
            sGPHandleView7.setSettingState(z);
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.layoutParams);
        boolean z2 = i == 1;
        try {
            // true selects the left-side handle width.
            int handleWidth = this.settings.getHandleWidth(z2);
            if (this.fullWidth) {
                handleWidth = 2;
            }
            layoutParams.height = this.settings.screenHeight;
            layoutParams.width = handleWidth;
            layoutParams.y = 0;
            layoutParams.x = 0;
            // Alpha is 1 when settingState is set or any bound handle on this side has a color;
            // otherwise it is 0. Example: a left window with only handleView bound, hasColor(0)
            // false and settingState false gets alpha 0. The window stays added but is fully
            // transparent.
            layoutParams.alpha = z || (sGPHandleView5 != null && this.handleState.hasColor(i == 1 ? 0 : 1)) || (sGPHandleView6 != null && this.handleState.hasColor(i == 1 ? 2 : 3)) || (sGPHandleView7 != null && this.handleState.hasColor(i == 1 ? 4 : 5)) ? 1.0f : 0.0f;
        } catch (Exception e) {
            LogUtils.logException("adjustWindowLayout() e=", e, "SGPHandlerWindow");
        }
        // copyFrom returns a bitmask of the fields it changed; zero means nothing differs, and the
        // costly updateViewLayout call is skipped.
        boolean copyFrom = this.layoutParams.copyFrom(layoutParams) != 0;
        try {
            // While not showing, only the stored params change; addWindow uses them when the view
            // is added.
            if (this.showing && copyFrom) {
                Log.i("SGPHandlerWindow", "updateViewLayout() h=" + this.layoutParams.height);
                this.windowManager.updateViewLayout(this.mainView, this.layoutParams);
            }
        } catch (Exception e2) {
            LogUtils.logException("exception on adjustWindowLayout() e=", e2, "SGPHandlerWindow");
        }
        try {
            SGPHandleView sGPHandleView8 = this.handleView;
            if (sGPHandleView8 != null) {
                sGPHandleView8.updateView(i);
            }
            SGPHandleView sGPHandleView9 = this.handleView2;
            if (sGPHandleView9 != null) {
                sGPHandleView9.updateView(i);
            }
            SGPHandleView sGPHandleView10 = this.handleView3;
            if (sGPHandleView10 != null) {
                sGPHandleView10.updateView(i);
            }
        } catch (Exception e3) {
            LogUtils.logException("updateViews() e=", e3, "SGPHandlerWindow");
        }
        // The hiding below only applies with more than two handles.
        if (this.handleCount > 2) {
            PrivoRaUtils privoRaUtils = this.settings;
            // Applies only while the keyboard is visible, adjust position is on, and the device
            // is in portrait or unfolded.
            boolean z3 = privoRaUtils.imeVisible && privoRaUtils.gestureConfig.adjustPosition && (privoRaUtils.isPortrait() || privoRaUtils.isFoldableOpen());
            Rect rect = new Rect();
            SGPHandleView sGPHandleView11 = this.handleView;
            if (sGPHandleView11 != null) {
                sGPHandleView11.getVisibleRect(rect);
            }
            SGPHandleView sGPHandleView12 = this.handleView2;
            if (sGPHandleView12 != null) {
                Rect rect2 = new Rect();
                sGPHandleView12.getVisibleRect(rect2);
                // 0 is VISIBLE and 4 is INVISIBLE. Under the keyboard condition, a handle whose
                // top lies below the first handle's top is hidden but keeps its layout space.
                // Example: rect.top 800 and rect2.top 1200 make it invisible.
                sGPHandleView12.setVisibility((!z3 || rect2.top <= rect.top) ? 0 : 4);
            }
            SGPHandleView sGPHandleView13 = this.handleView3;
            if (sGPHandleView13 != null) {
                Rect rect3 = new Rect();
                sGPHandleView13.getVisibleRect(rect3);
                sGPHandleView13.setVisibility(z3 && rect3.top > rect.top ? 4 : 0);
            }
        }
    }

    /**
     * Returns true only when this window is enabled, at least one handle on its side is enabled,
     * and settings do not ask to hide it. On top of that, either the screen counts as on or the
     * low bit of the active projection types is set.
     */
    public final boolean canShowWindow() {
        boolean hasEnabledHandle = hasEnabledHandle();
        int i = this.side;
        PrivoRaUtils privoRaUtils = this.settings;
        boolean shouldHideHandle = privoRaUtils.shouldHideHandle(i);
        boolean z;
        PowerManager powerManager;
        // The screen counts as on without asking the PowerManager when desktop mode is on, the
        // device is not a tablet and the display is the cover display, or when there is no
        // PowerManager.
        if ((!privoRaUtils.desktopDex || PrivoRaUtils.isTablet() || !privoRaUtils.isCoverDisplay()) && (powerManager = privoRaUtils.powerManager) != null) {
            z = powerManager.isInteractive();
        } else {
            z = true;
        }
        if (this.enabled && hasEnabledHandle && !shouldHideHandle) {
            if (z) {
                return true;
            }
            // Reached only with the screen off. The hidden getActiveProjectionTypes is read by
            // reflection, and if it fails i2 stays 0, so the window is refused.
            int i2 = 0;
            UiModeManager uiModeManager = privoRaUtils.context.getSystemService(UiModeManager.class);
            try {
                Method declaredMethod = uiModeManager.getClass().getDeclaredMethod("getActiveProjectionTypes", null);
                declaredMethod.setAccessible(true);
                i2 = ((Integer) declaredMethod.invoke(uiModeManager, null)).intValue();
            } catch (Exception e) {
                LogUtils.logException("isCarUiMode() exception e=", e, "SGPUtils");
            }
            Log.d("SGPUtils", "getActiveProjectionTypes()e=" + i2);
            if ((i2 & 1) != 0) {
                return true;
            }
        }
        // Logged only on refusal; the toggle field is a fixed false.
        Log.i("SGPHandlerWindow", "showWindow() returned. enabled=" + this.enabled + ", toggle=false, shouldHide=" + shouldHideHandle + ", handleEnabled=" + hasEnabledHandle + ", screenOn=" + z);
        return false;
    }

    /**
     * Pushes the stored params to WindowManager with no change check, unlike adjustWindowLayout.
     * It only does so when isWindowVisible holds, and it returns whether the update went through.
     */
    public final boolean forceUpdateViewLayout() {
        if (!isWindowVisible()) {
            return false;
        }
        try {
            Log.i("SGPHandlerWindow", "forceUpdateViewLayout() h=" + this.layoutParams.height);
            this.windowManager.updateViewLayout(this.mainView, this.layoutParams);
            return true;
        } catch (Exception e) {
            LogUtils.logException("exception on adjustWindowLayout() e=", e, "SGPHandlerWindow");
            return false;
        }
    }

    /**
     * Builds a one-line diagnostic of the window state.
     */
    public final String getStateString() {
        if (this.layoutParams == null || this.mainView == null || this.settings == null) {
            return "Wrong state!!!";
        }
        Rect rect = new Rect();
        getWindowRect(rect);
        // Here visible means showing, a nonzero window alpha and a VISIBLE view. isWindowVisible
        // checks windowReady instead of alpha.
        boolean z = this.showing && this.layoutParams.alpha != 0.0f && this.mainView.getVisibility() == 0;
        StringBuilder sb = new StringBuilder("enabled=");
        sb.append(this.enabled);
        sb.append(", showing=");
        sb.append(this.showing);
        sb.append(", toggle=false");
        sb.append(", mHandlerTouched=");
        sb.append(this.handlerTouched);
        sb.append(", hide=");
        sb.append(this.settings.shouldHideHandle(this.side));
        sb.append(", alpha=");
        sb.append(this.layoutParams.alpha);
        sb.append(", width=");
        sb.append(this.settings.getHandleWidth(this.side == 1));
        sb.append(", visible=");
        sb.append(z);
        sb.append(", win=");
        sb.append(rect);
        sb.append(", touchable=");
        sb.append(this.touchable);
        return sb.toString();
    }

    /**
     * The strip width i is dpi in landscape and dpi/2 in portrait. Example: dpi 420 in portrait
     * gives 210 px, so a left strip spans 0 to 210 and a right strip spans screenWidth - 210 to
     * screenWidth.
     */
    public final Region getTouchableRegion() {
        Rect rect = new Rect();
        Region region = new Region();
        boolean z = this.side == 1;
        boolean isLandscape = this.settings.isLandscape();
        PrivoRaUtils privoRaUtils = this.settings;
        int i = isLandscape ? privoRaUtils.dpi : privoRaUtils.dpi / 2;
        TorneTraPrefs torneTraPrefs = TorneTraPrefs.INSTANCE;
        // Whole edge strip unless the newer platform handles system gestures itself
        if (PrivoRaUtils.isApi36OrLater() ? !torneTraPrefs.systemGesture : true) {
            rect.right = z ? i : this.settings.screenWidth;
            rect.left = rect.right - i;
            rect.top = 0;
            rect.bottom = this.settings.screenHeight;
            region.union(rect);
            return region;
        }
        // Otherwise each enabled, bound handle adds a strip. Its vertical extent comes from the
        // handle's global visible rect, and its horizontal bounds are overwritten with the edge
        // strip. When the window is not visible, the region is empty.
        if (isWindowVisible()) {
            SGPHandleView sGPHandleView = this.handleView;
            // !z ? 1 : 0 selects the same index as z ? 0 : 1.
            if (sGPHandleView != null && this.handleState.isEnabled(!z ? 1 : 0)) {
                sGPHandleView.getGlobalVisibleRect(rect);
                rect.right = z ? i : this.settings.screenWidth;
                rect.left = rect.right - i;
                region.union(rect);
            }
            SGPHandleView sGPHandleView2 = this.handleView2;
            if (sGPHandleView2 != null && this.handleState.isEnabled(z ? 2 : 3)) {
                sGPHandleView2.getGlobalVisibleRect(rect);
                rect.right = z ? i : this.settings.screenWidth;
                rect.left = rect.right - i;
                region.union(rect);
            }
            SGPHandleView sGPHandleView3 = this.handleView3;
            if (sGPHandleView3 != null && this.handleState.isEnabled(z ? 4 : 5)) {
                sGPHandleView3.getGlobalVisibleRect(rect);
                rect.right = z ? i : this.settings.screenWidth;
                rect.left = rect.right - i;
                region.union(rect);
            }
        }
        return region;
    }

    /**
     * Fills rect with the main view's bounds in screen coordinates, or leaves it empty when there
     * is no view.
     */
    public final void getWindowRect(Rect rect) {
        rect.setEmpty();
        View view = this.mainView;
        if (view != null) {
            int[] iArr = {0, 0};
            view.getLocationOnScreen(iArr);
            rect.left = iArr[0];
            rect.top = iArr[1];
            rect.right = view.getWidth() + rect.left;
            rect.bottom = view.getHeight() + rect.top;
        }
    }

    /**
     * Only hides the view and does not remove the window. showing stays true, but isWindowVisible
     * now reports false because the view is GONE.
     */
    public final void hideView() {
        this.mainView.setVisibility(View.GONE);
        this.mHidden = false;
        this.fullWidth = false;
        this.animating = false;
    }

    public final boolean hasEnabledHandle() {
        SGPHandleView sGPHandleView = this.handleView;
        int i = this.side;
        HandlerManager handlerManager = this.handleState;
        return (sGPHandleView != null && handlerManager.isEnabled(i == 1 ? 0 : 1)) || (this.handleView2 != null && handlerManager.isEnabled(i == 1 ? 2 : 3)) || (this.handleView3 != null && handlerManager.isEnabled(i == 1 ? 4 : 5));
    }

    public final boolean isWindowVisible() {
        View view;
        return this.showing && this.windowReady && (view = this.mainView) != null && view.getVisibility() == 0;
    }

    /**
     * Fades the view itself, not the window params, to transparent, then restores it after j ms. A
     * new call replaces the pending restore, so the delay counts from the latest call. Nothing
     * happens when the window is not visible or its params alpha is already 0.
     */
    public final void hideForDuration(long j) {
        if (isWindowVisible()) {
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            if (layoutParams == null || layoutParams.alpha == 0.0f) {
                return;
            }
            this.mainView.setAlpha(0.0f);
            this.handler.removeCallbacks(this.restoreRunnable);
            this.handler.postDelayed(this.restoreRunnable, j);
        }
    }

    public final void onDestroy() {
        Log.i("SGPHandlerWindow", "onDestroy()");
        // Set first so a later addWindow refuses to re-add the view.
        this.destroyed = true;
        // removeViewImmediate detaches the view at once. showing is cleared only when the removal
        // succeeds.
        View view = this.mainView;
        Log.i("SGPHandlerWindow", "removeWindow() mShowing=" + this.showing + ", this=" + this);
        try {
            view.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(view);
            this.showing = false;
        } catch (Exception e) {
            LogUtils.logException("Exception inside removeWindow() e=", e, "SGPHandlerWindow");
        }
        // Runs even when the removal failed.
        AppUtils.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(this.prefListener);
    }

    public final void setHandlerTouched(boolean z) {
        if (this.handlerTouched != z) {
            this.handlerTouched = z;
        }
    }

    /**
     * Shows the handle window if canShowWindow allows it. The view is made VISIBLE even when
     * addWindow returns early because the window is already showing. Each call posts a new task 0
     * after 500 ms, so calls made close together queue several tasks.
     */
    public final void showWindow() {
        if (!canShowWindow()) {
            return;
        }
        setHandlerTouched(false);
        this.mainView.setVisibility(View.VISIBLE);
        addWindow();
        HandlerWindowTask handlerWindowTask = new HandlerWindowTask(this, 0);
        this.handler.postDelayed(handlerWindowTask, 500L);
        // Edge back gestures are turned off whenever a show is accepted.
        this.settings.setEdgeBackGestureDisabled(true);
        this.showTime = SystemClock.uptimeMillis();
        LogUtils.logState(new StringBuilder("showWindow() handlePos=").append(LogUtils.getHandlePositionName(this.side)).append(", mShowing="), this.showing, "SGPHandlerWindow");
    }
}
