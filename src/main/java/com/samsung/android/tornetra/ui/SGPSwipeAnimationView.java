/*
 * Holds four alternative swipe-feedback views. When attached, it keeps the one chosen by the
 * "arrow_animation_style" preference: it makes that child visible, sets up its fields from the
 * shared PrivoRaUtils and TorneTraPrefs instances, stores it in the matching field and removes the
 * other three children. The recognised values are curve_style, oneui_style, small_arrow and
 * big_arrow; an empty or unrecognised value leaves all children in place and all four fields null.
 * hideWithDuration later animates away whichever style was stored, so it does nothing before
 * attachment has stored one.
 */
package com.samsung.android.tornetra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.animation.SGPArrowAnimationView;
import com.samsung.android.tornetra.animation.SGPArrowOneUIStyleView;
import com.samsung.android.tornetra.animation.SGPBigArrowAnimationView;
import com.samsung.android.tornetra.animation.SGPFluidAnimationView;

import app.recents.DeferredAction;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TorneTraPrefs;

import tornetra.util.AppUtils;

public class SGPSwipeAnimationView extends FrameLayout {
    public final Context context;
    public int animationType;
    public SGPFluidAnimationView fluidAnimationView;
    public SGPArrowAnimationView smallArrowView;
    public SGPBigArrowAnimationView bigArrowView;
    public SGPArrowOneUIStyleView oneUiArrowView;
    public final Rect visibleRect = new Rect();

