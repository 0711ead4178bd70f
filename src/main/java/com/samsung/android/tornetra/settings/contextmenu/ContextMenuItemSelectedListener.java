/*
 * Reacts to spinner selections for two targets, chosen by kind. Kind 0 follows the detail screen's
 * key spinner: it writes the chosen key's name into the name field and, for some keys, resets the
 * modifier spinner. Any other kind stores the selected position as a FunctionTypeDialog's checked
 * index.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.view.View;
import android.widget.AdapterView;

import app.settings.ui.FunctionTypeDialog;
import app.ui.LogUtils;

public final class ContextMenuItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public ContextMenuItemSelectedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      switch (this.kind) {
         case 0:
             final SGPContextMenuDetailActivity activity = (SGPContextMenuDetailActivity)this.target;
             // position indexes the parallel normalKeyCodes and normalKeyNames lists, so both must
             // match the spinner's entries.
             int keycode = activity.normalKeyCodes[position];
             LogUtils.logPosition("onItemSelected() position=", position, ", keycode=", keycode, "SGPContextMenuDetailActivity");
             // Printable, function, navigation and editing keys keep the chosen modifier
             if (keycode >= 29 && keycode <= 76 || keycode >= 7 && keycode <= 18 || keycode >= 131 && keycode <= 142
                     || keycode == 19 || keycode == 20 || keycode == 21 || keycode == 22 || keycode == 61 || keycode == 62
                     || keycode == 66 || keycode == 92 || keycode == 93 || keycode == 112 || keycode == 122
                     || keycode == 123 || keycode == 124) {
                 activity.functionNameEdit.setText("");
                 activity.functionNameEdit.setText((CharSequence)activity.normalKeyNames.get(position));
             } else {
                 // Any other key moves the modifier spinner to its last entry and puts the key
                 // name alone in the field. For example, keycode 30 lies in 29..76 and keeps the
                 // modifier, while a code outside every listed range and value comes here.
                 AdapterView modSpinner = activity.modKeySpinner;
                 modSpinner.setSelection(modSpinner.getCount() - 1);
                 activity.functionNameEdit.setText((CharSequence)activity.normalKeyNames.get(position));
             }
             break;
         default:
            ((FunctionTypeDialog)this.target).checkedIndex = position;
            break;
      }
   }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
