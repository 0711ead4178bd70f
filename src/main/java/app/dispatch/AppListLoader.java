package app.dispatch;

import android.content.Context;
import android.os.Bundle;

import picker.data.AppListProvider;

/**
 * Loads the app list of an app picker: the provider gives the packages, built as items of the
 * given builder class; args are the query arguments handed to it.
 */
public final class AppListLoader {
    public final Context context;
    public final AppListProvider provider;
    public final Bundle args;
    // The same provider and arguments under the names the picker screens use.
    public final AppListProvider adapter;
    public final Bundle cursorArgs;

    public AppListLoader(Context context, Class builderClass) {
        this.context = context;
        this.provider = new AppListProvider(context, builderClass);
        this.args = new Bundle();
        this.adapter = this.provider;
        this.cursorArgs = this.args;
    }
}
