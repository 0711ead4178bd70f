/*
 * Places a short arrow image beside a gesture handle on the left or right screen edge. configure
 * copies shared state from the PrivoRaUtils and HandlerManager singletons: the screen width,
 * whether the arrow is flipped, and the handle's vertical centre. onAttachedToWindow looks up the
 * arrow view. Each onDraw then computes the handle's width and moves the arrow to the handle's
 * inner edge. configure must run before drawing, and the arrow must be attached first.
 */
package com.samsung.android.tornetra.settings.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.PrivoRaUtils;

public class SGPHelpGuideView extends FrameLayout {
    public static final int DEFAULT_OFFSET = 0;
    public boolean mArrowFlipped;
    public int mArrowY;
    /**
     * Used as the handle extent only when mIsFixedOffset is set; stays 0 unless assigned.
     */
    public int mFixedOffset = 0;
    public boolean mIsFixedOffset;
    public boolean mIsPercentBased;
    public int mScreenWidth;
    public ImageView mShortArrow;
    public PrivoRaUtils mPrivoRaUtils;

    public SGPHelpGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Must run before the first draw: onDraw reads mPrivoRaUtils.dpi in every branch.
     */
    public final void configure(boolean isFixedOffset, boolean isPercentBased) {
        this.mIsFixedOffset = isFixedOffset;
        this.mIsPercentBased = isPercentBased;
        PrivoRaUtils privoRaUtils = PrivoRaUtils.instance;
        this.mPrivoRaUtils = privoRaUtils;
        this.mScreenWidth = privoRaUtils.screenWidth;
        HandlerManager handlerManager = HandlerManager.instance;
        // The same isEnabled(0) result also picks the handle index below: 0 when enabled, 1
        // otherwise.
        this.mArrowFlipped = handlerManager.isEnabled(0);
        int i = 1;
        if (handlerManager.isEnabled(0)) {
            i = 0;
        }
        Pair<Integer, Integer> calculateHandlePosition = this.mPrivoRaUtils.calculateHandlePosition(i);
        // Vertical centre of the handle: first plus half of second, so a pair of (400, 200) gives
        // 500.
        this.mArrowY = ((Integer) calculateHandlePosition.second).intValue() / 2 + ((Integer) calculateHandlePosition.first).intValue();
        setAlpha(1.0f);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mShortArrow = (ImageView) findViewById(R.id.short_arrow);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Handle extent comes from one of three sources: the fixed offset, a percent rule, or
        // getHandleHeight. Under the percent rule, a quarter of dpi is always included and the
        // other three quarters scale with swipeDistance; dpi 480 and swipeDistance 50 give 120 +
        // 180 = 300.
        int handleHeight = this.mIsFixedOffset ? this.mFixedOffset : this.mIsPercentBased ? (int) ((this.mPrivoRaUtils.dpi * 0.25f) + ((this.mPrivoRaUtils.dpi * 0.75f * this.mPrivoRaUtils.gestureConfig.swipeDistance) / 100.0f)) : this.mPrivoRaUtils.getHandleHeight();
        // Gap between arrow and handle, one tenth of dpi; 480 gives 48.
        int dpi = this.mPrivoRaUtils.dpi / 10;
        int width = this.mShortArrow.getWidth();
        ImageView imageView = this.mShortArrow;
        // Centres the arrow on mArrowY using its own measured height.
        imageView.setY(this.mArrowY - (imageView.getHeight() / 2));
        if (this.mArrowFlipped) {
            this.mShortArrow.setRotation(180.0f);
            // Flipped arrow sits on the left handle, its right edge at extent plus gap: 300 - 60 +
            // 48 = 288 for a 60 px wide arrow.
            this.mShortArrow.setX((handleHeight - width) + dpi);
        } else {
            this.mShortArrow.setRotation(0.0f);
            // Unflipped arrow's left edge sits one gap inside the right handle: 1080 - 300 - 48 =
            // 732 on a 1080 px screen.
            this.mShortArrow.setX((this.mScreenWidth - handleHeight) - dpi);
        }
    }
}
