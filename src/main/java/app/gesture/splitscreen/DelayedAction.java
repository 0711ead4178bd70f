package app.gesture.splitscreen;

import android.app.contextualsearch.ContextualSearchManager;
import android.util.Log;

/**
 * Work PrivoRaUtils posts to its handler. Kind 1 runs after a display metrics refresh and places
 * the edge area again, kind 2 starts the circle-to-search action, kind 3 refreshes the display
 * metrics once a rotation toggle has settled.
 */
public final class DelayedAction implements Runnable {
    public final PrivoRaUtils utils;
    public final int kind;

    public DelayedAction(PrivoRaUtils utils, int kind) {
        this.utils = utils;
        this.kind = kind;
    }

    /**
     * The widget popups (kinds 3, 4, 5) and the widget chooser (kind 1) hold one of these too, but
     * nothing posts theirs, so running one does nothing.
     */
    public DelayedAction(int kind, Object owner) {
        this.utils = null;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PrivoRaUtils utils = this.utils;
        if (utils == null) {
            return;
        }
        switch (this.kind) {
            case 1:
                utils.updateEdgeAreaRect();
                return;
            case 2:
                // The system's contextual search service takes the request; without it (or without
                // the permission to use it) nothing starts.
                try {
                    ContextualSearchManager manager = (ContextualSearchManager) utils.context.getSystemService("contextual_search");
                    if (manager != null) {
                        manager.startContextualSearch(ContextualSearchManager.ENTRYPOINT_SYSTEM_ACTION);
                    }
                } catch (Exception e) {
                    Log.w("SGPUtils", "startContextualSearch() e=" + e);
                }
                return;
            case 3:
                utils.updateDisplayMetrics(utils.context);
                return;
            default:
                return;
        }
    }
}
