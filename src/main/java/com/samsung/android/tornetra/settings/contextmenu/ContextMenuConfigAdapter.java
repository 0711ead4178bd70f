/*
 * Fills a list of app context-menu entries, one ContextMenuItem per row with its icon and label,
 * and opens the detail screen when a row is tapped. Each row except the app's own entry also gets
 * a delete button. Its tag is the item, and its listener is a ContextMenuRemoveClickListener bound
 * to this adapter. The adapter is both the row click listener and the link to the host activity,
 * which the remove listener reaches through the activity field.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

public final class ContextMenuConfigAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * Layout inflated for rows that arrive without a recycled view; the same id is passed to the
     * superclass.
     */
    public final int layoutResId;
    public final SGPContextMenuConfigActivity activity;

    public ContextMenuConfigAdapter(SGPContextMenuConfigActivity activity, Context context, ArrayList list) {
        super(context, R.layout.context_menu_config_item, list);
        this.activity = activity;
        layoutResId = R.layout.context_menu_config_item;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every text, visibility and listener below is
        // set again for the new item.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }

        ImageView icon = view.findViewById(R.id.image);
        TextView label = view.findViewById(R.id.label);
        ImageView deleteBtn = view.findViewById(R.id.delete_button);

        ContextMenuItem item = (ContextMenuItem) getItem(position);
        if (item == null) {
            // A null item leaves a recycled row showing its previous content.
            return view;
        }

        if (label != null) {
            label.setText(item.label);
        }

        if (icon != null) {
            icon.setImageDrawable(item.icon);
        }

        // The app's own entry cannot be removed
        if (item.componentName != null && activity.getPackageName().equals(item.componentName.getPackageName())) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
            // The tag carries the item to ContextMenuRemoveClickListener, which reads it back from
            // the clicked view.
            deleteBtn.setTag(item);
            deleteBtn.setOnClickListener(new ContextMenuRemoveClickListener(this));
        }

        view.setOnClickListener(this);
        // onClick reads the item back from this tag.
        view.setTag(item);

        return view;
    }

    @Override
    public void onClick(View v) {
        ContextMenuItem item = (ContextMenuItem) v.getTag();
        if (item == null) {
            return;
        }

        Log.i("SGPContextMenuConfigActivity", "onClick() label=" + item.label + ", cn=" + item.componentName);

        Context context = activity;
        // The detail screen receives the component as a flattened string under the "componentName"
        // extra.
        Intent intent = new Intent(context.getApplicationContext(), SGPContextMenuDetailActivity.class);
        intent.putExtra("componentName", item.componentName.flattenToString());
        context.startActivity(intent);
    }
}
