/*
 * Shows a pop-up list of context menu items for one app beside the screen edge, with every row
 * using that app's icon. init must run first to bind the context, the shared ScreenInfo and the
 * MenuListener. show then finds the list views, attaches a MenuAdapter over the given items,
 * places the list container on the left or right side near the touch point, sizes it, and fades
 * and scales it in. Row presses, row clicks, a press outside the list and ACTION_OUTSIDE events
 * are all reported through the MenuListener, while animateHide and reset only shrink the list and
 * detach the adapter.
 */
package com.samsung.android.sidegesturepad.context;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.menu.ContextMenuData.ContextMenuItem;
import com.samsung.android.sidegesturepad.util.ScreenInfo;
import com.samsung.android.sidegesturepad.ui.MenuLayout;

import java.util.ArrayList;

public class SGPContextMenuView extends LinearLayout implements View.OnTouchListener {
    /**
     * Rows shown before the list stops growing and scrolls; layoutMenu and updateListHeight both
     * cap the visible count with it.
     */
    private static int maxVisibleItems = 10;
    private static final String TAG = SGPContextMenuView.class.getSimpleName();
    private Context context;
    private MenuListener listener;
    private MenuAdapter adapter;
    private LinearLayout listContainer;
    private RecyclerView itemsList;
    /**
     * Items shown by the adapter; set by show and read by onBindViewHolder and getItemCount.
     */
    private ArrayList<ContextMenuItem> items;
    /**
     * One drawable set on every row's image view.
     */
    private Drawable icon;
    private ScreenInfo settings;

    public SGPContextMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGPContextMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * x is the side margin from the left edge, or for any other position the screen width minus
     * the menu width minus the side margin. y starts one row height plus the vertical offset above
     * the touch point, is pulled up so the menu clears the bottom inset, and is then clamped to 0.
     * Example: item height 100 and 12 items give 10 visible rows and a menu height of 1100. A
     * bottom inset of 80 becomes 100, then 150 when the inset is not exact. With screen height
     * 2000, touch y 1500 and offset 50, y is 1350; since 2450 exceeds 1850, y becomes 750.
     */
    private void layoutMenu(MenuLayout.MenuPosition menuPosition, int itemCount, Point point) {
        int screenWidth = this.settings.getScreenWidth();
        int screenHeight = this.settings.getScreenHeight();
        int itemHeight = this.settings.getItemHeight();
        int offset = this.settings.getVerticalOffset();
        // The inset is never less than one row height.
        int inset = Math.max(this.settings.getBottomInset(), itemHeight);
        int numVisible = Math.min(itemCount, maxVisibleItems);
        int menuMargin = this.settings.getMenuWidth();
        // One row height more than the visible rows.
        int menuHeight = itemHeight + (numVisible * itemHeight);

        if (!settings.isExactInset()) {
            inset = (int) (1.5f * inset);
        }

        int baseX = this.settings.getSideMargin();
        int x = menuPosition == MenuLayout.MenuPosition.LEFT_POSITION ? baseX : screenWidth - menuMargin - baseX;
        int y = (point.y - itemHeight) - offset;
        if (y + menuHeight > screenHeight - inset) {
            y = (screenHeight - menuHeight) - inset;
        }
        // A menu taller than the space above the inset would get a negative y and start off
        // screen; clamping keeps its top visible.
        if (y < 0) {
            y = 0;
        }
        listContainer.setX(x);
        listContainer.setY(y);
        updateListHeight(itemCount);
    }

    /**
     * Above maxVisibleItems the container gets a fixed height of the capped rows plus padding top
     * and bottom, so the RecyclerView scrolls; otherwise it wraps its content. Example: item
     * height 100, padding 8 and 15 items give 1016. An item count below 1 leaves the height
     * unchanged.
     */
    private void updateListHeight(int itemCount) {
        if (itemCount < 1) {
            return;
        }
        int padding = context.getResources().getDimensionPixelSize(R.dimen.task_switcher_padding);
        int itemHeight = this.settings.getItemHeight();
        ViewGroup.LayoutParams params = listContainer.getLayoutParams();
        int numVisible = Math.min(itemCount, maxVisibleItems);

        if (itemCount > maxVisibleItems) {
            params.height = (itemHeight * numVisible) + (2 * padding);
        } else {
            params.height = -2; // WRAP_CONTENT
        }
        listContainer.setLayoutParams(params);
        listContainer.requestLayout();
    }

    /**
     * Must be called before show: show and layoutMenu read context and settings, and touch
     * handling calls listener without null checks.
     */
    public void init(Context context, MenuListener listener) {
        this.context = context;
        this.settings = ScreenInfo.getInstance();
        this.listener = listener;
        setOnTouchListener(this);
    }

    /**
     * Detaching the adapter drops the bound rows; the list container and items stay in place until
     * the next show replaces them.
     */
    public void reset(MenuLayout.MenuPosition menuPosition) {
        if (itemsList != null) itemsList.setAdapter(null);
        adapter = null;
    }

