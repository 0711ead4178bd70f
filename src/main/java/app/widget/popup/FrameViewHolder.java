/*
 * RecyclerView view holder with a FrameLayout field that the constructor leaves null until a
 * caller assigns it.
 */
package app.widget.popup;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;


public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;

    public FrameViewHolder(View view) {
        super(view);
    }
}
