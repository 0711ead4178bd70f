/*
 * Holds references shared between controller parts (the service, helpers and a pending list) plus
 * static flags. The static fields are volatile, so a write on one thread is seen by readers on
 * other threads; ControllerTask reads sEnabled when choosing the touchable region.
 */
package app.gesture.controller;

import com.samsung.android.tornetra.SGPService;

import java.util.ArrayList;

import app.gesture.splitscreen.TorneTraPrefs;
import app.recents.ForegroundAppMonitor;
import app.privora.adapter.HostDispatcher;

public final class SharedState {
    public ForegroundAppMonitor windowHelper;
    /**
     * volatile covers only the reference; the ArrayList itself is not synchronized.
     */
    public volatile ArrayList pendingList;
    public SGPService service;
    public HostDispatcher secondaryPolicy;
    public boolean paused;
    public TorneTraPrefs touchHelper;
    public com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener quickTools;
    public HostDispatcher settingsHolder;
    public static volatile boolean sEnabled;
    public static volatile boolean sVisible;
    public static volatile String sTag;
}
