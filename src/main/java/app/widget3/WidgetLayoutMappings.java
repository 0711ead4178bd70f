/*
 * Builds three maps, each keyed by a single-bit WidgetSizeFlags and holding the
 * BundleValueExtractor that reads that size's layout from provider metadata. Initial and preview
 * layouts use the bits 1, 2, 4, 8, 16, 32 and 64, from tiny to extra-large-long; monotone layouts
 * use only tiny, small and medium. The maps are built once in the static initializer. The first
 * access to any field runs that initializer, which reads the WidgetAttributes extractor fields, so
 * WidgetAttributes is initialized first. The fields are typed Object, so a reader must cast them
 * to a Map.
 */
package app.widget3;

import app.widget2.WidgetSizeFlags;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Static mappings from widget size flags to the layout attribute of each size.
 */
public abstract class WidgetLayoutMappings {

    public static final Object empty = null;

    /**
     * Pairs each of the seven size bits with its initialLayout extractor; for example,
     * WidgetSizeFlags(8) maps to initialLayoutMedium, key 5.
     */
    public static final Object initialLayoutMapping;

    /**
     * Uses the same seven size bits as initialLayoutMapping, paired with the previewLayout
     * extractors (keys 9 to 15).
     */
    public static final Object previewLayoutMapping;

    /**
     * Has entries only for bits 1, 2 and 8, paired with the monotone initial layout extractors
     * (keys 18 to 20).
     */
    public static final Object monotoneLayoutMapping;


