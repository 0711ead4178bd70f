package util;

/**
 * Small shared helpers: log-message builders, the centred position of a window on an anchor, and
 * the 0-based slot of a gesture type.
 */
public final class StringFormat {

    /** A builder holding head + value + tail, for the caller to go on appending. */
    public static StringBuilder newBuilder(String head, int value, String tail) {
        StringBuilder sb = new StringBuilder(head);
        sb.append(value);
        sb.append(tail);
        return sb;
    }

    public static StringBuilder formatBuilder(String head, int value, String tail) {
        return newBuilder(head, value, tail);
    }

    public static StringBuilder format(String head, int value, String tail) {
        return newBuilder(head, value, tail);
    }

    public static StringBuilder concat(String head, int value, String tail) {
        return newBuilder(head, value, tail);
    }

    public static StringBuilder buildMessage(String head, int value, String tail) {
        return newBuilder(head, value, tail);
    }

    /** Start of a size-long span centred on an anchor: start + (anchorSize - size) / divisor. */
    public static int center(int anchorSize, int size, int divisor, int start) {
        return ((anchorSize - size) / divisor) + start;
    }

    public static int centeredOffset(int anchorSize, int size, int divisor, int start) {
        return center(anchorSize, size, divisor, start);
    }

    public static int centeredPosition(int anchorSize, int size, int divisor, int start) {
        return center(anchorSize, size, divisor, start);
    }

    public static int centerStart(int anchorSize, int size, int divisor, int start) {
        return center(anchorSize, size, divisor, start);
    }

    /**
     * The slot of a gesture type (PrivoRaDetector.detectGesture): type n goes to slot n - 1, so
     * the short swipe (2), short up (3) and short down (4) are slots 1 to 3 and the long ones (5
     * to 7) slots 4 to 6; the vertical types fall outside.
     */
    public static int ordinal(int type) {
        return type - 1;
    }

    public static int ordinalOf(int type) {
        return ordinal(type);
    }

    public static int getPositionType(int type) {
        return ordinal(type);
    }

    public static int arrowStateOf(int type) {
        return ordinal(type);
    }
}
