/*
 * Shows a full-screen overlay that displays a rounded screenshot of the current display, and hides
 * it either at once or after moving the image back to the origin. showWindow does nothing while
 * the overlay is showing or an animation is running. Otherwise it stores the touch slop and
 * points, adds the view at screen size and arms a 1 s hide timer. It then captures the screen
 * through SemWindowManager by reflection, or uses a solid grey bitmap, as the background.
 * hideWindowAnim posts MoveHideRunnable mode 1, which calls hideWindow, and hideWindow clears
 * showing and animationRunning.
 */
package cynevik;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.samsung.android.tornetra.miniaction.SGPScreenMoveView;
import com.samsung.android.view.SemWindowManager;

import java.lang.reflect.Method;

import reflect.DisplayIdReflector;
import app.gesture.splitscreen.PrivoRaUtils;
import app.ui.LogUtils;

public final class ScreenMoveWindow {

    public Context context;
    public Handler handler;
    public SGPScreenMoveView moveView;
    public WindowManager.LayoutParams layoutParams;
    public PrivoRaUtils service;
    public Point startPoint;
    public Point endPoint;
    public long downTime;
    public int lastX;
    public int lastY;
    public int startX;
    public int startY;
    public VelocityTracker velocityTracker;
    public boolean showing;
    public WindowManager windowManager;
    public boolean longClicked;
    public boolean animationRunning;
    public MoveHideRunnable hideRunnable;
    public int touchSlop;
    public int contentWidth;
    public int contentHeight;
    public int offsetX;
    public int offsetY;

    /**
     * Does nothing unless showing. animationRunning is cleared even if removal throws, while
     * showing stays true in that case.
     */
    public void hideWindow() {
        SGPScreenMoveView container = moveView;
        if( showing ) {
            try {
                container.setVisibility(View.GONE);
                WindowManager windowManager = this.windowManager;
                windowManager.removeViewImmediate(container);
                container.clearAnimation();
                showing = false;
            } catch(Exception ex) {
                Log.d("SGPScreenMoveWindow", "Exception inside hideWindow() ");
            }
            animationRunning = false;
        } else {
            return;
        }
    }

    public void hideWindowAnim() {
        Log.d("SGPScreenMoveWindow", "hideWindowAnim() isShowing()=" + this.showing + ", mAnimationRunning=" + this.animationRunning);

        // The guard makes repeated calls during the 250 ms hide do nothing, because
        // animationRunning stays true until MoveHideRunnable or hideWindow clears it.
        if( showing && !animationRunning ) {
            this.animationRunning = true;
            SGPScreenMoveView container = moveView;
            // The fading image is hidden at once, and only the moving image animates.
            container.fadingImage.setVisibility(View.INVISIBLE);

            // The moving image slides to 0, 0 over 200 ms. Removal is posted 50 ms later, so the
            // slide finishes before the view goes.
            ViewPropertyAnimator animator = container.movingImage.animate();
            ViewPropertyAnimator progressAnimation = animator.x(0.0f);
            progressAnimation = progressAnimation.y(0.0f);
            ViewPropertyAnimator duration = progressAnimation.setDuration(200);
            duration.start();
            Handler handler = this.handler;
            MoveHideRunnable runnable = new MoveHideRunnable(this, 1);
            long delayMs = 250;
            handler.postDelayed(runnable, delayMs);
        } else {
            return;
        }
    }

