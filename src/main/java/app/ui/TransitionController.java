package app.ui;

import android.animation.ValueAnimator;

public final class TransitionController {
    public ValueAnimator animator;
    public final SlidingPanel host;
    public int currentValue;

    public TransitionController(SlidingPanel slidingPanel) {
        this.host = slidingPanel;
        this.currentValue = 0;
    }

    public void cancelAnimation() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.animator.cancel();
        }
    }

    // Sets the value at once, or animates towards it over 300 ms when animate is true.
    public void animateTo(int target, boolean animate) {
        // A running animator is cancelled first so its frames cannot overwrite this value.
        if (!animate) {
            cancelAnimation();
            this.currentValue = target;
            return;
        }
        int current = this.currentValue;
        // An equal target starts nothing and stops any running animation at the current value.
        if (current != target) {
            cancelAnimation();
            // Cancelling fires the old SettleAnimationListener's onAnimationEnd, which jumps
            // currentValue to the old target. This puts back the value reached so far, so the new
            // animation starts from there.
            this.currentValue = current;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.animator = valueAnimator;
            valueAnimator.setDuration(300L);
            this.animator.addUpdateListener(new AnimationUpdateHandler(this, current, target, 0));
            this.animator.addListener(new SettleAnimationListener(this, target));
            this.animator.start();
        } else {
            cancelAnimation();
            this.currentValue = current;
        }
    }
}
