// Stand-in for the device maker's androidx.picker3.widget.SeslColorSwatchView (not served): a grid of
// colour cells (hues across, light to dark down, a grey column first); a touch, or a click through
// accessibility (androidx.picker.widget.m_2, which reads the fields named as the maker's), picks the
// cell's colour into the colour picker held by g.
package androidx.picker3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.picker.widget.m_2;

import app.teltabex.DelegateAdapter;

public class SeslColorSwatchView extends View {
    private static final int COLUMNS = 11;
    private static final int ROWS = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The context the cell names are read from. */
    public final Context j;
    /** Each cell's colour, by [column][row]. */
    public final int[][] r = new int[COLUMNS][ROWS];
    /** Each cell's colour as #RRGGBB text, read after its name; t caches the whole description. */
    public final String[][] s = new String[COLUMNS][ROWS];
    public final StringBuilder[][] t = new StringBuilder[COLUMNS][ROWS];
    /** Cell width (l) and height (k) in pixels. */
    public float l;
    public float k;
    /** The picked cell, as row * 11 + column, or -1. */
    public int n = -1;
    /** Holds the colour picker (its target) that a picked colour goes to. */
    public DelegateAdapter g;
    /** The accessibility helper of the cells. */
    public final m_2 q;

    public SeslColorSwatchView(Context context) {
        super(context);
        j = context;
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                r[column][row] = colorAt(column, row);
                s[column][row] = String.format("#%06X", r[column][row] & 0xFFFFFF);
            }
        }
        q = new m_2(this, this);
        ViewCompat.setAccessibilityDelegate(this, q);
    }

    /** The colour of a cell: column 0 is grey, the others are hues; row 0 is lightest. */
    public static int colorAt(int column, int row) {
        float value = (float) row / (ROWS - 1);
        if (column == 0) {
            int grey = Math.round(255 * (1f - value));
            return Color.rgb(grey, grey, grey);
        }
        float hue = 360f * (column - 1) / (COLUMNS - 1);
        float[] hsv = value <= 0.5f
                ? new float[] {hue, 0.15f + 1.7f * value, 1f}
                : new float[] {hue, 1f, 1f - (value - 0.5f) * 1.6f};
        return Color.HSVToColor(hsv);
    }

    /** Marks the cell of the given colour, if one matches it (alpha ignored). */
    public void setSelectedColor(int color) {
        n = -1;
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                if ((r[column][row] & 0xFFFFFF) == (color & 0xFFFFFF)) {
                    n = row * COLUMNS + column;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        l = (float) w / COLUMNS;
        k = (float) h / ROWS;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return q.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * ROWS / COLUMNS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                paint.setColor(r[column][row]);
                canvas.drawRect(column * l, row * k, (column + 1) * l, (row + 1) * k, paint);
            }
        }
        if (n >= 0) {
            int column = n % COLUMNS;
            int row = n / COLUMNS;
            markPaint.setColor(row < ROWS / 2 ? Color.BLACK : Color.WHITE);
            canvas.drawRect(column * l, row * k, (column + 1) * l, (row + 1) * k, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        int column = Math.max(0, Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth())));
        int row = Math.max(0, Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight())));
        if (row * COLUMNS + column != n) {
            n = row * COLUMNS + column;
            invalidate();
            if (g != null) {
                SeslColorPicker picker = (SeslColorPicker) g.target;
                picker.i.setColor(r[column][row]);
                picker.c();
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
