package app.widget.popup;

import android.view.View;
import android.widget.FrameLayout;

import recycler.ViewHolderBase;

/**
 * The constructor does not set frame, so it stays null until it is assigned.
 */
public final class FrameViewHolder extends ViewHolderBase {
    public FrameLayout frame;

    public FrameViewHolder(View view) {
        super(view);
    }
}
