/*
 * Holds the state of a floating context menu window and the ways it closes and acts on items.
 * hideWindowAnim starts a 250 ms animation and posts HideRunnable mode 0, which clears animating
 * and calls hideWindow. hideWindow removes the view and detaches the adapter. The animating and
 * longClicked flags are shared with ItemClickListener, which calls performItem only when both are
 * false. performItem either posts a delayed DispatchTask or hands the key to sendShortcut, which
 * posts it on the utils handler.
 */
package cynevik;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.miniaction.SGPContextMenuView;

import app.gesture.controller.ViewUtils;
import app.dispatch.RunnableDispatcher;
import app.teltabex.DispatchTask;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.ContextMenuItem;
import gesture.ShortcutKeyRunnable;
import app.gesture.splitscreen.PrivoRaUtils;

public final class ContextMenuWindow {

    public Context context;
    public WindowManager windowManager;
    public Handler handler;
    public SGPContextMenuView view;
    public ContextMenuDataManager dataManager;
    public WindowManager.LayoutParams params;
    public PrivoRaUtils utils;
    public Point beginPoint;
    public Point endPoint;
    public float touchX;
    public float touchY;
    public ContextMenuItem selectedItem;
    public boolean showing;
    public boolean animating;
    public HideRunnable hideTask;
    public RunnableDispatcher pendingAction;
    public int pendingKeyCode;
    public int selectedIndex;
    public boolean longClicked;
    public int position;

    /**
     * Does nothing unless showing. The cleanup after the try runs even when removal throws, so
     * animating is reset and the adapter is detached either way.
     */
    public void hideWindow() {
        WindowManager manager;
        SGPContextMenuView container = view;
        if( showing ) {
            try {
                container.setVisibility(View.GONE);
                manager = windowManager;
                manager.removeViewImmediate(container);
                showing = false;
            } catch(Exception ex) {
                Log.d("e", "Exception inside hideWindow() ");
            }
            animating = false;
            RecyclerView recyclerView = container.listView;
            if( recyclerView != null ) {
                // Detaching the adapter lets RecyclerView drop its bound rows; the view's adapter
                // field is cleared too, so a new adapter must be set before the menu is shown
                // again.
                recyclerView.setAdapter(null);
            }
            container.adapter = null;
        } else {
            return;
        }
    }

    public void hideWindowAnim() {
        Log.d("e", "hideWindowAnim() isShowing()=" + showing + ", mAnimationRunning=" + animating);

        // Runs once per hide: animating blocks repeats and item clicks until HideRunnable
        // mode 0 clears it.
        if( showing && !animating ) {
            animating = true;
            SGPContextMenuView view = this.view;
            if( view.container != null ) {
                View container = view.container;
                // The pivot is set to the container's centre so the animation is centred on it.
                // For example, a 400 x 200 container gets pivot 200, 100.
                float pivotX = container.getWidth() / 2f;
                view.container.setPivotX(pivotX);
                View container2 = view.container;
                float pivotY = container2.getHeight() / 2f;
                view.container.setPivotY(pivotY);
                LinearLayout container3 = view.container;
                long duration = 250;
                // Calls animateLayout with 0f, 0f, 0f and runs it for 250 ms. This matches the
                // delay posted below, so the window is removed once the animation ends.
                ViewUtils.runAnimation(ViewUtils.animateLayout(container3, 0f, 0f, 0f), duration);
            }
            Handler handler = this.handler;
            HideRunnable runnable = new HideRunnable(this, 0);
            long millis = 250;
            // A new HideRunnable is posted each time. hideTask is not used here, so removing
            // callbacks for hideTask does not cancel this one.
            handler.postDelayed(runnable, millis);
        } else {
            return;
        }
    }

    public final void performItem(ContextMenuItem item) {
        // An item with key code 1004 goes to DispatchTask mode 4 after a 250 ms delay. Every other
        // item is sent at once as a shortcut key.
        if (item.keyCode == 1004) {
            handler.postDelayed(new DispatchTask(this, 4, item), 250L);
        } else {
            sendShortcut(item);
        }
    }

    /**
     * Posts the key to utils.handler instead of sending it inline; modifier flags are read from
     * the item when the runnable is built.
     */
    public final void sendShortcut(ContextMenuItem extra) {
        int key = extra.keyCode;
        StringBuilder sb = new StringBuilder();
        String str = sb.append("sendShortcutKey() key=").append(key).append(", ctrl=")
                .append(extra.hasCtrl()).append(", alt=").append(extra.hasAlt())
                .append(", shift=")
                .append(extra.hasShift())
                .toString();
        Log.i("e", str);

        PrivoRaUtils utils = this.utils;
        // The ctrl, alt and shift flags are read again here, so they are the values at the time of
        // posting and not those logged above.
        ShortcutKeyRunnable runnable = new ShortcutKeyRunnable(utils, key, extra.hasCtrl(), extra.hasAlt(), extra.hasShift());
        utils.handler.post(runnable);
    }

}
