package cynevik;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gesture.splitscreen.PrivoRaUtils;

public final class ToastWindow
{
    public ToastAnimRunnable showTask;
    public PrivoRaUtils service;
    public boolean isAnimating;
    public boolean isPending;
    public TextView messageView;
    public WindowManager windowManager;
    public boolean isDismissing;
    public LinearLayout rootLayout;
    public Handler handler;
    public ToastAnimRunnable hideTask;
    public boolean isShowing;
    public WindowManager.LayoutParams layoutParams;
    public boolean isHiding;
    
    /**
     * This does nothing unless the toast is showing. isShowing is cleared only after removal
     * succeeds. Both animation flags are always reset, so the guard in ToastAnimRunnable mode 0
     * can pass again.
     */
    public final void hideWindow() {
        final View rootLayout = this.rootLayout;
        if (!this.isShowing) {
            return;
        }
        try {
            rootLayout.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(rootLayout);
            this.isShowing = false;
        }
        catch (Exception ex) {
            Log.d("SGPToastWindow", "Exception inside hideWindow() ");
        }
        this.isAnimating = false;
        this.isDismissing = false;
    }
}
