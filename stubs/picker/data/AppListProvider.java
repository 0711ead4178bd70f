package picker.data;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app picker library's app-list source (the device's own ordered list of
 * launchable apps). A plain device has no such list, so getPackages gives an empty, growable list
 * and the callers fill it from PackageManager themselves.
 */
public class AppListProvider {
    public final Context context;
    public final Class builderClass;

    public AppListProvider(Context context, Class builderClass) {
        this.context = context;
        this.builderClass = builderClass;
    }

    public List getPackages(Bundle args) {
        return new ArrayList();
    }
}
