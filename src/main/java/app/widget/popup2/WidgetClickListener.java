/*
 * Handles taps on views whose tag is a TaskRecord. Mode 0 launches a shortcut by the record's
 * package name, and any other mode starts the activity named by the record's componentName; both
 * then hide the popup with its animation.
 */
package app.widget.popup2;

import android.content.ComponentName;
import android.view.View;

import app.gesture.splitscreen.TaskRecord;

public final class WidgetClickListener implements View.OnClickListener {

    public final int mode;
    public final WidgetPopupWindow popup;

    public WidgetClickListener(WidgetPopupWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The view's tag must be a TaskRecord, or the cast throws.
                String packageName = ((TaskRecord) view.getTag()).packageName;
                WidgetPopupWindow popup = this.popup;
                popup.helper.startLauncherShortcut(packageName);
                popup.hideWindowAnim();
                break;
            }
            default: {
                WidgetPopupWindow popup = this.popup;
                TaskRecord tag = (TaskRecord) view.getTag();
                // unflattenFromString parses the "package/class" form that componentName holds.
                popup.helper.startActivityByName(ComponentName.unflattenFromString(tag.componentName));
                popup.hideWindowAnim();
            }
        }
    }
}
