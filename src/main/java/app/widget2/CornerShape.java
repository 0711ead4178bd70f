package app.widget2;

/**
 * Corner radii in pixels of a widget's background, read by AppWidgetContentView.getAppWidgetShape,
 * plus the shape flags. EMPTY means the widget has no shape of its own.
 */
public final class CornerShape {
    public static final CornerShape EMPTY = new CornerShape(0.0f, 0.0f, 0.0f, 0.0f, 0);
    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;
    public final int flags;

    public CornerShape(float topLeft, float topRight, float bottomRight, float bottomLeft, int flags) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        this.flags = flags;
    }

    @Override
    public final String toString() {
        return "CornerShape(" + topLeft + ", " + topRight + ", " + bottomRight + ", " + bottomLeft + ", flags=" + flags + ")";
    }
}
