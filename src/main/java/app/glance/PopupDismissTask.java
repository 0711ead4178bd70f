/*
 * Delayed step posted by GlanceMenuPopup 200 after hide() or show(): kind 0 detaches the menu and
 * clears attached and hiding, and any other kind clears animating.
 */
package app.glance;

import android.util.Log;
import android.view.View;

public final class PopupDismissTask implements Runnable {
    public final int kind;
    public final GlanceMenuPopup popup;

    public PopupDismissTask(GlanceMenuPopup popup, int i) {
        this.kind = i;
        this.popup = popup;

    }

    public final void run() {
        int i = this.kind;
        GlanceMenuPopup argh = this.popup;
        switch (i) {
            case 0:
                synchronized (argh) {
                    try {
                        argh.layout.setVisibility(View.GONE);
                        argh.windowManager.removeViewImmediate(argh.layout);
                        argh.attached = false;
                    } catch (Exception e) {
                        Log.d("g", "Exception inside removeView() e=" + e);
                    }
                }
                // Cleared even when removal throws, so hide() can run again while attached stays
                // true.
                argh.hiding = false;
                return;
            default:
                argh.animating = false;
                return;
        }
    }
}
