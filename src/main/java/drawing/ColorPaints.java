package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Only mainColor is kept as a field. It is Color.BLACK given alpha 68 through ColorUtils.setAlphaComponent,
 * the same color set on alphaPaint.
 */
public final class ColorPaints {
    public final int mainColor;

    public ColorPaints() {
        Path curvePath = new Path();
        Paint drawPaint = new Paint();
        Paint alphaPaint = new Paint();
        mainColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        int shadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        int transparentColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        alphaPaint.setColor(mainColor);
        drawPaint.setColor(Color.TRANSPARENT);
        final Paint paint2 = new Paint(Paint.DITHER_FLAG);
        paint2.setStyle(Paint.Style.FILL);
        new Paint(paint2);
    }
}
