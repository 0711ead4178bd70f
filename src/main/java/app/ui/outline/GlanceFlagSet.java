package app.ui.outline;

import app.widget2.WidgetSizeFlags;

/**
 * Host info of the Glance widget host: the mask of widget sizes (WidgetSizeFlags bits) the host
 * can show. Equality and hash use only the mask.
 */
public final class GlanceFlagSet {
    public final int flags;

    public GlanceFlagSet(int flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GlanceFlagSet) && this.flags == ((GlanceFlagSet) obj).flags;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.flags);
    }

    @Override
    public final String toString() {
        return "GlanceAppWidgetHostInfo(hostType=Home, widgetSizeFlags=" + WidgetSizeFlags.sizeName(this.flags) + ")";
    }
}
