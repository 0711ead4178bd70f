/*
 * Shows a list of string entries through TaskGroupAdapter as a popup along the left or right
 * screen edge near an anchor point. setup must be called before show or any touch, since it stores
 * the context, the shared SGPUtils metrics and the dismiss listener. show finds the list view,
 * attaches a new adapter, positions and sizes it through layoutMenu and updateListHeight, and
 * scales it in; animateOut scales it back out. A press outside the list, or a touch outside the
 * window, is reported through the listener.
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
import com.samsung.android.sidegesturepad.utils.SGPUtils;

import java.util.ArrayList;

public class SGPTaskGroupView extends FrameLayout implements View.OnTouchListener {
    private static final String TAG = SGPTaskGroupView.class.getSimpleName();
    private SGPUtils settings;
    ListView taskList;
    TaskGroupAdapter adapter;
    ArrayList<String> tasks;
    TaskGroupDismissListener dismissListener;
    boolean pendingShow;
    Context context;
    private Handler handler;
    private MenuPosition position;

    public SGPTaskGroupView(@NonNull Context context) {
        this(context, null);
    }

    public SGPTaskGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGPTaskGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: screen 1080 by 2000, button height 100, padding 10, bottom padding 150, menu width
     * 400, eight items and anchor y 1200 give menu height 900, x 150 on the left or 530 on the
     * right, a first y of 1090 that passes 1850, and a final y of 950.
     */
    private void layoutMenu(MenuPosition position, int menuSize, Point origin) {
        int width = this.settings.getScreenWidth();
        int height = this.settings.getScreenHeight();
        int btnHeight = this.settings.getButtonHeight();
        int btnPadding = this.settings.getButtonPadding();
        int bottomPadding = this.settings.getBottomPadding();
        int maxHeight = Math.max(bottomPadding, btnHeight);
        // Rows beyond eight are not counted, since updateListHeight caps the visible height at
        // eight rows.
        int menuItemNumber = Math.min(menuSize, 8);
        int menuWidth = this.settings.getMenuWidth();
        int menuHeight = (menuItemNumber * btnHeight) + btnHeight;
        int x = Math.max(btnHeight, bottomPadding);
        // Any position other than left is measured from the right edge.
        if (position != MenuPosition.LEFT_POSITION) {
            x = (width - menuWidth) - x;
        }
        int y = (origin.y - btnHeight) - btnPadding;
        if (y + menuHeight > height - maxHeight) {
            y = (height - menuHeight) - maxHeight;
        }
        // If even the shifted menu is too tall, it is clamped to the top edge.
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
        // Example: nine items, button height 100, padding 20 and divider 2 give 800 + 40 + 14 =
        // 854 pixels, so the ninth row scrolls.
        if (itemCnt > 8) {
            params.height = ((cnt * btnHeight) + ((padding * 2) + ((cnt - 1)
                    * this.taskList.getDividerHeight())));
        } else {
            // -2 is WRAP_CONTENT, letting eight rows or fewer size themselves.
            params.height = -2;
        }
        this.taskList.setLayoutParams(params);
        this.taskList.requestLayout();
    }

    public void setup(Context context, TaskGroupDismissListener listener) {
        this.context = context;
        this.handler = new Handler();
        this.settings = SGPUtils.getInstance();
        this.dismissListener = listener;
        setOnTouchListener(this);
    }

    /**
     * Clears the adapter so the next show rebuilds the rows.
     */
    public void setPosition(MenuPosition position) {
        this.position = position;
        if (this.taskList != null) {
            this.taskList.setAdapter(null);
        }
        this.adapter = null;
    }

    /**
     * The list shrinks to nothing about its centre over 250 ms but stays attached; show scales it
     * back up.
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

    void show(MenuPosition position, ArrayList<String> tasks, Point anchor, Point life) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        this.pendingShow = false;
        this.tasks = tasks;
        // R.id.task_container must exist in the inflated layout, since it is looked up on each
        // show.
        this.taskList = (ListView) findViewById(R.id.task_container);
        this.adapter = new TaskGroupAdapter(this, this.context, R.layout.task_group_app_item,
                this.tasks);
        this.taskList.setAdapter(this.adapter);
        // Zero alpha hides the list until the 200 ms fade and scale animation starts.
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
            // With no list yet the rectangle stays empty and any press dismisses.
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
        // The event always continues to other handlers.
        return false;
    }
}
