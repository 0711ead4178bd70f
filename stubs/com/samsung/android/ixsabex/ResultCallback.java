// Stand-in for the phone maker's settings-sharing SDK interface ResultCallback: takes a cell's result for an item.
package com.samsung.android.ixsabex;

import com.samsung.android.ixsabex.data.result.GtsItemResult;

public interface ResultCallback {
    void onResult(GtsItemResult result);
}
