/*
 * Holds the views and state of the touch-assistant overlay and the gestures injected at its
 * pointer. Each swipe reads the pointer centre, sets busy, injects a down through the injector and
 * posts six MoveStepRunnable steps on the controller's handler. flashPointer swaps in the clicked
 * background and posts a restore task, and it restarts the 4-second hide task through
 * resetHideTimer, which the click handlers also call. updatePosition and layoutViews place the
 * pointer, the handle and the popup from screen size, pointerSize, handedness and positionFlipped.
 */
package cynevik;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.miniaction.SGPCyneVikControllerView;

import java.util.ArrayList;

import app.teltabex.DelegateAdapter;
import app.gesture.splitscreen.PrivoRaUtils;

/**
 * Drives the on-screen touch assistant overlay: pointer placement,
 * injected swipe gestures and the layout of the surrounding panel.
 */
public final class CyneVikController {
    public View anchorView;
    public View hintView;
    public View bottomBar;
    public View sideBar;
    public ImageView arrowLeft;
    public ImageView arrowRight;
    public ImageView arrowBottom;
    public View topBar;
    public View bottomPanel;
    public CyneVikPadController overlayController;
    public Context context;
    public Handler handler;
    public boolean expanded;
    public boolean leftHanded;
    /**
     * Set when a swipe, pinch or pad tap starts, and every gesture start checks it first; no
     * method in this class clears it.
     */
    public boolean busy;
    public ArrayList pendingViews;
    public int counter;
    /**
     * Posted 4000 ms ahead by resetHideTimer and removed when the view is removed.
     */
    public CyneVikPointerTask hideTask;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean viewAttached;
    public boolean viewShown;
    public ImageView pointerView;
    public View secondaryButton;
    public View primaryButton;
    public View leftIcon;
    public View rightIcon;
    public SGPCyneVikControllerView assistView;
    public DelegateAdapter animator;
    public PrivoRaUtils injector;
    public View handleView;
    public VelocityTracker velocityTracker;
    public float touchX;
    public float touchY;
    public float lastTouchX;
    public float lastTouchY;
    public int touchOffset;
    public View topBar2;
    public int gap;
    /**
     * Toggled by the position switch and forced back to false by layoutViews when the pointer sits
     * low or moves up.
     */
    public boolean positionFlipped;
    public View switchRightView;
    public View switchLeftView;
    public View closeRightView;
    public View closeLeftView;
    public int screenWidth;
    public int screenHeight;
    public int stepSize;
    /**
     * Configured size that sets swipe steps, pinch spread and layout offsets; it can differ from
     * pointerView.getWidth().
     */
    public int pointerSize;
    public View popupView;
    public int handleSizePx;

