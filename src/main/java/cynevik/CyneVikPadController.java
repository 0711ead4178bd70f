package cynevik;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.WindowAttachListener;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.miniaction.SGPCyneVikControllerView;
import com.samsung.android.tornetra.miniaction.SGPCyneVikPadView;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import app.teltabex.DelegateAdapter;
import app.teltabex.LongClickHandler;
import app.teltabex.TouchDispatcher;
import app.gesture.controller.ControllerTask;
import app.ui.LogUtils;
import app.widget.host.HostUtils;
import java.util.ArrayList;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import tornetra.util.AppUtils;

/**
 * Owns the small draggable pad window and builds the full-screen pointer controller window that
 * goes with it. The pad's height doubles as its visibility state: 0 means hidden, moveAreaSize
 * means shown.
 */
public final class CyneVikPadController {
    public final Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams padLayoutParams;
    public final Handler handler;
    public int screenWidth;
    public int screenHeight;
    public int side;
    public boolean attached;
    public boolean animating;
    /**
     * Pixel size of the pad on both axes, and the unit that stored positions are scaled by.
     */
    public final int moveAreaSize;
    public final int longPressTimeout;
    public float touchX;
    public float touchY;
    public boolean collapsed;
    public boolean positioned;
    public boolean dragging;
    public float startX;
    public float startY;
    public final int touchSlop;
    public float slideDistance;
    public int snapDistance;
    public boolean moved;
    /**
     * Set once the move handle's x has been reset, so later shows leave it where it is.
     */
    public boolean handleReset;
    public boolean isLeft;
    public MotionEvent downEvent;
    public MotionEvent moveEvent;
    public MotionEvent lastEvent;
    public final CyneVikController controller;
    public final SGPCyneVikPadView padView;
    public final ImageView moveHandle;
    public final PrivoRaUtils settings;
    public final Runnable callback;
    public final PrefsChangeListener prefsListener = new PrefsChangeListener(2, this);

