package app.controlpanel;

import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;

import app.gesture.controller.GestureController;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;

/**
 * Full-screen overlay that holds the control panel view. PrivoRaController builds it field by
 * field, adds the view and calls onShown(); the panel then hides itself after 10 s without use.
 */
public final class ControlPanelWindow {
    public boolean showing;
    /**
     * Set while the hide animation runs; showing a new panel waits until it is cleared.
     */
    public boolean animating;
    /**
     * Set while the show or hide animation runs; clicks and long presses are ignored meanwhile.
     */
    public boolean animationRunning;
    public Point beginPoint;
    public Point endPoint;
    public PanelDelayedTask hideTask;
    public GestureController callback;
    public PrivoRaUtils utils;
    public Handler handler;
    public SGPControlPanelView view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public int position;
    public float touchX;
    public float touchY;
    public long showTime;
    public long lastUsedTime;

    /**
     * Called right after the view is added. The show animation of the view runs for 200 ms, and
     * the auto-hide timer starts.
     */
    public final void onShown() {
        animationRunning = true;
        handler.postDelayed(new PanelDelayedTask(this, 1), 200L);
        onUserInteraction();
    }

    /**
     * Each use of the panel moves the auto-hide a full 10 s later.
     */
    public final void onUserInteraction() {
        lastUsedTime = SystemClock.uptimeMillis();
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 10000L);
    }

    /**
     * Ignored while hidden or already animating. The panel fades out over 200 ms and is removed
     * once the animation has ended.
     */
    public final void hideWindowAnim() {
        Log.d("SGPControlPanelWindow", "hideWindowAnim() isShowing()=" + showing + ", mAnimationRunning=" + animationRunning);
        if (showing && !animating) {
            animating = true;
            animationRunning = true;
            handler.removeCallbacks(hideTask);
            ViewUtils.runAnimation(view.controllerContainer.animate().alpha(0.0f), 200L);
            handler.postDelayed(new PanelDelayedTask(this, 1), 200L);
        }
    }

    /**
     * After the show animation nothing is left to do; after the hide animation the view is removed.
     */
    public final void onAnimationFinished() {
        if (animating) {
            hide();
        }
    }

    /**
     * Removes the view at once. showing is cleared only if removal succeeds, animating in every
     * case.
     */
    public final void hide() {
        handler.removeCallbacks(hideTask);
        if (showing) {
            view.mainHandler.removeCallbacks(view.autoHideRunnable);
            try {
                view.setVisibility(View.GONE);
                windowManager.removeViewImmediate(view);
                showing = false;
            } catch (Exception e) {
                Log.d("SGPControlPanelWindow", "Exception inside hideWindow() e=" + e);
            }
            lastUsedTime = SystemClock.uptimeMillis();
        }
        animating = false;
    }
}
