package app.gesture.window;

import app.teltabex.DelegateAdapter;
import app.privora.adapter.HostDispatcher;
import util.reflect.BaseReflection;

public final class ViewTreeObserverHolder extends BaseReflection {

    public static ViewTreeObserverHolder instance;
    public PanelRegionListener panelRegionListener;
    /**
     * state and the two insets listeners (the handle windows' HostDispatcher, kind 7) are never set here. The listeners dereference them, so
     * they must be assigned before the listeners are registered.
     */
    public DelegateAdapter state;
    public RightRegionListener rightRegionListener;
    public LeftRegionListener leftRegionListener;
    public HostDispatcher leftInsetsListener;
    public HostDispatcher rightInsetsListener;

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.view.ViewTreeObserver";
    }

    public ViewTreeObserverHolder(int mode) {
        super(mode);
    }

    /**
     * Builds the holder and its three back-pointing listeners before publishing it, so callers
     * never see a holder with null listeners.
     */
    public static synchronized ViewTreeObserverHolder getInstance() {
        if (instance == null) {
            ViewTreeObserverHolder viewTreeObserverHolder2 = new ViewTreeObserverHolder(0);
            viewTreeObserverHolder2.panelRegionListener = new PanelRegionListener(viewTreeObserverHolder2);
            viewTreeObserverHolder2.leftRegionListener = new LeftRegionListener(viewTreeObserverHolder2);
            viewTreeObserverHolder2.rightRegionListener = new RightRegionListener(viewTreeObserverHolder2);
            instance = viewTreeObserverHolder2;
        }
        return instance;
    }
}
