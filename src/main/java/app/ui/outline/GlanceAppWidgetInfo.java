/*
 * Builds a WidgetAttributes record for one app widget provider by reading the provider's
 * appwidget-provider XML meta-data, then answers layout lookups from that record. The constructor
 * walks the attributes of the root tag and matches each one by name against WidgetFlagTable. It
 * stores flags, layout resource ids and configure strings in the record, and narrows the monotone
 * sizes by the host flags in GlanceFlagSet. After parsing, the preview sizes are filtered against
 * the widget sizes and stored as both a bitmask and a list. getDimension and hasWidgetSizes only
 * read the record the constructor leaves in attributes.
 */
package app.ui.outline;

import app.privora.adapter.HostDispatcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import app.ui.LogUtils;
import app.widget.host.HostUtils;
import app.widget2.WidgetSizeFlags;

import org.jetbrains.annotations.NotNull;

import tornetra.util.AppUtils;

import widget.attributes.AttributeSpec;
import widget.attributes.WidgetAttributes;
import widget.attributes.WidgetFlagTable;

public final class GlanceAppWidgetInfo {

    /**
     * Assigned once at the end of the constructor and never reassigned. Any attribute the
     * meta-data lacks, or that fails to parse, keeps whatever value WidgetAttributes(info) gave
     * it.
     */
    @NotNull
    public final WidgetAttributes attributes;

