package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Ties this app bar's offset to a sibling that uses SeslBlurScrollingBehavior.
 */
public class SeslBlurHeaderBehavior<T extends AppBarLayout> extends h<T> {
    public SeslBlurHeaderBehavior() {
        super();
    }

    public SeslBlurHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void updateBlurOffset(T header, View dependency) {
        if (((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior() instanceof SeslBlurScrollingBehavior) {
            int minOffset = (int) (-(header.getHeight() - header.k()));
            // Header height 300 and dependency top 250 give top -50. If k() returns 100, minOffset
            // is -200.
            int top = dependency.getTop() - header.getHeight();
            a(a.g.e.a_2.a(top, minOffset, 0));
        }
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, T header, View dependency) {
        // Siblings using SeslBlurScrollingBehavior always count as dependencies. Other views are
        // left to the superclass.
        if (((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior() instanceof SeslBlurScrollingBehavior) {
            return true;
        }
        return super.a(coordinatorLayout, header, dependency);
    }

    @Override
    public boolean b(CoordinatorLayout coordinatorLayout, T header, View dependency) {
        updateBlurOffset(header, dependency);
        return super.b(coordinatorLayout, header, dependency);
    }
}
