/*
 * Runs one of several deferred WidgetPopupWindow steps chosen by mode: exiting, logging the page
 * and refreshing its scroll-page bitmap, finishing a show or hide animation, hiding with
 * animation, or checking a drag. The drag check compares bounds with tempRect and screenRect and
 * derives a direction from the dragged view's screen offset. It then tries a direct move, a push
 * of overlapping widgets aside, and a swap, in that order. Each success copies bounds into
 * tempRect and screenRect, relinks neighbors, rebuilds occupancyGrid and moves the handle.
 */
package app.widget.popup;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;

public final class WidgetMoveRunnable implements Runnable {

    public final int mode;
    public final WidgetPopupWindow window;

    public WidgetMoveRunnable(final WidgetPopupWindow window, final int mode) {
        this.mode = mode;
        this.window = window;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 exits the popup at once, and mode 3 hides it with animation.
                this.window.onExitClicked();
                return;
            case 1:
                long uptimeMillis = SystemClock.uptimeMillis();
                WidgetPopupWindow widgetPopupWindow = this.window;
                // Both the pager's first child and that child's first child are null-checked, so
                // the step does nothing until the page view exists.
                ViewGroup viewGroup = (ViewGroup) widgetPopupWindow.pager.getChildAt(0);
                if (viewGroup != null) {
                    ViewGroup childAt = (ViewGroup) viewGroup.getChildAt(0);
                    if (childAt != null) {
                        int childCount = childAt.getChildCount();
                        StringBuilder sb = new StringBuilder("mAdjustWidgetMarginRunnable curr=");
                        LogUtils.appendLog(sb, widgetPopupWindow.currentPage, ", count=", childCount, ", parent=");
                        sb.append(childAt);
                        sb.append(", tag=");
                        sb.append(childAt.getTag());
                        Log.i("SGPSeslWidgetPopupWindow", sb.toString());
                        widgetPopupWindow.updateCellTags();
                        StringBuilder sb2 = new StringBuilder("--- showWidgetPageInfo() page=");
                        sb2.append(widgetPopupWindow.currentPage);
                        sb2.append(", count=");
                        WidgetPopupDataManager widgetPopupDataManager = widgetPopupWindow.widgetRepository;
                        sb2.append(widgetPopupDataManager.countItemsOnPage(widgetPopupWindow.currentPage));
                        sb2.append(", pages=");
                        LogUtils.logMessage(sb2, widgetPopupDataManager.pageCount, "SGPSeslWidgetPopupWindow");
                        ArrayList arrayList = widgetPopupWindow.pendingWidgets;
                        if (arrayList != null) {
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                TaskRecord taskRecord = (TaskRecord) it.next();
                                // positionType is compared with currentPage as the item's page,
                                // and taskId is cast to int and passed as the app widget id. Ids
                                // for which getAppWidgetInfo returns null are skipped.
                                if (taskRecord != null && taskRecord.positionType == widgetPopupWindow.currentPage) {
                                    long j = taskRecord.taskId;
                                    AppWidgetProviderInfo appWidgetInfo = widgetPopupWindow.appWidgetManager.getAppWidgetInfo((int) j);
                                    if (appWidgetInfo != null) {
                                        int i2 = taskRecord.x;
                                        int i3 = taskRecord.y;
                                        int i4 = taskRecord.stageType;
                                        int i5 = taskRecord.ratioIndex;
                                        StringBuilder sb3 = new StringBuilder("showWidgetPageInfo() page=");
                                        LogUtils.appendLog(sb3, widgetPopupWindow.currentPage, ", pos=(", i2, ",");
                                        LogUtils.appendLog(sb3, i3, "), size=(", i4, ",");
                                        sb3.append(i5);
                                        sb3.append(") id=");
                                        sb3.append(j);
                                        sb3.append(", name=");
                                        sb3.append(appWidgetInfo.loadLabel(widgetPopupWindow.context.getPackageManager()));
                                        sb3.append(", cn=");
                                        sb3.append(appWidgetInfo.getActivityInfo());
                                        Log.i("SGPSeslWidgetPopupWindow", sb3.toString());
                                    }
                                }
                            }
                        }
                        // Exceptions from the bitmap update are swallowed, so the elapsed-time log
                        // still runs.
                        try {
                            widgetPopupWindow.updateScrollPageBitmap(childAt);
                        } catch (Exception e) {
                        }
                        Log.d("SGPSeslWidgetPopupWindow", "mAdjustWidgetMarginRunnable  elapsed=" + (SystemClock.uptimeMillis() - uptimeMillis));
                    }
                }
                return;
            case 2:
                WidgetPopupWindow widgetPopupWindow2 = this.window;
                // Clears the animation flag before posting refreshRunnable; the drag controller is
                // shown only if the window is still showing.
                widgetPopupWindow2.animationRunning = false;
                widgetPopupWindow2.handler.post(widgetPopupWindow2.refreshRunnable);
                Rect rect = new Rect();
                widgetPopupWindow2.containerWidget.getGlobalVisibleRect(rect);
                if (widgetPopupWindow2.isShowing) {
                    widgetPopupWindow2.dragController.show(rect, widgetPopupWindow2.showRunnable);
                }
                return;
            case 3:
                this.window.hideWindowAnimated();
                return;
            case 4:
                WidgetPopupWindow widgetPopupWindow3 = this.window;
                ArrayList arrayList2 = widgetPopupWindow3.pageItems;
                WidgetPopupDataManager widgetPopupDataManager2 = widgetPopupWindow3.widgetRepository;
                Rect rect2 = widgetPopupWindow3.tempRect;
                Rect rect3 = widgetPopupWindow3.bounds;
                Rect rect4 = widgetPopupWindow3.screenRect;
                int i6 = 0;
                // There is nothing to do while bounds still equals screenRect or tempRect.
                if (rect3.equals(rect4) || widgetPopupWindow3.bounds.equals(rect2)) {
                    return;
                }
                TaskRecord taskRecord2 = widgetPopupWindow3.draggedItem;
                // The direction stays -1 without a dragged item or view, which ends the check.
                // Otherwise the dragged view's screen offset from tempRect picks it: more than two
                // thirds of a cell on both axes gives -1, else the larger axis wins, giving 1 or 2
                // for a negative or other x offset and 3 or 4 for y. For example, cellWidth 90 and
                // cellHeight 120 give limits 60 and 80, and dx -70 with dy 30 gives 1. Equal
                // offsets choose y, so zero offsets give 4.
                int i7 = -1;
                if (taskRecord2 != null && taskRecord2.container != null) {
                    Rect rect5 = new Rect();
                    widgetPopupWindow3.draggedItem.container.getGlobalVisibleRect(rect5);
                    Rect convertToScreenRect = widgetPopupWindow3.convertToScreenRect(rect2);
                    int i8 = rect5.left - convertToScreenRect.left;
                    int i9 = rect5.top - convertToScreenRect.top;
                    if (Math.abs(i8) > (widgetPopupWindow3.cellWidth * 2) / 3 && Math.abs(i9) > (widgetPopupWindow3.cellHeight * 2) / 3) {
                        i7 = -1;
                    } else if (Math.abs(i8) > Math.abs(i9)) {
                        i7 = i8 < 0 ? 1 : 2;
                    } else {
                        i7 = i9 < 0 ? 3 : 4;
                    }
                }
                if (i7 >= 0) {
                    // In the first strategy, when bounds is adjacent to tempRect and
                    // canMoveDirection allows it, moveItem shifts the dragged item alone and the
                    // check ends.
                    if (WidgetPopupDataManager.isAdjacent(widgetPopupWindow3.bounds, rect2)) {
                        Rect rect6 = widgetPopupWindow3.bounds;
                        if (widgetPopupWindow3.canMoveDirection(widgetPopupWindow3.draggedItem, i7)) {
                            Log.i("SGPSeslWidgetPopupWindow", "canMoveItem() direction=" + i7 + ", next=" + rect6 + ", targetCell=" + rect2 + ", moving=" + widgetPopupWindow3.bounds + ", movingInitCell=" + rect4);
                            rect2.set(widgetPopupWindow3.bounds);
                            rect4.set(widgetPopupWindow3.bounds);
                            widgetPopupWindow3.moveItem(widgetPopupWindow3.draggedItem, i7);
                            widgetPopupDataManager2.linkNeighbors(arrayList2, widgetPopupWindow3.currentPage);
                            widgetPopupWindow3.occupancyGrid = widgetPopupDataManager2.buildOccupancyGrid(arrayList2, widgetPopupWindow3.currentPage);
                            widgetPopupWindow3.popupView.placeMoveHandle(widgetPopupWindow3.bounds);
                            Log.d("SGPSeslWidgetPopupWindow", "mCheckMovingRunnable() canMove!!!");
                            return;
                        }
                    }
                    Rect rect7 = widgetPopupWindow3.bounds;
                    // The second strategy works on copies of every other item kept in
                    // occupiedCells, so pageItems is replaced only if the push succeeds.
                    ArrayList arrayList3 = widgetPopupWindow3.occupiedCells;
                    arrayList3.clear();
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        TaskRecord taskRecord3 = (TaskRecord) it2.next();
                        if (taskRecord3.taskId != widgetPopupWindow3.draggedItem.taskId) {
                            arrayList3.add(new TaskRecord(taskRecord3));
                        }
                    }
                    widgetPopupDataManager2.linkNeighbors(arrayList3, widgetPopupWindow3.currentPage);
                    ArrayList collectOverlapping = WidgetPopupDataManager.collectOverlapping(arrayList3, widgetPopupWindow3.draggedItem, widgetPopupWindow3.currentPage, widgetPopupWindow3.bounds);
                    // Maps each direction to its opposite on the same axis (1 to 2, 2 to 1, 3 to
                    // 4, 4 to 3), and overlapping items are pushed that way.
                    int i10 = i7 != 1 ? i7 != 2 ? i7 != 3 ? i7 != 4 ? -1 : 3 : 4 : 1 : 2;
                    Iterator it3 = collectOverlapping.iterator();
                    while (it3.hasNext()) {
                        TaskRecord taskRecord4 = (TaskRecord) it3.next();
                        WidgetPopupDataManager.toRect(taskRecord4);
                        Rect rect9 = WidgetPopupDataManager.toRect(taskRecord4);
                        // This is the overlap depth along the push axis, in cells; an item aligned
                        // with the bounds' edge counts the whole bounds width or height. For
                        // example, with push code 2 and bounds left 1 and right 3, an item at left
                        // 2 gives 3 - 2 = 1 and an item at left 1 gives 2. The largest depth is
                        // kept.
                        int i11 = 0;
                        if (i10 != 1) {
                            if (i10 == 2) {
                                int i12 = rect9.left;
                                Rect rect10 = widgetPopupWindow3.bounds;
                                i11 = i12 == rect10.left ? rect10.width() : rect10.right - i12;
                            } else if (i10 != 3) {
                                if (i10 == 4) {
                                    int i13 = rect9.top;
                                    Rect rect11 = widgetPopupWindow3.bounds;
                                    i11 = i13 == rect11.top ? rect11.height() : rect11.bottom - i13;
                                }
                            } else {
                                int i14 = rect9.bottom;
                                Rect rect12 = widgetPopupWindow3.bounds;
                                i11 = i14 == rect12.bottom ? rect12.height() : i14 - rect12.top;
                            }
                        } else {
                            int i15 = rect9.right;
                            Rect rect13 = widgetPopupWindow3.bounds;
                            i11 = i15 == rect13.right ? rect13.width() : i15 - rect13.left;
                        }
                        i6 = Math.max(i11, i6);
                    }
                    Iterator it4 = collectOverlapping.iterator();
                    while (it4.hasNext()) {
                        TaskRecord taskRecord5 = (TaskRecord) it4.next();
                        int i16 = 0;
                        // Every overlapping item gets the same number of moveItemPosition calls,
                        // the largest depth found; with no overlaps nothing moves.
                        while (i16 < i6) {
                            widgetPopupWindow3.moveItemPosition(taskRecord5, i10);
                            i16++;
                        }
                    }
                    // The push is accepted only if the dragged item now fits at bounds in a grid
                    // built from the pushed copies.
                    boolean isAreaFreeFor = WidgetPopupDataManager.isAreaFreeFor(widgetPopupDataManager2.buildOccupancyGrid(arrayList3, widgetPopupWindow3.currentPage), widgetPopupWindow3.draggedItem, widgetPopupWindow3.bounds);
                    if (isAreaFreeFor) {
                        Iterator it5 = arrayList3.iterator();
                        while (it5.hasNext()) {
                            TaskRecord taskRecord6 = (TaskRecord) it5.next();
                            View view = taskRecord6.container;
                            if (taskRecord6.taskId != widgetPopupWindow3.draggedItem.taskId && view != null) {
                                // Views are placed at cell index times cell size in pixels, so x 2
                                // with cellWidth 90 gives setX(180).
                                view.setX(taskRecord6.x * widgetPopupWindow3.cellWidth);
                                view.setY(taskRecord6.y * widgetPopupWindow3.cellHeight);
                            }
                        }
                        widgetPopupWindow3.setItemBounds(widgetPopupWindow3.draggedItem, rect7);
                        rect2.set(rect7);
                        rect4.set(rect7);
                        // pageItems is rebuilt from the pushed copies plus draggedItem, which was
                        // left out of occupiedCells.
                        arrayList2.clear();
                        Iterator it6 = arrayList3.iterator();
                        while (it6.hasNext()) {
                            arrayList2.add((TaskRecord) it6.next());
                        }
                        arrayList2.add(widgetPopupWindow3.draggedItem);
                        widgetPopupDataManager2.linkNeighbors(arrayList2, widgetPopupWindow3.currentPage);
                        widgetPopupWindow3.occupancyGrid = widgetPopupDataManager2.buildOccupancyGrid(arrayList2, widgetPopupWindow3.currentPage);
                        widgetPopupWindow3.popupView.placeMoveHandle(rect7);
                    }
                    if (isAreaFreeFor) {
                        Log.d("SGPSeslWidgetPopupWindow", "mCheckMovingRunnable() canReposition!!!");
                        return;
                    }
                    Rect rect14 = widgetPopupWindow3.bounds;
                    Log.d("SGPSeslWidgetPopupWindow", "canReplaceItem() from=" + rect2 + ", to=" + rect14);
                    // The third strategy, a swap, applies only when the union of the items
                    // overlapping bounds lies inside bounds.
                    ArrayList collectOverlapping2 = WidgetPopupDataManager.collectOverlapping(arrayList2, widgetPopupWindow3.draggedItem, widgetPopupWindow3.currentPage, rect14);
                    Rect rect15 = new Rect();
                    Iterator it7 = collectOverlapping2.iterator();
                    while (it7.hasNext()) {
                        TaskRecord taskRecord7 = (TaskRecord) it7.next();
                        Log.d("SGPSeslWidgetPopupWindow", "canReplaceItem() occupied id=" + taskRecord7.taskId + ", cell=" + WidgetPopupDataManager.toRect(taskRecord7));
                        rect15.union(WidgetPopupDataManager.toRect(taskRecord7));
                    }
                    Log.d("SGPSeslWidgetPopupWindow", "canReplaceItem() contains=" + widgetPopupWindow3.bounds.contains(rect15) + ", or=" + rect15 + ", mMovingTargetCell=" + rect2 + ", movingCell=" + widgetPopupWindow3.bounds);
                    if (widgetPopupWindow3.bounds.contains(rect15)) {
                        TaskRecord taskRecord8 = widgetPopupWindow3.draggedItem;
                        if (taskRecord8 != null) {
                            Rect rect16 = WidgetPopupDataManager.toRect(taskRecord8);
                            Log.i("SGPSeslWidgetPopupWindow", "switchPosition() fromR=" + rect16 + ", targerR=" + rect14 + ", mMovingTargetCell=" + rect2 + ", mMovingCell=" + widgetPopupWindow3.bounds);
                            // All new rects are computed first, and the swap aborts before
                            // changing anything if any of them would leave the columnCount by
                            // rowCount grid. Their indices then match collectOverlapping2 one to
                            // one.
                            ArrayList<Rect> shiftedRects = new ArrayList<>();
                            Iterator it8 = collectOverlapping2.iterator();
                            while (it8.hasNext()) {
                                TaskRecord taskRecord9 = (TaskRecord) it8.next();
                                Rect rect17 = WidgetPopupDataManager.toRect(taskRecord9);
                                Log.d("SGPSeslWidgetPopupWindow", "switchPosition() id=" + taskRecord9.taskId + ", fromR=" + rect16 + ", toR=" + rect17);
                                // Each displaced item is shifted by the vector from the bounds to
                                // the target cell. When the two rects overlap, each nonzero shift
                                // becomes the bounds' width or height in its own direction.
                                int i17 = rect2.left;
                                Rect rect18 = widgetPopupWindow3.bounds;
                                int i18 = i17 - rect18.left;
                                int i19 = rect2.top - rect18.top;
                                // For example, tempRect (1,0,3,1) and bounds (0,0,2,1) overlap, so
                                // a raw shift of 1 becomes 2, the bounds' width. tempRect
                                // (2,0,4,1) only touches bounds and keeps its raw shift of 2.
                                if (rect2.intersects(rect18.left, rect18.top, rect18.right, rect18.bottom)) {
                                    if (i18 != 0) {
                                        i18 = i18 > 0 ? rect18.width() : -rect18.width();
                                    }
                                    if (i19 != 0) {
                                        i19 = i19 > 0 ? rect18.height() : -rect18.height();
                                    }
                                }
                                rect17.offset(i18, i19);
                                Log.d("SGPSeslWidgetPopupWindow", "switchPosition() id=" + taskRecord9.taskId + ", fromR=" + rect16 + ", toR=" + rect17);
                                if (rect17.left < 0 || rect17.right > widgetPopupWindow3.columnCount || rect17.top < 0 || rect17.bottom > widgetPopupWindow3.rowCount) {
                                    return;
                                }
                                shiftedRects.add(rect17);
                            }
                            for (int i20 = 0; i20 < shiftedRects.size(); i20++) {
                                widgetPopupWindow3.setItemBounds((TaskRecord) collectOverlapping2.get(i20), shiftedRects.get(i20));
                            }
                            // The dragged item takes bounds last, after every displaced item has
                            // its new rect.
                            widgetPopupWindow3.setItemBounds(taskRecord8, widgetPopupWindow3.bounds);
                            rect2.set(widgetPopupWindow3.bounds);
                            rect4.set(widgetPopupWindow3.bounds);
                            widgetPopupDataManager2.linkNeighbors(arrayList2, widgetPopupWindow3.currentPage);
                            widgetPopupWindow3.occupancyGrid = widgetPopupDataManager2.buildOccupancyGrid(arrayList2, widgetPopupWindow3.currentPage);
                            widgetPopupWindow3.popupView.placeMoveHandle(widgetPopupWindow3.bounds);
                            Log.d("SGPSeslWidgetPopupWindow", "mCheckMovingRunnable() canReplace!!!");
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                WidgetPopupWindow widgetPopupWindow4 = this.window;
                widgetPopupWindow4.animationRunning = false;
                // Finishes a hide animation by clearing the flag and then calling hideWindow.
                widgetPopupWindow4.hideWindow();
                return;
        }
    }
}
