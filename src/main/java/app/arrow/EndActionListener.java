package app.arrow;

import com.samsung.android.tornetra.animation.SGPArrowOneUIStyleView;

/**
 * Holds an arrow view together with a position value.
 */
public final class EndActionListener {

    public final int position;
    public final SGPArrowOneUIStyleView arrowView;

    /**
     * Parameters come view first, position second, the reverse of the field order.
     */
    public EndActionListener(SGPArrowOneUIStyleView arrowView, int position) {
        this.position = position;
        this.arrowView = arrowView;
    }
}
