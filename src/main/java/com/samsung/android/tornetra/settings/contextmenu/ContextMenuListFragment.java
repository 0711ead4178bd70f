/*
 * Hosts the shortcut list of one component on the detail screen. onCreate builds a
 * ContextMenuDragAndDropAdapter from componentName, and onCreateView inflates the list layout,
 * attaches the adapter's drag helper and adds its item decoration. Handlers elsewhere reach the
 * list through the public adapter field, and ScrollToBottomRunnable scrolls the scrollView field
 * when it is set.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;

import decoration.ListItemDecoration;

/**
 * componentName must be set before onCreate runs, because the adapter is built there and parses it at
 * once.
 */
public final class ContextMenuListFragment extends Fragment {
    /**
     * Read by ScrollToBottomRunnable; nothing here assigns it, so the scroll is skipped while it
     * is null.
     */
    public ScrollView scrollView;
    public String componentName;
    public ContextMenuDragAndDropAdapter adapter;

    @Override
    public final void onCreate(Bundle bundle) {
        Log.d("SGPContextMenuListEditor", "onCreate()");
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Context context = getContext();
        // Built in onCreate, so onCreateView, which runs later in the fragment lifecycle, finds it
        // set.
        adapter = new ContextMenuDragAndDropAdapter(context, componentName);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's own layout_ attributes are not applied as LayoutParams.
        View root = inflater.inflate(R.layout.context_menu_detail_setting_list, null);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.locale_recycler_view);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setHasFixedSize(true);

        // The adapter keeps the view so it can manage the decoration below.
        adapter.recyclerView = recyclerView;
        adapter.itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        if (adapter.recyclerView != null) {
            if (adapter.itemDecoration == null) {
                adapter.itemDecoration = new ListItemDecoration(adapter.context);
            }
            // Removing before adding leaves one decoration when the view is created again with the
            // same adapter.
            adapter.recyclerView.removeItemDecoration(adapter.itemDecoration);
            adapter.recyclerView.addItemDecoration(adapter.itemDecoration);
        }
        return root;
    }

}
