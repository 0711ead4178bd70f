/*
 * Runnable whose action code picks a deferred UI step for later posting. Code 0 scrolls the
 * quick-tools list to its last item, code 1 re-enables a view, and any other code scrolls the
 * editor fragment's ScrollView to the bottom. The object's type must match the code.
 */
package com.samsung.android.tornetra.settings.quicktools;

import android.view.View;
import android.widget.ScrollView;

public final class DeferredAction implements Runnable {
    public final int action;
    public final Object uiObject;

    public DeferredAction(int i, Object obj) {
        this.action = i;
        this.uiObject = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.uiObject;
        switch (i) {
            case 0:
                QuickToolsAdapter quickToolsAdapter = (QuickToolsAdapter) obj;
                // Needs the adapter's recyclerView to have been set; otherwise it is null.
                quickToolsAdapter.recyclerView.scrollToPosition(quickToolsAdapter.items.size() - 1);
                return;
            case 1:
                ((View) obj).setEnabled(true);
                return;
            default:
                // The object must be a PrefsChangeListener whose target is the editor fragment.
                ScrollView scrollView = ((QuickToolsEditorFragment) ((PrefsChangeListener) obj).target).scrollView;
                if (scrollView != null) {
                    // 130 is View.FOCUS_DOWN, so this scrolls to the bottom.
                    scrollView.fullScroll(130);
                    return;
                }
                return;
        }
    }
}
