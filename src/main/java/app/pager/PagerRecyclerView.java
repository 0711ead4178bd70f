/*
 * A RecyclerView built for a ViewPager2 that turns G0 page-offset requests into page changes
 * through pager.c. After a requested change settles there is a 300 ms cooldown, and right-to-left
 * horizontal layouts are mirrored. Touches pass on only when pager.x is set. A scale animation
 * runs when a touch is released, and accessibility events report the pager's current page.
 */
package app.pager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import recycler.AdapterBase;

public final class PagerRecyclerView extends RecyclerView {
    public final ViewPager2 pager;
    /**
     * Final and set to true in the constructor, so G0 always takes the scrolling path.
     */
    public final boolean smoothScrollEnabled;
    /**
     * Set when G0 starts a page change, and cleared by p0 once the scroll state is 0 again.
     */
    public boolean scrollRequested;
    /**
     * A SystemClock.uptimeMillis deadline; G0 ignores requests made before it.
     */
    public long scrollCooldownUntil;

    public PagerRecyclerView(ViewPager2 pager, Context context) {
        super(context, null);
        this.pager = pager;
        this.smoothScrollEnabled = true;
    }

    // Moves the pager by the given page offset, mirrored for right-to-left horizontal layouts.
    @Override
    public final boolean G0(int offset) {
        if (!this.smoothScrollEnabled) {
            return this.scrollRequested;
        }
        // When A is false or the view is not shown, nothing moves but true is still returned.
        if (A && isShown()) {
            ViewPager2 pager = this.pager;
            if (!pager.x) {
                return true;
            }
            Object anchor = pager.t.h;
            // Scroll state 0 is SCROLL_STATE_IDLE. If this view or the pager is still moving, the
            // request is swallowed.
            if (getScrollState() != 0 || pager.getScrollState() != 0) {
                return true;
            }
            if (SystemClock.uptimeMillis() < this.scrollCooldownUntil) {
                return true;
            }
            AdapterBase adapter = getAdapter();
            // Example: on page pager.j = 3 with offset +1, the target is page 2 when horizontal
            // orientation and pager.m.H() == 1, and page 4 otherwise.
            boolean isHorizontalRtl = pager.getOrientation() == 0 && pager.m.H() == 1;
            int delta = isHorizontalRtl ? -offset : offset;
            int targetPage = pager.j + delta;
            // A target outside the adapter is ignored. With 5 items, page 4 and offset +1, the
            // target is 5, which is not below 5, so there is no move.
            if (adapter != null && targetPage >= 0) {
                if (targetPage < adapter.getItemCount()) {
                    this.scrollRequested = true;
                    pager.c(targetPage, true);
                }
            }
        }
        return true;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        pager.z.getClass();
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        ViewPager2 pager = this.pager;
        // The from and to index are both set to the current page.
        accessibilityEvent.setFromIndex(pager.j);
        accessibilityEvent.setToIndex(pager.j);
        accessibilityEvent.setSource((ViewPager2) pager.z.k);
        accessibilityEvent.setClassName("androidx.viewpager.widget.ViewPager");
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Interception happens only while pager.x is true.
        return this.pager.x && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        ViewPager2 pager = this.pager;
        // When pager.E is 1, an ACTION_UP (1) or ACTION_CANCEL (3) plays animator B up to 1.0. It
        // normally starts at 0.95; if A is still running, B starts at pager.C instead and A is
        // cancelled. A running B is restarted.
        if (pager.D && ValueAnimator.areAnimatorsEnabled()) {
            switch (motionEvent.getActionMasked()) {
                case 1:
                case 3:
                    if (pager.E == 1) {
                        pager.B.setFloatValues(0.95f, 1.0f);
                        if (pager.A.isRunning()) {
                            pager.B.setFloatValues(pager.C, 1.0f);
                            pager.A.cancel();
                        }
                        if (pager.B.isRunning()) {
                            pager.B.cancel();
                        }
                        pager.B.start();
                        break;
                    }
                    break;
            }
        }
        return pager.x && super.onTouchEvent(motionEvent);
    }

    // Once a requested page change settles, blocks further requests for a short while.
    @Override
    public final void p0(int state) {
        // Example: a change that settles at uptime 10000 ms blocks G0 requests until 10300 ms.
        if (this.scrollRequested && state == 0) {
            this.scrollRequested = false;
            this.scrollCooldownUntil = SystemClock.uptimeMillis() + 300L;
        }
    }
}
