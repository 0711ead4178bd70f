/*
 * A dialog fragment that lists the gesture actions allowed for one slot and records which one is
 * current. onCreate filters the action arrays by viewId into actions and actionValues and, for
 * gesture ids above zero, reads the handler's stored action and maps it to a list key in
 * selectedAction. onCreateDialog turns selectedAction into selectedIndex and hands the list to a
 * FunctionListAdapter, whose row clicks store the choice and dismiss the dialog field. init must
 * run before onCreate on a fresh instance, because onCreate reads viewId; a restored instance gets
 * both values back from saved state.
 */
package app.settings.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.HandlerData;
import app.gesture.splitscreen.HandlerManager;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.contextmenu.ContextMenuDialogClickListener;
import com.samsung.android.tornetra.settings.contextmenu.ContextMenuItemSelectedListener;

import java.util.ArrayList;

import tornetra.util.AppUtils;
import com.samsung.android.sem.SemHidden;

public class FunctionTypeDialog extends DialogFragment {
    /**
     * Action keys shown in the list, in the same order as actionValues.
     */
    public ArrayList actions;
    public FunctionListAdapter adapter;
    public CharSequence[] actionValues;
    /**
     * Row index the key listener clicks; reset to -1 each time the dialog is built.
     */
    public int checkedIndex;
    /**
     * Shared HandlerManager instance holding the handlers and their gesture actions; helper is a
     * separate instance used only for the task group lookup.
     */
    public HandlerManager configManager;
    public Context context;
    public AlertDialog dialog;
    public HandlerManager helper;
    public int handleIndex;
    /**
     * List key of the slot's current action; stays null unless viewId is above zero.
     */
    public String selectedAction;
    public int selectedIndex;
    public PrivoRaUtils utils;
    /**
     * Above zero it is a gesture view id; -2 and -3 select the other two list modes handled
     * throughout.
     */
    public int viewId;

    public FunctionTypeDialog() {
    }

    /**
     * The int argument is ignored. handleIndex and viewId come from init or from saved state.
     */
    public FunctionTypeDialog(int i) {
    }

    public final void init(int viewId, int handleIndex) {
        this.handleIndex = handleIndex;
        this.viewId = viewId;
        Log.d("SGPSwipeFunctionTypeDialog", "init() mHandleIdx=" + this.handleIndex + ", mViewId=" + this.viewId);
    }

