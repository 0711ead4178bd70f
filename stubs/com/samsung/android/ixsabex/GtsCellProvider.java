// Stand-in for the phone maker's settings-sharing SDK provider base (GtsCellProvider; the tree holds this SDK
// under com.samsung.android.ixsabex). The sharing app calls call(method, category, extras): the cell's item
// groups are built from their suppliers and returned, given items are handed to setGtsItem, and user config
// items are listed or reset. Results of setGtsItem/resetUserConfigItems go back through the caller's
// android.os.RemoteCallback (extras KEY_CALLBACK).
package com.samsung.android.ixsabex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.ixsabex.data.GtsConfiguration;
import com.samsung.android.ixsabex.data.GtsItem;
import com.samsung.android.ixsabex.data.GtsItemSupplier;
import com.samsung.android.ixsabex.data.GtsItemSupplierGroup;
import com.samsung.android.ixsabex.data.cell.UserConfigItem;

import java.util.ArrayList;
import java.util.List;

public abstract class GtsCellProvider extends ContentProvider {
    public static final String METHOD_GET_GTS_ITEMS = "get_gts_items";
    public static final String METHOD_SET_GTS_ITEMS = "set_gts_items";
    public static final String METHOD_GET_USER_CONFIG_ITEMS = "get_user_config_items";
    public static final String METHOD_RESET_USER_CONFIG_ITEMS = "reset_user_config_items";
    /** A list of item bundles (GtsItem.toBundle), or of UserConfigItems. */
    public static final String KEY_ITEMS = "items";
    /** The title of the group an item belongs to. */
    public static final String KEY_GROUP_TITLE = "group_title";
    /** The caller's android.os.RemoteCallback for results. */
    public static final String KEY_CALLBACK = "callback";
    private static final String TAG = "GtsCellProvider";

    public abstract List<GtsItemSupplierGroup> getGtsItemGroups(String category);

    public abstract List<UserConfigItem> getUserConfigItems();

    public abstract void setGtsItem(String category, GtsItem gtsItem, GtsConfiguration gtsConfiguration, ResultCallback resultCallback);

    public abstract void resetUserConfigItems(ResultCallback resultCallback);

    /** Called after the items of a category were handed out. */
    public void onGetGtsItemFinished(String category) {
    }

    /** Called after all given items of a category were set. */
    public void onSetGtsItemFinished(String category) {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String category, Bundle extras) {
        Bundle result = new Bundle();
        Bundle args = extras != null ? extras : Bundle.EMPTY;
        switch (method) {
            case METHOD_GET_GTS_ITEMS: {
                ArrayList<Bundle> items = new ArrayList<>();
                for (GtsItemSupplierGroup group : getGtsItemGroups(category)) {
                    for (GtsItemSupplier supplier : group.getItemSuppliers()) {
                        Bundle item = supplier.get().toBundle();
                        item.putString(KEY_GROUP_TITLE, group.getTitle());
                        items.add(item);
                    }
                }
                result.putParcelableArrayList(KEY_ITEMS, items);
                onGetGtsItemFinished(category);
                return result;
            }
            case METHOD_SET_GTS_ITEMS: {
                RemoteCallback callback = new RemoteCallback(args.getParcelable(KEY_CALLBACK, android.os.RemoteCallback.class));
                ArrayList<Bundle> items = args.getParcelableArrayList(KEY_ITEMS, Bundle.class);
                if (items != null) {
                    GtsConfiguration configuration = new GtsConfiguration();
                    for (Bundle item : items) {
                        setGtsItem(category, GtsItem.fromBundle(item), configuration, callback);
                    }
                }
                onSetGtsItemFinished(category);
                return result;
            }
            case METHOD_GET_USER_CONFIG_ITEMS:
                result.putParcelableArrayList(KEY_ITEMS, new ArrayList<>(getUserConfigItems()));
                return result;
            case METHOD_RESET_USER_CONFIG_ITEMS:
                resetUserConfigItems(new RemoteCallback(args.getParcelable(KEY_CALLBACK, android.os.RemoteCallback.class)));
                return result;
            default:
                Log.e(TAG, "call - unknown method " + method);
                return result;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
