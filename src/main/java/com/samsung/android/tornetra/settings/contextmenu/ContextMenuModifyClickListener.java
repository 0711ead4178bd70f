/*
 * Saves the edits from the modify dialog to the shortcut named originalName. It builds the name
 * the same way as the add path and checks that no other shortcut of the component already uses it.
 * It then rewrites the first shortcut labelled originalName in place and saves. Afterwards the
 * list is reloaded from the data manager and a bottom scroll is posted, whether or not anything
 * changed.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

import app.gesture.splitscreen.ContextMenuData;
import app.gesture.splitscreen.ContextMenuDataManager;
import app.gesture.splitscreen.ContextMenuItem;
import app.ui.LogUtils;

public final class ContextMenuModifyClickListener implements DialogInterface.OnClickListener {
    public final SGPContextMenuDetailActivity activity;
    /**
     * Label of the shortcut being edited, used to find it and to allow keeping the same name.
     */
    public final String originalName;

    public ContextMenuModifyClickListener(SGPContextMenuDetailActivity activity, String originalName) {
        this.activity = activity;
        this.originalName = originalName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SGPContextMenuDetailActivity activity = this.activity;

        String text = activity.functionNameEdit.getText().toString();
        String mod = (String) activity.modKeySpinner.getSelectedItem();
        String key = (String) activity.normalKeySpinner.getSelectedItem();
        boolean close = activity.closeSwitch.isChecked();
        // Same fallback as the add path: with an empty name field, "Ctrl" and "A" give "Ctrl+A".
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(mod)) {
                text = key;
            } else {
                text = mod + "+" + key;
            }
        }

        // Same parallel lookup: the key's index in normalKeyNames selects its code.
        int idx = activity.normalKeyNames.indexOf(key);
        int keycode = activity.normalKeyCodes[idx];

        StringBuilder builder = new StringBuilder("modify : old=");
        builder.append(originalName);
        builder.append(", new=");
        builder.append(text);
        builder.append(", mod=");
        builder.append(mod);
        builder.append(", key=");
        builder.append(key);
        builder.append(", keyCode=");
        LogUtils.appendIntPair(builder, keycode, ", idx=", idx, ", close=");
        LogUtils.appendBooleanAndLog(builder, close, "SGPContextMenuDetailActivity");
        ContextMenuDataManager dataManager = activity.appStore;
        ComponentName cn = activity.componentName;

        boolean modified = false;
        // A null component or an empty name leaves modified false.
        if (cn != null && !TextUtils.isEmpty(text)) {
            LogUtils.appendBooleanAndLog(new StringBuilder("modifyContextMenuShortcut() orig=").append(originalName)
                    .append(", name=").append(text).append(", mod=").append(mod).append(", key=").append(keycode)
                    .append(", imm="), close, "SGPContextMenuDataManager");
            ArrayList menus = dataManager.entries;

            // Reject a new name that another shortcut of this component already uses
            boolean exists = false;
            int menuCount = menus.size();
            search:
            for (int i = 0; i < menuCount; i++) {
                ContextMenuData data = (ContextMenuData) menus.get(i);
                if (data != null && data.componentName.equals(cn)) {
                    ArrayList shortcuts = data.menuItems;
                    int shortcutCount = shortcuts.size();
                    for (int j = 0; j < shortcutCount; j++) {
                        // Keeping the same name is not a clash. If originalName and text are both
                        // "Copy", this condition is never true; if they differ, any shortcut
                        // labelled with the new text sets exists.
                        if (text.equals(((ContextMenuItem) shortcuts.get(j)).label) && !originalName.equals(text)) {
                            exists = true;
                            break search;
                        }
                    }
                }
            }

            if (!exists) {
                int updateCount = menus.size();
                update:
                for (int i = 0; i < updateCount; i++) {
                    ContextMenuData data = (ContextMenuData) menus.get(i);
                    if (data != null && data.componentName.equals(cn)) {
                        ArrayList shortcuts = data.menuItems;
                        int shortcutCount = shortcuts.size();
                        for (int j = 0; j < shortcutCount; j++) {
                            ContextMenuItem shortcut = (ContextMenuItem) shortcuts.get(j);
                            if (shortcut != null && originalName.equals(shortcut.label)) {
                                shortcut.populate(text, mod, keycode, close);
                                dataManager.savePreference();
                                modified = true;
                                break update;
                            }
                        }
                    }
                }
            }
        }

        // A name clash, a missing entry or no shortcut labelled originalName all give the same
        // "already exist" toast.
        if (!modified) {
            activity.settingsHelper.showToastResource(R.string.s_already_exist, false, false);
        }

        ContextMenuListFragment fragment = activity.listEditorFragment;
        ContextMenuDragAndDropAdapter adapter = fragment.adapter;
        // Reloaded from the store so the edited label appears at its stored position.
        adapter.items = adapter.dataManager.getItemNames(adapter.componentName);
        adapter.notifyDataSetChanged();
        // Posted so the scroll runs after this handler returns, as on the add path.
        new Handler().post(new ScrollToBottomRunnable(fragment));
    }
}
