/*
 * Holds the attributes of one app widget on top of its AppWidgetProviderInfo. These are seven-slot
 * arrays of layout ids for normal and monotone initial and preview layouts, integer flag words,
 * two lists, three configure strings, a feature mask and two dim colors. The constructor seeds
 * every layout slot from the provider's initialLayout and previewLayout and gives the other fields
 * fixed starting values, while the non-final fields stay public and writable. equals, hashCode and
 * toString each cover the same full field set in the same order, and they compare and hash arrays
 * by content.
 */
package widget.attributes;

import app.ui.LogUtils;

import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.widget2.HostTypeFlags;
import app.widget2.WidgetSizeFlags;
import app.widget2.WidgetStyleFlags;

public final class WidgetAttributes {
    public final AppWidgetProviderInfo info;
    public final int defaultInitialLayoutId;
    /**
     * Each layout array has seven slots, and every slot starts equal to the matching default id,
     * so a slot nobody has written still holds the provider's own layout id.
     */
    public final int[] initialLayoutIds;
    public final int[] monotoneInitialLayoutIds;
    public final int defaultPreviewLayoutId;
    public final int[] previewLayoutIds;
    public final int[] monotonePreviewLayoutIds;

    /**
     * Flag words start at 0 except widgetStyleFlags, which starts at 1; toString shows them
     * through the flag name helpers rather than as numbers.
     */
    public int targetHostFlags;
    public int widgetStyleFlags;
    public int widgetSizeFlags;
    public int monotoneWidgetSizeFlags;
    public int previewSizeFlags;
    public int monotonePreviewSizeFlags;
    public int featuredWidgetFlags;

    /**
     * Both lists are final but their contents can change, and they start empty; because equals and
     * hashCode read them, changing their contents changes the equality and the hash of an instance
     * already stored in a hash-based collection.
     */
    public final List widgetSizeList;
    public final List previewSizeList;

    /**
     * Configure strings start null; equals and hashCode accept null here, and a null string hashes
     * as 0.
     */
    public String configureLockScreen;
    public String configureHomeScreen2x2;
    public String configureCoverScreen2x2;

    public int featureMask;
    public int dimViewColor;
    public int dimViewColorAtFullScreen;

