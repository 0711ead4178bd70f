/*
 * Smooth scroller whose behavior is fixed at construction by mode: the constructor taking a layout
 * manager sets mode 0, and the context-only constructor sets mode 1. In mode 0 the overrides
 * return zero offsets and a null vector without deferring to ScrollerBase. In mode 1 only
 * timePerPixel changes, and every other call goes to the base class.
 */
package carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import recycler.ScrollerBase;

public final class CarouselSmoothScroller extends ScrollerBase {
    public final int mode;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.mode = 0;
    }

    @Override
    public final int offsetXToView(View view, int i) {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return super.offsetXToView(view, i);
        }
    }

    @Override
    public final int offsetYToView(View view, int i) {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return super.offsetYToView(view, i);
        }
    }

    @Override
    public final float timePerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 1:
                // The result scales inversely with screen density: at 400 dpi this gives 100 / 400
                // = 0.25.
                return 100.0f / ((float) displayMetrics.densityDpi);
            default:
                return super.timePerPixel(displayMetrics);
        }
    }

    @Override
    public final PointF vectorToPosition(int i) {
        switch (this.mode) {
            case 0:
                return null;
            default:
                return super.vectorToPosition(i);
        }
    }

    public CarouselSmoothScroller(Context context) {
        super(context);
        this.mode = 1;
    }
}
