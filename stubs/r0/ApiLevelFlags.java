// Stand-in for the UI library's debug-log categories, chosen through the "sesl.debug.log" property.
// A plain device has none of them, so the enum has no constants.
package r0;

public enum ApiLevelFlags {
    ;

    public final String category;
    public final String tag;

    ApiLevelFlags(String category, String tag) {
        this.category = category;
        this.tag = tag;
    }
}
