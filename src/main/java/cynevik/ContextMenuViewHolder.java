/*
 * Holds the RelativeLayout row that ContextMenuAdapter binds into. Its onClick only logs the view
 * id, while item clicks are handled by ItemClickListener, which is set on the same view.
 */
package cynevik;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.miniaction.SGPContextMenuView;

public final class ContextMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final RelativeLayout container;

    public ContextMenuViewHolder(RelativeLayout container) {
        super(container);
        this.container = container;
    }

    public void onClick(View v) {

        int flag = SGPContextMenuView.defaultFlag;
        Log.d("SGPContextMenuView", "onClick() id=" + v.getId() + ", v=" + v);

    }

}
