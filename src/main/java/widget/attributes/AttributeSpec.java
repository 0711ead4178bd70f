/*
 * Names the appwidget-provider meta-data attributes that the widget host reads. There is one
 * constant per attribute, and each carries the exact attribute string it is looked up under. The
 * constants fall into groups: sizes and style, the target host and feature flags, initial and
 * preview layouts per size with monotone variants, the configure screens, and the dim view colors.
 * Code goes from a constant to its meta-data spelling through the name field.
 */
package widget.attributes;

/**
 * The attributes of an appwidget-provider meta-data tag that the widget host reads, each with the
 * attribute name it is written under. WidgetFlagTable maps the names to these constants.
 */
public enum AttributeSpec {
    WIDGET_STYLE("widgetStyle"),
    WIDGET_SIZE("widgetSize"),
    MONOTONE_WIDGET_SIZE("monotoneWidgetSize"),
    PREVIEW_SIZE("previewSize"),
    MONOTONE_PREVIEW_SIZE("monotonePreviewSize"),
    LOCK_WIDGET_SIZE("lockWidgetSize"),
    TARGET_HOST("targetHost"),
    FEATURED_WIDGET("featuredWidget"),
    SEM_WIDGET_FEATURES("semWidgetFeatures"),
    INITIAL_LAYOUT_TINY("initialLayoutTiny"),
    INITIAL_LAYOUT_SMALL("initialLayoutSmall"),
    INITIAL_LAYOUT_WIDE_SMALL("initialLayoutWideSmall"),
    INITIAL_LAYOUT_MEDIUM("initialLayoutMedium"),
    INITIAL_LAYOUT_LARGE("initialLayoutLarge"),
    INITIAL_LAYOUT_EXTRA_LARGE("initialLayoutExtraLarge"),
    INITIAL_LAYOUT_EXTRA_LARGE_LONG("initialLayoutExtraLargeLong"),
    /**
     * Monotone layouts exist only for the tiny, small and medium sizes. No constant covers a
     * monotone wide-small, large or extra-large layout.
     */
    MONOTONE_INITIAL_LAYOUT_TINY("monotoneInitialLayoutTiny"),
    MONOTONE_INITIAL_LAYOUT_SMALL("monotoneInitialLayoutSmall"),
    MONOTONE_INITIAL_LAYOUT_MEDIUM("monotoneInitialLayoutMedium"),
    PREVIEW_LAYOUT_TINY("previewLayoutTiny"),
    PREVIEW_LAYOUT_SMALL("previewLayoutSmall"),
    PREVIEW_LAYOUT_WIDE_SMALL("previewLayoutWideSmall"),
    PREVIEW_LAYOUT_MEDIUM("previewLayoutMedium"),
    PREVIEW_LAYOUT_LARGE("previewLayoutLarge"),
    PREVIEW_LAYOUT_EXTRA_LARGE("previewLayoutExtraLarge"),
    PREVIEW_LAYOUT_EXTRA_LARGE_LONG("previewLayoutExtraLargeLong"),
    MONOTONE_PREVIEW_LAYOUT_TINY("monotonePreviewLayoutTiny"),
    MONOTONE_PREVIEW_LAYOUT_SMALL("monotonePreviewLayoutSmall"),
    MONOTONE_PREVIEW_LAYOUT_MEDIUM("monotonePreviewLayoutMedium"),
    CONFIGURE_LOCK_SCREEN("configureLockScreen"),
    CONFIGURE_HOME_SCREEN_2X2("configureHomeScreen2x2"),
    CONFIGURE_COVER_SCREEN_2X2("configureCoverScreen2x2"),
    DIM_VIEW_COLOR("dimViewColor"),
    DIM_VIEW_COLOR_AT_FULL_SCREEN("dimViewColorAtFullScreen");

    /** The attribute name in the provider's meta-data, e.g. "initialLayoutSmall". */
    public final String name;

    /**
     * This field is separate from Enum.name(). Enum.name() returns the identifier, such as
     * INITIAL_LAYOUT_SMALL, not the meta-data string kept here.
     */
    AttributeSpec(String name) {
        this.name = name;
    }
}
