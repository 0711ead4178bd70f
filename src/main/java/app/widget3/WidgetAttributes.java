/*
 * Reads a widget provider's appwidget-provider metadata and exposes its attributes as typed
 * values. getProviderAttributes parses the provider's XML metadata into a Bundle of raw strings.
 * The getters hand that Bundle to the static BundleValueExtractor fields, whose keys choose the
 * attribute. parseHexValue and parseResourceId turn the strings into ints and log instead of
 * throwing on bad input. Each getter loads and parses the XML again on every call.
 * isTrustedProvider separately compares the provider package's signers, on user builds, with a
 * signature list from SignatureUtils.
 */
package app.widget3;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import app.device.SignatureUtils;
import app.ui.LogUtils;
import app.widget.host.HostUtils;
import app.widget2.HostTypeFlags;
import app.widget2.WidgetSizeFlags;
import app.widget2.WidgetStyleFlags;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import tornetra.util.AppUtils;

/**
 * Property accessors for widget provider metadata.
 * Each extractor reads a different attribute from a Bundle.
 */
public abstract class WidgetAttributes {

    /**
     * Each extractor's key must match the case in BundleValueExtractor.extract that reads the
     * attribute of the same name. The monotone keys 18 to 23 are paired only with the tiny, small
     * and medium sizes in WidgetLayoutMappings.
     */
    public static final BundleValueExtractor monotoneInitialLayoutTiny = new BundleValueExtractor(18);

    public static final BundleValueExtractor monotoneInitialLayoutSmall = new BundleValueExtractor(19);

    public static final BundleValueExtractor monotoneInitialLayoutMedium = new BundleValueExtractor(20);

    // Монохромное превью (без цвета)
    public static final BundleValueExtractor monotonePreviewLayoutTiny = new BundleValueExtractor(21);

    public static final BundleValueExtractor monotonePreviewLayoutSmall = new BundleValueExtractor(22);

    public static final BundleValueExtractor monotonePreviewLayoutMedium = new BundleValueExtractor(23);

    /**
     * widgetSize, targetHost, previewSize and widgetStyle never return null; the layout extractors
     * return a boxed Integer or null.
     */
    public static final BundleValueExtractor widgetSize = new BundleValueExtractor(0);

    public static final BundleValueExtractor targetHost = new BundleValueExtractor(1);

    public static final BundleValueExtractor previewSize = new BundleValueExtractor(16);

    public static final BundleValueExtractor widgetStyle = new BundleValueExtractor(17);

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

