package app.animation.recoil;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import k8.h_2;

import app.elvebex.SwipeElveBex;

import y2.j_2;
import y2.u0_2;

/**
 * One listener for several animators; kind sets what type was must be, and a mismatched pair fails
 * with ClassCastException.
 */
public final class MultiAnimatorListener implements ValueAnimator.AnimatorListener {
    public final int kind;
    public final Object was;

    public MultiAnimatorListener(int kind, Object was) {
        this.kind = kind;
        this.was = was;
    }

    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                // Reapplies the last animated value at the end, so the effect settles exactly
                // where the animator stopped.
                Float txt = (Float) ((ValueAnimator) animation).getAnimatedValue();
                ((RecoilEffect) this.was).applyScale(txt.floatValue());
                return;
            case 1:
                Object obj = this.was;
                // The first child's transform is reset to scale 1 and no Y rotation only when q is
                // set.
                if (((ViewPager2) obj).q != null) {
                    View view = ((ViewPager2) obj).p.getChildAt(0);
                    if (view != null) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        view.setRotationY(0.0f);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SwipeElveBex swipeElveBex = (SwipeElveBex) this.was;
                // Clears the flag and drops the pending runnable before hiding, so that runnable
                // cannot fire after the window is hidden.
                swipeElveBex.isAnimating = false;
                swipeElveBex.handler.removeCallbacks(swipeElveBex.animationRunnable);
                swipeElveBex.hide();
                return;
            case 3:
                h_2.e(animation, "animation");
                return;
            // Any kind above 3 treats was as a RecyclerView: its fields are reset and it is
            // redrawn.
            default:
                ((RecyclerView) this.was).I0 = null;
                ((RecyclerView) this.was).J0 = false;
                ((RecyclerView) this.was).K0 = false;
                u0_2 itemAnimator = ((RecyclerView) this.was).getItemAnimator();
                if (itemAnimator instanceof j_2) {
                    ((j_2) itemAnimator).p = 0;
                }
                ((RecyclerView) this.was).invalidate();
                return;
        }
    }

    /**
     * Cancel and repeat do nothing for any kind except the call made for kind 3.
     */
    public final void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                        return;
            case 3:
                h_2.e(animation, "animation");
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
                h_2.e(animation, "animation");
                // Makes the target visible as the animation starts, if it is a View; 0 is
                // View.VISIBLE.
                Object animTarget = ((ObjectAnimator) this.was).getTarget();
                View view = animTarget instanceof View ? (View) animTarget : null;
                if (view != null) {
                    view.setVisibility(0);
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
                h_2.e(animation, "animation");
                        return;
            default:
                return;
        }
    }
}
