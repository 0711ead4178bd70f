/*
 * Receives system gesture exclusion updates over Binder and copies the first reported region into
 * the service's shared excludedRegion. While the IME is visible, it also schedules the service's
 * initTask 300 ms later. onTransact unpacks incoming calls and passes them to
 * onSystemGestureExclusionChanged.
 */
package app.gesture.controller;

import android.graphics.Region;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.ISystemGestureExclusionListener;

import com.samsung.android.tornetra.SGPService;

/**
 * Binder stub of {@link ISystemGestureExclusionListener} that stores the reported exclusion region
 * and, while the IME is visible, schedules a follow-up service task.
 */
public final class GestureExclusionListener extends Binder implements ISystemGestureExclusionListener {

    /**
     * Binder stub constructor targeting {@code android.view.ISystemGestureExclusionListener}.
     *
     * @param service host service notified when exclusions change
     */
    public GestureExclusionListener(SGPService service) {
        super();
        this.service = service;
        attachInterface(this, "android.view.ISystemGestureExclusionListener");
    }

    /** {@inheritDoc} */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final void onSystemGestureExclusionChanged(int i, Region region, Region region2) {
        SGPService sGPService = this.service;
        ServiceTask serviceTask = sGPService.initTask;
        // Region.set copies the contents into the existing region object, so anyone holding
        // excludedRegion sees the update without a reference swap.
        sGPService.utils.excludedRegion.set(region);
        if (sGPService.utils.imeVisible) {
            Handler handler = sGPService.handler;
            // An initTask that is already pending is not posted again, so a burst of updates
            // within 300 ms leads to a single run.
            if (!handler.hasCallbacks(serviceTask)) {
                Log.i("SGPService", "onSystemGestureExclusionChanged() IME visible");
                handler.postDelayed(serviceTask, 300);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes in the user call range, 1 to 0xffffff, must carry this interface's token.
        if (1 <= i && i <= 0xffffff) {
            parcel.enforceInterface("android.view.ISystemGestureExclusionListener");
        }
        // This code is IBinder.INTERFACE_TRANSACTION, and the reply is the descriptor string.
        if (i == 1598968902) {
            parcel2.writeString("android.view.ISystemGestureExclusionListener");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Arguments are read in the order the caller wrote them: an int, then two Regions that
            // may be null. Any data left over makes enforceNoDataAvail fail.
            int i3 = parcel.readInt();
            Region region = parcel.readTypedObject(Region.CREATOR);
            Region region2 = parcel.readTypedObject(Region.CREATOR);
            parcel.enforceNoDataAvail();
            onSystemGestureExclusionChanged(i3, region, region2);
            return true;
        }
    }

    /** Service that owns the exclusion regions and processes updates. */
    public final SGPService service;
}
