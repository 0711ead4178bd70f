/*
 * Finishes an overlay transition: nonzero mode removes the overlay view and clears removing, while
 * mode 0 only clears hiding.
 */
package app.glance;

import android.util.Log;
import android.view.View;

import app.teltabex.OverlayWindow;

public final class ViewRemovalTask implements Runnable {
    public final int mode;
    public final OverlayWindow owner;

    public ViewRemovalTask(OverlayWindow overlayWindow, int mode) {
        this.mode = mode;
        this.owner = overlayWindow;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            OverlayWindow overlay = this.owner;
            // Locked on the overlay. If removal throws, the exception is logged and added stays
            // unchanged, but removing is still cleared.
            synchronized (overlay) {
                try {
                    overlay.view.setVisibility(View.GONE);
                    overlay.windowManager.removeViewImmediate(overlay.view);
                    overlay.added = false;
                } catch (Exception exception) {
                    Log.d("d", "Exception inside removeView() e=" + exception);
                }
            }
            this.owner.removing = false;
            return;
        }
        this.owner.hiding = false;
    }
}
