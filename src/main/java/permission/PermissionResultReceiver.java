/*
 * Reacts to the permission dialog's result bundle. If the rejected list is non-empty and the
 * request has a listener, it shows a permission-denied toast. A null bundle is only logged.
 */
package permission;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;

public final class PermissionResultReceiver extends ResultReceiver {
   public final PermissionRequest request;

   public PermissionResultReceiver(PermissionRequest request, Handler handler) {
      super(handler);
      this.request = request;
   }

   @Override
   public final void onReceiveResult(int resultCode, Bundle resultData) {
      if(resultData == null) {
         Log.e("Permissions", "resultData is null.");
      } else {
         ArrayList<String> rejected = resultData.getStringArrayList("rejectedList");
         if(rejected != null && !rejected.isEmpty()) {
            ArrayList neverAsk = resultData.getStringArrayList("neverAskList");
            PermissionRequest request = this.request;
            // Rejected names are appended to the never-ask list, and names present in the
            // request's own list are then removed using filter mode 1; the toast follows in both
            // branches.
            if(neverAsk != null && !neverAsk.isEmpty()) {
               neverAsk.addAll(rejected);
               neverAsk.removeIf(new PermissionRejectionFilter(1, this));
               if(request.listener != null) {
                  PrivoRaUtils.instance.showToastResource(R.string.permission_denied, false, true);
               }
            } else if(request.listener != null) {
               PrivoRaUtils.instance.showToastResource(R.string.permission_denied, false, true);
            }
         }

      }
   }
}
