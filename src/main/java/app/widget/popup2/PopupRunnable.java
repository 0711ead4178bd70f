/*
 * Shows the move guide and the floating widget menu after a long press on the widget popup, or
 * closes the popup once another app has come forward. The mode given at construction picks the
 * branch, and both branches act on the popup view and its owning WidgetPopupWindow. The long-press
 * branch runs a series of guard checks and gives haptic feedback. It then builds a move handle
 * around the pressed widget, snapshots the page's widget records, and finds a menu position. Last,
 * it shows a WidgetMenuWindow, creating it only on first use.
 */
package app.widget.popup2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.widgets.SGPWidgetPopupView;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.host.HostUtils;
import app.ui.LogUtils;
import app.teltabex.DispatchTouchListener;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.gesture.controller.SharedState;

public final class PopupRunnable implements Runnable
{
	/**
	 * Mode 0 runs the long-press path, and every other value runs the foreground-app check.
	 */
	public final int mode;
	public final SGPWidgetPopupView view;
	
	public PopupRunnable(SGPWidgetPopupView view, int mode){
		this.mode=mode; this.view=view;
	}

	public final void run()
	{
		switch (mode) {
			default:
				String pkg = SharedState.sTag;
				int tid = SGPWidgetPopupView.NONE;
				Log.d("SGPWidgetPopupView", "mCheckActivityStartRunnable() pkg=" + pkg);

				// A null tag does nothing, so the popup closes only when a known tag differs from
				// the app recorded in runningApp.
				if (pkg != null && !pkg.equals(this.view.runningApp))
				{
					Log.d("SGPWidgetPopupView", "mCheckActivityStartRunnable() removeCallback");
					// The pending refresh is removed first, so it cannot run against a popup that
					// onExitClicked is tearing down.
					this.view.handler.removeCallbacks(this.view.refreshViewRunnable);
					WidgetPopupWindow popupWindow = view.callback;
					popupWindow.onExitClicked();
				}
				break;
			case 0:
				// This is set before any guard, so the press counts as consumed even when a check
				// below stops the menu from opening.
				view.consumed = true;
				WidgetPopupWindow callback = view.callback;
				WidgetPopupDataManager registry = callback.widgetRegistry;
				PrivoRaUtils helper = callback.helper;
				Log.i("SGPWidgetPopupWindow", "onLongClicked()");
				// Each guard stops the menu when it cannot work: during an animation, while the
				// window is hidden, while a resize handle shows, or while the pager is not idle.
				if (callback.animationRunning) break;
				if (!callback.showing) break;
				if (callback.popupView.isAnyHandleVisible()) break;
				if (callback.viewPager.getScrollState() != 0) break;

				Rect rect = new Rect();
				callback.widgetContainer.getGlobalVisibleRect(rect);
				// The touch must lie inside the widget container's on-screen bounds, or no menu
				// opens.
				if (!rect.contains((int)view.downX, (int) view.downY)) break;

				// The vibration comes before the pendingRefresh check, so a refused press still
				// gets feedback and then a toast.
				helper.performVibration(callback.widgetContainer);
				if (callback.pendingRefresh)
				{
					helper.showToastResource(R.string.cannot_use_in_landscape_mode, true, false);
					break;
				}

				callback.bindCellViews();
				// widgetItems becomes the registry's copy, which the occupancy grid and the
				// dragged-item lookup below both read.
				callback.widgetItems = registry.copyItems();

				// A null item means the press hit no widget on the current page, and the menu then
				// falls back to page actions.
				TaskRecord item = registry.findItemAt(view.downX, view.downY, callback.currentPage);
				
				ArrayList pageItems = callback.pageItems;
				Rect itemRect = callback.tempRect;
				if (item != null && item.container != null && item.container.getParent() != null)
				{
					{
						StringBuilder b = new StringBuilder("showWidgetMoveGuide() r=");
						b.append(WidgetPopupDataManager.toRect(item)).append(", item=").append(item);
						Log.i("SGPWidgetPopupWindow", b.toString());
					}

					// OccupancyGrid를 만든다
					pageItems.clear();
					// The item rect has its right edge at x plus stageType and its bottom at y
					// plus ratioIndex, and it seeds visibleRect and gridRect.
					itemRect.set(item.x, item.y, item.x + item.stageType, item.y + item.ratioIndex);
					callback.visibleRect.set(itemRect);
					callback.gridRect.set(itemRect);
					callback.occupancyGrid = registry.buildOccupancyGrid(callback.widgetItems, callback.currentPage);
					registry.linkNeighbors(callback.widgetItems, callback.currentPage);

					callback.backgroundLayout = (FrameLayout) callback.popupView.findViewById(R.id.widget_empty_view);
					
					// 이동 핸들을 위젯 영역보다 inset만큼 크게 띄운다
					SGPWidgetPopupView moveGuideView=callback.popupView;
					int handleInset = moveGuideView.config.getWidgetResizePadding();
					Log.i("SGPWidgetPopupView", "showMoveHandle() r=" + itemRect + ", mMoveHandle=" + moveGuideView.moveHandle);
					Rect handleRect = moveGuideView.scaleRect(itemRect);
					moveGuideView.moveHandle = (FrameLayout) View.inflate(moveGuideView.context, R.layout.widget_move_handle, null);
					moveGuideView.leftHandle = (FrameLayout) moveGuideView.moveHandle.findViewById(R.id.resize_left);
					moveGuideView.rightHandle = (FrameLayout) moveGuideView.moveHandle.findViewById(R.id.resize_right);
					moveGuideView.topHandle = (FrameLayout) moveGuideView.moveHandle.findViewById(R.id.resize_top);
					moveGuideView.bottomHandle = (FrameLayout) moveGuideView.moveHandle.findViewById(R.id.resize_bottom);
					// The handle sits handleInset outside the scaled rect on every side. With an
					// inset of 10 and a scaled rect of (100,200,400,500), it is placed at (90,190)
					// with a size of 320 by 320.
					moveGuideView.moveHandle.setX(handleRect.left - handleInset);
					moveGuideView.moveHandle.setY(handleRect.top - handleInset);
					moveGuideView.moveHandle.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
					FrameLayout.LayoutParams handleParams = (FrameLayout.LayoutParams) moveGuideView.moveHandle.getLayoutParams();
					int doubleInset = handleInset * 2;
					handleParams.width = handleRect.width() + doubleInset;
					handleParams.height = handleRect.height() + doubleInset;
					moveGuideView.moveHandle.setLayoutParams(handleParams);
					moveGuideView.moveHandle.bringToFront();
					moveGuideView.moveHandle.setVisibility(View.VISIBLE);
					
					ViewGroup moveGuide=(ViewGroup)moveGuideView.findViewById(R.id.widget_empty_view);
					moveGuide.removeView(moveGuideView.moveHandle);
					// Adding it again as the last child puts the handle above the container's
					// other views.
					moveGuide.addView(moveGuideView.moveHandle);
					
					// 드래그할 위젯을 맨 위쪽에서 보이게 한다.
					ViewGroup targetView=(ViewGroup)item.container;
					ViewGroup targetParent=(ViewGroup)targetView.getParent();
					// addView would fail on a view that still has a parent, so the widget is
					// detached first and then re-added at the end of the child order.
					targetParent.removeView(targetView);
					targetParent.addView(targetView);					

					// pageItems was cleared above, so it now holds only fresh copies. The copy
					// whose taskId matches becomes draggedItem and takes over the live container
					// view.
					Iterator iterator = callback.widgetItems.iterator();
					while (iterator.hasNext())
					{
						TaskRecord source = (TaskRecord)iterator.next();
						TaskRecord copy = new TaskRecord(source);
						pageItems.add(copy);
						if (copy.taskId != item.taskId) continue;
						callback.draggedItem = copy;
						callback.draggedItem.container = targetView;
					}

					// Neighbours are linked a second time, on the copies, so the dragged item's
					// links point into pageItems and not into widgetItems.
					registry.linkNeighbors(pageItems, callback.currentPage);
				}

				Rect bounds = new Rect();
				int menuHeight = helper.getWidgetMenuHeight();

				int py = (int) view.downY;
				int top;
				// With a menu height of 200 and a widget spanning top 150 to bottom 600, the top
				// 150 is no greater than 200. So top becomes 600 + 200 = 800, and the menu later
				// drops below the widget.
				if (item != null && item.container != null && item.container.getParent() != null)
				{
					// 메뉴창이 항상 위젯 위쪽에 위치하게 한다
					// 위쪽에 공간이 없으면 메뉴창은 이 위젯 아래쪽에 위치한다
					// item이 없으면 touch point가 메뉴창 안에 걸리게 한다
					item.container.getGlobalVisibleRect(bounds);
					top = bounds.top;
					if (top <= menuHeight) top = bounds.bottom + menuHeight;
				}
				else
				{
					// With no widget and a touch at Y 1000, top becomes 1000 - 50 = 950, which
					// keeps the touch point inside the menu's vertical span.
					top = py - menuHeight / 4;
					if (top <= menuHeight) top = (int) (view.downY + menuHeight);
				}
				// 아래쪽으로 넘치면 그대로 둔다
				if (top + menuHeight <= helper.screenHeight) py = top;

				// py keeps the raw touch Y when the chosen top plus menuHeight would pass
				// screenHeight. WidgetMenuWindow treats py as the menu's bottom edge.
				callback.previewHeight = py;
				callback.pendingItem = item;
				// The container's X and Y are stored in widthPx and heightPx only when the item
				// has a container.
				if (item != null && item.container != null)
				{
					callback.widthPx = (int) item.container.getX();
					callback.heightPx = (int) callback.pendingItem.container.getY();
				}

				// The menu window and its listeners are built once, and every later long press
				// reuses them.
				if (callback.widgetMenu == null)
				{
					Context context = callback.context;
					WidgetMenuWindow window = new WidgetMenuWindow();
					window.itemClickListener = new WidgetMenuClickListener(window, 0);
					window.context = context;
					window.popupWindow = callback;
					PrivoRaUtils utils = window.host = PrivoRaUtils.sInstance;
					window.pageManager = WidgetPopupDataManager.INSTANCE;
					LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.widget_menu_popup_view, null);
					window.menuLayout = layout;
					layout.setOnClickListener(new WidgetMenuClickListener(window, 1));
					layout.setOnTouchListener(new DispatchTouchListener(11, window));
					window.windowManager = (WindowManager) context.getSystemService("window");
					boolean flag = FeatureFlags.enabled;
					WindowManager.LayoutParams params = new WindowManager.LayoutParams(2601, 263688, -3);
					params.height = utils.getWidgetMenuHeight();
					params.gravity = 51;
					params.softInputMode = 2;
					LogUtils.initWindowParams(params, "SGPWidgetMenuWindow", params, params);
					HostUtils.applyInsets(params, 80);
					HostUtils.applyLayoutFlags(params);
					window.layoutParams = params;
					window.handler = new Handler();
					callback.widgetMenu = window;
				}

				// The widget container is passed so the menu can size and centre itself against
				// that container's bounds.
				callback.widgetMenu.showWindow(item, callback.currentPage, callback.widgetContainer, py);
				break;
		}
	}
}
