/*
 * Hosts the draggable softkey list and its add button. onCreate builds the SoftkeyDragAdapter,
 * which loads from preferences. onCreateView attaches the adapter, the drag helper and a divider
 * to the RecyclerView. The preference listener that the activity supplies is registered while the
 * fragment is resumed and removed on pause. The add button opens a FunctionTypeDialog unless the
 * list has reached its limit for the current action.
 */
package com.samsung.android.tornetra.settings.softkey;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.ui.RoundButtonView;

import app.settings.ui.FunctionTypeDialog;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

import decoration.ListItemDecoration;

import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

public final class SoftkeyListFragment extends Fragment implements View.OnClickListener {

    public SoftkeyDragAdapter adapter;
    public Context context;
    public String action;
    public PrefsChangeListener prefListener;

    @Override
    public final void onResume() {
        super.onResume();
        // This registration is paired with the unregister in onPause, so preference changes are
        // only received while the fragment is in the foreground.
        AppUtils.getPrefs(context).registerOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_button) {
            // The limit is 5 for "show_softkey" and 0 for any other action. For example, 5 items
            // under show_softkey shows the limit toast and 4 opens the dialog. With limit 0, every
            // count meets it, so other actions always get the toast.
            int offset = 0;
            int type;
            if ("show_softkey".equals(action)) {
                type = -3;
                offset = 5;
            }else {
                type = 0;
            }
            // Counting through getItemCount also refreshes the adapter's canDelete flag.
            int count = adapter.getItemCount();
            if (count >= offset) {
                PrivoRaUtils.instance
                        .showToastResource(
                                R.string.quick_tools_settings_max_msg,
                                false,
                                false);
            } else {
                // Prevent double taps until the dialog is shown
                v.setClickable(false);
                // The button becomes clickable again after 200 ms.
                new Handler().postDelayed(new ViewClickableRunnable(v), 200);
                FunctionTypeDialog dialog = new FunctionTypeDialog(0);
                dialog.init(type, type);
                dialog.show(
                        getActivity().getFragmentManager(),
                        "Thumbs Up");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.d("SGPSoftkeyListEditor", "onCreate()");
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Context context = getContext();
        this.context = context;
        this.adapter = new SoftkeyDragAdapter(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sec_softkey_setting_list, null);
        ((RoundButtonView) view.findViewById(R.id.add_button)).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.locale_recycler_view);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setHasFixedSize(true);
        this.adapter.recyclerView = recyclerView;
        this.adapter.touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(this.adapter);
        if (adapter.recyclerView == null) {
            return view;
        }
        // The decoration is created once and removed before it is added. Without the removal, each
        // new view creation would stack another divider.
        if (adapter.dividerDecoration == null) {
            adapter.dividerDecoration = new ListItemDecoration(adapter.context);
        }
        adapter.recyclerView.removeItemDecoration(adapter.dividerDecoration);
        ListItemDecoration decoration = adapter.dividerDecoration;
        adapter.recyclerView.addItemDecoration(decoration);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppUtils.getPrefs(context).unregisterOnSharedPreferenceChangeListener(prefListener);
    }
}
