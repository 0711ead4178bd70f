package app.teltabex;

import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

import app.tabs.OnTabSelectedListener;
import app.tabs.TabEvent;
import app.ui.LogUtils;

/**
 * Switches the config activity between its app picker and action list tabs.
 */
public final class ConfigTabListener implements OnTabSelectedListener {
    public final SGPTeltaBexConfigActivity activity;

    public ConfigTabListener(SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity) {
        this.activity = sGPTeltaBexConfigActivity;
    }

    @Override
    public final void onTabSelected2(TabEvent tabEvent) {
        int i = SGPTeltaBexConfigActivity.DEFAULT_INDEX;
        StringBuilder sb = new StringBuilder("onTabSelected() tab=null, pos=");
        // This throws NullPointerException if the tab view has no tab.
        tabEvent.view.getTab().getClass();
        LogUtils.appendAndLog(sb, tabEvent.position, "SGPTeltaBexConfigActivity");
        int i2 = tabEvent.position;
        SGPTeltaBexConfigActivity sGPTeltaBexConfigActivity = this.activity;
        // The old query is cleared, so it does not filter the newly shown list.
        sGPTeltaBexConfigActivity.searchQuery = null;
        sGPTeltaBexConfigActivity.searchView.w(true);
        // Position 0 shows the picker and 1 the action list. Any other position hides both.
        sGPTeltaBexConfigActivity.appPicker.setVisibility(i2 == 0 ? 0 : 8);
        sGPTeltaBexConfigActivity.actionRecycler.setVisibility(i2 == 1 ? 0 : 8);
        sGPTeltaBexConfigActivity.noResultText.setVisibility(8);
    }
}
