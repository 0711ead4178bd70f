/*
 * Reads the home and cover screen grid sizes, as column-by-row Points, from a content provider,
 * and keeps fixed tables for picking a LayoutSpec for a screen. loadIfNeeded queries the provider
 * once per instance and takes the JSON expression string from the returned Bundle. It finds the
 * two grid entries with findSubTitle and turns their text into Points with parsePoint. findProfile
 * picks a LayoutSpec from a GridSpec table, first by exact size and grid, then by
 * density-independent size within 1%, and otherwise returns the caller's fallback. gapRatio gives
 * the share of a total left over by a value, floored at zero.
 */
package app.gesture.splitscreen;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import grid.GridSpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeWidgetGrid {
    /**
     * Null until loadIfNeeded runs, and it stays null if the provider gives no expression, the key
     * is missing or the text does not parse. As with homeGrid, x is columns and y is rows,
     * matching how findProfile compares them.
     */
    public Point coverGrid;
    public final Context context;
    public Point homeGrid;
    /**
     * Set before the provider is queried, so loadIfNeeded reads at most once per instance, even
     * when that read fails.
     */
    public boolean loaded;
    public static final LayoutSpec tabletProfile = new LayoutSpec(true, 0.767f, 0.74f, 0.776f, 0.734f, 0.357f, 0.268f, 0.324f, 0.306f);
    public static final LayoutSpec foldProfile = new LayoutSpec(true, 0.829f, 0.734f, 0.751f, 0.743f, 0.372f, 0.296f, 0.54f, 0.24f);
    /**
     * Provider queried by loadIfNeeded through ContentResolver.call with the method
     * get_expression.
     */
    public static final Uri gtsUri = Uri.parse("content://com.sec.android.app.launcher.gts");
    public static final LayoutSpec defaultProfile = new LayoutSpec(false, 0.917f, 0.713f, 1.112f, 0.8f, 0.28f, 0.28f, 0.44f, 0.25f, 0.0f, 0.0f, 0.75f, 0.765f);
    /**
     * findProfile searches these tables in order and returns the first entry that matches, so
     * order matters when entries overlap.
     */
    public static final GridSpec[] foldGrids = {
        new GridSpec(1968, 2184, 0, 6, 6, new LayoutSpec(true, 0.704f, 0.698f, 0.651f, 0.738f, 0.277f, 0.26f, 0.278f, 0.256f, 0.0f, 0.711f)),
        new GridSpec(1848, 2448, 0, 5, 8, new LayoutSpec(true, 0.831f, 0.781f, 0.902f, 0.706f, 0.436f, 0.276f, 0.37f, 0.299f))
    };
    public static final GridSpec[] phoneGrids = {
        new GridSpec(1080, 2340, 450, 4, 6, new LayoutSpec(false, 0.926f, 0.733f, 1.042f, 0.88f, 0.24f, 0.294f, 0.368f, 0.278f, 0.0f, 0.0f, 0.749f, 0.765f)),
        new GridSpec(1080, 2340, 540, 4, 6, new LayoutSpec(false, 0.926f, 0.715f, 1.024f, 0.914f, 0.24f, 0.272f, 0.367f, 0.282f, 0.0f, 0.0f, 0.757f, 0.765f)),
        new GridSpec(1080, 2340, 417, 4, 6, new LayoutSpec(false, 0.926f, 0.736f, 1.04f, 0.889f, 0.24f, 0.293f, 0.369f, 0.282f, 0.0f, 0.0f, 0.749f, 0.765f)),
        new GridSpec(1080, 2520, 480, 4, 6, new LayoutSpec(false, 0.926f, 0.712f, 1.124f, 0.813f, 0.24f, 0.321f, 0.37f, 0.288f, 0.0f, 0.0f, 0.739f, 0.761f)),
        new GridSpec(1080, 2520, 420, 4, 6, new LayoutSpec(false, 0.926f, 0.674f, 1.136f, 0.827f, 0.24f, 0.212f, 0.366f, 0.197f, 0.717f, 0.752f)),
        new GridSpec(1248, 1972, 420, 4, 5, new LayoutSpec(false, 0.907f, 0.672f, 0.961f, 0.857f, 0.318f, 0.226f, 0.515f, 0.22f))
    };

    public HomeWidgetGrid(Context context) {
        this.context = context;
    }

    /**
     * A spec density of 0 matches any density in the exact pass, but it is skipped in the relative
     * pass, as is any call with a density of 0 or less. Example: a spec of 1080x2340 at 450 is
     * 2.4x5.2. A screen of 1080x2340 at 452 gives about 2.389x5.177, which is within the 0.024 and
     * 0.052 tolerances, so it matches if columns and rows equal point.x and point.y.
     */
    public static LayoutSpec findProfile(GridSpec[] specs, int width, int height, int density, Point point, LayoutSpec fallback) {
        for (GridSpec gridSpec : specs) {
            if (gridSpec.width == width && gridSpec.height == height && ((gridSpec.density == 0 || gridSpec.density == density) && gridSpec.columns == point.x && gridSpec.rows == point.y)) {
                return (LayoutSpec) gridSpec.layout;
            }
        }
        // No exact match: compare sizes relative to density, allowing 1% difference.
        for (GridSpec gridSpec : specs) {
            if (gridSpec.density != 0 && density > 0) {
                float specWidth = (float) gridSpec.width / gridSpec.density;
                float densityF = density;
                if (Math.abs(specWidth - (width / densityF)) <= specWidth * 0.01f) {
                    float specHeight = (float) gridSpec.height / gridSpec.density;
                    if (Math.abs(specHeight - (height / densityF)) <= specHeight * 0.01f && gridSpec.columns == point.x && gridSpec.rows == point.y) {
                        return (LayoutSpec) gridSpec.layout;
                    }
                }
            }
        }
        return fallback;
    }

    /**
     * Searches depth-first through nested JSONObjects and JSONArrays for the first object whose
     * item_key equals key. That object's item_expression_sub_title is returned, or null if it has
     * none, and its children are not searched. Any other node type, such as a string or number,
     * yields null.
     */
    public static String findSubTitle(Object node, String key) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (key.equals(object.optString("item_key"))) {
                return object.optString("item_expression_sub_title", null);
            }
            // names() is null for an empty object, which ends the search of that branch.
            JSONArray names = object.names();
            if (names == null) {
                return null;
            }
            for (int i = 0; i < names.length(); i++) {
                String subTitle = findSubTitle(object.opt(names.optString(i)), key);
                if (subTitle != null) {
                    return subTitle;
                }
            }
            return null;
        }
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                String subTitle = findSubTitle(array.opt(i), key);
                if (subTitle != null) {
                    return subTitle;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns 1 - value/total, floored at 0. For example, total 1000 and value 767 give 0.233,
     * while any value above the total gives 0. Because value is a float, the division is done in
     * floating point.
     */
    public static float gapRatio(int total, float value) {
        return Math.max(0.0f, 1.0f - (value / total));
    }

    public static Point parsePoint(String text) {
        if (text == null) {
            return null;
        }
        // Upper-casing lets either x or X act as the separator, so " 4x6 " gives Point(4, 6). Text
        // with no x, or with more than one, such as 4x6x1, fails the length check and returns
        // null. So does "4x", because split drops the trailing empty part.
        String[] parts = text.trim().toUpperCase().split("X");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Point(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final void loadIfNeeded() {
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        String expression = null;
        // Both fields are cleared before the read, so a failed read never leaves earlier values in
        // place.
        this.homeGrid = null;
        this.coverGrid = null;
        try {
            // A null Bundle and a missing gts_expression_cell key both lead to the warning and
            // early return below, which skips the summary log.
            Bundle bundle = this.context.getContentResolver().call(gtsUri, "get_expression", (String) null, new Bundle());
            if (bundle != null) {
                expression = bundle.getString("gts_expression_cell");
            }
            if (expression == null) {
                Log.w("SGPHomeWidgetGrid", "loadIfNeeded() no Home GTS expression");
                return;
            }
            JSONObject object = new JSONObject(expression);
            // Each lookup can come back null on its own, so homeGrid may be set while coverGrid is
            // null.
            this.homeGrid = parsePoint(findSubTitle(object, "home_screen_grid"));
            this.coverGrid = parsePoint(findSubTitle(object, "home_cover_screen_grid"));
        } catch (Exception e) {
            Log.w("SGPHomeWidgetGrid", "loadIfNeeded() failed to read Home grid. e=" + e);
        }
        Log.i("SGPHomeWidgetGrid", "loadIfNeeded() home=" + this.homeGrid + ", cover=" + this.coverGrid);
    }

}
