/*
 * Drives a press/release scale effect on one view through a single ValueAnimator. The animator
 * gets an AnimationStepListener (kind 1) as its update listener and a MultiAnimatorListener (kind
 * 0), which calls applyScale with the final value on end. A ViewGroup is scaled by giving each
 * child an animation matrix about the group's centre, and any other view through setScaleX/Y. The
 * two interpolators are static and loaded from resources by the first instance built, and later
 * instances reuse them.
 */
package app.animation.recoil;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.core.widget.AnimationStepListener;

import com.samsung.android.tornetra.R;

/** Press/release recoil scale effect for a view. */
public final class RecoilEffect {
    public static Interpolator pressInterpolator;
    public static Interpolator releaseInterpolator;
    public final ValueAnimator animator;
    /**
     * Set once in the constructor; applyScale still re-checks the type because target is a public,
     * reassignable field.
     */
    public boolean hasChildren;
    public boolean released;
    public View target;
    public final Matrix tempMatrix;

    public RecoilEffect(View view, Context context) {
        this.hasChildren = false;
        this.released = false;
        this.tempMatrix = new Matrix();
        this.target = view;
        if (view instanceof ViewGroup) {
            this.hasChildren = true;
        } else {
            this.hasChildren = false;
        }
        // Holds just 1.0, the unscaled value; the release path replaces the values with
        // setFloatValues before each start.
        this.animator = ValueAnimator.ofFloat(new float[]{(float) 1.0d});
        if (pressInterpolator == null) {
            pressInterpolator = AnimationUtils.loadInterpolator(context, R.anim.sesl_recoil_pressed);
        }
        if (releaseInterpolator == null) {
            releaseInterpolator = AnimationUtils.loadInterpolator(context, R.anim.sesl_recoil_released);
        }
        this.animator.addUpdateListener(new AnimationStepListener(1, this));
        ValueAnimator valueAnimator = this.animator;
        valueAnimator.addListener(new MultiAnimatorListener(0, this));
    }

    public final void applyScale(float f) {
        if (this.hasChildren && (this.target instanceof ViewGroup)) {
            for (int i = 0; i < ((ViewGroup) this.target).getChildCount(); i++) {
                View childAt = ((ViewGroup) this.target).getChildAt(i);
                this.tempMatrix.reset();
                // Moves the child so the group's centre is the origin, scales, then moves back.
                // Example: a 200x100 group, a child at left 20, top 10 and scale 0.9 map the
                // child's (0,0) to (-80,-40), then (-72,-36), then (8,4), pulling it toward the
                // centre.
                this.tempMatrix.setTranslate(childAt.getLeft() - (this.target.getWidth() / 2.0f), childAt.getTop() - (this.target.getHeight() / 2.0f));
                this.tempMatrix.postScale(f, f);
                Matrix matrix = this.tempMatrix;
                float width = this.target.getWidth() / 2.0f - childAt.getLeft();
                float height = this.target.getHeight() / 2.0f - childAt.getTop();
                matrix.postTranslate(width, height);
                childAt.setAnimationMatrix(this.tempMatrix);
            }
            return;
        }
        // A plain view scales about its own pivot, which is its centre unless a pivot has been
        // set.
        this.target.setScaleX(f);
        this.target.setScaleY(f);
    }
}
