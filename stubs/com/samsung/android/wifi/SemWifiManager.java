// Stand-in for the phone maker's com.samsung.android.wifi.SemWifiManager ("sem_wifi" service; a plain
// device has none, so getSystemService gives null). The hotspot state is AOSP's WifiManager state; a plain
// app can't switch the hotspot.
package com.samsung.android.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class SemWifiManager {
    private final WifiManager wifiManager;

    public SemWifiManager(Context context) {
        this.wifiManager = context.getSystemService(WifiManager.class);
    }

    public int getWifiApState() {
        return this.wifiManager.getWifiApState();
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        return false;
    }
}
