package app.gesture.window;

import android.view.ViewTreeObserver;

public final class RightRegionListener implements ViewTreeObserver.OnComputeInternalInsetsListener {

    public final ViewTreeObserverHolder holder;

    @Override
    public final void onComputeInternalInsets(ViewTreeObserver.InternalInsetsInfo internalInsetsInfo) {
        this.holder.rightInsetsListener.updateTouchRegion(internalInsetsInfo.touchableRegion);
        // Mode 3 makes the framework use the region the listener just filled, so touches elsewhere
        // fall through.
        internalInsetsInfo.setTouchableInsets(3);
    }

    public RightRegionListener(ViewTreeObserverHolder viewTreeObserverHolder) {
        this.holder = viewTreeObserverHolder;
    }
}
