/*
 * A FrameLayout for a magnifier that, each time it is attached, installs its touch dispatcher and
 * click listener and builds a fresh ScaleGestureDetector; scaleDetector stays null until the first
 * attach.
 */
package com.samsung.android.tornetra.miniaction;

import app.teltabex.DelegateAdapter;
import app.teltabex.TouchDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cynevik.MagnifierClickListener;
import cynevik.MagnifierScaleListener;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPScreenMagnifierView extends FrameLayout {
    public int startX;
    public int startY;

    public boolean scaleActive;
    public ScaleGestureDetector scaleDetector;
    public final int touchSlop;
    public PrivoRaUtils settings;
    public final Context context;
    public DelegateAdapter magnifier;
    /**
     * Both listeners are created with the view itself but only take effect once onAttachedToWindow
     * installs them.
     */
    public final TouchDispatcher touchListener = new TouchDispatcher(2, this);
    public final MagnifierClickListener clickListener = new MagnifierClickListener(this);

    public SGPScreenMagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Touch slop is read once here, in pixels scaled for the device density.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.setOnTouchListener(this.touchListener);
        this.setOnClickListener(this.clickListener);
        MagnifierScaleListener scaleListener = new MagnifierScaleListener();
        Context ctx = this.context;
        this.scaleDetector = new ScaleGestureDetector(ctx, scaleListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
