package app.privora.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y2.ViewHolderBase;

public final class WidgetItemViewHolder extends ViewHolderBase {
   public View divider;
   public ImageView expandIcon;
   public ImageView iconView;
   /**
    * The entry bound to this row. GroupToggleListener finds the row's list position through it.
    */
   public LauncherEntry item;
   public TextView titleView;
   public View expandContainer;

   public WidgetItemViewHolder(View view) {
      super(view);
   }
}
