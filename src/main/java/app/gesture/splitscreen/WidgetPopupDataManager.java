/*
 * Keeps the items of a paged popup grid that is 4 columns wide with rowCount rows per page, and
 * stores them in app preferences as one serialized string plus the row and page counts. Each item
 * is either a widget, keyed by its app widget id, or a shortcut, keyed by the time it was created.
 * Placement uses a per-page occupancy grid built from the item list, in which each cell holds the
 * owning taskId or -1. findFreePosition rebuilds the shared occupancy field before isFreeRegion
 * reads it, so that order of calls matters. Methods that add, move or delete items finish with
 * savePreference. loadPreference rebuilds the list and drops entries whose widget or package is
 * gone, while restorePendingWidgets moves pending restore entries into free cells.
 */
package app.gesture.splitscreen;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import util.WidgetBinder;
import util.StringFormat;
import app.ui.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tornetra.util.AppUtils;
import analytics.UiUtils;

public final class WidgetPopupDataManager {
   /**
    * Single shared instance; sInstance refers to the same object, so state written through either
    * name is seen by both.
    */
   public static final WidgetPopupDataManager INSTANCE = new WidgetPopupDataManager();
   public static final WidgetPopupDataManager sInstance = INSTANCE;
   /**
    * Must be set before any method that reads or writes preferences or queries AppWidgetManager,
    * since those calls pass it directly.
    */
   public Context context;
   /**
    * Number of pages; starts at 1, is reloaded from preferences and is raised by savePreference to
    * one past the highest page any item uses.
    */
   public int pageCount;
   /**
    * Rows per page, 3 by default; grids are allocated with 5 rows, so values above 5 would index
    * past the arrays.
    */
   public int rowCount;
   // Cell owners of one page, indexed [column][row]; -1 marks an empty cell.
   public long[][] occupancy;
   /**
    * Raw list of TaskRecord. Several loops here skip null entries, but countItemsOnPage,
    * getRectById, changePageSize and savePreference dereference every entry.
    */
   public final java.util.ArrayList items;

   public WidgetPopupDataManager() {
      this.pageCount = 1;
      this.rowCount = 3;
      this.occupancy = new long[4][5];
      this.items = new ArrayList();
   }

   /**
    * Converts an item's cell box to a Rect with exclusive right and bottom, using stageType as
    * width and ratioIndex as height; for example, x=1, y=0, width 2, height 1 gives Rect(1,0,3,1).
    */
   public static Rect toRect(TaskRecord item) {
      return new Rect(item.x, item.y, item.x + item.stageType, item.y + item.ratioIndex);
   }

   /**
    * Attaches the view to every item with this id, because the loop does not stop at the first
    * match. A null view is ignored, so a container cannot be cleared through this method.
    */
   public final void setItemView(long id, ViewGroup view) {
      if (view != null) {
         java.util.ArrayList items = this.items;
         int size = items.size();

         for(int i = 0; i < size; ++i) {
            TaskRecord item = (TaskRecord)items.get(i);
            if (item != null && item.taskId == id) {
               item.container = view;
            }
         }

      }
   }

