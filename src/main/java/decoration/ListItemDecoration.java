/*
 * Reads the theme's listDivider drawable once at construction. onDraw then paints it as a strip
 * under each attached child but the last, spanning the list inside its horizontal padding.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below every row of a settings list except the last one.
 */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public ListItemDecoration(Context context) {
        // The drawable is taken before recycle() releases the array; a theme without the attribute
        // leaves divider null.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        // Stopping at count - 1 skips the last child, so zero or one child draws nothing.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            // A drawable with no intrinsic height, such as a ColorDrawable's -1, is drawn 1 px
            // tall.
            int height = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
            divider.setBounds(left, top, right, top + height);
            divider.draw(canvas);
        }
    }
}
