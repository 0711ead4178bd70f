/*
 * CoordinatorLayout behavior that keeps a child's vertical offset across layout passes. After the
 * parent lays the child out, it records the child's laid-out top and left in a ViewOffsetHelper
 * and re-applies the stored offset, so a relayout does not drop it. A value placed in
 * pendingTopOffset is applied on the next layout and then reset.
 */
package widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior;

public abstract class ViewOffsetBehavior extends Behavior {
    /**
     * Non-zero means an offset waits for the next layout; 0 means none is pending.
     */
    public int pendingTopOffset;
    public ViewOffsetHelper viewOffsetHelper;

    public ViewOffsetBehavior() {
        this.pendingTopOffset = 0;
    }

    /**
     * Reads 0 until the first layout has created the helper.
     */
    public final int getTopAndBottomOffset() {
        ViewOffsetHelper viewOffsetHelper = this.viewOffsetHelper;
        if (viewOffsetHelper != null) {
            return viewOffsetHelper.topAndBottomOffset;
        }
        return 0;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // The helper is created on the first layout and bound to that child; later layouts reuse
        // it with the same view.
        if (this.viewOffsetHelper == null) {
            this.viewOffsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper helper = this.viewOffsetHelper;
        View helperView = helper.view;
        // remember the laid-out position, then re-apply the current offsets on top of it
        helper.layoutTop = helperView.getTop();
        helper.layoutLeft = helperView.getLeft();
        this.viewOffsetHelper.applyOffsets();
        int pendingOffset = this.pendingTopOffset;
        if (pendingOffset != 0) {
            // Applied after applyOffsets, so a pending value replaces the stored offset rather
            // than adding to it.
            this.viewOffsetHelper.setTopAndBottomOffset(pendingOffset);
            this.pendingTopOffset = 0;
        }
        return true;
    }

    /**
     * Overridable hook; by default the parent lays the child out normally, before any offset is
     * applied.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    public ViewOffsetBehavior(int i) {
    }
}
