/*
 * Host type bit values with a name lookup; the static block ORs the five declared values into ALL,
 * and instances compare by value.
 */
package app.widget2;

import java.util.Iterator;

import kotlin.collections.ArraysKt;

public final class HostTypeFlags {
    public static final int ALL;
    public final int value;

    static {
        HostTypeFlags[] elements = {new HostTypeFlags(1), new HostTypeFlags(2), new HostTypeFlags(4), new HostTypeFlags(16), new HostTypeFlags(32)};
        Iterator it = ArraysKt.asList(elements).iterator();
        int i = 0;
        while (it.hasNext()) {
            i |= ((HostTypeFlags) it.next()).value;
        }
        // ALL is 1|2|4|16|32, which is 55.
        ALL = i;
    }

    public HostTypeFlags(int i) {
        this.value = i;
    }

    /**
     * Matches exact single values only: 32 and every combined mask, such as 3, return Unknown.
     */
    public static String hostTypeName(int i) {
        if (i == 1) {
            return "Home";
        }
        if (i == 2) {
            return "LockAndAOD";
        }
        if (i == 4) {
            return "Cover";
        }
        return i == 16 ? "DexHome" : "Unknown";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof HostTypeFlags) && this.value == ((HostTypeFlags) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return hostTypeName(this.value);
    }
}
