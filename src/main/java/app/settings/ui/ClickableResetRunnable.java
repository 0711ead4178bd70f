/*
 * Re-enables a view's clicks. Listeners call setClickable(false) and post this runnable 500 ms
 * later with their own mode. Modes 0 to 3 skip a null view. Mode 5 and any value outside 0 to 5
 * re-enable without that check. Mode 4 instead asks the input method service to show the soft
 * keyboard for the view.
 */
package app.settings.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ClickableResetRunnable implements Runnable {
    /**
     * Callers in this package use 0 for the gesture chooser, 1 for the hide-app row, 2 for the
     * arrow animation row and 3 for the settings colour row.
     */
    public final int mode;
    public final View view;

    public ClickableResetRunnable(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final View view = this.view;
                if (view != null) {
                    view.setClickable(true);
                    return;
                }
                return;
            case 1:
                final View view2 = this.view;
                if (view2 != null) {
                    view2.setClickable(true);
                    return;
                }
                return;
            case 2:
                final View view3 = this.view;
                if (view3 != null) {
                    view3.setClickable(true);
                    return;
                }
                return;
            case 3:
                final View view4 = this.view;
                if (view4 != null) {
                    view4.setClickable(true);
                    return;
                }
                return;
            case 4:
                ((InputMethodManager) this.view.getContext().getSystemService(InputMethodManager.class)).showSoftInput(this.view, 1);
                return;
            case 5:
                this.view.setClickable(true);
                return;
            default:
                this.view.setClickable(true);
        }
    }
}
