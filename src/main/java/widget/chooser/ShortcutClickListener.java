/*
 * Starts shortcut creation for one launcher activity. It hides the keyboard and records the
 * activity's short component name as the chooser's shortcutKey. It then launches the activity with
 * CREATE_SHORTCUT for a result under REQUEST_CREATE_SHORTCUT.
 */
package widget.chooser;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;

import app.ui.LogUtils;

import cynevik.WidgetChooserAdapter;

public final class ShortcutClickListener implements View.OnClickListener {
    public final LauncherActivityInfo activityInfo;
    public final WidgetChooserAdapter host;

    public ShortcutClickListener(final WidgetChooserAdapter adapter, final LauncherActivityInfo info) {
        this.host = adapter;
        this.activityInfo = info;
    }

    @Override
    public final void onClick(final View v) {
        ((SGPWidgetChooserActivity) this.host.owner).settingsManager.hideKeyboard();
        // With no component there is nothing to launch; the keyboard is already hidden and
        // shortcutKey is left unchanged.
        if (this.activityInfo.getComponentName() == null) {
            return;
        }
        ((SGPWidgetChooserActivity) this.host.owner).shortcutKey = this.activityInfo.getComponentName().flattenToShortString();
        final Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
        intent.setComponent(this.activityInfo.getComponentName());
        // shortcutKey is set before the launch, so it stays set if startActivityForResult throws;
        // the exception is only logged.
        try {
            ((SGPWidgetChooserActivity) this.host.owner).startActivityForResult(intent, R.id.REQUEST_CREATE_SHORTCUT);
        }
        catch (Exception ex) {
            LogUtils.logError("Failed to startActivity() e=", ex, "SGPWidgetChooserActivity");
        }
    }
}
