/*
 * Supplies the AppInfo key that identifies an app entry.
 */
package settings.apps;

import androidx.annotation.NonNull;

public interface AppInfoProvider {

    @NonNull
    AppInfo getAppInfo();
}
