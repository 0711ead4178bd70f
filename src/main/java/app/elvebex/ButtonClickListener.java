/*
 * Routes taps on the floating softkey panel's buttons by each view's string tag. Taps are ignored
 * while the panel is animating, being dragged or pressed. Otherwise the panel's hide timer is
 * restarted and the tag picks the action: toggle flips the paused state, the two volume tags
 * schedule tasks through the shared settings object, and any other tag goes to the panel's gesture
 * controller.
 */
package app.elvebex;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.samsung.android.tornetra.R;

import app.gesture.controller.GestureController;
import app.gesture.splitscreen.PrivoRaUtils;

public final class ButtonClickListener implements View.OnClickListener {
    public final SoftkeyPanel panel;

    public ButtonClickListener(SoftkeyPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SoftkeyPanel softkeyPanel = this.panel;
        PrivoRaUtils privoRaUtils = softkeyPanel.settings;
        // Taps that arrive during a slide, a drag or a tracked press are dropped before the hide
        // timer is touched.
        if (softkeyPanel.animating || (softkeyPanel.dragging | softkeyPanel.pressed)) {
            return;
        }
        // Each accepted tap pushes auto-hide one second out; updateHideTimer does nothing while
        // the panel is paused.
        SoftkeyPanel.updateHideTimer(softkeyPanel, 1000L);
        String str = (String) view.getTag();
        Log.d("i", "onClick() action=" + str);
        boolean equals = "key_toggle".equals(str);
        if (equals) {
            privoRaUtils.performVibration(view);
            // z is the paused state before the flip. Unpausing slides the panel out. Pausing shows
            // the show icon, cancels the pending hide and lays the panel out again.
            boolean z = softkeyPanel.paused;
            softkeyPanel.paused = !z;
            if (z) {
                softkeyPanel.startSlideAnimation(false);
                return;
            }
            softkeyPanel.handleImage.setImageResource(R.drawable.ic_sysbar_navi_show_dark);
            softkeyPanel.handler.removeCallbacks(softkeyPanel.hideRunnable);
            softkeyPanel.layoutPanel();
            return;
        }
        if ("key_volumeup".equals(str)) {
            privoRaUtils.scheduleTask(24);
            return;
        }
        if ("key_volumedn".equals(str)) {
            privoRaUtils.scheduleTask(25);
            return;
        }
        GestureController gestureController = softkeyPanel.actionListener;
        int i2 = softkeyPanel.position;
        Point point = softkeyPanel.touchPoint;
        // The same touch point is passed for both point arguments.
        gestureController.onActionClicked(str, i2, point, point);
    }
}
