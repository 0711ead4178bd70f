/*
 * Loads launcher shortcuts for the shortcut chooser off the main thread and then shows them.
 * doInBackground builds an AppItem for each usable shortcut and appends it to the activity's
 * shortcutItems list, sorting that list at the end; onPostExecute, on the main thread, shows the
 * list with a ShortcutAppAdapter or a no-shortcuts message. Both methods work on that same
 * activity list rather than passing a result.
 */
package app.settings.ui;

import android.content.ComponentName;
import android.content.pm.ShortcutInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.ShortcutManager;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPShortcutChooserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShortcutLoadTask extends AsyncTask {

    public final SGPShortcutChooserActivity activity;

    public ShortcutLoadTask(SGPShortcutChooserActivity sGPShortcutChooserActivity) {
        this.activity = sGPShortcutChooserActivity;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        SGPShortcutChooserActivity sGPShortcutChooserActivity = this.activity;
        ArrayList arrayList = sGPShortcutChooserActivity.shortcutItems;
        // A null result skips both the loop and the sort, leaving the list as it was.
        List basicShortcutList2 = ShortcutManager.getBasicShortcutList(sGPShortcutChooserActivity.getApplicationContext(), null);
        if (basicShortcutList2 != null) {
            for (ShortcutInfo shortcutInfo : (List<ShortcutInfo>) basicShortcutList2) {
                // Shortcuts without a target activity are skipped, since the label and icon come
                // from that activity.
                if (!(shortcutInfo == null || shortcutInfo.getActivity() == null)) {
                    String packageName = shortcutInfo.getActivity().getPackageName();
                    // Skip excluded packages and ids containing separator characters
                    if (!sGPShortcutChooserActivity.excludedPackages.contains(packageName) && shortcutInfo.getId() != null && !shortcutInfo.getId().contains("|") && !shortcutInfo.getId().contains(";") && !shortcutInfo.getId().contains(",")) {
                        try {
                            ComponentName componentName = shortcutInfo.getActivity();
                            AppItem appItem = new AppItem();
                            appItem.label = null;
                            appItem.icon = null;
                            // Label example: an activity labelled "Mail" with short label
                            // "Compose" gives "Mail : Compose".
                            appItem.label = PrivoRaUtils.getActivityLabel(sGPShortcutChooserActivity, componentName.flattenToShortString()) + " : " + ((Object) shortcutInfo.getShortLabel());
                            // className holds the shortcut id rather than a class name;
                            // packageName holds the shortcut's own package.
                            appItem.className = shortcutInfo.getId();
                            appItem.packageName = shortcutInfo.getPackage();
                            appItem.icon = sGPShortcutChooserActivity.settings.getAppIcon(componentName);
                            // Items with no label text or no icon are dropped; an exception while
                            // building one item only drops that item.
                            if (!TextUtils.isEmpty(appItem.label) && appItem.icon != null) {
                                arrayList.add(appItem);
                            }
                        } catch (Exception e) {
                            Log.e("SGPShortcutChooserActivity", "icon build failed");
                        }
                    }
                }
            }
            Collections.sort(arrayList, new LabelComparator());
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Void voidR = (Void) obj;
        SGPShortcutChooserActivity sGPShortcutChooserActivity = this.activity;
        ArrayList arrayList = sGPShortcutChooserActivity.shortcutItems;
        super.onPostExecute(voidR);
        // A cancelled task updates no views.
        if (!isCancelled()) {
            // The list view is looked up and stored on the activity only when there is something
            // to show; otherwise the description text reports that there are no shortcuts.
            if (arrayList.size() > 0) {
                ListView listView = (ListView) sGPShortcutChooserActivity.findViewById(R.id.launch_shortcuts_container);
                sGPShortcutChooserActivity.listView = listView;
                listView.setVisibility(View.VISIBLE);
                ShortcutAppAdapter shortcutAppAdapter = new ShortcutAppAdapter(sGPShortcutChooserActivity, sGPShortcutChooserActivity.getBaseContext(), arrayList);
                sGPShortcutChooserActivity.listView.setAdapter(shortcutAppAdapter);
                return;
            }
            ((TextView) sGPShortcutChooserActivity.findViewById(R.id.desc_text)).setText(R.string.no_home_shortcuts);
        }
    }
}
