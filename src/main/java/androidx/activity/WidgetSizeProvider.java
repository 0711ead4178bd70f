package androidx.activity;

import app.widget2.AppWidgetContentView;
import app.widget2.WidgetSizeFlags;

import kotlin.jvm.functions.Function0;

/**
 * Lazily evaluated message: target is the widget content view whose size flags it describes.
 */
public final class WidgetSizeProvider implements Function0<Object> {
    public final int kind;
    public final Object target;

    public WidgetSizeProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return new WidgetSizeFlags(((AppWidgetContentView) this.target).widgetSize);
    }
}
