package listeners;

import android.content.Intent;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.about.AboutActivity;
import com.samsung.android.tornetra.settings.contextmenu.SGPContextMenuConfigActivity;

/**
 * The about screen's links: 0 opens the context menu settings, 1 the open source licences and 2
 * the terms.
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
                Intent intent = new Intent(this.activity, SGPContextMenuConfigActivity.class);
                intent.putExtra("action", "context_menu");
                this.activity.startActivity(intent);
                return;
            case 1:
                this.activity.showLicense(R.raw.osl);
                return;
            default:
                this.activity.showLicense(R.raw.terms);
        }
    }
}
