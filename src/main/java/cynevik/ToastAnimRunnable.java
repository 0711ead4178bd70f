package cynevik;

import android.os.Handler;
import android.widget.TextView;

import app.gesture.controller.ViewUtils;

/**
 * Mode 0 starts the toast's hide animation, and mode 1 finishes the hide. Any other mode only
 * clears the animation flag.
 */
public final class ToastAnimRunnable implements Runnable
{
    public final int mode;
    public final ToastWindow toastWindow;
    
    @Override
    public final void run() {
        switch (this.mode) {
			default: {
				this.toastWindow.isAnimating = false;
				return;
			}
			case 1: {
				this.toastWindow.isAnimating = false;
				this.toastWindow.hideWindow();
				return;
			}
			case 0: {
				final ToastWindow toastWindow = this.toastWindow;
				final ToastAnimRunnable hideTask = toastWindow.hideTask;
				final Handler handler = toastWindow.handler;
				final TextView textView = toastWindow.messageView;
				// Shrinks and fades the message, then runs the hide task after the animation
				if (toastWindow.isShowing && !toastWindow.isAnimating) {
					// The pivot is centred so the text shrinks toward its middle.
					textView.setPivotX(textView.getWidth() / 2.0f);
					textView.setPivotY(textView.getHeight() / 2.0f);
					ViewUtils.runAnimation(textView.animate().scaleX(0.5f).scaleY(0.5f).alpha(0.0f), 150L);
					toastWindow.isAnimating = true;
					toastWindow.isDismissing = true;
					// Removing first leaves at most one pending hide task.
					handler.removeCallbacks(hideTask);
					handler.postDelayed(hideTask, 150L);
				}
				return;
			}
		}
    }
    
    public ToastAnimRunnable(final ToastWindow toastWindow, final int mode) {
        this.mode = mode;
        this.toastWindow = toastWindow;
    }
}
