/*
 * Provides side-specific geometry for a side sheet, answering the drag callbacks from fields of a
 * SideSheetBehavior. Every method switches on side. Side 0 uses left edges, left margins and
 * positive directions; any other value uses right edges, right margins and negative directions.
 * Most values are built from behavior.l, m, n and o, combined differently per side.
 */
package settings.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.view.color.ViewColorUtils;

public final class SideSheetDragCallback extends ViewColorUtils {
    public final int side;
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(@NonNull SideSheetBehavior behavior, int side) {
        this.side = side;
        this.behavior = behavior;
    }//SideSheetDragCallback

    @Override
    public final int getStatusBarHeight() {
        switch (this.side) {
            case 0:
                return behavior.o;
            default:
                return this.behavior.m;
        }
    }//getStatusBarHeight

    @Override
    public final int getMinOffset() {
        switch (side) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }//getMinOffset

    @Override
    public final float getScaleAtLevel(int level) {
        // Gives the linear position of level between the expanded and collapsed values: 0 at
        // expanded and 1 at collapsed. Example for the right side: m 1000, collapsed 700 and level
        // 850 give (1000-850)/(1000-700) = 0.5.
        switch (side) {
            case 0: {
                final float expanded = getExpandedHeight();
                final float collapsed = getCollapsedHeight();

                return (level - expanded) / (collapsed - expanded);
            }//LEFT
            default: {
                final float maxOffset = this.behavior.m;
                final float collapsed = getCollapsedHeight();

                return (maxOffset - level) / (maxOffset - collapsed);
            }//RIGHT
        }//switch
    }//getScaleAtLevel

    @Override
    public final int getMarginSpacing(@NonNull ViewGroup.MarginLayoutParams params) {
        switch (side) {
            case 0: return params.leftMargin;
            default: return params.rightMargin;
        }//switch
    }//getMarginSpacing

    @Override
    public final int getStickyHeight() {
        switch (side) {
            case 0: return -behavior.l;
            default: return getCollapsedHeight();
        }//switch
    }//getStickyHeight

    @Override
    public final int getExpandedHeight() {
        switch (side) {
            case 0: return -behavior.l - behavior.o;
            default: return behavior.m;
        }//switch
    }//getExpandedHeight

    @Override
    public final int getCollapsedHeight() {
        switch (side) {
            // Both sides clamp at 0, so a negative sum yields 0. Right-side example: m 1000, l 200
            // and o 100 give 700.
            case 0: return Math.max(0, behavior.n + behavior.o);
            default: {
                return Math.max(0, behavior.m - behavior.l - behavior.o);
            }//default/else
        }//switch
    }//getCollapsedHeight

    @Override
    public final boolean isFlingEnough(float xVel, float yVel) {
        switch (side) {
            // Both sides use the same test: horizontal speed must exceed vertical speed and also
            // exceed 500 in magnitude. The direction of the fling is not checked here.
            case 0: return Math.abs(xVel) > Math.abs(yVel) && Math.abs(xVel) > 500;
            default: return Math.abs(xVel) > Math.abs(yVel) && Math.abs(xVel) > 500;
        }//switch
    }//isFlingEnough

    @Override
    public final boolean isViewScrollable(@NonNull View view) {
        switch (side) {
            // Compares the view's edge with a midpoint: the left side uses half the difference of
            // the collapsed and expanded values, and the right side uses the average of collapsed
            // and m. Right-side example: collapsed 700 and m 1000 give 850, so a left edge of 900
            // returns true.
            case 0: return view.getRight() < (getCollapsedHeight() - getExpandedHeight()) / 2;
            default: {
                final int left = view.getLeft();
                final int max = this.behavior.m;

                return left > (getCollapsedHeight() + max) / 2;
            }//default/else
        }//switch
    }//isViewScrollable

    @Override
    public final int getAppBarOffset(@NonNull CoordinatorLayout layout) {
        switch (side) {
            case 0: return layout.getLeft();
            default: return layout.getRight();
        }//switch
    }//getAppBarOffset

    @Override
    public final boolean shouldSnapView(@NonNull View view, float value) {
        switch (side) {
            case 0: {
                final float targetX = view.getLeft();

                // Projects the edge by value times behavior.k and checks that the result lies more
                // than 0.5 from 0 in either direction.
                return Math.abs(targetX + value * behavior.k) > 0.5f;
            }//LEFT
            default: {
                final float targetX = view.getRight();

                return Math.abs(targetX + value * behavior.k) > 0.5f;
            }//RIGHT
        }//switch
    }//shouldSnapView

    @Override
    public final boolean isAtEdge(float value) {
        switch (side) {
            // True for positive values on side 0 and for negative values otherwise; a value of 0
            // is false on both sides.
            case 0: return value > 0.0f;
            default: return value < 0.0f;
        }//switch
    }//isAtEdge

    @Override
    public final int getHeaderHeight(@NonNull View view) {
        switch (side) {
            case 0: return view.getRight() + behavior.o;
            default: return view.getLeft() - behavior.o;
        }//switch
    }//getHeaderHeight

    @Override
    public final void applyMarginOffset(@NonNull ViewGroup.MarginLayoutParams params, int offset, int margin) {
        switch (side) {
            case 0:
                // Nothing changes when offset exceeds m. The left side sets leftMargin to the
                // passed margin. The right side ignores margin and sets rightMargin to m - offset;
                // for example, m 1000 and offset 600 give 400.
                if (offset <= behavior.m) {
                    params.leftMargin = margin;
                }//if
                break;
            default:
                if (offset <= behavior.m) {
                    params.rightMargin = behavior.m - offset;
                }//if
                break;
        }//switch
    }//applyMarginOffset
}
