/*
 * Widget size bit values from 1 to 64 with helpers that test bits, split a mask into its single
 * sizes and name a mask. The static block ORs all seven values into ALL, and sizeName uses ALL to
 * tell a complete mask from a mixed one.
 */
package app.widget2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class WidgetSizeFlags {
    public static final int ALL;
    public final int value;

    static {
        WidgetSizeFlags[] elements = {new WidgetSizeFlags(1), new WidgetSizeFlags(2), new WidgetSizeFlags(4), new WidgetSizeFlags(8), new WidgetSizeFlags(16), new WidgetSizeFlags(32), new WidgetSizeFlags(64)};
        Iterator it = ArraysKt.asList(elements).iterator();
        int i = 0;
        while (it.hasNext()) {
            i |= ((WidgetSizeFlags) it.next()).value;
        }
        // ALL is 1|2|4|8|16|32|64, which is 127.
        ALL = i;
    }

    public WidgetSizeFlags(int i) {
        this.value = i;
    }

    /**
     * True when every bit of flag is set in mask. Example: mask 0x23 includes 32 but not 8.
     */
    public static boolean includes(int mask, int flag) {
        return (mask & flag) == flag;
    }

    /**
     * The single sizes set in mask, smallest first. Example: 0x23 gives tiny, small, extralarge.
     */
    public static List<WidgetSizeFlags> flags(int mask) {
        ArrayList<WidgetSizeFlags> list = new ArrayList<>();
        // Only bits 1 through 64 are checked, so mask 0 and mask 128 both give an empty list.
        for (int bit = 1; bit <= 64; bit <<= 1) {
            if (includes(mask, bit)) {
                list.add(new WidgetSizeFlags(bit));
            }
        }
        return list;
    }

    /**
     * Exact single bits get their own names, and 0 is unknown; a multi-bit mask is all only when
     * it equals 127, so 3 and 128 both return mixed.
     */
    public static String sizeName(int i) {
        if (i == 0) {
            return "unknown";
        }
        if (i == 1) {
            return "tiny";
        }
        if (i == 2) {
            return "small";
        }
        if (i == 4) {
            return "widesmall";
        }
        if (i == 8) {
            return "medium";
        }
        if (i == 16) {
            return "large";
        }
        if (i == 32) {
            return "extralarge";
        }
        if (i == 64) {
            return "extralargelong";
        }
        return i == ALL ? "all" : "mixed";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WidgetSizeFlags) && this.value == ((WidgetSizeFlags) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return sizeName(this.value);
    }
}
