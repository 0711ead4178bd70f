/*
 * Handles taps on items of a WidgetPopupWindow, where the tapped view's tag holds a TaskRecord.
 * Mode 0 starts it by package name through startLauncherShortcut, and any other mode starts the
 * activity named by its flattened component name; either way the popup then hides with animation.
 */
package app.widget.popup;

import android.content.ComponentName;
import android.view.View;

import app.gesture.splitscreen.TaskRecord;

public final class WidgetClickListener implements View.OnClickListener {

    public final int mode;
    public final WidgetPopupWindow window;

    public WidgetClickListener(final WidgetPopupWindow window, final int mode) {
        this.mode = mode;
        this.window = window;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The tag must be a TaskRecord: another type throws ClassCastException, and a
                // missing tag fails on the field read.
                TaskRecord taskRecord = (TaskRecord) view.getTag();
                String str = taskRecord.packageName;
                WidgetPopupWindow widgetPopupWindow = this.window;
                widgetPopupWindow.gestureUtils.startLauncherShortcut(str);
                widgetPopupWindow.hideWindowAnimated();
                return;
            default:
                WidgetPopupWindow widgetPopupWindow2 = this.window;
                TaskRecord taskRecord2 = (TaskRecord) view.getTag();
                widgetPopupWindow2.gestureUtils.startActivityByName(ComponentName.unflattenFromString(taskRecord2.componentName));
                widgetPopupWindow2.hideWindowAnimated();
                return;
        }
    }
}
