/*
 * Runnable that finishes a show or hide step for a WidgetMenuWindow, in the same two modes as
 * PopupRemoveRunnable. Mode 0 hides and detaches menuLayout under the menu window's lock, marks it
 * as not attached and clears animatingOut. Any other mode only clears animatingIn.
 */
package app.widget.popup2;

import android.util.Log;
import android.view.View;

public final class WidgetRemoveRunnable implements Runnable {
    public final int mode;
    public final WidgetMenuWindow widgetMenuWindow;

    public WidgetRemoveRunnable(WidgetMenuWindow widgetMenuWindow, int mode) {
        this.mode = mode;
        this.widgetMenuWindow = widgetMenuWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        WidgetMenuWindow widgetMenuWindow = this.widgetMenuWindow;
        switch (mode) {
            case 0:
                // detach the menu view from the window manager
                synchronized (widgetMenuWindow) {
                    try {
                        widgetMenuWindow.menuLayout.setVisibility(View.GONE);
                        widgetMenuWindow.windowManager.removeViewImmediate(widgetMenuWindow.menuLayout);
                        // Reached only if removeViewImmediate did not throw. A failed removal
                        // leaves attached true, but animatingOut is still cleared below.
                        widgetMenuWindow.attached = false;
                    } catch (Exception e) {
                        Log.d("g", "Exception inside removeView() e=" + e);
                    }
                }
                widgetMenuWindow.animatingOut = false;
                return;
            default:
                widgetMenuWindow.animatingIn = false;
                return;
        }
    }
}
