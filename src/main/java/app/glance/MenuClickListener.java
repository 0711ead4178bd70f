/*
 * Handles clicks for the glance menu popup, with the behaviour chosen by the kind given at
 * construction. Kind 0 serves the entries bound by GlanceMenuPopup.bindMenuItem; any other kind
 * calls the host's onWidgetMenuExitClicked. For an entry click it reads the TaskRecord tag,
 * vibrates, hides the host's move handle and calls popupState.hide(). It then branches on the
 * entry's view id to open the widget chooser, remove a widget, confirm page deletion, insert a
 * page or open settings. The delete-page confirmation and the row-count chooser are overlay
 * windows built on first use, cached on the host, and placed by the same sizing steps each time
 * they are shown.
 */
package app.glance;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetChooserActivity;

import app.teltabex.DispatchTouchListener;
import app.teltabex.OverlayWindow;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.ui.LogUtils;
import app.widget.host.HostUtils;
import app.widget.popup.ViewRemoveRunnable;
import util.StringFormat;
import tornetra.util.AppUtils;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * 0 for menu entries; any other value turns every click into an exit click.
     */
    public final int kind;
    public final GlanceMenuPopup popup;

    public MenuClickListener(GlanceMenuPopup popup, int i) {
        this.kind = i;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        int i;
        AppWidgetProviderInfo appWidgetProviderInfo;
        OverlayWindow teltaBexAnimator;
        int i2 = this.kind;
        GlanceMenuPopup glancePopupWindow2 = this.popup;
        switch (i2) {
            case 0:
                // The record set by bindMenuItem; null marks an empty slot and selects the add
                // path of the add/remove entry.
                TaskRecord taskRecord = (TaskRecord) view.getTag();
                PrivoRaUtils utils = glancePopupWindow2.config;
                utils.performVibration(glancePopupWindow2.layout);
                GlanceWidgetPopup contextMenuItem = glancePopupWindow2.host;
                int id = view.getId();
                GlanceWidgetPopup glancePopupWindow3 = contextMenuItem;
                View view2 = glancePopupWindow3.popupView.mMoveHandle;
                // The move handle may not exist; when it does, it is hidden for every entry click.
                if (view2 != null) {
                    view2.setVisibility(View.INVISIBLE);
                }
                // Called before the id switch, so it runs for every entry, including ids that
                // reach the default branch and do nothing else.
                glancePopupWindow3.popupState.hide();
                switch (id) {
                    case R.id.menu_add_delete_widget: {
                        // With no record, the chooser activity is started with "widget_popup" as
                        // action and the current page index, and the host window is then hidden.
                        if (taskRecord == null) {
                            int i3 = glancePopupWindow3.currentPage;
                            StringBuilder sb = new StringBuilder("startWidgetChooserActivity() mCurrentPage=");
                            sb.append(i3);
                            sb.append(", size=");
                            sb.append(glancePopupWindow3.pendingWidgets.size());
                            Log.i("SGPGlanceWidgetPopupWindow", sb.toString());
                            i = glancePopupWindow3.currentPage;
                            Context context = glancePopupWindow3.context;
                            Intent intent = new Intent(context, SGPGlanceWidgetChooserActivity.class);
                            intent.putExtra("action", "widget_popup");
                            intent.putExtra("page", i);
                            intent.setFlags(268468224);
                            context.startActivity(intent);
                            glancePopupWindow3.animateHideWindow();
                            return;
                        }
                        // With a record, taskId is the widget id. Only isBlank() records are also
                        // deleted from the widget host, with the id narrowed to int.
                        long j = taskRecord.taskId;
                        Log.i("SGPGlanceWidgetPopupWindow", "removeWidgetItem() id=" + j + ", v=" + taskRecord.container);
                        if (taskRecord.isBlank()) {
                            glancePopupWindow3.deleteWidgetFromHost((int) j);
                        }
                        // The grid is the first child of the pager's first child; children with no
                        // TaskRecord tag are skipped, and every child tagged with id j is handled.
                        ViewGroup widgetGrid = (ViewGroup) ((ViewGroup) glancePopupWindow3.pager.getChildAt(0)).getChildAt(0);
                        for (int i4 = 0; i4 < widgetGrid.getChildCount(); i4++) {
                            View childAt = widgetGrid.getChildAt(i4);
                            if (!(childAt == null || childAt.getTag() == null || ((TaskRecord) childAt.getTag()).taskId != j)) {
                                // Each match shrinks to zero scale over 300, and
                                // ViewRemoveRunnable is posted 250 later with the grid, the child
                                // and the id.
                                childAt.animate().scaleX(0.0f).scaleY(0.0f).setDuration(300).start();
                                glancePopupWindow3.handler.postDelayed(new ViewRemoveRunnable(glancePopupWindow3, widgetGrid, childAt, j, 1), 250);
                            }
                        }
                        return;
                    }
                    case R.id.menu_delete_page: {
                        Context context2 = glancePopupWindow3.context;
                        // Built only once and stored in secondaryAnimator; later clicks reuse the
                        // same overlay, view and layout params.
                        if (glancePopupWindow3.secondaryAnimator == null) {
                            OverlayWindow overlayWindow = new OverlayWindow();
                            // Cancel and delete share this kind 0 listener, while the root view
                            // gets its own kind 1 listener.
                            PopupClickListener clickListener = new PopupClickListener(overlayWindow, 0);
                            overlayWindow.owner = glancePopupWindow3;
                            PrivoRaUtils instance3 = PrivoRaUtils.instance;
                            overlayWindow.controller = instance3;
                            overlayWindow.windowManager = (WindowManager) context2.getSystemService("window");
                            LinearLayout inflate = (LinearLayout) View.inflate(context2, R.layout.widget_confirm_popup_view, null);
                            overlayWindow.view = inflate;
                            inflate.setOnClickListener(new PopupClickListener(overlayWindow, 1));
                            inflate.setOnTouchListener(new DispatchTouchListener(7, overlayWindow));

                            ((TextView) inflate.findViewById(R.id.label)).setText(R.string.widget_ask_delete_page);

                            TextView cancelText = (TextView) inflate.findViewById(R.id.item1);
                            TextView deleteText = (TextView) inflate.findViewById(R.id.item2);
                            inflate.findViewById(R.id.item1).setOnClickListener(clickListener);
                            inflate.findViewById(R.id.item2).setOnClickListener(clickListener);

                            // The shared confirm layout has five items; only the first two are
                            // used here, as cancel and delete.
                            inflate.findViewById(R.id.item3).setVisibility(View.GONE);
                            inflate.findViewById(R.id.item4).setVisibility(View.GONE);
                            inflate.findViewById(R.id.item5).setVisibility(View.GONE);

                            cancelText.setText(android.R.string.cancel);
                            cancelText.setTypeface(cancelText.getTypeface(), Typeface.BOLD);
                            deleteText.setText(R.string.delete);
                            deleteText.setTypeface(deleteText.getTypeface(), Typeface.BOLD);
                            deleteText.setTextColor(context2.getResources().getColor(R.color.coloDeleteConfirmTextColor));

                            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams(2601, 263688, -3);
                            windowLayoutParams.x = 0;
                            windowLayoutParams.y = 0;
                            // Height stays at the menu height; width, x and y are recomputed below
                            // on every show.
                            windowLayoutParams.height = instance3.getWidgetMenuHeight();
                            windowLayoutParams.width = instance3.screenWidth;
                            windowLayoutParams.gravity = 51;
                            windowLayoutParams.softInputMode = 2;
                            LogUtils.setWindowTitle(windowLayoutParams, "SGPWidgetDeleteConfirm", windowLayoutParams, windowLayoutParams);
                            HostUtils.addPrivateFlags(windowLayoutParams, 80);
                            HostUtils.addExtensionFlag(windowLayoutParams);
                            overlayWindow.layoutParams = windowLayoutParams;

                            overlayWindow.handler = new Handler();
                            glancePopupWindow3.secondaryAnimator = overlayWindow;
                        }
                        teltaBexAnimator = glancePopupWindow3.secondaryAnimator;
                        View anchor = glancePopupWindow3.widgetContainer;
                        // gridSpacing serves as the py value from which the menu height is
                        // subtracted.
                        i = glancePopupWindow3.gridSpacing;

                        // Shows nothing while the overlay is added, hiding or being removed, so
                        // repeated taps do not stack windows.
                        if (teltaBexAnimator.added || teltaBexAnimator.hiding || teltaBexAnimator.removing) {
                            return;
                        }

                        Log.i("d", "showWindow() py=" + i);

                        Rect anchorBounds = new Rect();
                        anchor.getGlobalVisibleRect(anchorBounds);
                        WindowManager.LayoutParams param = teltaBexAnimator.layoutParams;
                        // Width is the anchor width capped at three times dpi; for example, an
                        // anchor 1080 wide with dpi 320 gives 960.
                        param.width = anchorBounds.width();
                        param.width = Math.min(teltaBexAnimator.controller.dpi * 3, param.width);
                        WindowManager.LayoutParams param2 = teltaBexAnimator.layoutParams;
                        param2.x = StringFormat.centeredOffset(anchorBounds.width(), param2.width, 2, anchorBounds.left);
                        param2.y = i - teltaBexAnimator.controller.getWidgetMenuHeight();
                        // Fall back to the anchor position when the menu would start above the screen
                        param2.y = param2.y >= 0 ? param2.y : i;

                        teltaBexAnimator.view.setAlpha(0.0f);
                        teltaBexAnimator.view.setScaleX(0.5f);
                        teltaBexAnimator.view.setScaleY(0.5f);

                        LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), param2.y, "d");

                        // Guarded by the overlay's monitor and its added flag. A failure is logged
                        // and leaves added false, but the animation and the delayed task are still
                        // started.
                        synchronized (teltaBexAnimator) {
                            if (!teltaBexAnimator.added) {
                                try {
                                    teltaBexAnimator.view.setVisibility(View.VISIBLE);
                                    teltaBexAnimator.windowManager.addView(teltaBexAnimator.view, teltaBexAnimator.layoutParams);
                                    teltaBexAnimator.added = true;
                                } catch (Exception e2) {
                                    Log.d("d", "Exception inside addView() e=" + e2);
                                }
                            }
                        }
                        // hiding is set right after showing, which keeps the guard above closed
                        // until the task posted 200 later runs.
                        teltaBexAnimator.hiding = true;
                        ViewUtils.runAnimation(ViewUtils.animateLayout(teltaBexAnimator.view, 1.0f, 1.0f, 1.0f), 200);
                        teltaBexAnimator.handler.postDelayed(new ViewRemovalTask(teltaBexAnimator, 0), 200);
                        return;
                    }
                    case R.id.menu_new_page: {
                        // A page is inserted at currentPage, currentPage moves forward one and
                        // pendingWidgets is refreshed from the store. The pager index adds one
                        // more when hasMultiplePages() is true; for example, currentPage 2 becomes
                        // 3 and the pager is set to 4.
                        glancePopupWindow3.widgetStore.insertPage(glancePopupWindow3.currentPage);
                        glancePopupWindow3.currentPage++;
                        glancePopupWindow3.pendingWidgets = glancePopupWindow3.widgetStore.copyItems();
                        int currentPage = glancePopupWindow3.hasMultiplePages() ? glancePopupWindow3.currentPage + 1 : glancePopupWindow3.currentPage;
                        glancePopupWindow3.pager.setCurrentItem(currentPage);
                        glancePopupWindow3.pageAdapter.notifyDataSetChanged();
                        glancePopupWindow3.deviceConfig.showToastResource(R.string.fast_action_add_action_text, true, false);
                        return;
                    }
                    case R.id.menu_setting: {
                        GlanceWidgetPopup glancePopupWindow4 = glancePopupWindow3;
                        Context context3 = glancePopupWindow4.context;
                        // The provider info is looked up by the record's id. With no record, no
                        // info or no configure component, the row-count chooser opens; otherwise
                        // the widget's own settings open.
                        if (taskRecord == null) {
                            appWidgetProviderInfo = null;
                        } else {
                            appWidgetProviderInfo = glancePopupWindow3.appWidgetManager.getAppWidgetInfo((int) taskRecord.taskId);
                        }
                        if (appWidgetProviderInfo == null || PrivoRaUtils.getConfigureComponent(appWidgetProviderInfo) == null) {
                            // Built only once and stored in primaryAnimator, then reused on later
                            // clicks.
                            if (glancePopupWindow4.primaryAnimator == null) {
                                Context context4 = glancePopupWindow4.context;
                                OverlayWindow teltaBexAnimator2 = new OverlayWindow();
                                // All five items share this kind 0 listener; the root view gets a
                                // separate kind 1 listener.
                                SizeClickListener dataManager = new SizeClickListener(teltaBexAnimator2, 0);
                                teltaBexAnimator2.owner = glancePopupWindow3;
                                PrivoRaUtils instance4 = PrivoRaUtils.instance;
                                teltaBexAnimator2.controller = instance4;
                                teltaBexAnimator2.windowManager = (WindowManager) context4.getSystemService("window");
                                LinearLayout inflate2 = (LinearLayout) View.inflate(context4, R.layout.widget_confirm_popup_view, null);
                                teltaBexAnimator2.view = inflate2;
                                inflate2.setOnClickListener(new SizeClickListener(teltaBexAnimator2, 1));
                                inflate2.setOnTouchListener(new DispatchTouchListener(9, teltaBexAnimator2));

                                TextView item1Text = (TextView) inflate2.findViewById(R.id.item1);
                                TextView item2Text = (TextView) inflate2.findViewById(R.id.item2);
                                TextView item3Text = (TextView) inflate2.findViewById(R.id.item3);
                                TextView item4Text = (TextView) inflate2.findViewById(R.id.item4);
                                TextView item5Text = (TextView) inflate2.findViewById(R.id.item5);

                                inflate2.findViewById(R.id.item1).setOnClickListener(dataManager);
                                inflate2.findViewById(R.id.item2).setOnClickListener(dataManager);
                                inflate2.findViewById(R.id.item3).setOnClickListener(dataManager);
                                inflate2.findViewById(R.id.item4).setOnClickListener(dataManager);
                                inflate2.findViewById(R.id.item5).setOnClickListener(dataManager);

                                // The stored row count, default 3, picks the item to highlight. A
                                // value outside 1 to 5 leaves item3 highlighted because
                                // selectedText starts there.
                                int t = AppUtils.getPrefs(context4).getInt("widget_popup_row_count", 3);

                                TextView selectedText = item3Text;

                                switch (t) {
                                    case 1:
                                        selectedText = item1Text;
                                        break;
                                    case 2:
                                        selectedText = item2Text;
                                        break;
                                    case 3:
                                        selectedText = item3Text;
                                        break;
                                    case 4:
                                        selectedText = item4Text;
                                        break;
                                    case 5:
                                        selectedText = item5Text;
                                        break;
                                }
                                selectedText.setTypeface(selectedText.getTypeface(), Typeface.BOLD);
                                selectedText.setTextColor(context4.getResources().getColor(R.color.colorListSelected));

                                WindowManager.LayoutParams windowLayoutParams2 = new WindowManager.LayoutParams(2601, 263688, -3);
                                windowLayoutParams2.x = 0;
                                windowLayoutParams2.y = 0;
                                windowLayoutParams2.height = instance4.getWidgetMenuHeight();
                                windowLayoutParams2.width = instance4.screenWidth;
                                windowLayoutParams2.gravity = 51;
                                windowLayoutParams2.softInputMode = 2;
                                LogUtils.setWindowTitle(windowLayoutParams2, "SGPWidgetMenuWindow", windowLayoutParams2, windowLayoutParams2);
                                HostUtils.addPrivateFlags(windowLayoutParams2, 80);
                                HostUtils.addExtensionFlag(windowLayoutParams2);
                                teltaBexAnimator2.layoutParams = windowLayoutParams2;

                                teltaBexAnimator2.handler = new Handler();
                                glancePopupWindow4.primaryAnimator = teltaBexAnimator2;
                            }
                            teltaBexAnimator = glancePopupWindow4.primaryAnimator;
                            View anchor = glancePopupWindow4.widgetContainer;
                            i = glancePopupWindow4.gridSpacing;

                            // Uses the same guard, sizing and positioning as the delete
                            // confirmation, including the fallback to py when the top would be
                            // negative, but ends with PopupActionTask kind 1.
                            if (teltaBexAnimator.added || teltaBexAnimator.hiding || teltaBexAnimator.removing) {
                                return;
                            }

                            Log.i("d", "showWindow() py=" + i);

                            Rect anchorBounds = new Rect();
                            anchor.getGlobalVisibleRect(anchorBounds);
                            WindowManager.LayoutParams param = teltaBexAnimator.layoutParams;
                            param.width = anchorBounds.width();
                            param.width = Math.min(teltaBexAnimator.controller.dpi * 3, param.width);
                            WindowManager.LayoutParams param2 = teltaBexAnimator.layoutParams;
                            param2.x = StringFormat.centeredOffset(anchorBounds.width(), param2.width, 2, anchorBounds.left);
                            param2.y = i - teltaBexAnimator.controller.getWidgetMenuHeight();
                            // Fall back to the anchor position when the menu would start above the screen
                            param2.y = param2.y >= 0 ? param2.y : i;

                            teltaBexAnimator.view.setAlpha(0.0f);
                            teltaBexAnimator.view.setScaleX(0.5f);
                            teltaBexAnimator.view.setScaleY(0.5f);

                            LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), param2.y, "d");

                            synchronized (teltaBexAnimator) {
                                if (!teltaBexAnimator.added) {
                                    try {
                                        teltaBexAnimator.view.setVisibility(View.VISIBLE);
                                        teltaBexAnimator.windowManager.addView(teltaBexAnimator.view, teltaBexAnimator.layoutParams);
                                        teltaBexAnimator.added = true;
                                    } catch (Exception e2) {
                                        Log.d("d", "Exception inside addView() e=" + e2);
                                    }
                                }
                            }
                            teltaBexAnimator.hiding = true;
                            ViewUtils.runAnimation(ViewUtils.animateLayout(teltaBexAnimator.view, 1.0f, 1.0f, 1.0f), 200);
                            teltaBexAnimator.handler.postDelayed(new PopupActionTask(teltaBexAnimator, 1), 200);
                            return;


                        } else {
                            // taskRecord is non-null here, since appWidgetProviderInfo could only
                            // be found through it.
                            glancePopupWindow3.animateHideWindow();
                            PrivoRaUtils.showGlanceWidgetSettings(context3, appWidgetProviderInfo, (int) taskRecord.taskId, glancePopupWindow3.currentPage);
                            return;
                        }
                    }
                    default:
                        return;
                }
            default:
                // Every listener built with a kind other than 0 ends here.
                glancePopupWindow2.host.onWidgetMenuExitClicked();
                return;
        }
    }
}
