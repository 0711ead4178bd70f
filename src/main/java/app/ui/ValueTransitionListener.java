package app.ui;

import android.animation.ValueAnimator;

import androidx.core.graphics.ColorUtils;

/**
 * On every frame, blends startValue towards endValue by the animated fraction and pushes the color
 * to the host.
 */
public final class ValueTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final int endValue;
    public final Runnable onFinish;
    public final TransitionController owner;
    public final int startValue;

    public ValueTransitionListener(TransitionController owner, int startValue, int endValue, Runnable onFinish) {
        this.owner = owner;
        this.startValue = startValue;
        this.endValue = endValue;
        this.onFinish = onFinish;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TransitionController transitionController = this.owner;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int color = ColorUtils.blendARGB(this.startValue, this.endValue, animatedFraction);
        transitionController.host.setColor(color);
        // Runs after every frame's color is set, not once when the animation ends.
        this.onFinish.run();
    }
}
