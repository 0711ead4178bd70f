/*
 * Adapter for the quick-tile grid. Each entry in tiles is an action string, and getView turns it
 * into an ImageView showing the controller's icon for that action, tagged with the same string so
 * click and long-click handlers can read it back. Each tile is colored by its current system
 * state, read from settings, Wi-Fi, Bluetooth, telephony or the controller. It gets an icon tint
 * and a background tint taken from ControlPanelUtil's cached System UI colors. Tiles the switch
 * does not recognize are drawn as on.
 */
package app.controlpanel;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

import analytics.UiUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import androidx.core.graphics.ColorUtils;

public final class QuickTileAdapter extends BaseAdapter {
    public Context context;
    public ControlPanelUtil controlPanelUtil;
    public PrivoRaUtils panelController;
    public ArrayList<String> tiles;

    @Override
    public final int getCount() {
        return this.tiles.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.tiles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell tiles apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is built for each call.
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        String str = this.tiles.get(position);
        int iconId = this.panelController.getActionIcon(str);
        imageView.setImageResource(iconId);
        if (iconId == R.drawable.universal_ic_view_power_key_menu) {
            imageView.setScaleX(0.8f);
            imageView.setScaleY(0.8f);
        }
        imageView.setTag(str);

        ControlPanelUtil util = this.controlPanelUtil;
        int roundOn = util.getRoundBgOn();
        // roundBgOff is loaded inline, with no resource fallback.
        if (util.roundBgOff == 0) {
            util.roundBgOff = UiUtils.getSystemUiColor(util.context, "qs_tile_round_background_off");
        }
        int roundOff = util.roundBgOff;
        int dimTint = util.getOnDimTintColor();
        int offTint = util.getOffTintColor();
        // A half-transparent (alpha 128 of 255) copy of the on background, used for Wi-Fi states
        // other than disabled and enabled.
        int dynRound = ColorUtils.setAlphaComponent(roundOn, 128);
        String tileType = (String) imageView.getTag();

        Pair<Integer, Integer> tintPair = null;
        // Tiles without a matching case stay active and get the on colors; only the Wi-Fi tile
        // sets tintPair directly.
        boolean active = true;
        switch (tileType) {
            case "quick_airplane":
                active = Settings.Global.getInt(util.panelController.context.getContentResolver(), "airplane_mode_on", 0) == 1;
                break;
            case "quick_rotation":
                active = !util.panelController.isRotationLocked();
                break;
            case "quick_wifi":
                WifiManager wm = (WifiManager) util.panelController.context.getSystemService("wifi");
                // A missing WifiManager counts as state 1, disabled.
                int ws = wm == null ? 1 : wm.getWifiState();
                // Wi-Fi states other than disabled (1) and enabled (3) get a half-transparent background
                if (ws == 1) {
                    tintPair = new Pair<Integer, Integer>(offTint, roundOff);
                } else if (ws == 3) {
                    tintPair = new Pair<Integer, Integer>(dimTint, roundOn);
                } else {
                    tintPair = new Pair<Integer, Integer>(offTint, dynRound);
                }
                break;
            case "quick_nightmode":
                active = util.panelController.isDarkMode();
                break;
            case "quick_dnd":
                active = util.panelController.isDoNotDisturb();
                break;
            case "quick_hotspot":
                active = util.panelController.isHotspotEnabled();
                break;
            case "quick_bluetooth":
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                active = adapter != null && adapter.isEnabled();
                break;
            case "quick_nfc":
                active = util.panelController.isNfcEnabled();
                break;
            case "quick_soundmode":
                active = !util.panelController.isRingerSilent();
                break;
            case "quick_mobiledata":
                PrivoRaUtils ctrl = util.panelController;
                TelephonyManager tem = (TelephonyManager) ctrl.context.getSystemService("phone");
                // Mobile data shows as on only when data is enabled, airplane mode reads 0, and
                // some SIM slot is ready. A missing airplane setting defaults to 1, so the tile
                // reads as off.
                if (!tem.isDataEnabled() || Settings.Global.getInt(ctrl.context.getContentResolver(), "airplane_mode_on", 1) == 1) {
                    active = false;
                } else {
                    TelephonyManager tm = (TelephonyManager) ctrl.context.getSystemService("phone");
                    // Slots are scanned until one reports state 5, ready; for example, two slots
                    // with slot 0 empty and slot 1 ready give active.
                    int phoneCount = tm.getPhoneCount();
                    int i = 0;
                    while (true) {
                        if (i >= phoneCount) {
                            active = false;
                            break;
                        } else {
                            if (tm.getSimState(i) == 5) {
                                active = true;
                                break;
                            }
                            i++;
                        }
                    }
                }
                break;
            case "toggle_bluelight":
                // A missing blue light filter setting defaults to -1, which shows as off.
                active = Settings.System.getInt(util.panelController.context.getContentResolver(), "blue_light_filter", -1) == 1;
                break;
            case "toggle_privacydisplay":
                active = Settings.System.getInt(util.panelController.context.getContentResolver(), "pd_activate_status", 0) == 1;
                break;
            case "toggle_flash":
                PrivoRaUtils flashCtrl = util.panelController;
                active = Settings.Secure.getInt(flashCtrl.context.getContentResolver(), "flashlight_enabled", 0) == 1;
                // The flashlight state read here is also stored in the controller's pendingFlag.
                flashCtrl.pendingFlag = active;
                break;
            case "toggle_taskbar":
                PrivoRaUtils taskbarCtrl = util.panelController;
                // Shown as on only when the feature flag allows a taskbar; a missing task_bar
                // setting defaults to on.
                active = FeatureFlags.taskbarSupported
                        && Settings.Global.getInt(taskbarCtrl.context.getContentResolver(), "task_bar", 1) == 1;
                break;
            case "toggle_navibar":
                // The navigation bar tile is on when gestureWhileHidden is false.
                active = !util.panelController.settingsState.gestureWhileHidden;
                break;
            default:
                break;
        }
        if (tintPair == null) {
            // first is the icon tint and second the background tint: on gives dimTint over
            // roundOn, off gives offTint over roundOff.
            tintPair = active
                ? new Pair<>(dimTint, roundOn)
                : new Pair<>(offTint, roundOff);
        }

        imageView.setImageTintList(ColorStateList.valueOf(((Integer) tintPair.first).intValue()));
        imageView.setBackgroundResource(R.drawable.control_panel_icon_bg);
        // A separately loaded copy of the tile background is tinted with the pair's second color
        // and replaces the background set on the line above.
        Drawable bgDrawable = context.getResources().getDrawable(R.drawable.control_panel_icon_bg);
        bgDrawable.setTint(((Integer) tintPair.second).intValue());
        imageView.setBackgroundDrawable(bgDrawable);
        return imageView;
    }
}
