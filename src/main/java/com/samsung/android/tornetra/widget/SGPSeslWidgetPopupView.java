/*
 * Hosts a paged widget popup and turns touches on it into drag and resize edits of widgets laid
 * out on a cell grid. The real work is done on the WidgetPopupWindow set through setCallback,
 * whose fields (bounds, occupancy grid, cell sizes, handle index) this view reads and writes
 * during each gesture. ACTION_DOWN records the start point, schedules a long press and picks the
 * mode from which handles are visible. ACTION_MOVE either drags the item one cell at a time or
 * resizes it with an edge handle. ACTION_UP/CANCEL snaps or commits the result, restarts a dismiss
 * timer and queues repeated activity checks. Page indicator dots are looked up on attach, and
 * setPageIndex stores its values so they can be replayed then.
 */
package com.samsung.android.tornetra.widget;

import app.ui.LogUtils;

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

import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.gesture.splitscreen.PrivoRaUtils;

import app.widget.popup.WidgetMenuPopup;
import app.widget.popup.WidgetLongClickRunnable;
import app.widget.popup.WidgetMoveRunnable;
import app.widget.popup.WidgetPopupWindow;

import app.gesture.controller.SharedState;

import app.widget2.WidgetSizeFlags;

import app.widget3.WidgetAttributes;

/**
 * Registers itself as its own click listener in the constructor; onClick decides by view id
 * whether a tap asks the popup window to exit.
 */
