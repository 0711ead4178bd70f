package app.gesture.splitscreen;

/**
 * A launcher grid profile, read by PrivoRaUtils.getWidgetLayout. The ratios give the launcher cell
 * from the screen size (portrait, then landscape), the paddings the part of a cell the widget does
 * not fill, and the gap factors, when positive, the widget height that sets the top and bottom gaps.
 * rotatedGrid profiles swap columns and rows in landscape.
 */
public final class LayoutSpec {
    public final boolean rotatedGrid;
    public final float widthRatio;
    public final float heightRatio;
    public final float landscapeWidthRatio;
    public final float landscapeHeightRatio;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float landscapeHorizontalPadding;
    public final float landscapeVerticalPadding;
    public final float topGap;
    public final float bottomGap;
    public final float landscapeTopGap;
    public final float landscapeBottomGap;

    public LayoutSpec(boolean rotatedGrid, float widthRatio, float heightRatio, float landscapeWidthRatio, float landscapeHeightRatio,
            float horizontalPadding, float verticalPadding, float landscapeHorizontalPadding, float landscapeVerticalPadding) {
        this(rotatedGrid, widthRatio, heightRatio, landscapeWidthRatio, landscapeHeightRatio, horizontalPadding, verticalPadding,
                landscapeHorizontalPadding, landscapeVerticalPadding, 0.0f, 0.0f);
    }

    public LayoutSpec(boolean rotatedGrid, float widthRatio, float heightRatio, float landscapeWidthRatio, float landscapeHeightRatio,
            float horizontalPadding, float verticalPadding, float landscapeHorizontalPadding, float landscapeVerticalPadding,
            float topGap, float bottomGap) {
        this(rotatedGrid, widthRatio, heightRatio, landscapeWidthRatio, landscapeHeightRatio, horizontalPadding, verticalPadding,
                landscapeHorizontalPadding, landscapeVerticalPadding, topGap, bottomGap, 0.0f, 0.0f);
    }

    public LayoutSpec(boolean rotatedGrid, float widthRatio, float heightRatio, float landscapeWidthRatio, float landscapeHeightRatio,
            float horizontalPadding, float verticalPadding, float landscapeHorizontalPadding, float landscapeVerticalPadding,
            float topGap, float bottomGap, float landscapeTopGap, float landscapeBottomGap) {
        this.rotatedGrid = rotatedGrid;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.landscapeWidthRatio = landscapeWidthRatio;
        this.landscapeHeightRatio = landscapeHeightRatio;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.landscapeHorizontalPadding = landscapeHorizontalPadding;
        this.landscapeVerticalPadding = landscapeVerticalPadding;
        this.topGap = topGap;
        this.bottomGap = bottomGap;
        this.landscapeTopGap = landscapeTopGap;
        this.landscapeBottomGap = landscapeBottomGap;
    }
}
