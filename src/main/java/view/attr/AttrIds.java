/*
 * Holds one public static array of thirteen integer ids and nothing else.
 */
package view.attr;

public abstract class AttrIds {
    public static final int[] attrIds = {16843071, 16843072, 2130968742, 2130968743, 2130968744, 2130968746, 2130968747,
            2130968748, 2130968935, 2130968936, 2130968938, 2130968939, 2130968941};
}
