/*
 * Holds the views of one chooser-list row and the entry it shows as plain mutable fields; the
 * constructor only passes the row view to RecyclerView.ViewHolder, so every field starts null
 * until assigned.
 */
package app.privora.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class WidgetItemViewHolder extends RecyclerView.ViewHolder {
   public View divider;
   public ImageView expandIcon;
   public ImageView iconView;
   public LauncherEntry item;
   public TextView titleView;
   public View expandContainer;
   public View rowView;

   public WidgetItemViewHolder(View view) {
      super(view);
   }
}
