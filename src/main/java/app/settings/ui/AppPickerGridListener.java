/*
 * Handles clicks and search in the grid app picker. A click builds a component name from the
 * picked app. Depending on the host activity's actionType, it then sends a service intent that
 * either assigns the app to a handle ("launch_app" or "launch_popup") or adds it to the context
 * menu ("context_menu"). Either way it posts a FinishRunnable 100 ms later. Text typed or
 * submitted in the search view feeds the picker's filter. The filter's item count drives the
 * no-result text through showNoResult, which the list picker also calls.
 */
package app.settings.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.gesture.splitscreen.PrivoRaUtils;
import com.samsung.android.tornetra.settings.SGPAppPickerGridActivity;

import androidx.appcompat.widget.SearchView;
import androidx.picker.widget.SeslAppPickerView;
import settings.apps.AppInfo;

public final class AppPickerGridListener implements SeslAppPickerView.OnItemClickEventListener, SeslAppPickerView.OnSearchFilterListener, SearchView.OnQueryTextListener {
    public final SGPAppPickerGridActivity activity;

    public AppPickerGridListener(SGPAppPickerGridActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onItemClick(AppInfo app) {
        // Only these three actionType values do anything; a click under any other value is
        // ignored.
        if (activity.actionType.equals("launch_app") || activity.actionType.equals("launch_popup")) {
            ComponentName cn = new ComponentName(app.packageName, app.activityName);
            Log.d("SGPAppPickerGridActivity", "onClick() mHandleIdx=" + activity.handleIndex + ", mViewId=" + activity.viewId + ", cn=" + cn);
            // The short flattened form drops the package from the class when the class starts with
            // it, e.g. package "a.b" with activity "a.b.Main" gives "a.b/.Main".
            String name = cn.flattenToShortString();
            String actionType = activity.actionType;
            Log.d("SGPUtils", "updateLaunchAppChanged() action=" + actionType + ", cn=" + name);
            // Tell the service which app the handle should launch
            try {
                // Both handle actions send option "launch_app", so only this prefix marks a popup
                // launch, e.g. "popup:a.b/.Main" versus "a.b/.Main".
                String prefix = "launch_app".equals(actionType) ? "" : "popup:";
                Intent intent = PrivoRaUtils.createServiceIntent();
                intent.putExtra("option", "launch_app");
                intent.putExtra("HANDLE_INDEX", activity.handleIndex);
                intent.putExtra("VIEW_ID", activity.viewId);
                intent.putExtra("name", prefix + name);
                intent.putExtra("uid", app.userId);
                activity.context.startService(intent);
            } catch (Exception e) {
                Log.e("SGPUtils", "failed on setSettingActivityState() : ", e);
            }
            // new Handler() binds to the calling thread's looper, so the FinishRunnable runs there
            // 100 ms after the intent was sent.
            new Handler().postDelayed(new FinishRunnable(this, 0), 100);
        } else if (activity.actionType.equals("context_menu")) {
            ComponentName cn = new ComponentName(app.packageName, app.activityName);
            Log.d("SGPAppPickerGridActivity", "onClick() add context menu=" + cn);
            String name = cn.flattenToShortString();
            Log.d("SGPUtils", "updateConntextMenuAppChanged() cn=" + name);
            // Tell the service which app was added to the context menu
            try {
                Intent intent = PrivoRaUtils.createServiceIntent();
                intent.putExtra("option", "context_menu");
                intent.putExtra("name", name);
                activity.context.startService(intent);
            } catch (Exception e) {
                Log.e("SGPUtils", "failed on updateConntextMenuAppChanged() : ", e);
            }
            // Same delayed finish as the handle branch, with FinishRunnable mode 1 instead of 0.
            new Handler().postDelayed(new FinishRunnable(this, 1), 100);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String key) {
        // Filtering waits until the grid and its adapter exist; before that the query is dropped,
        // not queued.
        if (activity.appPickerGrid != null && activity.appPickerGrid.getAdapter() != null) {
            // Submitting passes this listener with the key, so onSearchFilterCompleted gets the
            // count; the typed-change path below uses the overload without a listener.
            activity.appPickerGrid.setSearchFilter(key, this);
        }
        // Returning false leaves the SearchView's own submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String ic) {
        if (activity.appPickerGrid != null && activity.appPickerGrid.getAdapter() != null) {
            activity.appPickerGrid.setSearchFilter(ic);
        }
        return false;
    }

    /**
     * Shows the no-result text while the filter leaves no app, fading it in when it appears.
     */
    @Override
    public void onSearchFilterCompleted(int itemCount) {
        showNoResult(activity.noResultText, itemCount);
    }

    /** The no-result text of both app pickers: hidden while apps remain, faded in when none does. */
    static void showNoResult(TextView noResultText, int itemCount) {
        // With itemCount 3 the text is hidden. With 0 and visibility 8, it fades in from alpha 0
        // to 1 over 500 ms. With 0 and any other visibility, it is left as it is, so repeated
        // empty results don't restart the fade.
        if (itemCount > 0) {
            noResultText.setVisibility(View.GONE);
        } else if (noResultText.getVisibility() == 8) {
            noResultText.setAlpha(0.0f);
            noResultText.setVisibility(View.VISIBLE);
            noResultText.animate().alpha(1.0f).setDuration(500L).start();
        }
    }
}
