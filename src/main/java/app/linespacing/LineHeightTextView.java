/*
 * Text view that also applies the line height named by any text appearance set on it.
 * setTextAppearance reads both lineHeight attributes through resolveDimensionPixelSize, which
 * accepts a direct dimension or a theme attribute reference. It sets the line height only for a
 * non-negative result, and skips the whole step when the textAppearanceLineHeightEnabled check
 * returns false.
 */
package app.linespacing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.android.tornetra.R;

import app.view.color.ViewColorUtils;

public final class LineHeightTextView extends AppCompatTextView {
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... attrIndices) {
        int dimensionPixelSize = -1;
        // Tries indices in order and stops at the first non-negative size. If android_lineHeight
        // is absent, getValue fails, the fallback returns -1, and lineHeight is tried next. -1 is
        // returned when none resolves.
        for (int index = 0; index < attrIndices.length && dimensionPixelSize < 0; index++) {
            int attrIndex = attrIndices[index];
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, so data holds an attribute id resolved against
            // the current theme.
            if (typedArray.getValue(attrIndex, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                dimensionPixelSize = typedArray.getDimensionPixelSize(attrIndex, -1);
            }
        }
        return dimensionPixelSize;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // Runs first so the base appearance is applied before the line height is overridden.
        super.setTextAppearance(context, resId);
        if (ViewColorUtils.getThemeBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            obtainStyledAttributes.recycle();
            // A negative result means no line height was found, and the current one is left alone.
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
