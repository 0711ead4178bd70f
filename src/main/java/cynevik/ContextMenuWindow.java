package cynevik;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.miniaction.SGPContextMenuView;

import app.gesture.controller.ViewUtils;
import app.dispatch.RunnableDispatcher;
import app.gesture.splitscreen.ContextMenuDataManager;
import gesture.ContextMenuItem;
import gesture.ShortcutKeyRunnable;
import app.gesture.splitscreen.PrivoRaUtils;

public final class ContextMenuWindow {

    public Context context;
    public WindowManager windowManager;
    public Handler handler;
    public SGPContextMenuView menuView;
    public ContextMenuDataManager volumeWindow;
    public WindowManager.LayoutParams layoutParams;
    public PrivoRaUtils service;
    public Point startPoint;
    public Point endPoint;
    public float downX;
    public float downY;
    public ContextMenuItem selectedItem;
    public boolean showing;
    public boolean animationRunning;
    public HideRunnable hideRunnable;
    public RunnableDispatcher pendingAction;
    public int pendingKeyCode;
    public int selectedIndex;
    public boolean longClicked;

    /**
     * If removal throws, showing stays true, but the flag and the adapter are cleared anyway. Does
     * nothing when not showing.
     */
    public void hideWindow() {
        WindowManager manager;
        SGPContextMenuView container = menuView;
        if( showing ) {
            try {
                container.setVisibility(8);
                manager = windowManager;
                // removeViewImmediate detaches synchronously, so showing is cleared only once it
                // has succeeded.
                manager.removeViewImmediate(container);
                showing = false;
            } catch(Exception ex) {
                Log.d("e", "Exception inside hideWindow() ");
            }
            animationRunning = false;
            RecyclerView recyclerView = container.recyclerView;
            if( recyclerView != null ) {
                recyclerView.setAdapter(null);
            }
            container.adapter = null;
        } else {
            return;
        }
    }

    public void hideWindowAnim() {
        Log.d("e", "hideWindowAnim() isShowing()=" + showing + ", mAnimationRunning=" + animationRunning);

        // Runs once per hide: animationRunning blocks repeats and item clicks until HideRunnable
        // mode 0 clears it.
        if( showing && !animationRunning ) {
            animationRunning = true;
            SGPContextMenuView menuView = this.menuView;
            if( menuView.container != null ) {
                View container = menuView.container;
                // Pivot sits at the centre; for example, 300 x 200 gives (150, 100).
                float pivotX = container.getWidth() / 2f;
                menuView.container.setPivotX(pivotX);
                View container2 = menuView.container;
                float pivotY = container2.getHeight() / 2f;
                menuView.container.setPivotY(pivotY);
                View container3 = menuView.container;
                long duration = 250;
                ViewUtils.runAnimation(ViewUtils.animateLayout(container3, 0f, 0f, 0f), duration);
            }
            Handler handler = this.handler;
            // Removal is posted after 250 ms to match the animation. It still happens when
            // container is null and nothing animates.
            HideRunnable runnable = new HideRunnable(this, 0);
            long millis = 250;
            handler.postDelayed(runnable, millis);
        } else {
            return;
        }
    }

    /**
     * Posts the key to service.handler instead of sending it inline; modifier flags are read from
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

        PrivoRaUtils service = this.service;
        ShortcutKeyRunnable runnable = new ShortcutKeyRunnable(service, key, extra.hasCtrl(), extra.hasAlt(), extra.hasShift());
        service.handler.post(runnable);
    }

}
