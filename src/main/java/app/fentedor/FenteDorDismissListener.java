/*
 * Resets the switcher view's dialog state when a popup window is dismissed, then schedules the
 * window to hide.
 */
package app.fentedor;

import android.view.View;
import android.widget.PopupWindow;

import com.samsung.android.tornetra.fentedor.SGPFenteDorView;

final public class FenteDorDismissListener implements PopupWindow.OnDismissListener {
    public final View anchor;
    public final SGPFenteDorView switcherView;


    public FenteDorDismissListener(SGPFenteDorView view, View anchor) {
        this.switcherView = view;
        this.anchor = anchor;
    }//FenteDorDismissListener

    @Override
    final public void onDismiss() {
        final SGPFenteDorView view = this.switcherView;
        final View anchor = this.anchor;
        SGPFenteDorView mView4 = view;
        View mAnchor2 = anchor;

        mView4.removeView(mAnchor2);
        mView4.dialogShowing = false;
        mView4.helper = null;
        // Hiding is posted only after the anchor is removed and dialogShowing and helper are
        // cleared, with a 15000 ms delay.
        view.window.postHideDelayed(15000);
    }//onDismiss
}
