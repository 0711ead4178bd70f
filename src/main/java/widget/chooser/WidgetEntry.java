/*
 * Carries the app widget provider info and launcher activity info that a chooser row may refer to.
 */
package widget.chooser;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.LauncherActivityInfo;

public final class WidgetEntry {
    public AppWidgetProviderInfo appWidgetInfo;
    public LauncherActivityInfo launcherInfo;
}