    public SGPSwipeAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.context = context;
    }

    /**
     * Checks the stored views in a fixed order (fluid, small arrow, big arrow, then One UI) and
     * acts only on the first non-null one; the curve style gets no hide animation here.
     */
    public final void hideWithDuration(int duration) {
        if (this.fluidAnimationView != null) {
            return;
        }
        if (this.smallArrowView != null) {
            // Fades and shrinks the arrow to nothing over the given duration in milliseconds.
            this.smallArrowView.animate()
                    .setDuration(duration)
                    .alpha(0.0f)
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .start();
            return;
        }
        if (this.bigArrowView != null) {
            this.bigArrowView.animate()
                    .setDuration(duration)
                    .alpha(0.0f)
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .start();
        } else if (this.oneUiArrowView != null) {
            final SGPArrowOneUIStyleView oneUIView = this.oneUiArrowView;
            // The One UI arrow is scaled 15% past its current progress over half the duration, and
            // the deferred end action then receives the full duration. For example, progress 1.0
            // and duration 300 give scale 1.15 over 150 ms.
            float scale = oneUIView.progress * 1.15f;
            oneUIView.arrowImage.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration / 2)
                    .withEndAction(new DeferredAction(duration, 5, oneUIView))
                    .start();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An unset preference reads as the empty string, which skips all setup.
        String withArrowAnimationType = AppUtils.getPrefString(this.context, "arrow_animation_style", "");
        Log.i("SGPSwipeAnimationView", "onAttachedToWindow() type=" + withArrowAnimationType);
        if (!TextUtils.isEmpty(withArrowAnimationType)) {
            switch (withArrowAnimationType) {
                // Builds the fluid view's path, its anti-aliased fill and stroke paints and its
                // colours from TorneTraPrefs, takes the stroke width from the
                // fluid_animation_stroke_width dimension, and calls reset last, after all these
                // fields hold values.
                case "curve_style": {
                    this.fluidAnimationView = (SGPFluidAnimationView) findViewById(R.id.fluid_animation_view);
                    if (this.fluidAnimationView != null) {
                        this.fluidAnimationView.setVisibility(View.VISIBLE);
                        SGPFluidAnimationView fluidView = this.fluidAnimationView;
                        fluidView.path = new Path();
                        fluidView.settings = PrivoRaUtils.instance;
                        fluidView.context = this.context;
                        TorneTraPrefs themeColors = TorneTraPrefs.INSTANCE;
                        fluidView.styleHelper = themeColors;
                        fluidView.spareIndexA = themeColors.fluidFillColor;
                        fluidView.spareIndexB = themeColors.fluidStrokeColor;
                        fluidView.arrowColor = themeColors.fluidArrowColor;
                        (fluidView.fillPaint = new Paint()).setAntiAlias(true);
                        fluidView.fillPaint.setStyle(Paint.Style.FILL);
                        fluidView.fillPaint.setColor(fluidView.spareIndexA);
                        (fluidView.strokePaint = new Paint()).setAntiAlias(true);
                        fluidView.strokePaint.setStyle(Paint.Style.STROKE);
                        int strokeWidth = this.context.getResources()
                                .getDimensionPixelSize(R.dimen.fluid_animation_stroke_width);
                        fluidView.strokePaint.setStrokeWidth(strokeWidth);
                        fluidView.strokePaint.setColor(fluidView.spareIndexB);
                        // size is the gesture distance and padding is twice that, so a distance of
                        // 40 px gives size 40 and padding 80.
                        fluidView.size = fluidView.settings.getGestureDistance();
                        fluidView.padding = fluidView.settings.getGestureDistance() * 2;
                        fluidView.reset();
                    }
                    // The unused styles are removed from the layout rather than hidden, so only
                    // the chosen view stays a child.
                    View iconArrow3 = findViewById(R.id.icon_arrow);
                    removeView(iconArrow3);
                    View iconWideArrow3 = findViewById(R.id.icon_big_arrow);
                    removeView(iconWideArrow3);
                    View oneUiStyle3 = findViewById(R.id.arrow_oneui_style);
                    removeView(oneUiStyle3);
                    return;
                }
                case "oneui_style": {
                    this.oneUiArrowView = (SGPArrowOneUIStyleView) findViewById(R.id.arrow_oneui_style);
                    if (this.oneUiArrowView != null) {
                        this.oneUiArrowView.setVisibility(View.VISIBLE);
                        SGPArrowOneUIStyleView oneUiView = this.oneUiArrowView;
                        oneUiView.styleHelper = TorneTraPrefs.INSTANCE;
                        oneUiView.arrowWidth = 2;
                        // arrowImage has to be found here because hideWithDuration animates it
                        // directly.
                        oneUiView.arrowImage = (ImageView) oneUiView.findViewById(R.id.oneui_icon);
                        Log.d("SGPArrowOneUIStyleView", "init()");
                    }
                    View iconArrow = findViewById(R.id.icon_arrow);
                    removeView(iconArrow);
                    View iconWideArrow = findViewById(R.id.icon_big_arrow);
                    removeView(iconWideArrow);
                    View curveStyle = findViewById(R.id.fluid_animation_view);
                    removeView(curveStyle);
                    return;
                }
                case "small_arrow": {
                    this.smallArrowView = (SGPArrowAnimationView) findViewById(R.id.icon_arrow);
                    if (this.smallArrowView != null) {
                        this.smallArrowView.setVisibility(View.VISIBLE);
                        SGPArrowAnimationView arrowView = this.smallArrowView;
                        // arrowSize takes the gesture distance and stepCount twice that; a 40 px
                        // distance gives 40 and 80.
                        arrowView.arrowSize = (arrowView.settings = PrivoRaUtils.instance).getGestureDistance();
                        arrowView.stepCount = arrowView.settings.getGestureDistance() * 2;
                    }
                    View iconWideArrow2 = findViewById(R.id.icon_big_arrow);
                    removeView(iconWideArrow2);
                    View oneUiStyle2 = findViewById(R.id.arrow_oneui_style);
                    removeView(oneUiStyle2);
                    View curveStyle3 = findViewById(R.id.fluid_animation_view);
                    removeView(curveStyle3);
                    return;
                }
                case "big_arrow": {
                    this.bigArrowView = (SGPBigArrowAnimationView) findViewById(R.id.icon_big_arrow);
                    if (this.bigArrowView != null) {
                        this.bigArrowView.setVisibility(View.VISIBLE);
                        SGPBigArrowAnimationView bigView = this.bigArrowView;
                        // Sized the same way as the small arrow: arrowSize is the gesture distance
                        // and stepCount double it.
                        bigView.arrowSize = (bigView.settings = PrivoRaUtils.instance).getGestureDistance();
                        bigView.stepCount = bigView.settings.getGestureDistance() * 2;
                    }
                    View iconArrow2 = findViewById(R.id.icon_arrow);
                    removeView(iconArrow2);
                    View oneUiStyle = findViewById(R.id.arrow_oneui_style);
                    removeView(oneUiStyle);
                    View curveStyle2 = findViewById(R.id.fluid_animation_view);
                    removeView(curveStyle2);
                    return;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
