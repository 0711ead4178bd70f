// Stand-in for the phone maker's settings-sharing SDK class GtsExpression: how an item is shown (title,
// subtitle) and its data version.
package com.samsung.android.ixsabex.data;

public final class GtsExpression {
    private final String title;
    private final String subTitle;
    private final int version;

    GtsExpression(String title, String subTitle, int version) {
        this.title = title;
        this.subTitle = subTitle;
        this.version = version;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public int getVersion() {
        return this.version;
    }
}
