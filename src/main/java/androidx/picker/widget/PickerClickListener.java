/*
 * Handles a click on a function row's settings button by mapping the row's string key to a
 * configuration activity, launching it with the button's tag as the "action" extra, and recording
 * the key's position in the dialog's action values as the selected index. The listener carries
 * three untyped references plus an int that would pick the behaviour, but every type value reaches
 * the single default branch. After launching, the button is disabled and a DeferredUiTask holding
 * the button holder is posted to run 500 ms later.
 */
package androidx.picker.widget;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.emoji2.text.s_2;

import com.samsung.android.tornetra.settings.SGPHideHandleConfigActivity;
import com.samsung.android.tornetra.settings.SGPRotationConfigActivity;
import com.samsung.android.tornetra.settings.SGPTaskSwicherConfigActivity;
import com.samsung.android.tornetra.settings.SGPCyneVikConfigActivity;
import com.samsung.android.tornetra.settings.contextmenu.SGPContextMenuConfigActivity;
import com.samsung.android.tornetra.settings.teltabex.SGPTeltaBexSettingActivity;
import com.samsung.android.tornetra.settings.quicktools.SGPQuickToolsConfigActivity;
import com.samsung.android.tornetra.settings.softkey.SGPSoftkeyConfigActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetPopupSettingActivity;

import app.settings.ui.FunctionListAdapter;
import app.settings.ui.FunctionTypeDialog;

/**
 * Click listener of a function row's settings button: opens the function's settings screen.
 */
public final class PickerClickListener implements View.OnClickListener {
    /**
     * Holds the s_2 whose j field is read as the clicked ImageButton; that button is disabled and
     * the holder is handed to the delayed task.
     */
    public final Object extra;
    public final Object owner;
    public final Object payload;
    /**
     * onClick has only a default branch, so every value of type produces the same behaviour.
     */
    public final int type;

    /**
     * Expects a FunctionListAdapter, a String key and an s_2; wrong types throw
     * ClassCastException on click.
     */
    public PickerClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.owner = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            default:
                // These casts run on every click; owner also supplies the FunctionTypeDialog whose
                // context launches the activity and whose selection is updated.
                FunctionListAdapter adapter = (FunctionListAdapter) owner;
                String str = (String) payload;
                s_2 buttonHolder = (s_2) extra;
                FunctionTypeDialog functionTypeDialog = adapter.dialog;
                // Stays -1 when actionValues is null or lacks the key, so selectedIndex is set to
                // -1 in that case.
                int i3 = -1;
                Intent intent = null;
                switch (str) {
                    case "fast_action":
                        intent = new Intent(functionTypeDialog.context, SGPTeltaBexSettingActivity.class);
                        break;
                    case "show_softkey":
                        intent = new Intent(functionTypeDialog.context, SGPSoftkeyConfigActivity.class);
                        break;
                    case "task_switcher":
                        intent = new Intent(functionTypeDialog.context, SGPTaskSwicherConfigActivity.class);
                        break;
                    case "group_control_panel":
                        intent = new Intent(functionTypeDialog.context, SGPQuickToolsConfigActivity.class);
                        break;
                    case "handle_hide":
                        intent = new Intent(functionTypeDialog.context, SGPHideHandleConfigActivity.class);
                        break;
                    case "context_menu":
                        intent = new Intent(functionTypeDialog.context, SGPContextMenuConfigActivity.class);
                        break;
                    case "touch_assist":
                        intent = new Intent(functionTypeDialog.context, SGPCyneVikConfigActivity.class);
                        break;
                    // Both rotation keys open the same rotation configuration screen.
                    case "user_rotation":
                    case "user_rotation2":
                        intent = new Intent(functionTypeDialog.context, SGPRotationConfigActivity.class);
                        break;
                    case "widget_popup":
                        intent = new Intent(functionTypeDialog.context, SGPWidgetPopupSettingActivity.class);
                        break;
                }
                // An unmatched key leaves intent null, so the click launches nothing and changes
                // neither the selection nor the button.
                if (intent != null) {
                    // The button's tag must be a String, otherwise the cast throws before
                    // startActivity runs.
                    intent.putExtra("action", (String) ((ImageButton) buttonHolder.j).getTag());
                    functionTypeDialog.context.startActivity(intent);
                    CharSequence[] charSequenceArr = functionTypeDialog.actionValues;
                    if (charSequenceArr != null) {
                        // Scans from the end, so the last matching index wins: with actionValues
                        // {"a","fast_action","fast_action"} and key fast_action, the loop stops at
                        // index 2.
                        int length = charSequenceArr.length - 1;
                        while (true) {
                            if (length < 0) {
                                break;
                            } else if (functionTypeDialog.actionValues[length].equals(str)) {
                                i3 = length;
                                break;
                            } else {
                                length--;
                            }
                        }
                    }
                    functionTypeDialog.selectedIndex = i3;
                    ((ImageButton) buttonHolder.j).setEnabled(false);
                    // new Handler() binds to the calling thread's looper, the UI thread for a
                    // click, and the task receives the holder 500 ms later.
                    new Handler().postDelayed(new androidx.activity.DeferredUiTask(19, buttonHolder), 500);
                    return;
                }
                return;
        }
    }
}
