/*
 * Binds AppItem rows into a list for choosing an app shortcut and handles taps on them. getView
 * reuses or inflates a row, fills in the label and icon, hides the switch and stores the item as
 * the row's tag. onClick reads that tag back and builds a shortcutid|package|class string. It
 * hands that string, with the activity's handleIndex and viewId, to
 * HandlerManager.setGestureAction, then finishes the activity.
 */
package app.settings.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPShortcutChooserActivity;

import app.gesture.splitscreen.HandlerManager;

import java.util.ArrayList;

/** Adapter listing apps to pick as a shortcut. */
public final class ShortcutAppAdapter extends ArrayAdapter<AppItem> implements View.OnClickListener {
    public final int itemLayoutRes = R.layout.app_chooser_app_item;
    public final SGPShortcutChooserActivity activity;

    public ShortcutAppAdapter(
            SGPShortcutChooserActivity activity, Context context, ArrayList<AppItem> apps) {
        super(context, R.layout.app_chooser_app_item, apps);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, parent, false);
        }
        // The image id comes from a different R class than the other ids; the image and label
        // lookups are null-checked before use.
        ImageView image = (ImageView) rowView.findViewById(com.samsung.android.ixsabex.R.id.image);
        TextView label = (TextView) rowView.findViewById(R.id.label);
        View switchView = rowView.findViewById(R.id.icon_switch);
        switchView.setVisibility(View.GONE);
        AppItem item = getItem(position);
        if (item != null) {
            if (label != null) {
                label.setText(item.label);
            }
            if (image != null) {
                image.setImageDrawable(item.icon);
            }
        }
        // The adapter itself listens to every row. The tag is reset on each bind, so a recycled
        // row always carries the item it now shows, which onClick relies on.
        rowView.setOnClickListener(this);
        rowView.setTag(item);
        return rowView;
    }

    @Override
    public void onClick(View v) {
        AppItem item = (AppItem) v.getTag();
        // A row bound to a null item carries a null tag, and the tap is ignored.
        if (item == null) {
            return;
        }
        // Example: package a.b and class a.b.Main give shortcutid|a.b|a.b.Main.
        String str = "shortcutid|" + item.packageName + "|" + item.className;
        Log.d(
                "SGPShortcutChooserActivity",
                "onClick() label=" + item.label + ", data=" + str);
        SGPShortcutChooserActivity sGPShortcutChooserActivity = this.activity;
        HandlerManager.instance.setGestureAction(str, sGPShortcutChooserActivity.handleIndex, sGPShortcutChooserActivity.viewId);
        sGPShortcutChooserActivity.finish();
    }
}
