package widget.attributes;

import java.util.LinkedHashMap;

import m1.LayoutSize;
import m1.WidgetProperty;

import y7.NamedValue;

import z7.ReflectionUtils;

/**
 * Maps each attribute name to the property or layout-size key it sets. The map is built once, when
 * the class loads.
 */
public abstract class WidgetFlagTable {
    public static final LinkedHashMap widgetFlagMap;

    static {
        // The array length must equal the number of entries below: 34 names in slots 0 through 33.
        // An unfilled slot would be null when the map is filled.
        NamedValue[] namedValueArray = new NamedValue[34];
        // These two values are taken into locals first; they fill the last two slots, 32 and 33.
        LayoutSize layoutSize = LayoutSize.DIM_VIEW_COLOR;
        LayoutSize layoutSize2 = LayoutSize.DIM_VIEW_COLOR_AT_FULL_SCREEN;
        namedValueArray[0] = new NamedValue("widgetStyle", WidgetProperty.WIDGET_STYLE);
        namedValueArray[1] = new NamedValue("widgetSize", WidgetProperty.WIDGET_SIZE);
        namedValueArray[2] = new NamedValue("monotoneWidgetSize", LayoutSize.MONOTONE_WIDGET_SIZE);
        namedValueArray[3] = new NamedValue("previewSize", LayoutSize.PREVIEW_SIZE);
        namedValueArray[4] = new NamedValue("monotonePreviewSize", LayoutSize.MONOTONE_PREVIEW_SIZE);
        namedValueArray[5] = new NamedValue("lockWidgetSize", LayoutSize.LOCK_WIDGET_SIZE);
        namedValueArray[6] = new NamedValue("targetHost", WidgetProperty.TARGET_HOST);
        namedValueArray[7] = new NamedValue("featuredWidget", LayoutSize.FEATURED_WIDGET);
        namedValueArray[8] = new NamedValue("semWidgetFeatures", WidgetProperty.SEM_WIDGET_FEATURES);
        // Seven initial-layout sizes, the same count as the slots in the WidgetAttributes layout
        // arrays. The monotone variants list only tiny, small and medium.
        namedValueArray[9] = new NamedValue("initialLayoutTiny", LayoutSize.INITIAL_LAYOUT_TINY);
        namedValueArray[10] = new NamedValue("initialLayoutSmall", LayoutSize.INITIAL_LAYOUT_SMALL);
        namedValueArray[11] = new NamedValue("initialLayoutWideSmall", LayoutSize.INITIAL_LAYOUT_WIDE_SMALL);
        namedValueArray[12] = new NamedValue("initialLayoutMedium", LayoutSize.INITIAL_LAYOUT_MEDIUM);
        namedValueArray[13] = new NamedValue("initialLayoutLarge", LayoutSize.INITIAL_LAYOUT_LARGE);
        namedValueArray[14] = new NamedValue("initialLayoutExtraLarge", LayoutSize.INITIAL_LAYOUT_EXTRA_LARGE);
        namedValueArray[15] = new NamedValue("initialLayoutExtraLargeLong", LayoutSize.INITIAL_LAYOUT_EXTRA_LARGE_LONG);
        namedValueArray[16] = new NamedValue("monotoneInitialLayoutTiny", LayoutSize.MONOTONE_INITIAL_LAYOUT_TINY);
        namedValueArray[17] = new NamedValue("monotoneInitialLayoutSmall", LayoutSize.MONOTONE_INITIAL_LAYOUT_SMALL);
        namedValueArray[18] = new NamedValue("monotoneInitialLayoutMedium", LayoutSize.MONOTONE_INITIAL_LAYOUT_MEDIUM);
        namedValueArray[19] = new NamedValue("previewLayoutTiny", LayoutSize.PREVIEW_LAYOUT_TINY);
        namedValueArray[20] = new NamedValue("previewLayoutSmall", LayoutSize.PREVIEW_LAYOUT_SMALL);
        namedValueArray[21] = new NamedValue("previewLayoutWideSmall", LayoutSize.PREVIEW_LAYOUT_WIDE_SMALL);
        namedValueArray[22] = new NamedValue("previewLayoutMedium", LayoutSize.PREVIEW_LAYOUT_MEDIUM);
        namedValueArray[23] = new NamedValue("previewLayoutLarge", LayoutSize.PREVIEW_LAYOUT_LARGE);
        namedValueArray[24] = new NamedValue("previewLayoutExtraLarge", LayoutSize.PREVIEW_LAYOUT_EXTRA_LARGE);
        namedValueArray[25] = new NamedValue("previewLayoutExtraLargeLong", LayoutSize.PREVIEW_LAYOUT_EXTRA_LARGE_LONG);
        namedValueArray[26] = new NamedValue("monotonePreviewLayoutTiny", LayoutSize.MONOTONE_PREVIEW_LAYOUT_TINY);
        namedValueArray[27] = new NamedValue("monotonePreviewLayoutSmall", LayoutSize.MONOTONE_PREVIEW_LAYOUT_SMALL);
        namedValueArray[28] = new NamedValue("monotonePreviewLayoutMedium", LayoutSize.MONOTONE_PREVIEW_LAYOUT_MEDIUM);
        namedValueArray[29] = new NamedValue("configureLockScreen", LayoutSize.CONFIGURE_LOCK_SCREEN);
        namedValueArray[30] = new NamedValue("configureHomeScreen2x2", LayoutSize.CONFIGURE_HOME_SCREEN_2X2);
        namedValueArray[31] = new NamedValue("configureCoverScreen2x2", LayoutSize.CONFIGURE_COVER_SCREEN_2X2);
        namedValueArray[32] = new NamedValue("dimViewColor", layoutSize);
        namedValueArray[33] = new NamedValue("dimViewColorAtFullScreen", layoutSize2);
        // LinkedHashMap keeps insertion order, so iterating the map follows the array order above.
        // The capacity is derived from the entry count.
        LinkedHashMap map = new LinkedHashMap(ReflectionUtils.mapCapacity(namedValueArray.length));
        // Every name in the array is distinct, so no entry replaces another.
        ReflectionUtils.putAll(map, namedValueArray);
        widgetFlagMap = map;
    }
}
