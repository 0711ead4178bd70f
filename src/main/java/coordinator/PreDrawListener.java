/*
 * Pre-draw listener that calls the layout's k with 0 before every draw.
 */
package coordinator;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Triggers {@link CoordinatorLayout#k(int)} before each draw pass. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CoordinatorLayout layout;

    public PreDrawListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        CoordinatorLayout layout = this.layout;
        layout.k(0);
        // Returning true lets the draw go ahead; false would cancel the current draw pass.
        return true;
    }
}