    static {
        // initialLayoutMapping
        Pair[] initialElements = new Pair[7];

        WidgetSizeFlags initialTinyFlags = new WidgetSizeFlags(1);
        BundleValueExtractor initialTinyLayout = WidgetAttributes.initialLayoutTiny;
        initialElements[0] = new Pair(initialTinyFlags, initialTinyLayout);

        WidgetSizeFlags initialSmallFlags = new WidgetSizeFlags(2);
        BundleValueExtractor initialSmallLayout = WidgetAttributes.initialLayoutSmall;
        initialElements[1] = new Pair(initialSmallFlags, initialSmallLayout);

        WidgetSizeFlags initialWideSmallFlags = new WidgetSizeFlags(4);
        BundleValueExtractor initialWideSmallLayout = WidgetAttributes.initialLayoutWideSmall;
        initialElements[2] = new Pair(initialWideSmallFlags, initialWideSmallLayout);

        WidgetSizeFlags initialMediumFlags = new WidgetSizeFlags(8);
        BundleValueExtractor initialMediumLayout = WidgetAttributes.initialLayoutMedium;
        initialElements[3] = new Pair(initialMediumFlags, initialMediumLayout);

        WidgetSizeFlags initialLargeFlags = new WidgetSizeFlags(16);
        BundleValueExtractor initialLargeLayout = WidgetAttributes.initialLayoutLarge;
        initialElements[4] = new Pair(initialLargeFlags, initialLargeLayout);

        WidgetSizeFlags initialExtraLargeFlags = new WidgetSizeFlags(32);
        BundleValueExtractor initialExtraLargeLayout = WidgetAttributes.initialLayoutExtraLarge;
        initialElements[5] = new Pair(initialExtraLargeFlags, initialExtraLargeLayout);

        WidgetSizeFlags initialExtraLargeLongFlags = new WidgetSizeFlags(64);
        BundleValueExtractor initialExtraLargeLongLayout = WidgetAttributes.initialLayoutExtraLargeLong;
        initialElements[6] = new Pair(initialExtraLargeLongFlags, initialExtraLargeLongLayout);

        // mapOf keeps insertion order, so iteration runs from tiny (1) to extra-large-long (64). A
        // repeated key would keep only its last pair.
        initialLayoutMapping = MapsKt.mapOf(initialElements);


        // previewLayoutMapping
        Pair[] previewElements = new Pair[7];

        // These keys are new WidgetSizeFlags objects with the same values as the initial map's
        // keys, not shared instances.
        WidgetSizeFlags previewTinyFlags = new WidgetSizeFlags(1);
        BundleValueExtractor previewTinyLayout = WidgetAttributes.previewLayoutTiny;
        previewElements[0] = new Pair(previewTinyFlags, previewTinyLayout);

        WidgetSizeFlags previewSmallFlags = new WidgetSizeFlags(2);
        BundleValueExtractor previewSmallLayout = WidgetAttributes.previewLayoutSmall;
        previewElements[1] = new Pair(previewSmallFlags, previewSmallLayout);

        WidgetSizeFlags previewWideSmallFlags = new WidgetSizeFlags(4);
        BundleValueExtractor previewWideSmallLayout = WidgetAttributes.previewLayoutWideSmall;
        previewElements[2] = new Pair(previewWideSmallFlags, previewWideSmallLayout);

        WidgetSizeFlags previewMediumFlags = new WidgetSizeFlags(8);
        BundleValueExtractor previewMediumLayout = WidgetAttributes.previewLayoutMedium;
        previewElements[3] = new Pair(previewMediumFlags, previewMediumLayout);

        WidgetSizeFlags previewLargeFlags = new WidgetSizeFlags(16);
        BundleValueExtractor previewLargeLayout = WidgetAttributes.previewLayoutLarge;
        previewElements[4] = new Pair(previewLargeFlags, previewLargeLayout);

        WidgetSizeFlags previewExtraLargeFlags = new WidgetSizeFlags(32);
        BundleValueExtractor previewExtraLargeLayout = WidgetAttributes.previewLayoutExtraLarge;
        previewElements[5] = new Pair(previewExtraLargeFlags, previewExtraLargeLayout);

        WidgetSizeFlags previewExtraLargeLongFlags = new WidgetSizeFlags(64);
        BundleValueExtractor previewExtraLargeLongLayout = WidgetAttributes.previewLayoutExtraLargeLong;
        previewElements[6] = new Pair(previewExtraLargeLongFlags, previewExtraLargeLongLayout);

        previewLayoutMapping = MapsKt.mapOf(previewElements);


        // monotoneLayoutMapping
        Pair[] monotoneElements = new Pair[3];

        WidgetSizeFlags monotoneTinyFlags = new WidgetSizeFlags(1);
        BundleValueExtractor monotoneTinyLayout = WidgetAttributes.monotoneInitialLayoutTiny;
        monotoneElements[0] = new Pair(monotoneTinyFlags, monotoneTinyLayout);

        WidgetSizeFlags monotoneSmallFlags = new WidgetSizeFlags(2);
        BundleValueExtractor monotoneSmallLayout = WidgetAttributes.monotoneInitialLayoutSmall;
        monotoneElements[1] = new Pair(monotoneSmallFlags, monotoneSmallLayout);

        // Bit 4 (wide-small) is skipped, so the third pair uses 8 for medium, and wide-small,
        // large and the extra-large sizes have no monotone entry.
        WidgetSizeFlags monotoneMediumFlags = new WidgetSizeFlags(8);
        BundleValueExtractor monotoneMediumLayout = WidgetAttributes.monotoneInitialLayoutMedium;
        monotoneElements[2] = new Pair(monotoneMediumFlags, monotoneMediumLayout);

        monotoneLayoutMapping = MapsKt.mapOf(monotoneElements);


        // Monotone preview mapping is built but not kept
        Pair[] monotonePreviewElements = new Pair[3];

        WidgetSizeFlags monotonePreviewTinyFlags = new WidgetSizeFlags(1);
        BundleValueExtractor monotonePreviewTinyLayout = WidgetAttributes.monotonePreviewLayoutTiny;
        monotonePreviewElements[0] = new Pair(monotonePreviewTinyFlags, monotonePreviewTinyLayout);

        WidgetSizeFlags monotonePreviewSmallFlags = new WidgetSizeFlags(2);
        BundleValueExtractor monotonePreviewSmallLayout = WidgetAttributes.monotonePreviewLayoutSmall;
        monotonePreviewElements[1] = new Pair(monotonePreviewSmallFlags, monotonePreviewSmallLayout);

        WidgetSizeFlags monotonePreviewMediumFlags = new WidgetSizeFlags(8);
        BundleValueExtractor monotonePreviewMediumLayout = WidgetAttributes.monotonePreviewLayoutMedium;
        monotonePreviewElements[2] = new Pair(monotonePreviewMediumFlags, monotonePreviewMediumLayout);

        MapsKt.mapOf(monotonePreviewElements);
    }
}
