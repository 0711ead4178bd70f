/*
 * Edits the context menu actions stored for one component, passed as the componentName extra.
 * onCreate parses the extra, sets the title and adds a ContextMenuListFragment to show the list.
 * onPostResume wires the add button and gives the fragment's adapter the DelegateAdapter. The add
 * button opens an empty action dialog, while showModifyDialog opens the same layout filled from a
 * stored ContextMenuItem; OK in each goes to a listener that receives this activity. The dialog
 * views are kept in fields, so those fields always point at the views of the latest dialog.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.ui.RoundButtonView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.ContextMenuItem;
import app.gesture.splitscreen.PrivoRaUtils;
import app.teltabex.DelegateAdapter;

public class SGPContextMenuDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public ComponentName componentName;
    public ContextMenuListFragment listEditorFragment;
    public PrivoRaUtils settingsHelper;

    /**
     * Built with 12 and this activity. onPostResume installs it as the fragment adapter's
     * dragHelper.
     */
    public final DelegateAdapter actionListener = new DelegateAdapter(12, this);
    /**
     * Shared by both dialogs as the first input filter on the name field, ahead of the length
     * limit.
     */
    public final ForbiddenCharacterFilter nameFilter = new ForbiddenCharacterFilter();
    public AppCompatSpinner modKeySpinner;
    public AppCompatSpinner normalKeySpinner;
    public AppCompatEditText functionNameEdit;
    public SwitchCompat closeSwitch;
    public ArrayList<String> normalKeyNames;
    /**
     * Loaded in onCreate alongside normalKeyNames. showModifyDialog maps a stored keyCode to a
     * spinner row by its index here, so this array must follow the row order of normal_key_array.
     */
    public int[] normalKeyCodes;
    public ContextMenuDataManager appStore;
    public Context appContext;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Resolves the theme's textAppearance attribute through the dialog's context and applies it to
     * the help text. This happens only when the view has that text and the attribute resolves to a
     * resource; otherwise the text keeps its layout style.
     */
    public static void applyHelpTextStyle(AlertDialog dialog, View dialogView) {
        TextView textView = dialogView.findViewById(R.id.dialog_help_text);
        TypedValue outValue = new TypedValue();
        if (textView != null && dialog.getContext().getTheme().resolveAttribute(android.R.attr.textAppearance, outValue, true)) {
            if (outValue.resourceId != 0) {
                textView.setTextAppearance(outValue.resourceId);
            }
        }
    }

    /**
     * The check runs after super.onBackPressed. A toast therefore appears as the screen closes
     * whenever the component is left with exactly one action.
     */
    @Override
    public final void onBackPressed() {
        Log.d("SGPContextMenuDetailActivity", "onBackPressed()");
        super.onBackPressed();
        ArrayList entries = appStore.findEntryItems(componentName);
        if (entries != null && entries.size() == 1) {
            settingsHelper.showToastResource(R.string.context_menu_only_one_action_help, false, true);
        }
    }

    public void onClick(View v) {
        if (v.getId() != R.id.add_button) {
            return;
        }

        ArrayList entries = appStore.findEntryItems(componentName);
        // Adding stops once this component holds 50 actions. A null result passes the check and
        // the dialog opens.
        if (entries != null && entries.size() == 50) {
            settingsHelper.showToastResource(R.string.quick_tools_settings_max_msg, false, true);
            return;
        }

        Log.i("SGPContextMenuDetailActivity",
            "showAddActionDialog()");
        // The dialog theme value follows dark mode, as the activity theme does in onCreate.
        int mode = this.settingsHelper.isDarkMode() ? 4 : 5;
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.context_menu_action_add_dialog, null);
        functionNameEdit = view.findViewById(R.id.function_name);
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        // Forbidden characters are filtered first, then the name is capped at 20 characters.
        functionNameEdit.setFilters(new InputFilter[]{nameFilter, lengthFilter});

        modKeySpinner = view.findViewById(R.id.mod_key_spinner);
        ArrayAdapter adapter1 = ArrayAdapter.createFromResource(this, R.array.mod_key_array, 17367048);
        adapter1.setDropDownViewResource(17367049);
        modKeySpinner.setAdapter(adapter1);

        normalKeySpinner = view.findViewById(R.id.normal_key_spinner);
        ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this, R.array.normal_key_array, 17367048);
        adapter2.setDropDownViewResource(17367049);
        normalKeySpinner.setAdapter(adapter2);
        normalKeySpinner.setOnItemSelectedListener(normalKeySelectedListener);

        closeSwitch = view.findViewById(R.id.close_switch);
        // New actions start with the switch off; the modify dialog shows the stored enabled value
        // instead.
        closeSwitch.setChecked(false);

        // OK goes to ContextMenuDialogClickListener with DEFAULT_VALUE and this activity. Cancel
        // has no listener and only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this, mode).setTitle(R.string.s_context_menu).setView(view).setPositiveButton(17039370, new ContextMenuDialogClickListener(DEFAULT_VALUE, this)).setNegativeButton(17039360, null).create();
        // Called between create and show, so the help text is styled before it is first drawn.
        applyHelpTextStyle(alertDialog, view);
        alertDialog.show();
    }

    /**
     * Opens the action dialog filled with the stored values of the named action; OK hands the
     * edited values to ContextMenuModifyClickListener.
     */
    public final void showModifyDialog(String name) {
        Log.i("SGPContextMenuDetailActivity", "showModifyActionDialog() name=" + name);
        ContextMenuItem item = null;
        ArrayList entries = appStore.findEntryItems(componentName);
        // Picks the first stored item whose label equals name. With no match, the method returns
        // without opening a dialog.
        for (Object entry : entries) {
            if (name.equals(((ContextMenuItem) entry).label)) {
                item = (ContextMenuItem) entry;
                break;
            }
        }
        if (item == null) {
            return;
        }
        int mode = this.settingsHelper.isDarkMode() ? 4 : 5;
        View view = getLayoutInflater().inflate(R.layout.context_menu_action_add_dialog, null);
        functionNameEdit = view.findViewById(R.id.function_name);
        functionNameEdit.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(20)});

        modKeySpinner = view.findViewById(R.id.mod_key_spinner);
        ArrayAdapter adapter1 = ArrayAdapter.createFromResource(this, R.array.mod_key_array, 17367048);
        adapter1.setDropDownViewResource(17367049);
        modKeySpinner.setAdapter(adapter1);

        normalKeySpinner = view.findViewById(R.id.normal_key_spinner);
        ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this, R.array.normal_key_array, 17367048);
        adapter2.setDropDownViewResource(17367049);
        normalKeySpinner.setAdapter(adapter2);
        // Unlike the add dialog, the key spinner gets no selection listener, so the stored name and
        // modifier are kept when the dialog opens.
        for (int i = 0; i < normalKeyCodes.length; i++) {
            // When no code matches, the spinner keeps its initial row.
            if (normalKeyCodes[i] == item.keyCode) {
                normalKeySpinner.setSelection(i);
                break;
            }
        }
        // The modifier entry is the one naming exactly the stored Ctrl, Alt and Shift keys.
        for (int i = 0; i < adapter1.getCount(); i++) {
            // For example, a stored Ctrl+Shift matches an entry containing "Ctrl" and "Shift" but
            // not "Alt". The first such entry wins.
            String mod = adapter1.getItem(i).toString();
            if (mod.contains("Ctrl") == item.hasCtrl() && mod.contains("Alt") == item.hasAlt() && mod.contains("Shift") == item.hasShift()) {
                modKeySpinner.setSelection(i);
                break;
            }
        }
        // The original name is also handed to ContextMenuModifyClickListener, so the listener
        // still has the pre-edit name if the field is changed.
        functionNameEdit.setText(name);

        closeSwitch = view.findViewById(R.id.close_switch);
        closeSwitch.setChecked(item.enabled);

        AlertDialog alertDialog = new AlertDialog.Builder(this, mode).setTitle(R.string.s_context_menu).setView(view).setPositiveButton(17039370, new ContextMenuModifyClickListener(this, name)).setNegativeButton(17039360, null).create();
        applyHelpTextStyle(alertDialog, view);
        alertDialog.show();
    }

    /**
     * With a missing or empty componentName extra, the activity finishes without setting the
     * title, the fragment or the key arrays.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settingsHelper = PrivoRaUtils.instance;
        this.appContext = getApplicationContext();
        this.appStore = ContextMenuDataManager.instance;

        setTheme(this.settingsHelper.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);

        setContentView(R.layout.activity_setting_context_menu_detail);
        this.settingsHelper.applyActivityTheme(this);

        String action = getIntent().getStringExtra("componentName");

        if (TextUtils.isEmpty(action)) {
            finish();
        } else {
            // The extra must be a flattened ComponentName. It is used parsed here, and as the raw
            // string for the title lookup and the fragment.
            this.componentName = ComponentName.unflattenFromString(action);
            Log.i("SGPContextMenuDetailActivity", "SGPContextMenuDetailActivity() cn=" + action);
            String label = PrivoRaUtils.getActionLabel(getApplicationContext(), action);
            if (componentName.getPackageName().equals(getPackageName())) {
                label = this.appContext.getString(R.string.settings_context_menu_general_action);
            }

            ((TextView) findViewById(R.id.title)).setText(label);
            ((TextView) findViewById(R.id.desc_text)).setText(R.string.context_action_help);
            findViewById(R.id.action_bar_back).setOnClickListener(new ContextMenuActionClickListener(this, 2));

            //setting fragment
            if (savedInstanceState == null) {
                this.listEditorFragment = new ContextMenuListFragment();
                this.listEditorFragment.componentName = action;
                // The fragment gets the component string and the activity's scroll container
                // before the transaction is committed.
                this.listEditorFragment.scrollView = (ScrollView) findViewById(R.id.context_menu_scroll_container);

                FragmentManager fragmentMgr = getSupportFragmentManager();
                fragmentMgr.beginTransaction().replace(R.id.fragment_container, this.listEditorFragment, "SGPContextMenuListEditor").commit();

            }
            //end of settings fragment

            this.normalKeyCodes = this.appContext.getResources().getIntArray(R.array.normal_key_code_array);

            String[] keyArray = this.appContext.getResources().getStringArray(R.array.normal_key_array);
            this.normalKeyNames = new ArrayList<>(Arrays.asList(keyArray));

            this.settingsHelper.setupInsetsListener(this, R.id.main_background);
        }
    }

    /**
     * The activity finishes whenever it is paused, so moving away from it closes the screen
     * instead of leaving it in the back stack.
     */
    @Override
    public final void onPause() {
        Log.d("SGPContextMenuDetailActivity", "onPause() ");
        finish();
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        // super.onPostResume lets pending fragment transactions run first, so the fragment added
        // in onCreate is in place before its adapter is read below.
        super.onPostResume();
        ((RoundButtonView) findViewById(R.id.add_button)).setOnClickListener(this);
        this.listEditorFragment.adapter.dragHelper = this.actionListener;
    }

    /**
     * Attached only to the add dialog's key spinner. It is created during construction, before
     * onCreate, with DEFAULT_VALUE and this activity.
     */
    public final ContextMenuItemSelectedListener normalKeySelectedListener =
        new ContextMenuItemSelectedListener(DEFAULT_VALUE, this);
}
