/*
 * Handles a click for a switcher view in one of two ways, chosen by the mode given at
 * construction. Both paths reach the view's window controller and end by hiding it with animation.
 */
package app.fentedor;

import android.util.Log;
import android.view.View;

import app.gesture.splitscreen.PrivoRaUtils;

import com.samsung.android.tornetra.fentedor.SGPFenteDorView;

final public class FenteDorClickListener implements View.OnClickListener {
    public final int mode;
    public final SGPFenteDorView switcher;


    public FenteDorClickListener(SGPFenteDorView view, int mode) {
        this.mode = mode;
        this.switcher = view;
    }//FenteDorClickListener

    @Override
    final public void onClick(View nullableView) {
        final int mode = this.mode;
        final SGPFenteDorView view = this.switcher;

        // Mode 0 calls removeAllTasks on the locked task manager before hiding. Every other mode
        // value, not only 1, starts the finder with the controller's context instead.
        switch(mode) {
            case  0: {
                final FenteDorWindow controller = view.window;
                Log.i("SGPFenteDorWindow", "onCloseAllClicked()");
                controller.lockedTaskManager.removeAllTasks();
                controller.hideWindowAnimated();
                break;
            }//onCloseAllClicked
            default: {
                final FenteDorWindow controller = view.window;
                Log.i("SGPFenteDorWindow", "onSearchClicked()");
                PrivoRaUtils.startFinder(controller.context);
                controller.hideWindowAnimated();
                break;
            }//onSearchClicked
        }//switch
        return;
    }//onClick
}
