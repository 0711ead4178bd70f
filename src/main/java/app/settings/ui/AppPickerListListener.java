package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.gesture.splitscreen.PrivoRaUtils;
import com.samsung.android.tornetra.settings.SGPAppPickerListActivity;

import androidx.appcompat.widget.SearchView;
import androidx.picker.widget.SeslAppPickerView;

import java.util.ArrayList;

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
        SGPAppPickerListActivity sGPAppPickerListActivity = this.activity;
        String pkgName = appInfo.packageName;
        Log.i("SGPAppPickerListActivity", "onStateChanged() state=" + state + ", info=" + appInfo);
        if (state) {
            // ArrayList keeps duplicates, and remove drops only the first match.
            sGPAppPickerListActivity.hiddenAppList.add(pkgName);
            Log.d("SGPAppPickerListActivity", "added on watch list : " + pkgName);
        } else {
            sGPAppPickerListActivity.hiddenAppList.remove(pkgName);
            Log.d("SGPAppPickerListActivity", "removed on watch list : " + pkgName);
        }

        // Builds "a;b;" with a trailing separator. An empty list gives "".
        StringBuilder listBuilder = new StringBuilder();
        ArrayList hiddenAppList = sGPAppPickerListActivity.hiddenAppList;
        for (Object item : hiddenAppList) {
            listBuilder.append((String) item);
            listBuilder.append(";");
        }
        String list = listBuilder.toString();
        // The application context is used, so starting the service does not depend on the
        // activity.
        Context appContext = sGPAppPickerListActivity.getApplicationContext();
        try {
            Intent intent = PrivoRaUtils.createServiceIntent();
            intent.putExtra("option", "app_exception");
            intent.putExtra("list", list);
            appContext.startService(intent);
        } catch (Exception e) {
            Log.e("SGPUtils", "failed on setSettingActivityState() : ", e);
        }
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
        if (itemCount > 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            activity.noResultText.setVisibility(8);
        } else if (activity.noResultText.getVisibility() == 8) {
            activity.noResultText.setAlpha(0.0f);
            activity.noResultText.setVisibility(0);
            activity.noResultText.animate().alpha(1.0f).setDuration(500L).start();
        }
    }
}
