/*
 * Dispatches animator lifecycle callbacks to one of several behaviours, chosen by kind, and
 * applies them to the object held in was. Kind 0 pushes the final animated float into a
 * RecoilEffect's scale when the animation ends. Kind 2 clears a SwipeElveBex's animating flag,
 * drops its queued runnable and hides it on end. Kind 3 makes an ObjectAnimator's target view
 * visible on start. Kind 1 and any other value take no action in any callback.
 */
package app.animation.recoil;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import app.elvebex.SwipeElveBex;

import kotlin.jvm.internal.Intrinsics;

public final class MultiAnimatorListener implements ValueAnimator.AnimatorListener {
    /**
     * Fixed at construction and read by every callback; it also decides the runtime type that was
     * must have, since each branch casts it.
     */
    public final int kind;
    public final Object was;

    public MultiAnimatorListener(int kind, Object was) {
        this.kind = kind;
        this.was = was;
    }

    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                // The casts throw ClassCastException unless the animator is a ValueAnimator
                // yielding a Float and was is a RecoilEffect.
                Float txt = (Float) ((ValueAnimator) animation).getAnimatedValue();
                ((RecoilEffect) this.was).applyScale(txt.floatValue());
                return;
            case 2:
                SwipeElveBex swipeElveBex = (SwipeElveBex) this.was;
                swipeElveBex.isAnimating = false;
                // Removing the queued animationRunnable means it cannot run after this callback
                // has already cleared isAnimating and called hide().
                swipeElveBex.handler.removeCallbacks(swipeElveBex.animationRunnable);
                swipeElveBex.hide();
                return;
            case 3:
                // Kind 3 only checks its argument in the end, cancel and repeat callbacks; this
                // throws if animation is null.
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            default:
                return;
        }
    }

    public final void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                        return;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                        return;
            default:
                return;
        }
    }

    public final void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                        return;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                // The target is read from the ObjectAnimator held in was, not from the animation
                // argument; a null or non-View target is skipped.
                Object animTarget = ((ObjectAnimator) this.was).getTarget();
                View view = animTarget instanceof View ? (View) animTarget : null;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void onAnimationRepeat(Animator animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                        return;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                        return;
            default:
                return;
        }
    }
}
