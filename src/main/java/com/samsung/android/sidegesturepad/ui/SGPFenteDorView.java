/*
 * Presents a list of TaskItem entries through FenteDorAdapter as a popup beside the left or right
 * screen edge, near an anchor point. setup must come first, because layout reads the shared
 * SGPUtils metrics and context and touch handling calls the listener it stores. show locates the
 * list, attaches a new adapter, places and sizes it, then scales and fades it in; animateOut
 * reverses that animation. getItemView returns a row view for a list position, whether or not it
 * is on screen, and outside touches go to the listener.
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

import com.samsung.android.app.task.TaskItem;
import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.utils.SGPUtils;

import java.util.ArrayList;

public class SGPFenteDorView extends FrameLayout implements View.OnTouchListener {
    static final String TAG = SGPFenteDorView.class.getSimpleName();
    SGPUtils settings;
    ListView taskList;
    FenteDorAdapter adapter;
    ArrayList<TaskItem> tasks;
    FenteDorListener dismissListener;
    boolean pendingShow;
    MenuPosition position;
    private Context context;
    private Handler handler;

    public SGPFenteDorView(@NonNull Context context) {
        this(context, null);
    }

    public SGPFenteDorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGPFenteDorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: screen 1080 by 2000, button height 100, padding 10, bottom padding 150, menu width
     * 400, five items and anchor y 500 give menu height 600, x 150 on the left or 530 on the
     * right, and y 390, which fits below 1850 and stays.
     */
    private void layoutMenu(MenuPosition position, int menuSize, Point origin) {
        int width = this.settings.getScreenWidth();
        int height = this.settings.getScreenHeight();
        int btnHeight = this.settings.getButtonHeight();
        int btnPadding = this.settings.getButtonPadding();
        int bottomPadding = this.settings.getBottomPadding();
        // Whichever is larger of bottom padding and button height is kept clear at the bottom and
        // used as the side margin.
        int maxHeight = Math.max(bottomPadding, btnHeight);
        int menuItemNumber = Math.min(menuSize, 8);
        int menuWidth = this.settings.getMenuWidth();
        // One extra button height is added on top of the capped row count.
        int menuHeight = (menuItemNumber * btnHeight) + btnHeight;
        int x = Math.max(btnHeight, bottomPadding);
        if (position != MenuPosition.LEFT_POSITION) {
            x = (width - menuWidth) - x;
        }
        int y = (origin.y - btnHeight) - btnPadding;
        if (y + menuHeight > height - maxHeight) {
            y = (height - menuHeight) - maxHeight;
        }
        // When the menu is taller than the free space the upward shift can go negative, so it is
        // pinned to the top.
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
        // Example: ten items, button height 100, padding 20 and divider 2 give 800 + 40 + 14 = 854
        // pixels, showing eight rows with the rest scrolling.
        if (itemCnt > 8) {
            params.height = ((cnt * btnHeight) + ((padding * 2) + ((cnt - 1)
                    * this.taskList.getDividerHeight())));
        } else {
            // -2 is WRAP_CONTENT, so eight rows or fewer take their natural height.
            params.height = -2;
        }
        this.taskList.setLayoutParams(params);
        this.taskList.requestLayout();
    }

    void show(MenuPosition position, ArrayList<TaskItem> tasks, Point anchor, Point life) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        this.pendingShow = false;
        this.tasks = tasks;
        // The list view is found again on each show, so the layout must provide
        // R.id.task_container.
        this.taskList = (ListView) findViewById(R.id.task_container);
        this.adapter = new FenteDorAdapter(this, this.context, R.layout.task_switcher_app_item,
                this.tasks);
        this.taskList.setAdapter(this.adapter);
        // The list starts transparent so it does not flash at its old position before the 200 ms
        // scale-and-fade animation.
        this.taskList.setAlpha(0.0f);
        layoutMenu(position, tasks.size(), anchor);
        this.taskList.requestLayout();
        this.taskList.setPivotX(((float) this.taskList.getWidth()) / 2.0f);
        this.taskList.setPivotY(((float) this.taskList.getHeight()) / 2.0f);
        this.taskList.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(
                new AccelerateInterpolator()).setDuration(200).start();
    }

    public void setup(Context context, FenteDorListener listener) {
        this.context = context;
        this.handler = new Handler();
        this.settings = SGPUtils.getInstance();
        this.dismissListener = listener;
        setOnTouchListener(this);
    }

    /**
     * Detaches the adapter so the next show starts from a freshly built one.
     */
    public void setPosition(MenuPosition position) {
        this.position = position;
        if (this.taskList != null) {
            this.taskList.setAdapter(null);
        }
        this.adapter = null;
    }

    /**
     * Collapses the list about its centre over 250 ms without removing it; a later show scales it
     * back to full size.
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

    // Returns the visible child for the position, or a freshly built view if it is off screen
    public View getItemView(int splitPos, ListView list) {
        // Null list, negative or out-of-range position, or no adapter all yield null.
        if (list == null || splitPos < 0 || list.getCount() <= splitPos || list.getAdapter() == null) {
            return null;
        }
        int firstListItemPos = list.getFirstVisiblePosition();
        int lastListItemPos = (list.getChildCount() + firstListItemPos) - 1;
        // Example: first visible 5 and four children give last 8; position 7 returns child 2,
        // while position 10 asks the adapter for a new view that is not attached to the list.
        if (splitPos < firstListItemPos || splitPos > lastListItemPos) {
            return list.getAdapter().getView(splitPos, null, list);
        }
        return list.getChildAt(splitPos - firstListItemPos);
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
            // Until show has run the rectangle stays empty, so every press dismisses.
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
        // The event is never consumed.
        return false;
    }
}
