/*
 * Shows a confirmation AlertDialog about enabling the bottom handler from an otherwise empty
 * activity. onCreate builds the dialog with the app name inserted into its message, OK and Cancel
 * handlers and a dimmed background, then shows it. Because dismissing the dialog finishes the
 * activity, the activity lives exactly as long as the dialog.
 */
package com.samsung.android.sidegesturepad.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import com.samsung.android.sidegesturepad.R;

public class UseBottomHandlerDialog extends Activity implements DialogInterface.OnDismissListener {

    Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        setContentView(R.layout.activity_dialog);

        // Lets the window paint behind the system bars so the transparent navigation bar shows the
        // content beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        String bottomHandlerDesc = appContext.getString(R.string.enable_bottom_desc,
                appContext.getString(R.string.app_name));
        AlertDialog alertDialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.enable_bottom_title)
                .setMessage(bottomHandlerDesc)
                .setPositiveButton(android.R.string.ok, new PositiveListener(this))
                .setNegativeButton(android.R.string.cancel, new NegativeListener(this)).create();

        // The dialog's own window attributes are edited in place after create and before show,
        // adding a 30 percent dim behind it.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.token = null;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.3f;

        // Closing the dialog by any route, including the buttons or the back key, reaches
        // onDismiss and ends the activity.
        alertDialog.setOnDismissListener(this);
        alertDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        finish();
    }

}
