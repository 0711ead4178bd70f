package androidx.activity;

import androidx.picker.controller.strategy.LimitedSelectStrategy;

import settings.apps.AppEntry;

import app.widget2.AppWidgetContentView;
import app.widget2.WidgetSizeFlags;

import callbacks.LazyMessage;

import icon.IconLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Lazily evaluated dispatcher: g picks the case and h is cast to that case's type. Any kind other
 * than 0, 1 or 2 takes the default.
 */
public final class e_2 implements LazyMessage {
    public final int g;
    public final Object h;

    public e_2(int kind, Object target) {
        this.g = kind;
        this.h = target;
    }

    @Override // callbacks.LazyMessage
    public final Object invoke() {
        int kind = this.g;
        Object target = this.h;
        switch (kind) {
            case 0:
                ((l_2) target).reportFullyDrawn();
                return null;
            case 1:
                return LimitedSelectStrategy.a((LimitedSelectStrategy) target);
            case 2:
                List entries = ((IconLoader) target).dao.query(0);
                HashMap map = new HashMap();
                // Duplicate keys keep the last entry's value. An empty query result gives an empty
                // map.
                for (AppEntry appEntry : (List<AppEntry>) entries) {
                    map.put(appEntry.key(), appEntry.value());
                }
                return map;
            default:
                return new WidgetSizeFlags(((AppWidgetContentView) target).sizeFlags);
        }
    }
}
