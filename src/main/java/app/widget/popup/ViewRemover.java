/*
 * Runnable that ends an overlay window's remove or hide. Type 0 hides the view, detaches it from
 * the WindowManager at once and clears added and removing; any other type only clears hiding.
 */
package app.widget.popup;

import android.util.Log;
import android.view.View;

import app.teltabex.OverlayWindow;

public final class ViewRemover implements Runnable {
    public final int type;
    public final OverlayWindow overlayWindow;

    public ViewRemover(OverlayWindow overlayWindow, int type) {
        this.type = type;
        this.overlayWindow = overlayWindow;
    }

    @Override
    public final void run() {
        int type = this.type;
        OverlayWindow overlayWindow = this.overlayWindow;
        switch (type) {
            case 0:
                // The overlay window's monitor is held while the view and added change together.
                synchronized (overlayWindow) {
                    try {
                        overlayWindow.view.setVisibility(View.GONE);
                        overlayWindow.windowManager.removeViewImmediate(overlayWindow.view);
                        overlayWindow.added = false;
                    } catch (Exception e) {
                        // A failure is logged and swallowed, and added then stays true.
                        Log.d("d", "Exception inside removeView() e=" + e);
                    }
                }
                // Cleared outside the lock and even after a failed removal, so the removing flag
                // never stays stuck.
                overlayWindow.removing = false;
                return;
            default:
                overlayWindow.hiding = false;
                return;
        }
    }
}
