package app.settings.ui;

import android.content.DialogInterface;

/** Dialog button listener that does nothing. */
public final class NoOpDialogClickListener
        implements DialogInterface.OnClickListener {

    /**
     * Ignores the click; any dismissal is left to the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
