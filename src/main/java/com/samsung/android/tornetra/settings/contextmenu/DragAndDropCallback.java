/*
 * Drives drag reordering for four list adapters chosen by kind: 0 for
 * ContextMenuDragAndDropAdapter, 1 for QuickToolsAdapter, 2 for SoftkeyDragAdapter and any other
 * value for TaskListAdapter. The adapter is cast on each use, so it must match kind.
 * ItemTouchHelper calls getMovementFlags to decide whether a drag may start, onMove for each step
 * across a row, and clearView when the drag ends. onMove moves the item in the adapter's list and
 * records the first source and latest target positions. clearView compares the two, saves or
 * refreshes only when the item really moved, and resets both for the next drag.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import androidx.emoji2.text.s_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.settings.quicktools.QuickToolsAdapter;
import com.samsung.android.tornetra.settings.softkey.SoftkeyDragAdapter;

import app.gesture.splitscreen.ContextMenuData;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.ContextMenuItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.ui.LogUtils;
import app.fentedor.TaskListAdapter;
import app.fentedor.FenteDorWindow;
import app.recents.TaskItem;
import tornetra.util.AppUtils;

public final class DragAndDropCallback extends ItemTouchHelper.Callback {
  
  /**
   * First source position of the current drag. -1 means no step has been seen since the last
   * clearView.
   */
  public int fromPosition = -1;
  /**
   * Latest target position of the current drag, -1 when idle. Dragging from 2 to 4 and back to 2
   * leaves from=2, to=2, so clearView saves nothing.
   */
  public int toPosition = -1;
  /**
   * Fixed at construction, so one callback instance serves a single adapter type.
   */
  public final int kind;
  public final RecyclerView.Adapter adapter;
  
  public DragAndDropCallback(RecyclerView.Adapter adapter, int kind) {
    super();
    this.kind = kind;
    this.adapter = adapter;
  }
  
  /**
   * Each case first calls the base clearView to reset the dragged row's view. It then acts only
   * when fromPosition and toPosition are both set and differ.
   */
  @Override
  public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    switch (kind) {
      case 0:
        super.clearView(recyclerView, viewHolder);
        if (this.fromPosition != -1 && this.toPosition != -1 && this.fromPosition != this.toPosition) {
          try {
            // A full refresh rebinds every row after the step-by-step notifyItemMoved calls. Any
            // exception is dropped so it does not leave the drag callback.
            adapter.notifyDataSetChanged();
          } catch (Exception ignored) {
          }
        }
        // The reset matters because onMove only records fromPosition while it is -1.
        this.toPosition = -1;
        this.fromPosition = -1;
        break;
      case 1:
        super.clearView(recyclerView, viewHolder);
        if (this.fromPosition != -1 && this.toPosition != -1 && this.fromPosition != this.toPosition) {
          QuickToolsAdapter adapter = (QuickToolsAdapter) this.adapter;
          try {
            // Quick tools are persisted here, once per drag, under the adapter's settings key with
            // its already reordered items. onMove for this kind changes only the in-memory list.
            adapter.store.saveTaskGroupItems(adapter.settingsKey, adapter.items);
            adapter.notifyDataSetChanged();
          } catch (Exception e) {
            LogUtils.logExceptionWithTag("actuallyMoved() e=", e, "SGPQuickToolsDragAndDropAdapter");
          }
        }
        this.toPosition = -1;
        this.fromPosition = -1;
        break;
      case 2:
        super.clearView(recyclerView, viewHolder);
        if (this.fromPosition != -1 && this.toPosition != -1 && this.fromPosition != this.toPosition) {
          SoftkeyDragAdapter adapter = (SoftkeyDragAdapter) this.adapter;
          LogUtils.logPositions("actuallyMoved() from=", this.fromPosition, ", to=", this.toPosition, "SGPSoftkeyDragAndDropAdapter");
          try {
            // Soft key order is likewise saved once at drag end, after the net move is logged.
            adapter.savePreference();
            adapter.notifyDataSetChanged();
          } catch (Exception ignored) {}
        }
        this.toPosition = -1;
        this.fromPosition = -1;
        break;
      default:
        super.clearView(recyclerView, viewHolder);
        if (this.fromPosition != -1 && this.toPosition != -1 && this.fromPosition != this.toPosition) {
          try {
            adapter.notifyDataSetChanged();
          } catch (Exception ignored) {
          }
        }
        this.toPosition = -1;
        this.fromPosition = -1;
        break;
    }

  }
  
  /**
   * Returns 0, which blocks any drag, while the adapter's own flag (deletable, dragEnabled,
   * canDelete or reorderable) is false. Otherwise it allows drag flags 3 with no swipe directions.
   */
  @Override
  public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    switch (kind) {
      case 0:
        return !((ContextMenuDragAndDropAdapter)adapter).deletable ? 0 : ItemTouchHelper.Callback.makeMovementFlags(3, 0);
      case 1:
        return !((QuickToolsAdapter)adapter).dragEnabled ? 0 : ItemTouchHelper.Callback.makeMovementFlags(3, 0);
      case 2:
        return !((SoftkeyDragAdapter)adapter).canDelete ? 0 : ItemTouchHelper.Callback.makeMovementFlags(3, 0);
      default:
        return !((TaskListAdapter)adapter).reorderable ? 0 : ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }
  }
  
  /**
   * Only kind 3 turns off long-press dragging, so those rows move only when a drag is started
   * through ItemTouchHelper.startDrag. Every other kind keeps the base behaviour.
   */
  @Override
  public boolean isLongPressDragEnabled() {
    switch (kind) {
      case 3:
        return false;
      default:
        return super.isLongPressDragEnabled();
    }
  }
  
  /**
   * Runs for each row the dragged item passes. Each case moves the item by remove-then-insert,
   * which shifts the rows between: moving 1 to 3 in [A,B,C,D] gives [A,C,D,B]. It then reports
   * notifyItemMoved and returns true, so every step is accepted.
   */
  @Override
  public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcVh, RecyclerView.ViewHolder dstVh) {
    switch (kind) {
      case 0:
        ContextMenuDragAndDropAdapter adapter = (ContextMenuDragAndDropAdapter)this.adapter;
        int srcPosition = srcVh.getPosition();
        int dstPosition = dstVh.getPosition();
        // Only the first step of a drag sets fromPosition, so it keeps the original row while
        // toPosition follows each step.
        if (fromPosition == -1) {
          fromPosition = srcPosition;
        }
        toPosition = dstPosition;

        // A negative position skips the list change and is only logged.
        if (srcPosition >= 0 && dstPosition >= 0) {
          String item = (String) adapter.items.get(srcPosition);
          adapter.items.remove(srcPosition);
          adapter.items.add(dstPosition, item);
          ContextMenuDataManager dataManager = adapter.dataManager;

          // adapter.componentName is a flattened string. When it does not parse, only the
          // on-screen list is reordered and nothing is saved.
          ComponentName componentName = ComponentName.unflattenFromString(adapter.componentName);
          if (componentName != null) {
            // Keep the stored action order of the matching app in step with the list
            for (Object entry : dataManager.entries) {
              ContextMenuData contextMenuData = (ContextMenuData) entry;
              if (contextMenuData != null) {
                ArrayList str_array = contextMenuData.menuItems;
                if (contextMenuData.componentName != null && contextMenuData.componentName.equals(componentName)) {
                  // The same source and target indexes are applied to the stored menuItems, so
                  // that list must hold its entries in the same order as adapter.items.
                  ContextMenuItem item1 = (ContextMenuItem) str_array.get(srcPosition);
                  str_array.remove(srcPosition);
                  str_array.add(dstPosition, item1);
                  // Saved on every step rather than at drag end. The break stops after the first
                  // entry with a matching component.
                  dataManager.savePreference();
                  break;
                }
              }
            }
          }
        } else {
          String negative = "Negative position in onItemMove %d -> %d";
          Locale US = Locale.US;
          Log.e("SGPContextMenuDragAndDropAdapter", String.format(US, negative, srcPosition, dstPosition));
        }

        adapter.notifyItemMoved(srcPosition, dstPosition);
        break;
      case 1:
        QuickToolsAdapter adapter2 = (QuickToolsAdapter)this.adapter;
        int srcPosition2 = srcVh.getPosition();
        int dstPosition2 = dstVh.getPosition();
        if (fromPosition == -1) {
          fromPosition = srcPosition2;
        }
        toPosition = dstPosition2;

        // Only memory changes here; clearView saves the quick tools order.
        ArrayList<String> mItems = adapter2.items;
        if (srcPosition2 >= 0 && dstPosition2 >= 0) {
          String item = mItems.get(srcPosition2);
          mItems.remove(srcPosition2);
          mItems.add(dstPosition2, item);
        } else {
          Locale US = Locale.US;
          Log.e("SGPQuickToolsDragAndDropAdapter", String.format(US, "Negative position in onItemMove %d -> %d", srcPosition2, dstPosition2));
        }

        adapter2.notifyItemMoved(srcPosition2, dstPosition2);
        break;
      case 2:
        SoftkeyDragAdapter adapter1 = (SoftkeyDragAdapter)this.adapter;
        int srcPosition1 = srcVh.getPosition();
        int dstPosition1 = dstVh.getPosition();
        if (this.fromPosition == -1) {
          this.fromPosition = srcPosition1;
        }
        this.toPosition = dstPosition1;
        LogUtils.logPositions("onItemMove() from=", srcPosition1, ", to=", dstPosition1, "SGPSoftkeyDragAndDropAdapter");

        if (srcPosition1 >= 0 && dstPosition1 >= 0) {
          // As with quick tools, the soft key order stays in memory until clearView calls
          // savePreference.
          String item = (String) adapter1.actions.get(srcPosition1);
          adapter1.actions.remove(srcPosition1);
          adapter1.actions.add(dstPosition1, item);
        } else {
          Locale US = Locale.US;
          Log.e("SGPSoftkeyDragAndDropAdapter", String.format(US, "Negative position in onItemMove %d -> %d", srcPosition1, dstPosition1));
        }

        adapter1.notifyItemMoved(srcPosition1, dstPosition1);
        break;
      default:
        TaskListAdapter adapter3 = (TaskListAdapter)this.adapter;
        int srcPosition3 = srcVh.getPosition();
        int dstPosition3 = dstVh.getPosition();
        // Task steps are applied only for a source index from 0 through items.size(). Any other
        // step changes nothing, though true is still returned.
        if (srcPosition3 >= 0 && srcPosition3 <= adapter3.items.size()) {
          if (this.fromPosition == -1) {
            this.fromPosition = srcPosition3;
          }
          this.toPosition = dstPosition3;
          TaskItem item = (TaskItem)adapter3.items.get(srcPosition3);
          Log.d("SGPFenteDorDragAndDropAdapter", "onMove() from=" + srcPosition3 + ", to=" + dstPosition3);
          Log.d("SGPFenteDorDragAndDropAdapter", "onMove() from=" + item.packageName + ", locked=" + item.selected);
          if (srcPosition3 >= 0 && dstPosition3 >= 0) {
            TaskItem taskItem = (TaskItem) adapter3.items.get(srcPosition3);
            adapter3.items.remove(srcPosition3);
            adapter3.items.add(dstPosition3, taskItem);

            // After each applied move, the locked set is rebuilt from the new order, so the saved
            // value lists selected tasks in their on-screen order.
            FenteDorWindow window = adapter3.presenter;
            ArrayList arrayList = adapter3.items;
            s_2 lockStore = window.taskLockStore;
            // This list is cleared and refilled below with one ComponentName per selected task.
            ArrayList taskList = (ArrayList)lockStore.j;
            taskList.clear();

            // Rebuild the locked task list and persist it as a ';'-separated string
            StringBuilder lockedTasks = new StringBuilder();
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
              TaskItem task = (TaskItem)iterator.next();
              if (task.selected) {
                // The label string is used both as the component to parse and as the saved text.
                // Two selected tasks "a/.A" and "b/.B" are saved as "a/.A;b/.B;", with a trailing
                // separator.
                String componentName = task.label;
                taskList.add(ComponentName.unflattenFromString(componentName));
                lockedTasks.append(componentName).append(";");
              }
            }
            AppUtils.putPrefString((Context)lockStore.h, "task_switcher_locked_task", lockedTasks.toString());

            // Called after every applied move, not only when the drag ends.
            window.postHideDelayed(15000);
          }
          // this.adapter and adapter3 are the same object here.
          this.adapter.notifyItemMoved(srcPosition3, dstPosition3);
        }
        break;
    }
    return true;
  }

  /**
   * Left empty because getMovementFlags never enables a swipe direction.
   */
  @Override
  public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
  }
}
