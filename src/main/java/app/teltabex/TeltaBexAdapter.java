/*
 * Binds panel items to rows and routes their input. One click listener, one long-click handler of
 * kind 0 and one touch dispatcher are shared by every row, and each row's tag holds its item so
 * those listeners know which one was pressed. Holders are DragTouchHolder instances, whose
 * constructor fills settings and appRegistry before binding uses them. Reordering goes through an
 * ItemTouchHelper built on TeltaBexDragCallback, and icons are cached per item key.
 */
package app.teltabex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.PrivoRaUtils;

/**
 * Adapter for the fast-action panel icon list.
 *
 * <p>Binds {@link TeltaBexItem} data to item views and wires click, long-click and drag handling.</p>
 */
public final class TeltaBexAdapter extends RecyclerView.Adapter {

    private static final String TAG = "SGPTeltaBexDragAndDropAdapter";

    public final Context context;
    public final int itemLayoutRes;
    public final ItemTouchHelper dragHelper;
    /**
     * Maps item key to its loaded Drawable; only non-null icons not marked invalidated are stored.
     */
    public final ArrayMap drawableCache = new ArrayMap();

    public final TeltaBexClickListener clickListener = new TeltaBexClickListener(this);
    public final LongClickHandler longClickListener;
    public final TouchDispatcher touchListener;

    public IconCacheUtil appRegistry;
    public PrivoRaUtils settings;
    public boolean editMode;
    public boolean showCloseIcon;
    public final TeltaBexPresenter callback;
    /**
     * May be null, which getItemCount reports as zero rows.
     */
    public ArrayList items;

    public TeltaBexAdapter(Context context, ArrayList items,
                                  TeltaBexPresenter callback) {
        this.longClickListener = new LongClickHandler(0, this);
        this.touchListener = new TouchDispatcher(0, this);
        this.context = context;
        this.itemLayoutRes = R.layout.fast_action_item;
        this.callback = callback;
        this.items = items;
        this.dragHelper = new ItemTouchHelper(new TeltaBexDragCallback(this));
    }

    @Override
    public final int getItemCount() {
        ArrayList items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DragTouchHolder dragHolder = (DragTouchHolder) holder;

        if (position > this.items.size()) return;

        TeltaBexItem teltaBexItem = (TeltaBexItem) this.items.get(position);
        String key = teltaBexItem.key;
        int badgeCount = teltaBexItem.index;
        ArrayList folderItems = teltaBexItem.folderItems;
        View container = dragHolder.container;

        if (key == null || container == null) return;

        container.setOnClickListener(this.clickListener);
        container.setOnLongClickListener(this.longClickListener);
        container.setTag(teltaBexItem);

        // Outside edit mode, volume-key rows get the touch dispatcher, which replaces the
        // DragTouchHolder listener on the same view; other rows keep whatever touch listener the
        // view already has.
        if (!this.editMode && (key.equals("key_volumeup") || key.equals("key_volumedn"))) {
            container.setOnTouchListener(this.touchListener);
        }

        ImageView closeBadge = (ImageView) container.findViewById(R.id.remove_icon);
        // showCloseIcon picks between the close and remove images, and the badge shows only in
        // edit mode.
        closeBadge.setImageResource(this.showCloseIcon
                ? R.drawable.ic_badge_close_item : R.drawable.ic_badge_remove_item);
        closeBadge.setVisibility(this.editMode ? View.VISIBLE : View.INVISIBLE);

        ImageView singleIcon = (ImageView) container.findViewById(R.id.image_icon);
        LinearLayout folderContainer = (LinearLayout) container.findViewById(R.id.folder_icon);
        LinearLayout folderIcons = (LinearLayout) folderContainer.findViewById(R.id.icon_holder);

        // A type 5 item always shows the folder frame, but the single icon is hidden only when the
        // folder has children, so an empty folder also shows the folder drawable from loadIcon.
        boolean isFolder = teltaBexItem.type == 5 && folderItems.size() > 0;

        folderContainer.setVisibility(teltaBexItem.type == 5 ? View.VISIBLE : View.GONE);
        singleIcon.setVisibility(isFolder ? View.GONE : View.VISIBLE);

        ImageView badgeView = (ImageView) container.findViewById(R.id.badge_icon);
        // The badge number comes from the task's count when the item has a TaskItem, otherwise
        // from the item's index.
        if (teltaBexItem.icon != null) {
            badgeCount = teltaBexItem.icon.count;
        }

        if (badgeCount > 0) {
            int badgeResource;
            PrivoRaUtils sgpUtils = this.settings;
            // The dual-app profile id gets the dual badge, a managed profile gets the work badge,
            // and any other positive id gets the secure badge.
            if (badgeCount == PrivoRaUtils.dualAppProfileId()) {
                badgeResource = R.drawable.dual_messenger_app_badge_48_resource;
            } else if (sgpUtils.isManagedProfile(badgeCount)) {
                badgeResource = R.drawable.work_profile;
            } else {
                badgeResource = R.drawable.ic_app_secure_badge;
            }
            badgeView.setImageResource(badgeResource);
        }

        int badgeVisibility = (badgeCount > 0 || teltaBexItem.index > 0) ? View.VISIBLE : View.GONE;
        badgeView.setVisibility(badgeVisibility);

        Context ctx = this.context;
        final int colorControlPanelOff = R.color.colorControlPanelOffBG;
        final int colorTeltaBexIcon = R.color.colorTeltaBexIconBG;

        // A folder previews its first four children, and unused slots are INVISIBLE so they keep
        // their space; with three children only icon4 is hidden. All filled slots share one tinted
        // background drawable.
        if (isFolder) {
            int folderSize = folderItems.size();

            Drawable folderBg = ctx.getResources().getDrawable(R.drawable.control_panel_icon_bg);
            folderBg.setTint(ctx.getColor(colorControlPanelOff));

            ImageView icon1 = (ImageView) folderContainer.findViewById(R.id.icon1);
            ImageView icon2 = (ImageView) folderContainer.findViewById(R.id.icon2);
            ImageView icon3 = (ImageView) folderContainer.findViewById(R.id.icon3);
            ImageView icon4 = (ImageView) folderContainer.findViewById(R.id.icon4);

            icon1.setVisibility(folderSize > 0 ? View.VISIBLE : View.INVISIBLE);
            icon2.setVisibility(folderSize > 1 ? View.VISIBLE : View.INVISIBLE);
            icon3.setVisibility(folderSize > 2 ? View.VISIBLE : View.INVISIBLE);
            icon4.setVisibility(folderSize > 3 ? View.VISIBLE : View.INVISIBLE);

            if (folderSize > 0) {
                icon1.setImageDrawable(loadIcon((TeltaBexItem) folderItems.get(0)));
                icon1.setBackgroundDrawable(folderBg);
            }
            if (folderSize > 1) {
                icon2.setImageDrawable(loadIcon((TeltaBexItem) folderItems.get(1)));
                icon2.setBackgroundDrawable(folderBg);
            }
            if (folderSize > 2) {
                icon3.setImageDrawable(loadIcon((TeltaBexItem) folderItems.get(2)));
                icon3.setBackgroundDrawable(folderBg);
            }
            if (folderSize > 3) {
                icon4.setImageDrawable(loadIcon((TeltaBexItem) folderItems.get(3)));
                icon4.setBackgroundDrawable(folderBg);
            }

            folderIcons.setVisibility(View.VISIBLE);
        } else {
            singleIcon.setImageDrawable(loadIcon(teltaBexItem));
            folderIcons.setVisibility(View.GONE);
        }

        // The 3D surface flag switches the icon and folder backgrounds to the off color.
        int bgColorRes = FeatureFlags.has3dSurfaceTransition
                ? colorControlPanelOff : colorTeltaBexIcon;

        // Type 2 icons lose any background; type 4 gets a tinted shape on the icon, and type 5
        // gets one on the folder frame.
        if (teltaBexItem.type == 2) {
            singleIcon.setBackgroundDrawable(null);
        } else if (teltaBexItem.type == 4) {
            Drawable iconBg = ctx.getResources().getDrawable(R.drawable.control_panel_icon_bg);
            iconBg.setTint(ctx.getColor(bgColorRes));
            singleIcon.setBackgroundDrawable(iconBg);
        } else if (teltaBexItem.type == 5) {
            Drawable folderBg = ctx.getResources().getDrawable(R.drawable.container_3rd);
            folderBg.setTint(ctx.getColor(bgColorRes));
            folderContainer.setBackgroundDrawable(folderBg);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this.context)
                .inflate(this.itemLayoutRes, parent, false);
        return new DragTouchHolder(this, view);
    }

