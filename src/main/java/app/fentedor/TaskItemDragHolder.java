/*
 * View holder for one task row that starts a drag from the row's option or close button. Touches
 * on those buttons act only when the adapter is reorderable and the row's item is selected. A
 * press starts the adapter's ItemTouchHelper drag once and lengthens auto-hide; a release or
 * cancel shortens it again. onTouch returns false, so the buttons still receive their click
 * events.
 */
package app.fentedor;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.TaskItem;

import com.samsung.android.tornetra.R;

import androidx.recyclerview.widget.RecyclerView;

final public class TaskItemDragHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {
    public final RelativeLayout itemView;
    public boolean dragStarted;
    public final TaskListAdapter adapter;

    public TaskItemDragHolder(@NonNull TaskListAdapter owner,
                              @NonNull RelativeLayout layout) {
        super((View)layout);
        this.adapter = owner;

        // Each holder that is created writes the static PrivoRaUtils instance into the adapter's
        // service field, which handleItemAction and badge binding later read.
        adapter.service = PrivoRaUtils.sInstance;
        itemView = layout;

        layout.findViewById(R.id.option).setOnTouchListener(this);
        layout.findViewById(R.id.close).setOnTouchListener(this);
    }//TaskItemDragHolder

    @Override
    public void onClick(@NonNull View view) {
        Log.d("SGPFenteDorDragAndDropAdapter", new StringBuilder().
                append("onClick() id=").append(view.getId()).append(", v=").append(view).toString());
    }//onClick

    @Override
    public final boolean onTouch(@Nullable View view, @NonNull MotionEvent event) {
        final TaskListAdapter owner = adapter;
        final FenteDorWindow window = owner.presenter;
        final TaskItem data = (TaskItem)view.getTag();

        if (owner.reorderable && data.selected) {
            final int action = (event).getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // dragStarted keeps a repeated down event on this holder from calling
                    // startDrag a second time. Hiding is pushed out to 45000 ms while the drag
                    // runs.
                    if (dragStarted == false) {
                        dragStarted = true;

                        owner.touchHelper.startDrag(this);
                        window.postHideDelayed(45000);
                    }//if
                    break;
                }//ACTION_DOWN
                case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: {
                    final Handler mHandler = new Handler();
                    // A deferred task built from this holder is posted 500 ms later, and hiding
                    // returns to 15000 ms.
                    mHandler.postDelayed(new androidx.activity.DeferredUiTask(26, this), 500L);

                    window.postHideDelayed(15000);
                    break;
                }//ACTION_UP/ACTION_CANCEL
            }//switch
        }//if
        return false;
    }//onTouch
}
