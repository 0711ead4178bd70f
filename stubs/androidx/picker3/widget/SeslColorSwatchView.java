// Stand-in for the device maker's androidx.picker3.widget.SeslColorSwatchView (not served): a grid of
// colour cells (hues across, light to dark down, a grey column first); a touch picks the cell's colour
// and reports it to the listener.
package androidx.picker3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class SeslColorSwatchView extends View {
    public interface OnColorSwatchChangedListener {
        void onColorSwatchChanged(int color);
    }

    private static final int COLUMNS = 11;
    private static final int ROWS = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSwatchChangedListener listener;
    private int selectedColumn = -1;
    private int selectedRow = -1;

    public SeslColorSwatchView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorSwatchChangedListener(OnColorSwatchChangedListener listener) {
        this.listener = listener;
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
        selectedColumn = -1;
        selectedRow = -1;
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                if ((colorAt(column, row) & 0xFFFFFF) == (color & 0xFFFFFF)) {
                    selectedColumn = column;
                    selectedRow = row;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * ROWS / COLUMNS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / COLUMNS;
        float cellHeight = (float) getHeight() / ROWS;
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                paint.setColor(colorAt(column, row));
                canvas.drawRect(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight, paint);
            }
        }
        if (selectedColumn >= 0) {
            markPaint.setColor(selectedRow < ROWS / 2 ? Color.BLACK : Color.WHITE);
            canvas.drawRect(selectedColumn * cellWidth, selectedRow * cellHeight,
                    (selectedColumn + 1) * cellWidth, (selectedRow + 1) * cellHeight, markPaint);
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
        if (column != selectedColumn || row != selectedRow) {
            selectedColumn = column;
            selectedRow = row;
            invalidate();
            if (listener != null) {
                listener.onColorSwatchChanged(colorAt(column, row));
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
