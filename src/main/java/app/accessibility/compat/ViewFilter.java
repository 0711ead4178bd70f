/*
 * Predicate over a View, stored as the filter of AccessibilityActionCompat.
 */
package app.accessibility.compat;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}
