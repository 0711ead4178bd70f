package app.settings.ui;

import app.teltabex.DelegateAdapter;
import com.samsung.android.tornetra.settings.SGPAppPickerListActivity;

import app.search.SearchListener;

/**
 * Search handling for the list app picker; it has the same guards as the grid picker but uses mode
 * 19.
 */
public final class AppPickerListListener implements androidx.picker.widget.b_2, SearchListener {

    public final SGPAppPickerListActivity activity;

    public AppPickerListListener(SGPAppPickerListActivity ac) {
        this.activity = ac;
    }

    /**
     * Ignored until the list and its adapter exist, so an early query is dropped.
     */
    @Override
    public void onQuerySubmit(String key) {
        if (activity.appPickerList != null && activity.appPickerList.getAdapter() != null)  {
            activity.appPickerList.a1(key, new DelegateAdapter(19, this));
        }
    }

    @Override
    public void onQueryChange(String ic) {
        if (activity.appPickerList != null && activity.appPickerList.getAdapter() != null) {
            activity.appPickerList.setSearchFilter(ic);
        }
    }
}
