/*
 * Finishes timed steps for an OverlayWindow. Mode 0 removes its view from the window manager, then
 * clears added and removing. Any other mode clears hiding, which the show paths in
 * MenuItemClickListener set for the length of their 200 ms grow animation.
 */
package app.widget.popup;

import android.util.Log;
import android.view.View;

import app.teltabex.OverlayWindow;

public final class PopupViewRemover implements Runnable {
    public final int mode;
    public final OverlayWindow popup;

    public PopupViewRemover(OverlayWindow owner, int type) {
        this.mode = type;
        this.popup = owner;
    }

    @Override
    public final void run() {
        OverlayWindow overlayWindow = this.popup;
        switch (mode) {
            case 0:
                synchronized (overlayWindow) {
                    try {
                        overlayWindow.view.setVisibility(View.GONE);
                        overlayWindow.windowManager.removeViewImmediate(overlayWindow.view);
                        overlayWindow.added = false;
                    } catch (Exception e) {
                        Log.d("d", "Exception inside removeView() e=" + e);
                    }
                }
                // removing is cleared even when removeViewImmediate throws, so a later show is not
                // blocked.
                overlayWindow.removing = false;
                break;
            default:
                overlayWindow.hiding = false;
                break;
        }
    }
}
