/*
 * Builds, once at class load, a lookup from attribute names to AttributeSpec constants. It covers
 * widget style and size flags, target host, featured widget, the feature set, per-size initial and
 * preview layouts with their monotone variants, configure targets and the two dim colors. The
 * pairs are copied in array order into a LinkedHashMap, so iteration follows the order listed
 * here.
 */
package widget.attributes;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class WidgetFlagTable {
    /**
     * Keys are the attribute name strings and values are the AttributeSpec constants; the map is
     * filled once in the static block, and a get for a name not listed returns null.
     */
    public static final LinkedHashMap widgetFlagMap;

    static {
        // The array length must match the 34 assignments below, or a slot stays null.
        Pair[] namedValueArray = new Pair[34];
        // The two dim color specs are read into locals first and used for the last two entries.
        AttributeSpec layoutSize = AttributeSpec.DIM_VIEW_COLOR;
        AttributeSpec layoutSize2 = AttributeSpec.DIM_VIEW_COLOR_AT_FULL_SCREEN;
        namedValueArray[0] = new Pair("widgetStyle", AttributeSpec.WIDGET_STYLE);
        namedValueArray[1] = new Pair("widgetSize", AttributeSpec.WIDGET_SIZE);
        namedValueArray[2] = new Pair("monotoneWidgetSize", AttributeSpec.MONOTONE_WIDGET_SIZE);
        namedValueArray[3] = new Pair("previewSize", AttributeSpec.PREVIEW_SIZE);
        namedValueArray[4] = new Pair("monotonePreviewSize", AttributeSpec.MONOTONE_PREVIEW_SIZE);
        namedValueArray[5] = new Pair("lockWidgetSize", AttributeSpec.LOCK_WIDGET_SIZE);
        namedValueArray[6] = new Pair("targetHost", AttributeSpec.TARGET_HOST);
        namedValueArray[7] = new Pair("featuredWidget", AttributeSpec.FEATURED_WIDGET);
        namedValueArray[8] = new Pair("semWidgetFeatures", AttributeSpec.SEM_WIDGET_FEATURES);
        // The normal initial and preview layout groups each name seven sizes, from tiny through
        // extra large long, while the monotone groups name only tiny, small and medium.
        namedValueArray[9] = new Pair("initialLayoutTiny", AttributeSpec.INITIAL_LAYOUT_TINY);
        namedValueArray[10] = new Pair("initialLayoutSmall", AttributeSpec.INITIAL_LAYOUT_SMALL);
        namedValueArray[11] = new Pair("initialLayoutWideSmall", AttributeSpec.INITIAL_LAYOUT_WIDE_SMALL);
        namedValueArray[12] = new Pair("initialLayoutMedium", AttributeSpec.INITIAL_LAYOUT_MEDIUM);
        namedValueArray[13] = new Pair("initialLayoutLarge", AttributeSpec.INITIAL_LAYOUT_LARGE);
        namedValueArray[14] = new Pair("initialLayoutExtraLarge", AttributeSpec.INITIAL_LAYOUT_EXTRA_LARGE);
        namedValueArray[15] = new Pair("initialLayoutExtraLargeLong", AttributeSpec.INITIAL_LAYOUT_EXTRA_LARGE_LONG);
        namedValueArray[16] = new Pair("monotoneInitialLayoutTiny", AttributeSpec.MONOTONE_INITIAL_LAYOUT_TINY);
        namedValueArray[17] = new Pair("monotoneInitialLayoutSmall", AttributeSpec.MONOTONE_INITIAL_LAYOUT_SMALL);
        namedValueArray[18] = new Pair("monotoneInitialLayoutMedium", AttributeSpec.MONOTONE_INITIAL_LAYOUT_MEDIUM);
        namedValueArray[19] = new Pair("previewLayoutTiny", AttributeSpec.PREVIEW_LAYOUT_TINY);
        namedValueArray[20] = new Pair("previewLayoutSmall", AttributeSpec.PREVIEW_LAYOUT_SMALL);
        namedValueArray[21] = new Pair("previewLayoutWideSmall", AttributeSpec.PREVIEW_LAYOUT_WIDE_SMALL);
        namedValueArray[22] = new Pair("previewLayoutMedium", AttributeSpec.PREVIEW_LAYOUT_MEDIUM);
        namedValueArray[23] = new Pair("previewLayoutLarge", AttributeSpec.PREVIEW_LAYOUT_LARGE);
        namedValueArray[24] = new Pair("previewLayoutExtraLarge", AttributeSpec.PREVIEW_LAYOUT_EXTRA_LARGE);
        namedValueArray[25] = new Pair("previewLayoutExtraLargeLong", AttributeSpec.PREVIEW_LAYOUT_EXTRA_LARGE_LONG);
        namedValueArray[26] = new Pair("monotonePreviewLayoutTiny", AttributeSpec.MONOTONE_PREVIEW_LAYOUT_TINY);
        namedValueArray[27] = new Pair("monotonePreviewLayoutSmall", AttributeSpec.MONOTONE_PREVIEW_LAYOUT_SMALL);
        namedValueArray[28] = new Pair("monotonePreviewLayoutMedium", AttributeSpec.MONOTONE_PREVIEW_LAYOUT_MEDIUM);
        namedValueArray[29] = new Pair("configureLockScreen", AttributeSpec.CONFIGURE_LOCK_SCREEN);
        namedValueArray[30] = new Pair("configureHomeScreen2x2", AttributeSpec.CONFIGURE_HOME_SCREEN_2X2);
        namedValueArray[31] = new Pair("configureCoverScreen2x2", AttributeSpec.CONFIGURE_COVER_SCREEN_2X2);
        namedValueArray[32] = new Pair("dimViewColor", layoutSize);
        namedValueArray[33] = new Pair("dimViewColorAtFullScreen", layoutSize2);
        // mapCapacity sizes the table from the 34 entries so filling it does not force a resize.
        // putAll inserts in array order, and a repeated name would keep its first position but
        // take the later value.
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(namedValueArray.length));
        MapsKt.putAll(map, namedValueArray);
        widgetFlagMap = map;
    }
}
