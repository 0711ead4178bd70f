/*
 * Shows a list of context menu items as a popup inside a full-size frame, placed along the left or
 * right screen edge near an anchor point and scaled in and out. setup must run first, since it
 * supplies the context, the shared SGPUtils metrics and the dismiss listener that layout and touch
 * handling read. show then finds the list view, attaches a new ContextMenuAdapter, positions and
 * sizes it through layoutMenu and updateListHeight, and starts the entry animation. Touches
 * outside the list, or outside the window, report through the dismiss listener; the view never
 * removes itself.
 */
package com.samsung.android.sidegesturepad.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.menu.ContextMenuItem;
import com.samsung.android.sidegesturepad.utils.SGPUtils;

import java.util.ArrayList;

public class SGPContextMenuView extends FrameLayout implements View.OnTouchListener {
    private static final String TAG = SGPContextMenuView.class.getSimpleName();
    private SGPUtils settings;
    ListView taskList;
    ContextMenuAdapter adapter;
    ArrayList<ContextMenuItem> tasks;
    ContextMenuDismissListener dismissListener;
    boolean pendingShow;
    private Context context;
    private Handler handler;
    private MenuPosition position;

    public SGPContextMenuView(@NonNull Context context) {
        this(context, null);
    }

    public SGPContextMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGPContextMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: width 1080, height 2000, button height 100, padding 10, bottom padding 150, menu
     * width 400, three items and anchor y 1900 give x 150 on the left or 530 on the right, a first
     * y of 1790, and since 1790 + 400 passes 1850 the menu is pulled up to y 1450.
     */
    private void layoutMenu(MenuPosition position, int menuSize, Point origin) {
        int width = this.settings.getScreenWidth();
        int height = this.settings.getScreenHeight();
        int btnHeight = this.settings.getButtonHeight();
        int btnPadding = this.settings.getButtonPadding();
        int bottomPadding = this.settings.getBottomPadding();
        int maxHeight = Math.max(bottomPadding, btnHeight);
        int menuItemNumber = Math.min(menuSize, 8);
        int menuWidth = this.settings.getMenuWidth();
        // The estimate counts at most eight rows plus one spare button height, matching the row
        // cap in updateListHeight.
        int menuHeight = (menuItemNumber * btnHeight) + btnHeight;
        // The edge margin is the larger of button height and bottom padding, mirrored from the
        // right edge for any position other than left.
        int x = Math.max(btnHeight, bottomPadding);
        if (position != MenuPosition.LEFT_POSITION) {
            x = (width - menuWidth) - x;
        }
        int y = (origin.y - btnHeight) - btnPadding;
        if (y + menuHeight > height - maxHeight) {
            y = (height - menuHeight) - maxHeight;
        }
        // A menu taller than the free space is pinned to the top rather than placed above the
        // screen.
        if (y < 0) {
            y = 0;
        }
        this.taskList.setX((float) x);
        this.taskList.setY((float) y);
        updateListHeight(menuSize);
    }

    // Up to eight rows wrap their content; longer lists get a fixed height
    final void updateListHeight(int itemCnt) {
        if (itemCnt < 1) {
            return;
        }
        int padding = this.context.getResources().getDimensionPixelSize(
                R.dimen.task_switcher_padding);
        int btnHeight = this.settings.getButtonHeight();
        ViewGroup.LayoutParams params = this.taskList.getLayoutParams();
        int cnt = Math.min(itemCnt, 8);
        // Example: twelve items, button height 100, padding 20 and divider 2 give 800 + 40 + 14 =
        // 854 pixels, and the rest scroll.
        if (itemCnt > 8) {
            params.height = ((cnt * btnHeight) + ((padding * 2) + ((cnt - 1)
                    * this.taskList.getDividerHeight())));
        } else {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
            params.height = -2;
        }
        this.taskList.setLayoutParams(params);
        this.taskList.requestLayout();
    }

    public void setup(Context context, ContextMenuDismissListener listener) {
        this.context = context;
        this.handler = new Handler();
        this.settings = SGPUtils.getInstance();
        this.dismissListener = listener;
        setOnTouchListener(this);
    }

    /**
     * Drops the current adapter so stale rows are not shown; show builds a fresh adapter and takes
     * its own position argument.
     */
    public void setPosition(MenuPosition position) {
        this.position = position;
        if (this.taskList != null) {
            this.taskList.setAdapter(null);
        }
        this.adapter = null;
    }

    /**
     * Shrinks and fades the list about its centre over 250 ms; the list stays attached, and show's
     * animation restores scale and alpha.
     */
    public void animateOut() {
        if (this.taskList == null) {
            return;
        }
        this.taskList.setPivotX(((float) this.taskList.getWidth()) / 2.0f);
        this.taskList.setPivotY(((float) this.taskList.getHeight()) / 2.0f);
        this.taskList.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(
                new AccelerateInterpolator()).setDuration(250).start();
    }

    void show(MenuPosition position, ArrayList<ContextMenuItem> tasks, Point anchor, Point life) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        this.pendingShow = false;
        this.tasks = tasks;
        // The list is looked up on each show, so the inflated layout must contain
        // R.id.task_container.
        this.taskList = (ListView) findViewById(R.id.task_container);
        this.adapter = new ContextMenuAdapter(this, this.context,
                R.layout.context_menu_item, this.tasks);
        this.taskList.setAdapter(this.adapter);
        // Starting at zero alpha keeps the list invisible until the 200 ms animation fades it in
        // at its new position.
        this.taskList.setAlpha(0.0f);
        layoutMenu(position, tasks.size(), anchor);
        this.taskList.requestLayout();
        this.taskList.setPivotX(((float) this.taskList.getWidth()) / 2.0f);
        this.taskList.setPivotY(((float) this.taskList.getHeight()) / 2.0f);
        this.taskList.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(
                new AccelerateInterpolator()).setDuration(200).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Dismiss on a touch outside the list
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect listRect = new Rect();
            // Before the first show the rectangle stays empty, so every press counts as outside
            // and dismisses.
            if (this.taskList != null) {
                this.taskList.getGlobalVisibleRect(listRect);
            }
            if (!listRect.contains((int) event.getX(), (int) event.getY())) {
                this.dismissListener.dismiss();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.dismissListener.dismiss();
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
