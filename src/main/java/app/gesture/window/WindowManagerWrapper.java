/*
 * Gives reflective access to android.view.IWindowManager through a lazily created, synchronized
 * singleton. It also has a helper that ends this app's own process when one of the app's windows
 * with "ThumbsUp" in its name is visible. setDisplayScale calls changeDisplayScale reflectively on
 * whatever window-manager object the caller passes.
 */
package app.gesture.window;

import android.os.Process;
import android.view.IInputFilter;
import android.view.MagnificationSpec;

import com.samsung.android.tornetra.SGPService;
import com.samsung.android.view.SemWindowManager;

import java.util.Iterator;
import java.util.List;

import util.reflect.BaseReflection;

public final class WindowManagerWrapper extends BaseReflection {

    public static WindowManagerWrapper instance;

    @Override // util.reflect.BaseReflection
    public final String getClassName() {
        return "android.view.IWindowManager";
    }

    public WindowManagerWrapper(int mode) {
        super(mode);
    }

    public static synchronized WindowManagerWrapper getInstance() {
        if (instance == null) {
            instance = new WindowManagerWrapper(0);
        }
        return instance;
    }

    public static void killThumbsUpWindows(SGPService sGPService) {
        SemWindowManager sem = SemWindowManager.getInstance();
        // Without the Samsung window manager, or without a service to read the package name from,
        // no window is checked.
        if (sem == null || sGPService == null) {
            return;
        }
        try {
            List visibleWindowInfoList = (List) sem.getVisibleWindowInfoList();
            Iterator it = visibleWindowInfoList.iterator();
            while (it.hasNext()) {
                SemWindowManager.VisibleWindowInfo visibleWindowInfo = (SemWindowManager.VisibleWindowInfo) it.next();
                // A window matches only if it belongs to this app's package and its name contains
                // "ThumbsUp"; a match kills the current process.
                if (visibleWindowInfo != null && sGPService.getApplicationContext().getPackageName().equals(visibleWindowInfo.packageName) && visibleWindowInfo.name.contains("ThumbsUp")) {
                    Process.killProcess(Process.myPid());
                }
            }
        } catch (Exception e) {
            // Any failure while listing or reading windows is printed, and the process keeps
            // running.
            e.printStackTrace();
        }
    }

    /**
     * Passes the three values as a MagnificationSpec (scale, offsetX, offsetY), plus false and a
     * null input filter, to changeDisplayScale on obj.
     */
    public final void setDisplayScale(Object obj, float f, float f2, float f3) {
        MagnificationSpec spec = new MagnificationSpec();
        spec.scale = f;
        spec.offsetX = f2;
        spec.offsetY = f3;
        invokeInstanceMethod(obj, "changeDisplayScale", new Class[]{MagnificationSpec.class, Boolean.TYPE, IInputFilter.class}, new Object[]{spec, Boolean.FALSE, null});
    }
}
