/*
 * Runs delayed work for a SGPSeslWidgetPopupView. Mode 0 handles a long press: if the
 * WidgetPopupWindow is idle and the press falls inside its widget container, it vibrates and
 * snapshots the page's items. If an attached widget lies under the press, it also shows a move
 * handle around it and fills pageItems with copies, the dragged copy owning the live view. It then
 * picks a vertical position and shows a widget menu that is built once and kept on the window. Any
 * other mode exits the popup when SharedState.sTag names an app other than mRunningApp.
 */
package app.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.widget.SGPSeslWidgetPopupView;

import java.util.ArrayList;
import java.util.Iterator;

import app.teltabex.DispatchTouchListener;
import app.gesture.controller.SharedState;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;
import app.widget.host.HostUtils;

public final class WidgetLongClickRunnable implements Runnable {

    public final int mode;
    public final SGPSeslWidgetPopupView popupView;

    public WidgetLongClickRunnable(final SGPSeslWidgetPopupView popupView, final int mode) {
        this.mode = mode;
        this.popupView = popupView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                SGPSeslWidgetPopupView popupView = this.popupView;
                // Set before the checks below, so it stays set even when the long press is then
                // ignored.
                popupView.mSuppressed = true;
                WidgetPopupWindow deferredTask = popupView.mListener;
                float f = popupView.mDownX;
                float f2 = popupView.mDownY;
                WidgetPopupWindow widgetPopupWindow = deferredTask;
                WidgetPopupDataManager widgetPopupDataManager = widgetPopupWindow.widgetRepository;
                PrivoRaUtils privoRaUtils = widgetPopupWindow.gestureUtils;
                Log.i("SGPSeslWidgetPopupWindow", "onLongClicked()");
                // The press is handled only when no animation is running, the window is showing,
                // no resize handle is visible and the pager is in scroll state 0, the idle state.
                // Otherwise only the flag above has changed.
                if (!widgetPopupWindow.animationRunning && widgetPopupWindow.isShowing && !widgetPopupWindow.popupView.isAnyHandleVisible() && widgetPopupWindow.pager.getScrollState() == 0) {
                    Rect rect = new Rect();
                    widgetPopupWindow.containerWidget.getGlobalVisibleRect(rect);
                    // The touch y as an int; it is also the fallback menu position kept when the
                    // computed one would run past the screen's bottom.
                    int i = (int) f2;
                    if (rect.contains((int) f, i)) {
                        privoRaUtils.performVibration(widgetPopupWindow.containerWidget);
                        // While dragging, only a toast is shown, with no snapshot, handle or menu.
                        if (widgetPopupWindow.isDragging) {
                            privoRaUtils.showToastResource(R.string.cannot_use_in_landscape_mode, true, false);
                        } else {
                            widgetPopupWindow.updateCellTags();
                            // Taken after updateCellTags and kept as pendingWidgets; the occupancy
                            // grid and neighbor links below are built from this same list.
                            ArrayList copyItems = widgetPopupDataManager.copyItems();
                            widgetPopupWindow.pendingWidgets = copyItems;
                            // May return null when no item covers the press. The move handle is
                            // then skipped, but the menu below is still shown with a null item.
                            TaskRecord findItemAt = widgetPopupDataManager.findItemAt(f, f2, widgetPopupWindow.currentPage);
                            ArrayList arrayList = widgetPopupWindow.pageItems;
                            Rect rect2 = widgetPopupWindow.tempRect;
                            if (findItemAt != null) {
                                View view = findItemAt.container;
                                // An item whose view is missing or detached gets no move handle.
                                if (view != null && view.getParent() != null) {
                                    Log.i("SGPSeslWidgetPopupWindow", "showWidgetMoveGuide() r=" + WidgetPopupDataManager.toRect(findItemAt) + ", item=" + findItemAt);
                                    arrayList.clear();
                                    int i2 = findItemAt.x;
                                    int i3 = findItemAt.y;
                                    // stageType and ratioIndex serve as the item's width and
                                    // height in cells. For example, x=1, y=2 with size 2x1 gives
                                    // (1,2,3,3). tempRect, bounds and screenRect all start
                                    // out equal to this rect.
                                    rect2.set(i2, i3, findItemAt.stageType + i2, findItemAt.ratioIndex + i3);
                                    widgetPopupWindow.bounds.set(rect2);
                                    widgetPopupWindow.screenRect.set(rect2);
                                    widgetPopupWindow.occupancyGrid = widgetPopupDataManager.buildOccupancyGrid(copyItems, widgetPopupWindow.currentPage);
                                    widgetPopupDataManager.linkNeighbors(copyItems, widgetPopupWindow.currentPage);
                                    widgetPopupWindow.widgetFrame = (FrameLayout) widgetPopupWindow.popupView.findViewById(R.id.widget_empty_view);
                                    SGPSeslWidgetPopupView sGPSeslWidgetPopupView = widgetPopupWindow.popupView;
                                    PrivoRaUtils privoRaUtils2 = sGPSeslWidgetPopupView.mScreenHelper;
                                    // The handle extends this many pixels past the scaled rect on
                                    // each side.
                                    int widgetResizePadding = privoRaUtils2.getWidgetResizePadding();
                                    Log.i("SGPSeslWidgetPopupView", "showMoveHandle() r=" + rect2 + ", mMoveHandle=" + sGPSeslWidgetPopupView.moveHandle);
                                    Rect scaleRect = sGPSeslWidgetPopupView.scaleRect(rect2);
                                    sGPSeslWidgetPopupView.moveHandle = (FrameLayout) View.inflate(sGPSeslWidgetPopupView.mContext, R.layout.widget_move_handle, null);
                                    sGPSeslWidgetPopupView.leftHandle = (FrameLayout) sGPSeslWidgetPopupView.moveHandle.findViewById(R.id.resize_left);
                                    sGPSeslWidgetPopupView.rightHandle = (FrameLayout) sGPSeslWidgetPopupView.moveHandle.findViewById(R.id.resize_right);
                                    sGPSeslWidgetPopupView.topHandle = (FrameLayout) sGPSeslWidgetPopupView.moveHandle.findViewById(R.id.resize_top);
                                    sGPSeslWidgetPopupView.bottomHandle = (FrameLayout) sGPSeslWidgetPopupView.moveHandle.findViewById(R.id.resize_bottom);
                                    if (privoRaUtils2.getWidgetPopupLayout() != null) {
                                        Rect widgetRect = privoRaUtils2.getWidgetRect(privoRaUtils2.getPopupItemWidth(), privoRaUtils2.getPopupHeight(), 0, false);
                                        // Four units of getOneDp are taken off the widget rect's
                                        // left and top, clamped at zero. For example, left 20 with
                                        // getOneDp 3 gives max(0, 20 - 12) = 8, applied as a
                                        // margin on both sides of the handle's first child and on
                                        // the matching side handles.
                                        int oneDp = privoRaUtils2.getOneDp() * 4;
                                        int max = Math.max(0, widgetRect.left - oneDp);
                                        int max2 = Math.max(0, widgetRect.top - oneDp);
                                        SGPSeslWidgetPopupView.addMargins(sGPSeslWidgetPopupView.moveHandle.getChildAt(0), max, max2, max, max2);
                                        SGPSeslWidgetPopupView.addMargins(sGPSeslWidgetPopupView.leftHandle, max, 0, 0, 0);
                                        SGPSeslWidgetPopupView.addMargins(sGPSeslWidgetPopupView.rightHandle, 0, 0, max, 0);
                                        SGPSeslWidgetPopupView.addMargins(sGPSeslWidgetPopupView.topHandle, 0, max2, 0, 0);
                                        SGPSeslWidgetPopupView.addMargins(sGPSeslWidgetPopupView.bottomHandle, 0, 0, 0, max2);
                                    }
                                    sGPSeslWidgetPopupView.moveHandle.setX(scaleRect.left - widgetResizePadding);
                                    sGPSeslWidgetPopupView.moveHandle.setY(scaleRect.top - widgetResizePadding);
                                    // MATCH_PARENT params are set first so that getLayoutParams
                                    // returns a FrameLayout.LayoutParams whose size can be edited.
                                    // The width then becomes the scaled width plus twice the
                                    // padding, for example 300 + 2 × 16 = 332, placed 16 to the
                                    // left of scaleRect.left.
                                    sGPSeslWidgetPopupView.moveHandle.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sGPSeslWidgetPopupView.moveHandle.getLayoutParams();
                                    layoutParams.width = (widgetResizePadding * 2) + scaleRect.width();
                                    layoutParams.height = (widgetResizePadding * 2) + scaleRect.height();
                                    sGPSeslWidgetPopupView.moveHandle.setLayoutParams(layoutParams);
                                    sGPSeslWidgetPopupView.moveHandle.bringToFront();
                                    sGPSeslWidgetPopupView.moveHandle.setVisibility(View.VISIBLE);
                                    // A fresh handle is inflated on every long press; removing it
                                    // before adding keeps it from being attached twice to the
                                    // empty-view container.
                                    ViewGroup viewGroup = (ViewGroup) sGPSeslWidgetPopupView.findViewById(R.id.widget_empty_view);
                                    viewGroup.removeView(sGPSeslWidgetPopupView.moveHandle);
                                    viewGroup.addView(sGPSeslWidgetPopupView.moveHandle);
                                    // Detaching and re-adding the widget's view makes it the last
                                    // child, so it draws above its sibling widgets.
                                    ViewGroup viewGroup2 = (ViewGroup) findItemAt.container;
                                    ViewGroup viewGroup3 = (ViewGroup) viewGroup2.getParent();
                                    viewGroup3.removeView(viewGroup2);
                                    viewGroup3.addView(viewGroup2);
                                    // pageItems receives copies built with the TaskRecord copy
                                    // constructor. The copy whose taskId matches becomes
                                    // draggedItem and is pointed at the live view, so later moves
                                    // act on these copies rather than on the snapshot's records.
                                    Iterator it = copyItems.iterator();
                                    while (it.hasNext()) {
                                        TaskRecord taskRecord = new TaskRecord((TaskRecord) it.next());
                                        arrayList.add(taskRecord);
                                        if (taskRecord.taskId == findItemAt.taskId) {
                                            widgetPopupWindow.draggedItem = taskRecord;
                                            taskRecord.container = viewGroup2;
                                        }
                                    }
                                    widgetPopupDataManager.linkNeighbors(arrayList, widgetPopupWindow.currentPage);
                                }
                            }
                            // With an attached item, the menu y is the item's top on screen, or
                            // its bottom plus the menu height when that top is within one menu
                            // height of the screen top. Without one, it is touch y minus a quarter
                            // of the menu height, or touch y plus the menu height when that is too
                            // high. For example, menu height 200, touch y 150 and no item give 150
                            // - 50 = 100, which is at most 200, so the result is 350.
                            Rect rect4 = new Rect();
                            int widgetMenuHeight = privoRaUtils.getWidgetMenuHeight();
                            int top;
                            if (findItemAt != null && findItemAt.container != null && findItemAt.container.getParent() != null) {
                                findItemAt.container.getGlobalVisibleRect(rect4);
                                top = rect4.top;
                                if (top <= widgetMenuHeight) {
                                    top = rect4.bottom + widgetMenuHeight;
                                }
                            } else {
                                top = i - widgetMenuHeight / 4;
                                if (top <= widgetMenuHeight) {
                                    top = (int) (widgetMenuHeight + f2);
                                }
                            }
                            // The computed value is used only when top plus menu height is at most
                            // screenHeight (550 in the example). Otherwise the raw touch y stays.
                            if (widgetMenuHeight + top <= privoRaUtils.screenHeight) {
                                i = top;
                            }
                            widgetPopupWindow.gridOffset = i;
                            widgetPopupWindow.selectedItem = findItemAt;
                            // dragStartX and dragStartY record the view's position at press time;
                            // both stay unchanged when there is no item or view.
                            if (findItemAt != null) {
                                View view3 = findItemAt.container;
                                if (view3 != null) {
                                    widgetPopupWindow.dragStartX = (int) view3.getX();
                                    widgetPopupWindow.dragStartY = (int) widgetPopupWindow.selectedItem.container.getY();
                                }
                            }
                            // Built only on the first accepted long press and reused afterwards;
                            // the window's height is fixed to the menu height, with left and top
                            // gravity.
                            if (widgetPopupWindow.widgetMenu == null) {
                                Context context = widgetPopupWindow.context;
                                WidgetMenuPopup widgetMenuPopup = new WidgetMenuPopup();
                                widgetMenuPopup.clickListener = new MenuItemClickListener(widgetMenuPopup, 0);
                                widgetMenuPopup.context = context;
                                widgetMenuPopup.host = widgetPopupWindow;
                                PrivoRaUtils privoRaUtils3 = PrivoRaUtils.instance;
                                widgetMenuPopup.settings = privoRaUtils3;
                                widgetMenuPopup.pageState = WidgetPopupDataManager.INSTANCE;
                                LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.widget_menu_popup_view, null);
                                widgetMenuPopup.layout = linearLayout;
                                linearLayout.setOnClickListener(new MenuItemClickListener(widgetMenuPopup, 1));
                                widgetMenuPopup.layout.setOnTouchListener(new DispatchTouchListener(5, widgetMenuPopup));
                                widgetMenuPopup.windowManager = (WindowManager) context.getSystemService("window");
                                boolean platformSupported = FeatureFlags.isPlatformSupported;
                                WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams(2601, 263688, -3);
                                layoutParams2.height = privoRaUtils3.getWidgetMenuHeight();
                                layoutParams2.gravity = Gravity.LEFT | Gravity.TOP;
                                layoutParams2.softInputMode = 2;
                                LogUtils.setWindowParams(layoutParams2, "SGPWidgetMenuWindow", layoutParams2, layoutParams2);
                                HostUtils.addPrivateFlags(layoutParams2, 80);
                                HostUtils.addExtensionFlag(layoutParams2);
                                widgetMenuPopup.layoutParams = layoutParams2;
                                widgetMenuPopup.handler = new Handler();
                                widgetPopupWindow.widgetMenu = widgetMenuPopup;
                            }
                            // Called on every accepted long press that is not during a drag, with
                            // the item possibly null and i as the chosen y.
                            widgetPopupWindow.widgetMenu.show(findItemAt, widgetPopupWindow.currentPage, widgetPopupWindow.containerWidget, i);
                        }
                    }
                }
                return;
            default:
                // In the default mode, only a non-null tag that differs from mRunningApp acts. It
                // cancels the pending mCheckActivityRunnable and exits through the listener, while
                // a null tag does nothing.
                String str = SharedState.sTag;
                int i4 = SGPSeslWidgetPopupView.DEFAULT_INDEX;
                Log.d("SGPSeslWidgetPopupView", "mCheckActivityStartRunnable() pkg=" + str);
                if (str != null && !str.equals(this.popupView.mRunningApp)) {
                    Log.d("SGPSeslWidgetPopupView", "mCheckActivityStartRunnable() removeCallback");
                    this.popupView.mHandler.removeCallbacks(this.popupView.mCheckActivityRunnable);
                    this.popupView.mListener.onExitClicked();
                }
                return;
        }
    }
}
