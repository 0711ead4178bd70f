/*
 * Handles the buttons of the one-hand enable dialog activity. A which value of 0 just finishes
 * that activity; any other value tries to open the system one-hand operation settings from the
 * application context, logs if starting it throws, and finishes the activity either way.
 */
package app.settings.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.gesture.splitscreen.PrivoRaUtils;

import com.samsung.android.tornetra.settings.EnableOnehandDialog;

public final class OnehandDialogClickListener implements DialogInterface.OnClickListener {

    public final EnableOnehandDialog dialog;

    public final int which;

    public OnehandDialogClickListener(EnableOnehandDialog enableOnehandDialog, int i) {
        this.which = i;
        this.dialog = enableOnehandDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0:
                this.dialog.finish();
                return;
            default:
                Context applicationContext = this.dialog.getApplicationContext();
                PrivoRaUtils utils = PrivoRaUtils.instance;
                try {
                    Intent intent = new Intent("com.samsung.settings.ONEHAND_OPERATION_SETTING");
                    intent.setFlags(268468224);
                    applicationContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("SGPUtils", "Could not start settings activity");
                }
                this.dialog.finish();
                return;
        }
    }
}
