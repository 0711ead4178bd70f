package androidx.fragment.app;

import android.view.View;
import android.view.ViewTreeObserver;

import app.elvebex.DispatchRunnable;
import app.elvebex.HandlerWindow;
import app.elvebex.SwipeElveBex;
import app.gesture.window.ViewTreeObserverHolder;
import cynevik.CyneVikController;
import cynevik.CyneVikPadController;

/**
 * Watches a window view being attached and detached: a handle window (kind 4) is ready while its view is
 * attached. On detaching, kind 1 drops the touch-assist controller's touchable-region
 * listener, kind 2 takes the pointer window away with its pad, kinds 4 and 5 add a handle or the arrow
 * window again when the system removed it while it was still in use (target is the window).
 */
public final class WindowAttachListener implements View.OnAttachStateChangeListener {

    public final int kind;
    public final Object target;

    public WindowAttachListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (kind == 4) {
            ((HandlerWindow) target).windowReady = true;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 1:
                ViewTreeObserverHolder holder = ViewTreeObserverHolder.getInstance();
                try {
                    Class[] parameterTypes = {Class.forName("android.view.ViewTreeObserver$OnComputeInternalInsetsListener")};
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    holder.invokeInstanceMethod(observer, "removeOnComputeInternalInsetsListener", parameterTypes, holder.panelRegionListener);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                CyneVikController controller = ((CyneVikPadController) target).controller;
                if (controller != null && controller.viewAttached) {
                    controller.removeView();
                }
                return;
            case 4:
                HandlerWindow handlerWindow = (HandlerWindow) target;
                handlerWindow.windowReady = false;
                if (handlerWindow.showing && !handlerWindow.destroyed) {
                    handlerWindow.handler.post(new androidx.activity.DeferredUiTask(28, this));
                }
                return;
            default:
                SwipeElveBex swipeWindow = (SwipeElveBex) target;
                if (!swipeWindow.destroyed) {
                    swipeWindow.handler.post(new DispatchRunnable(1, this));
                }
                return;
        }
    }
}
