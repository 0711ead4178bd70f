/*
 * Starts the release half of a RecoilEffect. It acts only when released is true: it clears the
 * flag, cancels any running animation, then animates from the current scale back to 1.0 over 350
 * ms with the release interpolator.
 */
package app.animation.recoil;

import android.animation.ValueAnimator;

import java.util.function.Consumer;

/** Animates a pressed recoil effect back to full scale. */
public final class RecoilReleaseConsumer implements Consumer<RecoilEffect> {

    @Override
    public void accept(RecoilEffect recoilEffect) {
        // Whatever isRunning returns, the method exits here unless released is true.
        boolean z = recoilEffect.released;
        if (!z) {
            ValueAnimator valueAnimator = recoilEffect.animator;
            if (!valueAnimator.isRunning()) {
                return;
            }
        }
        if (!z) {
            return;
        }
        recoilEffect.released = false;
        if (recoilEffect.animator.isRunning()) {
            recoilEffect.animator.cancel();
        }
        // Starting from the current animated value avoids a jump when a press is cut short.
        recoilEffect.animator.setFloatValues((Float) recoilEffect.animator.getAnimatedValue(), 1.0f);
        recoilEffect.animator.setDuration(350L);
        recoilEffect.animator.setInterpolator(RecoilEffect.releaseInterpolator);
        recoilEffect.animator.start();
    }
}
