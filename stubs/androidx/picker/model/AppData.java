// Stand-in for the device maker's app-picker model class androidx.picker.model.AppData (not served):
// one app row of a picker, built from its AppInfo by a builder; label and icon are filled in by the
// picker view from PackageManager when they are not set.
package androidx.picker.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import settings.apps.AppEntry;
import settings.apps.AppInfo;

public class AppData implements AppEntry {
    private final AppInfo appInfo;
    private Drawable icon;
    private String appName = "";
    private boolean locked;
    private boolean selected;

    protected AppData(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @NonNull
    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public String getActivityName() {
        return appInfo.activityName;
    }

    @Override
    public int getUserId() {
        return appInfo.userId;
    }

    @NonNull
    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void setAppName(@NonNull String name) {
        this.appName = name;
    }

    @NonNull
    @Override
    public String getLabel() {
        return appName.isEmpty() ? appInfo.packageName : appName;
    }

    @Nullable
    @Override
    public Drawable loadIcon() {
        return icon;
    }

    @Nullable
    @Override
    public Drawable getBadge() {
        return null;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isSystemApp() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Builds the entry of a grid picker (icon and label; a selected entry shows a check). */
    public static final class GridAppDataBuilder {
        private final AppInfo appInfo;

        public GridAppDataBuilder(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        public AppData build() {
            return new AppData(appInfo);
        }
    }

    /** Builds the entry of a list picker with a switch (the switch shows the locked state). */
    public static final class ListSwitchAppDataBuilder {
        private final AppInfo appInfo;

        public ListSwitchAppDataBuilder(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        public AppData build() {
            return new AppData(appInfo);
        }
    }
}
