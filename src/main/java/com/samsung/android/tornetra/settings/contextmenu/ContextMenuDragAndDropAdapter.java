/*
 * Backs the RecyclerView of shortcut names for one component on the detail screen. The constructor
 * parses the flattened component and loads its icon and name list from the shared
 * ContextMenuDataManager. It also builds an ItemTouchHelper that ContextMenuListFragment later
 * attaches to the view. Each bind writes the name, the delete button's visibility and the row tag,
 * and links the row back to this adapter so the delete and tap handlers can reach the list and
 * data manager.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.PrivoRaUtils;
import decoration.ListItemDecoration;
import app.teltabex.DelegateAdapter;
import app.ui.LogUtils;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class ContextMenuDragAndDropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   /**
    * Flattened ComponentName. The constructor unflattens it and reads its package at once, so it
    * must parse.
    */
   public final String componentName;
   public final PrivoRaUtils settings;
   public final Drawable componentIcon;
   public final ContextMenuDataManager dataManager;
   public final NumberFormat numberFormat;
   public final ItemTouchHelper itemTouchHelper;
   /**
    * Shortcut names shown, one per row. The add and modify handlers replace the whole list, and
    * the delete handler removes from it in place.
    */
   public ArrayList items;
   public RecyclerView recyclerView;
   /**
    * Recomputed on every getItemCount call and read during binding to show or hide each row's
    * delete button.
    */
   public boolean deletable;
   public ListItemDecoration itemDecoration;
   public DelegateAdapter dragHelper;

   public ContextMenuDragAndDropAdapter(final Context context, final String componentName) {
      this.recyclerView = null;
      this.deletable = true;
      this.numberFormat = NumberFormat.getNumberInstance();
      this.context = context;
      this.componentName = componentName;
      this.settings = PrivoRaUtils.instance;
      ComponentName cn = ComponentName.unflattenFromString(componentName);
      this.componentIcon = this.settings.getAppIconByPackage(cn.getPackageName());
      this.dataManager = ContextMenuDataManager.instance;
      this.items = this.dataManager.getItemNames(componentName);
      Log.i("SGPContextMenuDragAndDropAdapter",
            LogUtils.newBuilder("ContextMenuDragAndDropAdapter() cn=", componentName, ", size=").append(this.items.size())
            .append(", mComponentIcon=").append(this.componentIcon).toString());
      this.itemTouchHelper = new ItemTouchHelper(new DragAndDropCallback(this, 0));
   }

   @Override
   public final int getItemCount() {
      // A null list counts as empty, which also turns deletion off.
      int count;
      if (this.items != null) {
         count = this.items.size();
      } else {
         count = 0;
      }

      // Items can only be deleted while at least two remain
      if (count < 2) {
         this.deletable = false;
      } else {
         this.deletable = true;
      }

      return count;
   }

   @Override
   public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      ContextMenuDragCell cell = ((ContextMenuDragViewHolder)holder).cell;
      String name = (String)this.items.get(position);

      cell.label.setText(name);
      cell.iconImage.setImageDrawable(this.componentIcon);
      cell.label.setContentDescription(name);
      cell.checkbox.setContentDescription(name);
      cell.invalidate();
      // Position 0 is formatted as "1" in the device locale's digits, but the mini label is then
      // set GONE, so the number is not displayed.
      String number = this.numberFormat.format(position + 1);
      cell.miniLabel.setText(number);
      cell.invalidate();
      cell.miniLabel.setVisibility(View.GONE);
      cell.invalidate();
      cell.requestLayout();
      // position is reused as the visibility value: 0 is View.VISIBLE and 8 is View.GONE, so a
      // list with one entry hides its delete button.
      if (this.deletable) {
         position = 0;
      } else {
         position = 8;
      }

      cell.deleteButton.setVisibility(position);
      cell.invalidate();
      cell.requestLayout();
      cell.checkbox.setChecked(false);
      // The tag holds the name that ContextMenuActionClickListener reads on delete; the adapter
      // field gives that listener the list and the data manager.
      cell.setTag(name);
      cell.adapter = this;
      // A row tap opens the modify dialog of the detail screen that hosts this list.
      cell.setOnClickListener(v -> ((SGPContextMenuDetailActivity) this.context).showModifyDialog(name));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      // The layout's root must be a ContextMenuDragCell, or the cast throws.
      return new ContextMenuDragViewHolder(this, (ContextMenuDragCell)LayoutInflater.from(this.context).inflate(R.layout.context_menu_detail_setting_list_item, parent, false));
   }
}
