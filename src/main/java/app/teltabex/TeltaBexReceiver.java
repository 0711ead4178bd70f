package app.teltabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.picker.model.AppData;

import settings.apps.AppEntry;
import util.reflect.BaseReflection;

/**
 * kind 0 needs the fast action config activity as target; any other kind needs a BaseReflection.
 */
public final class TeltaBexReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public TeltaBexReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {

            case 0:
                SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity = (SGPTeltaBexConfigActivity) target;
                // Any other action is ignored.
                if (intent.getAction().equals("com.samsung.android.tornetra.UPDATE_FAST_ACTION_CONFIG_ACTIVITY")) {
                    // A missing list extra makes split throw. "a:0;b:10;" splits to two keys
                    // because trailing empty strings are dropped.
                    String stringExtra = intent.getStringExtra("FAST_ACTION_LIST");
                    int intExtra = intent.getIntExtra("FAST_ACTION_PAGE", 0);
                    sGPTeltaBexConfigActivity.selectedApps = new ArrayList<>(Arrays.asList(stringExtra.split(";")));
                    int defaultIndex = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
                    Log.i("SGPTeltaBexConfigActivity", "AppListUpdateReceiver page=" + intExtra + ", size=" + sGPTeltaBexConfigActivity.selectedApps.size() + ", app=" + stringExtra);
                    // Page -1 closes the activity without refreshing the list.
                    if (intExtra == -1) {
                        sGPTeltaBexConfigActivity.finish();
                        return;
                    }
                    for (int i = 0; i < sGPTeltaBexConfigActivity.appItems.size(); i++) {
                        AppEntry appEntry = (AppEntry) sGPTeltaBexConfigActivity.appItems.get(i);
                        // Keys have the form package:userId, as in the broadcast list.
                        String key = appEntry.getPackageName() + ":" + appEntry.getAppInfo().userId;
                        boolean contains = sGPTeltaBexConfigActivity.selectedApps.contains(key);
                        // Only entries whose selected (dimmed) state differs from list membership
                        // are rewritten.
                        if (((AppData) appEntry).isSelected() != contains) {
                            ((AppEntry) sGPTeltaBexConfigActivity.appItems.get(i)).setSelected(contains);
                            int defaultIndexForLog = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
                            Log.i("SGPTeltaBexConfigActivity", "setDimmed() dim=" + contains + ", pkg =" + key);
                        }
                    }
                    sGPTeltaBexConfigActivity.appPicker.getAdapter().notifyDataSetChanged();
                    sGPTeltaBexConfigActivity.actionAdapter.notifyDataSetChanged();
                    ActionSettingAdapter actionAdapter = sGPTeltaBexConfigActivity.actionAdapter;
                    int itemCount = actionAdapter.getItemCount();
                    // A whole-range change with a null payload follows the full refresh, so every
                    // row rebinds.
                    actionAdapter.notifyItemRangeChanged(0, itemCount, null);
                    return;
                }
                return;
            default:
                ((BaseReflection) target).updateState();
                return;
        }
    }
}
