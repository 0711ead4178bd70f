/*
 * Closes the screen magnifier on a click. Unless a scale gesture is active, it resets the display
 * scale to 1 with zero offsets and then hides the MagnifierWindow reached through the view's
 * magnifier delegate.
 */
package cynevik;

import android.util.Log;
import android.view.View;

import com.samsung.android.tornetra.miniaction.SGPScreenMagnifierView;

import app.teltabex.DelegateAdapter;
import app.gesture.window.WindowManagerWrapper;

public final class MagnifierClickListener implements View.OnClickListener {

    public final SGPScreenMagnifierView magnifierView;

    public MagnifierClickListener(SGPScreenMagnifierView view) {
        this.magnifierView = view;
    }

    public void onClick(View v) {
        Log.i("SGPScreenMagnifierView", "onClick()");
        SGPScreenMagnifierView magnifierView = this.magnifierView;
        // Clicks that arrive during a scale gesture are ignored, so a pinch does not close the
        // magnifier.
        if( !magnifierView.scaleActive ) {
            DelegateAdapter magnifier = magnifierView.magnifier;
            WindowManagerWrapper manager = WindowManagerWrapper.getInstance();
            // This assumes the delegate's target is a MagnifierWindow; any other target throws
            // ClassCastException.
            MagnifierWindow container = (MagnifierWindow)magnifier.target;
            // The display scale is reset here, and hideWindow resets it again when the window is
            // showing.
            manager.setDisplayScale(container.pivot, 1.0f, 0.0f, 0.0f);
            container.hideWindow();
        }
    }

}
