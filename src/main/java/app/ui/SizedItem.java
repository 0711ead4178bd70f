package app.ui;

public interface SizedItem {
    /**
     * Returns -1 unless an implementation overrides it.
     */
    default float getAspectRatio() {
        return -1.0f;
    }

    int getMinHeight();

    int getMinWidth();

    int getPriority();

    boolean isVisible();

    default boolean isFocusable() {
        return false;
    }
}
