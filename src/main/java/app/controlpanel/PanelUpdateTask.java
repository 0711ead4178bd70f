/*
 * Runnable for SGPControlPanelView with three jobs chosen by type. Type 0 toggles automatic
 * brightness and shows a toast with the new state, type 1 applies the view's volumeProgress to the
 * music stream, and any other type refreshes the media row. The media refresh calls isMusicActive
 * before getAppShortcut, because that call sets the mediaPackage the shortcut lookup reads.
 */
package app.controlpanel;

import app.ui.LogUtils;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;


public final class PanelUpdateTask implements Runnable {
    public final int type;
    public final SGPControlPanelView panelView;

    @Override
    public final void run() {
        SGPControlPanelView view = panelView;
        switch (type) {
            case 0:
                int defaultMode = SGPControlPanelView.DEFAULT_MODE;
                Log.i("SGPControlPanelView", "onClick() bright_icon");
                ControlPanelUtil controlPanelUtil = view.settings;
                // Writes the opposite of the current mode: automatic becomes 0 (manual) and manual
                // becomes 1 (automatic).
                int mode = controlPanelUtil.isAutoBrightness() ? 0 : 1;
                LogUtils.logValue(new StringBuilder("toggleAutoBrightness() mode="), mode, "SGPControlPanelUtil");
                Settings.System.putInt(controlPanelUtil.context.getContentResolver(), "screen_brightness_mode", mode);
                // The setting is read again after the write, so the toast reports the stored
                // state.
                int isAuto = view.settings.isAutoBrightness() ? R.string.settings_string_on : R.string.settings_string_off;
                view.updateBrightnessIcon();
                String toastMsg = view.context.getString(R.string.s_auto_brightness) + " : " + view.context.getString(isAuto);
                view.deviceSettings.showToastWindow(toastMsg, true, false);
                return;
            case 1:
                view.settings.setVolumeLevel(view.volumeProgress);
                return;
            default:
                ControlPanelUtil util = view.settings;
                boolean music;
                try {
                    music = util.isMusicActive();
                } catch (Exception e) {
                    // Any failure while querying sessions is logged and treated as no music
                    // playing.
                    LogUtils.logException("exception in isMusicActive() e=", e, "SGPControlPanelUtil");
                    music = false;
                }
                int iconRes = music ? R.drawable.player_pause : R.drawable.player_play;
                view.playIcon.setImageResource(iconRes);
                AppShortcut shortcut = view.settings.getAppShortcut(view.settings.mediaPackage);
                view.musicAppInfo = shortcut;
                // The app button replaces the volume icon only when a shortcut with a bitmap
                // exists. An empty mediaPackage makes getAppShortcut return null, which keeps the
                // volume icon.
                if (shortcut != null) {
                    if (shortcut.icon != null) {
                        view.volumeIcon.setVisibility(View.GONE);
                        view.musicAppButton.setVisibility(View.VISIBLE);
                        view.musicAppIcon.setImageBitmap(view.musicAppInfo.icon);
                        return;
                    } else {
                        view.musicAppButton.setVisibility(View.GONE);
                        view.volumeIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    view.volumeIcon.setVisibility(View.VISIBLE);
                    view.musicAppButton.setVisibility(View.GONE);
                    return;
                }
        }
    }

    public PanelUpdateTask(SGPControlPanelView view, int taskType) {
        this.type = taskType;
        this.panelView = view;
    }
}
