/*
 * Draws a curved bulge path that reaches out to a touch point, overlays a tinted arrow once the
 * drag passes a threshold, then draws child views on top. reset clears the touch and rebuilds six
 * arrow bitmaps from arrowColor and size, and dispatchDraw rebuilds the path every frame from
 * touchX, touchY, arrowSize, curveOffset and mShift. Callers set animating and the touch fields;
 * context, path and both paints must be assigned before reset or drawing.
 */
package com.samsung.android.tornetra.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;

public class SGPFluidAnimationView extends FrameLayout {
    /**
     * Divisor for the Bezier control heights, fixed at 4.
     */
    public final float curvature;
    public Bitmap arrowBitmap;
    public int arrowColor;
    public Bitmap arrowRotatedLeft;
    public Bitmap arrowRotatedRight;
    /**
     * Control-point y values, recomputed on each draw.
     */
    public int controlBottom;
    public int controlTop;
    public float curveOffset;
    public Context context;
    public Bitmap flippedArrow;
    public Bitmap flippedArrowRotatedLeft;
    public Bitmap flippedArrowRotatedRight;
    /**
     * Chooses the side the bulge is built from, the arrow bitmap set and the reveal threshold.
     */
    public boolean forward;
    public PrivoRaUtils settings;
    public int padding;
    public int mShift;
    public int size;
    public TorneTraPrefs styleHelper;
    public int spareIndexA;
    public int spareIndexB;
    /**
     * Style code: 1, 3 and 6 tilt the arrow by -45°, 4, 7 and 8 by 45°, any other value draws it
     * level.
     */
    public int style;
    public Paint strokePaint;
    public Paint fillPaint;
    public Path path;
    public boolean animating;
    public int touchX;
    public float touchY = 0.0f;
    public int arrowSize;
    public float radius;

    public SGPFluidAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.curveOffset = 0.0f;
        this.curvature = 4.0f;
    }

    // Back to the idle state with arrow bitmaps built from the current colour and size.
    public final void reset() {
        // A zero touchX makes dispatchDraw skip the bulge until a new touch is set.
        this.animating = false;
        this.touchX = 0;
        this.touchY = 0.0f;
        this.path.reset();
        createArrowBitmaps();
        invalidate();
    }

    /**
     * Needs context set and size above zero, because createBitmap rejects a zero size. Builds six
     * size-square variants: plain, turned by ±45°, and the 180° flip with its two 45° turns.
     */
    public final void createArrowBitmaps() {
        // The icon is scaled to a size square; the SRC_IN filter below keeps its alpha shape and
        // fills it with arrowColor.
        Bitmap icon = PrivoRaUtils.drawableToBitmap(this.context.getResources().getDrawable(R.drawable.ic_arrow_forward, null), this.size);
        int color = this.arrowColor;
        int size = this.size;
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawBitmap(icon, 0.0f, 0.0f, paint);
        this.arrowBitmap = createBitmap;
        this.arrowRotatedLeft = PrivoRaUtils.rotateBitmap(createBitmap, -45);
        this.arrowRotatedRight = PrivoRaUtils.rotateBitmap(this.arrowBitmap, 45);
        Bitmap rotateBitmap = PrivoRaUtils.rotateBitmap(this.arrowBitmap, 180);
        this.flippedArrow = rotateBitmap;
        this.flippedArrowRotatedLeft = PrivoRaUtils.rotateBitmap(rotateBitmap, 45);
        this.flippedArrowRotatedRight = PrivoRaUtils.rotateBitmap(this.flippedArrow, -45);
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
        // A touch x of zero counts as no touch, so only the children are drawn.
        if (!this.animating || this.touchX == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        float f = this.touchX;
        // Cleared every frame so segments from earlier frames don't pile up.
        this.path.reset();
        Path path = this.path;
        // Touch far enough from the top: touchY 200 with curvature 4 gives controlTop 250 and
        // controlBottom 150.
        if (this.touchY - (this.arrowSize / 2.0f) >= 0.0f) {
            this.controlTop = (int) ((this.touchY * 5.0f) / this.curvature);
            this.controlBottom = (int) ((this.touchY * 3.0f) / this.curvature);
        } else {
            // Near the top the factors swap and arrowSize/4 is added or taken off: touchY 10 and
            // arrowSize 40 give 17 and 2.
            this.controlTop = (int) (((this.touchY * 3.0f) / this.curvature) + (this.arrowSize / this.curvature));
            this.controlBottom = (int) (((this.touchY * 5.0f) / this.curvature) + (-this.arrowSize / this.curvature));
        }
        if (this.forward) {
            // Both branches trace from y arrowSize to the tip at touchY and back to 0. Forward is
            // built at touchX and shifted left by shift; backward is built at 0 and shifted right
            // by touchX plus shift.
            float edge = this.touchX - this.curveOffset;
            path.moveTo(edge, this.arrowSize);
            path.cubicTo(edge, this.controlTop, this.touchX, this.controlTop, this.touchX, this.touchY);
            path.cubicTo(this.touchX, this.controlBottom, edge, this.controlBottom, edge, 0.0f);
            path.lineTo(edge, this.arrowSize);
            path.offset(-this.mShift, 0.0f);
        } else {
            path.moveTo(-this.curveOffset, this.arrowSize);
            path.cubicTo(-this.curveOffset, this.controlTop, 0.0f, this.controlTop, 0.0f, this.touchY);
            path.cubicTo(0.0f, this.controlBottom, -this.curveOffset, this.controlBottom, -this.curveOffset, 0.0f);
            path.lineTo(-this.curveOffset, this.arrowSize);
            path.offset(this.mShift + f, 0.0f);
        }
        // save and restore bracket the path, the arrow and the children's drawing.
        canvas.save();
        canvas.drawPath(this.path, this.fillPaint);
        canvas.drawPath(this.path, this.strokePaint);
        int size = this.size;
        // The arrow appears only once the bulge has been dragged far enough.
        if ((this.forward && f > (size / 4) + size) || (!this.forward && f < size - (size / 4))) {
            int angle = this.forward ? 0 : 180;
            int i7 = this.style;
            if (i7 != 3 && i7 != 6 && i7 != 1) {
                if (i7 == 4 || i7 == 7 || i7 == 8) {
                    angle = this.forward ? 45 : 135;
                }
            } else {
                angle = this.forward ? -45 : -135;
            }
            // Centres the arrow bitmap vertically on the touch y.
            int arrowY = (int) (this.touchY - (size / 2.0f));
            // With size 80, x is 20 for a level forward arrow, 0 for a tilted one, 60 for a level
            // backward arrow and 40 for a tilted one.
            int arrowX = 0;
            if (this.forward) {
                if (angle == 0) {
                    arrowX = size / 4;
                }
            } else {
                arrowX = angle == 180 ? (size / 2) + (size / 4) : size / 2;
            }
            // Forward picks the plain set and backward the flipped set; within each, a level angle
            // uses the unturned bitmap and a negative angle the left-turned one.
            canvas.drawBitmap(this.forward ? (angle == 0 || angle == 180) ? this.arrowBitmap : angle < 0 ? this.arrowRotatedLeft : this.arrowRotatedRight : (angle == 0 || angle == 180) ? this.flippedArrow : angle < 0 ? this.flippedArrowRotatedLeft : this.flippedArrowRotatedRight, arrowX, arrowY, null);
        }
        // Children are drawn last, over the bulge and the arrow.
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
