/*
 * Click handler for the more-settings rows. Most rows just flip their switch, so tapping anywhere
 * on the row acts like tapping it. The arrow animation and hide-app rows lock clicks for 500 ms
 * through ClickableResetRunnable and open another screen. Null views and ids without a case are
 * ignored.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPAnimationStyleActivity;
import com.samsung.android.tornetra.settings.SGPAppPickerListActivity;
import com.samsung.android.tornetra.settings.SGPMoreSettingActivity;

import tornetra.util.AppUtils;

public final class MoreSettingClickListener implements View.OnClickListener {
    public final SGPMoreSettingActivity activity;

    public MoreSettingClickListener(SGPMoreSettingActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // The "adjsut" row flips the adjust position switch.
                case R.id.adjsut:
                    Switch adjustPositionSwitch = this.activity.adjustPositionSwitch;
                    adjustPositionSwitch.setChecked(!this.activity.adjustPositionSwitch.isChecked());
                    return;
                case R.id.arrow_animation:
                    // Clicks come back after 500 ms through ClickableResetRunnable mode 2, so a
                    // double tap can't open the style screen twice.
                    view.setClickable(false);
                    new Handler().postDelayed(new ClickableResetRunnable(view, 2), 500);
                    // "use_arrow_animation" counts as 1 when unset. A stored 0 turns the switch on
                    // and stays on this screen. Any other value, e.g. 1, opens the animation style
                    // screen.
                    if (AppUtils.getPrefInt(this.activity.context, "use_arrow_animation", 1) == 0) {
                        this.activity.arrowAnimationSwitch.setChecked(true);
                        return;
                    } else {
                        this.activity.startActivity(new Intent(this.activity.context, SGPAnimationStyleActivity.class));
                        return;
                    }
                case R.id.hide_app:
                    // Locked for 500 ms through mode 1, for the same double-tap reason as the
                    // arrow row.
                    view.setClickable(false);
                    new Handler().postDelayed(new ClickableResetRunnable(view, 1), 500);
                    Intent intent = new Intent(this.activity.context, SGPAppPickerListActivity.class);
                    // "app_exception" makes the list picker edit the hidden app list.
                    intent.putExtra("ACTION_TYPE", "app_exception");
                    this.activity.startActivity(intent);
                    return;
                case R.id.hide_handler_coverscreen:
                    // The remaining rows each flip their own switch by reading and setting the
                    // same field.
                    Switch coverScreenHide_SW = this.activity.coverScreenHideSwitch;
                    coverScreenHide_SW.setChecked(!this.activity.coverScreenHideSwitch.isChecked());
                    return;
                case R.id.hide_handler_homescreen:
                    Switch homeScreenHide_SW = this.activity.homeScreenHideSwitch;
                    homeScreenHide_SW.setChecked(!this.activity.homeScreenHideSwitch.isChecked());
                    return;
                case R.id.hide_handler_lockscreen:
                    Switch lockScreenHide_SW = this.activity.lockScreenHideSwitch;
                    lockScreenHide_SW.setChecked(!this.activity.lockScreenHideSwitch.isChecked());
                    return;
                case R.id.hide_handler_quickpanel:
                    Switch quickPanelHide_SW = this.activity.quickPanelHideSwitch;
                    quickPanelHide_SW.setChecked(!this.activity.quickPanelHideSwitch.isChecked());
                    return;
                case R.id.landscape:
                    Switch landscapeSwitch = this.activity.landscapeSwitch;
                    landscapeSwitch.setChecked(!this.activity.landscapeSwitch.isChecked());
                    return;
                case R.id.use_spen:
                    Switch useSPenSwitch_SW = this.activity.spenGestureSwitch;
                    useSPenSwitch_SW.setChecked(!this.activity.spenGestureSwitch.isChecked());
                    return;
                case R.id.use_system_gesture:
                    Switch useSystemGestureSwitch_SW = this.activity.systemGestureSwitch;
                    useSystemGestureSwitch_SW.setChecked(!this.activity.systemGestureSwitch.isChecked());
                    return;
            }
        }
    }
}
