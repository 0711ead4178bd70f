/*
 * Binds the context menu items held by an SGPContextMenuView to RecyclerView rows.
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder looks up the item at
 * the position and passes it to main. main fills the label and icon, hides the divider on the last
 * row and attaches listeners. The three listener objects are created once per adapter and shared
 * by every row. Each row carries its item as a view tag, and ItemClickListener reads that tag back
 * on a click.
 */
package cynevik;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.miniaction.SGPContextMenuView;

import java.util.ArrayList;

import app.teltabex.LongClickHandler;
import app.teltabex.TouchDispatcher;
import app.gesture.splitscreen.ContextMenuItem;

public final class ContextMenuAdapter extends RecyclerView.Adapter<ContextMenuViewHolder> {

    public final SGPContextMenuView menuView;
    /**
     * These listeners are shared by all rows, so they must not keep per-row state; the row's item
     * reaches them through the view tag.
     */
    public final TouchDispatcher touchListener = new TouchDispatcher(1, this);
    public final LongClickHandler longClickListener = new LongClickHandler(1, this);
    public final ItemClickListener clickListener = new ItemClickListener(this);

    public ContextMenuAdapter(SGPContextMenuView view) {
        super();
        menuView = view;
    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows, so the list stays empty instead of failing.
        int count = 0;
        ArrayList items = menuView.items;
        if( items != null ) {
            count = items.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(ContextMenuViewHolder holder, int i) {

        int flag = SGPContextMenuView.defaultFlag;
        Log.d("SGPContextMenuView", "onBindViewHolder() i=" + i + ", holder=" + holder);

        SGPContextMenuView menuView = this.menuView;
        ArrayList items = menuView.items;
        // The list is raw, so each element is cast. A null element reaches main, which returns
        // without binding.
        ContextMenuItem extra = (ContextMenuItem)items.get(i);
        main(extra, holder.container, i);
    }

    /**
     * Returns early when the item or view is null, which leaves the row showing whatever it was
     * last bound to.
     */
    void main(ContextMenuItem item, View view, int i) {

        if( item == null || view == null ) {
            return;
        }

        // label
        TextView textView = (TextView)view.findViewById(R.id.label);
        textView.setText(item.label);

        // icon
        ImageView imageView = (ImageView)view.findViewById(R.id.image_icon);
        if( imageView != null ) {
            // Every row gets the same drawable, the menu view's background field; the lookup
            // returns null when the layout has no icon view.
            imageView.setImageDrawable(menuView.background);
        }

        // Only the last position hides its divider. Rows are recycled, so the else branch must
        // restore visibility; for 3 items, index 2 is INVISIBLE and indexes 0 and 1 are VISIBLE.
        if( i == menuView.items.size() - 1 ) {
            View divider = view.findViewById(R.id.bottom_divider);
            divider.setVisibility(View.INVISIBLE);
        } else {
            View divider = view.findViewById(R.id.bottom_divider);
            divider.setVisibility(View.VISIBLE);
        }

        // touch listener
        view.setOnTouchListener(this.touchListener);
        view.setOnClickListener(this.clickListener);
        view.setOnLongClickListener(this.longClickListener);
        // ItemClickListener reads this tag to find which item was clicked.
        view.setTag(item);

    }

    @Override
    public ContextMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int flag = SGPContextMenuView.defaultFlag;
        Log.d("SGPContextMenuView", "onCreateViewHolder()");

        SGPContextMenuView menuView = this.menuView;
        Context context = menuView.context;
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View container = LayoutInflater.from(context).inflate(R.layout.context_menu_item, parent, false);
        ContextMenuViewHolder holder = new ContextMenuViewHolder((RelativeLayout) container);
        return holder;
    }

}
