package grid;

/**
 * One known launcher screen: its size in pixels, its density (0 matches any), its grid and the
 * layout profile (an app.gesture.splitscreen.LayoutSpec) that HomeWidgetGrid.findProfile returns
 * for it.
 */
public final class GridSpec {
    public final int width;
    public final int height;
    public final int density;
    public final int columns;
    public final int rows;
    public final Object layout;

    public GridSpec(int width, int height, int density, int columns, int rows, Object layout) {
        this.width = width;
        this.height = height;
        this.density = density;
        this.columns = columns;
        this.rows = rows;
        this.layout = layout;
    }
}
