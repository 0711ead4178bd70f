/*
 * Recycler row holder whose emptyView field starts null until some caller assigns it.
 */
package app.glance;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;


public final class WidgetViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout emptyView;

    public WidgetViewHolder(View view) {
        super(view);
    }
}
