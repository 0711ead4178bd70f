/*
 * Turns one string attribute of a provider metadata Bundle into a typed value, with the attribute
 * chosen by the integer key fixed at construction. Keys 0, 1, 16 and 17 parse a hex flag string
 * through WidgetAttributes.parseHexValue and wrap it in WidgetSizeFlags, HostTypeFlags or
 * WidgetStyleFlags. Every other key parses an "@"-prefixed resource id through parseResourceId and
 * boxes it as an Integer. The static extractors in WidgetAttributes use keys 0 to 23, and a reader
 * casts the Object result to the type its key produces.
 */
package app.widget3;

import android.os.Bundle;

import app.widget2.HostTypeFlags;
import app.widget2.WidgetSizeFlags;
import app.widget2.WidgetStyleFlags;

/**
 * Extracts a widget attribute from provider metadata Bundle, selected by key.
 */
public final class BundleValueExtractor {

    /**
     * Chooses which Bundle entry extract reads and how it parses it. The name of each
     * WidgetAttributes field that holds an extractor matches the attribute its key reads.
     */
    public final int key;

    public BundleValueExtractor(int key) {
        this.key = key;
    }

    /**
     * For the flag keys the result is a flag object even when the attribute is absent, but for an
     * absent layout attribute it is null, so only layout results need a null check. A present but
     * unparsable string never throws: both parse helpers log and give 0, so a malformed layout
     * becomes Integer 0 rather than null.
     */
    public final Object extract(Bundle bundle) {
        // Stays 0 unless a flag string is present and parses, which is what widgetSize and
        // previewSize report for a missing or malformed attribute.
        int parsedValue = 0;
        switch (this.key) {
            case 0: {
                String value = bundle.getString("widgetSize");
                if (value != null) {
                    Object mappings = WidgetLayoutMappings.initialLayoutMapping;
                    // For example "0x1A" gives 26, the bits 2, 8 and 16 that WidgetLayoutMappings
                    // pairs with the small, medium and large layouts.
                    parsedValue = WidgetAttributes.parseHexValue(value);
                    int unused = WidgetSizeFlags.ALL;
                } else {
                    int unused = WidgetSizeFlags.ALL;
                }
                return new WidgetSizeFlags(parsedValue);
            }
            case 1: {
                String value = bundle.getString("targetHost");
                if (value != null) {
                    Object mappings = WidgetLayoutMappings.initialLayoutMapping;
                    parsedValue = WidgetAttributes.parseHexValue(value);
                    int unused = HostTypeFlags.ALL;
                } else {
                    // An absent targetHost takes HostTypeFlags.ALL (every host) as its value, unlike the
                    // size keys; a malformed one still gives 0.
                    parsedValue = HostTypeFlags.ALL;
                }
                return new HostTypeFlags(parsedValue);
            }
            case 2: {
                String value = bundle.getString("initialLayoutTiny");
                // A value such as "@2131230720" becomes Integer 2131230720. The string key named
                // here is the only thing that separates these layout cases, so a case number must
                // match the WidgetAttributes extractor that uses it.
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 3: {
                String value = bundle.getString("initialLayoutSmall");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 4: {
                String value = bundle.getString("initialLayoutWideSmall");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 5: {
                String value = bundle.getString("initialLayoutMedium");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 6: {
                String value = bundle.getString("initialLayoutLarge");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 7: {
                String value = bundle.getString("initialLayoutExtraLarge");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 8: {
                String value = bundle.getString("initialLayoutExtraLargeLong");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 9: {
                String value = bundle.getString("previewLayoutTiny");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 10: {
                String value = bundle.getString("previewLayoutSmall");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 11: {
                String value = bundle.getString("previewLayoutWideSmall");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 12: {
                String value = bundle.getString("previewLayoutMedium");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 13: {
                String value = bundle.getString("previewLayoutLarge");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 14: {
                String value = bundle.getString("previewLayoutExtraLarge");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 15: {
                String value = bundle.getString("previewLayoutExtraLargeLong");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 16: {
                String value = bundle.getString("previewSize");
                if (value != null) {
                    Object mappings = WidgetLayoutMappings.initialLayoutMapping;
                    parsedValue = WidgetAttributes.parseHexValue(value);
                    int unused = WidgetSizeFlags.ALL;
                } else {
                    int unused = WidgetSizeFlags.ALL;
                }
                // previewSize follows the widgetSize rules exactly: an absent or malformed value
                // both give WidgetSizeFlags(0).
                return new WidgetSizeFlags(parsedValue);
            }
            case 17: {
                String value = bundle.getString("widgetStyle");
                if (value != null) {
                    Object mappings = WidgetLayoutMappings.initialLayoutMapping;
                    parsedValue = WidgetAttributes.parseHexValue(value);
                } else {
                    // An absent widgetStyle defaults to 1, the same value getWidgetStyle returns
                    // when there is no metadata Bundle. A malformed one still gives 0.
                    parsedValue = 1;
                }
                return new WidgetStyleFlags(parsedValue);
            }
            case 18: {
                String value = bundle.getString("monotoneInitialLayoutTiny");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 19: {
                String value = bundle.getString("monotoneInitialLayoutSmall");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 20: {
                String value = bundle.getString("monotoneInitialLayoutMedium");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 21: {
                String value = bundle.getString("monotonePreviewLayoutTiny");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            case 22: {
                String value = bundle.getString("monotonePreviewLayoutSmall");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
            default: {
                // Key 23 lands here, and so does any key not listed above, including negative keys
                // and keys above 23, so each of them reads monotonePreviewLayoutMedium.
                String value = bundle.getString("monotonePreviewLayoutMedium");
                return value != null ? Integer.valueOf(WidgetAttributes.parseResourceId(value)) : null;
            }
        }
    }
}
