package app.teltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.picker.features.composable.ActionableComposableViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.view.ViewPagerAppBarView;
import com.google.android.material.chip.SeslExpandableContainer;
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

import java.util.ArrayList;

import app.gesture.controller.ViewUtils;
import app.appbar.AppBarTabListener;
import app.gesture.splitscreen.PrivoRaUtils;
import app.tabs.SubTabBar;
import app.tabs.TabClickListener;
import app.textfield.ClearTextDelegate;
import app.textfield.DropdownDelegate;
import app.textfield.PasswordToggleDelegate;
import app.ui.DispatchRunnable;
import app.ui.outline.GlanceAppWidgetHostView;
import app.widget2.AppWidgetContentView;
import tornetra.util.AppUtils;

/**
 * One click listener shared by many screens. Mode selects the action and fixes the runtime type of
 * target, so a mismatched pair throws ClassCastException.
 */
public final class DispatchClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DispatchClickListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {

            case 0: {
                final TeltaBexWindow window = (TeltaBexWindow) target;
                SGPTeltaBexView container = window.containerView;
                // An open folder page is closed back to the grid. The whole window is hidden only
                // when no folder page is open.
                if (window.pageLayout != null) {
                    ((RelativeLayout) container.findViewById(R.id.container)).removeView(window.pageLayout);
                    container.folderOpened = false;
                    RecyclerView recyclerView = container.masterContainer.findViewById(R.id.container_recycler_view);
                    // The grid starts transparent at 1.5x scale and animates to full size and
                    // opacity over 200 ms, so it zooms back in.
                    recyclerView.setAlpha(0.0F);
                    recyclerView.setScaleX(1.5F);
                    recyclerView.setScaleY(1.5F);
                    recyclerView.setVisibility(View.VISIBLE);
                    ViewUtils.runAnimation(recyclerView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F), 200L);
                    // Clearing these fields and the data manager's folder marks that no folder
                    // page is open, so the next click takes the hide branch.
                    window.pageLayout = null;
                    window.hiddenAdapter = null;

                    TeltaBexDataManager dataManager = window.teltaBexConfig;
                    dataManager.folder = null;
                    dataManager.updateAppsConfigActivity2();
                } else {
                    window.hideWindowAnim2();
                }
                return;
            }

            case 1:
                ((TeltaBexPagerAdapter) target).window.hideWindowAnim2();
                return;

            case 2:
                ((com.google.android.material.datepicker.p_2) target).M();
                throw null;

            case 3: {
                SeslExpandableContainer container = (SeslExpandableContainer) target;
                container.k = !container.k;
                container.a();
                container.post(new DispatchRunnable(container, 2));
                return;
            }

            case 4: {
                SGPAnimationStyleActivity styleActivity = (SGPAnimationStyleActivity) target;
                // Curve style gets a fixed fill color. The arrow color is picked from the fill's
                // lightness and the stroke is derived from the same fill, so the three stay
                // consistent.
                if ("curve_style".equals(styleActivity.currentStyle)) {
                    AppUtils.putSettingInt(styleActivity.context, "fluid_fill_color", -15066598);
                    AppUtils.putSettingInt(styleActivity.context, "fluid_arrow_color",
                            PrivoRaUtils.isLightColor(-15066598) ? -12303292 : -3355444);
                    AppUtils.putSettingInt(styleActivity.context, "fluid_stroke_color",
                            PrivoRaUtils.getStrokeColor(-15066598));
                }
                // One UI style drops its custom arrow settings and puts the scale slider back at
                // 50.
                if ("oneui_style".equals(styleActivity.currentStyle)) {
                    AppUtils.removeSetting(styleActivity.context, "arrow_fill_color");
                    AppUtils.removeSetting(styleActivity.context, "arrow_icon_color");
                    AppUtils.removeSetting(styleActivity.context, "arrow_icon_scale");
                    styleActivity.scaleSeekBar.setProgress(50);
                }
                // The preview is redrawn for both styles and for any other value of currentStyle.
                styleActivity.updatePreview();
                return;
            }

            case 5:
                ((Switch) target).setChecked(!((Switch) target).isChecked());
                return;

            // Modes 6 to 11, 13, 15 and 17 to 19 only finish the given activity.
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

            case 12:
                ActionableComposableViewHolder.a((ActionableComposableViewHolder) target, v);
                return;

            case 13:
                ((SGPTeltaBexSettingActivity) target).finish();
                return;

            case 14: {
                SGPManualRoutineSettingActivity activity2 = (SGPManualRoutineSettingActivity) target;
                Context context = activity2.activity;
                Intent intent = new Intent();
                // Naming the package means only the routines app can take this action.
                // startActivity throws ActivityNotFoundException if no activity there matches.
                intent.setAction("com.samsung.android.app.routines.action.LAUNCH_ROUTINE_TAB");
                intent.setPackage("com.samsung.android.app.routines");
                intent.addFlags(268435456);
                context.startActivity(intent);
                return;
            }

            case 15:
                ((SGPSeslWidgetChooserActivity) target).finish();
                return;

            case 16:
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

            case 20: {
                SubTabBar tabBar = (SubTabBar) target;
                TabClickListener listener = tabBar.listener;
                // Without a listener the click is ignored. The clicked view's position in tabViews
                // picks the page; a view not in the list gives -1.
                if (listener != null) {
                    ArrayList tabViews = tabBar.tabViews;
                    int indexOf = tabViews.indexOf(v);
                    ViewPager2 viewpager = ((ViewPagerAppBarView) ((AppBarTabListener) listener).host).getViewpager();
                    if (viewpager != null) {
                        viewpager.c(indexOf, true);
                    }
                }
                return;
            }

            case 21: {
                ClearTextDelegate holder = (ClearTextDelegate) target;
                EditText editText = holder.editText;
                // With no edit text nothing changes and the state is not updated. When getText
                // returns null, updateState still runs.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    holder.updateState();
                }
                return;
            }

            case 22:
                ((DropdownDelegate) target).toggleDropdown();
                return;

            case 23: {
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) target;
                TextView textView = delegate.textView;
                if (textView != null) {
                    // The selection end is read before the transformation method is swapped and
                    // restored afterwards, so the cursor stays in place. A negative value skips
                    // the restore.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView current = delegate.textView;
                    // Masked text switches to plain text; any other method, including none,
                    // switches to masking.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        delegate.textView.setTransformationMethod(null);
                    } else {
                        delegate.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.textView.setSelection(selectionEnd);
                    }
                    delegate.updateState();
                }
                return;
            }

            // Every mode above 23 falls through to the app widget content handler.
            default:
                AppWidgetContentView.onApplyContent((AppWidgetContentView) target, v);
                return;
        }
    }
}
