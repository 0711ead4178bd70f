package app.gesture.splitscreen;

/**
 * The widget popup's cell layout worked out by PrivoRaUtils.getWidgetLayout from the launcher grid:
 * cell size in pixels, the part of a cell left free around a widget (horizontal, vertical, and the
 * top and bottom gaps of one-row widgets), the width and height scales against the launcher cell,
 * and the scaled launcher cell height.
 */
public final class WidgetLayout {
    public final int cellWidth;
    public final int cellHeight;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float scale;
    public final float heightScale;
    public final float topGap;
    public final float bottomGap;
    public final float scaledCellHeight;

    public WidgetLayout(int cellWidth, int cellHeight, float horizontalPadding, float verticalPadding, float scale, float heightScale,
            float topGap, float bottomGap, float scaledCellHeight) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.scale = scale;
        this.heightScale = heightScale;
        this.topGap = topGap;
        this.bottomGap = bottomGap;
        this.scaledCellHeight = scaledCellHeight;
    }
}
