/*
 * Wraps a view's Context in a ContextThemeWrapper when its attributes or default style name a
 * materialThemeOverlay, so the view resolves its attributes against that overlay. wrapWithAttrs
 * reads the overlay id and returns the original context when there is none or the context already
 * uses it. Otherwise it builds the wrapper and applies extra styles, then the view's own theme, on
 * top. wrap is the same call with no extra attributes.
 */
package theme2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.samsung.android.gtscell.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {
    public static final int[] materialThemeOverlayAttrs = {com.samsung.android.tornetra.R.attr.materialThemeOverlay};
    /**
     * Index 0 is the platform theme attribute and index 1 the library's; when both are set, the
     * platform one is used.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapWithAttrs(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context wrapWithAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] otherAttrs) {
        boolean wrap;
        TypedArray ta = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = ta.getResourceId(0, 0);
        ta.recycle();
        // wrap only when an overlay is set and the context does not already use it
        if (context instanceof ContextThemeWrapper) {
            int existingOverlay = ((ContextThemeWrapper) context).getThemeResId();
            // For example, a context whose theme res id already equals the overlay id is returned
            // unwrapped, so the same overlay is not layered twice.
            wrap = themeOverlayId != 0 && existingOverlay != themeOverlayId;
        } else {
            wrap = themeOverlayId != 0;
        }
        if (!wrap) {
            return context;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeOverlayId);
        int[] otherAttrIds = new int[otherAttrs.length];
        if (otherAttrs.length > 0) {
            // Extra attributes are resolved against the original context and applied to the
            // wrapper in array order, each forcing its values; zero ids are skipped.
            TypedArray otherAttrsArray = context.obtainStyledAttributes(attrs, otherAttrs, defStyleAttr, defStyleRes);
            for (int index = 0; index < otherAttrs.length; index++) {
                otherAttrIds[index] = otherAttrsArray.getResourceId(index, 0);
            }
            otherAttrsArray.recycle();
        }
        for (int otherAttrId : otherAttrIds) {
            if (otherAttrId != 0) {
                Resources.Theme theme = wrapper.getTheme();
                theme.applyStyle(otherAttrId, true);
            }
        }
        // The view's own theme is applied last with force, so its values override those from the
        // overlay and the extra styles.
        TypedArray parentTheme = context.obtainStyledAttributes(attrs, themeAttrs);
        int parentThemeId = parentTheme.getResourceId(0, 0);
        int parentThemeIdLegacy = parentTheme.getResourceId(1, 0);
        parentTheme.recycle();
        int parentThemeId2 = parentThemeId != 0 ? parentThemeId : parentThemeIdLegacy;
        if (parentThemeId2 != 0) {
            Resources.Theme theme2 = wrapper.getTheme();
            theme2.applyStyle(parentThemeId2, true);
        }
        return wrapper;
    }
}
