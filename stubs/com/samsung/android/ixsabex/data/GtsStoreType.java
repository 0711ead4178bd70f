// Stand-in for the phone maker's settings-sharing SDK enum GtsStoreType: the store kinds of the tree's GtsStoreContent.
package com.samsung.android.ixsabex.data;

public enum GtsStoreType {
    PLAY_STORE_APP,
    GALAXY_STORE_APP,
    GALAXY_STORE_STICKER,
    GALAXY_OPEN_THEME,
    GALAXY_THEME_WALLPAPER,
    GALAXY_THEME_ICON_PACK,
    GALAXY_THEME_AOD
}
