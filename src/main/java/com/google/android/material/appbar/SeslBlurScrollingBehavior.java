/*
 * Lays a content view out below the first AppBarLayout among its dependencies and moves it
 * vertically with nested scrolls. layoutChild stores that app bar, and the scroll callbacks read
 * its height to limit the offset to between minus that height and zero. Positive dy is taken in
 * onNestedPreScroll, before the scrolling target moves, while negative dy reaches the view only as
 * leftover in onNestedScroll. Before any layout the height reads as -1, so the bounds become 1 and
 * 0; setHeaderTopBottomOffset then finds the current offset outside them and consumes nothing.
 */
package com.google.android.material.appbar;

import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public class SeslBlurScrollingBehavior<T extends View> extends HeaderBehavior<T> {
    /**
     * Set in layoutChild and read by getAppBarHeight during scrolling.
     */
    private AppBarLayout appBarLayout;
    private int lastOffset;
    /**
     * Both rects are reused on every layout pass: anchorRect holds the available area and
     * childRect the gravity-placed result.
     */
    final Rect anchorRect = new Rect();
    final Rect childRect = new Rect();
    /**
     * How far the laid-out child's top sits below the app bar height; zero when no app bar is
     * found.
     */
    private int childOffset = 0;
    private int activePointerId = -1;
    /**
     * Direction flags written by onNestedPreScroll; a single move of 30 px or less clears the flag
     * and zeroes flingVelocity.
     */
    private boolean scrollingUp = false;
    private boolean scrollingDown = false;
    private boolean dragging = false;
    private int savedY = -1;
    private float flingVelocity = 0.0f;
    private boolean expandedEnough = false;
    private boolean snappedToTop = false;

    public SeslBlurScrollingBehavior() {
    }

    public SeslBlurScrollingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Falls back to top|start when no gravity is set
    private static int resolveGravity(int gravity) {
        return gravity == 0 ? 8388659 : gravity;
    }

    private int getAppBarHeight() {
        AppBarLayout appBarLayout = this.appBarLayout;
        return appBarLayout != null ? appBarLayout.getHeight() : -1;
    }

    /**
     * The first AppBarLayout in list order wins; returns null for an empty list or when none is
     * present.
     */
    AppBarLayout findAppBarLayout(List<View> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            View view = list.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Only negative leftover, what the target could not use itself, moves this view, within
        // the same bounds as the pre-scroll.
        if (dyUnconsumed < 0) {
            consumed[1] = scroll(coordinatorLayout, child, dyUnconsumed, -getAppBarHeight(), 0);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, T child, View target, int dx, int dy, int[] consumed, int type) {
        if (dy != 0) {
            if (dy < 0) {
                this.scrollingUp = true;
                this.scrollingDown = false;
                // With a child height of 1000, a bottom of 520 or more sets expandedEnough.
                if (child.getBottom() >= child.getHeight() * 0.52) {
                    this.expandedEnough = true;
                }
                if (dy < -30) {
                    this.scrollingUp = true;
                } else {
                    this.flingVelocity = 0.0f;
                    this.scrollingUp = false;
                }
            } else {
                int appBarHeight = -getAppBarHeight();
                this.scrollingUp = false;
                this.scrollingDown = true;
                // With a child height of 1000, a bottom of 430 or less sets expandedEnough.
                if (child.getBottom() <= child.getHeight() * 0.43) {
                    this.expandedEnough = true;
                }
                if (dy > 30) {
                    this.scrollingDown = true;
                } else {
                    this.flingVelocity = 0.0f;
                    this.scrollingDown = false;
                }
                // Set when the offset already equals the lower bound before this move is applied.
                if (getTopBottomOffsetForScrollingSibling() == appBarHeight) {
                    this.snappedToTop = true;
                }
                // Reporting the consumed amount in consumed[1] lets the target scroll only the
                // remainder.
                consumed[1] = scroll(coordinatorLayout, child, dy, appBarHeight, 0);
            }
        }
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, T child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Returning false lets CoordinatorLayout measure the child itself.
        return false;
    }

    /**
     * Clamps the requested offset to the bounds and returns curOffset minus newOffset as consumed.
     * For example, current -20, requested -300 and bounds -200..0 give a new offset of -200 and
     * 180 consumed. If the current offset already lies outside the bounds, nothing moves and 0 is
     * returned.
     */
    @Override
    int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, T child, int offset, int minOffset, int maxOffset) {
        int offsetDelta;
        int curOffset = getTopAndBottomOffset();
        int consumed = 0;
        if (curOffset < minOffset || curOffset > maxOffset) {
            offsetDelta = 0;
            this.lastOffset = 0;
        } else {
            int newOffset = MathUtils.clamp(offset, minOffset, maxOffset);
            if (curOffset != newOffset) {
                setTopAndBottomOffset(newOffset);
                consumed = curOffset - newOffset;
                offsetDelta = newOffset - newOffset;
                this.lastOffset = offsetDelta;
            }
        }
        return consumed;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, T child, View directTargetChild, View target, int axes, int type) {
        // Accepts every nested scroll on either axis; the handlers then use only dy.
        return true;
    }

    @Override
    protected void layoutChild(CoordinatorLayout coordinatorLayout, T child, int layoutDirection) {
        AppBarLayout header = findAppBarLayout(coordinatorLayout.getDependencies(child));
        if (header instanceof AppBarLayout) {
            this.appBarLayout = header;
        }
        if (header != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect rect = this.anchorRect;
            // The area lies inside the parent padding and child margins, starts at the app bar
            // height plus the top margin, and its bottom extends past the parent height by the app
            // bar's bottom.
            rect.set(coordinatorLayout.getPaddingLeft() + layoutParams.leftMargin, header.getHeight() + layoutParams.topMargin, (coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight()) - layoutParams.rightMargin, ((coordinatorLayout.getHeight() + header.getBottom()) - coordinatorLayout.getPaddingBottom()) - layoutParams.bottomMargin);
            WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
            // Side insets apply only when insets exist, fitsSystemWindows is true for the parent and is
            // false for the child.
            if (!(lastWindowInsets == null || !ViewCompat.getFitsSystemWindows(coordinatorLayout) || ViewCompat.getFitsSystemWindows(child))) {
                rect.left += lastWindowInsets.getSystemWindowInsetLeft();
                rect.right -= lastWindowInsets.getSystemWindowInsetRight();
            }
            Rect rect2 = this.childRect;
            // Places a box of the measured size inside the area by gravity, resolving start and
            // end for the layout direction.
            GravityCompat.apply(resolveGravity(layoutParams.gravity), child.getMeasuredWidth(), child.getMeasuredHeight(), rect, rect2, layoutDirection);
            // The child gets 75 px more height than its measured size.
            child.layout(rect2.left, rect2.top - 0, rect2.right, (rect2.bottom - 0) + 75);
            // For example, an app bar height of 200 and a top margin of 16 with top gravity give
            // rect2.top 216, so childOffset is 16.
            this.childOffset = rect2.top - header.getHeight();
            return;
        }
        // With no app bar among the dependencies, the inherited layout is used and the offset
        // resets.
        super.layoutChild(coordinatorLayout, child, layoutDirection);
        this.childOffset = 0;
    }
}
