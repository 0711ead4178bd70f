package app.widget2;

/**
 * Grid of the SESL widget host. The popup hosts on its own grid, so every HostInfo uses DEFAULT,
 * which leaves the layout to the widget's size flags.
 */
public final class GridInfo {
    public static final GridInfo DEFAULT = new GridInfo();

    @Override
    public final String toString() {
        return "GridInfo(default)";
    }
}
