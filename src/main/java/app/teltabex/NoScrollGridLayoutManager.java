package app.teltabex;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid with its span count taken from the first argument.
 */
public final class NoScrollGridLayoutManager extends GridLayoutManager {
    public final int mode;

    public NoScrollGridLayoutManager(int i, int i2) {
        super(i);
        this.mode = i2;
    }

    @Override
    public final boolean e() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
