package app.teltabex;

import android.view.View;
import android.widget.FrameLayout;

import recycler.ViewHolderBase;

/**
 * frame is not set by the constructor and stays null until assigned.
 */
public final class FrameViewHolder extends ViewHolderBase {
    public FrameLayout frame;

    public FrameViewHolder(View itemView) {
        super(itemView);
    }
}
