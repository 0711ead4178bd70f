package com.samsung.android.tornetra.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anim.ArrowAnimator;

import app.gesture.splitscreen.TorneTraPrefs;

public class SGPArrowOneUIStyleView extends FrameLayout {
    public int mArrowHeight;
    public ImageView mArrowImage;
    public int mArrowWidth;
    public ArrowAnimator mLeftAnimator;
    public boolean mMirrored;
    public boolean mPressed;
    public float mProgress;
    public ArrowAnimator mRightAnimator;
    public TorneTraPrefs mStyleHelper;
    public int mPointerX;
    public int mPointerY;

    public SGPArrowOneUIStyleView(Context context, AttributeSet attributeSet) {
        // Passing 0 as defStyleAttr means no theme attribute supplies default styling; only the
        // XML attributes and the view's own defaults apply.
        super(context, attributeSet, 0);
    }
}
