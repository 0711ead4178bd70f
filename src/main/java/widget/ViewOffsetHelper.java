/*
 * Keeps a view at a vertical offset from its laid-out position using offsetTopAndBottom, and pins
 * its left edge back to the laid-out left. layoutTop and layoutLeft must be recorded from a layout
 * pass before offsets are applied.
 */
package widget;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public int topAndBottomOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Returns true only when the offset changed and was applied; an equal value does nothing.
     */
    public final boolean setTopAndBottomOffset(int offset) {
        if (this.topAndBottomOffset != offset) {
            this.topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public final void applyOffsets() {
        int targetTopOffset = this.topAndBottomOffset;
        View offsetView = this.view;
        // The view moves by the wanted offset minus its current one. With layoutTop 100, top 130
        // and offset 50, it moves by 20 and ends at 150.
        int topDelta = targetTopOffset - (offsetView.getTop() - this.layoutTop);
        offsetView.offsetTopAndBottom(topDelta);
        // The horizontal offset is always returned to 0, undoing any left shift since layout.
        offsetView.offsetLeftAndRight(0 - (offsetView.getLeft() - this.layoutLeft));
    }
}
