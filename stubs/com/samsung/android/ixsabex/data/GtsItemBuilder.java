// Stand-in for the phone maker's settings-sharing SDK class GtsItemBuilder: collects an item's tags; the key
// and the shown expression come from the item's supplier.
package com.samsung.android.ixsabex.data;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GtsItemBuilder {
    private final String key;
    private final GtsExpression expression;
    private final Map<String, String> tags = new LinkedHashMap<>();

    GtsItemBuilder(String key, GtsExpression expression) {
        this.key = key;
        this.expression = expression;
    }

    public GtsItemBuilder setTag(String name, String value) {
        this.tags.put(name, value);
        return this;
    }

    public GtsItem build() {
        return new GtsItem(this.key, this.expression.getVersion(), this.expression.getTitle(), this.expression.getSubTitle(), this.tags);
    }
}
