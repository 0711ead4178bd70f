/*
 * Adapter for the task switcher list that binds TaskItem entries to inflated rows and handles the
 * close action on an item. It shares one click listener, one long-click handler and one
 * ItemTouchHelper across all rows. The holders it creates send touches to the helper and clicks to
 * the listener, which calls back into handleItemAction or the presenter. leftSide decides which
 * button gets which role. reorderable decides whether selected rows show a drag handle, and it is
 * cleared whenever fewer than two items exist.
 */
package app.fentedor;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.teltabex.LongClickHandler;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.TaskItem;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.contextmenu.DragAndDropCallback;

import java.util.ArrayList;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

final public class TaskListAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by each TaskItemDragHolder constructor rather than here, so at least one holder
     * must exist before handleItemAction or a badge bind runs.
     */
    public PrivoRaUtils service;
    @NonNull public final Context context;
    /**
     * When true, the close id gets the primary action and the lock/close icon, and the option id
     * gets the menu/drag icon; when false, the roles swap.
     */
    public boolean leftSide;
    /**
     * Drag handles and drag starts need this to be true and the item to be selected. getItemCount
     * forces it to false below two items.
     */
    public boolean reorderable;
    @NonNull public final FenteDorWindow presenter;
    /**
     * List of TaskItem. A null list counts as zero items in getItemCount.
     */
    public ArrayList items;
    @NonNull public final TaskItemClickListener clickListener;
    @NonNull public final LongClickHandler longClickListener;
    @NonNull public final ItemTouchHelper touchHelper;

    public TaskListAdapter(@NonNull Context context, @NonNull FenteDorWindow presenter) {
        this.reorderable = false;
        this.clickListener = new TaskItemClickListener(this);
        this.longClickListener = new LongClickHandler(4, this);

        this.context = context;
        this.presenter = presenter;

        touchHelper = new ItemTouchHelper(new DragAndDropCallback(this, 3));
    }

    @Override
    public final int getItemCount() {
        final int size = items != null ? items.size() : 0;

        // A list of 0 or 1 items turns reordering off as a side effect, so a later bind shows the
        // menu icon rather than the drag icon. Example: removing an item from a list of 2 makes
        // the next count 1 and clears reorderable.
        if (size < 2) {
            reorderable = false;
        }//if

        return size;
    }//getItemCount

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final RelativeLayout rootView = (RelativeLayout)LayoutInflater.from((Context)context)
                .inflate(R.layout.task_switcher_app_item, (ViewGroup)parent, false);

        return (RecyclerView.ViewHolder)new TaskItemDragHolder(this, rootView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder connector, int index) {
        final TaskItemDragHolder container = (TaskItemDragHolder)connector;

        if (index <= items.size()) {
            final int i = index;
            final boolean left = leftSide;

            StringBuilder sb = new StringBuilder();
            sb.append("onBindViewHolder() i=").append(i).append(", left=").append(left);
            Log.i("SGPFenteDorDragAndDropAdapter", sb.toString());
            final TaskItem item = (TaskItem)items.get(index);

            final View view = container.itemView;

            if (item != null && view != null) {
                final String title;
                final Drawable icon;
                // The row's text comes from packageName, while label holds a flattened component
                // name used for the icon fallback.
                title = item.packageName;

                if (item.icon != null) {
                    icon = item.icon;
                }//if
                else {
                    // With no stored drawable, the icon is looked up through IconCacheUtil using
                    // the component parsed from label.
                    final ComponentName componentName = ComponentName.unflattenFromString(item.label);
                    icon = IconCacheUtil.instance.getApplicationIcon(componentName);
                }//else

                final View.OnClickListener rightClickListener = (View.OnClickListener)clickListener;

                final LongClickHandler rightLongListener = (LongClickHandler)longClickListener;
                view.setOnClickListener(rightClickListener);
                view.setOnLongClickListener(rightLongListener);
                view.setTag(item);

                // The primary button is close on the left side and option on the right. It gets
                // the click listener, the long-click handler and the item tag, and shows a lock
                // icon for selected items or a close icon otherwise.
                View optionItem = view.findViewById(left ? R.id.close : R.id.option);

                optionItem.setOnClickListener(rightClickListener);
                optionItem.setOnLongClickListener(rightLongListener);
                optionItem.setTag(item);
                final ImageView primaryButtonImage = (ImageView)view.findViewById(left ? R.id.image_close : R.id.image_option);
                final ImageView optionButtonImage = (ImageView)primaryButtonImage;
                final int icon1 = item.selected ? R.drawable.ic_oho_icon_lock : R.drawable.ic_ohor_icon_close_app;
                optionButtonImage.setImageResource(icon1);

                // The secondary button gets only the click listener and the tag, not the
                // long-click handler. Its icon is the drag handle only when reordering is on and
                // the item is selected; otherwise it is the more-menu icon.
                View secondaryItem = view.findViewById(left ? R.id.option : R.id.close);

                secondaryItem.setOnClickListener(rightClickListener);
                secondaryItem.setTag(item);
                final ImageView secondaryImage = (ImageView)view.findViewById(left ? R.id.image_option : R.id.image_close);
                final int secondaryIconRes;
                final boolean reorderable = this.reorderable;

                if (reorderable && item.selected) {
                    secondaryIconRes = R.drawable.sec_quick_tools_list_reorder_drag;
                }
                else {
                    secondaryIconRes = R.drawable.ic_oho_icon_menu_more;
                }
                secondaryImage.setImageResource(secondaryIconRes);
                final TextView labelView = (TextView)view.findViewById(R.id.label);
                final TextView titleLabel = (TextView)labelView;
                titleLabel.setText(title);
                final ImageView iconView = (ImageView)view.findViewById(R.id.image_icon);
                ImageView mImageIcon2 = (ImageView)iconView;
                mImageIcon2.setImageDrawable(icon);
                // count is treated as a user id. Above 0 the badge is shown: the dual-app profile
                // id gets the dual badge, a managed profile gets the work badge, and any other
                // user gets the secure badge. Example: count 0 hides the badge without changing
                // its image.
                final int count = item.count;
                final View itemView = view.findViewById(R.id.badge_icon);
                ImageView mBadgeImage = (ImageView)itemView;

                if (count > 0) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("label=").append(title).append(", userId=").append(count);
                    Log.i("SGPFenteDorDragAndDropAdapter", sb2.toString());
                    int defaultBadgeRes = R.drawable.ic_app_secure_badge;
                    int badgeRes = defaultBadgeRes;
                    if (count == PrivoRaUtils.dualAppProfileId()) {
                        badgeRes = R.drawable.dual_messenger_app_badge_48_resource;
                    }//if
                    else {
                        PrivoRaUtils profileService = service;
                        if (profileService.isManagedProfile(count)) {
                            badgeRes = R.drawable.work_profile;
                        }//if
                    }//else

                    mBadgeImage.setImageResource(badgeRes);
                }//if
                final int v;

                if (count > 0) {
                    v = View.VISIBLE;
                }//if
                else {
                    v = View.GONE;
                }//else

                mBadgeImage.setVisibility(v);
            }//if
        }//if
    }//onBindViewHolder

    /**
     * Close action for one item, called from TaskItemClickListener. It always vibrates and resets
     * auto-hide to 10000 ms first. A selected item stops there. A long-live app gets a toast and
     * stays. Any other item is removed from items, the list is refreshed, and the presenter's
     * onCloseClicked is called.
     */
    public static final void handleItemAction(@NonNull TaskListAdapter adapter, @NonNull View view, @NonNull TaskItem item) {
        Context context = adapter.context;
        FenteDorWindow presenter = adapter.presenter;
        PrivoRaUtils seu = adapter.service;
        seu.performVibration(view);
        final FenteDorWindow handler = presenter;
        final int localDelayTime = 10000;
        handler.postHideDelayed(localDelayTime);
        if (item.selected) {
            return;
        }
        else {
            PrivoRaUtils service = adapter.service;
            // Apps reported by isLongLiveApp are kept. A toast is shown instead, built from the
            // exclusive-function message.
            boolean longLive = service.isLongLiveApp(ComponentName.unflattenFromString(item.label));
            if (longLive) {
                int rid = R.string.exclusive_function_msg;
                String str = context.getString(rid, new Object[]{context.getString(R.string.s_kill_app),
                        context.getString(R.string.function_keep_open)});
                PrivoRaUtils g_serv = adapter.service;
                g_serv.showToastWindow(str, false, false);
            }//if
            else {
                // The item is removed before onCloseClicked, so the list no longer holds it when
                // the presenter handles it. notifyDataSetChanged rebinds every row.
                adapter.items.remove(item);
                adapter.notifyDataSetChanged();

                FenteDorWindow controller = presenter;
                controller.onCloseClicked(item);
            }//else
        }//else
    }
}
