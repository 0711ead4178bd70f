/*
 * Plain holder pairing an optional launcher activity with an optional widget provider for a
 * chooser row.
 */
package app.privora.adapter;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.LauncherActivityInfo;

public final class ChooserEntry {
    public LauncherActivityInfo launcherInfo;
    public AppWidgetProviderInfo widgetProviderInfo;
}
