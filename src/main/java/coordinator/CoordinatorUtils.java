/*
 * Builds the matrix that maps a view's local coordinates into an enclosing CoordinatorLayout's
 * coordinates.
 */
package coordinator;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorUtils {
    public static
    final ThreadLocal matrixStore = new ThreadLocal<>();
    public static
    final ThreadLocal rectStore = new ThreadLocal<>();

    /**
     * Recurses to the outermost ancestor first, then layers each parent's negative scroll, this
     * view's left/top and its own transform with pre-operations. Example: layout > A (5,5, scrollY
     * 50) > B (10,20) maps B's (0,0) to (15,-25). The recursion stops at the layout or at a parent
     * that is not a View.
     */
    public static void computeChildToLayoutMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View viewVar = (View) parent;
            computeChildToLayoutMatrix(coordinatorLayout, viewVar, matrix);
            matrix.preTranslate(-viewVar.getScrollX(), -viewVar.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
