/*
 * Routes clicks from the widget chooser list by action code: action 0 treats the clicked view's
 * tag as a launcher activity and starts its create-shortcut flow for a result, while any other
 * code hands the view to the adapter's shared click handler.
 */
package app.privora.adapter;

import app.ui.LogUtils;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetChooserActivity;

public final class ChooserClickListener implements View.OnClickListener {
   public final int action;
   public final GlanceWidgetChooserAdapter adapter;

   public ChooserClickListener(GlanceWidgetChooserAdapter adapter, int action) {
      this.action = action;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         // The tag must be a LauncherActivityInfo here, otherwise the cast throws.
         LauncherActivityInfo info = (LauncherActivityInfo) view.getTag();
         SGPGlanceWidgetChooserActivity activity = this.adapter.activity;
         activity.settingsManager.hideKeyboard();
         // A null component skips both storing the selection and the launch, so the click only
         // hides the keyboard.
         if(info.getComponentName() != null) {
            // The flattened component name is stored on the activity before the launch, so it is
            // already set when any result comes back.
            activity.selectedPackageName = info.getComponentName().flattenToShortString();
            Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
            intent.setComponent(info.getComponentName());
            try {
               activity.startActivityForResult(intent, R.id.REQUEST_CREATE_SHORTCUT);
            } catch (Exception e) {
               LogUtils.logError("Failed to startActivity() e=", e, "SGPGlanceWidgetChooserActivity");
            }
         }

         return;
      }
      default:
         GlanceWidgetChooserAdapter.handleClick(this.adapter, view);
      }
   }
}
