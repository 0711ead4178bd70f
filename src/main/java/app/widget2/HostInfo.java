/*
 * Value type for a widget host: it pairs a widget size bit mask with grid information that this
 * constructor always sets to GridInfo.DEFAULT. equals and hashCode depend on just these two
 * fields, and toString prints them next to fixed host attributes.
 */
package app.widget2;

import app.ui.LogUtils;

public final class HostInfo {
    public final int widgetSizeFlags;
    public final GridInfo gridInfo;

    public HostInfo(int widgetSizeFlags) {
        this.widgetSizeFlags = widgetSizeFlags;
        // No constructor takes a grid, so every instance built here shares GridInfo.DEFAULT.
        this.gridInfo = GridInfo.DEFAULT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HostInfo)) {
            return false;
        }
        HostInfo hostInfo = (HostInfo) obj;
        int i = HostTypeFlags.ALL;
        int i2 = WidgetSizeFlags.ALL;
        // Only the size mask and gridInfo decide equality; two instances with mask 3 and the
        // default grid are equal.
        return this.widgetSizeFlags == hostInfo.widgetSizeFlags && this.gridInfo.equals(hostInfo.gridInfo);
    }

    @Override
    public final int hashCode() {
        // Apart from constant inputs, the hash uses only widgetSizeFlags and gridInfo, the same
        // fields equals compares, so equal instances hash alike.
        int i = Integer.hashCode(1) * 31;
        int sizeHash = LogUtils.combineHash(1, LogUtils.combineHash(this.widgetSizeFlags, i, 31), 31);
        int i1 = (Boolean.hashCode(true) + sizeHash) * 31;
        int hash = LogUtils.combineHash(0, (Boolean.hashCode(true) + i1) * 31, 31);
        return this.gridInfo.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // A mask with more than one bit that is not ALL prints as mixed, for example 3.
        return "SeslAppWidgetHostInfo(hostType=Home, widgetSizeFlags=" + WidgetSizeFlags.sizeName(this.widgetSizeFlags)
                + ", widgetStyleFlags=colorful, supportsResizeMode=true, supportsUnstandardizedWidgets=true, hostId=0, gridInfo="
                + this.gridInfo + ")";
    }
}
