/*
 * Keeps an app bar header positioned against a sibling whose behavior is
 * SeslBlurScrollingBehavior. CoordinatorLayout calls layoutDependsOn to learn about that sibling,
 * then calls onDependentViewChanged whenever the sibling moves. Each call recomputes the header
 * offset so the header's bottom follows the sibling's top, clamped between minus the total scroll
 * range and zero.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;

public class SeslBlurHeaderBehavior<T extends AppBarLayout> extends HeaderBehavior<T> {
    public SeslBlurHeaderBehavior() {
        super();
    }

    public SeslBlurHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Acts only when the dependency's behavior is a SeslBlurScrollingBehavior, so other siblings
     * never shift the header here.
     */
    private void updateBlurOffset(T header, View dependency) {
        if (((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior() instanceof SeslBlurScrollingBehavior) {
            int minOffset = -header.getTotalScrollRange();
            // Header height 300 and dependency top 250 give top -50. With a scroll range of 200, minOffset
            // is -200.
            int top = dependency.getTop() - header.getHeight();
            // In the example, -50 lies within -200..0 and becomes the offset; a dependency top of
            // 50 would give -250, clamped to -200, and a top below the header height gives a
            // positive value, clamped to 0.
            setTopAndBottomOffset(MathUtils.clamp(top, minOffset, 0));
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, T header, View dependency) {
        // Declaring this dependency makes CoordinatorLayout lay the sibling out before the header
        // and report its moves to onDependentViewChanged.
        if (((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior() instanceof SeslBlurScrollingBehavior) {
            return true;
        }
        return super.layoutDependsOn(coordinatorLayout, header, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, T header, View dependency) {
        // The offset is applied first; the returned value comes from HeaderBehavior's own
        // handling.
        updateBlurOffset(header, dependency);
        return super.onDependentViewChanged(coordinatorLayout, header, dependency);
    }
}
