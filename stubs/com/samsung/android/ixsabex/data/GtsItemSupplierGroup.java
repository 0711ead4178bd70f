// Stand-in for the phone maker's settings-sharing SDK class GtsItemSupplierGroup: a titled group of item suppliers.
package com.samsung.android.ixsabex.data;

import java.util.List;

public final class GtsItemSupplierGroup {
    private final String title;
    private final List<GtsItemSupplier> itemSuppliers;

    GtsItemSupplierGroup(String title, List<GtsItemSupplier> itemSuppliers) {
        this.title = title;
        this.itemSuppliers = itemSuppliers;
    }

    public String getTitle() {
        return this.title;
    }

    public List<GtsItemSupplier> getItemSuppliers() {
        return this.itemSuppliers;
    }
}
