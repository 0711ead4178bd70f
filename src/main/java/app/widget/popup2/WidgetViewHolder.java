/*
 * RecyclerView holder with a FrameLayout field that the constructor leaves unset.
 */
package app.widget.popup2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;


public final class WidgetViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;

    public WidgetViewHolder(View viewItem) {
        super(viewItem);
    }
}
