package cynevik;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.controller.ViewUtils;

/**
 * This is a list window added through the WindowManager. A touch outside it, or a touch down on
 * its container, starts the animated hide.
 */
public final class OverlayWindow implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener
{
    public Context context;
    public PrivoRaUtils utils;
    public TimeoutRunnable hideTask;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public ArrayList<String> labels;
    public boolean showing;
    public Point beginPoint;
    public Point endPoint;
    public int position;
    public Handler handler;
    public RecyclerView listView;
    public LinearLayout rootLayout;
    public WidgetChooserAdapter adapter;
    public boolean animating;
    /**
     * These values run parallel to labels. An entry equal to the current screen-off timeout marks
     * that row.
     */
    public int[] timeouts;
    public static final int DEFAULT_STATE = 0;
    
    @Override
    public void onClick(final View v) {
        Log.d("q", "onClick() v=" + v);
        v.getId();
    }
    
    /**
     * This does nothing unless the window is showing. showing is cleared only if removal
     * succeeds, while animating is always cleared so the next animated hide is not blocked.
     */
    public final void hideWindow() {
        final View rootLayout = this.rootLayout;
        if (!this.showing) {
            return;
        }
        try {
            rootLayout.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(rootLayout);
            this.showing = false;
        }
        catch (Exception ex) {
            Log.d("q", "Exception inside hideWindow() ");
        }
        this.animating = false;
    }
    
    public final void hideWindowAnim() {
        Log.d("q", "hideWindowAnim() isShowing()=" + this.showing + ", mAnimationRunning=" + this.animating);
        // This guard stops a second animation and a second delayed hide from being queued while
        // one is running.
        if (this.showing && !this.animating) {
            ViewUtils.runAnimation(ViewUtils.animateLayout(this.rootLayout, 0.5f, 0.5f, 0.0f), 250L);
            this.animating = true;
            // Runs once the 250 ms animation has ended
            this.handler.postDelayed(new TimeoutRunnable(this, 2), 250L);
        }
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        return false;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        // Action 4 (ACTION_OUTSIDE) hides from anywhere, while action 0 (ACTION_DOWN) hides only
        // on the container. Returning false never consumes the event.
        final int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 4) {
                this.hideWindowAnim();
            }
        }
        else if (view.getId() == R.id.container) {
            this.hideWindowAnim();
        }
        return false;
    }
}
