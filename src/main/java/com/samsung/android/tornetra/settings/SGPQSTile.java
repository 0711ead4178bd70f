/*
 * Quick settings tile whose state mirrors the "tornetra_enabled" preference. A tap is accepted
 * only if at least one second has passed since the last accepted tap and the OS is supported. It
 * then flips the preference, starts or stops the service and redraws the tile. The sem* methods
 * give Samsung's quick panel a detail view, a settings intent and a toggle that read and write the
 * same preference. updateTileState runs whenever the tile starts listening and after each change.
 */
package com.samsung.android.tornetra.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.SystemClock;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;
import android.widget.RemoteViews;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

/**
 * Quick settings tile that toggles "tornetra_enabled" and starts or stops the service to
 * match.
 */
public class SGPQSTile extends TileService {

    /**
     * Static, so the debounce window is shared by every instance in the process. Starting from 0,
     * the first tap passes once uptime reaches one second.
     */
    public static long lastClickTime = 0;

    public final void updateTileState() {
        Tile qsTile = getQsTile();
        // The tile is null while the service is not bound to the panel, so there is nothing to
        // draw.
        if (qsTile == null) {
            return;
        }

        qsTile.setIcon(Icon.createWithResource(this, R.drawable.ic_qp_oho));
        qsTile.setLabel(getResources().getText(R.string.app_name));

        // Reflect the stored enabled state
        Context context = getApplicationContext();
        boolean enabled = AppUtils.getPrefBoolean(context, "tornetra_enabled", false);
        qsTile.setState(enabled ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        qsTile.updateTile();

        Log.i("SGPQSTile", "updateState() enabled=" + enabled);
    }

    @Override
    public final void onClick() {
        Context context = getApplicationContext();
        // Uptime is used rather than wall-clock time, so clock changes cannot affect the debounce.
        long currentTime = SystemClock.uptimeMillis();
        long timeDiff = currentTime - lastClickTime;

        // Get actual current state from preferences
        boolean enabled = AppUtils.getPrefBoolean(context, "tornetra_enabled", false);
        boolean isSupportedOS = PrivoRaUtils.isSupportedOS(context);

        Log.i("SGPQSTile", "onClick() enabled=" + enabled + ", supportedOS=" + isSupportedOS + ", timediff=" + timeDiff);

        // Ignore rapid clicks and clicks on an unsupported OS
        if (timeDiff < 1000 || !isSupportedOS) {
            return;
        }
        // Only accepted taps move the window. For example, taps at uptime 5000, 5600 and 6100 ms
        // are accepted, ignored (600 ms gap) and accepted (1100 ms gap).
        lastClickTime = currentTime;

        // Toggle the state
        boolean newState = !enabled;
        AppUtils.putPrefBoolean(context, "tornetra_enabled", newState);

        if (newState) {
            PrivoRaUtils.startServiceIfEnabled(context);
        } else {
            PrivoRaUtils.stopService(context);
        }

        // Update visual state last
        updateTileState();
    }

    @Override
    public final void onStartListening() {
        Log.i("SGPQSTile", "onStartListening()");
        super.onStartListening();
        updateTileState();
    }

    @Override
    public final void onStopListening () {
        Log.i("SGPQSTile", "onStopListening()");
        super.onStopListening();
    }

    // Samsung quick panel tile extension methods
    public final RemoteViews semGetDetailView() {
        // Detail view shown when the quick panel tile is expanded.
        return new RemoteViews(getPackageName(), R.layout.qs_tile_detail);
    }

    public final CharSequence semGetDetailViewTitle() {
        return getString(R.string.app_name);
    }

    public final Intent semGetSettingsIntent() {
        // Opens the main settings screen from the quick panel's settings link.
        Intent intent = new Intent(this.getApplicationContext(), SGPSettingsActivity.class);
        intent.setFlags(872415232);
        return intent;
    }

    public final boolean semIsToggleButtonChecked() {
        return AppUtils.getPrefBoolean(this.getApplicationContext(), "tornetra_enabled", false);
    }

    public final boolean semIsToggleButtonExists() {
        return true;
    }

    public final void semSetToggleButtonChecked(boolean state) {
        // Unlike onClick, this path has no debounce. An unsupported OS forces the stored value and
        // the service to off, whatever state was asked for.
        Context context = this.getApplicationContext();
        boolean isSupportedOS = PrivoRaUtils.isSupportedOS(context);
        Log.i("SGPQSTile", "semSetToggleButtonChecked() state=" + state + ", supportedOS=" + isSupportedOS);

        // If not supported, keep the setting OFF
        if (!isSupportedOS || !state) {
            state = false;
        }

        AppUtils.putPrefBoolean(context, "tornetra_enabled", state);

        if (state) {
            PrivoRaUtils.startServiceIfEnabled(context);
        } else {
            PrivoRaUtils.stopService(context);
        }
        updateTileState();
    }
}