    public void showWindow(int scaledTouchSlop, Point startPoint, Point endPoint) {
        PrivoRaUtils service = this.service;
        SGPScreenMoveView view = this.moveView;
        boolean showing = this.showing;
        // An open window or an unfinished hide makes the call do nothing except log the skip at
        // the end.
        if( !showing && !this.animationRunning ) {

            touchSlop = scaledTouchSlop;

            Point startPoint2 = this.startPoint;
            // The coordinates are copied into this window's own Point objects, so later changes to
            // the caller's points do not affect it.
            startPoint2.x = startPoint.x;
            startPoint2.y = startPoint.y;

            Point endPoint2 = this.endPoint;
            endPoint2.x = endPoint.x;
            endPoint2.y = endPoint.y;

            // startX and startY are both reset to -1 on each show.
            startY = -1;
            startX = startY;

            WindowManager.LayoutParams layoutParams = this.layoutParams;
            // The local is reloaded from the field; the guard above makes it false, so the add
            // branch always runs.
            showing = this.showing;
            int screenWidth = service.screenWidth;
            int screenHeight = service.screenHeight;

            if( !showing ) {
                try {
                    // The layout params are set to the full screen size at 0, 0, so the overlay
                    // covers the whole display.
                    layoutParams.y = 0;
                    layoutParams.x = 0;

                    layoutParams.height = screenHeight;
                    layoutParams.width = screenWidth;

                    view.setVisibility(View.VISIBLE);
                    WindowManager windowManager = this.windowManager;
                    windowManager.addView(view, layoutParams);
                    showing = true;
                    this.showing = showing;
                } catch(Exception ex) {
                    // A failed add leaves showing false. The hide timer below is still armed, but
                    // hideWindow will then do nothing.
                    showing = false;
                    this.showing = showing;
                    Log.d("SGPScreenMoveWindow", "Exception inside addView() ");
                }

                Handler handler = this.handler;
                MoveHideRunnable runnable = hideRunnable;
                // Removing the callbacks first keeps a single hide pending, and each show restarts
                // the 1000 ms countdown.
                handler.removeCallbacks(runnable);
                Handler handler2 = this.handler;
                MoveHideRunnable runnable2 = this.hideRunnable;
                long delayMs = 1000;
                handler2.postDelayed(runnable2, delayMs);
            }

            // This start time is used to log how long the capture and background setup take.
            long uptime = SystemClock.uptimeMillis();
            SemWindowManager manager = SemWindowManager.getInstance();
            Context context = this.context;

            Bitmap bitmap = null;

            DisplayIdReflector reflector = DisplayIdReflector.getInstance();
            int displayId = reflector.getDisplayId(context);

            try {
                Class<SemWindowManager> managerCls = SemWindowManager.class;
                // These nine parameter types must match the screenshot method exactly, or
                // getMethod throws and the grey fallback is used.
                Class[] cArgs = new Class[9];
                Class<Integer> cint = int.class;
                Class<Boolean> cbool = boolean.class;

                cArgs[0] = cint;
                cArgs[1] = cint;
                cArgs[2] = cbool;
                cArgs[3] = Rect.class;
                cArgs[4] = cint;
                cArgs[5] = cint;
                cArgs[6] = cbool;
                cArgs[7] = cint;
                cArgs[8] = cbool;

                String funcName = "screenshot";
                Method method = managerCls.getMethod(funcName, cArgs);
                boolean optimizeSizeToFit = false;

                // The capture rectangle covers the whole screen from 0, 0.
                Rect rect = new Rect(0, 0, screenWidth, screenHeight);

                Object[] args = new Object[9];
                Integer zero1 = 0;
                // The arguments follow the parameter types in order: the display id, the same
                // false flag twice, the full-screen rectangle and its size, zeros for both int
                // slots, and true for the last flag.
                args[0] = Integer.valueOf(displayId);
                args[1] = zero1;
                args[2] = Boolean.valueOf(optimizeSizeToFit);
                args[3] = rect;
                args[4] = Integer.valueOf(screenWidth);
                args[5] = Integer.valueOf(screenHeight);
                args[6] = Boolean.valueOf(optimizeSizeToFit);
                args[7] = zero1;
                args[8] = Boolean.TRUE;

                // This is an instance call on the SemWindowManager singleton.
                Object ret = method.invoke(manager, args);
                bitmap = (Bitmap)ret;
            } catch(Exception ex) {
                LogUtils.logException("exception in setScreenshotImage() e=", ex, "SGPScreenMoveWindow");
                bitmap = null;
            }

            // When there is no screenshot, a screen-sized ARGB_8888 bitmap filled with opaque dark
            // grey 0xFF424242 takes its place.
            if( bitmap == null ) {
                Bitmap.Config cfg = Bitmap.Config.ARGB_8888;
                int w = screenWidth;
                int size = screenHeight;
                bitmap = Bitmap.createBitmap(w, size, cfg);

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();

                int color = 0xFF424242;
                paint.setColor(color);

                canvas.drawRect(0.0f, 0.0f, (float)screenWidth, (float)screenHeight, paint);
            }

            Resources resources = context.getResources();
            // The view keeps this drawable as its background until the next show replaces it.
            RoundedBitmapDrawable screenshotImage = RoundedBitmapDrawableFactory.create(resources, bitmap);

            // rounded corners: the drawable uses its shader only for a radius above 0.05
            screenshotImage.setCornerRadius(service.cornerRadius);
            screenshotImage.setAntiAlias(true);
            view.setBackgroundImage(screenshotImage);

            // The elapsed time covers capture through setBackgroundImage and is only logged.
            uptime = SystemClock.uptimeMillis() - uptime;
            StringBuilder sb = new StringBuilder();
            String msg = sb.append("setScreenshotImage()  displayId=").append(displayId)
                    .append(", elaped=").append(uptime).toString();
            Log.i("SGPScreenMoveWindow", msg);
            return;
        }

        StringBuilder sb = new StringBuilder();
        String msg = sb.append("Skip showWindow() mShowing=").append(this.showing)
                .append(", mAnimationRunning=").append(this.animationRunning).toString();
        Log.d("SGPScreenMoveWindow", msg);
    }
}
