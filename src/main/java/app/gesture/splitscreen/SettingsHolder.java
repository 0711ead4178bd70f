package app.gesture.splitscreen;

/**
 * The shared layout helper the widget popups keep (one per process, under both names the popups
 * read).
 */
public final class SettingsHolder {
    public static final SettingsHolder instance = new SettingsHolder();
    public static final SettingsHolder INSTANCE = instance;
}
