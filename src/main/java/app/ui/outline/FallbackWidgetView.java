package app.ui.outline;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stands in for a widget's own content while GlanceAppWidgetHostView shows its fallback: the
 * provider's preview image, or its icon when it has no preview.
 */
public final class FallbackWidgetView extends FrameLayout {
    public final int appWidgetId;
    public final AppWidgetProviderInfo providerInfo;

    public FallbackWidgetView(Context context, int appWidgetId, AppWidgetProviderInfo providerInfo) {
        super(context);
        this.appWidgetId = appWidgetId;
        this.providerInfo = providerInfo;
        int density = context.getResources().getDisplayMetrics().densityDpi;
        Drawable image = providerInfo.loadPreviewImage(context, density);
        if (image == null) {
            image = providerInfo.loadIcon(context, density);
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(image);
        addView(imageView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    }
}
