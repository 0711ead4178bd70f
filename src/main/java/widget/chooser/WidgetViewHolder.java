/*
 * RecyclerView holder that caches a chooser row's views and its WidgetTreeNode; all fields start
 * null because the constructor only passes itemView up.
 */
package widget.chooser;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class WidgetViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public WidgetTreeNode rowItem;
    public ImageView thumbnail;
    public TextView titleText;
    public ImageView toggleIcon;
    public View toggleArea;

    public WidgetViewHolder(final View itemView) {
        super(itemView);
    }
}
