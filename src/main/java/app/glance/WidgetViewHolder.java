package app.glance;

import android.view.View;
import android.widget.FrameLayout;

import app.recyclerview.ViewHolderBase;

public final class WidgetViewHolder extends ViewHolderBase {

    /**
     * Not set by the constructor; stays null until assigned.
     */
    public FrameLayout emptyView;

    public WidgetViewHolder(View view) {
        super(view);
    }
}
