/*
 * Handles a click on a context menu row. It reads the ContextMenuItem from the view tag, runs it
 * through the window's performItem unless an animation or long click is in progress, and then
 * rearms the window's shared hide timer.
 */
package cynevik;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.gesture.splitscreen.ContextMenuItem;

public final class ItemClickListener implements View.OnClickListener {

    public final ContextMenuAdapter owner;

    public ItemClickListener(ContextMenuAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Rows without a tag are ignored, so a click before the row is bound does nothing.
        if( v == null || v.getTag() == null )
            return;

        ContextMenuItem extra = (ContextMenuItem)v.getTag();
        ContextMenuWindow contextMenuWindow = owner.menuView.window;

        Handler handler = contextMenuWindow.handler;
        Log.d("e", "onListClicked() item=" + extra.toSerializedString() + ", mAnimationRunning=" + contextMenuWindow.animating
                + ", mLongClicked=" + contextMenuWindow.longClicked);
        // The non-short-circuit OR evaluates both flags; either one being true drops the click,
        // including the hide rescheduling.
        if( !(contextMenuWindow.animating | contextMenuWindow.longClicked) ) {
            contextMenuWindow.performItem(extra);
            // The hide timer is rearmed at 0 ms for items set to close on click (enabled), else 20 s. Removing it
            // first keeps only one pending.
            int delay = extra.enabled ? 0 : 20000;
            HideRunnable hideRunnable = contextMenuWindow.hideTask;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, delay);
        }
    }

}
