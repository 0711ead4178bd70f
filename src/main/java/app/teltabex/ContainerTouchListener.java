/*
 * Forwards each touch it receives to a FrameLayout container. While the TeltaBexWindow is editing
 * on a page other than the recent-app page, it returns false and handles nothing.
 */
package app.teltabex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class ContainerTouchListener implements View.OnTouchListener {

    public final TeltaBexWindow controller;
    public final FrameLayout container;

    public ContainerTouchListener(final TeltaBexWindow controller, final FrameLayout frameLayout) {
        this.controller = controller;
        this.container = frameLayout;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        TeltaBexWindow teltaBexWindow = controller;
        if (!teltaBexWindow.editing || teltaBexWindow.isRecentAppPage()) {
            return container.dispatchTouchEvent(event);
        }
        return false;
    }
}
