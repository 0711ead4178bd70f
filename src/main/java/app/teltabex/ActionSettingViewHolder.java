/*
 * Holds one inflated action row for ActionSettingAdapter and exposes its RelativeLayout root as
 * layout, so that bind code can find the label and icon views.
 */
package app.teltabex;

import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;


import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

public final class ActionSettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final RelativeLayout layout;
   public ActionSettingViewHolder(RelativeLayout var1) {
      super(var1);
      this.layout = var1;
   }

   /**
    * Only logs the id of the clicked view.
    */
   @Override
   public void onClick(View var1) {
      int var2 = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
      StringBuilder var3 = new StringBuilder();
      var3.append("onClick() id=");
      var3.append(var1.getId());
      var3.append(", v=");
      var3.append(var1);
      Log.i("SGPTeltaBexConfigActivity", var3.toString());
   }
}
