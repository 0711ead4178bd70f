/*
 * Serves one search-index row describing a gesture settings screen, assembled from string
 * resources each time it is queried. query matches the URI's first path segment, builds a
 * space-joined keyword string and returns it in a single-row MatrixCursor. Resource lookups go
 * through getResourceString, which needs the provider's Context to exist. The write and type
 * methods only check the URI and return null or zero.
 */
package com.samsung.android.tornetra.goodlocksearch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.samsung.android.tornetra.R;

import kotlin.jvm.internal.Intrinsics;

import q3.a_2;

public final class SearchProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Only the first path segment is compared; a URI with no path segments makes get(0) throw
        // IndexOutOfBoundsException, and any other first segment returns null.
        if (Intrinsics.areEqual(uri.getPathSegments().get(0), "goodlock_search")) {
            // Four resource strings plus the fixed literal terms are joined by single spaces into
            // one keyword field.
            String EXTRA_SEARCH_KEYWORDS
                    = getResourceString(R.string.gesture_setting_title)
                    + " " + getResourceString(R.string.handler_swipe_function_type_title)
                    + " " + getResourceString(R.string.s_back_key)

                    + " " + getResourceString(R.string.app_name)
                    + " " + "gesture swipe onehand OHO \uc6d0\ud578";

            MatrixCursor cursor = new MatrixCursor(a_2.a);

            // The row carries six values with a null third column; a_2.a must define exactly six
            // columns or addRow throws IllegalArgumentException.
            cursor.addRow(new String[] {getResourceString(R.string.gesture_setting_title), getResourceString(R.string.help_text_settings_main), null, EXTRA_SEARCH_KEYWORDS, "", ""});

            return  cursor;

        }

        return null;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    /**
     * No data is stored: insert returns null and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    public final String getResourceString(int id) {
        Context context = getContext();
        // getContext() is null before the provider is attached, so this throws
        // NullPointerException instead of failing later.
        Intrinsics.checkNotNull(context);
        String string = context.getResources().getString(id);
        Intrinsics.checkNotNullExpressionValue(string, "context!!.resources.getString(id)");
        return string;
    }
}
