/*
 * Lists the actions an activity offers as rows, one row per entry in the activity's actionValues,
 * with each label taken from actionLabels at the same position. Each bound row shows its label and
 * the icon from settings.getActionIcon, tinted with colorPrimary, and stores the action value as
 * its view tag. All rows share one ActionItemClickListener, which reads that tag back and checks
 * it against the activity's selectedApps and maxItemCount.
 */
package app.teltabex;

import androidx.recyclerview.widget.RecyclerView;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

public final class ActionSettingAdapter extends RecyclerView.Adapter {
   public final SGPTeltaBexConfigActivity activity;
   public final ActionItemClickListener clickListener;

   public ActionSettingAdapter(SGPTeltaBexConfigActivity var1) {
      this.clickListener = new ActionItemClickListener(this);
      this.activity = var1;
   }

   @Override
   public final int getItemCount() {
      // actionLabels is read at the same positions as actionValues, so it must hold at least as
      // many entries.
      return this.activity.actionValues.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder var1, int var2) {
      ActionSettingViewHolder var3 = (ActionSettingViewHolder)var1;
      int var4 = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
      StringBuilder var5 = new StringBuilder();
      var5.append("onBindViewHolder() i=");
      var5.append(var2);
      var5.append(", holder=");
      var5.append(var3);
      Log.d("SGPTeltaBexConfigActivity", var5.toString());
      View var6 = var3.layout;
      SGPTeltaBexConfigActivity var7 = this.activity;
      String var8 = (String)var7.actionValues.get(var2);
      String var9 = (String)var7.actionLabels.get(var2);
      // A null action value, or a holder without a layout, leaves the row unbound.
      if (var8 != null && var6 != null) {
         ((TextView)var6.findViewById(R.id.label)).setText(var9);
         ImageView var10 = (ImageView)var6.findViewById(com.samsung.android.ixsabex.R.id.icon);
         var10.setImageResource(var7.settings.getActionIcon(var8));
         ColorStateList var12 = ColorStateList.valueOf(var7.getResources().getColor(R.color.colorPrimary));
         var10.setImageTintList(var12);
         var6.setOnClickListener(this.clickListener);
         // The tag is the value that ActionItemClickListener reads back as the chosen action.
         var6.setTag(var8);
         // Actions that are already selected are dimmed and cannot be picked again
         boolean var13 = var7.selectedApps.contains(var8);
         var6.setClickable(true ^ var13);
         float var14;
         if (var13) {
            var14 = 0.3F;
         } else {
            var14 = 1.0F;
         }

         var6.setAlpha(var14);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup var1, int var2) {
      int var3 = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
      Log.d("SGPTeltaBexConfigActivity", "onCreateViewHolder()");
      // Rows are inflated with the activity's appContext and not attached here; RecyclerView adds
      // them to the parent itself.
      RelativeLayout var4 = (RelativeLayout)LayoutInflater.from(this.activity.appContext).inflate(R.layout.fast_action_setting_action_item, var1, false);
      return new ActionSettingViewHolder(var4);
   }
}
