/*
 * Touch listener with three roles chosen by type. Type 0 decides which touches on the tile area
 * the view's own handling receives, type 1 pauses and restarts the panel's 300 ms auto-hide while
 * the user touches, and any other type stops volume-key repeat on release. Returning true consumes
 * the event before the view's own handling sees it.
 */
package app.controlpanel;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;

public final class PanelTouchListener implements View.OnTouchListener {
    public final int type;
    public final SGPControlPanelView panelView;

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        SGPControlPanelView view = panelView;
        switch (type) {
            case 0:
                // Action 0 is the first finger down and 6 is a secondary pointer lifting. Once a
                // second finger has been involved, every event is consumed until the final up.
                switch (e.getActionMasked()) {
                    case 0:
                        view.multiTouch = false;
                        break;
                    case 6:
                        view.multiTouch = true;
                        break;
                }
                if (view.multiTouch) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        view.multiTouch = false;
                    }
                    return true;
                }
                // With click actions enabled, events pass through unconsumed.
                if (view.clickActionEnabled) {
                    return false;
                }
                switch (e.getAction()) {
                    case 0:
                        // Here isInitialized marks a recognized horizontal drag; each down resets
                        // it and records the start point.
                        view.isInitialized = false;
                        view.lastTouchX = e.getX();
                        view.lastTouchY = e.getY();
                        return false;
                    case 1:
                        // The up event is consumed unless a horizontal drag was recognized.
                        return !view.isInitialized;
                    case 2:
                        // A mostly horizontal move beyond half the touch slop is taken over by the panel
                        if (!view.isInitialized) {
                            // For example, a touch slop of 24 gives a 12 px threshold, so dx 15
                            // with dy 5 starts a drag, while dx 15 with dy 20 does not.
                            float f = Math.abs(e.getX() - view.lastTouchX);
                            if (f > Math.abs(e.getY() - view.lastTouchY)
                                    && f > view.deviceSettings.getTouchSlop() / 2f) {
                                view.isInitialized = true;
                            }
                        }
                        // Moves are consumed until the drag is recognized, then passed on to the
                        // view.
                        return !view.isInitialized;
                    case 3:
                        // Cancel (3) clears the drag state.
                        view.isInitialized = false;
                        return false;
                    default:
                        return false;
                }
            case 1:
                PanelRefreshTask task = view.autoHideRunnable;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touching cancels a pending auto-hide, and lifting restarts it 300 ms later.
                    // A cancel restarts it the same way.
                    view.mainHandler.removeCallbacks(task);
                }
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.mainHandler.postDelayed(task, 300L);
                }
                return false;
            default:
                // Down clears isVolumeRepeating, and up (1) or cancel (3) removes the pending
                // repeat runnable; no event is consumed here.
                switch (e.getAction()) {
                    case 0:
                        view.isVolumeRepeating = false;
                        return false;
                    case 1:
                    case 3:
                        view.mainHandler.removeCallbacks(view.volumeRepeatRunnable);
                        return false;
                    default:
                        return false;
                }
        }
    }

    public PanelTouchListener(SGPControlPanelView view, int touchType) {
        this.type = touchType;
        this.panelView = view;
    }
}
