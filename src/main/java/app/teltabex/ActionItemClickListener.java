/*
 * Handles taps on the action rows of ActionSettingAdapter by reading the action value stored in
 * the row's tag. If the activity's selected list is full it shows a toast; otherwise it disables
 * the row and dispatches the value after a delay.
 */
package app.teltabex;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

public final class ActionItemClickListener implements View.OnClickListener {
   public final ActionSettingAdapter adapter;

   public ActionItemClickListener(ActionSettingAdapter var1) {
      this.adapter = var1;
   }

   @Override
   public void onClick(View var1) {
      SGPTeltaBexConfigActivity var2 = this.adapter.activity;
      if (var1 != null && var1.getTag() != null) {
         String var3 = (String)var1.getTag();
         int var4 = var2.selectedApps.size();
         int var5 = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
         StringBuilder var6 = new StringBuilder();
         var6.append("onClick() item=");
         var6.append(var3);
         var6.append(", size=");
         var6.append(var4);
         var6.append(", v=");
         var6.append(var1);
         Log.i("SGPTeltaBexConfigActivity", var6.toString());
         // Full means selectedApps.size() has reached maxItemCount. For example, with a max of 4
         // and 4 already selected, only the toast is shown and nothing is dispatched.
         if (var4 >= var2.maxItemCount) {
            var2.settings.showToastResource(R.string.fast_action_cannot_add_action, true, false);
         } else {
            // Disabling the row first stops further clicks on it during the 300 ms before
            // DispatchTask mode 0 runs with the tag value.
            var1.setEnabled(false);
            (new Handler()).postDelayed(new DispatchTask(this, 0, var3), 300L);
         }

      }
   }
}
