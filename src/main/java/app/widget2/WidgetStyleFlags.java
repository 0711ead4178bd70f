/*
 * Widget style values with a name lookup, where instances compare by value.
 */
package app.widget2;

public final class WidgetStyleFlags {
    public final int value;

    public WidgetStyleFlags(int i) {
        this.value = i;
    }

    /**
     * Value 2 is monotone and 3 is both styles; any other value, including 0 and 1, is colorful.
     */
    public static String styleName(int i) {
        return i != 2 ? i != 3 ? "colorful" : "colorful|monotone" : "monotone";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WidgetStyleFlags) && this.value == ((WidgetStyleFlags) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return styleName(this.value);
    }
}
