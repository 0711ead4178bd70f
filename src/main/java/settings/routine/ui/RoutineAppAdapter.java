/*
 * Adapter that shows routine items with a label and an icon loaded from the routines app's
 * resources. Tapping a row builds a delimited action string from that item. It registers the
 * string as a gesture action for the activity's handle and view, then closes the activity.
 */
package settings.routine.ui;

import app.gesture.splitscreen.HandlerManager;
import app.ui.LogUtils;

import routine.RoutineItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.routine.SGPManualRoutineSettingActivity;

import java.util.ArrayList;

public final class RoutineAppAdapter extends ArrayAdapter implements View.OnClickListener {
    public final int itemLayout;
    public final SGPManualRoutineSettingActivity settingsActivity;

    public RoutineAppAdapter(
            SGPManualRoutineSettingActivity activity,
            Context context,
            ArrayList items) {
        // The same layout id is kept in itemLayout for inflating rows that are not recycled.
        super(context, R.layout.app_chooser_app_item, items);
        this.settingsActivity = activity;
        this.itemLayout = R.layout.app_chooser_app_item;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused without inflating. Fields not reset below keep their earlier
        // contents.
        if (view == null) {
            view =
                    LayoutInflater.from(getContext())
                            .inflate(this.itemLayout, viewGroup, false);
        }
        ImageView imageView =
                (ImageView) view.findViewById(com.samsung.android.ixsabex.R.id.image);
        TextView textView = (TextView) view.findViewById(R.id.label);
        // Every row hides the switch, whatever the item.
        view.findViewById(R.id.icon_switch).setVisibility(View.GONE);
        RoutineItem appItem = (RoutineItem) getItem(i);
        // A null item or a missing label view leaves the row's text and icon untouched.
        if (appItem != null
                && textView != null) {
            textView.setText(appItem.label);
            SGPManualRoutineSettingActivity routineActivity = this.settingsActivity;
            Context context = routineActivity.activity;
            int iconResId = appItem.iconResId;
            Drawable drawable = null;
            try {
                // The icon id belongs to the routines app, so it is resolved through that
                // package's resources. Any failure, such as the package missing, is logged and
                // leaves drawable null.
                drawable = context.getPackageManager().getResourcesForApplication("com.samsung.android.app.routines").getDrawable(iconResId, null);
            } catch (Exception e) {
                Log.i("SGPManualRoutineSettingActivity", "exception e=" + e);
            }
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                // The loaded icon is tinted with the activity's accent colour.
                imageView.setColorFilter(routineActivity.settings.getAccentColor(routineActivity.activity));
            }
        }
        view.setOnClickListener(this);
        // The row's tag is the item, or null, which onClick relies on. The adapter itself handles
        // every row's clicks.
        view.setTag(appItem);
        return view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Rows bound to a null item carry a null tag and do nothing when tapped.
        if (v.getTag() == null) {
            return;
        }
        RoutineItem item = (RoutineItem) v.getTag();
        String label = item.label;
        // Separators are replaced so the label cannot break the delimited data string.
        label = label.replace("|", " ");
        label = label.replace(",", " ");
        // The data string is built in order: the prefix, the cleaned label, a separator, then the
        // item id.
        StringBuilder builder = LogUtils.concat("manual_routine|", label, "|");
        builder.append(item.id);
        String data = builder.toString();
        Log.d("SGPManualRoutineSettingActivity", "onClick() label=" + label + ", data=" + data);
        SGPManualRoutineSettingActivity routineActivity = this.settingsActivity;
        int handleIndex = routineActivity.handleIndex;
        int viewId = routineActivity.viewId;

        // The handle index and view id come from the owning activity's fields at click time.
        HandlerManager.instance.setGestureAction(data, handleIndex, viewId);
        // The activity closes right after the action is saved, so one tap completes the choice.
        routineActivity.finish();
    }
}
