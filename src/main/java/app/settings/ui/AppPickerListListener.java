package app.settings.ui;

import app.teltabex.DelegateAdapter;
import com.samsung.android.tornetra.settings.SGPAppPickerListActivity;

import androidx.appcompat.widget.SearchView;
import androidx.picker.widget.SeslAppPickerView;

import settings.apps.AppInfo;

/**
 * Switch and search handling for the list app picker; the search has the same guards as the grid
 * picker.
 */
public final class AppPickerListListener implements SeslAppPickerView.OnStateChangeListener, SeslAppPickerView.OnSearchFilterListener, SearchView.OnQueryTextListener {

    public final SGPAppPickerListActivity activity;

    public AppPickerListListener(SGPAppPickerListActivity ac) {
        this.activity = ac;
    }

    /**
     * A switched-on app joins the hidden list and a switched-off one leaves it; the whole list then
     * goes to the service as "app_exception".
     */
    @Override
    public void onStateChanged(AppInfo appInfo, boolean state) {
        new DelegateAdapter(0, activity.appPickerList).onWatchStateChanged(appInfo, state);
    }

    /**
     * Ignored until the list and its adapter exist, so an early query is dropped.
     */
    @Override
    public boolean onQueryTextSubmit(String key) {
        if (activity.appPickerList != null && activity.appPickerList.getAdapter() != null)  {
            activity.appPickerList.setSearchFilter(key, this);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String ic) {
        if (activity.appPickerList != null && activity.appPickerList.getAdapter() != null) {
            activity.appPickerList.setSearchFilter(ic);
        }
        return false;
    }

    /**
     * Shows the no-result text while the filter leaves no app, fading it in when it appears.
     */
    @Override
    public void onSearchFilterCompleted(int itemCount) {
        AppPickerGridListener.showNoResult(activity.noResultText, itemCount);
    }
}
