/*
 * Routes chooser row clicks by kind: kind 0 asks the clicked launcher activity to create a
 * shortcut, and any other kind goes to the adapter's shared item-click handler.
 */
package app.widget;

import app.ui.LogUtils;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;

public final class WidgetClickListener implements android.view.View.OnClickListener {
    public final WidgetChooserAdapter adapter;
    /**
     * 0 selects the shortcut path in onClick; every other value uses
     * WidgetChooserAdapter.handleItemClick.
     */
    public final int kind;

    public WidgetClickListener(WidgetChooserAdapter widgetChooserAdapter, int i) {
        this.kind = i;
        this.adapter = widgetChooserAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WidgetChooserAdapter widgetChooserAdapter = this.adapter;
                // The row's tag must hold a LauncherActivityInfo, or the cast throws.
                LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo) view.getTag();
                SGPSeslWidgetChooserActivity sGPSeslWidgetChooserActivity = widgetChooserAdapter.activity;
                sGPSeslWidgetChooserActivity.widgetHelper.hideKeyboard();
                if (launcherActivityInfo.getComponentName() != null) {
                    // The flattened short component name is stored on the activity before the
                    // launch, so the activity has it when the result for REQUEST_CREATE_SHORTCUT
                    // comes back.
                    sGPSeslWidgetChooserActivity.shortcutPackage = launcherActivityInfo.getComponentName().flattenToShortString();
                    Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
                    intent.setComponent(launcherActivityInfo.getComponentName());
                    try {
                        sGPSeslWidgetChooserActivity.startActivityForResult(intent, R.id.REQUEST_CREATE_SHORTCUT);
                        return;
                    } catch (Exception e) {
                        LogUtils.logError("Failed to startActivity() e=", e, "SGPSeslWidgetChooserActivity");
                        return;
                    }
                }
                return;
            default:
                WidgetChooserAdapter.handleItemClick(this.adapter, view);
                return;
        }
    }
}
