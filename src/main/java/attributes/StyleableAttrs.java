/*
 * Two fixed arrays of attribute resource ids, kept as int literals and split into a primary group
 * and a secondary group.
 */
package attributes;

public abstract class StyleableAttrs {
    public static final int[] primaryAttrs = {
        2130969279,
        2130969838
    };
    public static final int[] secondaryAttrs = {
        16842931,
        2130969295,
        2130969296,
        2130969297,
        2130969346,
        2130969356,
        2130969357
    };
}
