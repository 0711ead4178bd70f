/*
 * Draws debug keyline strokes for a carousel over a RecyclerView. The constructor gives the shared
 * Paint a starting width and color. Each drawDecoration call resets the width from a dimension
 * resource, then sets a blended color and draws one line for every entry in keylines. Whether K0()
 * on the carousel layout manager returns true picks a vertical line at x = 0 or a horizontal line
 * at y = 0. The line's two ends come from the layout manager's strategy holder w, whose mode
 * chooses which bounds are used.
 */
package carousel;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.samsung.android.tornetra.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import graphics.ColorMath;
import recycler.DecorationBase;

public final class CarouselDebugDecoration extends DecorationBase {
    public final Paint debugPaint = new Paint();
    public final List<AnimUtils> keylines = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        this.debugPaint.setStrokeWidth(5.0f);
        this.debugPaint.setColor(-65281);
    }

    @Override
    public final void drawDecoration(Canvas canvas, RecyclerView recyclerView) {
        // The width is read from resources on every draw, so the drawn width follows the current
        // resources and not the 5 px set in the constructor.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.debugPaint;
        paint.setStrokeWidth(dimension);
        for (AnimUtils animUtils : this.keylines) {
            animUtils.getClass();
            paint.setColor(ColorMath.blend(-65281, 0.0f, -16776961));
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).K0()) {
                CarouselStrategyHolder startHolder = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
                float top = (float) (startHolder.mode == 0 ? 0 : startHolder.manager.L());
                CarouselStrategyHolder endHolder = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
                float bottom = (float) (endHolder.mode == 0 ? endHolder.manager.u : endHolder.manager.u - endHolder.manager.I());
                canvas.drawLine(0.0f, top, 0.0f, bottom, paint);
            } else {
                CarouselStrategyHolder startHolder = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
                float left = (float) (startHolder.mode == 0 ? startHolder.manager.J() : 0);
                CarouselStrategyHolder endHolder = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
                float right = (float) (endHolder.mode == 0 ? endHolder.manager.t - endHolder.manager.K() : endHolder.manager.t);
                canvas.drawLine(left, 0.0f, right, 0.0f, paint);
            }
        }
    }
}
