/*
 * Runs a floating volume panel whose touches send volume keys and which hides after a delay. A
 * press on a volume button records the key, hands it to the service with a vibration, posts
 * pendingAction after 350 ms and pushes the hide back to 1.5 s. scheduleHide keeps a single
 * hideRunnable pending. hideWindowAnim animates for 250 ms and then posts VolumeHideRunnable mode
 * 0, which calls hideWindow. showing and animationRunning stop repeated hides.
 */
package cynevik;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.samsung.android.tornetra.R;

import app.gesture.controller.ViewUtils;
import app.dispatch.RunnableDispatcher;
import app.gesture.splitscreen.PrivoRaUtils;

public final class VolumeWindow implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    public PrivoRaUtils service;
    public Context context;
    public LinearLayout container;
    public WindowManager windowManager;
    public Handler handler;
    public WindowManager.LayoutParams layoutParams;
    public boolean showing;
    public boolean animationRunning;
    public Point startPoint;
    public Point endPoint;
    public VolumeHideRunnable hideRunnable;
    public RunnableDispatcher pendingAction;
    public int pressedKeyCode;
    public int keyStep;

    /**
     * Does nothing unless showing. animationRunning is cleared even if removal throws.
     */
    public void hideWindow() {
        WindowManager manager;
        LinearLayout container = this.container;
        if( showing ) {
            try {
                container.setVisibility(View.GONE);
                manager = windowManager;
                manager.removeViewImmediate(container);
                showing = false;
            } catch(Exception ex) {
                Log.d("g", "Exception inside hideWindow() ");
            }
            animationRunning = false;
        } else {
            return;
        }

    }

    public void hideWindowAnim() {
        Log.d("g", "hideWindowAnim() isShowing()=" + this.showing + ", mAnimationRunning=" + this.animationRunning);
        // Only one animated hide runs at a time. animationRunning stays true until
        // VolumeHideRunnable mode 0 or hideWindow clears it.
        if( this.showing && !this.animationRunning ) {
            LinearLayout container = this.container;
            long duration = 250;
            // Calls animateLayout with 0.5f, 0.5f, 0f for 250 ms. Removal is posted with the same
            // delay, so the window goes once the animation ends.
            ViewUtils.runAnimation(ViewUtils.animateLayout(container, 0.5f, 0.5f, 0.0f), duration);
            this.animationRunning = true;
            Handler handler = this.handler;
            VolumeHideRunnable runnable = new VolumeHideRunnable(this, 0);
            duration = 250;
            handler.postDelayed(runnable, duration);
        } else {
            return;
        }
    }

    /**
     * The pending hide is removed before it is posted again, so each call restarts a single
     * countdown. For example, a tap at 0 ms and another at 1000 ms hide the panel at 2500 ms. The
     * screen is also woken on each call.
     */
    public void scheduleHide(int delayMs) {
        Handler handler = this.handler;
        VolumeHideRunnable vhide = this.hideRunnable;
        handler.removeCallbacks(vhide);
        VolumeHideRunnable vhide2 = this.hideRunnable;
        handler.postDelayed(vhide2, (long)delayMs);
        service.wakeUpScreen();
    }

    public void onClick(View v) {
        Log.d("g", "onClick() v=" + v);
    }

    public boolean onTouch(View v, MotionEvent event) {

        final PrivoRaUtils service = this.service;
        RunnableDispatcher pendingAction = this.pendingAction;
        Handler handler = this.handler;

        if( event == null )
            return false;

        // The action codes are MotionEvent's: 0 is down, 1 is up, 3 is cancel and 4 is a touch
        // outside the window.
        int action = event.getAction();
        switch( action ) {
            case 0:
                int id = v.getId();
                if( id == R.id.button_vol_up || id == R.id.button_vol_down ) {
                    int keyCode = KeyEvent.KEYCODE_VOLUME_UP;
                    if( id == R.id.button_vol_down ) {
                        keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
                    }

                    pressedKeyCode = keyCode;
                    // The service is given the key that was just recorded in pressedKeyCode.
                    service.scheduleTask(this.pressedKeyCode);
                    service.performVibration(container);

                    long delay = 350;
                    // pendingAction runs only if the finger is still down after 350 ms; a release
                    // or cancel removes it first.
                    handler.postDelayed(pendingAction, delay);
                    scheduleHide(1500);
                }

                // A tap on the panel background, rather than a button, closes it with the
                // animation.
                if( id == R.id.mini_volume_container ) {
                    hideWindowAnim();
                }
                break;
            case 1:
            case 3:
                handler.removeCallbacks(pendingAction);
                break;
            case 4:
                hideWindowAnim();
                break;
        }
        // Returning false leaves the event unconsumed, so other listeners on the view still get
        // it.
        return false;
    }

    public boolean onLongClick(View view) {
        return false;
    }

}