    /**
     * The provider info must be non-null, and the two default ids taken from it also fill all 28
     * array slots (four arrays of seven).
     */
    public WidgetAttributes(AppWidgetProviderInfo info) {
        final int initialLayoutId = info.initialLayout;
        final int previewLayoutId = info.previewLayout;
        Intrinsics.checkNotNullParameter(info, "info");

        // Four separate arrays are built rather than one shared array, so writing a slot in one
        // array leaves the other three untouched.
        this.initialLayoutIds = new int[]{initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId};
        this.monotoneInitialLayoutIds = new int[]{initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId, initialLayoutId};
        this.previewLayoutIds = new int[]{previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId};
        this.monotonePreviewLayoutIds = new int[]{previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId, previewLayoutId};

        this.targetHostFlags = 0;
        this.widgetStyleFlags = 1;
        this.widgetSizeFlags = 0;
        this.monotoneWidgetSizeFlags = 0;
        this.previewSizeFlags = 0;
        this.monotonePreviewSizeFlags = 0;
        this.featuredWidgetFlags = 0;

        this.widgetSizeList = new ArrayList();
        this.previewSizeList = new ArrayList();

        this.configureLockScreen = null;
        this.configureHomeScreen2x2 = null;
        this.configureCoverScreen2x2 = null;

        this.featureMask = 0;
        this.dimViewColor = 0;
        this.dimViewColorAtFullScreen = 0;

        this.info = info;
        this.defaultInitialLayoutId = initialLayoutId;
        this.defaultPreviewLayoutId = previewLayoutId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WidgetAttributes)) {
            return false;
        }
        final WidgetAttributes other = (WidgetAttributes) object;
        if (!Intrinsics.areEqual(this.info, other.info)) {
            return false;
        }
        if (this.defaultInitialLayoutId != other.defaultInitialLayoutId) {
            return false;
        }
        if (!Arrays.equals(this.initialLayoutIds, other.initialLayoutIds)) {
            return false;
        }
        if (!Arrays.equals(this.monotoneInitialLayoutIds, other.monotoneInitialLayoutIds)) {
            return false;
        }
        if (this.defaultPreviewLayoutId != other.defaultPreviewLayoutId) {
            return false;
        }
        if (!Arrays.equals(this.previewLayoutIds, other.previewLayoutIds)) {
            return false;
        }
        if (!Arrays.equals(this.monotonePreviewLayoutIds, other.monotonePreviewLayoutIds)) {
            return false;
        }
        if (this.targetHostFlags != other.targetHostFlags) {
            return false;
        }
        if (this.widgetStyleFlags != other.widgetStyleFlags) {
            return false;
        }
        // Same rule as the checks above, written as a nested block: when widgetSizeFlags differs,
        // control skips to the final return false.
        if (this.widgetSizeFlags == other.widgetSizeFlags) {
            if (this.monotoneWidgetSizeFlags != other.monotoneWidgetSizeFlags) {
                return false;
            }
            if (this.previewSizeFlags != other.previewSizeFlags) {
                return false;
            }
            if (this.monotonePreviewSizeFlags != other.monotonePreviewSizeFlags) {
                return false;
            }
            if (this.featuredWidgetFlags != other.featuredWidgetFlags) {
                return false;
            }
            if (!Intrinsics.areEqual(this.widgetSizeList, other.widgetSizeList)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.previewSizeList, other.previewSizeList)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.configureLockScreen, other.configureLockScreen)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.configureHomeScreen2x2, other.configureHomeScreen2x2)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.configureCoverScreen2x2, other.configureCoverScreen2x2)) {
                return false;
            }
            if (this.featureMask != other.featureMask) {
                return false;
            }
            if (this.dimViewColor != other.dimViewColor) {
                return false;
            }
            return this.dimViewColorAtFullScreen == other.dimViewColorAtFullScreen;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields into one int in the same order that equals checks them, multiplying by
        // 31 between steps; int overflow simply wraps. Scalar fields are combined by passing the
        // field, the running result and 31 to LogUtils.combineHash.
        int info = this.info.hashCode() * 31;
        int result = LogUtils.combineHash(this.defaultInitialLayoutId, info, 31);
        // Arrays.hashCode hashes by content, matching Arrays.equals in equals, so equal instances
        // with distinct array objects get the same hash.
        result = (Arrays.hashCode(this.initialLayoutIds) + result) * 31;
        result = (Arrays.hashCode(this.monotoneInitialLayoutIds) + result) * 31;
        result = LogUtils.combineHash(this.defaultPreviewLayoutId, result, 31);
        result = (Arrays.hashCode(this.previewLayoutIds) + result) * 31;
        result = (Arrays.hashCode(this.monotonePreviewLayoutIds) + result) * 31;
        result = LogUtils.combineHash(this.targetHostFlags, result, 31);
        result = LogUtils.combineHash(this.widgetStyleFlags, result, 31);
        result = LogUtils.combineHash(this.widgetSizeFlags, result, 31);
        result = LogUtils.combineHash(this.monotoneWidgetSizeFlags, result, 31);
        result = LogUtils.combineHash(this.previewSizeFlags, result, 31);
        result = LogUtils.combineHash(this.monotonePreviewSizeFlags, result, 31);
        result = LogUtils.combineHash(this.featuredWidgetFlags, result, 31);
        result = (this.widgetSizeList.hashCode() + result) * 31;
        result = (this.previewSizeList.hashCode() + result) * 31;
        String configureLockScreen = this.configureLockScreen;
        // A null string adds 0, so for a null configureLockScreen this step only multiplies the
        // running result by 31.
        result = (result + (configureLockScreen == null ? 0 : configureLockScreen.hashCode())) * 31;
        String configureHomeScreen2x2 = this.configureHomeScreen2x2;
        result = (result + (configureHomeScreen2x2 == null ? 0 : configureHomeScreen2x2.hashCode())) * 31;
        String configureCoverScreen2x2 = this.configureCoverScreen2x2;
        result = (result + (configureCoverScreen2x2 != null ? configureCoverScreen2x2.hashCode() : 0)) * 31;
        result = LogUtils.combineHash(this.featureMask, result, 31);
        result = LogUtils.combineHash(this.dimViewColor, result, 31);
        // The last field is added without a further multiply by 31.
        return Integer.hashCode(this.dimViewColorAtFullScreen) + result;
    }

    @Override
    public final String toString() {
        String initialLayouts = Arrays.toString(this.initialLayoutIds);
        String monotoneInitialLayouts = Arrays.toString(this.monotoneInitialLayoutIds);
        String previewLayouts = Arrays.toString(this.previewLayoutIds);
        String monotonePreviewLayouts = Arrays.toString(this.monotonePreviewLayoutIds);
        // Flag words are shown through the name helpers of HostTypeFlags, WidgetStyleFlags and
        // WidgetSizeFlags, so the dump shows what those helpers return instead of raw numbers;
        // featuredWidgetFlags also goes through WidgetSizeFlags.sizeName.
        String targetHost = HostTypeFlags.hostTypeName(this.targetHostFlags);
        String widgetStyle = WidgetStyleFlags.styleName(this.widgetStyleFlags);
        String widgetSize = WidgetSizeFlags.sizeName(this.widgetSizeFlags);
        String monotoneWidgetSize = WidgetSizeFlags.sizeName(this.monotoneWidgetSizeFlags);
        String previewSize = WidgetSizeFlags.sizeName(this.previewSizeFlags);
        String monotonePreviewSize = WidgetSizeFlags.sizeName(this.monotonePreviewSizeFlags);
        String featuredWidget = WidgetSizeFlags.sizeName(this.featuredWidgetFlags);
        String configureLockScreen = this.configureLockScreen;
        String configureHomeScreen2x2 = this.configureHomeScreen2x2;
        String configureCoverScreen2x2 = this.configureCoverScreen2x2;
        // The feature mask is wrapped in its own label, so featureMask 5 prints as
        // widgetFeatures=AppWidgetFeatures(mask=5); the dim colors follow as plain decimal ints.
        String widgetFeatures = "AppWidgetFeatures(mask=" + this.featureMask + ')';
        final int dimViewColor = this.dimViewColor;
        final int dimViewColorAtFullScreen = this.dimViewColorAtFullScreen;
        StringBuilder builder = new StringBuilder();
        builder.append("WidgetAttributes(info=");
        builder.append(this.info);
        builder.append(", defaultInitialLayoutId=");
        builder.append(this.defaultInitialLayoutId);
        builder.append(", initialLayoutIds=");
        builder.append(initialLayouts);
        builder.append(", monotoneInitialLayoutIds=");
        builder.append(monotoneInitialLayouts);
        builder.append(", defaultPreviewLayoutId=");
        builder.append(this.defaultPreviewLayoutId);
        builder.append(", previewLayoutIds=");
        builder.append(previewLayouts);
        builder.append(", monotonePreviewLayoutIds=");
        builder.append(monotonePreviewLayouts);
        builder.append(", targetHostFlags=");
        builder.append(targetHost);
        builder.append(", widgetStyleFlags=");
        builder.append(widgetStyle);
        builder.append(", widgetSizeFlags=");
        builder.append(widgetSize);
        builder.append(", monotoneWidgetSizeFlags=");
        builder.append(monotoneWidgetSize);
        builder.append(", previewSizeFlags=");
        builder.append(previewSize);
        builder.append(", monotonePreviewSizeFlags=");
        builder.append(monotonePreviewSize);
        builder.append(", featuredWidgetFlags=");
        builder.append(featuredWidget);
        builder.append(", widgetSizeList=");
        builder.append(this.widgetSizeList);
        builder.append(", previewSizeList=");
        builder.append(this.previewSizeList);
        builder.append(", configureLockScreen=");
        builder.append(configureLockScreen);
        builder.append(", configureHomeScreen2x2=");
        builder.append(configureHomeScreen2x2);
        builder.append(", configureCoverScreen2x2=");
        builder.append(configureCoverScreen2x2);
        builder.append(", widgetFeatures=");
        builder.append(widgetFeatures);
        builder.append(", dimViewColor=");
        builder.append(dimViewColor);
        builder.append(", dimViewColorAtFullScreen=");
        builder.append(dimViewColorAtFullScreen);
        builder.append(')');
        return builder.toString();
    }
}
