/*
 * Runnable posted on an OverlayWindow's handler to finish a show or hide step. Mode 0 hides the
 * view and detaches it from the window manager under the window's lock, then clears removing. Any
 * other mode only clears hiding. WidgetMenuClickListener sets that flag for the 200 ms entry
 * animation so that no second show starts in the meantime.
 */
package app.widget.popup2;

import android.util.Log;
import android.view.View;

import app.teltabex.OverlayWindow;

public final class PopupRemoveRunnable implements Runnable {
    public final int mode;
    public final OverlayWindow overlayWindow;

    public PopupRemoveRunnable(OverlayWindow overlayWindow, int mode) {
        this.mode = mode;
        this.overlayWindow = overlayWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        OverlayWindow overlayWindow = this.overlayWindow;
        switch (mode) {
            case 0:
                // detach the popup view from the window manager
                synchronized (overlayWindow) {
                    try {
                        overlayWindow.view.setVisibility(View.GONE);
                        overlayWindow.windowManager.removeViewImmediate(overlayWindow.view);
                        // Set only when removal succeeded. After an exception, added stays true,
                        // but removing is still cleared below.
                        overlayWindow.added = false;
                    } catch (Exception e) {
                        Log.d("d", "Exception inside removeView() e=" + e);
                    }
                }
                overlayWindow.removing = false;
                return;
            default:
                overlayWindow.hiding = false;
                return;
        }
    }
}
