/*
 * Row view holder whose public fields are not set by its constructor; ExpandToggleListener reads
 * group, expandIcon and expandContainer from it when a group row is toggled.
 */
package app.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class WidgetItemHolder extends RecyclerView.ViewHolder {
    public ImageView expandIcon;
    public View expandContainer;
    public WidgetGroup group;
    public ImageView previewImage;
    public View rowView;
    public TextView titleText;

    public WidgetItemHolder(View view) {
        super(view);
    }
}
