/*
 * Compares each reported rotation with the last one held in utils.rotation and schedules the
 * service's applyConfigTask and retryTask on its handler. A 180 degree turn delays applying the
 * configuration by 1000 ms. Any other report records the new rotation in status, applies at once
 * if the display already shows it, and re-arms retryTask 3000 ms out.
 */
package app.gesture.controller;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.IRotationWatcher;
import android.view.WindowManager;

import com.samsung.android.tornetra.SGPService;

import app.dispatch.RunnableDispatcher;
import app.ui.LogUtils;

/**
 * Binder stub of {@link IRotationWatcher} that forwards display rotation changes to {@link SGPService}.
 */
public final class RotationWatcher extends Binder implements IRotationWatcher {

    public RotationWatcher(SGPService sGPService) {
        super();
        this.service = sGPService;
        attachInterface(this, "android.view.IRotationWatcher");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onRotationChanged(int i) {
        SGPService sGPService = this.service;
        ServiceTask serviceTask = sGPService.retryTask;
        RunnableDispatcher runnableDispatcher = sGPService.applyConfigTask;
        int i2 = sGPService.utils.rotation;
        // Rotation values 0 to 3 differ by exactly 2 only for a half turn, such as 0 to 2 or 1 to
        // 3. A change from 0 to 1 (difference 1) or from 3 to 0 (difference 3) takes the other
        // branch.
        if (Math.abs(i - i2) == 2) {
            LogUtils.logRotations("onRotationChanged() oldRotation=", i2, ", rotation=", i, "SGPService");
            Handler handler = sGPService.handler;
            // Removing first keeps a single pending applyConfigTask, so each repeated flip
            // restarts the 1000 ms delay.
            handler.removeCallbacks(runnableDispatcher);
            handler.postDelayed(runnableDispatcher, 1000);
        } else {
            sGPService.status = i;
            if (i != i2) {
                WindowManager windowManager = sGPService.utils.windowManager;
                // The value -1 matches no rotation, so without a window manager the immediate
                // apply is skipped.
                int i3 = -1;
                if (windowManager != null) {
                    i3 = windowManager.getDefaultDisplay().getRotation();
                }
                if (i == i3) {
                    LogUtils.logRotations("onRotationChanged() config already rotated, old=", i2, ", rot=", i, "SGPService");
                    Handler handler2 = sGPService.handler;
                    handler2.removeCallbacks(runnableDispatcher);
                    handler2.post(runnableDispatcher);
                }
            }
            Handler handler3 = sGPService.handler;
            // retryTask is re-armed on every non-flip callback, including one that reports an
            // unchanged rotation.
            handler3.removeCallbacks(serviceTask);
            handler3.postDelayed(serviceTask, 3000);
        }
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 carries only the rotation int, and no reply is written.
        if (i == 1) {
            parcel.enforceInterface("android.view.IRotationWatcher");
            onRotationChanged(parcel.readInt());
            return true;
        } else if (i != 1598968902) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Descriptor query, the INTERFACE_TRANSACTION code.
            parcel2.writeString("android.view.IRotationWatcher");
            return true;
        }
    }

    /** Service instance that owns this callback and receives rotation notifications. */
    public final SGPService service;
}
