/*
 * Makes a view clickable again when run, which SoftkeyListFragment schedules with a delay after
 * disabling its add button.
 */
package com.samsung.android.tornetra.settings.softkey;

import android.view.View;

public final class ViewClickableRunnable implements Runnable {

    public final View view;

    public ViewClickableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
