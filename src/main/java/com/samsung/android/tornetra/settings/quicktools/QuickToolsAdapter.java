/*
 * RecyclerView adapter over the ordered list of quick-tool keys stored in the task group named by
 * settingsKey. The constructor loads that list from a HandlerManager store and creates an
 * ItemTouchHelper with DragAndDropCallback for reordering. Binding fills each QuickToolsDragCell
 * and stores the key and this adapter on the cell, which ClickHandler needs for deletion.
 * getItemCount also refreshes dragEnabled, which binding and DragViewHolder read.
 */
package com.samsung.android.tornetra.settings.quicktools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.contextmenu.DragAndDropCallback;

import java.text.NumberFormat;
import java.util.ArrayList;

import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.ShortcutGroup;
import app.gesture.splitscreen.PrivoRaUtils;

import androidx.recyclerview.widget.ItemTouchHelper;

import decoration.ListItemDecoration;

public final class QuickToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ListItemDecoration helper;
    /**
     * Holds String keys; when the group exists this is the group's own list object, so edits here
     * act on it directly.
     */
    public ArrayList items;
    public final PrivoRaUtils settings;
    public final String settingsKey;
    public final HandlerManager store;
    public final ItemTouchHelper touchHelper;
    /**
     * Read by DeferredAction code 0; stays null unless set.
     */
    public RecyclerView recyclerView = null;
    public boolean dragEnabled = true;
    /**
     * Formats the 1-based row number with the default locale's digits.
     */
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    public QuickToolsAdapter(Context context, String str) {
        this.context = context;
        this.settingsKey = str;
        this.settings = PrivoRaUtils.instance;
        this.store = new HandlerManager(context);
        ShortcutGroup findTaskGroup = this.store.findTaskGroup(str);
        if (findTaskGroup != null) {
            this.items = findTaskGroup.items;
        }
        // An empty fallback keeps getItemCount and saving from meeting a null list.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.touchHelper = new ItemTouchHelper(new DragAndDropCallback(this, 1));
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        int size = arrayList != null ? arrayList.size() : 0;
        // Side effect on each count query: dragging is allowed only with two or more items.
        this.dragEnabled = size >= 2;
        Log.d("SGPQuickToolsDragAndDropAdapter", "getItemCount() itemCount=" + size);
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i) {
        DragViewHolder dragViewHolder = (DragViewHolder) viewHolderBase;
        String str = (String) this.items.get(i);
        QuickToolsDragCell quickToolsDragCell = dragViewHolder.cell;
        Context context = this.context;
        // Label and icon are looked up per key, and the icon is tinted with the accent colour.
        String actionLabel = PrivoRaUtils.getActionLabel(context, str);
        PrivoRaUtils privoRaUtils = this.settings;
        int actionIcon = privoRaUtils.getActionIcon(str);
        int accentColor = privoRaUtils.getAccentColor(context);
        quickToolsDragCell.labelView.setText(actionLabel);
        quickToolsDragCell.iconImage.setImageResource(actionIcon);
        quickToolsDragCell.labelView.setContentDescription(str);
        quickToolsDragCell.checkBox.setContentDescription(str);
        quickToolsDragCell.iconImage.setImageTintList(ColorStateList.valueOf(accentColor));
        quickToolsDragCell.invalidate();
        // Position 0 shows "1"; the label is then hidden right away.
        quickToolsDragCell.miniLabel.setText(this.numberFormat.format(i + 1));
        quickToolsDragCell.invalidate();
        quickToolsDragCell.miniLabel.setVisibility(View.GONE);
        quickToolsDragCell.invalidate();
        quickToolsDragCell.requestLayout();
        // 0 and 8 are View.VISIBLE and View.GONE; the handle disappears when dragging is off.
        quickToolsDragCell.dragHandle.setVisibility(this.dragEnabled ? 0 : 8);
        quickToolsDragCell.invalidate();
        quickToolsDragCell.requestLayout();
        // Rows are recycled, so the checkbox is reset on every bind.
        quickToolsDragCell.checkBox.setChecked(false);
        // Tag and adapter are what the delete ClickHandler reads.
        quickToolsDragCell.setTag(str);
        quickToolsDragCell.adapter = this;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout's root must be a QuickToolsDragCell; attachToRoot is false because
        // RecyclerView attaches the view itself.
        QuickToolsDragCell quickToolsDragCell = (QuickToolsDragCell) LayoutInflater.from(this.context).inflate(R.layout.sec_quick_tools_setting_list_item, viewGroup, false);
        return new DragViewHolder(this, quickToolsDragCell);
    }
}
