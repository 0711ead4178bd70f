/*
 * Handles taps on the widget popup's menu entries and on its background. In mode 0 it reads the
 * tapped entry's id and the TaskRecord tag that WidgetMenuPopup.addMenuItem stored on it,
 * vibrates, and hides the move handle and the menu. It then acts on the entry: open the widget
 * chooser or remove a widget, insert a page, show a delete-page confirmation overlay, or open a
 * row-count picker or the widget's own settings. Both overlays are built on first use, cached on
 * the WidgetPopupWindow as rightEdgeHandle and leftEdgeHandle, and reused, with their added,
 * hiding and removing flags gating each new show. Any other mode forwards to the host's
 * onWidgetMenuExitClicked.
 */
package app.widget.popup;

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

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;

import util.StringFormat;

import app.teltabex.DispatchTouchListener;
import app.teltabex.OverlayWindow;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;
import app.widget.host.HostUtils;
import tornetra.util.AppUtils;

public final class MenuItemClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour: 0 handles menu entries, and any other value closes the whole popup.
     */
    public final int mode;
    /**
     * The menu whose entries this listens to; mode 0 casts its host to WidgetPopupWindow.
     */
    public final WidgetMenuPopup menu;

    public MenuItemClickListener(WidgetMenuPopup owner, int type) {
        this.mode = type;
        this.menu = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                WidgetMenuPopup widgetMenuPopup = this.menu;
                // Null when the menu was opened on empty space rather than on a widget.
                TaskRecord item = (TaskRecord) v.getTag();
                WidgetPopupWindow owner = (WidgetPopupWindow) widgetMenuPopup.host;
                int id = v.getId();
                // Feedback and hiding happen before the switch on the id, so every entry closes
                // the menu even when the chosen action does nothing more.
                widgetMenuPopup.settings.performVibration(widgetMenuPopup.layout);
                View overlayView = owner.popupView.moveHandle;
                if (overlayView != null) {
                    overlayView.setVisibility(View.INVISIBLE);
                }
                owner.widgetMenu.hide();
                switch (id) {
                    case R.id.menu_add_delete_widget:
                        // With no item this entry was labelled "add widget" by show(); with an
                        // item it was labelled "remove", so the same id means two different
                        // actions.
                        if (item == null) {
                            Log.i("SGPSeslWidgetPopupWindow", "startWidgetChooserActivity() mCurrentPage=" + owner.currentPage + ", size=" + owner.pendingWidgets.size());
                            Intent intent = new Intent(owner.context, SGPSeslWidgetChooserActivity.class);
                            intent.putExtra("action", "widget_popup");
                            intent.putExtra("page", owner.currentPage);
                            intent.setFlags(872415232);
                            owner.context.startActivity(intent);
                            // The popup window is hidden only after the chooser activity has been
                            // started.
                            owner.hideWindowAnimated();
                        } else {
                            long id2 = item.taskId;
                            Log.i("SGPSeslWidgetPopupWindow", "removeWidgetItem() id=" + id2 + ", v=" + item.container);
                            // Only blank records are passed to deleteWidget here; a matching view
                            // is animated out either way.
                            if (item.isBlank()) {
                                owner.deleteWidget((int) id2);
                            }
                            // Only the first pager child's first child is searched, and each grid
                            // child is matched by the taskId of its TaskRecord tag.
                            ViewGroup page = (ViewGroup) owner.pager.getChildAt(0);
                            ViewGroup gridView = (ViewGroup) page.getChildAt(0);
                            for (int i = 0; i < gridView.getChildCount(); i++) {
                                View gridItem = gridView.getChildAt(i);
                                if (gridItem != null && gridItem.getTag() != null && ((TaskRecord) gridItem.getTag()).taskId == id2) {
                                    // The view shrinks to zero over 300 ms, and ViewRemoveRunnable
                                    // is posted to run at 250 ms, before that shrink ends.
                                    gridItem.animate().scaleX(0.0f).scaleY(0.0f).setDuration(300L).start();
                                    owner.handler.postDelayed(new ViewRemoveRunnable(owner, gridView, gridItem, id2, 0), 250L);
                                }
                            }
                        }
                        break;
                    case R.id.menu_new_page:
                        WidgetPopupDataManager state = owner.widgetRepository;
                        // The page is inserted at the current index and currentPage moves forward
                        // one, then pendingWidgets is re-copied so it reflects the shifted pages.
                        state.insertPage(owner.currentPage);
                        owner.currentPage++;
                        owner.pendingWidgets = owner.widgetRepository.copyItems();
                        // The pager index is one past currentPage when hasMultiplePages() is true;
                        // for example, currentPage 0 becomes 1 and the pager moves to item 2,
                        // otherwise to item 1.
                        int newPage = owner.hasMultiplePages() ? owner.currentPage + 1 : owner.currentPage;
                        owner.pager.setCurrentItem(newPage);
                        owner.pagerAdapter.notifyDataSetChanged();
                        owner.gestureUtils.showToastResource(R.string.fast_action_add_action_text, true, false);
                        break;
                    case R.id.menu_delete_page:
                        // The confirmation overlay is built only once and cached as
                        // rightEdgeHandle; later taps reuse it unchanged.
                        if (owner.rightEdgeHandle == null) {
                            Context context = owner.context;
                            OverlayWindow popup = new OverlayWindow();
                            // Cancel and Delete share this mode-0 listener, which tells them apart
                            // by view id; the background uses mode 1 to exit.
                            PopupClickListener clickListener = new PopupClickListener(popup, 0);
                            popup.owner = owner;
                            PrivoRaUtils controller = PrivoRaUtils.instance;
                            popup.controller = controller;
                            popup.windowManager = (WindowManager) context.getSystemService("window");
                            LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.widget_confirm_popup_view, null);
                            popup.view = layout;
                            layout.setOnClickListener(new PopupClickListener(popup, 1));
                            layout.setOnTouchListener(new DispatchTouchListener(4, popup));
                            ((TextView) layout.findViewById(R.id.label)).setText(R.string.widget_ask_delete_page);
                            TextView view1 = (TextView) layout.findViewById(R.id.item1);
                            TextView view2 = (TextView) layout.findViewById(R.id.item2);
                            layout.findViewById(R.id.item1).setOnClickListener(clickListener);
                            layout.findViewById(R.id.item2).setOnClickListener(clickListener);
                            // Only two choices are needed, so the third to fifth entries of the
                            // shared layout are hidden.
                            layout.findViewById(R.id.item3).setVisibility(View.GONE);
                            layout.findViewById(R.id.item4).setVisibility(View.GONE);
                            layout.findViewById(R.id.item5).setVisibility(View.GONE);
                            view1.setText(android.R.string.cancel);
                            view1.setTypeface(view1.getTypeface(), 1);
                            view2.setText(R.string.delete);
                            view2.setTypeface(view2.getTypeface(), 1);
                            view2.setTextColor(context.getResources().getColor(R.color.coloDeleteConfirmTextColor));
                            boolean platformSupported = FeatureFlags.isPlatformSupported;
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2601, 263688, -3);
                            layoutParams.x = 0;
                            layoutParams.y = 0;
                            // The starting size is the full screen width and the menu height;
                            // width and position are recomputed on every show below.
                            layoutParams.height = controller.getWidgetMenuHeight();
                            layoutParams.width = controller.screenWidth;
                            layoutParams.gravity = 51;
                            layoutParams.softInputMode = 2;
                            LogUtils.setupLayoutParams(layoutParams, "SGPWidgetDeleteConfirm", layoutParams, layoutParams);
                            HostUtils.addPrivateFlags(layoutParams, 80);
                            HostUtils.addExtensionFlag(layoutParams);
                            popup.layoutParams = layoutParams;
                            popup.handler = new Handler();
                            owner.rightEdgeHandle = popup;
                        }
                        OverlayWindow window3 = owner.rightEdgeHandle;
                        View view = owner.containerWidget;
                        int py = owner.gridOffset;
                        // Showing is skipped while the overlay is attached or a hide or remove
                        // step is still pending, so repeated taps cannot add it twice.
                        if (!window3.added && !window3.hiding && !window3.removing) {
                            Log.i("d", "showWindow() py=" + py);
                            Rect rc = new Rect();
                            view.getGlobalVisibleRect(rc);
                            window3.layoutParams.width = rc.width();
                            // The width is the anchor's visible width capped at three times
                            // controller.dpi; for example, a 1000 px anchor with dpi 160 gives
                            // min(480, 1000) = 480.
                            window3.layoutParams.width = Math.min(window3.controller.dpi * 3, window3.layoutParams.width);
                            window3.layoutParams.x = StringFormat.centeredOffset(rc.width(), window3.layoutParams.width, 2, rc.left);
                            // The overlay sits one menu height above py and falls back to py when
                            // that goes negative; for example, py 300 with height 400 gives -100,
                            // so y becomes 300.
                            window3.layoutParams.y = py - window3.controller.getWidgetMenuHeight();
                            WindowManager.LayoutParams layoutParams2 = window3.layoutParams;
                            layoutParams2.y = layoutParams2.y >= 0 ? window3.layoutParams.y : py;
                            window3.view.setAlpha(0.0f);
                            window3.view.setScaleX(0.5f);
                            window3.view.setScaleY(0.5f);
                            LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), window3.layoutParams.y, "d");
                            // added is checked again under the overlay's lock, where
                            // PopupViewRemover also removes the view; a failed addView is only
                            // logged and leaves added false.
                            synchronized (window3) {
                                if (!window3.added) {
                                    try {
                                        window3.view.setVisibility(View.VISIBLE);
                                        window3.windowManager.addView(window3.view, window3.layoutParams);
                                        window3.added = true;
                                    } catch (Exception e) {
                                        Log.d("d", "Exception inside addView() e=" + e);
                                    }
                                }
                            }
                            // hiding stays true during the 200 ms grow animation and is cleared by
                            // PopupViewRemover mode 1, which blocks another show until then.
                            window3.hiding = true;
                            ViewUtils.runAnimation(ViewUtils.animateLayout(window3.view, 1.0f, 1.0f, 1.0f), 200L);
                            window3.handler.postDelayed(new PopupViewRemover(window3, 1), 200L);
                        }
                        break;
                    case R.id.menu_setting:
                        // item is null for menus opened on empty space, so info is null and the
                        // picker is shown; info can only be non-null when item is non-null, which
                        // the else branch relies on.
                        AppWidgetProviderInfo info = item == null ? null : owner.appWidgetManager.getAppWidgetInfo((int) item.taskId);
                        if (info == null || PrivoRaUtils.getConfigureComponent(info) == null) {
                            // Built once and cached as leftEdgeHandle, in the same way as the
                            // delete confirmation.
                            if (owner.leftEdgeHandle == null) {
                                Context context2 = owner.context;
                                OverlayWindow popup2 = new OverlayWindow();
                                // All five row-count entries share this mode-0 listener; the
                                // background gets mode 1.
                                SizeItemClickListener clickListener2 = new SizeItemClickListener(popup2, 0);
                                popup2.owner = owner;
                                PrivoRaUtils controller2 = PrivoRaUtils.instance;
                                popup2.controller = controller2;
                                popup2.windowManager = (WindowManager) context2.getSystemService("window");
                                LinearLayout layout2 = (LinearLayout) View.inflate(context2, R.layout.widget_confirm_popup_view, null);
                                popup2.view = layout2;
                                layout2.setOnClickListener(new SizeItemClickListener(popup2, 1));
                                layout2.setOnTouchListener(new DispatchTouchListener(6, popup2));
                                layout2.findViewById(R.id.item1).setOnClickListener(clickListener2);
                                layout2.findViewById(R.id.item2).setOnClickListener(clickListener2);
                                layout2.findViewById(R.id.item3).setOnClickListener(clickListener2);
                                layout2.findViewById(R.id.item4).setOnClickListener(clickListener2);
                                layout2.findViewById(R.id.item5).setOnClickListener(clickListener2);
                                // Highlight the entry matching the saved row count (item3 when unset or out of range)
                                TextView defView = (TextView) layout2.findViewById(R.id.item3);
                                switch (AppUtils.getPrefs(context2).getInt("widget_popup_row_count", 3)) {
                                    case 1:
                                        defView = (TextView) layout2.findViewById(R.id.item1);
                                        break;
                                    case 2:
                                        defView = (TextView) layout2.findViewById(R.id.item2);
                                        break;
                                    case 4:
                                        defView = (TextView) layout2.findViewById(R.id.item4);
                                        break;
                                    case 5:
                                        defView = (TextView) layout2.findViewById(R.id.item5);
                                        break;
                                }
                                defView.setTypeface(defView.getTypeface(), 1);
                                defView.setTextColor(context2.getResources().getColor(R.color.colorListSelected));
                                boolean platformSupported2 = FeatureFlags.isPlatformSupported;
                                WindowManager.LayoutParams layoutParams3 = new WindowManager.LayoutParams(2601, 263688, -3);
                                layoutParams3.x = 0;
                                layoutParams3.y = 0;
                                layoutParams3.height = controller2.getWidgetMenuHeight();
                                layoutParams3.width = controller2.screenWidth;
                                layoutParams3.gravity = 51;
                                layoutParams3.softInputMode = 2;
                                LogUtils.setupLayoutParams(layoutParams3, "SGPWidgetMenuWindow", layoutParams3, layoutParams3);
                                HostUtils.addPrivateFlags(layoutParams3, 80);
                                HostUtils.addExtensionFlag(layoutParams3);
                                popup2.layoutParams = layoutParams3;
                                popup2.handler = new Handler();
                                owner.leftEdgeHandle = popup2;
                            }
                            OverlayWindow menuWindow = owner.leftEdgeHandle;
                            View anchorView = owner.containerWidget;
                            int py2 = owner.gridOffset;
                            if (!menuWindow.added && !menuWindow.hiding && !menuWindow.removing) {
                                Log.i("d", "showWindow() py=" + py2);
                                Rect rc2 = new Rect();
                                anchorView.getGlobalVisibleRect(rc2);
                                menuWindow.layoutParams.width = rc2.width();
                                menuWindow.layoutParams.width = Math.min(menuWindow.controller.dpi * 3, menuWindow.layoutParams.width);
                                menuWindow.layoutParams.x = StringFormat.centeredOffset(rc2.width(), menuWindow.layoutParams.width, 2, rc2.left);
                                // Placement matches the confirmation overlay: one menu height
                                // above py, falling back to py when negative.
                                menuWindow.layoutParams.y = py2 - menuWindow.controller.getWidgetMenuHeight();
                                menuWindow.view.setAlpha(0.0f);
                                menuWindow.view.setScaleX(0.5f);
                                menuWindow.view.setScaleY(0.5f);
                                WindowManager.LayoutParams layoutParams4 = menuWindow.layoutParams;
                                layoutParams4.y = layoutParams4.y >= 0 ? menuWindow.layoutParams.y : py2;
                                LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), menuWindow.layoutParams.y, "d");
                                synchronized (menuWindow) {
                                    if (!menuWindow.added) {
                                        try {
                                            menuWindow.view.setVisibility(View.VISIBLE);
                                            menuWindow.windowManager.addView(menuWindow.view, menuWindow.layoutParams);
                                            menuWindow.added = true;
                                        } catch (Exception e2) {
                                            Log.d("d", "Exception inside addView() e=" + e2);
                                        }
                                    }
                                }
                                // As with the confirmation overlay, hiding is set while the 200 ms
                                // grow runs, and a ViewRemover with mode 1 is posted for when it
                                // ends.
                                menuWindow.hiding = true;
                                ViewUtils.runAnimation(ViewUtils.animateLayout(menuWindow.view, 1.0f, 1.0f, 1.0f), 200L);
                                menuWindow.handler.postDelayed(new ViewRemover(menuWindow, 1), 200L);
                            }
                        } else {
                            // A widget that has its own configure component gets its settings
                            // opened directly once the popup hides, with the current page passed
                            // along.
                            owner.hideWindowAnimated();
                            PrivoRaUtils.showGlanceWidgetSettings(owner.context, info, (int) item.taskId, owner.currentPage);
                        }
                        break;
                }
                break;
            default:
                // Any mode other than 0 closes the whole popup through the host.
                this.menu.host.onWidgetMenuExitClicked();
                break;
        }
    }
}
