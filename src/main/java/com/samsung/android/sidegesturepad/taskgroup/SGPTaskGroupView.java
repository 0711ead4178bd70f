/*
 * Shows a popup list of app package names inside a full-window FrameLayout, placed beside the left
 * or right screen edge, with scale and fade animations in and out. Call init first, since it
 * supplies the context, the SGPUtils metrics and the listener that every later step uses. show
 * finds the ListView, binds a TaskAdapter over the given names, then runs positionList, which ends
 * in updateListHeight. A touch on this view outside the list reports onDismiss, while taps on rows
 * report the package name stored in each row's tag through onTaskSelected.
 */
package com.samsung.android.sidegesturepad.taskgroup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.utils.SGPUtils;

import java.util.ArrayList;

public class SGPTaskGroupView extends FrameLayout implements View.OnTouchListener {
    private com.samsung.android.sidegesturepad.ui.position.Position position;

    private Context context;
    /**
     * Checked by TaskAdapter.onClick before reporting a selection; show clears it so a newly shown
     * list accepts taps.
     */
    private boolean clicksDisabled;
    /**
     * The same list object handed to the adapter, so getView's bounds check and
     * notifyDataSetChanged's height update see the adapter's data.
     */
    private ArrayList<String> tasks;
    ListView taskListView;
    TaskAdapter adapter;
    private TaskGroupListener listener;
    /**
     * Singleton supplying screen and item sizes; it stays null until init runs.
     */
    private SGPUtils metrics;

    static class ItemViewHolder {
        ImageView icon;
        TextView label;
    }

    public SGPTaskGroupView(Context context) {
        this(context, null);
    }

    public SGPTaskGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGPTaskGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers this view as its own touch listener so taps on the background outside the list
     * reach onTouch.
     */
    public void init(Context context, TaskGroupListener listener) {
        this.context = context;
        metrics = SGPUtils.getInstance();
        this.listener = listener;

        setOnTouchListener(this);
    }

    /**
     * Detaching the adapter drops the old rows, but taskListView stays the one found by the last
     * show.
     */
    public void reset(com.samsung.android.sidegesturepad.ui.position.Position position) {
        this.position = position;

        if (taskListView != null) {
            taskListView.setAdapter(null);
        }

        adapter = null;
    }

