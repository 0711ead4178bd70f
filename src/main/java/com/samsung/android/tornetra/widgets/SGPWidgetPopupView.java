/*
 * Hosts one page of a widget popup. It turns touches into dragging a widget across a cell grid or
 * resizing it with edge handles, shows up to seven page-indicator dots, and forwards key presses
 * and outside taps to the owning WidgetPopupWindow as exit requests. dispatchTouchEvent reads and
 * writes that window's state directly: its dragged and pending items, target rect, occupancy grid,
 * registry and handler runnables. setCallback must therefore run before any key, touch or click
 * event. The move handle and the four edge handles are fields this file reads but never assigns;
 * indicator dots are looked up on attach, and setPageIndex values given earlier are replayed then.
 */
package com.samsung.android.tornetra.widgets;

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
import app.ui.LogUtils;

import app.widget.popup2.WidgetPopupWindow;
import app.widget.popup2.PopupRunnable;
import app.widget.popup2.WidgetMenuWindow;
import app.widget.popup2.WidgetPopupRunnable;
import app.widget.popup2.WidgetPopupWindow;

public class SGPWidgetPopupView extends FrameLayout implements View.OnClickListener {
    public static final int NONE = 0;
    /**
     * Shared PrivoRaUtils instance captured at construction; it supplies cell sizes, resize
     * padding, minimum widget cell sizes and the dark-mode flag.
     */
    public final PrivoRaUtils config;
    /**
     * Owning popup window; key, touch and click handling dereference it without a null check, so
     * it must be set through setCallback first.
     */
    public WidgetPopupWindow callback;
    /**
     * Cleared on every ACTION_DOWN; while true, touches are not passed to children and onClick
     * does not request an exit.
     */
    public boolean consumed;
    /**
     * Refreshed from SharedState.sTag on every release or cancel, then logged.
     */
    public String runningApp;
    /**
     * Position of the latest ACTION_DOWN; moves are measured from here against touchSlop to decide
     * whether a drag has started.
     */
    public float downX;
    public float downY;
    public final Handler handler;
    public ImageView indicator1;
    public ImageView indicator2;
    public ImageView indicator3;
    public ImageView indicator4;
    public ImageView indicator5;
    public ImageView indicator6;
    public ImageView indicator7;
    public boolean initialized;
    public boolean isStatusVisible;
    /**
     * Position of the previous touch event; each move uses the difference as its per-event delta.
     */
    public float lastX;
    public float lastY;
    /**
     * Posted on each down after longPressTimeout; it is removed once movement passes the slop and
     * again on release or cancel.
     */
    public final PopupRunnable longPressTask = new PopupRunnable(this, 0);
    public final long longPressTimeout;
    /**
     * Cell-count limits compared with a widget's minimum size to decide whether the horizontal or
     * vertical handles are worth showing.
     */
    public int maxHeight;
    public int maxWidth;
    /**
     * Frame around the selected widget, in view pixels; its position and size are the working
     * state while a resize is in progress.
     */
    public FrameLayout moveHandle;
    public FrameLayout leftHandle;
    public FrameLayout rightHandle;
    public FrameLayout topHandle;
    public FrameLayout bottomHandle;
    /**
     * Last values passed to setPageIndex, kept so onAttachedToWindow can apply them once the dots
     * exist.
     */
    public int pageCount;
    public int pageIndex;
    /**
     * Posted fourteen times on each release (at 200, 300 … 1500 ms) and removed on detach.
     */
    public final PopupRunnable refreshViewRunnable = new PopupRunnable(this, 1);
    /**
     * Set by adjustResizeHandle and cleared on each down; while true, the rest of the gesture is
     * kept from child views.
     */
    public boolean resizeActive;
    public final Context context;
    public final int touchSlop;

