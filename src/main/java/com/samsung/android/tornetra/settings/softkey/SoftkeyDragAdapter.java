/*
 * A RecyclerView adapter over an ordered list of softkey action codes, kept in the
 * "floating_softkey_config" preference as codes each followed by ";". The constructor loads the
 * list. SoftkeyClickListener removes entries and calls savePreference. The ItemTouchHelper built
 * here is attached by SoftkeyListFragment and started from SoftkeyDragViewHolder. canDelete,
 * recomputed in getItemCount, decides whether rows show a drag handle and whether dragging can
 * begin.
 */
package com.samsung.android.tornetra.settings.softkey;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

import decoration.ListItemDecoration;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class SoftkeyDragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final PrivoRaUtils settings;
    public RecyclerView recyclerView;
    public final ItemTouchHelper touchHelper;
    public ArrayList actions;
    public boolean canDelete;
    public ListItemDecoration dividerDecoration;
    /**
     * Formats the row number using the default locale's digits.
     */
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    public SoftkeyDragAdapter(Context context) {
        this.recyclerView = null;
        this.canDelete = true;
        this.context = context;
        this.settings = PrivoRaUtils.instance;
        loadPreference();
        this.touchHelper = new ItemTouchHelper(new com.samsung.android.tornetra.settings.contextmenu.DragAndDropCallback(this, 2));
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = actions;
        int size = arrayList != null ? arrayList.size() : 0;
        // This is a side effect of counting. Deleting and dragging are allowed only while 2 or
        // more actions exist, and both onBindViewHolder and the view holder read this flag.
        canDelete = size >= 2;
        Log.d(
                "SGPSoftkeyDragAndDropAdapter",
                "getItemCount() itemCount=" + size);
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SoftkeyDragViewHolder viewHolder = (SoftkeyDragViewHolder) holder;
        String actionCode = (String) actions.get(position);
        SoftkeyDragCell cell = viewHolder.cell;

        Context context = this.context;

        String label = PrivoRaUtils.getActionLabel(context, actionCode);
        PrivoRaUtils settings = this.settings;
        int iconRes = PrivoRaUtils.getKeyIconRes(actionCode);
        int accentColor = settings.getAccentColor(context);

        cell.label.setText(label);
        cell.iconImage.setImageResource(iconRes);
        cell.label.setContentDescription(actionCode);
        cell.checkBox.setContentDescription(actionCode);

        cell.iconImage.setImageTintList(ColorStateList.valueOf(accentColor));
        cell.invalidate();

        // Position 0 gives the label "1". The label is then set to GONE (8), so it is not shown.
        String miniLabel = numberFormat.format(position + 1);
        cell.miniLabel.setText(miniLabel);
        cell.invalidate();
        cell.miniLabel.setVisibility(
                8);
        cell.invalidate();
        cell.requestLayout();

        boolean visible =
                this.canDelete;
        // 0 is VISIBLE and 8 is GONE, so a list with a single action has no drag handle.
        cell.dragHandle.setVisibility(visible ? 0 : 8);
        cell.invalidate();
        cell.requestLayout();

        cell.checkBox.setChecked(false);
        // The tag and adapter reference are what the delete listener uses to find the action and
        // the list it belongs to.
        cell.setTag(actionCode);
        cell.adapter = this;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root view must be a SoftkeyDragCell, or this cast fails.
        SoftkeyDragCell cell =
                (SoftkeyDragCell)
                        LayoutInflater.from(context)
                                .inflate(
                                        R.layout.sec_softkey_setting_list_item,
                                        parent,
                                        false);
        return new SoftkeyDragViewHolder(this, cell);
    }

    public final void loadPreference() {
        // An unset preference yields "". Split then returns one empty string, so the list has size
        // 1. A stored "a;b;" splits to [a, b], because split drops trailing empty strings.
        String value = AppUtils.getPrefString(context, "floating_softkey_config", "");
        ArrayList list = new ArrayList(Arrays.asList(value.split(";")));
        actions = list;
        Log.i(
                "SGPSoftkeyDragAndDropAdapter",
                "loadPreference() "
                        + "size="
                        + list.size()
                        + ", data="
                        + value);
    }

    public final void savePreference() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        // Each code gets a trailing ";". For example, [a, b] is saved as "a;b;", which
        // loadPreference reads back as [a, b].
        for (Object action : actions) {
            builder.append((String) action);
            builder.append(";");
        }
        String sb = builder.toString();
        AppUtils.putPrefString(context, "floating_softkey_config", sb);
    }
}
