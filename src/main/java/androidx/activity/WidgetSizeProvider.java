package androidx.activity;

import app.widget2.AppWidgetContentView;
import app.widget2.WidgetSizeFlags;

import kotlin.jvm.functions.Function0;

/**
 * Lazily evaluated message: h is the widget content view whose size flags it describes.
 */
public final class WidgetSizeProvider implements Function0<Object> {
    public final int g;
    public final Object h;

    public WidgetSizeProvider(int kind, Object target) {
        this.g = kind;
        this.h = target;
    }

    @Override
    public final Object invoke() {
        return new WidgetSizeFlags(((AppWidgetContentView) this.h).widgetSize);
    }
}
