/*
 * Runs one of several popup tasks chosen by the mode given at construction, so one Runnable type
 * serves them all. Modes 0 and 4 hide the popup. Mode 1 forwards to onExitClicked. Mode 3 clears
 * the animation flag, posts the scroll runnable and shows widgetHider. Mode 2 logs the current
 * page's widgets and refreshes its scroll bitmap. Any other mode checks a widget drag: it derives
 * a direction from the dragged view's offset to the target cell, then tries a direct move, then a
 * push of overlapped items on new records, then a swap with them. Each accepted change rebuilds
 * the neighbor links and occupancy grid and moves the drag handle.
 */
package app.widget.popup2;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;

public final class WidgetPopupRunnable implements Runnable {

    /**
     * Selects the task run() performs; any value other than 0 to 4 selects the drag check.
     */
    public final int mode;
    public final WidgetPopupWindow popup;

    public WidgetPopupRunnable(WidgetPopupWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                WidgetPopupWindow popup = this.popup;
                popup.animationRunning = false;
                popup.hideWindow();
                break;
            }
            case 1: {
                WidgetPopupWindow popup = this.popup;
                popup.onExitClicked();
                break;
            }
            case 2: {
                // Start time for the elapsed-time log at the end of this task.
                long startTime = SystemClock.uptimeMillis();
                WidgetPopupWindow popup = this.popup;
                // The page is reached as the first child of the pager's first child; if either
                // level has no child, the whole task is skipped.
                ViewGroup pageContainer = (ViewGroup) popup.viewPager.getChildAt(0);
                if (pageContainer != null) {
                    ViewGroup parent = (ViewGroup) pageContainer.getChildAt(0);
                    if (parent != null) {
                        int count = parent.getChildCount();
                        Log.i("SGPWidgetPopupWindow", "mAdjustWidgetMarginRunnable curr=" + popup.currentPage + ", count=" + count + ", parent=" + parent + ", tag=" + parent.getTag());
                        for (int i = 0; i < count; i++) {
                        }
                        popup.bindCellViews();
                        Log.i("SGPWidgetPopupWindow", "--- showWidgetPageInfo() page=" + popup.currentPage + ", count=" + popup.widgetRegistry.countItemsOnPage(popup.currentPage) + ", pages=" + popup.widgetRegistry.pageCount);
                        if (popup.widgetItems != null) {
                            for (TaskRecord item : popup.widgetItems) {
                                // Only non-null records whose positionType equals the current page
                                // are logged.
                                if (item != null && item.positionType == popup.currentPage) {
                                    // The record's taskId, narrowed to int, is used as the app
                                    // widget id; a null provider info skips that record.
                                    AppWidgetProviderInfo providerInfo = popup.appWidgetManager.getAppWidgetInfo((int) item.taskId);
                                    if (providerInfo != null) {
                                        // Position comes from x and y, and the size that the log
                                        // reports comes from stageType and ratioIndex.
                                        int x = item.x;
                                        int y = item.y;
                                        int w = item.stageType;
                                        int h = item.ratioIndex;
                                        Log.i("SGPWidgetPopupWindow", "showWidgetPageInfo() page=" + popup.currentPage + ", pos=(" + x + "," + y + "), size=(" + w + "," + h + ") id=" + item.taskId + ", name=" + providerInfo.loadLabel(popup.context.getPackageManager()) + ", cn=" + providerInfo.getActivityInfo());
                                    }
                                }
                            }
                        }
                        // Any exception from the bitmap update is swallowed, so the elapsed time
                        // is still logged.
                        try {
                            popup.updateScrollPageBitmap(parent);
                        } catch (Exception ignored) {
                        }
                        Log.d("SGPWidgetPopupWindow", "mAdjustWidgetMarginRunnable  elapsed=" + (SystemClock.uptimeMillis() - startTime));
                    }
                }
                break;
            }
            case 3: {
                WidgetPopupWindow popup = this.popup;
                popup.animationRunning = false;
                popup.handler.post(popup.scrollRunnable);
                // The container's on-screen visible bounds are where widgetHider is shown.
                Rect visibleRect = new Rect();
                popup.widgetContainer.getGlobalVisibleRect(visibleRect);
                // widgetHider is shown only while the popup is still marked as showing.
                if (popup.showing) {
                    popup.widgetHider.show(visibleRect, popup.resetRunnable);
                }
                break;
            }
            case 4: {
                WidgetPopupWindow popup = this.popup;
                popup.hideWindowAnim();
                break;
            }
            default: {
                WidgetPopupWindow popup = this.popup;
                ArrayList<TaskRecord> items = popup.pageItems;
                WidgetPopupDataManager registry = popup.widgetRegistry;
                // visibleRect is the area the dragged item is to take. Every accepted change below
                // sets both target and origRect to that area.
                Rect target = popup.targetCell;
                Rect targetRect = popup.visibleRect;
                Rect origRect = popup.gridRect;

                // There is nothing to do when the wanted area equals either stored rect, as it
                // does right after an accepted change.
                if (targetRect.equals(origRect) || targetRect.equals(target)) {
                    break;
                }

                // Direction stays -1, which ends the check, when there is no dragged item or it
                // has no container view.
                int direction = -1;
                TaskRecord draggedItem = popup.draggedItem;
                if (draggedItem != null && draggedItem.container != null) {
                    Rect selectedItemRect = new Rect();
                    popup.draggedItem.container.getGlobalVisibleRect(selectedItemRect);

                    Rect targetScreenRect = popup.toScreenRect(target);
                    // dx1 and dy1 are the dragged view's pixel offset from the screen rect that
                    // toScreenRect gives for target.
                    int dx1 = selectedItemRect.left - targetScreenRect.left;
                    int dy1 = selectedItemRect.top - targetScreenRect.top;
                    // An offset beyond two thirds of a cell on both axes gives no direction. For
                    // cellWidth 90 and cellHeight 90 the limit is 60, so dx1 = 70 with dy1 = 80 is
                    // rejected.
                    if (Math.abs(dx1) > (popup.cellWidth * 2) / 3 && Math.abs(dy1) > (popup.cellHeight * 2) / 3) {
                        direction = -1;
                    } else if (Math.abs(dx1) > Math.abs(dy1)) {
                        if (dx1 < 0) {
                            direction = 1;
                        } else {
                            direction = 2;
                        }
                    } else if (dy1 < 0) {
                        direction = 3;
                    } else {
                        direction = 4;
                    }
                }

                if (direction < 0) {
                    break;
                }

                // First attempt: a direct move, taken only when the wanted area is adjacent to
                // target and canMoveItem allows the step in this direction.
                if (registry.isAdjacent(targetRect, target) && popup.canMoveItem(popup.draggedItem, direction)) {
                    Log.i("SGPWidgetPopupWindow", "canMoveItem() direction=" + direction + ", next=" + targetRect + ", targetCell=" + target + ", moving=" + popup.visibleRect + ", movingInitCell=" + origRect);
                    // Both stored rects take the new area, so the early return above skips repeat
                    // runs until the wanted area changes.
                    target.set(popup.visibleRect);
                    origRect.set(popup.visibleRect);
                    popup.moveItem(popup.draggedItem, direction);
                    // The neighbor links and occupancy grid are rebuilt from items, so later
                    // checks see the new layout.
                    registry.linkNeighbors(items, popup.currentPage);
                    popup.occupancyGrid = registry.buildOccupancyGrid(items, popup.currentPage);
                    popup.popupView.positionMoveHandle(popup.visibleRect);
                    Log.d("SGPWidgetPopupWindow", "mCheckMovingRunnable() canMove!!!");
                    break;
                }

                Rect nextRect = popup.visibleRect;
                // Second attempt: itemsCopy is refilled with new records built from each item
                // other than the dragged one, and the push is tried on these.
                popup.itemsCopy.clear();
                for (TaskRecord record : items) {
                    if (record.taskId != popup.draggedItem.taskId) {
                        popup.itemsCopy.add(new TaskRecord(record));
                    }
                }

                registry.linkNeighbors(popup.itemsCopy, popup.currentPage);

                // The records returned for nextRect are the ones pushed below.
                ArrayList<TaskRecord> copyOccupiedCells = WidgetPopupDataManager.collectOverlapping(popup.itemsCopy, popup.draggedItem, popup.currentPage, nextRect);
                // Overlapped items are pushed the opposite way of the drag
                int combinedDirection = direction == 1 ? 2 : (direction == 2 ? 1 : (direction == 3 ? 4 : (direction == 4 ? 3 : -1)));
                // maxAxisSize is the largest overlap, in cells, of any pushed item along the push
                // axis.
                int maxAxisSize = 0;
                for (TaskRecord occupied : copyOccupiedCells) {
                    WidgetPopupDataManager.toRect(occupied);
                    Rect itemRect = WidgetPopupDataManager.toRect(occupied);
                    int axisSize;
                    // For push direction 1 the overlap is the item's right edge minus
                    // nextRect.left, or the full width when the right edges match. With nextRect
                    // spanning 2 to 4, an item ending at 3 gives 1 and one ending at 4 gives 2.
                    if (combinedDirection == 1) {
                        axisSize = itemRect.right == nextRect.right ? nextRect.width() : itemRect.right - nextRect.left;
                    } else if (combinedDirection == 2) {
                        axisSize = itemRect.left == nextRect.left ? nextRect.width() : nextRect.right - itemRect.left;
                    } else if (combinedDirection == 3) {
                        axisSize = itemRect.bottom == nextRect.bottom ? nextRect.height() : itemRect.bottom - nextRect.top;
                    } else if (combinedDirection == 4) {
                        axisSize = itemRect.top == nextRect.top ? nextRect.height() : nextRect.bottom - itemRect.top;
                    } else {
                        axisSize = 0;
                    }
                    maxAxisSize = Math.max(axisSize, maxAxisSize);
                }

                // Each overlapped record gets maxAxisSize calls to moveItemIfFree in the push
                // direction.
                for (TaskRecord occupied : copyOccupiedCells) {
                    for (int step = 0; step < maxAxisSize; step++) {
                        popup.moveItemIfFree(occupied, combinedDirection);
                    }
                }

                long[][] grid = registry.buildOccupancyGrid(popup.itemsCopy, popup.currentPage);
                // The push counts only if the grid rebuilt from the moved records leaves the
                // wanted area free for the dragged item.
                boolean canReposition = WidgetPopupDataManager.isAreaFreeFor(grid, popup.draggedItem, popup.visibleRect);

                if (canReposition) {
                    for (TaskRecord occupied2 : popup.itemsCopy) {
                        View view2 = occupied2.container;
                        if (occupied2.taskId != popup.draggedItem.taskId && view2 != null) {
                            // Views are placed at cell index times cell size, so x = 2 with
                            // cellWidth 90 puts a view at 180 pixels.
                            view2.setX(occupied2.x * popup.cellWidth);
                            view2.setY(occupied2.y * popup.cellHeight);
                        }
                    }
                    popup.placeItem(popup.draggedItem, nextRect);
                    target.set(nextRect);
                    origRect.set(nextRect);
                    // items is replaced by the new records plus the dragged item, which makes them
                    // the live layout.
                    items.clear();
                    for (TaskRecord copy : popup.itemsCopy) {
                        items.add(copy);
                    }
                    items.add(popup.draggedItem);
                    registry.linkNeighbors(items, popup.currentPage);
                    popup.occupancyGrid = registry.buildOccupancyGrid(items, popup.currentPage);
                    popup.popupView.positionMoveHandle(nextRect);
                }

                if (canReposition) {
                    Log.d("SGPWidgetPopupWindow", "mCheckMovingRunnable() canReposition!!!");
                    break;
                }

                Log.d("SGPWidgetPopupWindow", "canReplaceItem() from=" + target + ", to=" + nextRect);
                // Third attempt: a swap, used only when the wanted area contains the bounding box
                // of every live item that overlaps it.
                ArrayList<TaskRecord> occupiedItems = WidgetPopupDataManager.collectOverlapping(items, popup.draggedItem, popup.currentPage, nextRect);
                // Rect.union with an empty rect takes the other rect, so occupiedBounds ends as
                // the bounding box of all overlapped items.
                Rect occupiedBounds = new Rect();
                for (TaskRecord occupied : occupiedItems) {
                    Log.d("SGPWidgetPopupWindow", "canReplaceItem() occupied id=" + occupied.taskId + ", cell=" + WidgetPopupDataManager.toRect(occupied));
                    occupiedBounds.union(WidgetPopupDataManager.toRect(occupied));
                }

                Log.d("SGPWidgetPopupWindow", "canReplaceItem() contains=" + popup.visibleRect.contains(occupiedBounds) + ", or=" + occupiedBounds + ", mMovingTargetCell=" + target + ", movingCell=" + popup.visibleRect);
                if (popup.visibleRect.contains(occupiedBounds)) {
                    TaskRecord dragged = popup.draggedItem;
                    if (dragged != null) {
                        Rect draggedRect = WidgetPopupDataManager.toRect(dragged);
                        Log.i("SGPWidgetPopupWindow", "switchPosition() fromR=" + draggedRect + ", targerR=" + nextRect + ", mMovingTargetCell=" + target + ", mMovingCell=" + popup.visibleRect);
                        ArrayList<Rect> movedRects = new ArrayList<>();
                        for (TaskRecord occupiedx : occupiedItems) {
                            Rect occupiedRect = WidgetPopupDataManager.toRect(occupiedx);
                            Log.d("SGPWidgetPopupWindow", "switchPosition() id=" + occupiedx.taskId + ", fromR=" + draggedRect + ", toR=" + occupiedRect);
                            // Each overlapped item is shifted by target minus the wanted area,
                            // toward the place the dragged item is leaving.
                            int dx = target.left - popup.visibleRect.left;
                            int dy = target.top - popup.visibleRect.top;
                            // When the two areas overlap, a non-zero shift is widened to the
                            // wanted area's full width or height with its sign kept. For target
                            // left 1 and wanted left 2 with width 2, dx goes from -1 to -2.
                            if (target.intersects(popup.visibleRect.left, popup.visibleRect.top, popup.visibleRect.right, popup.visibleRect.bottom)) {
                                if (dx != 0) {
                                    dx = dx > 0 ? popup.visibleRect.width() : -popup.visibleRect.width();
                                }
                                if (dy != 0) {
                                    dy = dy > 0 ? popup.visibleRect.height() : -popup.visibleRect.height();
                                }
                            }
                            occupiedRect.offset(dx, dy);
                            Log.d("SGPWidgetPopupWindow", "switchPosition() id=" + occupiedx.taskId + ", fromR=" + draggedRect + ", toR=" + occupiedRect);
                            // Bounds are in cells, and right/bottom may equal the column/row
                            // count. Leaving the grid ends the run before any item is placed.
                            if (occupiedRect.left < 0 || occupiedRect.right > popup.gridColumns || occupiedRect.top < 0 || occupiedRect.bottom > popup.gridRows) {
                                return;
                            }
                            movedRects.add(occupiedRect);
                        }
                        // movedRects lines up by index with occupiedItems, so each item gets its
                        // own shifted rect.
                        for (int i = 0; i < occupiedItems.size(); i++) {
                            popup.placeItem(occupiedItems.get(i), movedRects.get(i));
                        }
                        // The dragged item takes the wanted area last, once the overlapped items
                        // have moved out of it.
                        popup.placeItem(dragged, popup.visibleRect);
                        target.set(popup.visibleRect);
                        origRect.set(popup.visibleRect);
                        registry.linkNeighbors(items, popup.currentPage);
                        popup.occupancyGrid = registry.buildOccupancyGrid(items, popup.currentPage);
                        popup.popupView.positionMoveHandle(popup.visibleRect);
                        Log.d("SGPWidgetPopupWindow", "mCheckMovingRunnable() canReplace!!!");
                    }
                }
                break;
            }
        }
    }
}
