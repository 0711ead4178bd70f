/*
 * Runs 200 ms after a WidgetMenuPopup animation starts. Mode 0 detaches the menu window after
 * hide() and clears hiding; any other mode clears showing after the grow animation in show(), so
 * the menu can then be shown or hidden again.
 */
package app.widget.popup;

import android.util.Log;
import android.view.View;

public final class MenuViewRemover implements Runnable {
    public final int mode;
    public final WidgetMenuPopup menu;

    public MenuViewRemover(WidgetMenuPopup owner, int type) {
        this.mode = type;
        this.menu = owner;
    }

    @Override
    public final void run() {
        WidgetMenuPopup widgetMenuPopup = this.menu;
        switch (mode) {
            case 0:
                // Locked on the menu, as the add in show() is; a failed removal is logged and
                // leaves attached true, but hiding is still cleared.
                synchronized (widgetMenuPopup) {
                    try {
                        widgetMenuPopup.layout.setVisibility(View.GONE);
                        widgetMenuPopup.windowManager.removeViewImmediate(widgetMenuPopup.layout);
                        widgetMenuPopup.attached = false;
                    } catch (Exception e) {
                        Log.d("g", "Exception inside removeView() e=" + e);
                    }
                }
                widgetMenuPopup.hiding = false;
                break;
            default:
                widgetMenuPopup.showing = false;
                break;
        }
    }
}
