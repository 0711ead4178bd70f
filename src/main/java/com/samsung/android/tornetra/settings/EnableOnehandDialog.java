/*
 * Hosts a single alert dialog asking to turn on one-handed mode. Its settings and cancel-style
 * buttons each get an OnehandDialogClickListener bound to this activity, with codes 1 and 0. When
 * the dialog is dismissed for any reason, onDismiss finishes the activity.
 */
package com.samsung.android.tornetra.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.samsung.android.tornetra.R;

import app.settings.ui.OnehandDialogClickListener;
import app.gesture.splitscreen.PrivoRaUtils;

public class EnableOnehandDialog extends Activity implements DialogInterface.OnDismissListener {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dialog);
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setNavigationBarColor(0);
        Context applicationContext = getApplicationContext();
        PrivoRaUtils privoRaUtils = PrivoRaUtils.instance;
        // The dialog theme follows the system night setting: when the uiMode bits under mask 48
        // equal 32 it passes theme 4, otherwise 5.
        AlertDialog.Builder negativeButton = new AlertDialog.Builder(this, (applicationContext.getResources().getConfiguration().uiMode & 48) == 32 ? 4 : 5).setTitle(R.string.enable_onehanded_mode).setMessage(R.string.enable_onehanded_mode_description).setPositiveButton(R.string.settings, new OnehandDialogClickListener(this, 1)).setNegativeButton(17039360, new OnehandDialogClickListener(this, 0));
        Dialog create = negativeButton.create();
        // The params object is edited before show(), so the token, dim flag and dim amount are
        // already set when the dialog window is added.
        WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
        attributes.token = null;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.3f;
        create.setOnDismissListener(this);
        create.show();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        finish();
    }
}
