/*
 * Requests the runtime permissions named in the launching intent and reports the outcome through
 * the caller's ResultReceiver. onCreate reads the receiver, the permission list and the request
 * code from the extras. Before requesting, it captures the subset that PermissionRejectionFilter
 * keeps. onRequestPermissionsResult sorts the denied permissions into a rejected list and a
 * never-ask list, sends them with the request code, and finishes. The activity therefore lives
 * only for one request round.
 */
package com.samsung.android.tornetra.settings.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.samsung.android.tornetra.R;

import androidx.appcompat.app.AppCompatActivity;

import permission.PermissionRejectionFilter;

import java.util.ArrayList;
import java.util.Set;
import java.util.stream.Collectors;

import app.gesture.splitscreen.PrivoRaUtils;

public class PermissionDialogActivity extends AppCompatActivity {
    public ArrayList mPermissions;
    /**
     * Captured before the dialog appears; used afterwards to decide which denials count as
     * never-ask.
     */
    public Set<String> mRationalePermissions;
    public ResultReceiver mResultReceiver = null;
    public int mRequestCode = 0;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("PermissionDialogActivity", "onCreate");
        Context applicationContext = getApplicationContext();
        PrivoRaUtils settings = PrivoRaUtils.instance;
        // Dark theme when the system night mode is on
        setTheme((applicationContext.getResources().getConfiguration().uiMode & 0x30) == 32 ? R.style.Theme_PermissionDialogActivityDark : R.style.Theme_PermissionDialogActivity);
        Intent intent = getIntent();
        if (intent.hasExtra("resultReceiver")) {
            this.mResultReceiver = (ResultReceiver) getIntent().getParcelableExtra("resultReceiver");
        }
        if (intent.hasExtra("permissions")) {
            this.mPermissions = intent.getStringArrayListExtra("permissions");
        }
        if (intent.hasExtra("requestCode")) {
            this.mRequestCode = intent.getIntExtra("requestCode", 0);
        }
        // With no receiver or no permissions there is nothing to report to or ask, so the activity
        // finishes without sending any result.
        if (this.mResultReceiver == null || this.mPermissions == null || this.mPermissions.isEmpty()) {
            Log.e("PermissionDialogActivity", "finish RequestPermissionActivity. please check preconditions.");
            finish();
        } else {
            ArrayList arrayList = this.mPermissions;
            this.mRationalePermissions = (arrayList == null || arrayList.isEmpty()) ? null : (Set) this.mPermissions.stream().filter(new PermissionRejectionFilter(0, this)).collect(Collectors.toSet());
            // The request code comes back as the first argument of onRequestPermissionsResult and
            // is passed on as the receiver's result code.
            requestPermissions((String[]) this.mPermissions.toArray(new String[0]), this.mRequestCode);
        }
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        if (this.mResultReceiver != null) {
            Set<String> set = this.mRationalePermissions;
            Bundle bundle = null;
            ArrayList<String> rejectedList = null;
            // When either array is empty, as with an interrupted request, the bundle stays null
            // and the receiver gets a null bundle.
            if (permissions.length != 0 && grantResults.length != 0) {
                ArrayList<String> neverAskList = null;
                for (int index = 0; index < grantResults.length; index++) {
                    // -1 is PackageManager.PERMISSION_DENIED.
                    if (grantResults[index] == -1) {
                        if (rejectedList == null) {
                            rejectedList = new ArrayList<>();
                        }
                        rejectedList.add(permissions[index]);
                        // A permission counts as never-ask when it was in the captured set but,
                        // now that it is denied, the system no longer offers a rationale.
                        if (set != null && set.contains(permissions[index]) && !shouldShowRequestPermissionRationale(permissions[index])) {
                            if (neverAskList == null) {
                                neverAskList = new ArrayList<>();
                            }
                            neverAskList.add(permissions[index]);
                        }
                    }
                }
                // A non-null bundle with no lists means every permission was granted. For [A, B]
                // with results [0, -1], where B was captured and shows no rationale now, both
                // lists hold only B.
                bundle = new Bundle();
                if (rejectedList != null) {
                    bundle.putStringArrayList("rejectedList", rejectedList);
                }
                if (neverAskList != null) {
                    bundle.putStringArrayList("neverAskList", neverAskList);
                }
            }
            this.mResultReceiver.send(i, bundle);
        }
        // Finishes whether or not a receiver was present.
        finish();
    }
}
