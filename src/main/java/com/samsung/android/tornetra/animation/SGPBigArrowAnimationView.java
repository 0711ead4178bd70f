/*
 * Holds state for a large arrow image and turns a touch point into its top-left position from the
 * bounds rect, arrowSize, edgeOffset and the mirrored flag; frameIndex here is an int.
 */
package com.samsung.android.tornetra.animation;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPBigArrowAnimationView extends AppCompatImageView {
    public final Rect bounds;
    public boolean animating;
    public int arrowSize;
    public PrivoRaUtils settings;
    public float edgeOffset;
    public int frameIndex;
    public boolean mirrored;
    public long startTime;
    public int stepCount;

    public SGPBigArrowAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.bounds = new Rect();
    }

    // Keeps the arrow inside the bounds, horizontally next to the edge and vertically above the touch point.
    public final Point calculatePosition(float x, float y) {
        float size = this.arrowSize;
        // Mirrored caps x at half the arrow size; otherwise x is at least half the size, adding
        // the touch x to width minus edgeOffset minus half the size.
        float max = this.mirrored ? Math.min(size / 2.0f, (x - this.edgeOffset) - (size / 2.0f)) : Math.max(size / 2.0f, ((this.bounds.width() - this.edgeOffset) - (size / 2.0f)) + x);
        // Raises the arrow two sizes above the touch: size 40 and y 300 give 220, while y 50 gives
        // -30 and clamps to 20.
        float max2 = Math.max(size / 2.0f, y - (size * 2.0f));
        // Pulls the arrow back up when it and a half-size margin would overflow the bounds height.
        if (max2 + size + (size / 2.0f) > this.bounds.height()) {
            max2 = (this.bounds.height() - size) - (size / 2.0f);
        }
        return new Point((int) max, (int) max2);
    }
}