public class SGPSeslWidgetPopupView extends FrameLayout implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Owning popup window; dispatchKeyEvent, dispatchTouchEvent and onClick cast and dereference
     * it without a null check, so setCallback must run before any input reaches this view.
     */
    public WidgetPopupWindow mListener;
    /**
     * Captured at ACTION_DOWN as whether edge handles were showing; onClick uses it to ignore taps
     * on the empty view while resizing.
     */
    public boolean mInMoveMode;
    public final Context mContext;
    /**
     * Becomes true in onAttachedToWindow after the indicator views are found; until then
     * setPageIndex only stores its arguments.
     */
    public boolean mAttached;
    /**
     * Last requested page and page count, kept so onAttachedToWindow can replay them.
     */
    public int mPageIndex = DEFAULT_INDEX;
    public int mPageCount;
    /**
     * Seven dots, where dot k marks page k-1; pages from index 7 upward have no dot of their own.
     */
    public ImageView pageIndicator1;
    public ImageView pageIndicator2;
    public ImageView pageIndicator3;
    public ImageView pageIndicator4;
    public ImageView pageIndicator5;
    public ImageView pageIndicator6;
    public ImageView pageIndicator7;
    
    
    /**
     * Shared helper that supplies cell pixel sizes, resize padding, minimum widget cell sizes and
     * the dark mode flag.
     */
    public final PrivoRaUtils mScreenHelper;
    public final Handler mHandler;
    /**
     * Twice the platform touch slop; a move must pass this distance from the down point before
     * long press is cancelled and dragging or resizing starts.
     */
    public final int mTouchSlop;
    /**
     * Reset to false on every ACTION_DOWN; while true, touches are not passed to children and
     * onClick never exits.
     */
    public boolean mSuppressed;
    /**
     * Set by adjustResizeHandle and cleared on ACTION_DOWN; once set, the rest of the gesture is
     * kept from the children.
     */
    public boolean mResized;
    /**
     * Down point, used only for the slop test.
     */
    public float mDownX;
    public float mDownY;
    /**
     * Position of the previous move event, so dx and dy are per-event deltas rather than totals
     * since down.
     */
    public float mLastX;
    public float mLastY;
    public final long mLongPressTimeout;
    

    
	/**
	 * Long press runnable (mode 0); posted on ACTION_DOWN and removed once the finger passes the
	 * slop and again on ACTION_UP/CANCEL.
	 */
	public final WidgetLongClickRunnable mLongPressRunnable = new WidgetLongClickRunnable(this, 0);
	
    /**
     * Frame drawn around the selected widget; it visible with no edge handle means drag mode, it
     * visible with any edge handle means resize mode.
     */
    public FrameLayout moveHandle;
    public FrameLayout leftHandle;
    public FrameLayout rightHandle;
    public FrameLayout topHandle;
    public FrameLayout bottomHandle;
    
    /**
     * Compared with a widget's minimum cell width and height; an axis gets its pair of edge
     * handles only when that minimum is smaller.
     */
    public int mMaxWidth;
    public int mMaxHeight;

    // Check launched activity
    public final WidgetLongClickRunnable mCheckActivityRunnable = new WidgetLongClickRunnable(this, 1);
    /**
     * Value of SharedState.sTag taken at each touch up, before the activity checks are queued.
     */
    public String mRunningApp;

    /**
     * Adds the four deltas to the existing margins instead of replacing them, so leftMargin 8 with
     * p1 = 4 becomes 12, and a second call adds again; does nothing for a null view or non-margin
     * layout params.
     */
    public static void addMargins(View paramView, int p1, int p2, int p3, int p4) {
    	
    	if (paramView != null) {
    		if (paramView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
    			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) paramView.getLayoutParams();
    			layoutParams.leftMargin += p1;
    			layoutParams.topMargin += p2;
    			layoutParams.rightMargin += p3;
    			layoutParams.bottomMargin += p4;
    			// Setting the params again is what makes the view request a new layout with the
    			// changed margins.
    			paramView.setLayoutParams(layoutParams);
    		}
    	}
    	
    }
    

    @Override
    public final void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    }
    
    /**
     * Moves the frame to a cell rectangle without resizing it: the cells go to pixels via
     * scaleRect, then the corner is pulled out by the padding. With item width 100, height 120 and
     * padding 10, cell (2,1) puts the frame at (190, 110).
     */
    public final void placeMoveHandle(Rect bounds) {
		int localPadding = this.mScreenHelper.getWidgetResizePadding();
		Rect scaledBounds = this.scaleRect(bounds);
		this.moveHandle.setX((float) (scaledBounds.left - localPadding));
		this.moveHandle.setY((float) (scaledBounds.top - localPadding));
    }
    
	/**
	 * Takes a rectangle already in pixels, not cells, and gives the frame that position and size;
	 * it also sets mResized so dispatchTouchEvent stops passing the gesture on.
	 */
	public final void adjustResizeHandle(Rect rect) {
		FrameLayout.LayoutParams moveParams;
		Log.d("SGPSeslWidgetPopupView", (new StringBuilder("adjustResizeHandle() r=")).append(rect).toString());
		this.moveHandle.setX((float) rect.left);
		this.moveHandle.setY((float) rect.top);
		moveParams = (FrameLayout.LayoutParams) this.moveHandle.getLayoutParams();
		moveParams.width = rect.width();
		moveParams.height = rect.height();
		this.moveHandle.setLayoutParams(moveParams);
		this.mResized = true;
	}
	
	/**
	 * Converts cell units to pixels, with the popup item width per column and the popup height per
	 * row. For 100 by 120, cells (1,0,3,2) become (100,0,300,240).
	 */
	public final Rect scaleRect(Rect rect) {
        int widthScale = mScreenHelper.getPopupItemWidth();
        int heightScale = mScreenHelper.getPopupHeight();
        
        int requestedLeft = widthScale * rect.left;
        int requestedTop = heightScale * rect.top;
        
        return new Rect(requestedLeft,
                requestedTop,
                widthScale * rect.width() + requestedLeft,
                heightScale * rect.height() + requestedTop);
    }



    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Log.i("SGPSeslWidgetPopupView", (new StringBuilder("dispatchKeyEvent() event=")).append(keyEvent).toString());

        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((WidgetPopupWindow) mListener).onExitClicked();
            
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        
        switch(action) {
        default:
            break;
            
        case MotionEvent.ACTION_MOVE: {
            // Labeled block: break handleMove drops the rest of the update but still reaches the
            // mLastX/mLastY update below, so the next delta starts from this event.
            handleMove: {
                // Measured from the down point, so once a gesture passes the slop, every later
                // move in it passes too.
                double movedDistance = Math.hypot(x - mDownX, y - mDownY);
                if(movedDistance > mTouchSlop) {
                    mHandler.removeCallbacks(mLongPressRunnable);
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) mListener;
                    WidgetMoveRunnable dragRunnable = widgetPopupWindow.delayedLayoutRunnable;
                    Handler handler = widgetPopupWindow.handler;
                    WidgetPopupDataManager dataManager = widgetPopupWindow.widgetRepository;
                    // Nothing is edited unless the frame is shown, no animation runs, the window
                    // is showing and the pager scroll state is 0.
                    if (widgetPopupWindow.popupView.isMoveHandleVisible() && !widgetPopupWindow.animationRunning
                            && widgetPopupWindow.isShowing && widgetPopupWindow.pager.getScrollState() == 0) {
                        // Integer length of this event's own delta; the distance > 2 test below
                        // uses it.
                        int distance = (int) Math.hypot(dx, dy);
                        // No edge handle visible means a drag of the selected item.
                        if (!widgetPopupWindow.popupView.isAnyHandleVisible()) {
                            // Drag the selected item inside the content area
                            View itemView = widgetPopupWindow.draggedItem.container;
                            float newX = itemView.getX() + dx;
                            float newY = itemView.getY() + dy;
                            // Clamps so the whole item stays in the container, its span being
                            // cellWidth * stageType wide and cellHeight * ratioIndex tall; with
                            // container width 400, cellWidth 100 and stageType 2, x stays in [0,
                            // 200].
                            float clampedX = Math.min(Math.max(0.0F, newX),
                                    widgetPopupWindow.containerWidget.getWidth() - widgetPopupWindow.cellWidth * widgetPopupWindow.draggedItem.stageType);
                            float clampedY = Math.min(Math.max(0.0F, newY),
                                    widgetPopupWindow.containerWidget.getHeight() - widgetPopupWindow.cellHeight * widgetPopupWindow.draggedItem.ratioIndex);
                            Rect contentRect = new Rect();
                            widgetPopupWindow.containerWidget.getGlobalVisibleRect(contentRect);
                            // The item view only follows the finger while the touch point lies
                            // inside the container's global visible rectangle.
                            if (contentRect.contains((int) x, (int) y)) {
                                itemView.setX(clampedX);
                                itemView.setY(clampedY);
                            }
                            Rect itemRect = new Rect();
                            itemView.getGlobalVisibleRect(itemRect);
                            Rect targetRect = widgetPopupWindow.convertToScreenRect(widgetPopupWindow.bounds);
                            // Move the target cells once the item passes half a cell
                            int halfCellWidth = widgetPopupWindow.cellWidth / 2;
                            // Steps the target one cell once the item passes half a cell beyond
                            // it: with cellWidth 100 and target left 300, an item left of 240 is
                            // below 250 and gives -1. At most one cell per axis per event.
                            int stepX = itemRect.left < targetRect.left - halfCellWidth ? -1
                                    : itemRect.right > halfCellWidth + targetRect.right ? 1 : 0;
                            int halfCellHeight = widgetPopupWindow.cellHeight / 2;
                            int stepY = itemRect.top < targetRect.top - halfCellHeight ? -1
                                    : itemRect.bottom > halfCellHeight + targetRect.bottom ? 1 : 0;
                            // Offsets a copy and replaces bounds, rather than changing the old
                            // Rect in place.
                            Rect movedCells = new Rect(widgetPopupWindow.bounds);
                            movedCells.offset(stepX, stepY);
                            widgetPopupWindow.bounds = movedCells;
                            // Moves larger than 2 pixels in one event close the menu and the side
                            // handles.
                            if (distance > 2) {
                                handler.removeCallbacks(dragRunnable);
                                WidgetMenuPopup menuPopup = widgetPopupWindow.widgetMenu;
                                if (menuPopup != null) {
                                    menuPopup.hide();
                                }
                                widgetPopupWindow.hideLeftHandle();
                                widgetPopupWindow.hideRightHandle();
                            }
                            // Remove then repost, so the 20 ms layout runnable only runs once the
                            // moves pause.
                            handler.removeCallbacks(dragRunnable);
                            handler.postDelayed(dragRunnable, 20L);
                            Rect cells = widgetPopupWindow.bounds;
                            // Stop if the target cells hold another item
                            for (int cellX = cells.left; cellX < cells.right; cellX++) {
                                for (int cellY = cells.top; cellY < cells.bottom; cellY++) {
                                    if (widgetPopupWindow.occupancyGrid[cellX][cellY] > 0L
                                            && !widgetPopupWindow.screenRect.contains(cellX, cellY)) {
                                        break handleMove;
                                    }
                                }
                            }
                            // The target is free: store it as the item's position, copy it to
                            // tempRect, relink neighbours on the page and move the frame to it.
                            widgetPopupWindow.draggedItem.setPositionFromRect(widgetPopupWindow.bounds);
                            widgetPopupWindow.tempRect.set(widgetPopupWindow.bounds);
                            dataManager.linkNeighbors(widgetPopupWindow.pageItems, widgetPopupWindow.currentPage);
                            widgetPopupWindow.popupView.placeMoveHandle(widgetPopupWindow.bounds);
                        } else {
                            // Resize the selected widget with the touched handle
                            int deltaX = (int) dx;
                            int deltaY = (int) dy;
                            PrivoRaUtils screenHelper = widgetPopupWindow.gestureUtils;
                            // scrollCount holds the handle hit at ACTION_DOWN (1 left, 2 right, 3
                            // top, 4 bottom); a negative value means no handle was hit and nothing
                            // is resized.
                            if (widgetPopupWindow.scrollCount >= 0) {
                                // Cells currently stored for the selected item; newCells is a copy
                                // that only the dragged edge changes.
                                Rect oldCells = dataManager.getRectById(widgetPopupWindow.selectedItem.taskId);
                                Rect newCells = new Rect(oldCells);
                                int handle = widgetPopupWindow.scrollCount;
                                Rect handleRect = new Rect();
                                int padding = screenHelper.getWidgetResizePadding();
                                View moveHandleView = widgetPopupWindow.popupView.getMoveHandleView();
                                // Current pixel edges of the frame, which the chosen handle moves
                                // below.
                                int left = (int) moveHandleView.getX();
                                int top = (int) moveHandleView.getY();
                                int right = moveHandleView.getWidth() + left;
                                int bottom = moveHandleView.getHeight() + top;
                                float handleX = moveHandleView.getX();
                                float handleY = moveHandleView.getY();
                                // An edge may go past the container's left or top edge by no more
                                // than the padding.
                                float minPosition = -padding;
                                float newX = Math.max(handleX + deltaX, minPosition);
                                float newY = Math.max(handleY + deltaY, minPosition);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) moveHandleView.getLayoutParams();
                                // Smallest frame is one cell plus the padding on both sides.
                                int minWidth = widgetPopupWindow.cellWidth + padding * 2;
                                int minHeight = widgetPopupWindow.cellHeight + padding * 2;
                                // Left edge: follows newX but keeps the width at least minWidth.
                                // With right 300, minWidth 120 and newX 250, 300 - 250 = 50 < 120,
                                // so left becomes 180.
                                if (handle == 1) {
                                    float width = layoutParams.width;
                                    layoutParams.width = (int) (moveHandleView.getX() - newX + width);
                                    int newLeft = (int) newX;
                                    left = right - newLeft < minWidth ? right - minWidth : newLeft;
                                } else if (handle == 2) {
                                    // Right edge: width plus dx, limited to the container space to
                                    // its right plus the padding and to at least minWidth. With
                                    // width 220, dx 30, container 400, frame x -10 and padding 10,
                                    // min(250, 420) = 250, so right = -10 + 250 = 240.
                                    right = Math.max(Math.min(layoutParams.width + deltaX,
                                            (int) (widgetPopupWindow.containerWidget.getWidth() - moveHandleView.getX() + padding)), minWidth) + left;
                                } else if (handle == 3) {
                                    int height = layoutParams.height;
                                    moveHandleView.getY();
                                    int newTop = (int) newY;
                                    // Top edge, like the left edge but on the vertical axis with
                                    // minHeight.
                                    top = bottom - newTop < minHeight ? bottom - minHeight : newTop;
                                } else if (handle == 4) {
                                    // Bottom edge, like the right edge but against the container
                                    // height.
                                    bottom = Math.max(Math.min(layoutParams.height + deltaY,
                                            (int) (widgetPopupWindow.containerWidget.getHeight() - moveHandleView.getY() + padding)), minHeight)
                                            + top;
                                }
                                handleRect.set(left, top, right, bottom);
                                // Applies the new frame; this sets mResized, so this gesture no
                                // longer reaches the children.
                                widgetPopupWindow.popupView.adjustResizeHandle(handleRect);
                                int selectedHandle = widgetPopupWindow.scrollCount;
                                // Pixels back to cells by integer division; adding one cell before
                                // dividing the left/top edge rounds a partly covered cell up. With
                                // cellWidth 100, a left of 190 or 150 gives cell 2, and a right of
                                // 310 gives 3 until it reaches 400.
                                if (selectedHandle == 1) {
                                    int cellWidth = widgetPopupWindow.cellWidth;
                                    newCells.left = (handleRect.left + cellWidth) / cellWidth;
                                } else if (selectedHandle == 2) {
                                    newCells.right = handleRect.right / widgetPopupWindow.cellWidth;
                                } else if (selectedHandle == 3) {
                                    int cellHeight = widgetPopupWindow.cellHeight;
                                    newCells.top = (handleRect.top + cellHeight) / cellHeight;
                                } else if (selectedHandle == 4) {
                                    newCells.bottom = handleRect.bottom / widgetPopupWindow.cellHeight;
                                }
                                // Only an edge that crossed into another cell changes anything.
                                if (!newCells.equals(oldCells)) {
                                    TaskRecord selectedInfo = widgetPopupWindow.selectedItem;
                                    AppWidgetProviderInfo appWidgetInfo = widgetPopupWindow.appWidgetManager.getAppWidgetInfo((int) selectedInfo.taskId);
                                    if (appWidgetInfo != null) {
                                        Pair pair = screenHelper.getWidgetMinCellSize(appWidgetInfo);
                                        // The new size must meet the widget's minimum cells,
                                        // pair.first wide and pair.second tall.
                                        if (newCells.width() >= ((Integer) pair.first).intValue()
                                                && newCells.height() >= ((Integer) pair.second).intValue()) {
                                            int sizeFlags = WidgetAttributes.getWidgetSize(appWidgetInfo, mContext);
                                            // A nonzero size-flags value also vetoes sizes: below
                                            // 32 it rejects heights over two cells, and with its
                                            // lowest bit clear it rejects a one-cell width.
                                            if (sizeFlags != 0) {
                                                if (sizeFlags < 32 && newCells.height() > 2
                                                        || (sizeFlags & 1) == 0 && newCells.width() == 1) {
                                                    break handleMove;
                                                }
                                            }
                                            // Stop if the new size overlaps another item
                                            long[][] occupied = dataManager.buildOccupancyGrid(widgetPopupWindow.pendingWidgets, widgetPopupWindow.currentPage);
                                            for (int cellX = newCells.left; cellX < newCells.right; cellX++) {
                                                for (int cellY = newCells.top; cellY < newCells.bottom; cellY++) {
                                                    long itemId = occupied[cellX][cellY];
                                                    if (itemId > 0L && itemId != selectedInfo.taskId) {
                                                        break handleMove;
                                                    }
                                                }
                                            }
                                            // Resizes the view first, then records the new cells
                                            // in the repository.
                                            widgetPopupWindow.resizeWidget(widgetPopupWindow.selectedItem, oldCells, newCells);
                                            dataManager.modifyItem(widgetPopupWindow.selectedItem, oldCells, newCells);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Runs for every move event, including ones under the slop or stopped by a break.
            mLastX = x;
            mLastY = y;
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) mListener;
            WidgetPopupDataManager dataManager = widgetPopupWindow.widgetRepository;
            // Cancels any pending drag layout before the gesture ends.
            widgetPopupWindow.handler.removeCallbacks(widgetPopupWindow.delayedLayoutRunnable);
            // Resize mode: snap the frame to the stored cells plus padding. Cells (1,0,3,2) at 100
            // by 120 with padding 10 give (90,-10,310,250).
            if (widgetPopupWindow.popupView.isAnyHandleVisible()) {
                // Snap the resize handle back to the widget cells
                int padding = widgetPopupWindow.gestureUtils.getWidgetResizePadding();
                Rect cells = dataManager.getRectById(widgetPopupWindow.selectedItem.taskId);
                if (cells != null) {
                    int cellWidth = widgetPopupWindow.cellWidth;
                    int cellHeight = widgetPopupWindow.cellHeight;
                    Rect handleRect = new Rect(cells.left * cellWidth, cells.top * cellHeight,
                            cells.right * cellWidth, cells.bottom * cellHeight);
                    handleRect.left -= padding;
                    handleRect.right += padding;
                    handleRect.top -= padding;
                    handleRect.bottom += padding;
                    widgetPopupWindow.popupView.adjustResizeHandle(handleRect);
                }
            } else {
                if (widgetPopupWindow.popupView.isMoveHandleVisible()) {
                    WidgetMenuPopup menuPopup = widgetPopupWindow.widgetMenu;
                    // While the menu is attached and not hiding, the item goes back to its drag
                    // start and resizable widgets get their edge handles.
                    if (menuPopup != null && menuPopup.attached && !menuPopup.hiding) {
                        long id = widgetPopupWindow.draggedItem.taskId;
                        AppWidgetProviderInfo appWidgetInfo = widgetPopupWindow.appWidgetManager.getAppWidgetInfo((int) id);
                        widgetPopupWindow.selectedItem.container.setX(widgetPopupWindow.dragStartX);
                        widgetPopupWindow.selectedItem.container.setY(widgetPopupWindow.dragStartY);
                        SGPSeslWidgetPopupView popupView = widgetPopupWindow.popupView;
                        if (appWidgetInfo != null) {
                            int resizeMode = appWidgetInfo.resizeMode;
                            if (resizeMode != AppWidgetProviderInfo.RESIZE_NONE) {
                                // Show the handles for the directions the widget can grow in
                                Pair pair = popupView.mScreenHelper.getWidgetMinCellSize(appWidgetInfo);
                                // A pair of handles is shown only for an axis the resize mode
                                // allows and whose minimum cell count is below the maximum.
                                if ((resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL || resizeMode == AppWidgetProviderInfo.RESIZE_BOTH)
                                        && ((Integer) pair.first).intValue() < popupView.mMaxWidth) {
                                    popupView.leftHandle.setVisibility(View.VISIBLE);
                                    popupView.rightHandle.setVisibility(View.VISIBLE);
                                }
                                if ((resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL || resizeMode == AppWidgetProviderInfo.RESIZE_BOTH)
                                        && ((Integer) pair.second).intValue() < popupView.mMaxHeight) {
                                    popupView.topHandle.setVisibility(View.VISIBLE);
                                    popupView.bottomHandle.setVisibility(View.VISIBLE);
                                }
                                // Removing and re-adding the frame makes it the last child of the
                                // empty view, so it is drawn above its siblings.
                                ViewGroup emptyView = (ViewGroup) popupView.findViewById(R.id.widget_empty_view);
                                emptyView.removeView(popupView.moveHandle);
                                emptyView.addView(popupView.moveHandle);
                            }
                        }
                    } else {
                        // Otherwise the drop is committed: the repository takes the page items,
                        // pendingWidgets gets a fresh copy, and the item view snaps to its cell's
                        // pixel position (x times cellWidth).
                        dataManager.replaceItems(widgetPopupWindow.pageItems);
                        widgetPopupWindow.pendingWidgets = dataManager.copyItems();
                        TaskRecord draggingInfo = widgetPopupWindow.draggedItem;
                        View itemView = draggingInfo.container;
                        int itemX = draggingInfo.x * widgetPopupWindow.cellWidth;
                        int itemY = draggingInfo.y * widgetPopupWindow.cellHeight;
                        itemView.setX(itemX);
                        itemView.setY(itemY);
                        View handleView = widgetPopupWindow.popupView.moveHandle;
                        if (handleView != null) {
                            handleView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Cleared on every up that was not in resize mode, whether or not a drag happened.
                widgetPopupWindow.draggedItem = null;
                Handler handler = widgetPopupWindow.handler;
                WidgetMoveRunnable dismissRunnable = widgetPopupWindow.delayedHideAnimRunnable;
                handler.removeCallbacks(dismissRunnable);
                // Restarts the 20-second dismiss timer, so each such touch up pushes it back.
                handler.postDelayed(dismissRunnable, 20000L);
                widgetPopupWindow.gestureUtils.wakeUpScreen();
            }
        	// Runs in both modes, after the mode-specific handling.
        	mHandler.removeCallbacks(mLongPressRunnable);
        	mRunningApp = SharedState.sTag;
            Log.d("SGPSeslWidgetPopupView", (new StringBuilder("mCheckActivityStartRunnable() mRunningApp=")).append(mRunningApp).toString());
            mHandler.removeCallbacks(mCheckActivityRunnable);
            // Posts the same check 14 times, at 200, 300, ... 1500 ms; the removeCallbacks just
            // before drops any batch left by an earlier touch up.
            for(int time = 200; time <= 1500; time += 100) {
                mHandler.postDelayed(mCheckActivityRunnable, time);
            }
            break;
        }
        case MotionEvent.ACTION_DOWN: {
            mDownX = x;
            mDownY = y;
            mLastX = x;
            mLastY = y;
            // Removed again if the finger passes the slop or lifts.
            mHandler.postDelayed(mLongPressRunnable, mLongPressTimeout);
            mSuppressed = false;
            mResized = false;
            // Mode as it was before this touch changes any visibility below.
            mInMoveMode = isAnyHandleVisible();
            
            WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) mListener;
            Rect rect = new Rect();
            if (!widgetPopupWindow.animationRunning && widgetPopupWindow.isShowing && widgetPopupWindow.pager.getScrollState() == 0) {
                widgetPopupWindow.containerWidget.getGlobalVisibleRect(rect);
                
                // Resize mode: remember which edge handle was hit; a miss hides the frame, which
                // also turns off both handle checks for the rest of the gesture.
                if (widgetPopupWindow.popupView.isAnyHandleVisible()) {
                    widgetPopupWindow.scrollCount = widgetPopupWindow.popupView.getTouchedHandle((int) x, (int) y);
                    if (widgetPopupWindow.scrollCount < 0) {
                        View handleView = widgetPopupWindow.popupView.moveHandle;
                        if (handleView != null) {
                            handleView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (widgetPopupWindow.popupView.isMoveHandleVisible()) {
                    View handleView = widgetPopupWindow.popupView.moveHandle;
                    if (handleView != null) {
                        handleView.setVisibility(View.INVISIBLE);
                    }
                }
                
                // A down outside the container closes the popup with its animation.
                if (!rect.contains((int) x, (int) y)) {
                    widgetPopupWindow.hideWindowAnimated();
                }
            }
            break;
        }
        }
        // Evaluated after the switch, so visibility changes made above already count in the handle
        // hit test.
        if (!mResized && !mSuppressed && getTouchedHandle((int) x, (int) y) < 0) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * Hit-tests the edge handles in the order left, right, top, bottom and returns 1 to 4 for the
     * first whose global visible rectangle holds the point, or -1. Always -1 while the frame is
     * hidden.
     */
    public final int getTouchedHandle(int paramInt1, int paramInt2) {
        if(isMoveHandleVisible()) {
            View view = leftHandle;
            Rect rect1 = new Rect();
            view.getGlobalVisibleRect(rect1);
            if(rect1.contains(paramInt1, paramInt2)) {
                return 1;
            }

            view = rightHandle;
            Rect rect2 = new Rect();
            view.getGlobalVisibleRect(rect2);
            if(rect2.contains(paramInt1, paramInt2)) {
                return 2;
            }

            view = topHandle;
            Rect rect3 = new Rect();
            view.getGlobalVisibleRect(rect3);
            if(rect3.contains(paramInt1, paramInt2)) {
                return 3;
            }

            view = bottomHandle;
            Rect rect4 = new Rect();
            view.getGlobalVisibleRect(rect4);
            if(rect4.contains(paramInt1, paramInt2)) {
                return 4;
            }

            return -1;
        } else {
            return -1;
        }
    }
    
    /**
     * Null-safe; both INVISIBLE and GONE count as not visible.
     */
    public final boolean isMoveHandleVisible() {
    	if(moveHandle != null && moveHandle.getVisibility() == View.VISIBLE) {
        	return true;
        }
    	return false;
    }

    /**
     * An edge handle only counts while the frame itself is visible.
     */
    public final boolean isAnyHandleVisible() {
    	if(isMoveHandleVisible() 
    			&& ((leftHandle != null && leftHandle.getVisibility() == View.VISIBLE) ||
    				(rightHandle != null && rightHandle.getVisibility() == View.VISIBLE) ||
    				(topHandle != null && topHandle.getVisibility() == View.VISIBLE) ||
    				(bottomHandle != null && bottomHandle.getVisibility() == View.VISIBLE))) {
    		return true;
    	}
    	return false;
    }
    

    /**
     * Inflated from XML; the Handler binds to the looper of the thread that builds the view, so
     * its posted runnables run there.
     */
    public SGPSeslWidgetPopupView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        mScreenHelper = PrivoRaUtils.instance;
        mHandler = new Handler();
        mTouchSlop = (ViewConfiguration.get(context).getScaledTouchSlop() * 2);

        mLongPressTimeout = ViewConfiguration.getLongPressTimeout();

        // Routes clicks on this view to onClick.
        setOnClickListener(this);

    }
    
    public FrameLayout getMoveHandleView() {
    	return moveHandle;
    }

    /**
     * Always stores the values, but only updates the dots once attached and all seven are found.
     * Dot k+1 is shown when total > k and dot 1's visibility is never changed; with total 3 and
     * current 1, dots 1 to 3 show and dot 2 is selected.
     */
    public final void setPageIndex(int current, int total) {
        String logString = "setPageIndex() current=";
        LogUtils.logValues(logString, current, ", max=", total, "SGPSeslWidgetPopupView");
        
        mPageIndex = current;
        mPageCount = total;
        
        if (!mAttached || pageIndicator1 == null || pageIndicator2 == null || pageIndicator3 == null || pageIndicator4 == null || pageIndicator5 == null || pageIndicator6 == null || pageIndicator7 == null) {
            return;
        }
        
    	pageIndicator7.setVisibility(total > 6 ? View.VISIBLE:View.GONE);
    	pageIndicator6.setVisibility(total > 5 ? View.VISIBLE:View.GONE);
    	pageIndicator5.setVisibility(total > 4 ? View.VISIBLE:View.GONE);
    	pageIndicator4.setVisibility(total > 3 ? View.VISIBLE:View.GONE);
    	
    	pageIndicator3.setVisibility(total > 2 ? View.VISIBLE:View.GONE);
    	pageIndicator2.setVisibility(total > 1 ? View.VISIBLE:View.GONE);
    	
    	
        int pageIndicatorDrawable;
        int pageDotDefaultDrawable;
        // Dark mode picks both the selected and unselected drawables.
        if (this.mScreenHelper.isDarkMode()) {
            pageIndicatorDrawable = R.drawable.ic_page_indi_selected_dark;
        } else {
            pageIndicatorDrawable = R.drawable.ic_page_indi_selected_light;
        }

        if (this.mScreenHelper.isDarkMode()) {
            pageDotDefaultDrawable = R.drawable.ic_page_indi_unselected_dark;
        } else {
            pageDotDefaultDrawable = R.drawable.ic_page_indi_unselected_light;
        }
        
        // A current index outside 0 to 6 leaves every dot unselected.
        pageIndicator1.setImageResource(current == 0 ? pageIndicatorDrawable:pageDotDefaultDrawable);
        pageIndicator2.setImageResource(current == 1 ? pageIndicatorDrawable:pageDotDefaultDrawable);
        pageIndicator3.setImageResource(current == 2 ? pageIndicatorDrawable:pageDotDefaultDrawable);
        pageIndicator4.setImageResource(current == 3 ? pageIndicatorDrawable:pageDotDefaultDrawable);
        pageIndicator5.setImageResource(current == 4 ? pageIndicatorDrawable:pageDotDefaultDrawable);
        pageIndicator6.setImageResource(current == 5 ? pageIndicatorDrawable:pageDotDefaultDrawable);
        pageIndicator7.setImageResource(current == 6 ? pageIndicatorDrawable:pageDotDefaultDrawable);
    }

    /**
     * Looks up the seven dots on every attach, marks the view attached and replays the stored page
     * state, so calls made before attach still take effect.
     */
    @Override
    public final void

    onAttachedToWindow() {
        super.onAttachedToWindow();

        pageIndicator1 = (ImageView) findViewById(R.id.page1);
        pageIndicator2 = (ImageView) findViewById(R.id.page2);
        pageIndicator3 = (ImageView) findViewById(R.id.page3);
        pageIndicator4 = (ImageView) findViewById(R.id.page4);
        pageIndicator5 = (ImageView) findViewById(R.id.page5);
        pageIndicator6 = (ImageView) findViewById(R.id.page6);
        pageIndicator7 = (ImageView) findViewById(R.id.page7);
        
        mAttached = true;
        setPageIndex(mPageIndex, mPageCount);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            Log.i("SGPSeslWidgetPopupView", (new StringBuilder("onClick() v=")).append(view).toString());
            
            // For widget_empty_view the tap is ignored while mInMoveMode is set; widget_main
            // always goes on; any other id is ignored; mSuppressed blocks all.
            if((id == R.id.widget_empty_view ? mInMoveMode : (id != R.id.widget_main)) || mSuppressed) {
                return;
            }
            
            ((WidgetPopupWindow) mListener).onExitClicked();
        }
    }

    /**
     * Drops the activity checks queued at touch up so they don't run after the view leaves its
     * window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mCheckActivityRunnable);
        Log.i("SGPSeslWidgetPopupView", "onDetachedFromWindow()");
    }

    /**
     * Must be called before input arrives, since event handling casts and uses this listener
     * directly.
     */
    public void setCallback(WidgetPopupWindow listener) {
        mListener = listener;
    }

}
