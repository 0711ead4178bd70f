/*
 * Grid layout manager whose list never scrolls vertically. The stored mode is switched on, yet
 * each value returns the same false result.
 */
package app.teltabex;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid with its span count taken from the second argument.
 */
public final class NoScrollGridLayoutManager extends GridLayoutManager {
    public final int mode;

    public NoScrollGridLayoutManager(Context context, int i, int i2) {
        super(context, i);
        this.mode = i2;
    }

    @Override
    public final boolean canScrollVertically() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
