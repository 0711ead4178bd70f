/*
 * Handles the click on the permission welcome screen, choosing a path by the start type the
 * activity holds. From the option menu it only closes. From the main activity it opens
 * usage-access settings when PrivoRaUtils.isUsageStatsIgnored reports true, then closes. Otherwise
 * it builds a PermissionRequest, takes a request code from the shared counter, and launches
 * PermissionDialogActivity for the Bluetooth-connect permission if it is not granted, passing a
 * PermissionResultReceiver that later gets the outcome. Every path ends by finishing the welcome
 * activity.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.samsung.android.tornetra.settings.permission.PermissionDialogActivity;
import com.samsung.android.tornetra.settings.permission.PermissionWelcomeActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;
import app.view.ViewUtils;
import tornetra.util.AppUtils;

public final class PermissionClickListener implements View.OnClickListener {
   public final PermissionWelcomeActivity activity;

   public PermissionClickListener(PermissionWelcomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // This check runs before the start-type branches, so the completion flag is stored on every
      // path whenever isChina2 is true.
      if(this.activity.mSettings.isChina2()) {
         AppUtils.putPrefBoolean(this.activity.getApplicationContext(), "permission_check_completed", true);
      }

      PermissionWelcomeActivity welcome = this.activity;
      if("FROM_OPTION_MENU".equals(welcome.mStartType)) {
         welcome.finish();
      } else {
         welcome = this.activity;
         if("FROM_MAIN_ACTIVITY".equals(welcome.mStartType)) {
            if(PrivoRaUtils.isUsageStatsIgnored(welcome.getApplicationContext())) {
               Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
               intent.addFlags(268468224);
               this.activity.startActivity(intent);
            }

            this.activity.finish();
         } else {
            Context context = this.activity.getApplicationContext();
            PermissionRequest request = new PermissionRequest();
            request.listener = null;
            ArrayList missing = new ArrayList<>();
            request.permissions = new ArrayList<>();
            int requestCode;
            // The counter is read and incremented under the shared lock so concurrent requests get
            // distinct codes; the first request gets 0 and leaves the counter at 1.
            synchronized(PermissionRequest.lock) {
               requestCode = PermissionRequest.requestCounter;
               PermissionRequest.requestCounter = PermissionRequest.requestCounter.intValue() + 1;
            }

            Reference contextRef = new WeakReference<>(context);
            request.listener = new ViewUtils();
            // checkSelfPermission returns -1 when the permission is denied; only then is the
            // permission added to the missing list, otherwise the grant is just logged.
            if(((Context)contextRef.get()).checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == -1) {
               missing.add("android.permission.BLUETOOTH_CONNECT");
            } else {
               Log.d("Permissions", "already granted:android.permission.BLUETOOTH_CONNECT");
            }

            // When nothing is missing, no dialog is launched, but the activity still finishes
            // below.
            if(!missing.isEmpty()) {
               context = (Context)contextRef.get();
               if(context instanceof Activity && ((Activity)context).isFinishing()) {
                  Log.e("Permissions", "failed to requestPermission due to activity finishing");
               } else {
                  // new Handler() needs a Looper on the current thread, so one is prepared if
                  // absent before the receiver is built.
                  if(Looper.myLooper() == null) {
                     Looper.prepare();
                  }

                  PermissionResultReceiver receiver = new PermissionResultReceiver(request, new Handler());
                  // The dialog gets the missing names, the request code and the receiver as
                  // extras; the receiver's onReceiveResult reacts to the rejected lists it sends
                  // back.
                  context.startActivity((new Intent(context, PermissionDialogActivity.class)).setFlags(268435456).putExtra("permissions", missing).putExtra("requestCode", requestCode).putExtra("resultReceiver", receiver));
               }
            }

            this.activity.finish();
         }

      }
   }
}
