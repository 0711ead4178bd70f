package app.gesture.window;

import android.view.ViewTreeObserver;

public final class LeftRegionListener implements ViewTreeObserver.OnComputeInternalInsetsListener {

    public final ViewTreeObserverHolder holder;

    @Override
    public final void onComputeInternalInsets(ViewTreeObserver.InternalInsetsInfo internalInsetsInfo) {
        this.holder.leftInsetsListener.updateTouchRegion(internalInsetsInfo.touchableRegion);
        // Mode 3 makes the framework use the region the listener just filled, so touches elsewhere
        // fall through.
        internalInsetsInfo.setTouchableInsets(3);
    }

    public LeftRegionListener(ViewTreeObserverHolder viewTreeObserverHolder) {
        this.holder = viewTreeObserverHolder;
    }
}
