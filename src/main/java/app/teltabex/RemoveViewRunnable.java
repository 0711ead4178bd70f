/*
 * Finishes a posted overlay transition on an OverlayWindow. Mode 0 clears its hiding flag. Any
 * other mode detaches its view from the window manager and clears the added and removing flags.
 */
package app.teltabex;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class RemoveViewRunnable implements Runnable {

    public final int mode;
    public final OverlayWindow owner;

    public RemoveViewRunnable(final OverlayWindow owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
                owner.hiding = false;
                return;

            default:
                OverlayWindow window = owner;
                // Locks on the window object so removal does not interleave with other code
                // synchronized on it.
                synchronized (window) {
                    try {
                        LinearLayout layout = window.view;
                        layout.setVisibility(View.GONE);
                        WindowManager manager = window.windowManager;
                        // removeViewImmediate detaches synchronously; if it throws, the error is
                        // only logged and added stays true.
                        manager.removeViewImmediate(window.view);
                        window.added = false;
                    } catch (Exception e) {
                        Log.d("d", "Exception inside removeView() e=" + e);
                    }
                }
                // Cleared outside the try, so removing resets even when removal failed.
                owner.removing = false;
                return;
        }
    }
}