    public CyneVikPadController(Context context, ControllerTask callback2) {
        TouchDispatcher onTouchListener = new TouchDispatcher(4, this);
        PointerClickListener onClickListener = new PointerClickListener(this);
        LongClickHandler onLongClickListener = new LongClickHandler(3, this);
        this.context = context;
        PrivoRaUtils injector = PrivoRaUtils.instance;
        this.settings = injector;
        this.moveAreaSize = injector.context.getResources().getDimensionPixelSize(R.dimen.touch_assist_move_area);
        injector.context.getResources().getDimensionPixelSize(R.dimen.handler_visible_area_width);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The system long-press timeout plus 20 ms of margin.
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout() + 20;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        callback = callback2;
        this.padView = (SGPCyneVikPadView) View.inflate(context, R.layout.touch_assist_pad_view, null);
        this.moveHandle = padView.findViewById(R.id.move_area);
        padView.setOnTouchListener(onTouchListener);
        padView.setOnClickListener(onClickListener);
        padView.setOnLongClickListener(onLongClickListener);
        padView.addOnAttachStateChangeListener(new WindowAttachListener(2, this));
        // The controller must be fully built and assigned to this.controller before updateColors
        // runs at the end of this constructor, because updateColors reads its views.
        CyneVikController controller2 = new CyneVikController();
        controller2.pendingViews = new ArrayList<>();
        controller2.hideTask = new CyneVikPointerTask(controller2, 0);
        TouchDispatcher onTouchListener2 = new TouchDispatcher(3, controller2);
        AssistButtonListener onClickListener2 = new AssistButtonListener(controller2);
        LongClickHandler onLongClickListener2 = new LongClickHandler(2, controller2);
        controller2.animator = new DelegateAdapter(14, controller2);
        controller2.context = context;
        controller2.overlayController = this;
        controller2.injector = injector;
        controller2.pointerSize = injector.context.getResources().getDimensionPixelSize(R.dimen.touch_assist_pointer_size);
        controller2.gap = injector.context.getResources().getDimensionPixelSize(R.dimen.touch_assist_pad_margin);
        controller2.expanded = PrivoRaUtils.isTablet();
        controller2.handleSizePx = injector.context.getResources().getDimensionPixelSize(R.dimen.touch_assist_pointer_size);
        injector.context.getResources().getDimensionPixelSize(R.dimen.touch_assist_move_area);
        int touchSlop2 = injector.getTouchSlop();
        SGPCyneVikControllerView assistView = (SGPCyneVikControllerView) View.inflate(context, R.layout.touch_assist_controller_view, null);
        controller2.assistView = assistView;
        assistView.setOnTouchListener(onTouchListener2);
        controller2.handleView = assistView.findViewById(R.id.controller_container);
        controller2.anchorView = assistView.findViewById(R.id.move_area);
        controller2.popupView = assistView.findViewById(R.id.button_area);
        controller2.hintView = assistView.findViewById(R.id.arrow_icon_right);
        controller2.bottomBar = assistView.findViewById(R.id.arrow_icon_left);
        controller2.topBar = assistView.findViewById(R.id.close_icon_right);
        controller2.sideBar = assistView.findViewById(R.id.close_icon_left);
        controller2.topBar2 = assistView.findViewById(R.id.zoomin_icon_right);
        controller2.bottomPanel = assistView.findViewById(R.id.zoomin_icon_left);
        assistView.findViewById(R.id.button_bottom1).setOnClickListener(onClickListener2);
        assistView.findViewById(R.id.button_bottom2).setOnClickListener(onClickListener2);
        assistView.findViewById(R.id.button_bottom3).setOnClickListener(onClickListener2);
        assistView.findViewById(R.id.button_bottom4).setOnClickListener(onClickListener2);
        assistView.findViewById(R.id.button_bottom1).setOnLongClickListener(onLongClickListener2);
        assistView.findViewById(R.id.button_bottom2).setOnLongClickListener(onLongClickListener2);
        assistView.findViewById(R.id.button_bottom3).setOnLongClickListener(onLongClickListener2);
        assistView.findViewById(R.id.button_bottom4).setOnLongClickListener(onLongClickListener2);
        View findViewById = assistView.findViewById(R.id.left_area);
        controller2.primaryButton = findViewById;
        View findViewById2 = assistView.findViewById(R.id.right_area);
        controller2.secondaryButton = findViewById2;
        controller2.closeLeftView = findViewById.findViewById(R.id.close_button_left);
        controller2.closeLeftView.setOnClickListener(onClickListener2);
        controller2.closeRightView = findViewById2.findViewById(R.id.close_button_right);
        controller2.closeRightView.setOnClickListener(onClickListener2);
        controller2.switchLeftView = findViewById.findViewById(R.id.button_zoomin_left);
        controller2.switchLeftView.setOnClickListener(onClickListener2);
        controller2.switchRightView = findViewById2.findViewById(R.id.button_zoomin_right);
        controller2.switchRightView.setOnClickListener(onClickListener2);
        View findViewById3 = assistView.findViewById(R.id.position_switch_left);
        controller2.rightIcon = findViewById3;
        View findViewById4 = assistView.findViewById(R.id.position_switch_right);
        controller2.leftIcon = findViewById4;
        findViewById3.setOnClickListener(onClickListener2);
        findViewById4.setOnClickListener(onClickListener2);
        controller2.arrowLeft = (ImageView) assistView.findViewById(R.id.shadow_1);
        controller2.arrowRight = (ImageView) assistView.findViewById(R.id.shadow_2);
        controller2.arrowBottom = (ImageView) assistView.findViewById(R.id.shadow_3);
        controller2.hideArrows();
        controller2.pointerView = (ImageView) assistView.findViewById(R.id.pointer_icon);
        controller2.pointerView.setBackgroundResource(R.drawable.touch_assist_pointer_background);
        assistView.addOnAttachStateChangeListener(new WindowAttachListener(1, controller2));
        controller2.windowManager = (WindowManager) context.getSystemService("window");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2280, 263432, -3);
        // The controller window covers the whole screen as measured when it is built.
        layoutParams.width = injector.screenWidth;
        layoutParams.height = injector.screenHeight;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.gravity = 51;
        layoutParams.softInputMode = 2;
        LogUtils.applyTitle(layoutParams, "ThumbsUpTouchAssitController", layoutParams, layoutParams);
        HostUtils.addPrivateFlags(layoutParams, 80);
        HostUtils.addExtensionFlag(layoutParams);
        controller2.layoutParams = layoutParams;
        controller2.handler = new Handler();
        controller2.stepSize = AppUtils.getPrefInt(context, "touch_assist_pointer_speed", 50);
        Log.d("SGPCyneVikController", "SGPCyneVikControllerWindow() mTouchSlope=" + touchSlop2);
        this.controller = controller2;
        this.windowManager = (WindowManager) context.getSystemService("window");
        boolean platformSupported = FeatureFlags.isPlatformSupported;
        // The pad window starts at 1x1 at the origin. show() and updateVisibility() give it its
        // real size.
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams(2601, 1544, -3);
        layoutParams2.width = 1;
        layoutParams2.height = 1;
        layoutParams2.x = 0;
        layoutParams2.y = 0;
        layoutParams2.gravity = 51;
        layoutParams2.softInputMode = 2;
        LogUtils.applyTitle(layoutParams2, "ThumbsUpTouchAssitController", layoutParams2, layoutParams2);
        HostUtils.addPrivateFlags(layoutParams2, 80);
        HostUtils.addExtensionFlag(layoutParams2);
        this.padLayoutParams = layoutParams2;
        this.handler = new Handler();
        this.updateColors();
    }

    /**
     * Returns false while the controller view is detached. When the pad is hidden its rect is
     * empty, so no point falls inside it. Rect.contains treats the right and bottom edges as
     * outside.
     */
    public static boolean isPointInWindow(CyneVikPadController cyneVikController2) {
        CyneVikController controller = cyneVikController2.controller;
        if (!controller.viewAttached) {
            return false;
        } else {
            Rect rect = new Rect(cyneVikController2.padLayoutParams.x, cyneVikController2.padLayoutParams.y, cyneVikController2.padLayoutParams.x + cyneVikController2.padLayoutParams.width, cyneVikController2.padLayoutParams.y + cyneVikController2.padLayoutParams.height);
            Point point = controller.getCenterPoint();
            return rect.contains(point.x, point.y);
        }
    }

    /**
     * Does nothing until the pad has been positioned. This is the inverse of updatePosition.
     * Example with moveAreaSize 200, screen 1080x2400, left side, pad at (-170, 1870): px =
     * -170*100/200 = -85 and py = 1870*100/2200 = 85. On the right side, x is measured back from
     * the right edge, so pad x 1050 also gives -85.
     */
    public static void setDefaultPosition(CyneVikPadController cyneVikController2) {
        if (cyneVikController2.positioned) {
            Context context = cyneVikController2.context;
            // x is stored as a percentage of the handle size, y as a percentage of the free height
            float py = (float) cyneVikController2.padLayoutParams.y * 100.0F / (float) (cyneVikController2.screenHeight - cyneVikController2.moveAreaSize);
            float px = (cyneVikController2.isLeft ? (float) cyneVikController2.padLayoutParams.x : cyneVikController2.screenWidth - cyneVikController2.padLayoutParams.x - cyneVikController2.moveAreaSize) * 100.0F / cyneVikController2.moveAreaSize;
            AppUtils.putPrefFloat(context, "touch_assit_pos_x", px);
            AppUtils.putPrefFloat(context, "touch_assit_pos_y", py);
            Log.d("y", "setDefaultPosition() px=" + (int)px + ", py=" + (int)py);
            cyneVikController2.moveHandle.setBackgroundResource(R.drawable.touch_assist_move_handle);
            cyneVikController2.updateColors();
            cyneVikController2.updatePosition();
        }
    }

    /**
     * Every view here must have a GradientDrawable background, or the cast throws. The pad and the
     * controller read the same preference with the same default.
     */
    public final void updateColors() {
        Context context = this.context;
        int pref = AppUtils.getPrefInt(context, "touch_assist_bg_color", context.getResources().getColor(R.color.colorTouchPadBG));
        ((GradientDrawable)this.moveHandle.getBackground()).setColor(pref);
        Context context2 = this.controller.context;
        int color = AppUtils.getPrefInt(context2, "touch_assist_bg_color", context2.getResources().getColor(R.color.colorTouchPadBG));
        ((GradientDrawable)this.controller.popupView.getBackground()).setColor(color);
        ((GradientDrawable)this.controller.topBar2.getBackground()).setColor(color);
        ((GradientDrawable)this.controller.bottomPanel.getBackground()).setColor(color);
        ((GradientDrawable)this.controller.hintView.getBackground()).setColor(color);
        ((GradientDrawable)this.controller.bottomBar.getBackground()).setColor(color);
        ((GradientDrawable)this.controller.topBar.getBackground()).setColor(color);
        ((GradientDrawable)this.controller.sideBar.getBackground()).setColor(color);
    }

    /**
     * Runs only while the pad is attached. Hiding does not remove the pad window; it shrinks it to
     * 0x0 and removes only the controller window. Showing restores the size.
     */
    public final void updateVisibility() {
        if (this.attached) {
            boolean showing = this.shouldShow();
            if (!showing && this.padLayoutParams.height > 0) {
                CyneVikController controller2 = this.controller;
                if (controller2 != null && controller2.viewAttached) {
                    controller2.removeView();
                    this.moved = false;
                }
                this.padLayoutParams.width = 0;
                this.padLayoutParams.height = 0;
                this.updateViewLayout();
            }
            if (showing && this.padLayoutParams.height == 0) {
                WindowManager.LayoutParams params = this.padLayoutParams;
                params.width = params.height = this.moveAreaSize;
                this.updateViewLayout();
                androidx.activity.DeferredUiTask runnable = new androidx.activity.DeferredUiTask(11, this);
                // Posted rather than run directly, so it runs after the layout update has been
                // queued.
                this.handler.post(runnable);
            }
        }
    }

    // Position update code
    public final void updatePosition() {
        Context context = this.context;
        float posX = AppUtils.getPrefFloat(context, "touch_assit_pos_x", -85.0F);
        float posY = AppUtils.getPrefFloat(context, "touch_assit_pos_y", 85.0F);
        this.screenWidth = this.settings.screenWidth;
        this.screenHeight = this.settings.screenHeight;
        int x = (int) ((float) this.moveAreaSize * posX / 100.0F);
        if (!this.isLeft) {
            x = this.screenWidth - this.moveAreaSize - x;
        }

        WindowManager.LayoutParams params = this.padLayoutParams;
        params.x = x;
        params.y = (int) ((float) (this.screenHeight - this.moveAreaSize) * posY / 100.0F);
        // Keeps the controller window laid out against the pad's new position.
        this.controller.layoutViews(0, 0, false);
    }

    /**
     * With delay 0 the event is injected at once. Otherwise it is posted; the timestamp passed in
     * is used as given and is not shifted by the delay.
     */
    public final void sendTouchEvent(int x, int y, int action, long time, int delay) {
        if (delay == 0) {
            this.settings.injectTouchEvent(x, y, action, time);
        } else {
            MoveStepRunnable runnable = new MoveStepRunnable(this, x, y, action, time, 24);
            this.handler.postDelayed(runnable, (long) delay);
        }

    }

    public final void removeView() {
        // Shares the lock with the attach in show(), so adding and removing the pad cannot
        // interleave.
        synchronized(this) {

            try {
                this.padView.setVisibility(View.GONE);
                this.windowManager.removeViewImmediate(this.padView);
                this.attached = false;
            } catch (Exception e) {
                // On failure, attached keeps its previous value.
                Log.d("y", "Exception inside removeView() e=" + e);
            }
        }

        // Runs even if removal failed. The listener is kept in a field so this is the same
        // instance that show() registered.
        AppUtils.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * The pad is hidden in landscape unless the device is a tablet or an open foldable. In every
     * orientation it is also hidden while the IME is visible or the keyguard is locked.
     */
    public final boolean shouldShow() {
        PrivoRaUtils injector = this.settings;
        boolean imeVisible = injector.imeVisible;
        boolean keyguardLocked = injector.isKeyguardLocked();
        boolean landscape = injector.isLandscape();
        boolean tablet = PrivoRaUtils.isTablet();
        boolean foldableOpen = injector.isFoldableOpen();
        boolean result = false;
        if (landscape && !tablet && !foldableOpen) {
            return result;
        } else {
            if (!imeVisible && !keyguardLocked) {
                result = true;
            }

            return result;
        }
    }

    /**
     * If the pad is already attached, this only re-evaluates visibility and ignores the new
     * position and side.
     */
    public final void show(float x, float y, int side) {
        if (this.attached) {
            this.updateVisibility();
            return;
        }
        boolean showing = this.shouldShow();
        if (!showing && !this.attached) {
            return;
        }

        PrivoRaUtils injector = this.settings;

        this.screenWidth = injector.screenWidth;
        this.screenHeight = injector.screenHeight;
        // Example: a moveAreaSize of 200 gives a snapDistance of 30 px.
        this.snapDistance = (int)(0.15F * (float)this.moveAreaSize);
        // Only side 1 counts as left; any other value places the pad on the right.
        this.isLeft = side == 1;
        this.side = side;
        this.screenWidth = injector.screenWidth;
        WindowManager.LayoutParams params = this.padLayoutParams;

        int w, h;

        if (showing) {
            w = this.moveAreaSize;
        } else {
            w = 0;
        }
        params.width = w;

        if (showing) {
            h = this.moveAreaSize;
        } else {
            h = 0;
        }
        params.height = h;

        this.moved = false;
        this.collapsed = false;
        this.updatePosition();

        // Only a show with a non-zero y resets the handle, and only the first such show does.
        if (!this.handleReset && y != 0.0F) {
            this.moveHandle.setX(0.0F);
            this.handleReset = true;
        }

        synchronized(this) {
            // Rechecked under the lock so the view is never added twice. If addView throws,
            // attached stays false.
            if (!this.attached) {
                try {
                    this.padView.setVisibility(View.VISIBLE);
                    this.windowManager.addView(this.padView, this.padLayoutParams);
                    this.attached = true;
                } catch (Exception e) {
                    Log.d("y", "Exception inside addView() e=" + e);
                }
            }
        }


        this.touchX = x;
        this.touchY = y;
        Context context = this.context;
        // Stored as 1 for left and 2 for right.
        AppUtils.putPrefInt(context, "touch_assistant_state", this.isLeft ? 1 : 2);
        AppUtils.getPrefs(this.context).registerOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * Exceptions, such as updating a view that is not attached, are logged and ignored.
     */
    public void updateViewLayout() {
        try {
            this.windowManager.updateViewLayout(this.padView, this.padLayoutParams);
        } catch (Exception e) {
            Log.d("y", "Exception inside updateViewLayout() e=" + e);
        }

    }
}
