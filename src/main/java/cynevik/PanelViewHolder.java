/*
 * Wraps a RelativeLayout row for a RecyclerView. Its onClick only logs the view id and the view.
 */
package cynevik;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final  class PanelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final RelativeLayout container;

    public PanelViewHolder(RelativeLayout container) {
        super(container);
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d("q", "onClick() id=" + id + ", v=" + v);
    }

}
