/*
 * Handles clicks in the widget popup's menu window. Mode 0 is set on the menu items: it reads the
 * TaskRecord tag of the clicked view, vibrates, and hides the move handle and the menu. It then
 * branches on the item id to open the widget chooser or remove one widget, show a delete-page
 * confirm popup, insert a page, or open a widget's configure screen or a row-count menu. The
 * confirm and row-count popups are OverlayWindow objects built on first use, cached on the
 * WidgetPopupWindow and reused on later clicks. Any other mode asks the popup to exit.
 */
package app.widget.popup2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.teltabex.DispatchTouchListener;
import app.teltabex.OverlayWindow;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;
import app.widget.host.HostUtils;
import app.widget.popup.ViewRemoveRunnable;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetSettingBlankActivity;

import java.util.ArrayList;


import tornetra.util.AppUtils;

public final class WidgetMenuClickListener implements View.OnClickListener {
    /**
     * 0 for menu items; any other value sends the click to onExitClicked.
     */
    public final int mode;
    public final WidgetMenuWindow widgetMenuWindow;

    public WidgetMenuClickListener(WidgetMenuWindow widgetMenuWindow, int mode) {
        this.mode = mode;
        this.widgetMenuWindow = widgetMenuWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        WidgetMenuWindow widgetMenuWindow = this.widgetMenuWindow;
        switch (mode) {
            case 0:
                // A null tag means no widget is targeted; the add/delete and setting items branch
                // on that, while the page items ignore it.
                TaskRecord taskRecord = (TaskRecord) view.getTag();
                widgetMenuWindow.host.performVibration(widgetMenuWindow.menuLayout);
                WidgetPopupWindow basePopup = widgetMenuWindow.popupWindow;
                int id = view.getId();
                WidgetPopupWindow widgetPopupWindow = (WidgetPopupWindow) basePopup;
                // The move handle may be absent; it is hidden only when present, while the menu is
                // hidden for every item.
                View view2 = widgetPopupWindow.popupView.moveHandle;
                if (view2 != null) {
                    view2.setVisibility(View.INVISIBLE);
                }
                widgetPopupWindow.widgetMenu.hideWindow();
                switch (id) {
                    case R.id.menu_add_delete_widget:
                        // With no widget targeted, this item opens the chooser for the current
                        // page and hides the popup; with a widget, it removes that widget instead.
                        if (taskRecord == null) {
                            Log.i("SGPWidgetPopupWindow", "startWidgetChooserActivity() mCurrentPage=" + widgetPopupWindow.currentPage + ", size=" + widgetPopupWindow.widgetItems.size());
                            Context context = widgetPopupWindow.context;
                            Intent intent = new Intent(context, SGPWidgetChooserActivity.class);
                            // The extras pass the caller tag and the page that was showing when
                            // the menu was used.
                            intent.putExtra("action", "widget_popup");
                            intent.putExtra("page", widgetPopupWindow.currentPage);
                            intent.setFlags(268468224);
                            context.startActivity(intent);
                            widgetPopupWindow.hideWindowAnim();
                            return;
                        }
                        long tspId = taskRecord.taskId;
                        Log.i("SGPWidgetPopupWindow", "removeWidgetItem() id=" + tspId + ", v=" + taskRecord.container);
                        // Only blank records are deleted from the host here; the view removal
                        // below runs whether or not the record is blank.
                        if (taskRecord.isBlank()) {
                            widgetPopupWindow.deleteWidgetFromHost((int) tspId);
                        }
                        // The first child of the pager's first child is taken as the list of
                        // widget views. Children are matched on their TaskRecord tag by taskId,
                        // and children without a tag are skipped.
                        ViewGroup container = (ViewGroup) widgetPopupWindow.viewPager.getChildAt(0);
                        ViewGroup listView = (ViewGroup) container.getChildAt(0);
                        // shrink the matching child, then remove it once the animation is nearly done
                        for (int index = 0; index < listView.getChildCount(); index++) {
                            View childView = listView.getChildAt(index);
                            if (childView != null && childView.getTag() != null && ((TaskRecord) childView.getTag()).taskId == tspId) {
                                childView.animate().scaleX(0.0f).scaleY(0.0f).setDuration(300L).start();
                                // Each matching child gets its own ViewRemoveRunnable, so
                                // duplicate ids would each be animated and removed.
                                widgetPopupWindow.handler.postDelayed(new ViewRemoveRunnable(widgetPopupWindow, listView, childView, tspId, 2), 250L);
                            }
                        }
                        return;
                    case R.id.menu_delete_page: {
                        // build the delete-page confirm popup once
                        if (widgetPopupWindow.secondaryAnimator == null) {
                            Context context2 = widgetPopupWindow.context;
                            OverlayWindow createOverlayWindow = new OverlayWindow();
                            // One PopupClickListener in mode 0 serves both buttons, while the root
                            // layout gets a separate listener in mode 1 that exits the popup.
                            PopupClickListener popupClickListener = new PopupClickListener(createOverlayWindow, 0);
                            createOverlayWindow.owner = widgetPopupWindow;
                            PrivoRaUtils controller = PrivoRaUtils.instance;
                            createOverlayWindow.controller = controller;
                            createOverlayWindow.windowManager = (WindowManager) context2.getSystemService("window");
                            LinearLayout linearLayout = (LinearLayout) View.inflate(context2, R.layout.widget_confirm_popup_view, null);
                            createOverlayWindow.view = linearLayout;
                            linearLayout.setOnClickListener(new PopupClickListener(createOverlayWindow, 1));
                            linearLayout.setOnTouchListener(new DispatchTouchListener(10, createOverlayWindow));
                            ((TextView) linearLayout.findViewById(R.id.label)).setText(R.string.widget_ask_delete_page);
                            TextView onBtn1 = (TextView) linearLayout.findViewById(R.id.item1);
                            TextView onBtn2 = (TextView) linearLayout.findViewById(R.id.item2);
                            linearLayout.findViewById(R.id.item1).setOnClickListener(popupClickListener);
                            linearLayout.findViewById(R.id.item2).setOnClickListener(popupClickListener);
                            // The layout is shared with the row-count menu; this popup uses only
                            // item1 and item2 and hides the other three rows.
                            linearLayout.findViewById(R.id.item3).setVisibility(View.GONE);
                            linearLayout.findViewById(R.id.item4).setVisibility(View.GONE);
                            linearLayout.findViewById(R.id.item5).setVisibility(View.GONE);
                            onBtn1.setText(android.R.string.cancel);
                            onBtn1.setTypeface(onBtn1.getTypeface(), 1);
                            onBtn2.setText(R.string.delete);
                            onBtn2.setTypeface(onBtn2.getTypeface(), 1);
                            // Cancel and delete are both set bold, and only the delete text gets
                            // the warning colour.
                            onBtn2.setTextColor(context2.getResources().getColor(R.color.coloDeleteConfirmTextColor));
                            boolean platformSupported = FeatureFlags.isPlatformSupported;
                            // The window starts at full screen width and menu height; width, x and
                            // y are recomputed on every show below.
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2601, 263688, -3);
                            layoutParams.x = 0;
                            layoutParams.y = 0;
                            layoutParams.height = controller.getWidgetMenuHeight();
                            layoutParams.width = controller.screenWidth;
                            layoutParams.gravity = 51;
                            layoutParams.softInputMode = 2;
                            LogUtils.applyTitle(layoutParams, "SGPWidgetDeleteConfirm", layoutParams, layoutParams);
                            HostUtils.addPrivateFlags(layoutParams, 80);
                            HostUtils.addExtensionFlag(layoutParams);
                            createOverlayWindow.layoutParams = layoutParams;
                            createOverlayWindow.handler = new Handler();
                            // Cached on the popup, so later clicks skip the build and reuse this
                            // window and its layout params.
                            widgetPopupWindow.secondaryAnimator = createOverlayWindow;
                        }
                        OverlayWindow confirmWindow = widgetPopupWindow.secondaryAnimator;
                        View anchorView = widgetPopupWindow.widgetContainer;
                        int popupY = widgetPopupWindow.previewHeight;
                        // A show is skipped while the window is already added, still animating in
                        // (hiding), or being removed.
                        if (!confirmWindow.added && !confirmWindow.hiding && !confirmWindow.removing) {
                            Log.i("d", "showWindow() py=" + popupY);
                            Rect rect = new Rect();
                            anchorView.getGlobalVisibleRect(rect);
                            confirmWindow.layoutParams.width = rect.width();
                            WindowManager.LayoutParams widthParams = confirmWindow.layoutParams;
                            // width is the anchor's visible width capped at three cells, e.g.
                            // anchor 1000 and dpi 300 give 900
                            widthParams.width = Math.min(confirmWindow.controller.dpi * 3, widthParams.width);
                            WindowManager.LayoutParams xParams = confirmWindow.layoutParams;
                            int left = rect.left;
                            int width = rect.width();
                            WindowManager.LayoutParams yParams = confirmWindow.layoutParams;
                            // Centers the window over the anchor. With rect left 40, width 1000
                            // and window width 900, x is 40 + (1000 - 900) / 2 = 90.
                            xParams.x = left + (width - yParams.width) / 2;
                            // Places the popup one menu height above previewHeight. For example,
                            // previewHeight 800 and menu height 150 give y 650.
                            yParams.y = popupY - confirmWindow.controller.getWidgetMenuHeight();
                            // These are the starting values for the entry animation, which runs
                            // once the view is added.
                            confirmWindow.view.setAlpha(0.0f);
                            confirmWindow.view.setScaleX(0.5f);
                            confirmWindow.view.setScaleY(0.5f);
                            LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), confirmWindow.layoutParams.y, "d");
                            // The added check is repeated under the window's lock, the same lock
                            // PopupRemoveRunnable takes for removal, so add and remove cannot
                            // interleave.
                            synchronized (confirmWindow) {
                                if (!confirmWindow.added) {
                                    try {
                                        confirmWindow.view.setVisibility(View.VISIBLE);
                                        confirmWindow.windowManager.addView(confirmWindow.view, confirmWindow.layoutParams);
                                        confirmWindow.added = true;
                                    } catch (Exception e) {
                                        Log.d("d", "Exception inside addView() e=" + e);
                                    }
                                }
                            }
                            // hiding is set for the 200 ms animation and cleared by a mode-1
                            // PopupRemoveRunnable posted with the same delay, which blocks a
                            // repeat show until then.
                            confirmWindow.hiding = true;
                            ViewUtils.runAnimation(ViewUtils.animateLayout(confirmWindow.view, 1.0f, 1.0f, 1.0f), 200L);
                            confirmWindow.handler.postDelayed(new PopupRemoveRunnable(confirmWindow, 1), 200L);
                        }
                        return;
                    }
                    case R.id.menu_new_page:
                        WidgetPopupDataManager widgetManager = widgetPopupWindow.widgetRegistry;
                        // currentPage moves up by one after insertPage. From page 0 the pager goes
                        // to page 1, or to pager item 2 in multi-page mode.
                        widgetManager.insertPage(widgetPopupWindow.currentPage);
                        widgetPopupWindow.currentPage++;
                        // widgetItems is refreshed from the manager so it includes the inserted
                        // page before the adapter is notified.
                        ArrayList arrayList = widgetManager.copyItems();
                        widgetPopupWindow.widgetItems = arrayList;
                        int item = widgetPopupWindow.isMultiPage() ? widgetPopupWindow.currentPage + 1 : widgetPopupWindow.currentPage;
                        widgetPopupWindow.viewPager.setCurrentItem(item);
                        widgetPopupWindow.pagerAdapter.notifyDataSetChanged();
                        widgetPopupWindow.helper.showToastResource(R.string.fast_action_add_action_text, true, false);
                        return;
                    case R.id.menu_setting: {
                        // info stays null when no widget is targeted or the host has no info for
                        // the id, which sends the click to the row-count menu.
                        AppWidgetProviderInfo info = taskRecord == null ? null : widgetPopupWindow.appWidgetManager.getAppWidgetInfo((int) taskRecord.taskId);
                        // widgets with a configure activity open it; otherwise show the row count menu
                        if (info != null && PrivoRaUtils.getConfigureComponent(info) != null) {
                            // The popup is hidden before the activity starts, so a failed start
                            // below still leaves it hidden.
                            widgetPopupWindow.hideWindowAnim();
                            Context iApplicationContext = widgetPopupWindow.context;
                            int iWidgetId = (int) taskRecord.taskId;
                            int iPage = widgetPopupWindow.currentPage;
                            ViewUtils.logInfo("showWidgetSettingBlankActivity() id=", iWidgetId, "SGPUtils");
                            try {
                                Intent intent2 = new Intent(iApplicationContext, SGPWidgetSettingBlankActivity.class);
                                intent2.setFlags(872415232);
                                intent2.putExtra("CURRENT_PAGE", iPage);
                                intent2.putExtra("appWidgetId", iWidgetId);
                                // The configure component is passed as a flattened short string,
                                // keyed by the configure action's name.
                                intent2.putExtra("android.appwidget.action.APPWIDGET_CONFIGURE", PrivoRaUtils.getConfigureComponent(info).flattenToShortString());
                                iApplicationContext.startActivity(intent2);
                                return;
                            } catch (Exception e) {
                                // A failed start is only logged; nothing is restored.
                                Log.e("SGPUtils", "failed on showWidgetConfigActivity() : ", e);
                                return;
                            }
                        }
                        // build the row count menu once
                        if (widgetPopupWindow.primaryAnimator == null) {
                            Context context3 = widgetPopupWindow.context;
                            OverlayWindow overlayWindow = new OverlayWindow();
                            // One SizeOptionClickListener in mode 0 serves all five row options;
                            // the root layout gets mode 1.
                            SizeOptionClickListener sizeOptionClickListener = new SizeOptionClickListener(overlayWindow, 0);
                            overlayWindow.owner = widgetPopupWindow;
                            PrivoRaUtils menuController = PrivoRaUtils.instance;
                            overlayWindow.controller = menuController;
                            overlayWindow.windowManager = (WindowManager) context3.getSystemService("window");
                            LinearLayout linearLayout2 = (LinearLayout) View.inflate(context3, R.layout.widget_confirm_popup_view, null);
                            overlayWindow.view = linearLayout2;
                            linearLayout2.setOnClickListener(new SizeOptionClickListener(overlayWindow, 1));
                            linearLayout2.setOnTouchListener(new DispatchTouchListener(12, overlayWindow));
                            linearLayout2.findViewById(R.id.item1).setOnClickListener(sizeOptionClickListener);
                            linearLayout2.findViewById(R.id.item2).setOnClickListener(sizeOptionClickListener);
                            linearLayout2.findViewById(R.id.item3).setOnClickListener(sizeOptionClickListener);
                            linearLayout2.findViewById(R.id.item4).setOnClickListener(sizeOptionClickListener);
                            linearLayout2.findViewById(R.id.item5).setOnClickListener(sizeOptionClickListener);
                            TextView current = (TextView) linearLayout2.findViewById(R.id.item3);
                            // The stored row count picks the highlighted option: 1 to 5 map to
                            // item1 to item5. Any other value leaves item3 highlighted, which also
                            // matches the default of 3.
                            int rowCount = AppUtils.getPrefs(context3).getInt("widget_popup_row_count", 3);
                            if (rowCount == 1) {
                                current = (TextView) linearLayout2.findViewById(R.id.item1);
                            } else if (rowCount == 2) {
                                current = (TextView) linearLayout2.findViewById(R.id.item2);
                            } else if (rowCount == 3) {
                                current = (TextView) linearLayout2.findViewById(R.id.item3);
                            } else if (rowCount == 4) {
                                current = (TextView) linearLayout2.findViewById(R.id.item4);
                            } else if (rowCount == 5) {
                                current = (TextView) linearLayout2.findViewById(R.id.item5);
                            }
                            current.setTypeface(current.getTypeface(), 1);
                            current.setTextColor(context3.getResources().getColor(R.color.colorListSelected));
                            boolean platformSupported2 = FeatureFlags.isPlatformSupported;
                            // The window setup is the same as the confirm popup's, apart from its
                            // own title.
                            WindowManager.LayoutParams layoutParams3 = new WindowManager.LayoutParams(2601, 263688, -3);
                            layoutParams3.x = 0;
                            layoutParams3.y = 0;
                            layoutParams3.height = menuController.getWidgetMenuHeight();
                            layoutParams3.width = menuController.screenWidth;
                            layoutParams3.gravity = 51;
                            layoutParams3.softInputMode = 2;
                            LogUtils.applyTitle(layoutParams3, "SGPWidgetMenuWindow", layoutParams3, layoutParams3);
                            HostUtils.addPrivateFlags(layoutParams3, 80);
                            HostUtils.addExtensionFlag(layoutParams3);
                            overlayWindow.layoutParams = layoutParams3;
                            overlayWindow.handler = new Handler();
                            widgetPopupWindow.primaryAnimator = overlayWindow;
                        }
                        OverlayWindow menuWindow = widgetPopupWindow.primaryAnimator;
                        View menuAnchor = widgetPopupWindow.widgetContainer;
                        int menuY = widgetPopupWindow.previewHeight;
                        if (!menuWindow.added && !menuWindow.hiding && !menuWindow.removing) {
                            Log.i("d", "showWindow() py=" + menuY);
                            Rect rect = new Rect();
                            menuAnchor.getGlobalVisibleRect(rect);
                            menuWindow.layoutParams.width = rect.width();
                            WindowManager.LayoutParams widthParams = menuWindow.layoutParams;
                            // Sizing matches the confirm popup: the anchor's visible width capped
                            // at dpi * 3, centered on the anchor.
                            widthParams.width = Math.min(menuWindow.controller.dpi * 3, widthParams.width);
                            WindowManager.LayoutParams xParams = menuWindow.layoutParams;
                            int left = rect.left;
                            int width = rect.width();
                            WindowManager.LayoutParams yParams = menuWindow.layoutParams;
                            xParams.x = left + (width - yParams.width) / 2;
                            // The window sits one menu height above previewHeight; the same value
                            // is assigned again before the add.
                            yParams.y = menuY - menuWindow.controller.getWidgetMenuHeight();
                            menuWindow.view.setAlpha(0.0f);
                            menuWindow.view.setScaleX(0.5f);
                            menuWindow.view.setScaleY(0.5f);
                            menuWindow.layoutParams.y = menuY - menuWindow.controller.getWidgetMenuHeight();
                            LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), menuWindow.layoutParams.y, "d");
                            synchronized (menuWindow) {
                                if (!menuWindow.added) {
                                    try {
                                        menuWindow.view.setVisibility(View.VISIBLE);
                                        menuWindow.windowManager.addView(menuWindow.view, menuWindow.layoutParams);
                                        menuWindow.added = true;
                                    } catch (Exception e) {
                                        Log.d("d", "Exception inside addView() e=" + e);
                                    }
                                }
                            }
                            // As with the confirm popup, hiding guards the 200 ms entry animation
                            // and is cleared by the posted mode-1 PopupRemoveRunnable.
                            menuWindow.hiding = true;
                            ViewUtils.runAnimation(ViewUtils.animateLayout(menuWindow.view, 1.0f, 1.0f, 1.0f), 200L);
                            menuWindow.handler.postDelayed(new PopupRemoveRunnable(menuWindow, 1), 200L);
                        }
                        return;
                    }
                    default:
                        return;
                }
            default:
                ((WidgetPopupWindow) widgetMenuWindow.popupWindow).onExitClicked();
                return;
        }
    }
}