    public SGPWidgetPopupView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.config = PrivoRaUtils.sInstance;
        this.handler = new Handler();
        // Doubles the scaled system slop, so small finger jitter neither starts a drag nor cancels
        // the long press.
        int slop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        this.touchSlop = slop;
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        // The view is its own click listener; onClick decides by view id whether a tap closes the
        // popup.
        setOnClickListener(this);
    }


    /**
     * Moves the handle's top-left corner to the widget's pixel corner, pulled out by the resize
     * padding so the frame surrounds the widget; the handle's size is left unchanged. Example:
     * cell rect left 2, top 1, item width 100, popup height 120, padding 8 gives the handle (192,
     * 112).
     */
    public final void positionMoveHandle(Rect rect) {
        PrivoRaUtils mgr = config;
        int padding = mgr.getWidgetResizePadding();
        Rect s = scaleRect(rect);
        moveHandle.setX(s.left - padding);
        moveHandle.setY(s.top - padding);
    }

    /**
     * Applies a pixel rect as both the position and the layout size of the move handle. Setting
     * resizeActive also makes dispatchTouchEvent keep the rest of this gesture from child views.
     */
    public final void adjustResizeHandle(Rect r) {
        Log.d("SGPWidgetPopupView", "adjustResizeHandle() r=" + r);
        moveHandle.setX( r.left );
        moveHandle.setY( r.top );
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)moveHandle.getLayoutParams();
        params.width = r.width();
        params.height = r.height();
        moveHandle.setLayoutParams(params);
        resizeActive = true;
    }

    /**
     * Converts a rect in cells to pixels, using the item width per column and the popup height per
     * row. Example: Rect(1, 2, 3, 4) with 100 × 50 cells becomes (100, 100, 300, 200).
     */
    public final Rect scaleRect( Rect r) {
        PrivoRaUtils mgr = config;
        int colWidth = mgr.getPopupItemWidth();
        int rowHeight = mgr.getPopupHeight();

        int left = r.left * colWidth;
        int top = r.top * rowHeight;
        int width = r.width() * colWidth;
        int height = r.height() * rowHeight;

        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public final boolean dispatchKeyEvent( KeyEvent event) {
        Log.i("SGPWidgetPopupView", "dispatchKeyEvent() event=" + event);
        // Any key-down closes the popup, whatever the key; key-ups do not. The event is still
        // passed to super afterwards.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((WidgetPopupWindow) callback).onExitClicked();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent( MotionEvent event) {
        // The action is not masked, so secondary-pointer actions match no case and reach only the
        // pass-through check at the end.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                // Schedules the long-press task; the slop test in ACTION_MOVE and the release
                // branch are the two places that cancel it.
                handler.postDelayed(longPressTask, longPressTimeout);
                consumed = false;
                resizeActive = false;

                // Snapshot taken before the handle changes below. onClick uses it so that a tap on
                // empty space while resizing does not also close the popup.
                isStatusVisible = isAnyHandleVisible();

                WidgetPopupWindow sGPWidgetPopupView = callback;
                WidgetPopupWindow popup = (WidgetPopupWindow) sGPWidgetPopupView;
                Rect boundingRect = new Rect();

                // Touch-down state changes happen only while the window is idle: no animation
                // running, popup showing and pager scroll state 0.
                if (!popup.animationRunning
                        && popup.showing
                        && popup.viewPager.getScrollState() == 0) {
                    popup.widgetContainer.getGlobalVisibleRect(boundingRect);
                    // In resize mode, previewWidth records which edge handle was hit (1–4) for the
                    // moves that follow. A miss (-1) hides the move handle, and because
                    // isAnyHandleVisible requires it, that ends resize mode.
                    if (popup.popupView.isAnyHandleVisible()) {
                        popup.previewWidth = popup.popupView.getResizeHandleAt((int) x, (int) y);
                        if (popup.previewWidth < 0) {
                            View moveHandleView = popup.popupView.moveHandle;
                            if (moveHandleView != null) {
                                moveHandleView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (popup.popupView.isMoveHandleVisible()) {
                        View moveHandleView2 = popup.popupView.moveHandle;
                        if (moveHandleView2 != null) {
                            moveHandleView2.setVisibility(View.INVISIBLE);
                        }
                    }
                    // A down outside the widget container's visible rect closes the popup with its
                    // animation.
                    if (!boundingRect.contains((int) x, (int) y)) {
                        popup.hideWindowAnim();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                WidgetPopupWindow sGPWidgetPopupView = callback;
                // Labelled block: "break drag" skips the rest of the step but still reaches the
                // lastX/lastY update after it.
                drag:
                if (Math.hypot((x - downX), (y - downY)) > touchSlop) {
                    handler.removeCallbacks(longPressTask);

                    float movedX = x - lastX;
                    float movedY = y - lastY;

                    WidgetPopupWindow popup = (WidgetPopupWindow) sGPWidgetPopupView;
                    Handler popupHandler = popup.handler;
                    WidgetPopupDataManager registry = popup.widgetRegistry;
                    WidgetPopupRunnable updateRunnable = popup.slideRunnable;

                    // The step is dropped unless the move handle shows and the window is idle,
                    // with the same idle test as the down case.
                    if (!popup.popupView.isMoveHandleVisible()
                            || popup.animationRunning
                            || !popup.showing
                            || popup.viewPager.getScrollState() != 0) {
                        break drag;
                    }

                    // Length of this event's own movement; above 2 px it closes the menu and the
                    // secondary popups.
                    int dragDistance = (int) Math.hypot(movedX, movedY);

                    // Move mode: the move handle shows but no edge handles do.
                    if (!popup.popupView.isAnyHandleVisible()) {

                        TaskRecord item = popup.draggedItem;
                        View container = item.container;
                        // The widget view follows the finger, clamped so its full span of
                        // stageType cells by ratioIndex rows stays inside the container. Example:
                        // container 400 wide, cellWidth 100, stageType 2 gives maxX 200, so
                        // targetX 250 becomes 200.
                        float targetX = container.getX() + movedX;
                        float targetY = container.getY() + movedY;

                        float minX = 0f;
                        float maxX = popup.widgetContainer.getWidth() - popup.cellWidth * item.stageType;
                        float clampedX = Math.min(Math.max(minX, targetX), maxX);

                        float minY = 0f;
                        float maxY = popup.widgetContainer.getHeight() - popup.cellHeight * item.ratioIndex;
                        float clampedY = Math.min(Math.max(minY, targetY), maxY);

                        Rect containerBounds = new Rect();
                        popup.widgetContainer.getGlobalVisibleRect(containerBounds);
                        // The view only moves while the finger is inside the container's visible
                        // area; clamped values are discarded otherwise.
                        if (containerBounds.contains((int) x, (int) y)) {
                            container.setX(clampedX);
                            container.setY(clampedY);
                        }

                        Rect itemLocalRect = new Rect();
                        container.getGlobalVisibleRect(itemLocalRect);

                        // Shifts the target cell rect by at most one cell per axis per event, once
                        // the dragged view's edge passes more than half a cell beyond the target's
                        // screen bounds. Example: cellWidth 100, target left 300, view left 240:
                        // 240 < 250, so deltaX is -1.
                        Rect globalVisibleScreen = popup.toScreenRect(popup.visibleRect);
                        int deltaX = 0;
                        if (itemLocalRect.left < globalVisibleScreen.left - popup.cellWidth / 2) {
                            deltaX = -1;
                        } else if (itemLocalRect.right > globalVisibleScreen.right + popup.cellWidth / 2) {
                            deltaX = 1;
                        }
                        int deltaY = 0;
                        if (itemLocalRect.top < globalVisibleScreen.top - popup.cellHeight / 2) {
                            deltaY = -1;
                        } else if (itemLocalRect.bottom > globalVisibleScreen.bottom + popup.cellHeight / 2) {
                            deltaY = 1;
                        }
                        Rect newVisibleRect = new Rect(popup.visibleRect);
                        newVisibleRect.offset(deltaX, deltaY);
                        popup.visibleRect = newVisibleRect;

                        if (dragDistance > 2) {
                            popupHandler.removeCallbacks(updateRunnable);
                            WidgetMenuWindow menu = popup.widgetMenu;
                            if (menu != null) {
                                menu.hideWindow();
                            }
                            popup.dismissPrimary();
                            popup.dismissSecondary();
                        }

                        // Removing and re-posting on every event makes slideRunnable run only 20
                        // ms after the moves pause.
                        popupHandler.removeCallbacks(updateRunnable);
                        popupHandler.postDelayed(updateRunnable, 20L);

                        // The target is placeable only if every cell in it is empty (0) or lies
                        // inside popup.gridRect. The inner break leaves just the column loop, but
                        // canPlace stays false.
                        boolean canPlace = true;
                        Rect visibleRect = popup.visibleRect;
                        int left = visibleRect.left;
                        while (left < visibleRect.right) {
                            int y2 = visibleRect.top;
                            while (y2 < visibleRect.bottom) {
                                if (popup.occupancyGrid[left][y2] > 0L
                                        && !popup.gridRect.contains(left, y2)) {
                                    canPlace = false;
                                    break;
                                }
                                y2++;
                            }
                            left++;
                        }
                        // A free target commits the item's position and target cell, relinks the
                        // page's neighbours and snaps the move handle onto the new cells.
                        if (canPlace) {
                            popup.draggedItem.setPositionFromRect(popup.visibleRect);
                            popup.targetCell.set(popup.visibleRect);
                            registry.linkNeighbors(popup.pageItems, popup.currentPage);

                            popup.popupView.positionMoveHandle(popup.visibleRect);
                        }
                    } else {
                        // Resize mode: the per-event delta is truncated to whole pixels, and
                        // previewWidth holds the handle chosen at touch-down.
                        int deltaX2 = (int) movedX;
                        int deltaY2 = (int) movedY;
                        int state = popup.previewWidth;
                        if (state >= 0) {
                            // Cell rect of the widget as stored in the registry; updatedRect
                            // receives the edge that moves and is compared with it later.
                            Rect originalRect = registry.getRectById(popup.pendingItem.taskId);
                            Rect updatedRect = new Rect(originalRect);

                            int resizeWidgetMode = state;
                            Rect newRectF = new Rect();
                            int padding = popup.helper.getWidgetResizePadding();

                            View moveHandleView = popup.popupView.getMoveHandleView();
                            int left = (int) moveHandleView.getX();
                            int top = (int) moveHandleView.getY();
                            int right = left + moveHandleView.getWidth();
                            int bottom = top + moveHandleView.getHeight();

                            // The handle cannot be dragged further left or up than minus the
                            // padding.
                            float newX = Math.max(moveHandleView.getX() + (float) deltaX2, -padding);
                            float newY = Math.max(moveHandleView.getY() + (float) deltaY2, -padding);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moveHandleView.getLayoutParams();
                            int moveHandleLeft = left;
                            int moveHandleRight = right;
                            // Left edge follows the finger but is held back so the frame stays at
                            // least one cell plus two paddings wide. Example: cellWidth 100,
                            // padding 8, right 316 gives a minimum width of 116, so left can be at
                            // most 200.
                            if (resizeWidgetMode == 1) {

                                float oldWidth = (float) params.width;
                                params.width = (int) (oldWidth + (moveHandleView.getX() - newX));
                                moveHandleLeft = (int) newX;
                                if (moveHandleRight - moveHandleLeft < popup.cellWidth + padding * 2) {
                                    moveHandleLeft = moveHandleRight - (popup.cellWidth + padding * 2);
                                }

                            } else if (resizeWidgetMode == 2) {
                                // Right edge: the width grows by the delta, capped at the
                                // container width plus padding measured from the handle's x, and
                                // never below one cell plus two paddings.
                                int maxRight = (int) (popup.widgetContainer.getWidth() - moveHandleView.getX() + padding);
                                moveHandleRight = Math.max(Math.min(params.width + deltaX2, maxRight), popup.cellWidth + padding * 2) + left;

                            } else if (resizeWidgetMode == 3) {
                                // Top edge: same rule as the left edge, on the vertical axis.
                                int initialHeight = params.height;
                                float previousY = moveHandleView.getY();
                                int moveHandleTop = (int) newY;
                                if (bottom - moveHandleTop < popup.cellHeight + padding * 2) {
                                    moveHandleTop = bottom - (popup.cellHeight + padding * 2);
                                }
                                top = moveHandleTop;
                            } else if (resizeWidgetMode == 4) {
                                // Bottom edge: same rule as the right edge, on the vertical axis.
                                int maxBottom = (int) (popup.widgetContainer.getHeight() - moveHandleView.getY() + padding);
                                bottom = Math.max(Math.min(params.height + deltaY2, maxBottom), popup.cellHeight + padding * 2) + top;
                            }


                            // Rebuilds the frame in pixels and applies it, which also marks
                            // resizeActive.
                            newRectF.set(moveHandleLeft, top, moveHandleRight, bottom);
                            popup.popupView.adjustResizeHandle(newRectF);

                            // Converts the moved pixel edge back to cells. (L + cellWidth) /
                            // cellWidth equals floor(L / cellWidth) + 1, so with cellWidth 100 and
                            // padding 8 a left of -8 gives 0 and 192 gives 2. Right and bottom
                            // floor, so 408 gives 4 and 399 gives 3.
                            int applyResizeWidgetMode = popup.previewWidth;
                            if (applyResizeWidgetMode == 1) {
                                updatedRect.left = (newRectF.left + popup.cellWidth) / popup.cellWidth;
                            } else if (applyResizeWidgetMode == 2) {
                                updatedRect.right = (int) (newRectF.right / popup.cellWidth);
                            } else if (applyResizeWidgetMode == 3) {
                                updatedRect.top = (newRectF.top + popup.cellHeight) / popup.cellHeight;
                            } else if (applyResizeWidgetMode == 4) {
                                updatedRect.bottom = newRectF.bottom / popup.cellHeight;
                            }

                            // Nothing is applied until the drag crosses a cell boundary.
                            if (!updatedRect.equals(originalRect)) {

                                TaskRecord pendingItem = popup.pendingItem;
                                long pendingTaskId = pendingItem.taskId;
                                // The task id is cast to an int and used as the app widget id. A
                                // missing provider info leaves the size unchanged.
                                AppWidgetProviderInfo widgetInfo = popup.appWidgetManager.getAppWidgetInfo((int) pendingTaskId);
                                if (widgetInfo != null) {
                                    Pair<Integer, Integer> minCellCount = popup.helper.getWidgetMinCellSize(widgetInfo);
                                    // The new size must meet the widget's minimum cell count on
                                    // both axes.
                                    if (updatedRect.width() >= (Integer) minCellCount.first && updatedRect.height() >= (Integer) minCellCount.second) {
                                        // A freshly built occupancy grid is checked; any cell held
                                        // by another item abandons this step through break drag.
                                        long[][] occupancy = registry.buildOccupancyGrid(popup.widgetItems, popup.currentPage);
                                        for (int left2 = updatedRect.left; left2 < updatedRect.right; left2++) {
                                            for (int y2 = updatedRect.top; y2 < updatedRect.bottom; y2++) {
                                                long occupantId = occupancy[left2][y2];
                                                if (occupantId > 0L && occupantId != pendingItem.taskId) {
                                                    break drag;
                                                }
                                            }
                                        }
                                        // Applies the resize to the window's views first, then
                                        // records it in the registry.
                                        popup.resizeWidget(popup.pendingItem, originalRect, updatedRect);
                                        registry.modifyItem(popup.pendingItem, originalRect, updatedRect);
                                    }
                                }
                            }
                        }
                    }
                }
                // Recorded on every move, including skipped ones, so the next delta stays
                // per-event.
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                WidgetPopupWindow sGPWidgetPopupView = callback;
                WidgetPopupWindow popup = (WidgetPopupWindow) sGPWidgetPopupView;
                WidgetPopupDataManager registry = popup.widgetRegistry;
                Handler popupHandler = popup.handler;
                WidgetPopupRunnable updateRunnable = popup.updateRunnable;
                // Stops a pending slide update left over from dragging.
                popupHandler.removeCallbacks(popup.slideRunnable);

                // In resize mode, release snaps the frame back onto the registry's cell rect plus
                // padding. Example: rect (1, 0, 3, 2), 100 × 120 cells, padding 8 gives (92, -8,
                // 308, 248).
                if (popup.popupView.isAnyHandleVisible()) {
                    int pad = popup.helper.getWidgetResizePadding();
                    Rect rect = registry.getRectById(popup.pendingItem.taskId);
                    if (rect != null) {
                        Rect boundingRect = new Rect();
                        boundingRect.left = rect.left * popup.cellWidth;
                        boundingRect.top = rect.top * popup.cellHeight;
                        boundingRect.right = rect.right * popup.cellWidth;
                        boundingRect.bottom = rect.bottom * popup.cellHeight;

                        boundingRect.left -= pad;
                        boundingRect.right += pad;
                        boundingRect.top -= pad;
                        boundingRect.bottom += pad;

                        popup.popupView.adjustResizeHandle(boundingRect);
                    }
                } else {
                    if (popup.popupView.isMoveHandleVisible()) {
                        WidgetMenuWindow menu = popup.widgetMenu;
                        // With the menu attached and not animating out, release keeps the widget
                        // selected: the pending view is placed at the window's widthPx/heightPx
                        // and edge handles are offered.
                        if (menu != null && menu.attached && !menu.animatingOut) {
                            long taskId = popup.draggedItem.taskId;
                            AppWidgetProviderInfo widgetInfo = popup.appWidgetManager.getAppWidgetInfo((int) taskId);
                            TaskRecord pendingItem = popup.pendingItem;
                            View container = pendingItem.container;
                            container.setX(popup.widthPx);
                            container.setY(popup.heightPx);

                            // Show the resize handles the widget supports on each axis.
                            SGPWidgetPopupView popupView = popup.popupView;
                            if (widgetInfo != null) {
                                int resizeMode = widgetInfo.resizeMode;
                                if (resizeMode != 0) {
                                    Pair<Integer, Integer> minCellCount = popupView.config.getWidgetMinCellSize(widgetInfo);
                                    // resizeMode 1 or 3 includes horizontal resizing and 2 or 3
                                    // vertical, per AppWidgetProviderInfo. Handles for an axis
                                    // appear only if the widget's minimum size is below that axis
                                    // limit.
                                    if ((resizeMode == 1 || resizeMode == 3) && (Integer) minCellCount.first < popupView.maxWidth) {
                                        popupView.leftHandle.setVisibility(View.VISIBLE);
                                        popupView.rightHandle.setVisibility(View.VISIBLE);
                                    }
                                    if ((resizeMode == 2 || resizeMode == 3) && (Integer) minCellCount.second < popupView.maxHeight) {
                                        popupView.topHandle.setVisibility(View.VISIBLE);
                                        popupView.bottomHandle.setVisibility(View.VISIBLE);
                                    }
                                    ViewGroup group = (ViewGroup) popupView.findViewById(R.id.widget_empty_view);
                                    // Removing and re-adding puts the move handle last in the
                                    // group, so it is drawn above the other children.
                                    group.removeView(popupView.moveHandle);
                                    group.addView(popupView.moveHandle);
                                }
                            }
                        } else {
                            // Otherwise the drop is committed: the registry takes the page items,
                            // the window gets a copy, and the dragged view snaps to whole cells (x
                            // 2 with cellWidth 100 gives 200).
                            registry.replaceItems(popup.pageItems);


                            popup.widgetItems= registry.copyItems();
                            View container = popup.draggedItem.container;
                            TaskRecord item = popup.draggedItem;
                            int x2 = item.x * popup.cellWidth;
                            int itemY = item.y * popup.cellHeight;

                            container.setX(x2);
                            container.setY(itemY);

                            View moveHandle = popup.popupView.moveHandle;
                            if (moveHandle != null) {
                                moveHandle.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Runs for both outcomes and for a release with no handle showing. It clears
                    // the drag, re-posts the update runnable 20 s out and wakes the screen.
                    popup.draggedItem = null;
                    popupHandler.removeCallbacks(updateRunnable);
                    popupHandler.postDelayed(updateRunnable, 20000L);
                    popup.helper.wakeUpScreen();
                }

                // Release or cancel always ends a pending long press.
                handler.removeCallbacks(longPressTask);
                runningApp = SharedState.sTag;
                Log.d("SGPWidgetPopupView", "mCheckActivityStartRunnable() mRunningApp=" + runningApp);
                // Earlier posts are cleared first, so repeated releases do not stack fourteen more
                // refresh runs on top of the old ones.
                handler.removeCallbacks(refreshViewRunnable);
                for (int delay = 200; delay <= 1500; delay += 100) {
                    handler.postDelayed(refreshViewRunnable, delay);
                }
                break;
            }

            default:
                break;
        }
        // Events go to child views only when no resize is active, no earlier step consumed the
        // gesture and the point is not on an edge handle. Otherwise false is returned without
        // dispatching.
        if (!resizeActive && !consumed && getResizeHandleAt((int) x, (int) y) < 0) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * Only VISIBLE counts; INVISIBLE, GONE or an unassigned handle all mean false.
     */
    public final boolean isMoveHandleVisible() {
        return moveHandle != null && moveHandle.getVisibility() == View.VISIBLE;
    }

    /**
     * Resize mode means the move handle plus at least one edge handle showing.
     */
    public final boolean isAnyHandleVisible() {
        if(!isMoveHandleVisible())
            return false;
        if(leftHandle != null && leftHandle.getVisibility() == View.VISIBLE ||
                rightHandle != null && rightHandle.getVisibility() == View.VISIBLE ||
                topHandle != null && topHandle.getVisibility() == View.VISIBLE ||
                bottomHandle != null && bottomHandle.getVisibility() == View.VISIBLE
        )
            return true;
        return false;
    }

    // 1 = left, 2 = right, 3 = top, 4 = bottom handle; -1 when no handle is hit.
    public final int getResizeHandleAt(int x, int y) {
        // Edge handles are tested only while the move handle shows, in the order left, right, top,
        // bottom, so the first containing rect wins where they overlap.
        if(isMoveHandleVisible()) {
            Rect rect = new Rect();
            leftHandle.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                return 1;
            }

            rect = new Rect();
            rightHandle.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                return 2;
            }

            rect = new Rect();
            topHandle.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                return 3;
            }
            rect = new Rect();
            bottomHandle.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                return 4;
            }
        }
        return -1;
    }


    /**
     * Values are stored before the readiness check, so a call made before attachment is applied
     * later by onAttachedToWindow.
     */
    public final void setPageIndex(int current, int max) {
        LogUtils.logIntPair("setPageIndex() current=", current, ", max=", max, "SGPWidgetPopupView");
        pageIndex = current;
        pageCount = max;
        if (initialized && indicator1 != null && indicator2 != null && indicator3 != null && indicator4 != null && indicator5 != null && indicator6 != null && indicator7 != null) {
            // Dot n is shown (0) when max exceeds n - 1 and gone (8) otherwise, while dot 1 keeps
            // its layout visibility. Example: max 3, current 1 shows dots 1–3 with dot 2 selected.
            indicator7.setVisibility(max > 6 ? 0 : 8);
            indicator6.setVisibility(max > 5 ? 0 : 8);
            indicator5.setVisibility(max > 4 ? 0 : 8);
            indicator4.setVisibility(max > 3 ? 0 : 8);
            indicator3.setVisibility(max > 2 ? 0 : 8);
            indicator2.setVisibility(max > 1 ? 0 : 8);
            // The selected and unselected drawables follow the current dark-mode setting from
            // config.
            int dotSelected = config.isDarkMode() ? R.drawable.ic_page_indi_selected_dark : R.drawable.ic_page_indi_selected_light;
            int dotUnselected = config.isDarkMode() ? R.drawable.ic_page_indi_unselected_dark : R.drawable.ic_page_indi_unselected_light;
            indicator1.setImageResource(current == 0 ? dotSelected : dotUnselected);
            indicator2.setImageResource(current == 1 ? dotSelected : dotUnselected);
            indicator3.setImageResource(current == 2 ? dotSelected : dotUnselected);
            indicator4.setImageResource(current == 3 ? dotSelected : dotUnselected);
            indicator5.setImageResource(current == 4 ? dotSelected : dotUnselected);
            indicator6.setImageResource(current == 5 ? dotSelected : dotUnselected);
            indicator7.setImageResource(current == 6 ? dotSelected : dotUnselected);
        }
    }

    /**
     * Must be called before the view receives key, touch or click events.
     */
    public void setCallback(WidgetPopupWindow callback) {
        this.callback = callback;
    }

    public FrameLayout getMoveHandleView() {
        return this.moveHandle;
    }

    @Override
    public final void onAttachedToWindow() {
        // The dots exist only after inflation, so they are looked up here and the stored page
        // state is replayed.
        super.onAttachedToWindow();
        indicator1 = findViewById(R.id.page1);
        indicator2 = findViewById(R.id.page2);
        indicator3 = findViewById(R.id.page3);
        indicator4 = findViewById(R.id.page4);
        indicator5 = findViewById(R.id.page5);
        indicator6 = findViewById(R.id.page6);
        indicator7 = findViewById(R.id.page7);
        initialized = true;
        setPageIndex(pageIndex, pageCount);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        Log.i("SGPWidgetPopupView", "onClick() v=" + view);
        // Decided by view id: empty space closes the popup only if no resize handles showed at the
        // last down, widget_main always does, and other ids never do. No close happens while
        // consumed is set.
        if ((id == R.id.widget_empty_view ? !isStatusVisible : id == R.id.widget_main) && !this.consumed) {
            ((WidgetPopupWindow) this.callback).onExitClicked();
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        // Removes queued refresh runs so none fire after the view leaves its window.
        super.onDetachedFromWindow();
        this.handler.removeCallbacks(this.refreshViewRunnable);
        Log.i("SGPWidgetPopupView", "onDetachedFromWindow()");
    }


    /**
     * Adds nothing to the FrameLayout's default drawing.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
