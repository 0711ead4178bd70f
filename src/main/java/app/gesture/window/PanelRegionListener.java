package app.gesture.window;

import android.graphics.Rect;
import android.graphics.Region;
import android.view.ViewTreeObserver;

import app.teltabex.DelegateAdapter;
import cynevik.CyneVikController;

public final class PanelRegionListener implements ViewTreeObserver.OnComputeInternalInsetsListener {

    public final ViewTreeObserverHolder holder;

    @Override
    public final void onComputeInternalInsets(ViewTreeObserver.InternalInsetsInfo internalInsetsInfo) {
        DelegateAdapter delegateAdapter = this.holder.state;
        Region region = internalInsetsInfo.touchableRegion;
        // Throws NullPointerException here if holder.state was never assigned.
        // One Rect is reused for all three views. Each union copies its bounds before the next
        // getGlobalVisibleRect overwrites it.
        Rect rect = new Rect();
        CyneVikController cyneVikController = (CyneVikController) delegateAdapter.target;
        cyneVikController.popupView.getGlobalVisibleRect(rect);
        region.union(rect);
        cyneVikController.anchorView.getGlobalVisibleRect(rect);
        region.union(rect);
        (cyneVikController.leftHanded ? cyneVikController.secondaryButton : cyneVikController.primaryButton).getGlobalVisibleRect(rect);
        region.union(rect);
        // Mode 3 makes the framework use touchableRegion, so touches outside these rects pass
        // through.
        internalInsetsInfo.setTouchableInsets(3);
    }

    public PanelRegionListener(ViewTreeObserverHolder viewTreeObserverHolder) {
        this.holder = viewTreeObserverHolder;
    }
}