    /**
     * Builds the help message from the context menu's stored component names and shows it in its
     * own alert.
     */
    public final void showContextMenuHelp() {
        String string = getString(R.string.context_menu_help);
        Context context2 = this.context;
        ContextMenuDataManager contextMenuDataManager = ContextMenuDataManager.instance;
        // The shared data manager is given a context and loads its preferences only the first time
        // it is used.
        if (contextMenuDataManager.context == null) {
            contextMenuDataManager.context = context2;
            contextMenuDataManager.loadPreference();
        }
        ArrayList componentNames = contextMenuDataManager.getComponentNames();
        if (componentNames.size() > 0) {
            string = ViewUtils.concat(string, "\n");
            int size = componentNames.size();
            int count = 0;
            int index = 0;
            // List at most five entries, then an ellipsis
            while (index < size) {
                String str = (String) componentNames.get(index);
                index++;
                // Empty names, and names with no label, are skipped without counting toward the
                // limit.
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                String activityLabel = PrivoRaUtils.getActivityLabel(this.context, str);
                // Components of this app are shown under the general action label rather than
                // their own activity label.
                if (str.contains(this.context.getPackageName())) {
                    activityLabel = this.context.getString(R.string.settings_context_menu_general_action);
                }
                if (TextUtils.isEmpty(activityLabel)) {
                    continue;
                }
                string = string + "\n - " + activityLabel;
                // The ellipsis is written as soon as the fifth label is added, even when no names
                // remain after it.
                if (++count >= 5) {
                    string = ViewUtils.concat(string, "\n...");
                    break;
                }
            }
        }
        int themeRes = this.utils.isDarkMode() ? 4 : 5;
        AlertDialog create = new AlertDialog.Builder(this.context, themeRes).setTitle((int) R.string.s_context_menu).setMessage(string).setPositiveButton(17039370, new ContextMenuDialogClickListener(2, this)).create();
        if (PrivoRaUtils.isApi36OrLater()) {
            SemHidden.semSetBackgroundBlurEnabled(create, false);
        }
        create.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("SGPSwipeFunctionTypeDialog", "onCreate() savedInstanceState=" + bundle);
        // The two arrays are read in parallel by index, so the values array must be at least as
        // long as the display names.
        String[] actionDisplayNames = getResources().getStringArray(R.array.gesture_action_type_arr);
        String[] actionNames = getResources().getStringArray(R.array.gesture_action_type_arr_values);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        this.context = getContext();
        this.utils = PrivoRaUtils.instance;
        this.actions = new ArrayList();
        this.configManager = HandlerManager.instance;
        this.helper = new HandlerManager(this.context);
        // When restored, saved state takes the place of init for handleIndex and viewId.
        if (bundle != null) {
            int savedHandleIndex = bundle.getInt("SAVED_HANDLE_INEXT");
            int savedViewId = bundle.getInt("SAVED_VIEW_ID");
            Log.d("SGPSwipeFunctionTypeDialog", "onCreate() handeIndex=" + savedHandleIndex + ", viewId=" + savedViewId);
            init(savedViewId, savedHandleIndex);
        }
        // Filters by viewId: gesture slots drop most quick_ actions; -3 keeps only keys with a key
        // icon whose text is not already found in the stored softkey string; -2 keeps keys with an
        // action icon that are neither none, group_control_panel, nor already in that group's
        // items. Every other viewId adds each key that passes the earlier filters.
        for (int length = 0; length < actionDisplayNames.length; length++) {
            String str2 = actionNames[length];
            if (TextUtils.isEmpty(str2) || !this.utils.isActionVisible(str2)) {
                continue;
            }
            if (this.viewId > 0 && str2.startsWith("quick_") && !str2.equals("quick_rotation") && !str2.equals("quick_gametools")) {
                continue;
            }
            // Example: with "back;" stored, the back key is left out, so a key can be added to the
            // softkey list only once.
            if (this.viewId == -3 && (PrivoRaUtils.getKeyIconRes(str2) < 0 || AppUtils.getPrefString(this.context, "floating_softkey_config", "").contains(str2))) {
                continue;
            }
            if (this.viewId == -2) {
                if (this.utils.getActionIcon(str2) >= 0 && !"group_control_panel".equals(str2) && !"none".equals(str2)) {
                    ArrayList arrayList3 = this.helper.findTaskGroup("group_control_panel").items;
                    if (arrayList3 == null || !arrayList3.contains(str2)) {
                        arrayList.add(actionDisplayNames[length]);
                        arrayList2.add(str2);
                        this.actions.add(str2);
                    }
                }
            } else {
                arrayList.add(actionDisplayNames[length]);
                arrayList2.add(str2);
                this.actions.add(str2);
            }
        }
        this.actionValues = (CharSequence[]) arrayList2.toArray(new CharSequence[arrayList2.size()]);
        int viewId2 = this.viewId;
        // Only gesture slots look up a current action; it defaults to "none" when the handle index
        // is beyond the handler list or its entry is null.
        if (viewId2 > 0) {
            HandlerManager handlerManager2 = this.configManager;
            int i = this.handleIndex;
            ArrayList arrayList4 = handlerManager2.handlers;
            String str3 = "none";
            if (!(arrayList4 == null || i >= arrayList4.size())) {
                HandlerData handlerData = (HandlerData) handlerManager2.handlers.get(i);
                if (handlerData != null) {
                    ArrayList arrayList5 = handlerData.actions;
                    // Each gesture id reads a fixed position in the handler's action list: short
                    // horizontal 0, short up 1, short down 2, long horizontal 3, long up 4, long
                    // down 5.
                    switch (viewId2) {
                        case R.id.gesture_long_down:
                            str3 = (String) arrayList5.get(5);
                            break;
                        case R.id.gesture_long_horizontal:
                            str3 = (String) arrayList5.get(3);
                            break;
                        case R.id.gesture_long_up:
                            str3 = (String) arrayList5.get(4);
                            break;
                        case R.id.gesture_short_down:
                            str3 = (String) arrayList5.get(2);
                            break;
                        case R.id.gesture_short_horizontal:
                            str3 = (String) arrayList5.get(0);
                            break;
                        case R.id.gesture_short_up:
                            str3 = (String) arrayList5.get(1);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Stored values are mapped to list keys: a shortcutid prefix becomes launch_shortcut,
            // a manual_routine prefix becomes manual_routine, a popup: prefix becomes
            // launch_popup, and any other value containing a dot becomes launch_app, e.g. a
            // component name such as "a.b/.Main". Plain keys stay as they are.
            this.selectedAction = str3;
            if (str3.startsWith("shortcutid")) {
                this.selectedAction = "launch_shortcut";
                return;
            }
            if (this.selectedAction.startsWith("manual_routine")) {
                this.selectedAction = "manual_routine";
                return;
            }
            if (this.selectedAction.startsWith("popup:")) {
                this.selectedAction = "launch_popup";
            } else if (this.selectedAction.contains(".")) {
                this.selectedAction = "launch_app";
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder title = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.handler_swipe_function_type_title));
        title.setPositiveButton((CharSequence) null, (DialogInterface.OnClickListener) null);
        Log.d("SGPSwipeFunctionTypeDialog", "onCreateDialog() savedInstanceState=" + bundle);
        String str = this.selectedAction;
        int i = -1;
        // Searches actionValues from the end; selectedIndex stays -1 when selectedAction is null
        // or not in the list, as in the -2 and -3 modes.
        if (!(str == null || this.actionValues == null)) {
            int length = this.actionValues.length - 1;
            while (true) {
                if (length < 0) {
                    break;
                } else if (this.actionValues[length].equals(str)) {
                    i = length;
                    break;
                } else {
                    length--;
                }
            }
        }
        this.selectedIndex = i;
        this.adapter = new FunctionListAdapter(this, this.context, this.actions);
        // No list listener is passed; clicks reach FunctionListAdapter.onClick through listeners
        // set on each row view.
        title.setAdapter(this.adapter, (DialogInterface.OnClickListener) null);
        this.checkedIndex = -1;
        title.setOnItemSelectedListener(new ContextMenuItemSelectedListener(1, this));
        title.setOnKeyListener(new SwipeDialogKeyListener(this));
        // Kept in the dialog field so the adapter can dismiss it after a choice.
        this.dialog = title.create();
        if (PrivoRaUtils.isApi36OrLater()) {
            SemHidden.semSetBackgroundBlurEnabled(this.dialog, false);
        }
        return this.dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Log.d("SGPSwipeFunctionTypeDialog", "onDismiss()");
    }

    @Override
    public final void onResume() {
        super.onResume();
        StringBuilder sb = new StringBuilder("onResume() idx=");
        sb.append(this.selectedIndex);
        Log.d("SGPSwipeFunctionTypeDialog", sb.toString());
        // Moves the list selection to one row before selectedIndex, e.g. index 4 selects row 3.
        if (this.dialog != null && this.dialog.getListView() != null) {
            this.dialog.getListView().setSelection(this.selectedIndex - 1);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.d("SGPSwipeFunctionTypeDialog", "onSaveInstanceState() mHandleIdx=" + this.handleIndex);
        // These keys must match the ones read in onCreate, which restores handleIndex and viewId
        // from them.
        bundle.putInt("SAVED_HANDLE_INEXT", this.handleIndex);
        bundle.putInt("SAVED_VIEW_ID", this.viewId);
        bundle.putString("SAVED_ACTION_NAME", this.selectedAction);
    }
}
