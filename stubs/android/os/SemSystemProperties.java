// Stand-in for the phone maker's android.os.SemSystemProperties: reads the real system properties through
// AOSP's SystemProperties (an unset property reads as the empty string).
package android.os;

public class SemSystemProperties {
    private SemSystemProperties() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
