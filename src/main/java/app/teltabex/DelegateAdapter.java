package app.teltabex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.picker.widget.SeslAppPickerView;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.compat.NodeProviderAdapter;
import app.gesture.splitscreen.PrivoRaUtils;
import app.settings.ui.AppPickerListListener;
import app.view.color.ViewColorUtils;
import settings.apps.AppInfo;

import com.samsung.android.tornetra.settings.SGPAppPickerListActivity;
import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * One object plays many roles. Each method casts target to the type its role needs, so calling a
 * method for another kind throws ClassCastException.
 */
public class DelegateAdapter {
    // Selects which role this instance plays for the wrapped target.
    public final int kind;
    public Object target;

    /**
     * The caller must pair kind with a target of the matching type; neither is checked here.
     */
    public DelegateAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always returns false, so no accessibility action is ever handled here.
     */
    public boolean performAccessibilityAction(int action, int type, Bundle arguments) {
        return false;
    }

    public void onQueryTextChange(String searchText) {
        Log.i("SGPSeslWidgetChooserActivity", "onQueryTextChange() s=" + searchText);
        // Target must be the widget chooser activity.
        SGPSeslWidgetChooserActivity chooserActivity = (SGPSeslWidgetChooserActivity) this.target;
        RecyclerView recyclerView = chooserActivity.recyclerView;
        // A query that arrives before the list and its adapter exist is dropped, not stored.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            chooserActivity.searchQuery = searchText;
            chooserActivity.refreshAdapter();
            TextView noResultText = chooserActivity.getNoResultText();
            if (recyclerView.getAdapter().getItemCount() > 0) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                noResultText.setVisibility(View.GONE);
            } else if (noResultText.getVisibility() == 8) {
                // Alpha is reset to 0 before showing, so the text does not flash at full opacity.
                noResultText.setAlpha(0.0f);
                noResultText.setVisibility(View.VISIBLE);
                noResultText.animate().alpha(1.0f).setDuration(500L).start();
            }
        }
    }

    public void onQueryTextSubmit(String searchText) {
        Log.i("SGPSeslWidgetChooserActivity", "onQueryTextSubmit() s=" + searchText);
    }

    public void addPreferenceKey(String key) {
        // Target is the HashMap made by the kind-15 constructor.
        HashMap hashMap = (HashMap) this.target;

        // An empty or null key is only reported. If throwIfDebug returns, the key is still added.
        if (TextUtils.isEmpty(key)) {
            ViewColorUtils.Companion.throwIfDebug("Failure to build logs [setting preference] : Setting key cannot be null.");
        }

        if (!hashMap.containsKey("tornetra_prefs") && !TextUtils.isEmpty("tornetra_prefs")) {
            hashMap.put("tornetra_prefs", new HashSet());
        } else if (TextUtils.isEmpty("tornetra_prefs")) {
            ViewColorUtils.Companion.throwIfDebug("Failure to build logs [setting preference] : Preference name cannot be null.");
        }

        ((Set)hashMap.get("tornetra_prefs")).add(key);
    }

    /**
     * Always returns null.
     */
    public AccessibilityNodeInfoCompat getStateEntry(int num) {
        return null;
    }

    /**
     * Always returns null.
     */
    public AccessibilityNodeInfoCompat getStateEntryFor(int num) {
        return null;
    }

    public void onWatchStateChanged(AppInfo appInfo, boolean state) {
        SeslAppPickerView.OnStateChangeListener stateListener = ((SeslAppPickerView) this.target).getOnStateChangeListener();
        // Nothing happens when no listener is set: no list change and no service call.
        if (stateListener != null) {
            SGPAppPickerListActivity sGPAppPickerListActivity = ((AppPickerListListener) stateListener).activity;
            String pkgName = appInfo.packageName;
            int defaultValue = SGPAppPickerListActivity.defaultValue;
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
            int size = hiddenAppList.size();
            int index = 0;
            while (index < size) {
                Object item = hiddenAppList.get(index);
                index++;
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
    }

    /**
     * target stays null and flag is ignored; methods that use target throw until it is assigned.
     */
    public DelegateAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    public DelegateAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                // Only kind 15 gets the map that addPreferenceKey needs.
                this.target = new HashMap<>();
                return;
            default:
                // Every other kind gets a node provider that refers back to this instance.
                this.target = new NodeProviderAdapter(this);
                return;
        }
    }

    public DelegateAdapter(Context context) {
        this.kind = 3;
        // Only the application context is kept, so no Activity is held by this object.
        this.target = context.getApplicationContext();
    }
}
