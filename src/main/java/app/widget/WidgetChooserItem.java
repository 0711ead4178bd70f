/*
 * Pairs optional widget provider info with optional launcher activity info for one chooser entry.
 */
package app.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.LauncherActivityInfo;

public final class WidgetChooserItem {

  public AppWidgetProviderInfo providerInfo;
  public LauncherActivityInfo launcherInfo;
}
