/*
 * Holds the state of a frame-layout arrow in a one-UI style: its image and size, left and right
 * spring animations, press and mirror flags, a progress value, pointer coordinates and a prefs
 * helper. The constructor only passes default style 0 to the parent and sets nothing else.
 */
package com.samsung.android.tornetra.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.SpringAnimation;

import app.gesture.splitscreen.TorneTraPrefs;

public class SGPArrowOneUIStyleView extends FrameLayout {
    public int arrowHeight;
    public ImageView arrowImage;
    public int arrowWidth;
    public SpringAnimation leftAnimator;
    public boolean mirrored;
    public boolean pressed;
    public float progress;
    public SpringAnimation rightAnimator;
    public TorneTraPrefs styleHelper;
    public int pointerX;
    public int pointerY;

    public SGPArrowOneUIStyleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
