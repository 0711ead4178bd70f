package app.widget.popup2;

import android.view.View;
import android.widget.FrameLayout;

import y2.q1_2;

public final class WidgetViewHolder extends q1_2 {
    /**
     * The constructor does not set frame, so the creator must assign it.
     */
    public FrameLayout frame;

    public WidgetViewHolder(View viewItem) {
        super(viewItem);
    }
}
