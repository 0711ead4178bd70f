/*
 * Runs one runtime permission request on behalf of a caller. It reads the ResultReceiver,
 * permission names and request code from its launch intent, snapshots those permissions through
 * PermissionUtils, then asks the system for them. When the result arrives it builds a bundle from
 * the snapshot and the grants, sends it back with the request code, and finishes. A missing
 * receiver or empty permission list ends it at once without a request.
 */
package com.samsung.android.sidegesturepad.permission;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.util.ScreenInfo;

import java.util.ArrayList;
import java.util.Set;

public class PermissionDialogActivity extends AppCompatActivity {

    /**
     * Stays 0 when the intent has no requestCode extra.
     */
    int requestCode = 0;
    private ResultReceiver resultReceiver = null;
    private ArrayList<String> permissionList;
    private Set<String> pendingPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PermissionDialogActivity","onCreate");
        setTheme(ScreenInfo.isNightMode(getApplicationContext()) ? R.style.Theme_PermissionDialogActivityDark : R.style.Theme_PermissionDialogActivity);
        Intent intentGetData = getIntent();

        if (intentGetData.hasExtra("resultReceiver")) {
            resultReceiver = (ResultReceiver) getIntent().getParcelableExtra("resultReceiver");
        }
        if (intentGetData.hasExtra("permissions")) {
            permissionList = intentGetData.getStringArrayListExtra("permissions");
        }
        if (intentGetData.hasExtra("requestCode")) {
            requestCode = intentGetData.getIntExtra("requestCode", 0);
        }

        // Without a receiver nothing could be reported back, and an empty list has nothing to
        // request, so the activity closes without sending a result.
        if (resultReceiver == null || permissionList == null || permissionList.isEmpty()) {
            Log.e("PermissionDialogActivity", "finish RequestPermissionActivity. please check preconditions.");
            finish();
            return;
        }

        // The snapshot is taken before the request and later passed to buildResultBundle together
        // with the grants.
        pendingPermissions = PermissionUtils.snapshotPermissionState(this, permissionList);
        requestPermissions(permissionList.toArray(new String[0]), requestCode);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.resultReceiver != null) {
            Bundle bundle = PermissionUtils.buildResultBundle(this, this.pendingPermissions, permissions, grantResults);
            this.resultReceiver.send(requestCode, bundle);
        }
        finish();
    }
}
