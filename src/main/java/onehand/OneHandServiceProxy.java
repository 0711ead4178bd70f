package onehand;

import android.os.IBinder;

/** Client side of IOneHandService: the callers write the parcels and transact on remote. */
public final class OneHandServiceProxy implements IOneHandService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
