package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll indicator state of a list: which axes are scrollable and where their thumbs sit.
 * TaskScrollListener recomputes it on every scroll; state 0 hides the indicator, 1 shows it.
 */
public final class MiniActionWindow {
    public RecyclerView recyclerView;
    public int minThumbSize;
    public int viewHeight;
    public int viewWidth;
    public boolean verticalVisible;
    public boolean horizontalVisible;
    public int verticalThumbOffset;
    public int verticalThumbLength;
    public int horizontalThumbOffset;
    public int horizontalThumbLength;
    public int scrollState;

    public final void setIndicatorState(int state) {
        scrollState = state;
        recyclerView.invalidate();
    }
}
