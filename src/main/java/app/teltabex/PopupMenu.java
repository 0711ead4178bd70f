/*
 * Keeps the overlay menu window built and shown by LongClickHandler. The attached, animating and
 * hiding flags together decide whether a show or hide may start. Hiding takes two steps: hide
 * animates the container out over 200 ms, then a PopupRunnable of kind 0 removes the window.
 */
package app.teltabex;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;

public final class PopupMenu {
    public LinearLayout container;
    public MenuClickListener itemClickListener;
    public TeltaBexPresenter callback;
    public Handler handler;
    public WindowManager windowManager;
    public PrivoRaUtils settings;
    public WindowManager.LayoutParams layoutParams;
    public boolean attached;
    public boolean animating;
    public boolean hiding;
    public FrameLayout popupView;

    public final void hide() {
        // Returns early while a hide is running or when nothing is attached, so repeated taps
        // queue only one removal.
        if (this.hiding || !this.attached) {
            return;
        }
        this.hiding = true;
        ViewUtils.runAnimation(ViewUtils.animateLayout(this.container, 0.0f, 0.0f, 0.0f), 200L);
        this.handler.postDelayed(new PopupRunnable(this, 0), 200L);
    }

    public final void bindMenuItem(TeltaBexItem teltaBexItem, int viewId, int textRes, int iconRes) {
        LinearLayout linearLayout = (LinearLayout) this.popupView.findViewById(viewId);
        if (linearLayout == null) {
            return;
        }
        // The row is tagged with the item so MenuClickListener can read it on tap; a layout
        // without viewId is skipped silently.
        linearLayout.setTag(teltaBexItem);
        ((TextView) linearLayout.findViewById(R.id.menu_text)).setText(textRes);
        ((ImageView) linearLayout.findViewById(R.id.menu_icon)).setImageResource(iconRes);
        linearLayout.setOnClickListener(this.itemClickListener);
    }
}
