/*
 * Base class for per-child behaviours that a coordinator layout reaches through LayoutParams.
 * Every hook is a default a subclass may override. Each boolean hook returns false, and each void
 * hook does nothing. The exceptions are onNestedScroll, which adds to the consumed array, and
 * onSaveInstanceState, which returns the shared empty state.
 */
package coordinator;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class Behavior {
    /**
     * The XML LayoutParams constructor calls this once the behaviour has been created and all
     * fields are read.
     */
    public void onAttachedToLayoutParams(LayoutParams layoutParams) {
    }

    public void onDetachedFromLayoutParams() {
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        return false;
    }

    public boolean onMeasureChild(
            CoordinatorLayout coordinatorLayout,
            View view,
            int i,
            int i2,
            int i3) {
        return false;
    }

    public boolean onInterceptTouchEvent(
            CoordinatorLayout coordinatorLayout,
            View view,
            MotionEvent motionEvent) {
        return false;
    }

    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean blocksInteractionBelow(View view) {
        return false;
    }

    public boolean layoutDependsOn(
            CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public boolean onDependentViewChanged(
            CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View view) {}

    public boolean onRequestChildRectangleOnScreen(
            CoordinatorLayout coordinatorLayout,
            View view,
            Rect rect,
            boolean z) {
        return false;
    }

    /**
     * The default declines every nested scroll start request.
     */
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout,
            View view,
            View view2,
            int i,
            int i2) {
        return false;
    }

    public void onStopNestedScroll(
            CoordinatorLayout coordinatorLayout,
            View view,
            View view2,
            int i) {
    }

    public void onNestedScroll(
            CoordinatorLayout coordinatorLayout,
            View view,
            View view2,
            int i,
            int i2,
            int i3,
            int i4,
            int[] iArr) {
        // Adds the second and third int arguments to the two slots of iArr, so iArr needs at least
        // two elements. Example: i2 = 5 and i3 = -3 on {0, 0} give {5, -3}.
        iArr[0] = iArr[0] + i2;
        iArr[1] = iArr[1] + i3;
    }

    public void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout,
            View view,
            View view2,
            int i,
            int i2,
            int[] iArr,
            int i3) {
    }

    public boolean onNestedFling(
            View view, View view2, float f, float f2) {
        return false;
    }

    public Parcelable onSaveInstanceState(View view) {
        // EMPTY_STATE is the shared empty instance from View.BaseSavedState; a subclass returns
        // its own Parcelable to persist data.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void onRestoreInstanceState(
            View view, Parcelable parcelable) {
    }
}
