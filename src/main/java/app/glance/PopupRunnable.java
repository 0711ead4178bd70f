/*
 * Runs one of six actions on GlanceWidgetPopup, chosen by kind. Kinds 0, 1 and 4 end or hide the
 * popup. Kind 2 logs the current page's widgets and refreshes its page bitmap. Kind 3 finishes an
 * animation and shows the popup session. The default kind is the drag step. It compares lastRect
 * with itemRect and tempRect and tries, in order, a direct move, pushing the widgets in the way,
 * and swapping them with the moving item. On success it rebuilds the links, the occupancy grid and
 * the move handle from itemList.
 */
package app.glance;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;

public final class PopupRunnable implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 4 each have their own case, and every other value
     * runs the drag step.
     */
    public final int kind;
    public final GlanceWidgetPopup popup;

    public PopupRunnable(GlanceWidgetPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                GlanceWidgetPopup popup = this.popup;
                // isAnimating is cleared before hideWindow, so the long-press guard, which
                // requires isAnimating to be false, is not left blocked.
                popup.isAnimating = false;
                popup.hideWindow();
                return;
            }

            case 1:
                this.popup.onExitClicked();
                return;

            case 2: {
                // Start time, in uptime milliseconds, for the elapsed-time log at the end.
                long start = SystemClock.uptimeMillis();
                GlanceWidgetPopup popup = this.popup;
                // The page view is the pager's child 0 and its content is that view's child 0. If
                // either is missing, the whole step is skipped without logging.
                ViewGroup vg2 = (ViewGroup) popup.pager.getChildAt(0);
                if (vg2 != null) {
                    int index = 0;
                    ViewGroup cont = (ViewGroup) vg2.getChildAt(0);
                    if (cont != null) {
                        int count = cont.getChildCount();
                        StringBuilder b = new StringBuilder("mAdjustWidgetMarginRunnable curr=");
                        LogUtils.appendFields(b, popup.currentPage, ", count=", count, ", parent=");
                        Log.i("SGPGlanceWidgetPopupWindow",
                                b.append(cont).append(", tag=").append(cont.getTag()).toString());

                        popup.refreshItemViews();
                        StringBuilder pageInfo = new StringBuilder("--- showWidgetPageInfo() page=")
                                .append(popup.currentPage).append(", count=");
                        WidgetPopupDataManager wds = popup.widgetStore;
                        LogUtils.appendField(pageInfo.append(wds.countItemsOnPage(popup.currentPage)).append(", pages="),
                                wds.pageCount, "SGPGlanceWidgetPopupWindow");
                        ArrayList pending = popup.pendingWidgets;
                        if (pending != null) {
                            int size = pending.size();
                            while (index < size) {
                                Object o = pending.get(index);
                                index++;
                                TaskRecord item = (TaskRecord) o;
                                // Only pending items whose positionType equals the current page
                                // are logged, and only when the app widget manager returns info
                                // for them. taskId is cast to int to serve as the widget id.
                                if (item != null && item.positionType == popup.currentPage) {
                                    AppWidgetProviderInfo mWidgetInfo =
                                            popup.appWidgetManager.getAppWidgetInfo((int) item.taskId);
                                    if (mWidgetInfo != null) {
                                        int x = item.x;
                                        int y = item.y;
                                        int spanX = item.stageType;
                                        int spanY = item.ratioIndex;
                                        StringBuilder sb = new StringBuilder("showWidgetPageInfo() page=");
                                        LogUtils.appendFields(sb, popup.currentPage, ", pos=(", x, ",");
                                        LogUtils.appendFields(sb, y, "), size=(", spanX, ",");
                                        Log.i("SGPGlanceWidgetPopupWindow",
                                                sb.append(spanY).append(") id=").append(item.taskId).append(", name=")
                                                .append(mWidgetInfo.loadLabel(popup.context.getPackageManager()))
                                                .append(", cn=").append(mWidgetInfo.getActivityInfo()).toString());
                                    }
                                }
                            }
                        }
                        // Any exception from updating the page bitmap is discarded, so the
                        // elapsed-time log still runs.
                        try {
                            popup.updateScrollPageBitmap(cont);
                        } catch (Exception e) {
                        }
                        Log.d("SGPGlanceWidgetPopupWindow",
                                "mAdjustWidgetMarginRunnable  elapsed=" + (SystemClock.uptimeMillis() - start));
                    }
                }
                return;
            }

            case 3: {
                GlanceWidgetPopup popup = this.popup;
                popup.isAnimating = false;
                // moveTask is posted rather than run, so it executes on a later pass of the
                // popup's handler.
                popup.handler.post(popup.moveTask);
                Rect r = new Rect();
                popup.widgetContainer.getGlobalVisibleRect(r);
                // The session is shown only while the popup is still showing, using the
                // container's on-screen bounds.
                if (popup.isShowing) {
                    popup.popupSession.show(r, popup.pageTask);
                }
                return;
            }

            case 4:
                this.popup.animateHideWindow();
                return;

            default: {
                GlanceWidgetPopup popup = this.popup;
                ArrayList originals = popup.itemList;
                WidgetPopupDataManager wds = popup.widgetStore;
                Rect target = popup.itemRect;
                Rect prev = popup.lastRect;
                Rect prev2 = popup.tempRect;
                // The step runs only when lastRect differs from both committed rects.
                // LongPressRunnable sets all three equal, and each successful branch below sets
                // them equal again, so repeated runs are no-ops until lastRect changes.
                if (!prev.equals(prev2) && !popup.lastRect.equals(target)) {
                    TaskRecord mItem = popup.movingItem;
                    int dir;
                    // Without a moving item or its container, dir is -1 and the step does nothing.
                    if (mItem != null && mItem.container != null) {
                        Rect newest = new Rect();
                        popup.movingItem.container.getGlobalVisibleRect(newest);
                        Rect screenTarget = popup.toScreenRect(target);
                        // dx and dy are the moving view's on-screen offset from the committed
                        // cell's screen rect.
                        int dx = newest.left - screenTarget.left;
                        int dy = newest.top - screenTarget.top;
                        // A direction is picked when at least one axis is within two thirds of a
                        // cell, and the larger offset decides the axis. For example, with 90x120
                        // cells, dx=-70 and dy=10: 10 <= 80 passes, |dx| is larger and negative,
                        // so dir is 1.
                        if (Math.abs(dx) <= popup.cellWidthPx * 2 / 3 || Math.abs(dy) <= popup.cellHeightPx * 2 / 3) {
                            if (Math.abs(dx) > Math.abs(dy)) {
                                if (dx < 0) {
                                    dir = 1;
                                } else {
                                    dir = 2;
                                }
                            } else if (dy < 0) {
                                dir = 3;
                            } else {
                                dir = 4;
                            }
                        } else {
                            // When both offsets are beyond two thirds of a cell, dir is -1 and the
                            // step is skipped.
                            dir = -1;
                        }
                    } else {
                        dir = -1;
                    }

                    if (dir >= 0) {
                        // The direct move is tried only when lastRect is adjacent to the committed
                        // cell and canMoveItem allows dir. Otherwise the push is tried.
                        if (WidgetPopupDataManager.isAdjacent(popup.lastRect, target)) {
                            Rect next = popup.lastRect;

                            if (popup.canMoveItem(popup.movingItem, dir)) {
                                Log.i("SGPGlanceWidgetPopupWindow",
                                        "canMoveItem() direction=" + dir + ", next=" + next + ", targetCell=" + target
                                        + ", moving=" + popup.lastRect + ", movingInitCell=" + prev2);

                                // The committed rects are set to lastRect before moving, so the
                                // next run is a no-op until lastRect changes again.
                                target.set(popup.lastRect);
                                prev2.set(popup.lastRect);

                                // After the recursive move, links and the grid are rebuilt from
                                // itemList, so later checks see the new positions.
                                popup.moveItemRecursive(popup.movingItem, dir);
                                wds.linkNeighbors(originals, popup.currentPage);
                                popup.occupancyGrid = wds.buildOccupancyGrid(originals, popup.currentPage);
                                popup.popupView.placeMoveHandle(popup.lastRect);
                                Log.d("SGPGlanceWidgetPopupWindow", "mCheckMovingRunnable() canMove!!!");
                                return;
                            }
                        }

                        // originalPos is the lastRect object itself, not a copy.
                        Rect originalPos = popup.lastRect;
                        ArrayList inflatedViews = popup.occupiedItems;
                        // occupiedItems is reused as a scratch list of new records built from
                        // every item except the moving one. The pushes below act on these records.
                        inflatedViews.clear();

                        int size = originals.size();
                        for (int i = 0; i < size; i++) {
                            TaskRecord temp = (TaskRecord) originals.get(i);
                            if (temp.taskId != popup.movingItem.taskId) {
                                inflatedViews.add(new TaskRecord(temp));
                            }
                        }

                        wds.linkNeighbors(inflatedViews, popup.currentPage);
                        ArrayList overlapping = WidgetPopupDataManager.collectOverlapping(inflatedViews,
                                popup.movingItem, popup.currentPage, popup.lastRect);
                        // Items in the way are pushed in the opposite direction
                        int push;
                        switch (dir) {
                            case 1:
                                push = 2;
                                break;
                            case 2:
                                push = 1;
                                break;
                            case 3:
                                push = 4;
                                break;
                            case 4:
                                push = 3;
                                break;
                            default:
                                push = -1;
                        }
                        int pushDistance = 0;
                        int overlapCount = overlapping.size();
                        for (int i = 0; i < overlapCount; i++) {
                            TaskRecord cur2 = (TaskRecord) overlapping.get(i);
                            WidgetPopupDataManager.toRect(cur2);
                            Rect previousBounds = WidgetPopupDataManager.toRect(cur2);
                            Rect moving = popup.lastRect;
                            int distance;
                            switch (push) {
                                case 1:
                                    // Distance is how far the item must move to clear lastRect.
                                    // For example, with lastRect (2,0,4,1) and an item (1,0,3,1)
                                    // pushed left: right 3 differs from 4, so the distance is 3 -
                                    // 2 = 1. When the edges line up, the full width or height is
                                    // used instead.
                                    distance = previousBounds.right == moving.right
                                            ? moving.width() : previousBounds.right - moving.left;
                                    break;
                                case 2:
                                    distance = previousBounds.left == moving.left
                                            ? moving.width() : moving.right - previousBounds.left;
                                    break;
                                case 3:
                                    distance = previousBounds.bottom == moving.bottom
                                            ? moving.height() : previousBounds.bottom - moving.top;
                                    break;
                                case 4:
                                    distance = previousBounds.top == moving.top
                                            ? moving.height() : moving.bottom - previousBounds.top;
                                    break;
                                default:
                                    distance = 0;
                            }

                            // The largest distance is applied to every overlapping item, so all of
                            // them move by the same count.
                            pushDistance = Math.max(distance, pushDistance);
                        }

                        for (int i = 0; i < overlapCount; i++) {
                            TaskRecord track = (TaskRecord) overlapping.get(i);
                            for (int step = 0; step < pushDistance; step++) {
                                // dir is 1 to 4 here, so push is never -1, and each item gets
                                // pushDistance calls of moveItemWithCollision.
                                popup.moveItemWithCollision(track, push);
                            }
                        }

                        // The push succeeds only if lastRect is free for the moving item in a grid
                        // built from the pushed scratch items.
                        boolean mCanReplace23 = WidgetPopupDataManager.isAreaFreeFor(
                                wds.buildOccupancyGrid(inflatedViews, popup.currentPage), popup.movingItem, popup.lastRect);
                        if (mCanReplace23) {
                            int count = inflatedViews.size();
                            for (int i = 0; i < count; i++) {
                                TaskRecord temp = (TaskRecord) inflatedViews.get(i);
                                View container2 = temp.container;
                                if (temp.taskId != popup.movingItem.taskId && container2 != null) {
                                    // Views are placed at cell index times cell size in pixels.
                                    // For example, x=2 with 90-pixel cells gives 180.
                                    container2.setX(temp.x * popup.cellWidthPx);
                                    container2.setY(temp.y * popup.cellHeightPx);
                                }
                            }

                            popup.placeItem(popup.movingItem, originalPos);
                            target.set(originalPos);
                            prev2.set(originalPos);
                            // itemList is replaced by the scratch items plus movingItem, which
                            // makes the pushed layout the working one.
                            originals.clear();

                            for (int i = 0; i < count; i++) {
                                originals.add((TaskRecord) inflatedViews.get(i));
                            }

                            originals.add(popup.movingItem);
                            wds.linkNeighbors(originals, popup.currentPage);
                            popup.occupancyGrid = wds.buildOccupancyGrid(originals, popup.currentPage);
                            popup.popupView.placeMoveHandle(originalPos);
                        }
                        if (mCanReplace23) {
                            Log.d("SGPGlanceWidgetPopupWindow", "mCheckMovingRunnable() canReposition!!!");
                        } else {
                            // Swap fallback: the items that collectOverlapping returns for
                            // lastRect trade places with the moving item, but only if their
                            // combined bounds fit inside lastRect.
                            Rect to = popup.lastRect;
                            Log.d("SGPGlanceWidgetPopupWindow", "canReplaceItem() from=" + target + ", to=" + to);
                            ArrayList occupied = WidgetPopupDataManager.collectOverlapping(originals,
                                    popup.movingItem, popup.currentPage, to);
                            Rect occupiedArea = new Rect();
                            int occupiedCount = occupied.size();
                            for (int i = 0; i < occupiedCount; i++) {
                                TaskRecord item = (TaskRecord) occupied.get(i);
                                Log.d("SGPGlanceWidgetPopupWindow",
                                        "canReplaceItem() occupied id=" + item.taskId + ", cell="
                                        + WidgetPopupDataManager.toRect(item));
                                // Rect.union sets the empty starting rect to the first cell, so
                                // the result is the bounding box of all occupants.
                                occupiedArea.union(WidgetPopupDataManager.toRect(item));
                            }
                            Log.d("SGPGlanceWidgetPopupWindow",
                                    "canReplaceItem() contains=" + popup.lastRect.contains(occupiedArea) + ", or="
                                    + occupiedArea + ", mMovingTargetCell=" + target + ", movingCell=" + popup.lastRect);
                            // Occupants that reach outside lastRect make this false, and the step
                            // ends with nothing changed.
                            if (popup.lastRect.contains(occupiedArea)) {
                                TaskRecord moved = popup.movingItem;
                                if (moved != null) {
                                    Rect fromRect = WidgetPopupDataManager.toRect(moved);
                                    Log.i("SGPGlanceWidgetPopupWindow",
                                            "switchPosition() fromR=" + fromRect + ", targerR=" + to
                                            + ", mMovingTargetCell=" + target + ", mMovingCell=" + popup.lastRect);
                                    Rect[] toRects = new Rect[occupiedCount];
                                    for (int i = 0; i < occupiedCount; i++) {
                                        TaskRecord other = (TaskRecord) occupied.get(i);
                                        Rect toRect = WidgetPopupDataManager.toRect(other);
                                        Log.d("SGPGlanceWidgetPopupWindow",
                                                "switchPosition() id=" + other.taskId + ", fromR=" + fromRect
                                                + ", toR=" + toRect);
                                        Rect cell = popup.lastRect;
                                        // Occupants move by the target's offset from lastRect. If
                                        // the two overlap, each nonzero offset becomes lastRect's
                                        // width or height, e.g. lastRect (2,1,4,2) and target
                                        // (1,1,3,2) give (-2,0).
                                        int offsetX = target.left - cell.left;
                                        int offsetY = target.top - cell.top;
                                        if (target.intersects(cell.left, cell.top, cell.right, cell.bottom)) {
                                            Rect movingCell = popup.lastRect;
                                            if (offsetX != 0) {
                                                offsetX = offsetX > 0 ? movingCell.width() : -movingCell.width();
                                            }
                                            if (offsetY != 0) {
                                                offsetY = offsetY > 0 ? movingCell.height() : -movingCell.height();
                                            }
                                        }
                                        toRect.offset(offsetX, offsetY);
                                        Log.d("SGPGlanceWidgetPopupWindow",
                                                "switchPosition() id=" + other.taskId + ", fromR=" + fromRect
                                                + ", toR=" + toRect);
                                        // Right and bottom are exclusive, so right == gridColumns
                                        // still fits. The first item that would leave the grid
                                        // ends the step before any item is moved.
                                        if (toRect.left < 0 || toRect.right > popup.gridColumns || toRect.top < 0
                                                || toRect.bottom > popup.gridRows) {
                                            return;
                                        }
                                        toRects[i] = toRect;
                                    }
                                    for (int i = 0; i < occupiedCount; i++) {
                                        popup.placeItem((TaskRecord) occupied.get(i), toRects[i]);
                                    }
                                    // The moving item is placed after its occupants, and then both
                                    // committed rects are set to lastRect, as in the other
                                    // branches.
                                    popup.placeItem(moved, popup.lastRect);
                                    target.set(popup.lastRect);
                                    prev2.set(popup.lastRect);
                                    // itemList still holds the same records, now repositioned, so
                                    // links and the grid are rebuilt from it.
                                    wds.linkNeighbors(originals, popup.currentPage);
                                    popup.occupancyGrid = wds.buildOccupancyGrid(originals, popup.currentPage);
                                    popup.popupView.placeMoveHandle(popup.lastRect);
                                    Log.d("SGPGlanceWidgetPopupWindow", "mCheckMovingRunnable() canReplace!!!");
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
