package app.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


/**
 * Adds nothing to RecyclerView.ViewHolder beyond taking the row view.
 */
public final class WidgetHolder extends RecyclerView.ViewHolder {
    public WidgetHolder(View view) {
        super(view);
    }
}
