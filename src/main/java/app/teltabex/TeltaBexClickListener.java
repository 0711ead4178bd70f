package app.teltabex;

import android.view.View;

public final class TeltaBexClickListener implements View.OnClickListener {
    public final TeltaBexAdapter adapter;

    public TeltaBexClickListener(TeltaBexAdapter teltaBexAdapter) {
        this.adapter = teltaBexAdapter;
    }

    /**
     * The view's tag holds its TeltaBexItem, and untagged views are ignored. In edit mode, a
     * click does nothing while the adapter holds a single item.
     */
    @Override
    public void onClick(View view) {
        TeltaBexAdapter teltaBexAdapter = this.adapter;
        TeltaBexPresenter teltaBexPresenter = teltaBexAdapter.callback;
        if (view == null) {
            return;
        }
        if (view.getTag() == null) {
            return;
        }
        TeltaBexItem teltaBexItem = (TeltaBexItem) view.getTag();
        if (teltaBexAdapter.editMode) {
            if (teltaBexAdapter.getItemCount() != 1) {
                teltaBexPresenter.removeItem(teltaBexItem);
            }
            return;
        }
        teltaBexPresenter.onItemClicked(teltaBexItem);
    }
}