    /**
     * Returns without touching any state on null or empty input. Alpha is zeroed before placement
     * so the list is never seen at its old spot, and the animation restores the scale that hide
     * shrank to zero. The pivot uses the size from the last layout pass, because requestLayout
     * only schedules a new one.
     */
    void show(com.samsung.android.sidegesturepad.ui.position.Position position, ArrayList<String> tasks, Point size,
              Point offset) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }

        clicksDisabled = false;
        this.tasks = tasks;
        taskListView = (ListView) findViewById(R.id.task_container);
        adapter = new TaskAdapter(context, R.layout.task_group_app_item, this.tasks);
        taskListView.setAdapter(adapter);

        taskListView.setAlpha(0);
        positionList(position, tasks.size(), size);
        taskListView.requestLayout();
        taskListView.setPivotX(taskListView.getWidth() / 2.0F);
        taskListView.setPivotY(taskListView.getHeight() / 2.0F);
        taskListView.animate().scaleX(1).scaleY(1).alpha(1)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(200).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * For 12 tasks with item height 100, divider 2 and padding 10, eight rows show: 8*100 + 7*2 +
     * 2*10 = 834 px. At eight tasks or fewer the list wraps its content.
     */
    private void updateListHeight(int count) {
        if (count < 1) {
            return;
        }

        int listPadding = context.getResources().getDimensionPixelSize(R.dimen.task_switcher_padding);

        int elementHeight = metrics.getItemHeight();
        ViewGroup.LayoutParams layoutParams = taskListView.getLayoutParams();

        int numVisible = Math.min(count, 8);
        if (count > 8) {
            layoutParams.height = elementHeight * numVisible +
                    taskListView.getDividerHeight() * (numVisible - 1) + listPadding * 2;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        taskListView.setLayoutParams(layoutParams);
        taskListView.requestLayout();
    }


    /**
     * With screen 1080x2000, item 100, text 80, list width 600, 5 tasks and non-compact mode: x =
     * 1080-600-100 = 380 on the right side. listHeight = 600, and the bottom reserve is 150. For
     * size.y 1800 and edit size 50, y = 1650 overflows 1850, so y becomes 2000-600-150 = 1250.
     */
    private void positionList(com.samsung.android.sidegesturepad.ui.position.Position position,
                              int numItemsShown, Point size) {
        int scrW = metrics.getScreenWidth();
        int scrH = metrics.getScreenHeight();
        int itemHeight = metrics.getItemHeight();
        int editSize = metrics.getEditSize();
        int textSize = metrics.getTextSize();
        int position1Height = Math.max(textSize, itemHeight);
        int numVisible = Math.min(numItemsShown, 8);

        int listWidth = metrics.getListWidth();
        int listHeight = numVisible * itemHeight + itemHeight;

        if (!metrics.isCompactMode()) {
            // Compound assignment truncates back to int, so 101 becomes 151.
            position1Height *= 1.5F;
        }

        int x = Math.max(itemHeight, textSize);
        if (position != com.samsung.android.sidegesturepad.ui.position.Position.LEFT_POSITION) {
            x =  scrW - listWidth - x;
        }

        // The clamps below run in order: first keep the bottom above the reserve, then stop a tall
        // list from going above the top edge.
        int y = size.y - itemHeight - editSize;

        if (y + listHeight > scrH - position1Height) {
            y = scrH - listHeight - position1Height;
        }

        if (y < 0) {
            y = 0;
        }

        taskListView.setX(x);
        taskListView.setY(y);
        updateListHeight(numItemsShown);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }

        // If the list was never found, the rectangle stays empty and any press dismisses.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect hidden = new Rect();
            if (taskListView != null) {
                taskListView.getGlobalVisibleRect(hidden);
            }
            if (!hidden.contains((int) event.getX(), (int) event.getY())) {
                listener.onDismiss();
            }
        }

        // Equals MotionEvent.ACTION_OUTSIDE, delivered when the window watches outside touches.
        // Returning false leaves every event unconsumed.
        final int actionOutside = 4;
        if (event.getAction() == actionOutside) {
            listener.onDismiss();
        }

        return false;
    }

    /**
     * Only animates to zero size and alpha; the adapter and rows remain until reset.
     */
    public void hide() {
        if (taskListView == null) {
            return;
        }

        taskListView.setPivotX(taskListView.getWidth() / 2.0F);
        taskListView.setPivotY(taskListView.getHeight() / 2.0F);
        taskListView.animate().scaleX(0).scaleY(0).alpha(0)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(250).start();
    }

    /**
     * onUserInteraction fires on every row bind and row press, and onTaskSelected receives the tag
     * set in getView.
     */
    interface TaskGroupListener {
        void onDismiss();
        void onUserInteraction();
        void onTaskSelected(String packageName);
    }

    /**
     * Serves as the row binder and as each row's click and touch listener, reading the outer
     * view's fields directly.
     */
    class TaskAdapter extends ArrayAdapter<String> implements View.OnClickListener,
            View.OnTouchListener {
        int layoutRes;


        public TaskAdapter(Context context, int resource, ArrayList<String> tasks) {
            super(context, resource, tasks);
            this.layoutRes = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(layoutRes, parent, false);
            }

            if (position < 0 || position >= tasks.size()) {
                return view;
            }

            // The view tag holds the package name, so the holder is rebuilt and its lookups repeat
            // on every bind.
            ItemViewHolder holder = new ItemViewHolder();
            holder.icon = view.findViewById(R.id.image);
            holder.label = view.findViewById(R.id.label);

            String packageName = getItem(position);
            String label = SGPUtils.getAppLabel(context, packageName);
            holder.label.setText(label);
            // Every item shows the same Show Bar icon
            holder.icon.setImageResource(R.drawable.ic_sysbar_navi_show_dark);
            holder.icon.setImageTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.colorFenteDorLable)));

            view.setOnClickListener(this);
            view.setOnTouchListener(this);
            view.setTag(packageName);
            // Runs on every bind, including rows rebound while scrolling.
            listener.onUserInteraction();

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            int count = tasks.size();
            // Re-applies the eight-row cap whenever the data count changes.
            updateListHeight(count);
        }

        @Override
        public void onClick(View view) {
            if (view == null || view.getTag() == null) {
                return;
            }

            if (clicksDisabled) {
                return;
            }

            String packageName = (String) view.getTag();
            listener.onTaskSelected(packageName);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view == null) {
                return false;
            }

            if (event == null) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onUserInteraction();
            }

            return false;
        }
    }
}
