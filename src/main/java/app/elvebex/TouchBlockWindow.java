/*
 * Covers the screen area outside a given rectangle with an extra window and reports the first
 * touch-down on it. show() sizes the window from the screen dimensions in PrivoRaUtils, stores the
 * callback and adds the view; onTouch() runs that callback on ACTION_DOWN; hide() removes the
 * view. isShowing turns repeated show() or hide() calls into no-ops.
 */
package app.elvebex;

import app.ui.LogUtils;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;
import app.widget.host.HostUtils;

public final class TouchBlockWindow implements View.OnTouchListener {

    public Runnable touchCallback;
    public final WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public final FrameLayout touchView;

    public boolean isShowing;

    public final PrivoRaUtils gestureUtils = PrivoRaUtils.INSTANCE;

    public TouchBlockWindow(Context context) {
        this.touchView = (FrameLayout) View.inflate(context, R.layout.touch_block_empty_view, null);
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.touchView.setOnTouchListener(this);
        Log.d("SGPTouchBlockWindow", "SGPTouchBlockWindow");
    }

    public final void hide() {
        View view = this.touchView;
        LogUtils.logValue(new StringBuilder("hideWindow() mShowing="), this.isShowing, "SGPTouchBlockWindow");
        // isShowing becomes false only when removal succeeds, so a failed removal can be tried
        // again.
        if (!this.isShowing) {
            return;
        }
        try {
            view.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(view);
            this.isShowing = false;
        } catch (Exception ignored) {
            Log.e("SGPTouchBlockWindow", "Exception inside hideWindow() ");
        }
    }

    public final void show(Rect inputRect, Runnable callback) {
        View view = this.touchView;
        if (this.isShowing) {
            return;
        }
        Log.i("SGPTouchBlockWindow", "showWindow() r=" + inputRect);

        this.touchCallback = callback;
        // These constructor arguments are window type, flags and pixel format; width, height and
        // position are all set below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2280, 1288, -3);
        PrivoRaUtils utils = this.gestureUtils;

        int totalHeight = utils.screenHeight;

        int totalWidth = utils.screenWidth;
        int finalXPos;
        int finalYPos;
        int finalWidth;
        int finalHeight;

        // block the area below the rect, or the area beside it in landscape
        if (utils.isPortrait() || PrivoRaUtils.isTablet() || utils.isFoldableOpen()) {
            finalXPos = 0;
            finalYPos = inputRect.bottom;
            finalWidth = totalWidth;
            finalHeight = totalHeight - finalYPos;
        } else {
            finalYPos = 0;
            finalHeight = totalHeight;
            // At rotation 270 the window spans x 0 up to rect.left, otherwise rect.right to the
            // screen edge; for example, width 2000 and right 1200 give x 1200 and width 800.
            finalXPos = utils.isRotation270() ? 0 : inputRect.right;
            finalWidth = utils.isRotation270() ? inputRect.left : totalWidth - inputRect.right;
        }

        params.x = finalXPos;
        params.y = finalYPos;
        params.width = finalWidth;
        params.height = finalHeight;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;

        LogUtils.applyTitle(params, "ThumbsUpTouchBlock", params, params);
        HostUtils.addPrivateFlags(params, 80);
        HostUtils.addExtensionFlag(params);

        this.params = params;
        try {
            view.setVisibility(View.VISIBLE);
            this.windowManager.addView(view, this.params);
            // Set only after addView succeeds; on failure it stays false, so show() can be tried
            // again.
            this.isShowing = true;
        } catch (Exception ignored) {
            this.isShowing = false;
            Log.e("SGPTouchBlockWindow", "Exception inside addView() ");
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        // touchCallback must be non-null here; returning false leaves the event unconsumed by this
        // listener, even after the callback runs.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.touchCallback.run();
            return false;
        }
        return false;
    }
}
