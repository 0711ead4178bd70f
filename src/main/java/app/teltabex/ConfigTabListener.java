/*
 * Clears any search and switches which list the config screen shows whenever a tab is picked: tab
 * position 0 shows the app picker, position 1 shows the action list, and any other position hides
 * both. The no-result text is hidden on every switch.
 */
package app.teltabex;

import android.view.View;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

import com.google.android.material.tabs.TabLayout;
import app.ui.LogUtils;

public final class ConfigTabListener implements TabLayout.OnTabSelectedListener {
    public final SGPTeltaBexConfigActivity activity;

    public ConfigTabListener(SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity) {
        this.activity = sGPTeltaBexConfigActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabEvent) {
        int i = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
        StringBuilder sb = new StringBuilder("onTabSelected() tab=null, pos=");
        tabEvent.view.getTab().getClass();
        LogUtils.appendAndLog(sb, tabEvent.getPosition(), "SGPTeltaBexConfigActivity");
        int i2 = tabEvent.getPosition();
        SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity = this.activity;
        // Both the stored query and the search field are reset. The false argument only skips
        // submitting the empty text.
        sGPTeltaBexConfigActivity.searchQuery = null;
        sGPTeltaBexConfigActivity.searchView.setQuery("", false);
        // 0 is View.VISIBLE and 8 is View.GONE. For example, position 1 gives the picker GONE and
        // the action list VISIBLE.
        sGPTeltaBexConfigActivity.appPicker.setVisibility(i2 == 0 ? 0 : 8);
        sGPTeltaBexConfigActivity.actionRecycler.setVisibility(i2 == 1 ? 0 : 8);
        sGPTeltaBexConfigActivity.noResultText.setVisibility(View.GONE);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
