/*
 * Handles a dialog click for three dialogs, chosen by kind. Kind 0 adds a shortcut to the detail
 * screen's component, kind 1 resets all settings and recreates the settings screen, and any other
 * kind dismisses a FunctionTypeDialog. The add path reads the name field, the two key spinners and
 * the close switch from the activity. It stores a new shortcut in the data manager's entry for
 * that component unless one with the same label exists, then reloads the list adapter and posts a
 * scroll.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;

import app.gesture.splitscreen.ContextMenuData;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.ContextMenuItem;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.settings.ui.FunctionTypeDialog;
import app.teltabex.TeltaBexDataManager;
import tornetra.util.AppUtils;

import java.util.ArrayList;

public final class ContextMenuDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; target is cast to the matching activity or dialog type.
     */
    public final int kind;
    public final Object target;

    public ContextMenuDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                SGPContextMenuDetailActivity activity = (SGPContextMenuDetailActivity) this.target;
                String text = activity.functionNameEdit.getText().toString();
                String mod = (String) activity.modKeySpinner.getSelectedItem();
                String key = (String) activity.normalKeySpinner.getSelectedItem();
                boolean close = activity.closeSwitch.isChecked();
                // An empty name falls back to the key text, with the modifier and a plus sign in
                // front when a modifier is chosen; modifier "Ctrl" and key "A" give "Ctrl+A".
                if (TextUtils.isEmpty(text)) {
                    if (TextUtils.isEmpty(mod)) {
                        text = key;
                    } else {
                        text = mod + "+" + key;
                    }
                }

                // The key names and normalKeyCodes are parallel, so the key's position in the name
                // list picks its code.
                int idx = activity.normalKeyNames.indexOf(key);
                int keycode = activity.normalKeyCodes[idx];

                Log.i("SGPContextMenuDetailActivity",
                        "add : name=" + text + ", mod=" + mod + ", key=" + key + ", keyCode=" + keycode
                        + ", idx=" + idx + ", close=" + close);
                ContextMenuDataManager dataManager = activity.appStore;
                ComponentName cn = activity.componentName;

                boolean added = false;
                // A null component or an empty name skips the store and leaves added false.
                if (cn != null && !TextUtils.isEmpty(text)) {
                    Log.i("SGPContextMenuDataManager",
                            "addContextMenuShortcut() name=" + text + ", mod=" + mod + ", key=" + keycode
                            + ", imm=" + close);
                    ArrayList menus = dataManager.entries;
                    int menuCount = menus.size();
                    // Only the first entry whose component equals cn is examined. The loop breaks
                    // after it whether or not a shortcut was added, so a component with no entry
                    // gets nothing added.
                    for (int i = 0; i < menuCount; i++) {
                        ContextMenuData data = (ContextMenuData) menus.get(i);
                        if (data == null) {
                            continue;
                        }
                        ArrayList shortcuts = data.menuItems;
                        ComponentName dataComponent = data.componentName;
                        if (dataComponent != null && dataComponent.equals(cn)) {
                            boolean exists = false;
                            // Labels are compared exactly, so names that differ only in case count
                            // as different.
                            if (!TextUtils.isEmpty(text)) {
                                int shortcutCount = shortcuts.size();
                                for (int j = 0; j < shortcutCount; j++) {
                                    if (text.equals(((ContextMenuItem) shortcuts.get(j)).label)) {
                                        exists = true;
                                        break;
                                    }
                                }
                            }
                            if (exists) {
                                Log.i("SGPContextMenuDataManager", "hasShortcut() return true. name=".concat(text));
                            } else {
                                ContextMenuItem shortcut = new ContextMenuItem();
                                shortcut.populate(text, mod, keycode, close);
                                shortcuts.add(shortcut);
                                dataManager.savePreference();
                                added = true;
                            }
                            break;
                        }
                    }
                }

                // Every case that added nothing (a duplicate, a missing entry or a null component)
                // shows the same "already exist" toast.
                if (!added) {
                    activity.settingsHelper.showToastResource(R.string.s_already_exist, false, false);
                }

                ContextMenuListFragment fragment = activity.listEditorFragment;
                ContextMenuDragAndDropAdapter adapter = fragment.adapter;
                // The list is reloaded from the data manager for the adapter's component rather
                // than patched, so it shows the stored state.
                adapter.items = adapter.dataManager.getItemNames(adapter.componentName);
                adapter.notifyDataSetChanged();
                // Posted so the scroll runs on a later pass of this thread's message loop, after
                // the click handler has returned.
                new Handler().post(new ScrollToBottomRunnable(fragment));
                break;
            case 1:
                Log.i("SGPSettingsActivity", "showResetConfirmPopupp() clicked");
                SGPSettingsActivity activity2 = (SGPSettingsActivity) this.target;
                // Stops the service and detaches the cache manager's preference listener before
                // the preferences are cleared with a synchronous commit.
                PrivoRaUtils.stopService2(activity2.context);
                TorneTraPrefs prefs = activity2.cacheManager;
                AppUtils.getPrefs(prefs.context).unregisterOnSharedPreferenceChangeListener(prefs.changeListener);
                AppUtils.getPrefs(activity2.context).edit().clear().commit();
                // Both singletons are static and outlive the activity, so their context fields are
                // cleared here before recreate() rebuilds the screen.
                ContextMenuDataManager.instance.context = null;
                TeltaBexDataManager.INSTANCE.context = null;
                activity2.recreate();
                break;
            default:
                ((FunctionTypeDialog) this.target).dismiss();
                break;
        }
    }
}
