/*
 * Binds each action key of a FunctionTypeDialog into a radio-button row and handles taps on those
 * rows. getView labels the row, picks its text color, checks the radio that matches the dialog's
 * selectedAction, and shows a settings button for some keys. Each bound row carries its action key
 * as its tag, and onClick reads that tag to either start a follow-up chooser activity or store the
 * action, then dismisses the dialog. Where the choice is stored depends on the dialog's viewId:
 * -3, -2 or a gesture id.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.picker.widget.PickerClickListener;

import app.gesture.splitscreen.PrivoRaUtils;

import analytics.UiUtils;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPAppPickerGridActivity;
import com.samsung.android.tornetra.settings.SGPShortcutChooserActivity;
import com.samsung.android.tornetra.settings.routine.SGPManualRoutineSettingActivity;

import java.util.ArrayList;
import java.util.List;

import tornetra.util.AppUtils;

public final class FunctionListAdapter extends ArrayAdapter implements View.OnClickListener {
    public final int layoutRes = R.layout.settings_function_chooser_list_item;
    public final FunctionTypeDialog dialog;

    /**
     * The list passed here is the dialog's actions list, so getItem(i) and dialog.actions index
     * the same keys.
     */
    public FunctionListAdapter(FunctionTypeDialog swipeFunctionTypeDialog, Context context, ArrayList arrayList) {
        super(context, (int) R.layout.settings_function_chooser_list_item, (List) arrayList);
        this.dialog = swipeFunctionTypeDialog;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        // A recycled view is reused as is; otherwise the item layout is inflated without attaching
        // it to the parent, as adapters must.
        if (view == null) {
            view2 = LayoutInflater.from(getContext()).inflate(this.layoutRes, viewGroup, false);
        } else {
            view2 = view;
        }
        // Positions outside the actions list return the view unbound, with no tag or click
        // listener set.
        if (i >= 0) {
            FunctionTypeDialog functionTypeDialog = this.dialog;
            if (i < functionTypeDialog.actions.size()) {
                // A new holder is built on every call, even for a recycled view, so nothing is
                // cached between binds.
                androidx.emoji2.text.s_2 holder = new androidx.emoji2.text.s_2(5);
                holder.h = (RadioButton) view2.findViewById(com.samsung.android.ixsabex.R.id.radio);
                holder.i = (TextView) view2.findViewById(R.id.label);
                holder.j = (ImageButton) view2.findViewById(R.id.setting);
                String str = (String) getItem(i);
                String actionLabel = PrivoRaUtils.getActionLabel(functionTypeDialog.context, str);
                ((TextView) holder.i).setText(actionLabel);
                // Keys in this fixed set are tinted with the theme's colorPrimaryDark; all others
                // use the standard setting text color.
                int color = (str.equals("group_control_panel") || str.equals("task_switcher") || str.equals("touch_assist") || str.equals("handle_hide") || str.equals("context_menu") || str.equals("screen_free_move") || str.equals("fast_action") || str.equals("widget_popup") || str.equals("show_softkey") || str.equals("manual_routine") || str.equals("screen_magnifier")) ? UiUtils.getThemeColor(functionTypeDialog.context, android.R.attr.colorPrimaryDark) : functionTypeDialog.getResources().getColor(R.color.colorSettingTextColor);
                RadioButton radioButton = (RadioButton) holder.h;
                String selected = functionTypeDialog.selectedAction;
                String checkedAction = "none";
                // Scans actionValues from the end for selectedAction. A match leaves checkedAction
                // equal to selectedAction; no match, or a null selection, leaves "none", so the
                // "none" row is checked if the list has one. Example: "launch_app" present in the
                // list checks that row, while a null selection checks "none".
                if (!(selected == null || functionTypeDialog.actionValues == null)) {
                    int length = functionTypeDialog.actionValues.length - 1;
                    while (true) {
                        if (length < 0) {
                            break;
                        } else if (functionTypeDialog.actionValues[length].equals(selected)) {
                            checkedAction = (String) functionTypeDialog.actionValues[length];
                            break;
                        } else {
                            length--;
                        }
                    }
                }
                radioButton.setChecked(str.equals(checkedAction));
                // The settings button is offered for a fixed set of keys, and for user_rotation
                // keys only on tablets.
                boolean showSetting = str.equals("task_switcher") || str.equals("group_control_panel") || str.equals("touch_assist") || str.equals("handle_hide") || str.equals("context_menu") || str.equals("show_softkey") || str.equals("widget_popup") || str.equals("fast_action") || (PrivoRaUtils.isTablet() && str.startsWith("user_rotation"));
                // In the viewId -2 list every row uses the default text color and gets no settings
                // button.
                if (functionTypeDialog.viewId == -2) {
                    color = functionTypeDialog.getResources().getColor(R.color.colorSettingTextColor);
                    showSetting = false;
                }
                ((TextView) holder.i).setTextColor(color);
                ((ImageButton) holder.j).setVisibility(showSetting ? 0 : 8);
                if (showSetting) {
                    ((ImageButton) holder.j).setTag(str);
                    ((ImageButton) holder.j).setOnClickListener(new PickerClickListener(this, str, holder, 1));
                }
                // Setting the row's own click listener and tag here is what routes row taps to
                // onClick, because the dialog's list listener is null.
                view2.setOnClickListener(this);
                view2.setTag(str);
            }
        }
        return view2;
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getTag() != null) {
            Log.d("SGPSwipeFunctionTypeDialog", "onClick() tag=" + view.getTag());
            String str = (String) view.getTag();
            // context_menu is not part of the else chain below, so it shows the help dialog and is
            // then also stored like any plain action.
            if ("context_menu".equals(str)) {
                this.dialog.showContextMenuHelp();
            }
            // Shortcut, app, popup and routine keys open a chooser activity carrying the handle
            // index and view id instead of storing anything here.
            if ("launch_shortcut".equals(str)) {
                Intent intent = new Intent(this.dialog.context, SGPShortcutChooserActivity.class);
                intent.putExtra("HANDLE_INDEX", this.dialog.handleIndex);
                intent.putExtra("VIEW_ID", this.dialog.viewId);
                this.dialog.startActivity(intent);
            } else if ("launch_app".equals(str) || "launch_popup".equals(str)) {
                Intent intent2 = new Intent(getContext(), SGPAppPickerGridActivity.class);
                intent2.putExtra("HANDLE_INDEX", this.dialog.handleIndex);
                intent2.putExtra("ACTION_TYPE", str);
                intent2.putExtra("VIEW_ID", this.dialog.viewId);
                this.dialog.startActivity(intent2);
            } else if ("manual_routine".equals(str)) {
                Intent intent3 = new Intent(this.dialog.context, SGPManualRoutineSettingActivity.class);
                intent3.putExtra("HANDLE_INDEX", this.dialog.handleIndex);
                intent3.putExtra("VIEW_ID", this.dialog.viewId);
                this.dialog.startActivity(intent3);
            } else {
                FunctionTypeDialog functionTypeDialog = this.dialog;
                int i = functionTypeDialog.viewId;
                // viewId -3 appends the key and a semicolon to the stored list, e.g. "back;" plus
                // "home" gives "back;home;". viewId -2 overwrites a single value. Any other viewId
                // is a gesture id saved for the handle.
                if (i == -3) {
                    String string = AppUtils.getPrefString(functionTypeDialog.context, "floating_softkey_config", "");
                    String sb = string + str + ";";
                    AppUtils.putPrefString(functionTypeDialog.context, "floating_softkey_config", sb);
                } else if (i == -2) {
                    AppUtils.putPrefString(functionTypeDialog.context, "quick_tools_add_action", str);
                } else {
                    functionTypeDialog.configManager.setGestureAction(str, functionTypeDialog.handleIndex, i);
                }
            }
            // Every tagged click ends by dismissing the dialog, including after starting a chooser
            // activity.
            FunctionTypeDialog functionTypeDialog2 = this.dialog;
            functionTypeDialog2.dialog.dismiss();
        }
    }
}
