/*
 * Each step is posted on the view's handler and touches the view's flags, side-area buttons and
 * hide runnable. Type 1 chains a type 3 task to clear isAnimating after 200 ms, alongside a
 * rescheduled hide. Type 4 leaves edit mode and hides at once. Any type not listed behaves like 3.
 */
package app.teltabex;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;

/** Deferred UI step for SGPTeltaBexView; the type selects which step runs. */
public final class ViewTask implements Runnable
{
    public final int type;
    public final SGPTeltaBexView view;

    public ViewTask(SGPTeltaBexView sgpfastactionview, int type)
    {
        this.type = type;
        view = sgpfastactionview;
    }

    @Override
    public final void run()
    {
        Handler handler;
        ViewTask task;

        switch (type) {
            case 0:
                // Types 0 and 2 both show the side area. Type 0 also forces the pager to rebuild
                // when the list is empty.
                view.showSideArea();

                // Force the list to be rebuilt when the recycler view has no adapter yet
                if(((RecyclerView) view.masterContainer.findViewById(R.id.container_recycler_view)).getAdapter() == null)
                {
                    TeltaBexPresenter callback = view.presenter;
                    Log.i("SGPTeltaBexWindow", "onForceUpdateRequested()");
                    callback.window.pagerAdapter.notifyDataSetChanged();
                }
                return;

            case 1:
                // Queues the type 3 step, which clears isAnimating after 200 ms.
                view.handler.postDelayed(new ViewTask(view, 3), 200L);

                handler = view.handler;
                task = view.hideRunnable;
                // Removing the hide runnable before posting it keeps only one copy queued. A hide
                // that is already pending is pushed back to 200 ms from now.
                handler.removeCallbacks(task);
                view.handler.postDelayed(task, 200L);
                return;

            case 2:
                view.showSideArea();
                return;

            case 3:
                view.isAnimating = false;
                return;

            case 4:
                // Resets the edit state: the side buttons become GONE and the edit icon becomes
                // VISIBLE, the reverse of entering edit mode.
                view.isPendingHide = false;
                view.sideAreaContainer.setVisibility(View.INVISIBLE);

                view.addFolderIcon.setVisibility(View.GONE);
                view.addPageIcon.setVisibility(View.GONE);
                view.deletePageIcon.setVisibility(View.GONE);
                view.addFolderIcon.setVisibility(View.GONE);
                view.addAppIcon.setVisibility(View.GONE);
                view.editIcon.setVisibility(View.VISIBLE);

                handler = view.handler;
                task = view.hideRunnable;
                handler.removeCallbacks(task);
                // The hide runnable is posted with no delay, after any delayed copy is removed.
                view.handler.post(task);
                return;

            default:
                // Unrecognised types fall back to clearing the animating flag.
                view.isAnimating = false;
                return;
        }
    }
}
