/*
 * Handles search text and app picks on the config screen. A changed or submitted query filters
 * whichever list is visible: the app picker through its own search filter, or the action list by
 * storing the query, rebuilding the list and redrawing it. Picking an app is refused with a toast
 * once the selected count reaches the cap. Otherwise the app is sent on, and the matching picker
 * entry is marked selected and the list resubmitted.
 */
package app.teltabex;

import android.content.ComponentName;
import android.util.Log;

import androidx.appcompat.widget.SearchView;
import androidx.picker.widget.SeslAppPickerView;

import app.gesture.splitscreen.PrivoRaUtils;
import app.ui.LogUtils;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;
import settings.apps.AppEntry;
import settings.apps.AppInfo;
import settings.apps.AppInfoProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TeltaBexConfigListener implements SeslAppPickerView.OnItemClickEventListener, SearchView.OnQueryTextListener {
    public final SGPTeltaBexConfigActivity activity;

    public TeltaBexConfigListener(SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity) {
        this.activity = sGPTeltaBexConfigActivity;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        int i = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
        Log.i("SGPTeltaBexConfigActivity", "onQueryTextChange() query=" + str);
        SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity = this.activity;
        // Visibility 0 is View.VISIBLE. The picker is checked first, so it wins if both lists are
        // visible, and a list without an adapter is skipped.
        if (sGPTeltaBexConfigActivity.appPicker.getVisibility() == 0 && sGPTeltaBexConfigActivity.appPicker.getAdapter() != null) {
            // Text changes pass updateNoResultVisibility as the filter's callback. Submission at
            // the matching step in onQueryTextSubmit passes none.
            sGPTeltaBexConfigActivity.appPicker.setSearchFilter(str, sGPTeltaBexConfigActivity::updateNoResultVisibility);
        } else if (sGPTeltaBexConfigActivity.actionRecycler.getVisibility() == 0 && sGPTeltaBexConfigActivity.actionRecycler.getAdapter() != null) {
            ActionSettingAdapter actionSettingAdapter = (ActionSettingAdapter) sGPTeltaBexConfigActivity.actionRecycler.getAdapter();
            // The query is stored before updateActionList runs, and then the adapter redraws the
            // whole list.
            sGPTeltaBexConfigActivity.searchQuery = str;
            sGPTeltaBexConfigActivity.updateActionList();
            actionSettingAdapter.notifyDataSetChanged();
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        int i = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
        Log.i("SGPTeltaBexConfigActivity", "onQueryTextSubmit() query=" + str);
        SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity = this.activity;
        if (sGPTeltaBexConfigActivity.appPicker.getVisibility() == 0 && sGPTeltaBexConfigActivity.appPicker.getAdapter() != null) {
            sGPTeltaBexConfigActivity.appPicker.setSearchFilter(str);
        } else {
            // If neither list is visible with an adapter, the query is ignored.
            if (sGPTeltaBexConfigActivity.actionRecycler.getVisibility() != 0 || sGPTeltaBexConfigActivity.actionRecycler.getAdapter() == null) {
                return false;
            }
            ActionSettingAdapter actionSettingAdapter = (ActionSettingAdapter) sGPTeltaBexConfigActivity.actionRecycler.getAdapter();
            sGPTeltaBexConfigActivity.searchQuery = str;
            sGPTeltaBexConfigActivity.updateActionList();
            actionSettingAdapter.notifyDataSetChanged();
        }
        // Returns false on every path, as in onQueryTextChange.
        return false;
    }

    @Override
    public final void onItemClick(AppInfo appInfo) {
        // The component is built from the picked app's package and activity names. The user id is
        // kept separately and sent alongside it.
        ComponentName componentName = new ComponentName(appInfo.packageName, appInfo.activityName);
        int i = appInfo.userId;
        SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity = this.activity;
        int size = sGPTeltaBexConfigActivity.selectedApps.size();
        int i2 = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
        StringBuilder sb = new StringBuilder("onClick() cn=");
        sb.append(componentName);
        sb.append(", uid=");
        sb.append(i);
        sb.append(", size=");
        sb.append(size);
        sb.append(", max=");
        LogUtils.appendAndLog(sb, sGPTeltaBexConfigActivity.maxItemCount, "SGPTeltaBexConfigActivity");
        // The cap is checked before anything is sent. For example, with a max of 12 and 12 apps
        // already selected, a click only shows the toast.
        if (size >= sGPTeltaBexConfigActivity.maxItemCount) {
            sGPTeltaBexConfigActivity.settings.showToastResource(R.string.fast_action_cannot_add_action, true, false);
            return;
        }
        // The flattened component string and user id are sent before the picker is looked up, so
        // the send happens even if no entry is found below.
        PrivoRaUtils.sendTeltaBexApp(sGPTeltaBexConfigActivity.appContext, componentName.flattenToString(), i);
        AppInfoProvider appInfoProviderV0 = sGPTeltaBexConfigActivity.appPicker.findAppData(appInfo);
        // Only an AppEntry can be marked selected. With no entry, or an entry of another kind, the
        // picker is left unchanged.
        if (appInfoProviderV0 == null || !(appInfoProviderV0 instanceof AppEntry)) {
            return;
        }
        ((AppEntry) appInfoProviderV0).setSelected(true);
        // A new list is built and submitted, so the marked entry takes effect in
        // the picker.
        List itemListState = sGPTeltaBexConfigActivity.appPicker.getAppDataList();
        List arrayList = new ArrayList();
        Iterator it = itemListState.iterator();
        while (it.hasNext()) {
            AppInfoProvider appInfoProvider = (AppInfoProvider) it.next();
            // the selected entry replaces the item that shows the same app
            if (appInfoProvider.getAppInfo().equals(appInfoProviderV0.getAppInfo())) {
                arrayList.add(appInfoProviderV0);
            } else {
                arrayList.add(appInfoProvider);
            }
        }
        // After submitting, the adapter is also told that all data changed, so every row redraws.
        sGPTeltaBexConfigActivity.appPicker.submitList(arrayList);
        sGPTeltaBexConfigActivity.appPicker.getAdapter().notifyDataSetChanged();
    }
}