   /**
    * For each item on the given page, stores the distinct neighbours whose cells border each of
    * its four edges, or null for an edge with none. The ids are first gathered from the grid and
    * then mapped back to items through itemsById.
    */
   public final void linkNeighbors(java.util.ArrayList list, int page) {
      java.util.ArrayList ids = new java.util.ArrayList();
      // Only items whose positionType equals page are marked in the grid, so neighbours are found
      // only on that page.
      long[][] grid = buildOccupancyGrid(list, page);
      ArrayMap itemsById = new ArrayMap();
      int size = list.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)list.get(i);
         itemsById.put(item.taskId, item);
      }

      size = list.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)list.get(i);
         int left = item.x;
         int top = item.y;
         int width = item.stageType;
         int height = item.ratioIndex;

         // items touching the top edge
         item.itemsType3 = null;
         if (top > 0) {
            // ids is reused for each edge and de-duplicated, so a neighbour spanning several
            // border cells is added once; for example, an item at x=1, width 2, with one 2x1 item
            // above it sees that id at columns 1 and 2 and lists it once.
            ids.clear();

            for(int column = left; column < left + width; ++column) {
               // Reads the row just above the item. The top > 0 guard keeps this index from going
               // negative.
               long id = grid[column][item.y - 1];
               if (id >= 0L && !ids.contains(id)) {
                  ids.add(Long.valueOf(id));
               }
            }

            if (ids.size() > 0) {
               item.itemsType3 = new java.util.ArrayList();
               int count = ids.size();

               for(int k = 0; k < count; ++k) {
                  item.itemsType3.add((TaskRecord)itemsById.get((Long)ids.get(k)));
               }
            }
         }

         // items touching the bottom edge
         item.itemsType4 = null;
         // An item whose bottom is exactly rowCount touches the grid edge and has no cells below
         // it.
         if (item.y + height < this.rowCount) {
            ids.clear();

            for(int column = left; column < left + width; ++column) {
               // The row just below the item is y + height, because the item covers rows y through
               // y + height - 1.
               long id = grid[column][item.y + height];
               if (id >= 0L && !ids.contains(id)) {
                  ids.add(Long.valueOf(id));
               }
            }

            if (ids.size() > 0) {
               item.itemsType4 = new java.util.ArrayList();
               int count = ids.size();

               for(int k = 0; k < count; ++k) {
                  item.itemsType4.add((TaskRecord)itemsById.get((Long)ids.get(k)));
               }
            }
         }

         // items touching the left edge
         item.itemsType1 = null;
         if (item.x > 0) {
            ids.clear();

            for(int row = top; row < top + height; ++row) {
               long id = grid[item.x - 1][row];
               if (id >= 0L && !ids.contains(id)) {
                  ids.add(Long.valueOf(id));
               }
            }

            if (ids.size() > 0) {
               item.itemsType1 = new java.util.ArrayList();
               int count = ids.size();

               for(int k = 0; k < count; ++k) {
                  item.itemsType1.add((TaskRecord)itemsById.get((Long)ids.get(k)));
               }
            }
         }

         // items touching the right edge
         item.itemsType2 = null;
         // 4 is the column count; an item reaching column 3 has no right neighbour.
         if (item.x + width < 4) {
            ids.clear();

            for(int row = top; row < top + height; ++row) {
               long id = grid[item.x + width][row];
               if (id >= 0L && !ids.contains(id)) {
                  ids.add(Long.valueOf(id));
               }
            }

            if (ids.size() > 0) {
               item.itemsType2 = new java.util.ArrayList();
               int count = ids.size();

               for(int k = 0; k < count; ++k) {
                  java.util.ArrayList neighbors = item.itemsType2;
                  neighbors.add((TaskRecord)itemsById.get((Long)ids.get(k)));
               }
            }
         }
      }

   }

   /**
    * Returns false as soon as any cell in rect holds a positive id other than the item's own.
    * Cells holding -1 and cells holding the item itself count as free, so an item can be checked
    * against its current spot.
    */
   public static boolean isAreaFreeFor(long[][] grid, TaskRecord item, Rect rect) {
      for(int column = rect.left; column < rect.right; ++column) {
         for(int row = rect.top; row < rect.bottom; ++row) {
            long owner = grid[column][row];
            if (owner > 0L && owner != item.taskId) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * True when the left edges differ by exactly 1 or the top edges differ by exactly 1; the other
    * coordinates are not compared.
    */
   public static boolean isAdjacent(Rect rect, Rect other) {
      return Math.abs(rect.left - other.left) == 1 || Math.abs(rect.top - other.top) == 1;
   }

   /**
    * Collects the items on the page, other than item itself, whose cell rect overlaps rect.
    * Rect.intersects needs a real overlap, so items that only share an edge are not included.
    */
   public static java.util.ArrayList collectOverlapping(java.util.ArrayList list, TaskRecord item, int page, Rect rect) {
      java.util.ArrayList result = new java.util.ArrayList();
      result.clear();
      int size = list.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord other = (TaskRecord)list.get(i);
         if (other.positionType == page && other.taskId != item.taskId) {
            Rect otherRect = toRect(other);
            if (rect.intersects(otherRect.left, otherRect.top, otherRect.right, otherRect.bottom) || otherRect.intersects(rect.left, rect.top, rect.right, rect.bottom)) {
               result.add(other);
            }
         }
      }

      return result;
   }

   /**
    * Items on pages after page move up by one, while page itself keeps its items. The new empty
    * page therefore appears at index page + 1; for example, insertPage(1) moves items on page 2 to
    * page 3.
    */
   public final void insertPage(int page) {
      java.util.ArrayList items = this.items;
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         int itemPage = item.positionType;
         if (itemPage > page) {
            item.positionType = itemPage + 1;
         }
      }

      ++this.pageCount;
      this.savePreference();
   }

   /**
    * Tries pages from page up to pageCount - 1 and uses the first free 1x1 cell found in row-major
    * order. If no page has space, nothing is added.
    */
   public final void addShortcut(int page, String componentName, String intentUri, String packageName) {
      Pair position = null;

      for(; page < this.pageCount; ++page) {
         position = this.findFreePosition(page, 1, 1);
         if (position != null) {
            break;
         }
      }

      if (page != 7 && position != null) {
         int column = (Integer)position.first;
         int row = (Integer)position.second;
         TaskRecord item = new TaskRecord();
         // A shortcut has no widget id, so the current time in milliseconds serves as its id.
         item.taskId = System.currentTimeMillis();
         item.positionType = page;
         item.stageType = 1;
         item.ratioIndex = 1;
         item.x = column;
         item.y = row;
         item.sizeType = 16776960;
         item.container = null;
         item.componentName = componentName;
         item.intentUri = intentUri;
         item.packageName = packageName;
         Log.i("SGPWidgetPopupDataManager", StringFormat.newBuilder("addShortcutRequest() page=", page, ", pos=(").append(item.x).append("*").append(item.y).append("), size=(").append(item.stageType).append("*").append(item.ratioIndex).append("), name=").append(intentUri).append(", item=").append(item.toSerializedString()).toString());
         this.items.add(item);
         this.savePreference();
      }
   }

   /**
    * Tries pages from page up to 6 for a free width x height area. It returns the page used, or -1
    * when none of those pages has room.
    */
   public final int addWidget(int page, int appWidgetId, int width, int height) {
      Pair position = null;

      // After a full search without success the loop ends with page equal to 7, which the check
      // below treats as failure.
      for(; page < 7; ++page) {
         position = this.findFreePosition(page, width, height);
         if (position != null) {
            break;
         }
      }

      if (page != 7 && position != null) {
         int column = (Integer)position.first;
         int row = (Integer)position.second;
         TaskRecord item = new TaskRecord();
         // For a widget, the item id is the app widget id, which lets checkRemovedWidgets and
         // hasWidget look it up directly.
         item.taskId = (long)appWidgetId;
         item.positionType = page;
         item.stageType = width;
         item.ratioIndex = height;
         item.x = column;
         item.y = row;
         item.sizeType = 16776960;
         item.container = null;
         item.componentName = null;
         item.intentUri = null;
         item.packageName = null;
         Log.i("SGPWidgetPopupDataManager", LogUtils.newBuilder("addWidgetRequest() appWidgetId=", appWidgetId, ", page=", page, ", pos=(").append(item.x).append("*").append(item.y).append("), size=(").append(item.stageType).append("*").append(item.ratioIndex).append(")").toString());
         this.items.add(item);
         this.savePreference();
         return page;
      }

      return -1;
   }

   /**
    * Does nothing when the item is null or the rect is unchanged. Otherwise it writes the new cell
    * box to item and also to the first stored entry with the same id, since item may be a copy
    * such as one from copyItems.
    */
   public final void modifyItem(TaskRecord item, Rect oldRect, Rect newRect) {
      if (item != null && !oldRect.equals(newRect)) {
         long id = item.taskId;
         item.x = newRect.left;
         item.y = newRect.top;
         item.stageType = newRect.width();
         item.ratioIndex = newRect.height();
         Log.i("SGPWidgetPopupDataManager", "modifyItem() id=" + id + ", new=" + newRect);
         java.util.ArrayList items = this.items;
         int size = items.size();

         for(int i = 0; i < size; ++i) {
            TaskRecord other = (TaskRecord)items.get(i);
            if (other != null && other.taskId == id) {
               other.x = newRect.left;
               other.y = newRect.top;
               other.stageType = newRect.width();
               other.ratioIndex = newRect.height();
               break;
            }
         }

         this.savePreference();
      }
   }

   /**
    * Returns a new list with a TaskRecord built from each non-null stored item, so changing list
    * membership does not change the stored list.
    */
   public final java.util.ArrayList copyItems() {
      java.util.ArrayList copy = new java.util.ArrayList();
      java.util.ArrayList items = this.items;
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         if (item != null) {
            copy.add(new TaskRecord(item));
         }
      }

      return copy;
   }

   /**
    * Counts items whose positionType equals page. Entries are dereferenced without a null check.
    */
   public final int countItemsOnPage(int page) {
      int count = 0;
      java.util.ArrayList items = this.items;
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         if (((TaskRecord)items.get(i)).positionType == page) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Returns -2 when newRowCount equals the current count, the page of the first item whose bottom
    * row exceeds newRowCount when the change cannot be made, or -1 after storing the new count.
    * For example, with newRowCount 3, an item at y=2 with height 2 has bottom 4, so its page is
    * returned.
    */
   public final int changePageSize(int newRowCount) {
      LogUtils.logInt(StringFormat.newBuilder("chagePageSize() new=", newRowCount, ", old="), this.rowCount, "SGPWidgetPopupDataManager");
      if (this.rowCount == newRowCount) {
         return -2;
      }

      java.util.ArrayList items = this.items;
      int size = items.size();
      int maxRow = 0;

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         // maxRow is a running maximum, so the first item to push it above newRowCount is the item
         // that is reported.
         maxRow = Math.max(maxRow, item.y + item.ratioIndex);
         if (maxRow > newRowCount) {
            LogUtils.logInt(StringFormat.newBuilder("chagePageSize() can't change. max=", maxRow, ", page="), item.positionType, "SGPWidgetPopupDataManager");
            return item.positionType;
         }
      }

      // Only the row count is stored here; items and the page count are left as they are.
      this.rowCount = newRowCount;
      AppUtils.putPrefInt(this.context, "widget_popup_row_count", newRowCount);
      return -1;
   }

   /**
    * Hit-tests screen coordinates against the global visible rect of each item's container view on
    * the page. It returns the first match in list order, and items without a view are skipped.
    */
   public final TaskRecord findItemAt(float x, float y, int page) {
      Rect rect = new Rect();
      java.util.ArrayList items = this.items;
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         if (item != null && item.positionType == page) {
            View view = item.container;
            if (view != null) {
               view.getGlobalVisibleRect(rect);
               if (rect.contains((int)x, (int)y)) {
                  return item;
               }
            }
         }
      }

      return null;
   }

   /**
    * Checks cells [left,right) x [top,bottom) against the occupancy field, so the grid for the
    * wanted page must be built first. An area reaching past column 4 or past rowCount is never
    * free, and only cells holding a positive id count as taken.
    */
   public final boolean isFreeRegion(int left, int top, int right, int bottom) {
      if (right <= 4 && bottom <= this.rowCount) {
         while(top < bottom) {
            for(int column = left; column < right; ++column) {
               if (this.occupancy[column][top] > 0L) {
                  return false;
               }
            }

            ++top;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns true only when nothing was restored and every widget and shortcut package is still
    * present. On the first removal found it reloads via loadPreference, which drops all removed
    * entries and saves.
    */
   public final boolean checkRemovedWidgets() {
      long startTime = SystemClock.uptimeMillis();
      if (this.restorePendingWidgets()) {
         return false;
      } else {
         java.util.ArrayList items = this.items;
         int size = items.size();

         for(int i = 0; i < size; ++i) {
            TaskRecord item = (TaskRecord)items.get(i);
            if (item != null) {
               // Items for which isBlank is true are checked as widgets by their id; the others
               // are checked by the package of their componentName.
               if (item.isBlank()) {
                  if (AppWidgetManager.getInstance(this.context).getAppWidgetInfo((int)item.taskId) == null) {
                     Log.e("SGPWidgetPopupDataManager", "checkRemovedWidget() widget removed. size=" + items.size() + ", id=" + item.taskId);
                     this.loadPreference();
                     return false;
                  }
               } else {
                  ComponentName name = ComponentName.unflattenFromString(item.componentName);
                  if (name != null && PrivoRaUtils.isPackageRemoved(this.context, name.getPackageName())) {
                     Log.e("SGPWidgetPopupDataManager", "checkRemovedWidget() widget package removed. size=" + items.size() + ", cn=" + name.getPackageName());
                     this.loadPreference();
                     return false;
                  }
               }
            }
         }

         Log.i("SGPWidgetPopupDataManager", "checkRemovedWidget() true. elapsed=" + (SystemClock.uptimeMillis() - startTime));
         return true;
      }
   }

   /**
    * Removes the first item with the given id and then saves, which happens even when no item
    * matched.
    */
   public final void deleteItem(long id) {
      Log.i("SGPWidgetPopupDataManager", "deleteItem() id=" + id);
      java.util.ArrayList items = this.items;
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         if (item != null && item.taskId == id) {
            items.remove(item);
            break;
         }
      }

      this.savePreference();
   }

   /**
    * The iterator allows removal during the loop. Later pages shift down one. savePreference then
    * raises pageCount again if an item still sits past it.
    */
   public final void removePage(int page) {
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         TaskRecord item = (TaskRecord)iterator.next();
         int itemPage = item.positionType;
         if (itemPage == page) {
            iterator.remove();
         } else if (itemPage > page) {
            item.positionType = itemPage - 1;
         }
      }

      --this.pageCount;
      this.savePreference();
   }

   /**
    * Rebuilds the stored list from a new TaskRecord built from each entry of list, then saves.
    * Because the input is copied, later edits to the caller's list do not reach the stored items.
    */
   public final void replaceItems(java.util.ArrayList list) {
      java.util.ArrayList items = this.items;
      this.buildOccupancyGrid(items, 0);
      items.clear();
      int size = list.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)list.get(i);
         items.add(new TaskRecord(item));
      }

      this.buildOccupancyGrid(items, 0);
      this.savePreference();
   }

   /**
    * Returns the cell rect of the first item with this id, or null when none has it.
    */
   public final Rect getRectById(long id) {
      java.util.ArrayList items = this.items;
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         if (item.taskId == id) {
            return toRect(item);
         }
      }

      return null;
   }

   /**
    * Matches on taskId, which holds the app widget id for widgets.
    */
   public final boolean hasWidget(int appWidgetId) {
      java.util.ArrayList items = this.items;
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         if (item != null && item.taskId == (long)appWidgetId) {
            return true;
         }
      }

      return false;
   }

   /**
    * No separator is added between items here. loadPreference splits on
    * FeatureFlags.itemDelimiter, so each serialized string has to carry it for the data to load
    * back.
    */
   public final void savePreference() {
      java.util.ArrayList items = this.items;
      int size = items.size();
      String data = "";

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)items.get(i);
         // Each pass creates a new string, so the cost grows with the square of the total length.
         data = new StringBuilder(data).append(item.toSerializedString()).toString();
      }

      AppUtils.putPrefString(this.context, "widget_popup_id", data);
      size = items.size();
      int maxPage = 0;

      for(int i = 0; i < size; ++i) {
         maxPage = Math.max(((TaskRecord)items.get(i)).positionType, maxPage);
      }

      // Page indices start at 0, so the highest used page plus one is the page count needed; for
      // example, items on pages 0 and 2 with pageCount 1 give 3. pageCount never shrinks here.
      ++maxPage;
      this.pageCount = Math.max(maxPage, this.pageCount);
      AppUtils.putPrefInt(this.context, "widget_popup_page_count", this.pageCount);
      Log.i("SGPWidgetPopupDataManager", "savePreference() maxPage=" + this.pageCount + ", size=" + items.size() + ", data=" + data);
   }

   /**
    * Returns true only if at least one pending item was placed and saved. It first turns the
    * pending JSON into ready items, rebinding widgets to new ids, and then places each ready item
    * on a page.
    */
   public final boolean restorePendingWidgets() {
      if (TextUtils.isEmpty(AppUtils.getPrefString(this.context, "widget_popup_restore_pending", ""))) {
         return false;
      }

      Context context = this.context;
      java.util.ArrayList readyItems = new java.util.ArrayList();
      String pending = AppUtils.getPrefString(context, "widget_popup_restore_pending", "");
      JSONArray pendingArray;
      if (!TextUtils.isEmpty(pending)) {
         try {
            pendingArray = new JSONArray(pending);
         } catch (JSONException e) {
            // An unreadable pending string is replaced by an empty array, so a parse failure is
            // reported once rather than on every call.
            Log.e("SGPWidgetPopupRestoreHelper", "loadPending() e=" + e);
            UiUtils.saveWidgetPopupState(context, new JSONArray());
            pendingArray = null;
         }
      } else {
         pendingArray = null;
      }

      if (pendingArray != null) {
         long restoreTime = context.getSharedPreferences("tornetra_prefs", Context.MODE_MULTI_PROCESS).getLong("widget_popup_restore_time", 0L);
         // 604800000 ms is 7 days; pending entries older than that are all dropped at once.
         if (System.currentTimeMillis() - restoreTime > 604800000L) {
            Log.i("SGPWidgetPopupRestoreHelper", "takeReadyItems() expired. drop pending=" + pendingArray.length());
            UiUtils.saveWidgetPopupState(context, new JSONArray());
         } else {
            JSONArray remaining = new JSONArray();

            for(int i = 0; i < pendingArray.length(); ++i) {
               JSONObject object = pendingArray.optJSONObject(i);
               if (object == null) {
                  continue;
               }

               TaskRecord item = UiUtils.parseWidgetItem(object.optString("item", ""));
               if (item == null) {
                  continue;
               }

               String provider = object.optString("provider", "");
               // Widget entries are located by the stored provider string, and shortcuts by their
               // own componentName.
               ComponentName name = ComponentName.unflattenFromString(item.isBlank() ? provider : item.componentName);
               if (name == null) {
                  continue;
               }

               // keep the entry for later while its package is not installed yet
               try {
                  context.getPackageManager().getPackageInfo(name.getPackageName(), 0);
               } catch (PackageManager.NameNotFoundException e) {
                  remaining.put(object);
                  continue;
               }

               if (item.isBlank()) {
                  // The package being installed is not enough for a widget: its provider class
                  // must also appear among that package's installed providers, or the entry waits.
                  List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(context).getInstalledProvidersForPackage(name.getPackageName(), null);
                  boolean providerFound = false;
                  if (providers != null) {
                     Iterator<AppWidgetProviderInfo> iterator = providers.iterator();

                     while(iterator.hasNext()) {
                        if (name.equals(iterator.next().provider)) {
                           providerFound = true;
                           break;
                        }
                     }
                  }

                  if (!providerFound) {
                     remaining.put(object);
                     continue;
                  }

                  AppWidgetManager manager = AppWidgetManager.getInstance(context);
                  // A fresh id is allocated and bound to the provider. getAppWidgetInfo confirms
                  // the binding before the id is kept.
                  AppWidgetHost host = new AppWidgetHost(context, R.id.APPWIDGET_HOST_ID);
                  int appWidgetId = -1;
                  boolean bound = false;

                  try {
                     appWidgetId = host.allocateAppWidgetId();
                     WidgetBinder.getInstance().bindWidget(manager, appWidgetId, name);
                     if (manager.getAppWidgetInfo(appWidgetId) != null) {
                        bound = true;
                     } else {
                        Log.e("SGPWidgetPopupRestoreHelper", "bindWidget() failed to bind. provider=" + name);
                     }
                  } catch (Exception e) {
                     LogUtils.logException("bindWidget() e=", e, "SGPWidgetPopupRestoreHelper");
                  }

                  if (!bound) {
                     // An allocated id that failed to bind is released. The entry is then dropped
                     // rather than kept in remaining.
                     if (appWidgetId > 0) {
                        try {
                           host.deleteAppWidgetId(appWidgetId);
                        } catch (Exception e) {
                           LogUtils.logException("bindWidget() delete e=", e, "SGPWidgetPopupRestoreHelper");
                        }
                     }

                     appWidgetId = -1;
                  }

                  if (appWidgetId <= 0) {
                     continue;
                  }

                  Log.i("SGPWidgetPopupRestoreHelper", "takeReadyItems() widget rebound. old=" + item.taskId + ", new=" + appWidgetId + ", provider=" + provider);
                  // The old widget id no longer refers to anything, so the item takes the newly
                  // bound id.
                  item.taskId = (long)appWidgetId;
               }

               readyItems.add(item);
            }

            // Only entries still waiting for a package or provider are written back, so the
            // handled ones are not restored again.
            UiUtils.saveWidgetPopupState(context, remaining);
            Log.i("SGPWidgetPopupRestoreHelper", "takeReadyItems() ready=" + readyItems.size() + ", remain=" + remaining.length());
         }
      }

      int size = readyItems.size();
      boolean added = false;
      java.util.ArrayList items = this.items;

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)readyItems.get(i);
         int width = item.stageType;
         if (width > 0) {
            int height = item.ratioIndex;
            // The item must fit on one page: 1 to 4 columns wide and 1 to rowCount rows high.
            // Larger items are dropped.
            if (height > 0 && width <= 4 && height <= this.rowCount) {
               // The saved page is clamped to 0..6. The saved spot is tried only when no clamping
               // was needed; for example, a saved page 9 becomes 6 and only page 6 is searched.
               int page = Math.max(0, Math.min(item.positionType, 6));
               int savedPage = item.positionType;
               // try the saved position first
               if (page == savedPage && item.x >= 0 && item.y >= 0) {
                  // isFreeRegion reads the occupancy field, so it is rebuilt for the saved page
                  // first; items added earlier in this loop already count as taken.
                  this.occupancy = this.buildOccupancyGrid(items, savedPage);
                  int left = item.x;
                  int top = item.y;
                  if (this.isFreeRegion(left, top, left + item.stageType, top + item.ratioIndex)) {
                     items.add(item);
                     added = true;
                     continue;
                  }
               }

               boolean placed = false;

               // Falls back to the first free spot on the clamped page or any later page up to 6.
               for(; page < 7; ++page) {
                  Pair position = this.findFreePosition(page, item.stageType, item.ratioIndex);
                  if (position != null) {
                     item.positionType = page;
                     item.x = (Integer)position.first;
                     item.y = (Integer)position.second;
                     placed = true;
                     break;
                  }
               }

               if (placed) {
                  items.add(item);
                  added = true;
                  continue;
               }
            }
         }

         Log.i("SGPWidgetPopupDataManager", "restorePendingItems() no space. drop id=" + item.taskId + ", name=" + item.intentUri);
         // release the widget id that could not be placed
         if (item.isBlank()) {
            try {
               new AppWidgetHost(this.context, R.id.APPWIDGET_HOST_ID).deleteAppWidgetId((int)item.taskId);
            } catch (Exception e) {
               LogUtils.logException("releaseWidget() e=", e, "SGPWidgetPopupRestoreHelper");
            }
         }
      }

      if (added) {
         this.savePreference();
      }

      Log.i("SGPWidgetPopupDataManager", "restorePendingItems() added=" + added + ", size=" + items.size());
      return added;
   }

   /**
    * Builds a 4x5 grid for one page with -1 in each cell of the first rowCount rows, then writes
    * each covering item's taskId into its cells. Rows at or beyond rowCount stay 0, and
    * overlapping items leave the later item's id in shared cells.
    */
   public final long[][] buildOccupancyGrid(java.util.ArrayList list, int page) {
      long[][] grid = new long[4][5];

      for(int row = 0; row < this.rowCount; ++row) {
         for(int column = 0; column < 4; ++column) {
            grid[column][row] = -1L;
         }
      }

      int size = list.size();

      for(int i = 0; i < size; ++i) {
         TaskRecord item = (TaskRecord)list.get(i);
         if (item != null && item.positionType == page) {
            int left = item.x;
            int top = item.y;

            for(int row = top; row < item.ratioIndex + top; ++row) {
               for(int column = left; column < item.stageType + left; ++column) {
                  grid[column][row] = item.taskId;
               }
            }
         }
      }

      return grid;
   }

   /**
    * Scans rows top to bottom and columns left to right, returning the first top-left cell whose
    * area is free. For example, a 2x1 widget on a page where only cell (0,0) is taken gets (1,0).
    */
   public final Pair findFreePosition(int page, int width, int height) {
      this.occupancy = this.buildOccupancyGrid(this.items, page);

      for(int row = 0; row < this.rowCount; ++row) {
         for(int column = 0; column < 4; ++column) {
            if (this.isFreeRegion(column, row, column + width, row + height)) {
               return new Pair<>(column, row);
            }
         }
      }

      return null;
   }

   /**
    * A page is empty when none of its first rowCount rows holds a positive id.
    */
   public final boolean isPageEmpty(int page) {
      long[][] grid = this.buildOccupancyGrid(this.items, page);

      for(int row = 0; row < this.rowCount; ++row) {
         for(int column = 0; column < 4; ++column) {
            if (grid[column][row] > 0L) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * A page is full when no cell in its first rowCount rows still holds -1.
    */
   public final boolean isPageFull(int page) {
      long[][] grid = this.buildOccupancyGrid(this.items, page);

      for(int row = 0; row < this.rowCount; ++row) {
         for(int column = 0; column < 4; ++column) {
            if (grid[column][row] < 0L) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Resets rowCount and pageCount from preferences, then rebuilds items from the saved string.
    * Entries whose widget id no longer resolves, or whose package was removed, are left out and
    * the trimmed list is saved.
    */
   public final void loadPreference() {
      this.rowCount = AppUtils.getPrefInt(this.context, "widget_popup_row_count", 3);
      this.pageCount = AppUtils.getPrefInt(this.context, "widget_popup_page_count", 1);
      String saved = AppUtils.getPrefString(this.context, "widget_popup_id", "");
      java.util.ArrayList items = this.items;
      items.clear();
      if (TextUtils.isEmpty(saved)) {
         return;
      }

      boolean needSave = false;

      try {
         // An exception from any entry lands in the catch below and clears all stored items. An
         // entry whose componentName does not unflatten is kept without the package check.
         java.util.ArrayList entries = new java.util.ArrayList(Arrays.asList(saved.split(FeatureFlags.itemDelimiter)));
         int size = entries.size();

         for(int i = 0; i < size; ++i) {
            String entry = (String)entries.get(i);
            // Entries without the field delimiter, such as trailing text after the last item
            // delimiter, are skipped.
            if (TextUtils.isEmpty(entry) || !entry.contains(FeatureFlags.fieldDelimiter)) {
               continue;
            }

            Log.d("SGPWidgetPopupDataManager", "loadPreference() s=" + entry);
            TaskRecord item = new TaskRecord(entry);
            if (item.isBlank()) {
               if (AppWidgetManager.getInstance(this.context).getAppWidgetInfo((int)item.taskId) == null) {
                  Log.i("SGPWidgetPopupDataManager", "Widget removed. id=" + item.taskId + ", name=" + item.intentUri);
                  needSave = true;
                  continue;
               }
            } else {
               ComponentName name = ComponentName.unflattenFromString(item.componentName);
               if (name != null && PrivoRaUtils.isPackageRemoved(this.context, name.getPackageName())) {
                  Log.i("SGPWidgetPopupDataManager", "Widget package removed. name=" + name.getPackageName());
                  needSave = true;
                  continue;
               }
            }

            items.add(item);
         }

         if (needSave) {
            this.savePreference();
         }
      } catch (Exception e) {
         // stored data is unreadable: reset to defaults and load again
         LogUtils.logException("Exception in loadPreference() e=", e, "SGPWidgetPopupDataManager");
         // Clearing the stored string first ensures that the call below returns early at the empty
         // check instead of repeating the failure.
         AppUtils.putPrefString(this.context, "widget_popup_id", "");
         AppUtils.putPrefInt(this.context, "widget_popup_row_count", 3);
         AppUtils.putPrefInt(this.context, "widget_popup_page_count", 1);
         AppUtils.putPrefInt(this.context, "widget_popup_last_page", 0);
         this.loadPreference();
      }

      this.buildOccupancyGrid(items, 0);
      Log.i("SGPWidgetPopupDataManager", "loadPreference() needSave=" + needSave + ", maxPage=" + this.pageCount + ", size = " + items.size());
   }
}
