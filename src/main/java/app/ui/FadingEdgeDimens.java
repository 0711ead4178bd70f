package app.ui;

import android.content.res.Resources;

import com.samsung.android.tornetra.R;

/**
 * Pixel sizes are read once, so later configuration changes need a new instance.
 * getDimensionPixelSize rounds each value, keeping any nonzero size at least one pixel.
 */
public final class FadingEdgeDimens {
    public final int bottomHeight;
    public final int extraBottomHeight;
    public final int extraTopHeight;
    public final int naviBarBottomHeight;
    public final int naviBarBottomHeightWithTaskBar;
    public final int naviBarExtraBottomHeight;
    public final int statusBarExtraTopHeight;
    public final int statusBarTopHeight;
    public final int topHeight;

    /**
     * A missing dimension resource throws Resources.NotFoundException, leaving no partly built
     * instance.
     */
    public FadingEdgeDimens(Resources resources) {
        this.topHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_top_height);
        this.extraTopHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_extra_top_height);
        this.statusBarTopHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_status_bar_top_height);
        this.statusBarExtraTopHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_status_bar_extra_top_height);
        this.bottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_bottom_height);
        this.extraBottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_extra_bottom_height);
        this.naviBarBottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_bottom_height);
        this.naviBarExtraBottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_extra_bottom_height);
        this.naviBarBottomHeightWithTaskBar = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_bottom_height_with_task_bar);
    }
}
