/*
 * Lets keyboard keys pick the function dialog's checked row. On the named keys it builds a fresh
 * row view for checkedIndex through the adapter, whose getView tags it with the action key, and
 * passes it to the adapter's onClick, which stores or launches the action and dismisses the
 * dialog. The event is never consumed, as every path returns false.
 */
package app.settings.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class SwipeDialogKeyListener implements DialogInterface.OnKeyListener {

    public final FunctionTypeDialog dialog;

    public SwipeDialogKeyListener(FunctionTypeDialog swipeFunctionTypeDialog) {
        this.dialog = swipeFunctionTypeDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == 1) {
            FunctionTypeDialog functionTypeDialog = this.dialog;
            int checkedIndex = functionTypeDialog.checkedIndex;
            // Enter or space on key up acts as a click on the checked item
            if (checkedIndex >= 0 && (i == 66 || i == 62)) {
                functionTypeDialog.adapter.onClick(functionTypeDialog.adapter.getView(checkedIndex, (View) null, (ViewGroup) null));
                return false;
            }
        }
        return false;
    }
}
