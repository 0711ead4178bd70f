/*
 * Routes clicks from many views through one listener: the int mode chosen at construction picks
 * both the type the target is cast to and the action run. Many modes just finish a settings
 * activity. Mode 0 closes an open folder page or hides the TeltaBex window, mode 4 resets color
 * preferences for the chosen animation style, and mode 14 opens the routines tab. Mode 16 and the
 * default hand the click to a widget host view. A mode paired with a target of the wrong type
 * fails with ClassCastException at click time.
 */
package app.teltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;
import com.samsung.android.tornetra.settings.SGPAnimationStyleActivity;
import com.samsung.android.tornetra.settings.SGPGestureDetailActivity;
import com.samsung.android.tornetra.settings.SGPHideHandleConfigActivity;
import com.samsung.android.tornetra.settings.SGPRotationConfigActivity;
import com.samsung.android.tornetra.settings.SGPSettingsBaseActivity;
import com.samsung.android.tornetra.settings.SGPTaskSwicherConfigActivity;
import com.samsung.android.tornetra.settings.SGPCyneVikConfigActivity;
import com.samsung.android.tornetra.settings.teltabex.SGPTeltaBexSettingActivity;
import com.samsung.android.tornetra.settings.routine.SGPManualRoutineSettingActivity;
import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetChooserActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetPopupSettingActivity;


import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;
import app.ui.outline.GlanceAppWidgetHostView;
import app.widget2.AppWidgetContentView;
import tornetra.util.AppUtils;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Selects the case in onClick and must match the runtime type of target.
     */
    public final int mode;
    public final Object target;

    public DispatchClickListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {

            // With a folder page open, the first click closes the folder; otherwise the click
            // hides the whole window.
            case 0: {
                final TeltaBexWindow window = (TeltaBexWindow) target;
                SGPTeltaBexView container = window.containerView;
                if (window.pageLayout != null) {
                    ((RelativeLayout) container.findViewById(R.id.container)).removeView(window.pageLayout);
                    container.folderOpened = false;
                    RecyclerView recyclerView = container.masterContainer.findViewById(R.id.container_recycler_view);
                    // The recycler starts transparent at 1.5x scale, then animates back to full
                    // size and opacity over 200 ms, so it appears to zoom in as the folder closes.
                    recyclerView.setAlpha(0.0F);
                    recyclerView.setScaleX(1.5F);
                    recyclerView.setScaleY(1.5F);
                    recyclerView.setVisibility(View.VISIBLE);
                    ViewUtils.runAnimation(recyclerView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F), 200L);
                    // Clearing pageLayout makes the next click take the hide branch.
                    window.pageLayout = null;
                    window.hiddenAdapter = null;

                    TeltaBexDataManager dataManager = window.teltaBexConfig;
                    // Clears the data manager's folder before refreshing the apps config activity.
                    dataManager.folder = null;
                    dataManager.updateAppsConfigActivity();
                } else {
                    window.hideWindowAnim();
                }
                return;
            }

            // Target is the pager adapter; the window it holds is hidden with animation.
            case 1:
                ((TeltaBexPagerAdapter) target).window.hideWindowAnim();
                return;

            case 4: {
                SGPAnimationStyleActivity styleActivity = (SGPAnimationStyleActivity) target;
                // For curve_style, the fill color is written and the arrow color is picked by
                // whether that fill is light, so the arrow contrasts with it; the stroke color is
                // derived from the same fill.
                if ("curve_style".equals(styleActivity.animationStyle)) {
                    AppUtils.putPrefInt(styleActivity.context, "fluid_fill_color", -15066598);
                    AppUtils.putPrefInt(styleActivity.context, "fluid_arrow_color",
                            PrivoRaUtils.isLightColor(-15066598) ? -12303292 : -3355444);
                    AppUtils.putPrefInt(styleActivity.context, "fluid_stroke_color",
                            PrivoRaUtils.getStrokeColor(-15066598));
                }
                // For oneui_style, the arrow preferences are removed rather than overwritten, and
                // the size seek bar is set back to 50.
                if ("oneui_style".equals(styleActivity.animationStyle)) {
                    AppUtils.removePref(styleActivity.context, "arrow_fill_color");
                    AppUtils.removePref(styleActivity.context, "arrow_icon_color");
                    AppUtils.removePref(styleActivity.context, "arrow_icon_scale");
                    styleActivity.sizeSeekBar.setProgress(50);
                }
                // Runs for every style, so the color views reflect whatever was just written or
                // removed.
                styleActivity.updateColorViews();
                return;
            }

            // Inverts the switch's checked state.
            case 5:
                ((Switch) target).setChecked(!((Switch) target).isChecked());
                return;

            // This and the later finish-only modes close the target activity and do nothing else.
            case 6:
                ((SGPGestureDetailActivity) target).finish();
                return;

            case 7:
                ((SGPHideHandleConfigActivity) target).finish();
                return;

            case 8: {
                Activity activity = (SGPRotationConfigActivity) target;
                activity.finish();
                return;
            }

            case 9:
                ((SGPSettingsBaseActivity) target).finish();
                return;

            case 10:
                ((SGPTaskSwicherConfigActivity) target).finish();
                return;

            case 11:
                ((SGPCyneVikConfigActivity) target).finish();
                return;

            case 13:
                ((SGPTeltaBexSettingActivity) target).finish();
                return;

            case 14: {
                SGPManualRoutineSettingActivity activity2 = (SGPManualRoutineSettingActivity) target;
                Context context = activity2.activity;
                Intent intent = new Intent();
                intent.setAction("com.samsung.android.app.routines.action.LAUNCH_ROUTINE_TAB");
                intent.setPackage("com.samsung.android.app.routines");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the routines tab starts in its
                // own task.
                intent.addFlags(268435456);
                context.startActivity(intent);
                return;
            }

            case 15:
                ((SGPSeslWidgetChooserActivity) target).finish();
                return;

            case 16:
                // The clicked view is passed to applyContent along with the glance host view.
                GlanceAppWidgetHostView.applyContent((GlanceAppWidgetHostView) target, v);
                return;

            case 17:
                ((SGPGlanceWidgetChooserActivity) target).finish();
                return;

            case 18: {
                Activity activity1 = (SGPWidgetChooserActivity) target;
                activity1.finish();
                return;
            }

            case 19:
                ((SGPWidgetPopupSettingActivity) target).finish();
                return;

            // Every other mode falls through to the app widget content handler.
            default:
                AppWidgetContentView.onApplyContent((AppWidgetContentView) target, v);
                return;
        }
    }
}
