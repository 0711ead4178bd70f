// Stand-in for the phone maker's settings-sharing SDK class GtsItem: one shared item, its key, data version
// and string tags, carried as a Bundle.
package com.samsung.android.ixsabex.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class GtsItem {
    private static final String KEY_KEY = "key";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TITLE = "sub_title";
    private static final String KEY_TAGS = "tags";
    private final String key;
    private final int version;
    private final String title;
    private final String subTitle;
    private final Map<String, String> tags;

    GtsItem(String key, int version, String title, String subTitle, Map<String, String> tags) {
        this.key = key;
        this.version = version;
        this.title = title;
        this.subTitle = subTitle;
        this.tags = tags;
    }

    public String getKey() {
        return this.key;
    }

    public int getVersion() {
        return this.version;
    }

    public Map<String, String> getTags() {
        return this.tags;
    }

    public Bundle toBundle() {
        Bundle tagBundle = new Bundle();
        for (Map.Entry<String, String> tag : this.tags.entrySet()) {
            tagBundle.putString(tag.getKey(), tag.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEY, this.key);
        bundle.putInt(KEY_VERSION, this.version);
        bundle.putString(KEY_TITLE, this.title);
        bundle.putString(KEY_SUB_TITLE, this.subTitle);
        bundle.putBundle(KEY_TAGS, tagBundle);
        return bundle;
    }

    public static GtsItem fromBundle(Bundle bundle) {
        Map<String, String> tags = new HashMap<>();
        Bundle tagBundle = bundle.getBundle(KEY_TAGS);
        if (tagBundle != null) {
            for (String name : tagBundle.keySet()) {
                tags.put(name, tagBundle.getString(name));
            }
        }
        return new GtsItem(bundle.getString(KEY_KEY, ""), bundle.getInt(KEY_VERSION), bundle.getString(KEY_TITLE, ""), bundle.getString(KEY_SUB_TITLE, ""), tags);
    }
}
