/*
 * One change listener class serves four settings screens, with type choosing which one the held
 * activity is. Each branch maps the checked radio id to a value, stores it on the activity and
 * saves it to preferences; the animation style branch also refreshes the screen and restarts the
 * service. The type must match the activity's class, since each branch casts to it.
 */
package app.settings.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.RadioGroup;

import app.gesture.splitscreen.PrivoRaUtils;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPAnimationStyleActivity;
import com.samsung.android.tornetra.settings.SGPHideHandleConfigActivity;
import com.samsung.android.tornetra.settings.SGPTaskSwicherConfigActivity;
import com.samsung.android.tornetra.settings.teltabex.SGPTeltaBexSettingActivity;

import tornetra.util.AppUtils;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final Activity activity;

    /**
     * 0 is animation style, 1 hide handle duration, 2 task switcher count; any other value is the
     * column count screen.
     */
    public final int type;

    public RadioCheckListener(Activity activity2, int i) {
        this.type = i;
        this.activity = activity2;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.type) {
            case 0:
                SGPAnimationStyleActivity sGPAnimationStyleActivity = (SGPAnimationStyleActivity) this.activity;
                // An unmatched id leaves the current style unchanged, and that unchanged value is
                // still saved.
                switch (i) {
                    case R.id.radio_arrow1:
                        sGPAnimationStyleActivity.animationStyle = "small_arrow";
                        break;
                    case R.id.radio_arrow2:
                        sGPAnimationStyleActivity.animationStyle = "big_arrow";
                        break;
                    case R.id.radio_arrow3:
                        sGPAnimationStyleActivity.animationStyle = "oneui_style";
                        break;
                    case R.id.radio_curve:
                        sGPAnimationStyleActivity.animationStyle = "curve_style";
                        break;
                }
                Log.d("SGPAnimationStyleActivity", "onCheckedChanged() mCurrStyle=" + sGPAnimationStyleActivity.animationStyle + ", checkedId=" + i);
                sGPAnimationStyleActivity.updateVisibility();
                sGPAnimationStyleActivity.updateColorViews();
                // Saving comes before the restart, so any read of arrow_animation_style during the
                // restart sees the new value.
                AppUtils.putPrefString(sGPAnimationStyleActivity.context, "arrow_animation_style", sGPAnimationStyleActivity.animationStyle);
                PrivoRaUtils.restartService2(sGPAnimationStyleActivity.context);
                return;
            case 1:
                SGPHideHandleConfigActivity hideHandleConfigActivity = (SGPHideHandleConfigActivity) this.activity;
                // The same radio ids mean different values here and in the column count branch:
                // radio_2 gives a duration of 3 here but a column count of 2 there.
                switch (i) {
                    case R.id.radio_2:
                        hideHandleConfigActivity.duration = 3;
                        break;
                    case R.id.radio_3:
                        hideHandleConfigActivity.duration = 5;
                        break;
                    case R.id.radio_4:
                        hideHandleConfigActivity.duration = 15;
                        break;
                    case R.id.radio_5:
                        hideHandleConfigActivity.duration = 60;
                        break;
                    case R.id.radio_6:
                        hideHandleConfigActivity.duration = 600;
                        break;
                }
                int i2 = SGPHideHandleConfigActivity.DEFAULT_STATE;
                Log.d("SGPHideHandleConfigActivity", "onCheckedChanged() mHideTime=" + hideHandleConfigActivity.duration);
                // The duration is saved as the raw number chosen, from 3 up to 600; no unit
                // conversion happens here.
                AppUtils.putPrefInt(hideHandleConfigActivity.appContext, "hide_handle_duration", hideHandleConfigActivity.duration);
                return;
            case 2:
                SGPTaskSwicherConfigActivity taskSwicherConfigActivity = (SGPTaskSwicherConfigActivity) this.activity;
                // Ids 10 to 13 are matched first and 8 and 9 in the nested default, so counts 8
                // through 13 are all reachable; any other id keeps the previous count.
                switch (i) {
                    case R.id.radio_10:
                        taskSwicherConfigActivity.maxCount = 10;
                        break;
                    case R.id.radio_11:
                        taskSwicherConfigActivity.maxCount = 11;
                        break;
                    case R.id.radio_12:
                        taskSwicherConfigActivity.maxCount = 12;
                        break;
                    case R.id.radio_13:
                        taskSwicherConfigActivity.maxCount = 13;
                        break;
                    default:
                        switch (i) {
                            case R.id.radio_8:
                                taskSwicherConfigActivity.maxCount = 8;
                                break;
                            case R.id.radio_9:
                                taskSwicherConfigActivity.maxCount = 9;
                                break;
                        }
                }
                int i3 = SGPTaskSwicherConfigActivity.DEFAULT_VALUE;
                Log.d("SGPTaskSwicherConfigActivity", "onCheckedChanged() mCurrCount=" + taskSwicherConfigActivity.maxCount);
                // The count is saved even when the id matched none of the cases.
                AppUtils.putPrefInt(taskSwicherConfigActivity.context, "task_switcher_max_count", taskSwicherConfigActivity.maxCount);
                return;
            default:
                SGPTeltaBexSettingActivity sGPTeltaBexSettingActivity = (SGPTeltaBexSettingActivity) this.activity;
                // Only counts 2, 3 and 4 are offered; the value is saved through the application
                // context under fast_action_column_count.
                switch (i) {
                    case R.id.radio_2:
                        sGPTeltaBexSettingActivity.columnCount = 2;
                        break;
                    case R.id.radio_3:
                        sGPTeltaBexSettingActivity.columnCount = 3;
                        break;
                    case R.id.radio_4:
                        sGPTeltaBexSettingActivity.columnCount = 4;
                        break;
                }
                int i4 = SGPTeltaBexSettingActivity.DEFAULT_INDEX;
                Log.i("SGPTeltaBexSettingActivity", "onCheckedChanged() mColumnCount=" + sGPTeltaBexSettingActivity.columnCount);
                AppUtils.putPrefInt(sGPTeltaBexSettingActivity.getApplicationContext(), "fast_action_column_count", sGPTeltaBexSettingActivity.columnCount);
                return;
        }
    }
}
