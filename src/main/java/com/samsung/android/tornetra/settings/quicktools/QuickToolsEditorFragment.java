/*
 * Shows the quick-tool actions of one panel in a RecyclerView and lets the user add new ones.
 * onCreate builds the QuickToolsAdapter from panelType, and onCreateView attaches the adapter, its
 * touch helper and a divider decoration to the list. onClick checks capacity and opens a
 * FunctionTypeDialog. New choices come back through prefsListener, which is registered only
 * between onResume and onPause and appends the action through the adapter.
 */
package com.samsung.android.tornetra.settings.quicktools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gesture.splitscreen.PrivoRaUtils;
import app.settings.ui.FunctionTypeDialog;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.ui.RoundButtonView;

import decoration.ListItemDecoration;

import tornetra.util.AppUtils;

public final class QuickToolsEditorFragment extends Fragment implements View.OnClickListener {

    public ScrollView scrollView;
    /**
     * Read in onCreate to build the adapter, so it has to be assigned before then to reach it.
     */
    public String panelType;
    public Context context;
    public QuickToolsAdapter adapter;
    /**
     * Registered in onResume and unregistered in onPause; this class never creates it.
     */
    public PrefsChangeListener prefsListener;

    @Override
    public final void onResume() {
        super.onResume();
        // Registration here is undone in onPause(); both use this.context, which onCreate() sets.
        AppUtils.getPrefs(this.context).registerOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * Does not call super, so nothing is written to the bundle here.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }


    @Override
    public void onClick(View addButton) {
        int maxAppsCount = 0;
        int maxLauncherCount = 0;
        // Disabling comes before the id check, so any view routed here is disabled, and a task
        // holding it runs 500 ms later.
        addButton.setEnabled(false);
        new Handler().postDelayed(new DeferredAction(1, addButton), 500);
        if (addButton.getId() != R.id.add_button) {
            return;
        }
        if ("group_control_panel".equals(panelType)) {
            // Outside the group control panel both limits stay 0, so adapter.getItemCount() >= 0 shows the
            // max-items toast.
            maxAppsCount = 12;
            maxLauncherCount = -2;
        }
        // For example, a group control panel already holding 12 items gives 12 >= 12 and shows the
        // max-items toast.
        if (adapter.getItemCount() >= maxAppsCount) {
            PrivoRaUtils.instance.showToastResource(R.string.quick_tools_settings_max_msg, false, false);
            return;
        }
        FunctionTypeDialog functionTypeDialog = new FunctionTypeDialog(0);
        // Clearing the key before the dialog opens lets a later non-empty choice reach
        // prefsListener.
        AppUtils.putPrefString(context, "quick_tools_add_action", "");
        functionTypeDialog.init(maxLauncherCount, maxLauncherCount);

        functionTypeDialog.show(getActivity().getFragmentManager(), "Thumbs Up");
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    @Override
    public final void onCreate(Bundle instance) {
        Log.d("SGPQuickToolsListEditor", "onCreate()");
        super.onCreate(instance);
        setHasOptionsMenu(true);
        context = getContext();
        adapter = new QuickToolsAdapter(context, panelType);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = layoutInflater.inflate(R.layout.sec_quick_tools_setting_list, null);
        ((RoundButtonView) view.findViewById(R.id.add_button)).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.locale_recycler_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setHasFixedSize(true);
        QuickToolsAdapter adapter = this.adapter;
        adapter.recyclerView = recyclerView;
        adapter.touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(this.adapter);
        QuickToolsAdapter adapter2 = this.adapter;
        if (adapter2.recyclerView == null) {
            return view;
        }
        if (adapter2.helper == null) {
            adapter2.helper = new ListItemDecoration(adapter2.context);
        }
        // Removing first keeps the same decoration from being added twice to one RecyclerView.
        adapter2.recyclerView.removeItemDecoration(adapter2.helper);

        ListItemDecoration helper = adapter2.helper;

        adapter2.recyclerView.addItemDecoration(helper);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppUtils.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(prefsListener);
    }
}