    /**
     * Starts an injected swipe at the pointer centre; the following steps are posted through the handler.
     *
     * @param cntrl   controller that owns pointer animation state.
     * @param sustain whether to use the larger step.
     */
    public static void swipeUp(CyneVikController cntrl, boolean sustain) {
        int step = cntrl.pointerSize;
        Handler h = cntrl.handler;
        long curTime = SystemClock.uptimeMillis();
        ImageView pView = cntrl.pointerView;
        int viewSize = pView.getWidth();
        // e.g. pointerSize 120 gives a step of 12, or 24 with sustain.
        int swipeDistance = sustain ? step / 5 : step / 10;
        // The check comes before any injection, so a second call during a gesture returns with
        // nothing sent and the pointer not flashed.
        if (!cntrl.busy) {
            cntrl.busy = true;
        } else {
            return;
        }

        float pX = pView.getX();
        float half = viewSize / 2.0f;
        int curY = (int) (pView.getY() + half);
        PrivoRaUtils s = cntrl.injector;
        int curX = (int) (pX + half);
        // Action 0 is the down at the pointer centre, sent at once; curTime goes to every later
        // step along with the centre.
        s.injectTouchEvent(curX, curY, 0, curTime);

        // Six steps at 10 ms intervals, 10 to 60 ms; each carries a distinct last argument, 5 to
        // 10.
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 5), 10L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 6), 20L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 7), 30L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 8), 40L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 9), 50L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 10), 60L);

        // Highlights the pointer for 200 ms and restarts the hide timer.
        cntrl.flashPointer(false);
    }

    /**
     * Starts an injected swipe at the pointer centre; the following steps are posted through the handler.
     *
     * @param cntrl   controller that owns pointer animation state.
     * @param sustain whether to use the larger step.
     */
    public static void swipeDown(CyneVikController cntrl, boolean sustain) {
        int step = cntrl.pointerSize;
        Handler h = cntrl.handler;
        long curTime = SystemClock.uptimeMillis();
        ImageView pView = cntrl.pointerView;
        int viewSize = pView.getWidth();
        int swipeDistance = sustain ? step / 5 : step / 10;
        if (!cntrl.busy) {
            cntrl.busy = true;
        } else {
            return;
        }

        float pX = pView.getX();
        float half = viewSize / 2.0f;
        int curY = (int) (pView.getY() + half);
        PrivoRaUtils s = cntrl.injector;
        int curX = (int) (pX + half);
        s.injectTouchEvent(curX, curY, 0, curTime);

        // Unlike swipeUp and swipeRight, these steps are 20 ms apart, 20 to 120 ms, and pass
        // swipeDistance before curY.
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 23), 20L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 0), 40L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 1), 60L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 2), 80L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 3), 100L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 4), 120L);

        cntrl.flashPointer(false);
        return;
    }

    /**
     * Starts an injected swipe at the pointer centre; the following steps are posted through the handler.
     *
     * @param cntrl   controller that owns pointer animation state.
     * @param sustain whether to use the larger step.
     */
    public static void swipeLeft(CyneVikController cntrl, boolean sustain) {
        int step = cntrl.pointerSize;
        Handler h = cntrl.handler;
        long curTime = SystemClock.uptimeMillis();
        ImageView pView = cntrl.pointerView;
        int viewSize = pView.getWidth();
        int swipeDistance = sustain ? step / 5 : step / 10;
        if (!cntrl.busy) {
            cntrl.busy = true;
        } else {
            return;
        }

        float pX = pView.getX();
        float half = viewSize / 2.0f;
        int curY = (int) (pView.getY() + half);
        PrivoRaUtils s = cntrl.injector;
        int curX = (int) (pX + half);
        s.injectTouchEvent(curX, curY, 0, curTime);

        // Same timing and argument order as swipeDown, with step values 11 to 16.
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 11), 20L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 12), 40L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 13), 60L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 14), 80L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 15), 100L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, swipeDistance, curY, curTime, 16), 120L);

        cntrl.flashPointer(false);
        return;
    }

    /**
     * Starts an injected swipe at the pointer centre; the following steps are posted through the handler.
     *
     * @param cntrl   controller that owns pointer animation state.
     * @param sustain whether to use the larger step.
     */
    public static void swipeRight(CyneVikController cntrl, boolean sustain) {
        int step = cntrl.pointerSize;
        Handler h = cntrl.handler;
        long curTime = SystemClock.uptimeMillis();
        ImageView pView = cntrl.pointerView;
        int viewSize = pView.getWidth();
        int swipeDistance = sustain ? step / 5 : step / 10;
        if (!cntrl.busy) {
            cntrl.busy = true;
        } else {
            return;
        }

        float pX = pView.getX();
        float half = viewSize / 2.0f;
        int curY = (int) (pView.getY() + half);
        PrivoRaUtils s = cntrl.injector;
        int curX = (int) (pX + half);
        s.injectTouchEvent(curX, curY, 0, curTime);

        // Same 10 ms spacing and argument order as swipeUp, with step values 17 to 22.
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 17), 10L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 18), 20L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 19), 30L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 20), 40L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 21), 50L);
        h.postDelayed(new MoveStepRunnable(cntrl, curX, curY, swipeDistance, curTime, 22), 60L);

        cntrl.flashPointer(false);
        return;
    }

    public final Point getCenterPoint() {
        Point point;
        ImageView pointerView = this.pointerView;
        // Half the width is truncated to an int; x is truncated before it is added and y after,
        // e.g. getX 10.6 with width 41 gives px 30.
        int viewSize = pointerView.getWidth() / 2;
        int px = (int) pointerView.getX() + viewSize;
        int py = (int) (pointerView.getY() + viewSize);
        point = new Point(px, py);
        return point;
    }

    public final void hideArrows() {
        ArrayList pendingViews = this.pendingViews;
        // Drops queued views and hides the three arrows with INVISIBLE, which keeps their layout
        // space.
        pendingViews.clear();
        ImageView arrowLeft = this.arrowLeft;
        arrowLeft.setVisibility(View.INVISIBLE);
        ImageView arrowRight = this.arrowRight;
        arrowRight.setVisibility(View.INVISIBLE);
        ImageView arrowBottom = this.arrowBottom;
        arrowBottom.setVisibility(View.INVISIBLE);
    }

    public final void flashPointer(boolean sustain) {
        int delay = 200;
        // Restarting the hide timer here keeps the overlay visible for 4 seconds after each
        // gesture.
        this.resetHideTimer();
        ImageView pView = this.pointerView;
        int resId = R.drawable.touch_assist_pointer_background_clicked;
        pView.setBackgroundResource(resId);
        Handler h = this.handler;
        int token = 2;
        CyneVikPointerTask r = new CyneVikPointerTask(this, token);
        if (sustain) {
            // The clicked background stays 500 ms when sustained, 200 ms otherwise, before the
            // token-2 task runs.
            delay = 500;
        }
        h.postDelayed(r, delay);
    }

    public final void resetHideTimer() {
        // Removing first leaves at most one pending hide, so each call pushes hiding a full 4000
        // ms ahead.
        this.handler.removeCallbacks(hideTask);
        Handler h = this.handler;
        h.postDelayed(hideTask, 4000);
    }

    public final void removeView() {
        View view = this.assistView;
        // If removal throws, the exception is only logged, viewShown keeps its value and the hide
        // task stays posted.
        try {
            view.setVisibility(View.GONE);
            WindowManager wm = this.windowManager;
            wm.removeViewImmediate(view);
            this.viewShown = false;
            Handler h = this.handler;
            Runnable callback = hideTask;
            h.removeCallbacks(callback);
        } catch (Exception e) {
            Log.d("SGPCyneVikController", "Exception inside removeView() e=" + e);
        }
        // Cleared whether or not removal succeeded.
        this.viewAttached = false;
        return;
    }

    public final void updatePosition(float curX, float curY, boolean useAnchor) {
        ImageView pointerView = this.pointerView;
        boolean largeMode = this.expanded;
        int pointerSize = this.pointerSize;
        int handleSize = this.handleSizePx;
        int newX = 0;
        int newY;
        if (useAnchor) {
            Rect bounds = new Rect();
            View anchor = this.anchorView;
            anchor.getGlobalVisibleRect(bounds);
            int topLimit = bounds.top;
            // The base is the anchor's top unless that is within pointerSize of the screen top,
            // then curY; the pointer sits 2.5 sizes above it, floored at 0. e.g. pointerSize 100
            // with top 600 gives 350.
            newY = Math.max((int) ((topLimit <= pointerSize ? (int) curY : topLimit) - pointerSize * 2.5f), 0);
            // When the overlay is partly transparent and the popup is VISIBLE (0), x is
            // screenWidth - handleSize, or stays 0 when leftHanded; otherwise the handle is
            // centred on curX.
            if (assistView.getAlpha() != 1.0f && popupView.getVisibility() == 0) {
                if (!this.leftHanded) {
                    newX = screenWidth - handleSize;
                }
            } else {
                newX = (int) (curX - handleSize / 2.0f);
            }
        } else {
            boolean landscape = this.injector.isLandscape();
            boolean rightMode = this.leftHanded;
            float scale = 1.2f;
            // With leftHanded the pointer goes right of curX, capped at screenWidth - pointerSize
            // / 2; otherwise it goes left, floored at 0. The factor is 2.0 when expanded or
            // landscape, else 1.2; e.g. pointerSize 100, curX 500, handle 60 gives 320.
            newX = rightMode
                    ? Math.min((int) (pointerSize * (largeMode || landscape ? 2.0f : scale) + curX), screenWidth - pointerSize / 2)
                    : Math.max((int) (curX - pointerSize * (largeMode || landscape ? 2.0f : scale) - handleSize), 0);
            newY = (int) (curY - handleSize / 2.0f);
        }
        pointerView.setX((float) newX);
        pointerView.setY((float) newY);
        return;
    }

    public final void layoutViews(int pointerX, int pointerY, boolean showHandle) {
        int spacing = this.gap;
        
        ImageView pointerView = this.pointerView;
        View popup = this.popupView;
        View handle = this.handleView;
        boolean allowFlip = showHandle;
        
        // reset the flipped position when the pointer is low on screen or moves up
        if (allowFlip) {
            float py = pointerView.getY();
            float height = this.screenHeight;
            float limit = height - height / 3.0f;
            if (py > limit || pointerY < pointerView.getY()) {
                positionFlipped = false;
            }
        }
        
        // Visibility 4 is INVISIBLE and 0 VISIBLE, so exactly one of the two buttons shows, chosen
        // by leftHanded.
        primaryButton.setVisibility(leftHanded ? 4 : 0);
        secondaryButton.setVisibility(leftHanded ? 0 : 4);
        
        if (positionFlipped) {
            rightIcon.setRotation(0.0f);
            leftIcon.setRotation(0.0f);
        } else {
            rightIcon.setRotation(90.0f);
            leftIcon.setRotation(-90.0f);
        }
        
        // touchOffset shifts the handle so pointerX and pointerY fall inside it rather than at its
        // corner.
        handle.setX(pointerX - touchOffset);
        handle.setY(pointerY - touchOffset);
        
        if (!allowFlip) {
            handle.setVisibility(View.INVISIBLE);
        } else {
            handle.setVisibility(View.VISIBLE);
        }
        
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        
        // Left-handed aligns the popup with the anchor's left edge; otherwise it follows the
        // handle's x.
        float popupX = leftHanded ? rect.left : pointerX - touchOffset;
        popup.setX(popupX);
        
        int screenOffset = screenHeight - rect.bottom;
        float popupY;
        // The popup goes above the anchor when less than 1.8 pointer sizes remain below it; e.g.
        // pointerSize 100, screenHeight 1800, rect.bottom 1650 leaves 150, so it goes above.
        if (screenOffset < pointerSize * 1.8f) {
            popupY = (float) (rect.top - popup.getHeight() - spacing);
        } else {
            popupY = (float) (rect.bottom + spacing);
        }
        
        popup.setY(popupY);
        // The popup shares the handle's visibility rule, both driven by showHandle.
        if (!showHandle) {
            popup.setVisibility(View.INVISIBLE);
        } else {
            popup.setVisibility(View.VISIBLE);
        }
        return;
    }
}
