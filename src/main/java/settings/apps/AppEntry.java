/*
 * Contract for an app row in a picker list, adding icon, name, label, badge, running, system, lock
 * and selection state to the AppInfo key.
 */
package settings.apps;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AppEntry extends AppInfoProvider {

    @Nullable
    Drawable getIcon();

    void setIcon(@Nullable Drawable icon);

    @NonNull
    String getActivityName();

    /**
     * By default the package name is read from getAppInfo, so it matches the AppInfo's packageName
     * unless an implementer overrides it.
     */
    @NonNull
    default String getPackageName() {
        return getAppInfo().packageName;
    }

    int getUserId();

    @NonNull
    String getAppName();

    void setAppName(@NonNull String name);

    @NonNull
    String getLabel();

    @Nullable
    Drawable loadIcon();

    @Nullable
    Drawable getBadge();

    boolean isRunning();

    boolean isSystemApp();

    boolean isLocked();

    void setLocked(boolean locked);

    void setSelected(boolean selected);
}
