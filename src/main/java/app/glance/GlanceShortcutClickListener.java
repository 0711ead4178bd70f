/*
 * Handles clicks on views whose tag is a TaskRecord: kind picks whether the record's package name
 * is started as a launcher shortcut or its component name is started as an activity. Either way,
 * the popup then animates closed.
 */
package app.glance;

import android.content.ComponentName;
import android.view.View;

import app.gesture.splitscreen.TaskRecord;

public final class GlanceShortcutClickListener implements View.OnClickListener {
    public final int kind;
    public final GlanceWidgetPopup popup;

    public GlanceShortcutClickListener(GlanceWidgetPopup glanceWidgetPopup, int i) {
        this.kind = i;
        this.popup = glanceWidgetPopup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                String str = ((TaskRecord) view.getTag()).packageName;
                GlanceWidgetPopup glanceWidgetPopup = this.popup;
                glanceWidgetPopup.deviceConfig.startLauncherShortcut(str);
                glanceWidgetPopup.animateHideWindow();
                return;
            default:
                GlanceWidgetPopup glanceWidgetPopup2 = this.popup;
                TaskRecord taskRecord = (TaskRecord) view.getTag();
                // componentName must be a flattened component string;
                // ComponentName.unflattenFromString returns null for any other form.
                glanceWidgetPopup2.deviceConfig.startActivityByName(ComponentName.unflattenFromString(taskRecord.componentName));
                glanceWidgetPopup2.animateHideWindow();
                return;
        }
    }
}
