/*
 * Handles the buttons of the page-delete confirmation overlay, and both modes first hide the
 * confirmation. In mode 0, when the item2 button was pressed, it then deletes either the marked
 * item or, after a short delay, the current page.
 */
package app.teltabex;

import android.util.Log;
import android.view.View;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

public final class SwitchClickListener implements View.OnClickListener {

    public final int mode;
    public final OverlayWindow owner;

    public SwitchClickListener(final OverlayWindow owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {

            case 0: {
                owner.controller.performVibration(owner.view);
                Log.i("d", "mDeletePageClick onClick()");

                int item;
                // The item2 button maps to choice 2, which confirms; any other view id maps to 1
                // and only closes the dialog.
                if (v.getId() != R.id.item2) {
                    item = 1;
                } else {
                    item = 2;
                }
                TeltaBexPresenter callback = (TeltaBexPresenter) owner.owner;

                Log.i("SGPTeltaBexWindow", "onDeletePageConfirmClicked() item=" + item);
                TeltaBexWindow window = callback.window;
                window.hideDeleteConfirm();

                TeltaBexDataManager dataManager = window.teltaBexConfig;

                if (item == 2) {
                    TeltaBexItem item1 = window.deleteTarget;
                    // With no item marked for deletion, the page itself is removed by a
                    // PageDeleteTask posted 250 ms later.
                    if (item1 == null) {
                        window.handler.postDelayed(
                                new PageDeleteTask(callback, 0), 250L);
                    } else {
                        Log.i("SGPTeltaBexDataManager", "removeItem() item=" + item1);
                        // The item is dropped from the stored list, the preference saved, and the
                        // adapter reloaded with the current page's items so the display matches
                        // the data.
                        dataManager.items.remove(item1);
                        dataManager.savePreference();
                        TeltaBexAdapter currentAdapter = window.currentAdapter;
                        ArrayList items = dataManager.getPageItems(window.currPage);
                        currentAdapter.setItems(items);
                    }
                }
                return;
            }

            default:
                ((TeltaBexPresenter) owner.owner).window.hideDeleteConfirm();
                return;
        }
    }
}
