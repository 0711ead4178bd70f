package app.arrow;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.samsung.android.tornetra.animation.SGPArrowOneUIStyleView;

/**
 * Holds an arrow view together with a position value.
 */
public final class EndActionListener implements DynamicAnimation.OnAnimationEndListener {

    public final int position;
    public final SGPArrowOneUIStyleView arrowView;

    /**
     * Parameters come view first, position second, the reverse of the field order.
     */
    public EndActionListener(SGPArrowOneUIStyleView arrowView, int position) {
        this.position = position;
        this.arrowView = arrowView;
    }

    /**
     * Position 0 ends the show spring (leftAnimator): no transition is left for the next update to
     * skip. Position 1 ends the cancel spring (rightAnimator): the arrow stays hidden until show()
     * sets its alpha back to 1.
     */
    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        if (this.position == 1) {
            this.arrowView.arrowImage.setAlpha(0.0f);
        } else {
            this.arrowView.mirrored = false;
        }
    }
}
