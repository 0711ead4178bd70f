/*
 * Runs one of two delayed actions on the glance widget popup view, chosen by kind. Kind 0 handles
 * a long press. It checks that the popup is idle and that the press lies inside the widget
 * container. It then either shows a toast, or snapshots the page's items, sets up the move handle
 * and the working copies that PopupRunnable's drag step edits, and shows a menu window near the
 * pressed item. Any other kind closes the popup through its callback when SharedState.sTag no
 * longer matches the view's running app.
 */
package app.glance;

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
import com.samsung.android.tornetra.widgetpopup.SGPGlanceWidgetPopupView;

import java.util.ArrayList;

import app.teltabex.DispatchTouchListener;
import app.gesture.controller.SharedState;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;
import app.widget.host.HostUtils;

public final class LongPressRunnable implements Runnable {

    /**
     * Chooses the branch in run(): 0 for the long-press action, any other value for the
     * running-app check.
     */
    public final int kind;
    public final SGPGlanceWidgetPopupView popupView;

    public LongPressRunnable(SGPGlanceWidgetPopupView view, int kind) {
        this.kind = kind;
        this.popupView = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SGPGlanceWidgetPopupView view = popupView;
                // This flag is set even when the guards below reject the press.
                view.mLongPressed = true;
                GlanceWidgetPopup callback = view.mCallback;
                float x = view.mDownX;
                float y = view.mDownY;
                GlanceWidgetPopup popup = callback;
                WidgetPopupDataManager widgetStore = popup.widgetStore;
                PrivoRaUtils deviceConfig = popup.deviceConfig;

                Log.i("SGPGlanceWidgetPopupWindow", "onLongClicked()");
                // If any guard fails, run() ends with no vibration, toast or menu.
                if (!popup.isAnimating && popup.isShowing && !popup.popupView.hasVisibleResizeHandle()
                        && popup.pager.getScrollState() == 0) {
                    Rect r = new Rect();
                    popup.widgetContainer.getGlobalVisibleRect(r);
                    int menuY = (int) y;
                    // Press coordinates are tested against the container's global visible rect, so
                    // a press outside it does nothing.
                    if (r.contains((int) x, menuY)) {
                        deviceConfig.performVibration(popup.widgetContainer);

                        // While paused, only the toast is shown: no snapshot, move handle or menu
                        // is set up.
                        if (popup.isPaused) {
                            deviceConfig.showToastResource(R.string.cannot_use_in_landscape_mode, true, false);
                        } else {
                            popup.refreshItemViews();

                            // pendingWidgets keeps the page layout as it was at the press.
                            // itemList is built from it below and becomes the working layout that
                            // drag steps edit.
                            popup.pendingWidgets = widgetStore.copyItems();

                            // selected is null when no item is found at the press. The menu is
                            // still shown, placed from the press point.
                            TaskRecord selected = widgetStore.findItemAt(x, y, popup.currentPage);
                            ArrayList itemList = popup.itemList;
                            Rect moveRect = popup.itemRect;
                            if (selected != null) {
                                View container = selected.container;
                                // The move setup needs the item's view attached to a parent,
                                // because it reorders that view within the parent.
                                if (container != null && container.getParent() != null) {
                                    Log.i("SGPGlanceWidgetPopupWindow", "showWidgetMoveGuide() r="
                                            + WidgetPopupDataManager.toRect(selected) + ", item=" + selected);
                                    itemList.clear();

                                    int left = selected.x;
                                    int top = selected.y;
                                    // The cell is x and y, with stageType as its width and
                                    // ratioIndex as its height. For example, x=1, y=2,
                                    // stageType=2, ratioIndex=1 gives (1,2,3,3).
                                    moveRect.set(left, top, selected.stageType + left, selected.ratioIndex + top);
                                    // itemRect, lastRect and tempRect start equal, so
                                    // PopupRunnable's drag step does nothing until lastRect
                                    // differs from both.
                                    popup.lastRect.set(moveRect);
                                    popup.tempRect.set(moveRect);
                                    popup.occupancyGrid = widgetStore.buildOccupancyGrid(popup.pendingWidgets, popup.currentPage);
                                    widgetStore.linkNeighbors(popup.pendingWidgets, popup.currentPage);

                                    popup.rootFrame = (FrameLayout) popup.popupView.findViewById(R.id.widget_empty_view);

                                    // Show the move handle around the selected cell
                                    SGPGlanceWidgetPopupView handleView = popup.popupView;
                                    int margin = handleView.mScaleConfig.getWidgetResizePadding();
                                    Log.i("SGPGlanceWidgetPopupView",
                                            "showMoveHandle() r=" + moveRect + ", mMoveHandle=" + handleView.mMoveHandle);
                                    Rect handleRect = handleView.scaleRect(moveRect);
                                    // A new handle is inflated on each long press and replaces the
                                    // previous value of mMoveHandle.
                                    handleView.mMoveHandle = (FrameLayout) View.inflate(handleView.mContext,
                                            R.layout.widget_move_handle, null);
                                    handleView.mResizeHandle1 = (FrameLayout) handleView.mMoveHandle.findViewById(R.id.resize_left);
                                    handleView.mResizeHandle2 = (FrameLayout) handleView.mMoveHandle.findViewById(R.id.resize_right);
                                    handleView.mResizeHandle3 = (FrameLayout) handleView.mMoveHandle.findViewById(R.id.resize_top);
                                    handleView.mResizeHandle4 = (FrameLayout) handleView.mMoveHandle.findViewById(R.id.resize_bottom);
                                    // The handle is shifted up and left by the padding and grown
                                    // by twice the padding, so it frames the scaled cell on every
                                    // side. For example, a cell 100 wide with margin 8 gives a
                                    // handle 116 wide starting at left minus 8.
                                    handleView.mMoveHandle.setX(handleRect.left - margin);
                                    handleView.mMoveHandle.setY(handleRect.top - margin);
                                    handleView.mMoveHandle.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    FrameLayout.LayoutParams layoutParams =
                                            (FrameLayout.LayoutParams) handleView.mMoveHandle.getLayoutParams();
                                    int width = handleRect.width();
                                    int padding = margin * 2;
                                    layoutParams.width = width + padding;
                                    layoutParams.height = handleRect.height() + padding;
                                    handleView.mMoveHandle.setLayoutParams(layoutParams);
                                    handleView.mMoveHandle.bringToFront();
                                    handleView.mMoveHandle.setVisibility(View.VISIBLE);
                                    ViewGroup emptyView = (ViewGroup) handleView.findViewById(R.id.widget_empty_view);
                                    // Removing before adding leaves the handle as a single child.
                                    // Because it is added last, it sits after its siblings.
                                    emptyView.removeView(handleView.mMoveHandle);
                                    emptyView.addView(handleView.mMoveHandle);

                                    // Bring the selected widget to the front of its parent
                                    ViewGroup itemView = selected.container;
                                    ViewGroup parent = (ViewGroup) itemView.getParent();
                                    parent.removeView(itemView);
                                    parent.addView(itemView);

                                    ArrayList pending = popup.pendingWidgets;
                                    int size = pending.size();
                                    int index = 0;
                                    while (index < size) {
                                        Object o = pending.get(index);
                                        index++;
                                        // Each pending item becomes a new TaskRecord built from
                                        // it. Only the record matching selected's taskId becomes
                                        // movingItem and takes the live container view.
                                        TaskRecord item = new TaskRecord((TaskRecord) o);
                                        itemList.add(item);
                                        if (item.taskId == selected.taskId) {
                                            popup.movingItem = item;
                                            item.container = itemView;
                                        }
                                    }
                                    // Neighbors are linked again, this time on itemList, the list
                                    // the drag step edits.
                                    widgetStore.linkNeighbors(itemList, popup.currentPage);
                                }
                            }

                            // Menu goes at the item's top, or below it when too close to the top edge
                            Rect itemRect = new Rect();
                            // The menu window height serves both as the clearance from the top
                            // edge and in the fit test against screen height.
                            int sysMargin = deviceConfig.getWidgetMenuHeight();
                            int top;
                            // For example, with menu height 200 and an item whose rect top is 150
                            // and bottom is 400: 150 <= 200, so top becomes 400 + 200 = 600.
                            if (selected != null && selected.container != null && selected.container.getParent() != null) {
                                selected.container.getGlobalVisibleRect(itemRect);
                                top = itemRect.top;
                                if (top <= sysMargin) {
                                    top = itemRect.bottom + sysMargin;
                                }
                            } else {
                                // Without an attached item, the menu starts a quarter of its
                                // height above the press. For example, press y 900 and height 200
                                // give 850.
                                top = menuY - sysMargin / 4;
                                if (top <= sysMargin) {
                                    top = (int) (y + sysMargin);
                                }
                            }

                            // If the chosen top would push the menu's bottom past screenHeight,
                            // menuY stays at the press y.
                            if (sysMargin + top <= deviceConfig.screenHeight) {
                                menuY = top;
                            }
                            // The final menu y is stored in gridSpacing.
                            popup.gridSpacing = menuY;

                            popup.selectedItem = selected;
                            if (selected != null) {
                                View container = selected.container;
                                if (container != null) {
                                    // startX and startY record the container's position at press
                                    // time. They are left unchanged when selected is null or has
                                    // no container.
                                    popup.startX = (int) container.getX();
                                    popup.startY = (int) popup.selectedItem.container.getY();
                                }
                            }
                            // The menu window is built only while popupState is null and is then
                            // kept there. Later long presses reuse it and only call show.
                            if (popup.popupState == null) {
                                Context context = popup.context;
                                GlanceMenuPopup menu = new GlanceMenuPopup();
                                // Kind 0 becomes the menu's itemClickListener, and kind 1 handles
                                // clicks on the layout itself.
                                menu.itemClickListener = new MenuClickListener(menu, 0);
                                menu.context = context;
                                menu.host = popup;
                                PrivoRaUtils utils = menu.config = PrivoRaUtils.sInstance;
                                menu.pageHelper = WidgetPopupDataManager.sInstance;
                                LinearLayout layout = (LinearLayout) View.inflate(context,
                                        R.layout.widget_menu_popup_view, null);
                                menu.layout = layout;
                                layout.setOnClickListener(new MenuClickListener(menu, 1));
                                layout.setOnTouchListener(new DispatchTouchListener(8, menu));
                                menu.windowManager = (WindowManager) context.getSystemService("window");
                                boolean enabled = FeatureFlags.IS_ENABLED;
                                // Window type, flags and pixel format are raw constants. The
                                // height matches the menu height used above to place the menu.
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams(2601, 263688, -3);
                                params.height = utils.getWidgetMenuHeight();
                                params.gravity = 51;
                                params.softInputMode = 2;
                                LogUtils.setWindowTitle(params, "SGPWidgetMenuWindow", params, params);
                                HostUtils.addWindowFlags(params, 80);
                                HostUtils.applyFitInsets(params);
                                menu.layoutParams = params;
                                menu.handler = new Handler();
                                popup.popupState = menu;
                            }

                            // selected may be null here. menuY is either the computed top or the
                            // press y.
                            popup.popupState.show(selected, popup.currentPage, popup.widgetContainer, menuY);
                        }
                    }
                }
                return;
            }

            default: {
                // The popup closes only when sTag is non-null and differs from mRunningApp; a null
                // sTag leaves it open.
                String last = SharedState.sTag;
                int state = SGPGlanceWidgetPopupView.DEFAULT_VALUE;

                Log.d("SGPGlanceWidgetPopupView", "mCheckActivityStartRunnable() pkg=" + last);
                if (last != null && !last.equals(popupView.mRunningApp)) {
                    Log.d("SGPGlanceWidgetPopupView", "mCheckActivityStartRunnable() removeCallback");
                    SGPGlanceWidgetPopupView view = popupView;
                    // The pending check runnable is removed first, so it stops firing again once
                    // the popup exits.
                    view.mHandler.removeCallbacks(view.mCheckActivityRunnable);
                    popupView.mCallback.onExitClicked();
                }
                return;
            }
        }
    }
}
