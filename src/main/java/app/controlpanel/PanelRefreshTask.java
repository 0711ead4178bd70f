/*
 * Runnable for SGPControlPanelView. Type 0 refreshes a visible panel (tile grid, refreshRunnable,
 * volume and brightness bars) and posts autoHideRunnable again after 300 ms; any other type drives
 * volume-key repeat.
 */
package app.controlpanel;

import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;

public final class PanelRefreshTask implements Runnable {
    public final int type;
    public final SGPControlPanelView panelView;

    @Override
    public final void run() {
        SGPControlPanelView view = panelView;
        switch (type) {
            case 0:
                if (view.isShown()) {
                    view.taskGroupAdapter.notifyDataSetChanged();
                    view.refreshRunnable.run();
                    view.mainHandler.postDelayed(view.autoHideRunnable, 300L);
                    // Skipped while the user drags the bar or a volume key repeats, so the refresh
                    // does not overwrite a value being set.
                    if (!(view.volumeSeekBar.isPressed() || view.isVolumeRepeating)) {
                        int v = view.settings.getVolumeLevel();
                        // A muted music stream shows as 0, whatever its stored level.
                        if (view.settings.audioManager.isStreamMute(3)) {
                            v = 0;
                        }
                        view.volumeSeekBar.setProgress(v);
                    }
                    if (!view.brightnessSeekBar.isPressed()) {
                        int v2 = view.settings.getBrightnessLevel();
                        view.brightnessSeekBar.setProgress(v2);
                    }
                }
                return;
            default:
                // Sends repeatKeyCode again, then reposts volumeRepeatRunnable 100 ms later. Any
                // pending copy is removed first so only one stays queued, and PanelTouchListener
                // removes it on release or cancel.
                view.deviceSettings.scheduleTask(view.repeatKeyCode);
                view.mainHandler.removeCallbacks(view.volumeRepeatRunnable);
                view.mainHandler.postDelayed(view.volumeRepeatRunnable, 100L);
                // Each repeat step is reported to the window as user activity.
                view.panelCallback.onUserInteraction();
                return;
        }
    }

    public PanelRefreshTask(SGPControlPanelView view, int taskType) {
        this.type = taskType;
        this.panelView = view;
    }
}
