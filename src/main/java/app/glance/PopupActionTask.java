/*
 * Runnable posted on an overlay window's handler after its close animation. Action 0 removes the
 * view under the window's lock and then clears removing; any other action only clears hiding.
 */
package app.glance;

import android.util.Log;
import android.view.View;

import app.teltabex.OverlayWindow;

public final class PopupActionTask implements Runnable {
    public final int action;
    public final OverlayWindow popup;

    public PopupActionTask(OverlayWindow popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public final void run() {
        int action = this.action;

        OverlayWindow popup = this.popup;
        switch (action) {
            case 0: {
                synchronized (popup) {
                    try {
                        popup.view.setVisibility(View.GONE);
                        popup.windowManager.removeViewImmediate(popup.view);
                        popup.added = false;
                    } catch (Exception e) {
                        Log.d("d", "Exception inside removeView() e=" + e);
                    }
                }

                // Cleared even when removal failed; added then stays true, so finishPrimaryAnim
                // can start another close.
                popup.removing = false;
                return;
            }
            default: {
            }
            break;
        }

        popup.hiding = false;
    }
}
