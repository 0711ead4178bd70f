/*
 * Receives the bind result for the split-screen proxy service and publishes it on
 * SplitScreenController. On connection it wraps the binder in a Messenger stored as
 * proxyMessenger. On disconnect it clears that field, so the controller's next request rebinds
 * instead of sending.
 */
package app.gesture.splitscreen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

public final class SplitProxyConnection implements ServiceConnection {
    public SplitProxyConnection(SplitScreenController controller) {
        this.controller = controller;
    }

	public final SplitScreenController controller;
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        controller.proxyMessenger = new Messenger(iBinder);
        Log.i("SGPMWUtils", "splitScreenProxy onServiceConnected() splitScreenProxy");
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        controller.proxyMessenger = null;
        Log.i("SGPMWUtils", "splitScreenProxy onServiceDisconnected()");
    }
}
