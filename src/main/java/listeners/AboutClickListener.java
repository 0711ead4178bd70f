package listeners;

import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.about.AboutActivity;

/**
 * The about screen's links: 1 shows the open source licences and 2 the terms. The about screen's
 * code names no target for link 0 (its context_menu text), so a tap on it opens nothing.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int link;

    public AboutClickListener(AboutActivity activity, int link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        switch (this.link) {
            case 0:
                return;
            case 1:
                this.activity.showLicense(R.raw.osl);
                return;
            default:
                this.activity.showLicense(R.raw.terms);
        }
    }
}
