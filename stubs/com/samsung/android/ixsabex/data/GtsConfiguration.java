// Stand-in for the phone maker's settings-sharing SDK class GtsConfiguration (the context of a set request).
// The app's cell reads nothing from it.
package com.samsung.android.ixsabex.data;

public final class GtsConfiguration {
}
