/*
 * Runs one deferred step against an SGPSettingsActivity, chosen by action. Cases 0 and 1 call
 * PrivoRaUtils with the activity's context. Case 2 makes the main switch clickable again. Case 3
 * shows the hint guide and animates its arrow offset. Case 4 repaints the handle colour swatch.
 * Any other value calls applyOneHandDefaults.
 */
package app.settings.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.activity.DeferredUiTask;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;
import com.samsung.android.tornetra.settings.guide.SGPHelpGuideView;

import app.gesture.splitscreen.PrivoRaUtils;
import hint.HintPopupController;

/** Deferred settings-screen actions, selected by {@code action}. */
public final class SettingsDelayedAction implements Runnable {

    public final int action;
    public final SGPSettingsActivity activity;

    public SettingsDelayedAction(SGPSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                PrivoRaUtils.restartService2(activity.context);
                break;
            case 1:
                PrivoRaUtils.sendSettingActivityState(activity.context, true);
                break;
            case 2:
                View view = activity.mainSwitch;
                // mainSwitch may be null, in which case this step does nothing.
                if (view != null) {
                    view.setClickable(true);
                    break;
                }
                break;
            case 3:
                HintPopupController hintPopupController =
                        activity.helperTask;
                if (hintPopupController != null) {
                    hintPopupController.showGuide(true, false);
                    final SGPHelpGuideView sGPHelpGuideView = hintPopupController.guideView;
                    // Integer halves of dpi: with dpi 480, i is 240 and the offset animates from
                    // 48 (240 / 5) up to 240. Division truncates, so with dpi 3 both ends are 0
                    // and 1.
                    int i =
                            sGPHelpGuideView.mPrivoRaUtils.dpi / 2;
                    ValueAnimator valueAnimatorOfInt =
                            ValueAnimator.ofInt(i / 5, i);
                    valueAnimatorOfInt.setInterpolator(new DecelerateInterpolator());
                    valueAnimatorOfInt.setDuration(1000);
                    // Each frame moves the guide's arrow to the animated offset.
                    valueAnimatorOfInt.addUpdateListener(animation -> {
                        sGPHelpGuideView.mFixedOffset = (Integer) animation.getAnimatedValue();
                        sGPHelpGuideView.invalidate();
                    });
                    valueAnimatorOfInt.start();
                    // The follow-up task is posted with the same 1000 ms delay as the animation's
                    // duration, on the controller's own handler.
                    hintPopupController.handler.postDelayed(
                            new DeferredUiTask(23, hintPopupController),
                            1000L);
                }
                break;
            case 4:
                    // Builds the swatch from the colour at index 0 of handlerState and shows it in
                    // the color_view child of handlerColor.
                    int color = activity.handlerState.getColor(0);
                    GradientDrawable gradientDrawable = activity.settingsHelper.createHandleDrawable(color, true);
                    activity.handlerColor.findViewById(R.id.color_view).setBackground(gradientDrawable);
                break;
            default:
                // Any action outside 0 to 4 lands here.
                activity.settingsHelper.applyOneHandDefaults();
                break;
        }
    }
}
