/*
 * Runs one operation on a HandlerWindow, chosen by action. Action 0 adds the window and 2 sets the
 * main view back to full opacity. Action 1 logs the window's side and state and refreshes its
 * layout. Every other value clears the handler-touched flag.
 */
package app.elvebex;

import app.ui.LogUtils;
import ui.gesture.PrivoRaDetector;

public final class HandlerWindowTask implements Runnable {
    // Selects which window operation run() performs.
    public final int action;
    public final HandlerWindow window;

    public HandlerWindowTask(HandlerWindow window, int action) {
        this.action = action;
        this.window = window;
    }

    @Override
    public final void run() {

        switch (this.action) {
            case 1:
                HandlerWindow window = this.window;

                boolean enabled = window.hasEnabledHandle();
                StringBuilder sb = new StringBuilder("pos=");
                sb.append(LogUtils.positionName(window.side));
                sb.append(", enabled=");
                sb.append(enabled);
                sb.append(", showing=");

                // Adds the showing flag to the message and logs it under the window's tag.
                LogUtils.appendAndLog(sb, window.showing, "SGPHandlerWindow");

                // Layout and swipe settings are refreshed only when enabled equals showing. With
                // enabled true and showing false, for example, nothing beyond the log happens.
                if (enabled == window.showing) {
                    window.adjustWindowLayout();
                    PrivoRaDetector swipeHelper = window.swipeHelper;
                    // The swipe helper may not exist yet, so its configuration is reloaded only
                    // when it is present.
                    if (swipeHelper != null) {
                        swipeHelper.loadConfiguration();
                    }
                }
                return;
            case 2:
                this.window.mainView.setAlpha(1.0f);
                return;
            case 0:
                this.window.addWindow();
                return;
            default:
                this.window.setHandlerTouched(false);
                return;
        }
    }
}
