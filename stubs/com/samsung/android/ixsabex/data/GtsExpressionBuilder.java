// Stand-in for the phone maker's settings-sharing SDK class GtsExpressionBuilder.
package com.samsung.android.ixsabex.data;

public final class GtsExpressionBuilder {
    private String title = "";
    private String subTitle = "";
    private int version;

    public GtsExpressionBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public GtsExpressionBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public GtsExpressionBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public GtsExpression build() {
        return new GtsExpression(this.title, this.subTitle, this.version);
    }
}
