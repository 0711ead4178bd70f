package routine;

/**
 * One manual routine read from the Routines provider: its uuid, name and icon resource id. The
 * chooser keeps the remaining columns of the row out of the item.
 */
public final class RoutineItem {
    public final long id;
    public final String label;
    public final int iconResId;

    public RoutineItem(long id, String label, int iconResId, int iconColor, boolean isRunning, boolean isEnabled, boolean isOneOff) {
        this.id = id;
        this.label = label;
        this.iconResId = iconResId;
    }
}
