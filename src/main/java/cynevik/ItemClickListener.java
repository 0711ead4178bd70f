package cynevik;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.teltabex.DispatchTask;
import gesture.ContextMenuItem;

public final class ItemClickListener implements View.OnClickListener {

    public final ContextMenuAdapter owner;

    public ItemClickListener(ContextMenuAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if( v == null || v.getTag() == null )
            return;

        ContextMenuItem extra = (ContextMenuItem)v.getTag();
        ContextMenuWindow contextMenuWindow = owner.menuView.menuController;

        Handler handler = contextMenuWindow.handler;
        Log.d("e", "onListClicked() item=" + extra.describe() + ", mAnimationRunning=" + contextMenuWindow.animationRunning
                + ", mLongClicked=" + contextMenuWindow.longClicked);
        // Clicks are ignored while a hide animation runs or after a long click.
        if( !(contextMenuWindow.animationRunning | contextMenuWindow.longClicked) ) {
            if( extra.keyCode == 1004 ) {
                // Key code 1004 goes through DispatchTask after 250 ms; every other key is sent at
                // once.
                handler.postDelayed(new DispatchTask(contextMenuWindow, 4, extra), 250L);
            } else {
                contextMenuWindow.sendShortcut(extra);
            }
            // The hide timer is rearmed at 0 ms for dismissOnClick items, else 20 s. Removing it
            // first keeps only one pending.
            int delay = extra.dismissOnClick ? 0 : 20000;
            HideRunnable hideRunnable = contextMenuWindow.hideRunnable;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, delay);
        }
    }

}
