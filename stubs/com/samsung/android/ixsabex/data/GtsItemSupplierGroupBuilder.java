// Stand-in for the phone maker's settings-sharing SDK class GtsItemSupplierGroupBuilder.
package com.samsung.android.ixsabex.data;

import java.util.ArrayList;
import java.util.List;

public final class GtsItemSupplierGroupBuilder {
    private final String title;
    private final List<GtsItemSupplier> itemSuppliers = new ArrayList<>();

    public GtsItemSupplierGroupBuilder(String title) {
        this.title = title;
    }

    public GtsItemSupplierGroupBuilder add(GtsItemSupplier itemSupplier) {
        this.itemSuppliers.add(itemSupplier);
        return this;
    }

    public GtsItemSupplierGroup build() {
        return new GtsItemSupplierGroup(this.title, this.itemSuppliers);
    }
}
