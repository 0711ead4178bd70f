/*
 * Dialog button listener that always finishes the settings activity. Action 0 just finishes; any
 * other value first opens the system app-details screen for this app.
 */
package app.settings.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.tornetra.settings.SGPSettingsActivity;

/** Dialog button actions: close the settings screen, or open the app's details page first. */
public final class SettingsDialogClickListener
        implements DialogInterface.OnClickListener {

    public final int action;
    public final SGPSettingsActivity activity;

    public SettingsDialogClickListener(SGPSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                // The data is a package: URI built from the activity's own package name. finish()
                // runs straight after startActivity, so the settings screen is not left beneath
                // the details page.
                activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())));
                activity.finish();
                break;
        }
    }
}
