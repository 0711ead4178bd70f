/*
 * Posted 200 ms after a popup animation starts. Kind 0 finishes a hide by detaching the window;
 * any other kind marks the show animation as done.
 */
package app.teltabex;

import android.util.Log;
import android.view.View;

public final class PopupRunnable implements Runnable {
    public final PopupMenu popup;
    public final int kind;

    public PopupRunnable(PopupMenu popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                synchronized (popup) {
                    try {
                        popup.popupView.setVisibility(View.GONE);
                        popup.windowManager.removeViewImmediate(popup.popupView);
                        popup.attached = false;
                    } catch (Exception e) {
                        Log.d("x", "Exception inside removeView() e=" + e);
                    }
                }
                // hiding is cleared even when removal throws; attached then stays true, so the
                // next hide tries again.
                popup.hiding = false;
                break;
            default:
                popup.animating = false;
                break;
        }
    }
}
