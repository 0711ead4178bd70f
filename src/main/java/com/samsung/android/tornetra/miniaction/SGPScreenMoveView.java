/*
 * A FrameLayout holding a moving image and a fading image; clearAnimation resets them and the
 * touch handler consumes nothing. Both image views must be assigned before clearAnimation or
 * setBackgroundImage is called.
 */
package com.samsung.android.tornetra.miniaction;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPScreenMoveView extends FrameLayout implements View.OnTouchListener {
    public long downTime;
    public float imageX;
    public float imageY;
    public long lastMoveTime;
    public ImageView fadingImage;
    public ImageView movingImage;
    public int moveState;
    public PrivoRaUtils settings;
    public int touchStartX;
    public int touchStartY;

    public SGPScreenMoveView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Replaces View.clearAnimation without calling super: it hides the fading image and puts the
     * moving image back at the parent's top-left corner.
     */
    @Override
    public final void clearAnimation() {
        fadingImage.setVisibility(View.INVISIBLE);
        movingImage.setX(0.0f);
        movingImage.setY(0.0f);
    }

    /**
     * The int cast truncates toward zero, so 12.9 gives 12 and -0.5 gives 0.
     */
    public int getImagePosX() {
        return (int) imageX;
    }

    public int getImagePosY() {
        return (int) imageY;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returns false so every touch passes through unconsumed.
        return false;
    }

    /**
     * Only the moving image gets the drawable; the fading image keeps whatever it had.
     */
    public void setBackgroundImage(RoundedBitmapDrawable drawable) {
        movingImage.setImageDrawable(drawable);
    }
}
