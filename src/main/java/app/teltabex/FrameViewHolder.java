package app.teltabex;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;


/**
 * frame is not set by the constructor and stays null until assigned.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;

    public FrameViewHolder(View itemView) {
        super(itemView);
    }
}