    /**
     * No parsing failure escapes this constructor. A missing or wrongly rooted meta-data document
     * leaves the block early, while any other throwable is logged and the size filtering still
     * runs on the partly filled record.
     */
    public GlanceAppWidgetInfo(@NotNull Context context,
                               @NotNull AppWidgetProviderInfo info,
                               @NotNull GlanceFlagSet hostInfo) {
        // The dispatcher wraps the host flags and later receives the raw widgetSize value together
        // with the record.
        HostDispatcher dispatcher = new HostDispatcher(hostInfo);
        String logTag = context.getPackageName();
        AppUtils.setDebugPrefix(logTag);

        WidgetAttributes attrs = new WidgetAttributes(info);

        // Leaving this block early skips the size filtering below
        parsing:
        {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Try-with-resources closes the parser on every exit, including the labelled
                // breaks that leave the block from inside it.
                try (XmlResourceParser parser = info.getActivityInfo().loadXmlMetaData(packageManager,
                        "android.appwidget.provider")) {
                    // A provider without this meta-data skips both attribute parsing and preview
                    // filtering, so the record keeps only what was built from info.
                    if (parser == null) {
                        String message = "No android.appwidget.provider meta-data for AppWidget provider '"
                                + info.provider + "'";
                        Log.w("GWT:AttributeParser", HostUtils.logPrefix + " " + message);
                        break parsing;
                    }
                    AttributeSet attrSet = Xml.asAttributeSet(parser);
                    int eventType = 0;
                    // Skip ahead to the first start tag or the end of the document
                    do {
                        eventType = parser.next();
                    } while (eventType != 1 && eventType != 2);
                    // If the loop stopped at END_DOCUMENT (1) rather than START_TAG (2), getName
                    // yields null and this check also rejects the document.
                    if (!"appwidget-provider".equals(parser.getName())) {
                        String message = "Meta-data does not start with appwidget-provider tag for AppWidget provider "
                                + info.provider;
                        Log.w("GWT:AttributeParser", HostUtils.logPrefix + " " + message);
                        break parsing;
                    }
                    int index = 0;
                    // Only attributes of the root tag are read; child elements are never visited.
                    int count = attrSet.getAttributeCount();
                    while (index < count) {
                        String attrName = attrSet.getAttributeName(index);
                        // Names missing from widgetFlagMap are skipped silently, and the branches
                        // below test the mapped spec's name rather than the raw XML name.
                        AttributeSpec wfAttribute = (AttributeSpec) WidgetFlagTable.widgetFlagMap.get(attrName);
                        if (wfAttribute != null) {
                            try {
                                if (wfAttribute.name.equals("widgetStyle")) {
                                    // The default of 1 here differs from the 0 used by every other
                                    // integer read below.
                                    attrs.widgetStyleFlags = attrSet.getAttributeIntValue(index, 1);
                                } else if (wfAttribute.name.equals("widgetSize")) {
                                    // The widgetSize bits are not written to the record here; what
                                    // reaches the record is up to the dispatcher.
                                    dispatcher.applyFlags(attrs, attrSet.getAttributeIntValue(index, 0));
                                } else if (wfAttribute.name.equals("monotoneWidgetSize")) {
                                    int sizeFlags = attrSet.getAttributeIntValue(index, 0);
                                    List<WidgetSizeFlags> allFlags = WidgetSizeFlags.flags(sizeFlags);
                                    // Keep only the sizes the host supports
                                    List<WidgetSizeFlags> flags = new ArrayList<>();
                                    for (int i3 = 0; i3 < allFlags.size(); i3++) {
                                        WidgetSizeFlags flag = allFlags.get(i3);
                                        if (WidgetSizeFlags.includes(hostInfo.flags, flag.value)) {
                                            flags.add(flag);
                                        }
                                    }
                                    // Rebuilds one mask by OR-ing the kept values. For example, if
                                    // flags yields 1, 2 and 4 and the host includes only 1 and 4,
                                    // the stored mask is 5; with nothing kept it is 0.
                                    WidgetSizeFlags flags2 = new WidgetSizeFlags(0);
                                    for (int i3 = 0; i3 < flags.size(); i3++) {
                                        flags2 = new WidgetSizeFlags(flags2.value | flags.get(i3).value);
                                    }
                                    attrs.monotoneWidgetSizeFlags = flags2.value;
                                } else {
                                    // lockWidgetSize is recognised but ignored, so its value never
                                    // reaches the record.
                                    if (!wfAttribute.name.equals("lockWidgetSize")) {
                                        if (wfAttribute.name.equals("previewSize")) {
                                            attrs.previewSizeFlags = attrSet.getAttributeIntValue(index, 0);
                                        } else if (wfAttribute.name.equals("monotonePreviewSize")) {
                                            attrs.monotonePreviewSizeFlags = attrSet.getAttributeIntValue(index, 0);
                                        } else if (wfAttribute.name.equals("targetHost")) {
                                            attrs.targetHostFlags = attrSet.getAttributeIntValue(index, 0);
                                        } else if (wfAttribute.name.equals("featuredWidget")) {
                                            attrs.featuredWidgetFlags = attrSet.getAttributeIntValue(index, 0);
                                        } else if (wfAttribute.name.equals("semWidgetFeatures")) {
                                            attrs.featureMask = attrSet.getAttributeIntValue(index, 0);
                                        } else if (wfAttribute.name.equals("initialLayoutTiny") || wfAttribute.name.equals("initialLayoutSmall") || wfAttribute.name.equals("initialLayoutWideSmall") || wfAttribute.name.equals("initialLayoutMedium") || wfAttribute.name.equals("initialLayoutLarge") || wfAttribute.name.equals("initialLayoutExtraLarge") || wfAttribute.name.equals("initialLayoutExtraLargeLong")) {
                                            // layoutSizeIndex picks the array slot for the size
                                            // named by the attribute, and the stored value is a
                                            // resource id, falling back to 0 when the attribute is
                                            // not a resource reference.
                                            attrs.initialLayoutIds[HostDispatcher.layoutSizeIndex(wfAttribute)] = attrSet.getAttributeResourceValue(index, 0);
                                        } else if (wfAttribute.name.equals("monotoneInitialLayoutTiny") || wfAttribute.name.equals("monotoneInitialLayoutSmall") || wfAttribute.name.equals("monotoneInitialLayoutMedium")) {
                                            attrs.monotoneInitialLayoutIds[HostDispatcher.layoutSizeIndex(wfAttribute)] = attrSet.getAttributeResourceValue(index, 0);
                                        } else if (wfAttribute.name.equals("previewLayoutTiny") || wfAttribute.name.equals("previewLayoutSmall") || wfAttribute.name.equals("previewLayoutWideSmall") || wfAttribute.name.equals("previewLayoutMedium") || wfAttribute.name.equals("previewLayoutLarge") || wfAttribute.name.equals("previewLayoutExtraLarge") || wfAttribute.name.equals("previewLayoutExtraLargeLong")) {
                                            attrs.previewLayoutIds[HostDispatcher.layoutSizeIndex(wfAttribute)] = attrSet.getAttributeResourceValue(index, 0);
                                        } else if (wfAttribute.name.equals("monotonePreviewLayoutTiny") || wfAttribute.name.equals("monotonePreviewLayoutSmall") || wfAttribute.name.equals("monotonePreviewLayoutMedium")) {
                                            attrs.monotonePreviewLayoutIds[HostDispatcher.layoutSizeIndex(wfAttribute)] = attrSet.getAttributeResourceValue(index, 0);
                                        } else if (wfAttribute.name.equals("configureHomeScreen2x2")) {
                                            // The configure entries keep the raw attribute string
                                            // as written, not a resolved resource.
                                            attrs.configureHomeScreen2x2 = attrSet.getAttributeValue(index);
                                        } else if (wfAttribute.name.equals("configureLockScreen")) {
                                            attrs.configureLockScreen = attrSet.getAttributeValue(index);
                                        } else if (wfAttribute.name.equals("configureCoverScreen2x2")) {
                                            attrs.configureCoverScreen2x2 = attrSet.getAttributeValue(index);
                                        } else if (wfAttribute.name.equals("dimViewColor")) {
                                            attrs.dimViewColor = attrSet.getAttributeResourceValue(index, 0);
                                        } else if (wfAttribute.name.equals("dimViewColorAtFullScreen")) {
                                            attrs.dimViewColorAtFullScreen = attrSet.getAttributeResourceValue(index, 0);
                                        }
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                // Caught for each attribute separately, for example when an index
                                // from layoutSizeIndex falls outside its target array. One bad
                                // entry is logged, and the index still advances to the next
                                // attribute.
                                String message = "Parsing error " + e;
                                Log.e("GWT:AttributeParser", HostUtils.logPrefix + " " + message);
                            }
                        }
                        index++;
                    }
                }
            } catch (Throwable exception) {
                // Other failures, such as an XML read error from parser.next, land here; unlike
                // the breaks above, they do not skip the filtering that follows.
                String message = "Exception is occurred during parse / " + exception;
                LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:AttributeParser");
            }
            // Runs after normal parsing and after a caught exception alike, using whatever
            // widgetSizeFlags and previewSizeFlags hold at this point.
            int hostSize = attrs.widgetSizeFlags;
            int pickSize = attrs.previewSizeFlags;
            List<WidgetSizeFlags> finSize = new ArrayList<>();
            List<WidgetSizeFlags> wflags = WidgetSizeFlags.flags(hostSize);
            List<WidgetSizeFlags> pflags = WidgetSizeFlags.flags(pickSize);
            String filterMessage = "filtering widgetSize : " + wflags + " / previewSize : " + pflags;
            Log.d("GWT:ProviderInfo", HostUtils.logPrefix + " " + filterMessage);
            if (pflags.isEmpty()) {
                // Without preview sizes, fall back to the widget sizes below 32
                List<WidgetSizeFlags> result = new ArrayList<>();
                for (WidgetSizeFlags flag : wflags) {
                    int flags3 = flag.value;
                    // Both tests together keep only values below 32. For example, widget sizes 1,
                    // 8 and 32 leave 1 and 8.
                    if (flags3 <= 32 && flags3 < 32) {
                        result.add(flag);
                    }
                }
                finSize.addAll(result);
            } else {
                // Keep the preview sizes allowed by the widget sizes (64 is checked as 32)
                for (WidgetSizeFlags size : pflags) {
                    int flags4 = size.value;
                    // Example: with preview sizes 4, 32 and 64 and a widget mask that includes 4
                    // and 32, the result is 4 and 64. The value 32 itself is never kept, and 64
                    // survives only when the widget mask holds 32.
                    int compareFlag = flags4 == 64 ? 32 : flags4;
                    if (flags4 != 32 && WidgetSizeFlags.includes(hostSize, compareFlag)) {
                        finSize.add(new WidgetSizeFlags(flags4));
                    }
                }
            }
            // OR-ing the kept sizes gives the final preview mask, for example 4 | 64 = 68.
            int fin = 0;
            for (WidgetSizeFlags flag : finSize) {
                fin |= flag.value;
            }
            // previewSizeFlags is always overwritten, becoming 0 when nothing survives the filter.
            // The kept sizes are appended to previewSizeList rather than replacing its contents.
            attrs.previewSizeFlags = fin;
            attrs.previewSizeList.addAll(WidgetSizeFlags.flags(fin));
            String summary = info.provider + " " + WidgetSizeFlags.flags(attrs.widgetSizeFlags) + " " + WidgetSizeFlags.flags(attrs.previewSizeFlags);
            LogUtils.log(HostUtils.logPrefix, " ", summary, "GWT:AttributeParser");
        }

        this.attributes = attrs;
    }

    /**
     * Maps a single size bit to a slot: 1→0, 2→1, 4→2, 8→3, 16→4, 32→5 and 64→6. Any other value,
     * including 0 or a combined mask such as 3, returns defaultInitialLayoutId. A layoutType of 1
     * selects initialLayoutIds and every other value selects monotoneInitialLayoutIds; for
     * example, (1, 8) returns initialLayoutIds[3].
     */
    public final int getDimension(int layoutType, int sizeFlagForDimension) {
        WidgetAttributes widgetAttributes = this.attributes;
        int sizeClass = -1;
        switch (sizeFlagForDimension) {
            case 1:
                sizeClass = 0;
                break;
            case 2:
                sizeClass = 1;
                break;
            case 4:
                sizeClass = 2;
                break;
            case 8:
                sizeClass = 3;
                break;
            case 16:
                sizeClass = 4;
                break;
            case 32:
                sizeClass = 5;
                break;
            case 64:
                sizeClass = 6;
                break;
        }
        return sizeClass == -1 ? widgetAttributes.defaultInitialLayoutId : layoutType == 1 ? widgetAttributes.initialLayoutIds[sizeClass] : widgetAttributes.monotoneInitialLayoutIds[sizeClass];
    }


    /**
     * True whenever widgetSizeFlags is nonzero, i.e. any size bit is set, whether by the
     * dispatcher during parsing or by WidgetAttributes(info).
     */
    public final boolean hasWidgetSizes() {
        int widgetSizeFlags = this.attributes.widgetSizeFlags;
        return !(widgetSizeFlags == 0);
    }
}
