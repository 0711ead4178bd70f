package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.SeslChipGroup;

public final class AnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    // 0 drives a TransitionController, otherwise the height of a SeslChipGroup.
    public final int variant;
    public final int endValue;
    public final Object owner;
    public final int startValue;

    public AnimationUpdateHandler(Object owner, int startValue, int endValue, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.variant) {
            case 0:
                TransitionController transitionController = (TransitionController) this.owner;
                // The cast truncates. Example: start 100, end 0, fraction 0.255 gives 74.5, stored
                // as 74.
                transitionController.currentValue = (int) ((valueAnimator.getAnimatedFraction() * (this.endValue - this.startValue)) + this.startValue);
                View view = transitionController.host.panelView;
                // With no panel view the value is still stored; only the redraw is skipped.
                if (view != null) {
                    view.invalidate();
                    return;
                }
                return;
            default:
                SeslChipGroup seslChipGroup = (SeslChipGroup) this.owner;
                int ignored = SeslChipGroup.v;
                ViewGroup.LayoutParams layoutParams = seslChipGroup.getLayoutParams();
                // Here endValue is a delta scaled by the animated value, not a final height.
                // Example: 40 + 0.5 * 60 = 70. The animator must produce Float values, or the cast
                // throws.
                int height = this.startValue + ((int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * this.endValue));
                seslChipGroup.u = height;
                layoutParams.height = height;
                // Reassigning the params makes the new height take effect.
                seslChipGroup.setLayoutParams(layoutParams);
                return;
        }
    }
}
