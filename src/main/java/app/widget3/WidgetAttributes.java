package app.widget3;

import app.log.ErrorLogger;
import app.text.StringUtils;
import app.ui.LogUtils;
import app.util.AnimUtils;
import app.util.Delimiters;
import app.widget.host.HostUtils;

import kotlin.jvm.internal.Intrinsics;

import tornetra.util.AppUtils;

/**
 * Property accessors for widget provider metadata.
 * Each extractor reads a different attribute from a Bundle.
 */
public abstract class WidgetAttributes {

    /**
     * Each key must match the extract case that reads the same attribute name; key 23 reaches its
     * attribute only through the default branch.
     */
    public static final BundleValueExtractor monotoneInitialLayoutTiny = new BundleValueExtractor(18);

    public static final BundleValueExtractor monotoneInitialLayoutSmall = new BundleValueExtractor(19);

    public static final BundleValueExtractor monotoneInitialLayoutMedium = new BundleValueExtractor(20);

    // Монохромное превью (без цвета)
    public static final BundleValueExtractor monotonePreviewLayoutTiny = new BundleValueExtractor(21);

    public static final BundleValueExtractor monotonePreviewLayoutSmall = new BundleValueExtractor(22);

    public static final BundleValueExtractor monotonePreviewLayoutMedium = new BundleValueExtractor(23);

    // --- Initial Layouts ---
    public static final BundleValueExtractor initialLayoutTiny = new BundleValueExtractor(2);

    public static final BundleValueExtractor initialLayoutSmall = new BundleValueExtractor(3);

    public static final BundleValueExtractor initialLayoutWideSmall = new BundleValueExtractor(4);

    public static final BundleValueExtractor initialLayoutMedium = new BundleValueExtractor(5);

    public static final BundleValueExtractor initialLayoutLarge = new BundleValueExtractor(6);

    public static final BundleValueExtractor initialLayoutExtraLarge = new BundleValueExtractor(7);

    public static final BundleValueExtractor initialLayoutExtraLargeLong = new BundleValueExtractor(8);

    // --- Preview Layouts ---
    public static final BundleValueExtractor previewLayoutTiny = new BundleValueExtractor(9);

    public static final BundleValueExtractor previewLayoutSmall = new BundleValueExtractor(10);

    public static final BundleValueExtractor previewLayoutWideSmall = new BundleValueExtractor(11);

    public static final BundleValueExtractor previewLayoutMedium = new BundleValueExtractor(12);

    public static final BundleValueExtractor previewLayoutLarge = new BundleValueExtractor(13);

    public static final BundleValueExtractor previewLayoutExtraLarge = new BundleValueExtractor(14);

    public static final BundleValueExtractor previewLayoutExtraLargeLong = new BundleValueExtractor(15);

    // --- Parsing Helpers ---
    public static final int parseHexValue(String hexString) {
        // Strips a leading "0x" and parses the rest in base 16: "0x1A" gives 26. Malformed input,
        // or digits beyond int range such as "0x80000000", is logged and returns 0. So 0 is both a
        // valid value and the failure result.
        Object parsed;
        try {
            String digits = StringUtils.removePrefix(hexString, "0x");
            AppUtils.checkRadix(16);
            parsed = Integer.parseInt(digits, 16);
        } catch (Throwable result) {
            parsed = ErrorLogger.capture(result);
        }

        final String value = hexString;
        Throwable failure = AnimUtils.getFailure(parsed);
        // Logging happens only on failure, and the returned 0 carries no sign of it.
        if (failure != null) {
            String hexInvalidMsg = "This value " + value + " is invalid hexadecimal format";
            Intrinsics.checkNotNullParameter(hexInvalidMsg, "msg");
            String tag = "GWT:" + "AttributeUtils";
            LogUtils.log(HostUtils.VERSION_TAG, " ", hexInvalidMsg, tag);
        }

        // A Delimiters result yields 0; any other value is taken as the parsed Integer.
        Integer resultInt = (Integer) ((parsed instanceof Delimiters) ? null : parsed);
        return resultInt != null ? resultInt.intValue() : 0;
    }

    public static final int parseResourceId(String resourceString) {
        Object parsed;
        try {
            parsed = Integer.parseInt(StringUtils.removePrefix(resourceString, "@"));
        } catch (Throwable result) {
            parsed = ErrorLogger.capture(result);
        }

        final String value = resourceString;
        Throwable failure = AnimUtils.getFailure(parsed);
        if (failure != null) {
            String invalidMsg = "This value " + value + " is invalid resource id format";
            Intrinsics.checkNotNullParameter(invalidMsg, "msg");
            String tag = "GWT:" + "AttributeUtils";
            LogUtils.log(HostUtils.VERSION_TAG, " ", invalidMsg, tag);
        }
        Integer id = (Integer) ((parsed instanceof Delimiters) ? null : parsed);
        return id != null ? id.intValue() : 0;
    }
}
