package listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.tornetra.about.AboutActivity;

/**
 * Cross-fades the about screen's titles while its app bar collapses: the large title fades out as
 * the collapsed one fades in.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AboutActivity activity;

    public AppBarOffsetListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // 0 while expanded, 1 once fully collapsed.
        float collapsed = range == 0 ? 0.0f : Math.abs(verticalOffset) / (float) range;
        this.activity.titleFrame.setAlpha(1.0f - collapsed);
        this.activity.collapsedTitleFrame.setAlpha(collapsed);
    }
}
