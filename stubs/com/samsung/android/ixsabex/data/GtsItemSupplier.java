// Stand-in for the phone maker's settings-sharing SDK class GtsItemSupplier: makes one item on request from
// its expression supplier and its tag supplier.
package com.samsung.android.ixsabex.data;

public final class GtsItemSupplier {
    private final String key;
    private final GtsSupplier<GtsExpressionBuilder, GtsExpression> expressionSupplier;
    private final GtsSupplier<GtsItemBuilder, GtsItem> itemSupplier;

    public GtsItemSupplier(String key, GtsSupplier<GtsExpressionBuilder, GtsExpression> expressionSupplier, GtsSupplier<GtsItemBuilder, GtsItem> itemSupplier) {
        this.key = key;
        this.expressionSupplier = expressionSupplier;
        this.itemSupplier = itemSupplier;
    }

    public GtsItem get() {
        GtsExpression expression = this.expressionSupplier.get(new GtsExpressionBuilder());
        return this.itemSupplier.get(new GtsItemBuilder(this.key, expression));
    }
}
