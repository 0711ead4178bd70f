/*
 * Hosts a popup of widgets laid out on a cell grid and turns raw touches into drag, resize and
 * dismiss actions. dispatchTouchEvent is the hub: ACTION_DOWN picks a resize handle or dismisses
 * the popup, ACTION_MOVE either drags the moving item cell by cell or resizes the selected one
 * through a frame with four handles, and ACTION_UP or ACTION_CANCEL snaps the frame back or
 * commits the drag. Most state lives in the GlanceWidgetPopup given to setCallback; this view
 * keeps touch coordinates, flags and handle views. A separate row of seven dots shows the current
 * page.
 */
package com.samsung.android.tornetra.widgetpopup;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;

import app.gesture.controller.SharedState;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.glance.GlanceMenuPopup;
import app.glance.GlanceWidgetPopup;
import app.glance.LongPressRunnable;
import app.glance.PopupRunnable;
import app.ui.LogUtils;

public class SGPGlanceWidgetPopupView extends FrameLayout implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read on every key and touch path and cast without a null check, so setCallback must run
     * before the view receives input.
     */
    public GlanceWidgetPopup mCallback;
    public final Context mContext;
    public final Handler mHandler;
    public final PrivoRaUtils mScaleConfig;
    /**
     * Twice the system touch slop; a move only counts as a drag or resize once the finger is
     * farther than this from the down point.
     */
    public final int mTouchSlop;
    /**
     * Down point of the current gesture, used only for the slop test.
     */
    public float mDownX, mDownY;
    /**
     * Updated at the end of every move event, even below the slop, so dx and dy are always the
     * step since the previous event.
     */
    public float mLastX, mLastY; //  for action move
    public final long mLongPressTimeout;

    /**
     * Cleared on each ACTION_DOWN; while true, touches are not passed to children and onClick does
     * not exit.
     */
    public boolean mLongPressed;
    /**
     * Set by adjustResizeHandle and cleared on ACTION_DOWN; once true, the rest of the gesture is
     * withheld from child views.
     */
    public boolean mResizing;
    /**
     * Snapshot taken on ACTION_DOWN, so onClick sees the handle state from before this gesture hid
     * anything.
     */
    public boolean mResizeHandlesVisible;
    /**
     * Row and column counts are compared against a widget's minimum cell span to decide whether
     * resize handles are worth showing.
     */
    public int mRowCount;
    public int mColumnCount;
    /**
     * Frame around the selected widget; the resize handles only count as visible while this frame
     * is visible.
     */
    public FrameLayout mMoveHandle;
    /**
     * Handles 1 and 2 move the left and right edges, 3 and 4 the top and bottom; the number
     * matches the index returned by getResizeHandleAt.
     */
    public FrameLayout mResizeHandle1;
    public FrameLayout mResizeHandle2;
    public FrameLayout mResizeHandle3;
    public FrameLayout mResizeHandle4;
    /**
     * Posted on each ACTION_DOWN after the long-press timeout and removed once the finger passes
     * the slop or lifts.
     */
    public final LongPressRunnable mLongPressRunnable = new LongPressRunnable(this, 0);

    /**
     * Moves the frame's top-left to the widget's pixel corner minus the resize padding, so the
     * frame sits padding pixels outside the widget; its size is left unchanged.
     */
    public final void placeMoveHandle(Rect bounds) {
        int padding = mScaleConfig.getWidgetResizePadding();
        Rect rect = scaleRect(bounds);
        mMoveHandle.setX(rect.left - padding);
        mMoveHandle.setY(rect.top - padding);
    }

    /**
     * Converts a rect in cells into pixels; for example cells (1,2,3,3) with a 100 by 80 cell give
     * (100,160,300,240).
     */
    public final Rect scaleRect(Rect bounds) {
        int bw = mScaleConfig.getPopupItemWidth();
        int bh = mScaleConfig.getPopupHeight();
        int x = bounds.left * bw;
        int y = bounds.top * bh;
        int r = x + bounds.width() * bw;
        int b = y + bounds.height() * bh;
        return new Rect(x, y, r, b);
    }

    /**
     * Sets both the position and the layout size of the frame from a pixel rect, and marks the
     * gesture as resizing so dispatchTouchEvent stops forwarding it.
     */
    public final void adjustResizeHandle(Rect bounds) {
        Log.d("SGPGlanceWidgetPopupView", "adjustResizeHandle() r=" + bounds);
        mMoveHandle.setX(bounds.left);
        mMoveHandle.setY(bounds.top);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mMoveHandle.getLayoutParams();
        lp.width = bounds.width();
        lp.height = bounds.height();
        mMoveHandle.setLayoutParams(lp);
        mResizing = true;
    }

    /**
     * Returns 1 to 4 for the first handle, checked in that order, whose on-screen visible rect
     * contains the point, or -1 when none does or the frame is hidden.
     */
    public final int getResizeHandleAt(int x, int y) {
        if (isMoveHandleVisible()) {
            View view = mResizeHandle1;
            Rect gvr = new Rect();
            view.getGlobalVisibleRect(gvr);
            if (gvr.contains(x, y)) {
                return 1;
            }
            view = mResizeHandle2;
            gvr = new Rect();
            view.getGlobalVisibleRect(gvr);
            if (gvr.contains(x, y)) {
                return 2;
            }
            view = mResizeHandle3;
            gvr = new Rect();
            view.getGlobalVisibleRect(gvr);
            if (gvr.contains(x, y)) {
                return 3;
            }
            view = mResizeHandle4;
            gvr = new Rect();
            view.getGlobalVisibleRect(gvr);
            if (gvr.contains(x, y)) {
                return 4;
            }
        }
        return -1;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("SGPGlanceWidgetPopupView", "dispatchKeyEvent() event=" + event);
        // Any key press, not only back, asks the popup to exit; the event still continues to the
        // normal dispatch afterward.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((GlanceWidgetPopup) mCallback).onExitClicked();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // All four coordinates restart here so move deltas never span two gestures.
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mLastY = y;
                mHandler.postDelayed(mLongPressRunnable, mLongPressTimeout);
                mLongPressed = false;
                mResizing = false;
                // Taken before the branch below may hide the frame.
                mResizeHandlesVisible = hasVisibleResizeHandle();
                GlanceWidgetPopup popup = (GlanceWidgetPopup) mCallback;
                Rect areaRect = new Rect();
                // Only acts while the popup is shown and not animating, and its pager reports
                // scroll state 0.
                if (!popup.isAnimating && popup.isShowing && popup.pager.getScrollState() == 0) {
                    popup.widgetContainer.getGlobalVisibleRect(areaRect);
                    if (popup.popupView.hasVisibleResizeHandle()) {
                        // The touched handle index is kept in popup.gridPadding for the move
                        // events that follow; a touch on no handle hides the frame, which also
                        // makes hasVisibleResizeHandle false.
                        if ((popup.gridPadding = popup.popupView.getResizeHandleAt((int) x, (int) y)) < 0) {
                            View moveHandle = popup.popupView.mMoveHandle;
                            if (moveHandle != null) {
                                moveHandle.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (popup.popupView.isMoveHandleVisible()) {
                        View moveHandle = popup.popupView.mMoveHandle;
                        if (moveHandle != null) {
                            moveHandle.setVisibility(View.INVISIBLE);
                        }
                    }
                    // A touch outside the widget area dismisses the popup with its hide animation.
                    if (!areaRect.contains((int) x, (int) y)) {
                        popup.animateHideWindow();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                dragOrResize:
                if (Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mHandler.removeCallbacks(mLongPressRunnable);
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    GlanceWidgetPopup popup = (GlanceWidgetPopup) mCallback;
                    PopupRunnable dragRunnable = popup.scrollTask;
                    Handler popupHandler = popup.handler;
                    WidgetPopupDataManager dataManager = popup.widgetStore;
                    // Drag and resize both need the frame visible and the popup idle.
                    if (popup.popupView.isMoveHandleVisible() && !popup.isAnimating && popup.isShowing
                            && popup.pager.getScrollState() == 0) {
                        int distance = (int) Math.hypot(dx, dy);
                        // A visible frame without resize handles means the item is being dragged.
                        if (!popup.popupView.hasVisibleResizeHandle()) {
                            // Drag the widget inside the popup area
                            View itemView = popup.movingItem.container;
                            float newX = itemView.getX() + dx;
                            float newY = itemView.getY() + dy;
                            // Clamped so the item stays inside the container, whose item size is
                            // cellWidthPx times stageType by cellHeightPx times ratioIndex.
                            float clampedX = Math.min(Math.max(0.0F, newX),
                                    popup.widgetContainer.getWidth() - popup.cellWidthPx * popup.movingItem.stageType);
                            float clampedY = Math.min(Math.max(0.0F, newY),
                                    popup.widgetContainer.getHeight() - popup.cellHeightPx * popup.movingItem.ratioIndex);
                            Rect areaRect = new Rect();
                            popup.widgetContainer.getGlobalVisibleRect(areaRect);
                            // The view only follows the finger while the finger is over the
                            // container, though the cell tracking below still runs.
                            if (areaRect.contains((int) x, (int) y)) {
                                itemView.setX(clampedX);
                                itemView.setY(clampedY);
                            }
                            Rect itemRect = new Rect();
                            itemView.getGlobalVisibleRect(itemRect);
                            Rect targetRect = popup.toScreenRect(popup.lastRect);
                            // Shift the target cells by one when the view passes half a cell
                            int halfWidth = popup.cellWidthPx / 2;
                            // Example: with 100-pixel cells and a target left edge of 300, stepX
                            // becomes -1 once the item's left edge is below 250; the target moves
                            // at most one cell per axis per event.
                            int stepX = itemRect.left < targetRect.left - halfWidth ? -1
                                    : itemRect.right > halfWidth + targetRect.right ? 1 : 0;
                            int halfHeight = popup.cellHeightPx / 2;
                            int stepY = itemRect.top < targetRect.top - halfHeight ? -1
                                    : itemRect.bottom > halfHeight + targetRect.bottom ? 1 : 0;
                            Rect target = new Rect(popup.lastRect);
                            target.offset(stepX, stepY);
                            // lastRect keeps this shift even if the occupancy check below breaks
                            // out; then movingItem, itemRect and the frame stay on the previous
                            // cells.
                            popup.lastRect = target;
                            // A step longer than 2 pixels hides the menu and ends both animations,
                            // so the menu only survives while the finger barely moves.
                            if (distance > 2) {
                                popupHandler.removeCallbacks(dragRunnable);
                                GlanceMenuPopup menu = popup.popupState;
                                if (menu != null) {
                                    menu.hide();
                                }
                                popup.finishPrimaryAnim();
                                popup.finishSecondaryAnim();
                            }
                            // Reposted on every move, so scrollTask runs only after moves pause
                            // for 20 ms; ACTION_UP removes it.
                            popupHandler.removeCallbacks(dragRunnable);
                            popupHandler.postDelayed(dragRunnable, 20L);
                            Rect cells = popup.lastRect;
                            // Stop if another widget occupies the target cells
                            for (int cellX = cells.left; cellX < cells.right; cellX++) {
                                for (int cellY = cells.top; cellY < cells.bottom; cellY++) {
                                    // A non-zero entry is another widget unless the cell lies in
                                    // tempRect; one clash abandons the rest of this event.
                                    if (popup.occupancyGrid[cellX][cellY] > 0L
                                            && !popup.tempRect.contains(cellX, cellY)) {
                                        break dragOrResize;
                                    }
                                }
                            }
                            // Commits the new cells to the item, the shared rect and the neighbor
                            // links, then moves the frame to match.
                            popup.movingItem.setPositionFromRect(popup.lastRect);
                            popup.itemRect.set(popup.lastRect);
                            dataManager.linkNeighbors(popup.itemList, popup.currentPage);
                            popup.popupView.placeMoveHandle(popup.lastRect);
                        } else {
                            // Resize the widget with the touched handle
                            int deltaX = (int) dx;
                            int deltaY = (int) dy;
                            PrivoRaUtils utils = popup.deviceConfig;
                            // gridPadding holds the handle index picked on ACTION_DOWN; a negative
                            // value means the touch missed every handle.
                            if (popup.gridPadding >= 0) {
                                Rect oldCells = dataManager.getRectById(popup.selectedItem.taskId);
                                Rect newCells = new Rect(oldCells);
                                int handle = popup.gridPadding;
                                Rect handleRect = new Rect();
                                int padding = utils.getWidgetResizePadding();
                                View moveHandleView = popup.popupView.getMoveHandleView();
                                // Current frame in pixels; the branch for the grabbed handle
                                // replaces one edge and keeps the other three.
                                int left = (int) moveHandleView.getX();
                                int top = (int) moveHandleView.getY();
                                int right = moveHandleView.getWidth() + left;
                                int bottom = moveHandleView.getHeight() + top;
                                float handleX = moveHandleView.getX();
                                float handleY = moveHandleView.getY();
                                // The frame may extend up to padding past the container's
                                // top-left, matching the padding it keeps around the widget.
                                float minPos = -padding;
                                float newLeft = Math.max(handleX + deltaX, minPos);
                                float newTop = Math.max(handleY + deltaY, minPos);
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) moveHandleView.getLayoutParams();
                                int doublePadding = padding * 2;
                                // Smallest frame is one cell plus padding on both sides, e.g. 120
                                // pixels wide for 100-pixel cells and 10 padding.
                                int minWidth = popup.cellWidthPx + doublePadding;
                                int minHeight = popup.cellHeightPx + doublePadding;
                                if (handle == 1) {
                                    float width = lp.width;
                                    lp.width = (int) (moveHandleView.getX() - newLeft + width);
                                    int leftEdge = (int) newLeft;
                                    // The left edge follows the finger but stops minWidth short of
                                    // the right edge.
                                    left = right - leftEdge < minWidth ? right - minWidth : leftEdge;
                                } else if (handle == 2) {
                                    // New width is lp.width plus dx, capped at the space to the
                                    // container's right edge plus padding and floored at minWidth;
                                    // e.g. width 220, dx 30, frame x -10, container 400, padding
                                    // 10 gives min(250, 420) = 250 and right 240.
                                    right = Math.max(Math.min(lp.width + deltaX,
                                            (int) (popup.widgetContainer.getWidth() - moveHandleView.getX() + padding)), minWidth) + left;
                                } else if (handle == 3) {
                                    int topEdge = (int) newTop;
                                    // The top edge follows the finger but stops minHeight short of
                                    // the bottom edge.
                                    top = bottom - topEdge < minHeight ? bottom - minHeight : topEdge;
                                } else if (handle == 4) {
                                    // Same capping as the right edge, using the container height
                                    // and minHeight.
                                    bottom = Math.max(Math.min(lp.height + deltaY,
                                            (int) (popup.widgetContainer.getHeight() - moveHandleView.getY() + padding)), minHeight)
                                            + top;
                                }
                                handleRect.set(left, top, right, bottom);
                                // adjustResizeHandle rewrites the layout size from handleRect, so
                                // the frame ends up matching the four edges computed here.
                                popup.popupView.adjustResizeHandle(handleRect);
                                int resizeHandle = popup.gridPadding;
                                if (resizeHandle == 1) {
                                    // Integer division turns the frame edge back into a cell
                                    // index: with 100-pixel cells a left edge of 90 (a widget at
                                    // 100 minus padding 10) gives 1, and -10 gives 0.
                                    newCells.left = (handleRect.left + popup.cellWidthPx) / popup.cellWidthPx;
                                } else if (resizeHandle == 2) {
                                    // A right edge of 240 gives cell 2, so the edge has to reach
                                    // the next cell boundary before the span grows.
                                    newCells.right = handleRect.right / popup.cellWidthPx;
                                } else if (resizeHandle == 3) {
                                    newCells.top = (handleRect.top + popup.cellHeightPx) / popup.cellHeightPx;
                                } else if (resizeHandle == 4) {
                                    newCells.bottom = handleRect.bottom / popup.cellHeightPx;
                                }
                                // Only a change in whole cells is applied; smaller moves only
                                // reshape the frame.
                                if (!newCells.equals(oldCells)) {
                                    TaskRecord item = popup.selectedItem;
                                    AppWidgetProviderInfo appWidgetInfo = popup.appWidgetManager.getAppWidgetInfo((int) item.taskId);
                                    if (appWidgetInfo != null) {
                                        Pair pair = utils.getWidgetMinCellSize(appWidgetInfo);
                                        // The pair's first value is compared with the cell width
                                        // and its second with the height; a smaller span is
                                        // ignored.
                                        if (newCells.width() >= ((Integer) pair.first).intValue()
                                                && newCells.height() >= ((Integer) pair.second).intValue()) {
                                            // Occupancy is rebuilt from pendingWidgets on each
                                            // attempt; cells holding this item's own id are
                                            // allowed.
                                            long[][] occupied = dataManager.buildOccupancyGrid(popup.pendingWidgets, popup.currentPage);
                                            for (int cellX = newCells.left; cellX < newCells.right; cellX++) {
                                                for (int cellY = newCells.top; cellY < newCells.bottom; cellY++) {
                                                    long id = occupied[cellX][cellY];
                                                    if (id > 0L && id != item.taskId) {
                                                        break dragOrResize;
                                                    }
                                                }
                                            }
                                            // Updates the on-screen widget first, then the stored
                                            // rect that the next move and ACTION_UP read back.
                                            popup.resizeWidget(popup.selectedItem, oldCells, newCells);
                                            dataManager.modifyItem(popup.selectedItem, oldCells, newCells);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                GlanceWidgetPopup popup = (GlanceWidgetPopup) mCallback;
                WidgetPopupDataManager dataManager = popup.widgetStore;
                // Drops any drag step still waiting from ACTION_MOVE.
                popup.handler.removeCallbacks(popup.scrollTask);
                // After a resize gesture the frame snaps from its free pixel position back to the
                // item's stored cells.
                if (popup.popupView.hasVisibleResizeHandle()) {
                    int padding = popup.deviceConfig.getWidgetResizePadding();
                    Rect cells = dataManager.getRectById(popup.selectedItem.taskId);
                    if (cells != null) {
                        // Example: cells (1,0,3,2) with 100 by 80 cells and 10 padding give a
                        // frame of (90,-10,310,170).
                        Rect bounds = new Rect(cells.left * popup.cellWidthPx, cells.top * popup.cellHeightPx,
                                cells.right * popup.cellWidthPx, cells.bottom * popup.cellHeightPx);
                        bounds.left -= padding;
                        bounds.right += padding;
                        bounds.top -= padding;
                        bounds.bottom += padding;
                        popup.popupView.adjustResizeHandle(bounds);
                    }
                } else {
                    if (popup.popupView.isMoveHandleVisible()) {
                        GlanceMenuPopup menu = popup.popupState;
                        // Any drag step over 2 pixels hides the menu, so a menu still attached and
                        // not hiding is treated as a press without drag: the item returns to
                        // startX and startY and resize handles may appear.
                        if (menu != null && menu.attached && !menu.hiding) {
                            long id = popup.movingItem.taskId;
                            AppWidgetProviderInfo appWidgetInfo = popup.appWidgetManager.getAppWidgetInfo((int) id);
                            popup.selectedItem.container.setX(popup.startX);
                            popup.selectedItem.container.setY(popup.startY);
                            SGPGlanceWidgetPopupView popupView = popup.popupView;
                            if (appWidgetInfo != null) {
                                int resizeMode = appWidgetInfo.resizeMode;
                                // Handles appear per axis only if the widget resizes on that axis
                                // and its minimum span is below the grid's column or row count,
                                // leaving room to grow.
                                if (resizeMode != AppWidgetProviderInfo.RESIZE_NONE) {
                                    Pair pair = popupView.mScaleConfig.getWidgetMinCellSize(appWidgetInfo);
                                    if ((resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL
                                            || resizeMode == AppWidgetProviderInfo.RESIZE_BOTH)
                                            && ((Integer) pair.first).intValue() < popupView.mColumnCount) {
                                        popupView.mResizeHandle1.setVisibility(View.VISIBLE);
                                        popupView.mResizeHandle2.setVisibility(View.VISIBLE);
                                    }
                                    if ((resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL
                                            || resizeMode == AppWidgetProviderInfo.RESIZE_BOTH)
                                            && ((Integer) pair.second).intValue() < popupView.mRowCount) {
                                        popupView.mResizeHandle3.setVisibility(View.VISIBLE);
                                        popupView.mResizeHandle4.setVisibility(View.VISIBLE);
                                    }
                                    // Bring the move handle to the front
                                    ViewGroup group = (ViewGroup) popupView.findViewById(R.id.widget_empty_view);
                                    // Removing and re-adding the frame puts it last among the
                                    // group's children, so it draws over the widgets.
                                    group.removeView(popupView.mMoveHandle);
                                    group.addView(popupView.mMoveHandle);
                                }
                            }
                        } else {
                            // Commits the drag: the item list is stored, pendingWidgets refreshed
                            // from the store and the view snapped to its cell origin.
                            dataManager.replaceItems(popup.itemList);
                            popup.pendingWidgets = dataManager.copyItems();
                            TaskRecord item = popup.movingItem;
                            View itemView = item.container;
                            int itemX = item.x * popup.cellWidthPx;
                            int itemY = item.y * popup.cellHeightPx;
                            itemView.setX(itemX);
                            itemView.setY(itemY);
                            View moveHandle = popup.popupView.mMoveHandle;
                            if (moveHandle != null) {
                                moveHandle.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Runs after any drag or press, but not after a resize.
                    popup.movingItem = null;
                    Handler popupHandler = popup.handler;
                    PopupRunnable timeoutRunnable = popup.resumeTask;
                    popupHandler.removeCallbacks(timeoutRunnable);
                    // Restarts a 20-second delay for resumeTask after each such gesture, then
                    // wakes the screen.
                    popupHandler.postDelayed(timeoutRunnable, 20000L);
                    popup.deviceConfig.wakeUpScreen();
                }
                // Every gesture end cancels the long press and records SharedState.sTag for the
                // check runnable.
                mHandler.removeCallbacks(mLongPressRunnable);
                mRunningApp = SharedState.sTag;
                Log.d("SGPGlanceWidgetPopupView", "mCheckActivityStartRunnable() mRunningApp=" + mRunningApp);
                mHandler.removeCallbacks(mCheckActivityRunnable);
                // Posts the same runnable 14 times, every 100 ms from 200 to 1500; the
                // removeCallbacks just before clears any batch left from an earlier gesture.
                for (int i = 200; i <= 1500; i += 100) {
                    mHandler.postDelayed(mCheckActivityRunnable, i);
                }
                break;
            }
        }
        // Touches during a resize, after a long press or on a handle skip super, so children and
        // click handling never see them.
        if (mResizing || mLongPressed || getResizeHandleAt((int) event.getX(), (int) event.getY()) >= 0)
            return false;
        return super.dispatchTouchEvent(event);
    }

    public final boolean isMoveHandleVisible() {
        return mMoveHandle != null && mMoveHandle.getVisibility() == View.VISIBLE;
    }

    /**
     * Handles count only while the frame is visible; any one of the four being visible is enough.
     */
    public final boolean hasVisibleResizeHandle() {
        if (!isMoveHandleVisible()) return false;
        if ((mResizeHandle1 != null && mResizeHandle1.getVisibility() == View.VISIBLE)
                || (mResizeHandle2 != null && mResizeHandle2.getVisibility() == View.VISIBLE)
                || (mResizeHandle3 != null && mResizeHandle3.getVisibility() == View.VISIBLE)
                || (mResizeHandle4 != null && mResizeHandle4.getVisibility() == View.VISIBLE))
            return true;
        return false;
    }

    public ImageView mPageDot1;
    public ImageView mPageDot2;
    public ImageView mPageDot3;
    public ImageView mPageDot4;
    public ImageView mPageDot5;
    public ImageView mPageDot6;
    public ImageView mPageDot7;

    /**
     * Set once the dots are looked up in onAttachedToWindow; before that setPageIndex only stores
     * its values.
     */
    public boolean mPagesReady;
    public int mPageIndex;
    public int mPageCount;

    /**
     * All seven dots must be found or nothing is drawn. Dot n, from 2 on, shows when count exceeds
     * n-1, so count 3 shows dots 1 to 3; dot 1 keeps whatever visibility it has. Only the dot at
     * position gets the selected drawable, and none does if position is outside 0 to 6.
     */
    public final void setPageIndex(int position, int count) {
        LogUtils.log("setPageIndex() current=", position, ", max=", count, "SGPGlanceWidgetPopupView");
        mPageIndex = position;
        mPageCount = count;
        if (!mPagesReady) return;
        ImageView view1 = mPageDot1;
        if (view1 == null) return;
        ImageView view2 = mPageDot2;
        if (view2 == null) return;
        ImageView view3 = mPageDot3;
        if (view3 == null) return;
        ImageView view4 = mPageDot4;
        if (view4 == null) return;
        ImageView view5 = mPageDot5;
        if (view5 == null) return;
        ImageView view6 = mPageDot6;
        if (view6 == null) return;
        ImageView view7 = this.mPageDot7;
        if (view7 == null) return;
        // 0 and 8 are View.VISIBLE and View.GONE.
        int d = count > 6 ? 0 : 8;
        view7.setVisibility(d);
        ImageView view8 = this.mPageDot6;
        int d2 = count > 5 ? 0 : 8;
        view8.setVisibility(d2);
        ImageView view9 = this.mPageDot5;
        int d3 = count > 4 ? 0 : 8;
        view9.setVisibility(d3);
        ImageView view10 = this.mPageDot4;
        int d4 = count > 3 ? 0 : 8;
        view10.setVisibility(d4);
        ImageView view11 = this.mPageDot3;
        int d5 = count > 2 ? 0 : 8;
        view11.setVisibility(d5);
        ImageView view12 = this.mPageDot2;
        int d6 = count > 1 ? 0 : 8;
        view12.setVisibility(d6);
        // Dark or light drawables are picked on each call, so a theme change shows on the next
        // update.
        int selected = mScaleConfig.isDarkMode()?R.drawable.ic_page_indi_selected_dark:R.drawable.ic_page_indi_selected_light;
        int normal = mScaleConfig.isDarkMode()?R.drawable.ic_page_indi_unselected_dark:R.drawable.ic_page_indi_unselected_light;
        this.mPageDot1.setImageResource(position == 0 ? selected : normal);
        this.mPageDot2.setImageResource(position == 1 ? selected : normal);
        this.mPageDot3.setImageResource(position == 2 ? selected : normal);
        this.mPageDot4.setImageResource(position == 3 ? selected : normal);
        this.mPageDot5.setImageResource(position == 4 ? selected : normal);
        this.mPageDot6.setImageResource(position == 5 ? selected : normal);
        ImageView view13 = this.mPageDot7;
        int i = normal;
        if (position == 6)
            i = selected;
        view13.setImageResource(i);
    }

    public FrameLayout getMoveHandleView() {
        return mMoveHandle;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPageDot1 = (ImageView) findViewById(R.id.page1);
        mPageDot2 = (ImageView) findViewById(R.id.page2);
        mPageDot3 = (ImageView) findViewById(R.id.page3);
        mPageDot4 = (ImageView) findViewById(R.id.page4);
        mPageDot5 = (ImageView) findViewById(R.id.page5);
        mPageDot6 = (ImageView) findViewById(R.id.page6);
        mPageDot7 = (ImageView) findViewById(R.id.page7);
        mPagesReady = true;
        // Replays the last index and count, which may have arrived before attachment.
        setPageIndex(mPageIndex, mPageCount);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            Log.i("SGPGlanceWidgetPopupView", "onClick() v=" + view);
            // Tapping widget_empty_view exits only if no resize handles were visible when the
            // touch began; any other view exits only if it is widget_main; a long press blocks
            // both.
            if ((id != R.id.widget_empty_view ? id == R.id.widget_main : !mResizeHandlesVisible) && !mLongPressed) {
                ((GlanceWidgetPopup) mCallback).onExitClicked();
            }
        }
    }

    public final LongPressRunnable mCheckActivityRunnable = new LongPressRunnable(this, 1);
    public String mRunningApp;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every queued post of the check runnable, including the whole batch from the last
        // gesture end.
        mHandler.removeCallbacks(mCheckActivityRunnable);
        Log.i("SGPGlanceWidgetPopupView", "onDetachedFromWindow()");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setCallback(GlanceWidgetPopup callback) {
        mCallback = callback;
    }

    /**
     * Takes shared config from PrivoRaUtils.instance and registers this view as its own click
     * listener.
     */
    public SGPGlanceWidgetPopupView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        mScaleConfig = PrivoRaUtils.instance;
        // The no-argument Handler binds to the looper of the constructing thread, so every
        // runnable posted here runs on that thread.
        mHandler = new Handler();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        mLongPressTimeout = (long) ViewConfiguration.getLongPressTimeout();
        setOnClickListener(this);
    }
}
