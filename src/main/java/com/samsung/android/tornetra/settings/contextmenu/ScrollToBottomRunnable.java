/*
 * Scrolls the list fragment's ScrollView to its end when posted to a Handler.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.widget.ScrollView;

public final class ScrollToBottomRunnable implements Runnable {
    public final ContextMenuListFragment fragment;

    public ScrollToBottomRunnable(ContextMenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ScrollView view = this.fragment.scrollView;
        if (view != null) {
            // 130 is View.FOCUS_DOWN, so the view scrolls to the bottom.
            view.fullScroll(130);
        }
    }
}
