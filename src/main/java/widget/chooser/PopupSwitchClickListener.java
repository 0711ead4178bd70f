/*
 * Click handler for the popup settings screen. It logs the page-scroll switch state for any
 * non-null click, and it flips that switch when the support_page_scroll view is clicked.
 */
package widget.chooser;

import android.util.Log;
import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetPopupSettingActivity;

public final class PopupSwitchClickListener implements View.OnClickListener {
    public final SGPWidgetPopupSettingActivity activity;

    public PopupSwitchClickListener(final SGPWidgetPopupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (v != null) {
            final int viewId = v.getId();
            final int DEFAULT_VALUE = SGPWidgetPopupSettingActivity.DEFAULT_VALUE;
            Log.i("SGPWidgetPopupSettingActivity", "onClick() checked=" + activity.pageScrollSwitch.isChecked());
            // The log line runs before the flip, so it shows the old state; other view ids produce
            // only the log line.
            if (viewId == R.id.support_page_scroll) {
                final Switch pageScrollSwitch = activity.pageScrollSwitch;
                pageScrollSwitch.setChecked(!pageScrollSwitch.isChecked());
            }
        }
    }
}
