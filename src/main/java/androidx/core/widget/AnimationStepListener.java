package androidx.core.widget;

import android.animation.ValueAnimator;

import app.animation.recoil.RecoilEffect;
import app.elvebex.SwipeElveBex;

/**
 * Animation steps: kind 1 scales the pressed view of a recoil effect, kind 6 moves the arrow window
 * back along its swipe (lastX) and redraws it.
 */
public final class AnimationStepListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object owner;

    public AnimationStepListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (kind == 1) {
            ((RecoilEffect) owner).applyScale(value);
            return;
        }
        SwipeElveBex swipeWindow = (SwipeElveBex) owner;
        swipeWindow.lastX = (int) value;
        swipeWindow.animationRunnable.run();
    }
}
