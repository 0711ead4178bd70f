package app.widget;

import android.view.View;

import y2.q1_2;

/**
 * Adds nothing to q1_2 beyond taking the row view.
 */
public final class WidgetHolder extends q1_2 {
    public WidgetHolder(View view) {
        super(view);
    }
}
