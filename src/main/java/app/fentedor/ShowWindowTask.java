/*
 * Runs one of three window actions when it is posted. Action 0 hides the switcher with animation,
 * and action 1 clears the animation flag and hides it at once. Any other action finishes an
 * asynchronous load of recent tasks: it adds the full-screen overlay if it is not yet showing,
 * fills the task list adapter, and places the list panel near the side and point of the gesture.
 * The panel is kept on screen and then faded in. When the load returns no tasks, only a toast is
 * shown.
 */
package app.fentedor;

import android.content.res.ColorStateList;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.fentedor.SGPFenteDorView;

import java.util.ArrayList;

import util.StringFormat;

import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;
import app.ui.LogUtils;
import tornetra.util.AppUtils;

/**
 * Holds the window and an action code; all of its work happens on the thread that runs it.
 */
public final class ShowWindowTask implements Runnable {
    public final int action;
    public final FenteDorWindow window;

    public ShowWindowTask(FenteDorWindow fenteDorWindow, int action) {
        this.action = action;
        window = fenteDorWindow;
    }

    @Override
    public final void run() {
        FenteDorWindow fenteDorWindow;
        WindowManager.LayoutParams layoutParams;
        // Any action other than 0 or 1 falls to default, which is the show path.
        switch (action) {
            case 0:
                window.hideWindowAnimated();
                return;
            case 1:
                window.animationRunning = false;
                window.hideWindow();
                return;
            default:
                fenteDorWindow = window;
                // Clears the loading flag before the result is checked, so it is reset whether or
                // not any tasks arrived.
                fenteDorWindow.loadingRecents = false;
                if (fenteDorWindow.lockedTaskManager.taskInfoEntries != null && fenteDorWindow.lockedTaskManager.taskInfoEntries.size() >= 1) {
                    StringBuilder stringBuilder = new StringBuilder("showWindow() async done, size=");
                    stringBuilder.append(fenteDorWindow.lockedTaskManager.taskInfoEntries.size());
                    Log.i("SGPFenteDorWindow", stringBuilder.toString());
                    View view = fenteDorWindow.fenteDorView;
                    layoutParams = fenteDorWindow.layoutParams;
                    // The overlay is added only once, sized to the whole screen at the origin. If
                    // addView throws, isShowing stays false and the next show tries again.
                    // postHideDelayed is called in either case.
                    if (!fenteDorWindow.isShowing) {
                        try {
                            layoutParams.y = 0;
                            layoutParams.x = 0;
                            layoutParams.height = fenteDorWindow.settings.screenHeight;
                            layoutParams.width = fenteDorWindow.settings.screenWidth;
                            view.setVisibility(View.VISIBLE);
                            fenteDorWindow.windowManager.addView(view, layoutParams);
                            fenteDorWindow.isShowing = true;
                        } catch (Exception e) {
                            fenteDorWindow.isShowing = false;
                            Log.d("SGPFenteDorWindow", "Exception inside addView() ");
                        }
                        fenteDorWindow.postHideDelayed(10000);
                    }
                    SGPFenteDorView switcherView = fenteDorWindow.fenteDorView;
                    int side = fenteDorWindow.position;
                    int positionType = fenteDorWindow.handleIndex;
                    ArrayList tasks = fenteDorWindow.lockedTaskManager.taskInfoEntries;
                    Point lastPoint = fenteDorWindow.lastPoint;
                    Point downPoint = fenteDorWindow.downPoint;
                    if (!(tasks == null || tasks.size() == 0)) {
                        switcherView.items = tasks;
                        switcherView.maxRows = AppUtils.getPrefInt(switcherView.context, "task_switcher_max_count", 10);
                        int availableHeight = switcherView.config.screenHeight;
                        int rowSize = switcherView.config.getFenteDorItemHeight();
                        // Limits the row count to what fits on screen after two rows are set
                        // aside. For example, a screen height of 2000 and rows of 100 give (2000 -
                        // 200) / 100 = 18, so the preference default of 10 is kept.
                        int rowsFit = (availableHeight - rowSize * 2) / rowSize;
                        switcherView.maxRows = Math.min(switcherView.maxRows, rowsFit);
                        // Side 1 is the left edge: it sets the adapter's leftSide flag,
                        // left-aligns the search button, and measures x from the left.
                        switcherView.visible = side == 1;
                        TaskListAdapter taskListAdapter = switcherView.adapter;
                        // Each show turns reorder mode off, so a reorder started from the popup
                        // menu lasts only until the next show.
                        taskListAdapter.reorderable = false;
                        ArrayList items = switcherView.items;
                        taskListAdapter.leftSide = side == 1;
                        taskListAdapter.items = items;
                        taskListAdapter.notifyDataSetChanged();
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) switcherView.searchButton.getLayoutParams();
                        // 9 = ALIGN_PARENT_LEFT, 11 = ALIGN_PARENT_RIGHT
                        if (side == 1) {
                            // A value of -1 is RelativeLayout.TRUE and 0 clears the rule, so only
                            // one parent alignment is active at a time.
                            layoutParams2.addRule(9, -1);
                            layoutParams2.addRule(11, 0);
                        } else {
                            layoutParams2.addRule(9, 0);
                            layoutParams2.addRule(11, -1);
                        }
                        switcherView.searchButton.setLayoutParams(layoutParams2);
                        switcherView.searchButton.setOnClickListener(new FenteDorClickListener(switcherView, 1));
                        int accentColor = switcherView.config.getAccentColor(switcherView.context);
                        ((ImageView) switcherView.findViewById(R.id.icon_search)).setImageTintList(ColorStateList.valueOf(accentColor));
                        ((TextView) switcherView.findViewById(R.id.text_close_all)).setTextColor(accentColor);
                        // The panel starts invisible and becomes visible only through the
                        // animation started below.
                        switcherView.contentLayout.setAlpha(0.0f);
                        int size = tasks.size();
                        int screenWidth = switcherView.config.screenWidth;
                        int screenHeight = switcherView.config.screenHeight;
                        int fenteDorItemHeight = switcherView.config.getFenteDorItemHeight();
                        int bottomMargin = (int) (switcherView.config.dpi * 0.3);
                        // The height reserves two rows beyond the visible tasks. For example, 3
                        // tasks with maxRows 10 give rows = 4 and a listHeight of 5 × itemHeight.
                        int rows = Math.min(size, switcherView.maxRows) + 1;
                        int panelWidth = switcherView.config.context.getResources().getDimensionPixelSize(R.dimen.new_task_switcher_width);
                        int listHeight = fenteDorItemHeight * (rows + 1);
                        int x = switcherView.config.getHandleMinWidth();
                        // On the right side the panel is mirrored: with a width of 1080, a panel
                        // of 600 and a handle of 40, x = 1080 − 600 − 40 = 440.
                        if (side != 1) {
                            x = (screenWidth - panelWidth) - x;
                        }
                        // The default centers the list on the last touch point. The position type
                        // mapped from handleIndex can replace this with an offset from the down
                        // point or the last point, by one or two rows depending on the type and on
                        // whether there are more than two tasks.
                        int y = lastPoint.y - (listHeight / 2);
                        int rowHeight = switcherView.config.getFenteDorItemHeight();
                        int abs = Math.abs(lastPoint.y - downPoint.y);
                        switch (StringFormat.getPositionType(positionType)) {
                            case 1:
                            case 4:
                                y = downPoint.y - (rowHeight * 2);
                                break;
                            case 2:
                                if (size <= 2) {
                                    y = downPoint.y - rowHeight;
                                } else {
                                    y = downPoint.y - (rowHeight * 2);
                                }
                                break;
                            case 3:
                                y = lastPoint.y - rowHeight;
                                break;
                            case 5:
                                y = downPoint.y - (rowHeight * 2);
                                break;
                            case 6:
                                y = size <= 2 ? lastPoint.y : lastPoint.y - rowHeight;
                                break;
                            default:
                                break;
                        }
                        StringBuilder stringBuilder2 = new StringBuilder("getPositionOffset() type=");
                        stringBuilder2.append(LogUtils.describeType(positionType));
                        stringBuilder2.append(", b.y=");
                        LogUtils.appendPosition(stringBuilder2, lastPoint.y, ", ret=", y, ", rowH=");
                        stringBuilder2.append(rowHeight);
                        stringBuilder2.append(", diff=");
                        stringBuilder2.append(abs);
                        Log.i("SGPFenteDorView", stringBuilder2.toString());
                        // The clamps run in this order: at least one row from the top in portrait,
                        // then above the bottom margin, then centered in landscape on non-tablets,
                        // then never below zero. For example, with a height of 2000, a list of 500
                        // and a margin of 144 (dpi 480 × 0.3), a y of 1600 becomes 1356.
                        if (switcherView.config.isPortrait()) {
                            y = Math.max(rowHeight, y);
                        }
                        if (y + listHeight > screenHeight - bottomMargin) {
                            y = (screenHeight - listHeight) - bottomMargin;
                        }
                        if (switcherView.config.isLandscape() && !PrivoRaUtils.isTablet()) {
                            y = (screenHeight - listHeight) / 2;
                        }
                        if (y < 0) {
                            y = 0;
                        }
                        switcherView.contentLayout.setX((float) x);
                        switcherView.contentLayout.setY((float) y);
                        // The height is adjusted and the list is scrolled to the top before the
                        // pivot is read. The pivot is the list's current center, so any scaling in
                        // the animation happens around that center.
                        switcherView.adjustViewHeight(size);
                        switcherView.recyclerView.scrollToPosition(0);
                        switcherView.recyclerView.requestLayout();
                        switcherView.contentLayout.setPivotX(((float) switcherView.recyclerView.getWidth()) / 2.0f);
                        switcherView.contentLayout.setPivotY(((float) switcherView.recyclerView.getHeight()) / 2.0f);
                        // Fades the panel in over 200 with an accelerating interpolator.
                        ViewUtils.animateLayout(switcherView.contentLayout, 1.0f, 1.0f, 1.0f).setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
                        StringBuilder stringBuilder3 = new StringBuilder("showList() size=");
                        stringBuilder3.append(tasks.size());
                        Log.i("SGPFenteDorView", stringBuilder3.toString());
                    }
                } else {
                    // When the load returns a null or empty task list, only this toast is shown,
                    // and the overlay is neither added nor changed.
                    fenteDorWindow.settings.showToastResource(R.string.help_no_recents_items, false, false);
                }
                return;
        }
    }
}