    // --- Provider Helpers ---
    /**
     * On a user build only a provider signed with one of the trusted signatures counts; other
     * builds trust every provider, as GlanceAppWidgetHostView does.
     */
    public static boolean isTrustedProvider(AppWidgetProviderInfo info, Context context) {
        // A null info, or one with no provider component, is rejected before the build type is
        // checked, so it is untrusted even on non-user builds.
        if (info == null || info.provider == null) {
            return false;
        }
        if (!Intrinsics.areEqual(Build.TYPE, "user")) {
            return true;
        }
        try {
            SigningInfo signingInfo = context.getPackageManager().getPackageInfo(info.provider.getPackageName(), 134217728).signingInfo;
            // A package with no signing info, or with no APK content signers, falls through to
            // false.
            Signature[] signers = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            if (signers != null) {
                List trusted = (List) SignatureUtils.lazySignatureHelper.getValue();
                for (Signature signer : signers) {
                    // One matching signer is enough, whatever the other signers are.
                    if (trusted.contains(signer)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup, such as a provider package that is not installed, is
            // logged and ends in false.
            Log.d("GWT:".concat("AttributeUtils"), HostUtils.VERSION_TAG + " signature check failed: " + e);
        }
        return false;
    }

    /**
     * The attributes of the provider's appwidget-provider meta-data as strings ("0x1A" for flags,
     * "@2131230720" for layouts), which BundleValueExtractor reads. Null without meta-data.
     */
    public static Bundle getProviderAttributes(AppWidgetProviderInfo info, Context context) {
        // try-with-resources closes a non-null parser on every return and on exceptions. A null
        // info or providerInfo also fails inside the try and ends as a logged null.
        try (XmlResourceParser parser = info.providerInfo.loadXmlMetaData(context.getPackageManager(), "android.appwidget.provider")) {
            if (parser == null) {
                return null;
            }
            int eventType;
            // Skips document, text and other events until the first start tag
            // (XmlPullParser.START_TAG, 2) or the end of the document (END_DOCUMENT, 1).
            do {
                eventType = parser.next();
            } while (eventType != 1 && eventType != 2);
            // A document with no element gives null rather than an empty Bundle.
            if (eventType != 2) {
                return null;
            }
            Bundle bundle = new Bundle();
            // Only the root element's attributes are copied; child elements are never read.
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                bundle.putString(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            return bundle;
        } catch (Exception e) {
            Log.d("GWT:".concat("AttributeUtils"), HostUtils.VERSION_TAG + " provider attributes: " + e);
            return null;
        }
    }

    /**
     * The provider attributes, but only when the provider's widgetStyle includes the given style.
     */
    public static Bundle getStyleAttributes(int style, AppWidgetProviderInfo info, Context context) {
        Bundle bundle = getProviderAttributes(info, context);
        if (bundle == null) {
            return null;
        }
        int styleFlags = ((WidgetStyleFlags) widgetStyle.extract(bundle)).value;
        // Every bit of style must be set. With styleFlags 3, style 1 or 3 keeps the Bundle, style
        // 4 or 5 gives null, and style 0 always passes.
        return (styleFlags & style) == style ? bundle : null;
    }

    /** The provider's widgetStyle flags (WidgetStyleFlags), 1 when it declares none. */
    public static int getWidgetStyle(AppWidgetProviderInfo info, Context context) {
        Bundle bundle = getProviderAttributes(info, context);
        return bundle != null ? ((WidgetStyleFlags) widgetStyle.extract(bundle)).value : 1;
    }

    /** The provider's widgetSize flags (WidgetSizeFlags), 0 when it declares none. */
    public static int getWidgetSize(AppWidgetProviderInfo info, Context context) {
        Bundle bundle = getProviderAttributes(info, context);
        // A Bundle without widgetSize also gives 0, so 0 covers both missing metadata and a
        // missing attribute.
        return bundle != null ? ((WidgetSizeFlags) widgetSize.extract(bundle)).value : 0;
    }

    /** The provider's targetHost flags (HostTypeFlags), every host when it declares none. */
    public static int getTargetHost(AppWidgetProviderInfo info, Context context) {
        Bundle bundle = getProviderAttributes(info, context);
        // Missing metadata and a missing targetHost both give HostTypeFlags.ALL, but a malformed
        // targetHost gives 0.
        return bundle != null ? ((HostTypeFlags) targetHost.extract(bundle)).value : HostTypeFlags.ALL;
    }

    // --- Parsing Helpers ---
    public static final int parseHexValue(String hexString) {
        Integer parsed;
        Throwable failure = null;
        try {
            // Only a lowercase "0x" prefix is removed, so "0X1A" fails and gives 0, while "1A"
            // with no prefix parses to 26 like "0x1A".
            String digits = StringsKt.removePrefix(hexString, "0x");
            AppUtils.checkRadix(16);
            // Integer.parseInt rejects anything above 0x7FFFFFFF, so "0x80000000" fails and gives
            // 0 instead of a negative mask.
            parsed = Integer.parseInt(digits, 16);
        } catch (Throwable result) {
            parsed = null;
            failure = result;
        }

        final String value = hexString;
        if (failure != null) {
            String hexInvalidMsg = "This value " + value + " is invalid hexadecimal format";
            Intrinsics.checkNotNullParameter(hexInvalidMsg, "msg");
            String tag = "GWT:" + "AttributeUtils";
            LogUtils.log(HostUtils.VERSION_TAG, " ", hexInvalidMsg, tag);
        }

        // A failed parse yields 0; otherwise the parsed Integer is returned.
        return parsed != null ? parsed.intValue() : 0;
    }

    public static final int parseResourceId(String resourceString) {
        Integer parsed;
        Throwable failure = null;
        try {
            // Only a leading "@" is removed, so "@2131230720" gives 2131230720 and a bare decimal
            // string also parses. A symbolic or hex form such as "@layout/x" or "@0x7f0b0001"
            // fails and gives 0.
            parsed = Integer.parseInt(StringsKt.removePrefix(resourceString, "@"));
        } catch (Throwable result) {
            parsed = null;
            failure = result;
        }

        final String value = resourceString;
        if (failure != null) {
            String invalidMsg = "This value " + value + " is invalid resource id format";
            Intrinsics.checkNotNullParameter(invalidMsg, "msg");
            String tag = "GWT:" + "AttributeUtils";
            LogUtils.log(HostUtils.VERSION_TAG, " ", invalidMsg, tag);
        }
        // A result of 0 stands both for a parse failure and for a literal "@0".
        return parsed != null ? parsed.intValue() : 0;
    }
}
