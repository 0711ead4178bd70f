/*
 * Scroll listener that, depending on the mode, either keeps the switcher window from hiding while
 * its list scrolls or keeps a separate scrollbar indicator in step with a RecyclerView. In the
 * indicator mode, each scroll event recomputes which axes can scroll, the thumb offset and length
 * for each visible axis, and the indicator state.
 */
package app.fentedor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.fentedor.SGPFenteDorView;

import recycler.MiniActionWindow;

/**
 * Mode 0 treats target as SGPFenteDorView and only resets auto-hide to 10 seconds. Any other
 * mode treats it as MiniActionWindow and updates its scroll thumbs; a target of the wrong type
 * fails its cast.
 */
final public class TaskScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    public final Object target;


    public TaskScrollListener(int mode, Object target) {
        super();

        this.mode = mode;
        this.target = target;
    }//TaskScrollListener

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        final int mode = this.mode;
        final Object delegationSink;

        switch (mode) {
            case 0: {
                delegationSink = this.target;
                ((SGPFenteDorView)delegationSink).window.postHideDelayed(10000);
                return;
            }//SGPFenteDorView
            default:
                break;
        }//switch

        // Recompute scrollbar visibility and thumb geometry
        delegationSink = this.target;
        final MiniActionWindow mSeekbar = (MiniActionWindow)delegationSink;
        final int offsetX = recyclerView.computeHorizontalScrollOffset();
        final int offsetY = recyclerView.computeVerticalScrollOffset();
        final int mVisibilityThreshold = ((MiniActionWindow) mSeekbar).minThumbSize;
        final int extentY = mSeekbar.recyclerView.computeVerticalScrollRange();
        final int mViewHeight = ((MiniActionWindow) mSeekbar).viewHeight;
        // An axis shows a thumb only if its content range exceeds the view size and the view is at
        // least minThumbSize long. Example: range 1200, height 400 and minThumbSize 48 make the
        // axis visible; a range of 400 hides it.
        final boolean mVerticalVisible = (extentY - mViewHeight > 0) && (mViewHeight >= mVisibilityThreshold);
        final int extentX = mSeekbar.recyclerView.computeHorizontalScrollRange();
        final int mViewWidth = ((MiniActionWindow) mSeekbar).viewWidth;
        final boolean mHorizontalVisible = (extentX - mViewWidth > 0) && (mViewWidth >= mVisibilityThreshold);
        final MiniActionWindow mSeekbar2 = mSeekbar;
        ((MiniActionWindow) mSeekbar2).verticalVisible = mVerticalVisible;
        final MiniActionWindow mSeekbar3 = mSeekbar;
        ((MiniActionWindow) mSeekbar3).horizontalVisible = mHorizontalVisible;
        final int mVerticalVisible2 = (mVerticalVisible) ? 1 : 0;
        final int mHorizontalVisible2 = (mHorizontalVisible) ? 1 : 0;
        // When neither axis can scroll, the indicator is set to state 0 unless scrollState is
        // already 0.
        if ((mVerticalVisible2 | mHorizontalVisible2) == 0) {
            final int mScrollState = mSeekbar.scrollState;
            if (mScrollState != 0) {
                mSeekbar.setIndicatorState(0);
            }
        } else {
            int ty = 0, th = 0;
            if (mVerticalVisible2 != 0) {
                // The thumb offset scales the offset plus half the view size by view/range, and
                // the length is view squared over range, capped at the view size. Example: offsetY
                // 300, height 400 and range 1200 give an offset of (300+200)*400/1200 = 166 and a
                // length of 160000/1200 = 133.
                ty = (int)((offsetY + (mViewHeight / 2.0f)) * mViewHeight / extentY);
                th = (int)Math.min(mViewHeight, mViewHeight * mViewHeight / extentY);
            }
            int lx = 0, lw = 0;
            if (mHorizontalVisible2 != 0) {
                lx = (int)((offsetX + (mViewWidth / 2.0f)) * mViewWidth / extentX);
                lw = (int)Math.min(mViewWidth, mViewWidth * mViewWidth / extentX);
            }
            // Thumb fields are written only for visible axes, so a hidden axis keeps its previous
            // offset and length.
            if (mSeekbar.verticalVisible) {
                mSeekbar.verticalThumbOffset = ty;
                mSeekbar.verticalThumbLength = th;
            }
            if (mSeekbar.horizontalVisible) {
                mSeekbar.horizontalThumbOffset = lx;
                mSeekbar.horizontalThumbLength = lw;
            }
            final int scrollState = mSeekbar.scrollState;
            // States 0 and 1 move to 1; any other state is left as it is.
            if (scrollState == 0 || scrollState == 1) {
                mSeekbar.setIndicatorState(1);
            }
        }
    }//onScrolled
}
