/*
 * Models one piece of store content as a closed set of final nested subclasses, each of which
 * fixes its GtsStoreType in its constructor and stores a package name that must not be null. The
 * base class keeps that type and returns it from getType, while getPackageName is abstract, so
 * every subclass answers it from its own field. GalaxyStoreSticker alone also stores a content
 * type and overrides getContentType to return it. The other subclasses inherit the base
 * getContentType.
 */
package com.samsung.android.ixsabex.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GtsStoreContent {
    /**
     * Private, and no code in this class ever assigns it, so getContentType returns null for every
     * subclass except GalaxyStoreSticker.
     */
    private String contentType;
    /**
     * Set once by the private constructor from the value each subclass passes, so a given subclass
     * always reports the same type.
     */
    private final GtsStoreType type;

    public final static class PlayStoreApp extends GtsStoreContent {
        private final String packageName;

        public PlayStoreApp(String packageName) {
            // Java requires the super call to come first, so the base object is built before the
            // null check below runs and throws on a null package name.
            super(GtsStoreType.PLAY_STORE_APP, null);
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }
        public String getPackageName() {
            return this.packageName;
        }
    }

    public final static class GalaxyStoreApp extends GtsStoreContent {
        private final String packageName;

        public GalaxyStoreApp(String packageName) {
            super(GtsStoreType.GALAXY_STORE_APP, null);
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }
        public String getPackageName() {
            return this.packageName;
        }
    }

    public final static class GalaxyStoreSticker extends GtsStoreContent {
        /**
         * Hides the base field of the same name, and the overridden getContentType below returns
         * this copy.
         */
        private final String contentType;
        private final String packageName;

        /**
         * Both arguments are checked after super, so a null for either one throws during
         * construction.
         */
        public GalaxyStoreSticker(String packageName, String contentType) {
            super(GtsStoreType.GALAXY_STORE_STICKER, null);
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Intrinsics.checkNotNullParameter(contentType, "contentType");
            this.packageName = packageName;
            this.contentType = contentType;
        }
        public String getContentType() {
            return this.contentType;
        }
        public String getPackageName() {
            return this.packageName;
        }
    }

    public final static class GalaxyOpenTheme extends GtsStoreContent {
        private final String packageName;

        public GalaxyOpenTheme(String packageName) {
            super(GtsStoreType.GALAXY_OPEN_THEME, null);
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }
        public String getPackageName() {
            return this.packageName;
        }
    }

    public final static class GalaxyThemeWallpaper extends GtsStoreContent {
        private final String packageName;

        public GalaxyThemeWallpaper(String packageName) {
            super(GtsStoreType.GALAXY_THEME_WALLPAPER, null);
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }
        public String getPackageName() {
            return this.packageName;
        }
    }

    public final static class GalaxyThemeIconPack extends GtsStoreContent {
        private final String packageName;

        public GalaxyThemeIconPack(String packageName) {
            super(GtsStoreType.GALAXY_THEME_ICON_PACK, null);
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }
        public String getPackageName() {
            return this.packageName;
        }
    }

    public final static class GalaxyThemeAod extends GtsStoreContent {
        private final String packageName;

        public GalaxyThemeAod(String packageName) {
            super(GtsStoreType.GALAXY_THEME_AOD, null);
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }
        public String getPackageName() {
            return this.packageName;
        }
    }

    /**
     * The marker argument is ignored and only selects this public entry point, which forwards the
     * type to the private constructor. Every subclass passes null for it.
     */
    public GtsStoreContent(GtsStoreType gtsStoreType, DefaultConstructorMarker marker) {
        this(gtsStoreType);
    }

    private GtsStoreContent(GtsStoreType gtsStoreType) {
        this.type = gtsStoreType;
    }

    /**
     * Each subclass returns the non-null value it received in its constructor.
     */
    public abstract String getPackageName();
    /**
     * Not final, so a subclass can override it, as GalaxyStoreSticker does.
     */
    public String getContentType() {
        return this.contentType;
    }
    public final GtsStoreType getType() {
        return this.type;
    }
}
