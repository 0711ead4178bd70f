/*
 * Callback contract invoked with the AppInfo of a clicked item.
 */
package androidx.picker.widget;

import settings.apps.AppInfo;

public abstract interface ItemClickListener {

    void onItemClick(AppInfo appInfo);

}
