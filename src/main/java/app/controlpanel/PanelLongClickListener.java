/*
 * Handles long presses on control panel tiles by reading the action string stored as the tile
 * view's tag. The Wi-Fi, Bluetooth, hotspot and sound tiles open their settings screens, and the
 * two rotation tiles call toggleRotationDelayed with false or true. A recognized action then hides
 * the window with animation and vibrates. An unknown action, an empty tag, or a press while the
 * window's animation flag is set does nothing.
 */
package app.controlpanel;

import app.ui.LogUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;

import app.gesture.splitscreen.PrivoRaUtils;

public final class PanelLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SGPControlPanelView panelView;

    public PanelLongClickListener(SGPControlPanelView view) {
        this.panelView = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View v, int position, long id) {
        String action = (String) v.getTag();
        ControlPanelWindow window = panelView.panelCallback;
        PrivoRaUtils controller = window.utils;
        LogUtils.appendAndLog(LogUtils.concat("onItemLongClicked() action=", action, ", mAnimationRunning="),
                window.animationRunning, "SGPControlPanelWindow");
        if (!window.animationRunning && !TextUtils.isEmpty(action)) {
            switch (action) {
                case "quick_wifi":
                    controller.startActivitySafely(new Intent("android.settings.WIFI_SETTINGS"));
                    break;
                case "quick_bluetooth":
                    controller.startActivitySafely(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                    break;
                case "user_rotation2":
                    controller.toggleRotationDelayed(false);
                    break;
                case "user_rotation":
                    controller.toggleRotationDelayed(true);
                    break;
                case "quick_hotspot":
                    // The hotspot tile opens the Settings app's hotspot activity by explicit
                    // component name instead of an intent action.
                    controller.startActivitySafely(
                        new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.mobileap.WifiApSettings")));
                    break;
                case "quick_soundmode":
                    controller.startActivitySafely(new Intent("android.settings.SOUND_SETTINGS"));
                    break;
                // An unknown tag leaves the window open and skips the vibration.
                default:
                    return false;
            }
            window.hideWindowAnim();
            controller.performVibration(window.view);
        }
        // Returns false in every case, so the long press is reported as not consumed.
        return false;
    }
}
