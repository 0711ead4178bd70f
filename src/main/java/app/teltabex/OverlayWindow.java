/*
 * Plain holder of one overlay window's view, window manager, layout params, handler and owner,
 * plus the added, hiding and removing flags that RemoveViewRunnable clears.
 */
package app.teltabex;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.gesture.splitscreen.PrivoRaUtils;

public final class OverlayWindow {
    public LinearLayout view;
    public PrivoRaUtils controller;
    public boolean hiding;
    public boolean added;
    public boolean removing;
    public WindowManager windowManager;
    public Handler handler;
    public Object owner;
    public WindowManager.LayoutParams layoutParams;
}
