package util;

/**
 * Joins log arguments for the cell logger (GLoggerBase), comma separated.
 */
public final class SignatureMatcher {
    private SignatureMatcher() {
    }

    public static String join(Object[] objects) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(objects[i]);
        }
        return sb.toString();
    }
}