    /**
     * Shrinks and fades the list around its centre over 250 ms; it does nothing if show never ran,
     * and this view stays attached.
     */
    public void animateHide() {
        if (listContainer == null) return;
        listContainer.setPivotX(listContainer.getWidth() / 2.0f);
        listContainer.setPivotY(listContainer.getHeight() / 2.0f);

        listContainer.animate()
                .scaleX(0).scaleY(0).alpha(0)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(250)
                .start();
    }

    /**
     * Returns at once for a null or empty item list, leaving any previous menu as it was.
     */
    void show(ComponentName packageName, MenuLayout.MenuPosition menuPosition,
              ArrayList<ContextMenuItem> contextMenuItems, Point point, Point point2) {
        if (contextMenuItems == null || contextMenuItems.size() == 0) return;
        this.icon = ScreenInfo.getInstance().getAppIcon(packageName);
        this.items = contextMenuItems;
        this.listContainer = findViewById(R.id.list_container);
        this.itemsList = findViewById(R.id.items_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.A1(true);
        this.itemsList.setLayoutManager(layoutManager);

        SGPContextMenuView.MenuAdapter menuAdapter = new MenuAdapter();
        this.adapter = menuAdapter;
        this.itemsList.setAdapter(menuAdapter);
        this.adapter.k();

        // Alpha starts at 0 so the list is not seen at its old spot before layoutMenu moves it;
        // the animation then brings alpha and scale to 1 over 200 ms, which also undoes a previous
        // animateHide.
        this.listContainer.setAlpha(0);
        layoutMenu(menuPosition, contextMenuItems.size(), point);
        this.listContainer.requestLayout();
        this.listContainer.setPivotX(this.listContainer.getWidth() / 2.0f);
        this.listContainer.setPivotY(this.listContainer.getHeight() / 2.0f);
        this.listContainer.animate()
                .scaleX(1.0f).scaleY(1.0f)
                .alpha(1.0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(200)
                .start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null) return false;

        // A press outside the items list's visible rect dismisses; if the list was never found the
        // rect stays empty, so any press dismisses.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            if (itemsList != null) {
                itemsList.getGlobalVisibleRect(rect);
            }
            if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                listener.onDismiss();
            }
        }

        // ACTION_OUTSIDE always dismisses.
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            listener.onDismiss();
            return false;
        }
        return false;
    }

    /**
     * Binds each ContextMenuItem to an inflated context_menu_item row, sharing one touch listener
     * and one click listener across all rows.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder> {
        /**
         * Reports a row press as onTouchOutside on ACTION_DOWN; returning false lets the row's
         * click still fire.
         */
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view == null || motionEvent == null) return false;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onTouchOutside();
                }
                return false;
            }
        };

        /**
         * The tag set in onBindViewHolder carries the item, so the click needs no position lookup;
         * an untagged view is ignored.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == null || view.getTag() == null) return;
                ContextMenuItem item = (ContextMenuItem) view.getTag();
                listener.onItemSelected(item);
            }
        };

        class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final RelativeLayout layout;

            public MenuItemViewHolder(RelativeLayout view) {
                super(view);
                this.layout = view;
            }

            public RelativeLayout getLayout() {
                return layout;
            }

            @Override
            public void onClick(View view) {
                Log.d(SGPContextMenuView.TAG, "onClick() id=" + view.getId() + ", v=" + view);
            }
        }

        public MenuAdapter() {
        }

        @Override
        public void onBindViewHolder(MenuItemViewHolder menuItemViewHolder, int i) {
            Log.d(SGPContextMenuView.TAG, "onBindViewHolder() i=" + i + ", holder=" + menuItemViewHolder);
            if (menuItemViewHolder == null) return;

            ContextMenuItem item = items.get(i);
            RelativeLayout layout = menuItemViewHolder.getLayout();
            if (item == null || layout == null) return;

            TextView label = layout.findViewById(R.id.label);
            label.setText(item.getLabel());
            ImageView imageView = layout.findViewById(R.id.image_icon);
            if (imageView != null) imageView.setImageDrawable(SGPContextMenuView.this.icon);
            // Recycled rows may have had the divider hidden, so restore it for every row but the last
            if (i == SGPContextMenuView.this.items.size() - 1) {
                layout.findViewById(R.id.bottom_divider).setVisibility(View.INVISIBLE);
            } else {
                layout.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
            }

            // Listeners and tag are set on every bind because a recycled row may have been bound
            // to another item.
            layout.setOnTouchListener(touchListener);
            layout.setOnClickListener(clickListener);
            layout.setTag(item);
        }

        @Override
        public MenuItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Log.d(SGPContextMenuView.TAG, "onCreateViewHolder()");
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context)
                                             .inflate(R.layout.context_menu_item, viewGroup, false);
            return new MenuItemViewHolder(relativeLayout);
        }

        @Override
        public int getItemCount() {
            // Zero until show supplies items.
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Callbacks through which the menu reports dismissal, a chosen item and a row press.
     */
    interface MenuListener {
        void onDismiss();

        void onItemSelected(ContextMenuItem item);

        void onTouchOutside();
    }
}
