/*
 * A LinearLayout that holds a context menu list and closes its ContextMenuWindow with the hide
 * animation when a press lands outside the list or arrives as an outside touch. onTouch needs
 * listView and window assigned before any event reaches it.
 */
package com.samsung.android.tornetra.miniaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cynevik.ContextMenuAdapter;
import cynevik.ContextMenuWindow;

import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPContextMenuView extends LinearLayout
        implements View.OnTouchListener {

    /**
     * Set to 0 in the static block and passed as the defStyleAttr, so no default style attribute
     * is applied.
     */
    public static final int defaultFlag;

    public Context context;
    public ArrayList items;
    public String title;
    public LinearLayout container;
    public RecyclerView listView;
    public int maxRows = 10;
    public BitmapDrawable background;
    public ContextMenuAdapter adapter;
    public ContextMenuWindow window;

    public PrivoRaUtils utils;

    public SGPContextMenuView(Context context, AttributeSet attr) {
        super(context, attr, SGPContextMenuView.defaultFlag);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event != null) {
            // On a press, the list's visible rectangle in screen coordinates is compared with the
            // event position; a press inside it is left for the list.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect rect2 = new Rect();
                this.listView.getGlobalVisibleRect(rect2);
                if (!rect2.contains((int) event.getX(), (int) event.getY())) {
                    ContextMenuWindow menuControl = this.window;
                    // getClass() throws NullPointerException here if window was never set,
                    // before anything is logged or hidden.
                    Log.d("e", "onExitClicked()");
                    menuControl.hideWindowAnim();
                }
            }
            // An outside event hides the window with no position check.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                ContextMenuWindow menuControl2 = this.window;
                Log.d("e", "onExitClicked()");
                menuControl2.hideWindowAnim();
            }
        }
        // Always false, so the touch is never consumed here and other handlers still see it.
        return false;
    }

    static {
        defaultFlag = 0;
    }
}