    public final void setItems(ArrayList items) {
        // Both the new and the current list must be non-null, since both sizes are logged before
        // the swap; the whole list is then rebound.
        Log.i(TAG, "onItemChanged() size=" + items.size() + ", old=" + this.items.size());
        this.items = items;
        notifyDataSetChanged();
    }

    public final Drawable loadIcon(TeltaBexItem teltaBexItem) {
        String key = teltaBexItem.key;
        ArrayMap cache = this.drawableCache;
        Drawable icon = (Drawable) cache.get(key);
        // A cache hit returns at once, so the first drawable loaded for a key is reused on every
        // later bind.
        if (icon != null) return icon;

        // Action items use a resource looked up by key and tinted white (-1 as an ARGB color); a
        // non-positive id leaves the icon null.
        if (teltaBexItem.type == 4) {
            int iconResId = this.settings.getActionIcon(key);
            if (iconResId > 0) {
                icon = this.context.getDrawable(iconResId);
                icon.setTint(-1);
            }
        } else if (teltaBexItem.type == 5) {
            icon = this.context.getDrawable(R.drawable.ic_baseline_folder_24);
            icon.setTint(-1);
        } else if (teltaBexItem.type == 3) {
            // Only the first '|'-separated field of a type 3 key is used, as a package name;
            // "pkg|extra" gives "pkg".
            ArrayList parts = new ArrayList(Arrays.asList(key.split("\\|")));
            String pkgName = (String) parts.get(0);
            icon = this.settings.getAppIconByPackage(pkgName);
        } else {
            // Any other key is read as a flattened component name, and its icon comes from
            // appRegistry.
            ComponentName cn = ComponentName.unflattenFromString(key);
            icon = this.appRegistry.getApplicationIcon(cn);
            // Icons still marked as invalidated are returned without being cached
            if (this.appRegistry.invalidated.contains(cn)) {
                return icon;
            }
        }

        // Null icons are never cached, so a missing icon is looked up again on the next bind.
        if (icon != null) {
            cache.put(key, icon);
        }
        return icon;
    }
}
